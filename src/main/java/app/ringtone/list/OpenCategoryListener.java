/*
 * Category tap handler tied to a CategoryLoadListener: stores the tapped title in the fragment's
 * static selectedCategory, opens SubCategoryListActivity and refreshes the list, with no
 * interstitial step. A tap on a non-category row fails the cast and the catch ignores it.
 */
package app.ringtone.list;

import android.content.Intent;

import java.util.List;

import selvovio.newringtones.ringtone.freeringtonesapp.Online_Ringtone.SubCategoryListActivity;

public class OpenCategoryListener implements FeedAdapter.OnItemClickListener {
    public final CategoryLoadListener owner;

    public OpenCategoryListener(CategoryLoadListener owner) {
        this.owner = owner;
    }

    @Override // app.ringtone.list.FeedAdapter.OnItemClickListener
    public void onItemClick(List<Object> items, int position) {
        try {
            owner.fragment.selectedCategory = ((RingtoneItem) items.get(position)).title;

            owner.fragment.startActivity(new Intent(owner.fragment.activity, SubCategoryListActivity.class));

            owner.fragment.adapter.notifyDataSetChanged();

        } catch (Exception e) {

            e.getMessage();
        }
    }
}
