/*
 * Handles a click on one category row: it forwards the whole list and the bound position to the
 * owning adapter's listener, then records the row's title as the adapter's selected title.
 */
package app.ringtone.list;

import android.view.View;

import java.util.List;

public class CategoryClickListener implements View.OnClickListener {
    public final FeedAdapter.CategoryHolder holder;
    public final List list;
    public final int position;

    public CategoryClickListener(FeedAdapter.CategoryHolder holder, List list, int position) {
        this.holder = holder;
        this.list = list;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        RingtoneItem ringtoneItem = (RingtoneItem) list.get(position);
        // The listener runs on every click, even when the same title is clicked twice; a repeat
        // only skips the selected-title update.
        holder.owner.listener.onItemClick(list, position);
        if (holder.owner.selectedTitle.equals(ringtoneItem.title)) {
            return;
        }
        holder.owner.selectedTitle = ringtoneItem.title;
    }
}
