/*
 * Shows categories and native ad slots from one mixed list of objects in a RecyclerView.
 * getItemViewType gives a NativeAd item type 1 and casts any other item to Category to read its
 * own view type, so the list must hold only those two kinds. onCreateViewHolder picks a layout
 * from that type. onBindViewHolder either fills the ad view or sets the category title and loads
 * its thumbnail with Picasso. Tapping a thumbnail opens HD_CategoryWallpapersActivity with the
 * category's numeric id and name as extras.
 */
package app.wallpaper.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.util.NativeAdHelper;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import selvovio.newringtones.ringtone.freeringtonesapp.R;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_CategoryWallpapersActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model.Category;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model.VolleySingleton;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Overwritten on every category bind and again on every thumbnail tap, so it holds whichever
     * category was handled last, not a lasting selection.
     */
    public Category selectedCategory;
    /**
     * The constructor replaces this with the caller's own list rather than a copy, so the caller
     * and the adapter share one list.
     */
    public List<Object> items = new ArrayList();
    public final Activity activity;

    public CategoryAdapter(Activity activity, List<Object> list) {
        this.activity = activity;
        this.items = list;

        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int i) {
        return -1L;
    }

    @Override
    public int getItemViewType(int i) {
        if (this.items.get(i) instanceof NativeAd) {
            return 1;
        }
        // Category view types must differ from 1, because onCreateViewHolder and onBindViewHolder
        // treat type 1 as an ad and cast the item to NativeAd.
        return ((Category) this.items.get(i)).getItemVieType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        // Branching on the view type, not the holder class, matches onCreateViewHolder, which
        // built a NativeAdViewHolder for type 1 and nothing else.
        if (getItemViewType(i) == 1) {
            NativeAd nativeAd = (NativeAd) this.items.get(i);
            NativeAdView nativeAdView = ((NativeAdViewHolder) holder).adView;

            // Each asset view is registered on the NativeAdView before setNativeAd is called, so
            // the ad SDK knows which views show the media, headline, body and button.
            MediaView mediaView = nativeAdView.findViewById(R.id.ad_media);
            nativeAdView.setMediaView(mediaView);

            if (nativeAdView.getMediaView() != null) {
                mediaView.setMediaContent(nativeAd.getMediaContent());
            }

            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

            TextView headline = nativeAdView.findViewById(R.id.ad_headline);
            TextView bodyText = nativeAdView.findViewById(R.id.ad_body);
            Button callToAction = nativeAdView.findViewById(R.id.ad_call_to_action);
            nativeAdView.setHeadlineView(headline);
            nativeAdView.setBodyView(bodyText);
            nativeAdView.setCallToActionView(callToAction);

            ((Button) NativeAdHelper.bindBody(nativeAd, (TextView) NativeAdHelper.bindHeadline(nativeAd, (TextView) nativeAdView.getHeadlineView(), nativeAdView), nativeAdView)).setText(nativeAd.getCallToAction());
            // setNativeAd comes after all asset views are assigned and filled; the return keeps
            // the category code below from casting this ad holder to CategoryViewHolder.
            nativeAdView.setNativeAd(nativeAd);
            return;
        }
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;

        // The item at position i is cast to Category here; the type check above already sent ad
        // items to the other branch.
        this.selectedCategory = (Category) this.items.get(i);
        categoryViewHolder.titleView.setText(this.selectedCategory.getName());

        String baseUrl = VolleySingleton.CATEGORY_IMAGE_URL;

        Category category = this.selectedCategory;
        category.getId();

        // Picasso loads the thumbnail asynchronously, and a new request on the same recycled image
        // view replaces the earlier one for that view.
        Picasso.get().load(this.selectedCategory.getThumb()).into(categoryViewHolder.thumbView, new Callback() {
            @Override
            public void onError(Exception exc) {
            }

            @Override
            public void onSuccess() {
            }
        });
        categoryViewHolder.thumbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Reads the item at the position captured when this holder was bound, not the
                // holder's current adapter position.
                CategoryAdapter.this.selectedCategory = (Category) CategoryAdapter.this.items.get(i);
                CategoryAdapter categoryAdapter = CategoryAdapter.this;
                Intent intent = new Intent(categoryAdapter.activity, HD_CategoryWallpapersActivity.class);
                // parseInt throws NumberFormatException when the id is not a plain decimal
                // integer; an id of "42" is sent as the int 42.
                intent.putExtra("categoryid", Integer.parseInt(CategoryAdapter.this.selectedCategory.getId()));
                intent.putExtra("category", CategoryAdapter.this.selectedCategory.getName());
                categoryAdapter.activity.startActivity(intent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        // Every view type other than 1 gets the item_category layout, so all category types share
        // one holder class.
        if (i != 1) {
            view = NativeAdHelper.inflate(viewGroup, R.layout.item_category, viewGroup, false);
            return new CategoryViewHolder(view);
        }
        view = NativeAdHelper.inflate(viewGroup, R.layout.google_native_banner_mainwallpaper, viewGroup, false);

        return new NativeAdViewHolder(view);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView titleView;
        public AppCompatImageView thumbView;

        public CategoryViewHolder(View view) {
            super(view);
            this.titleView = (AppCompatTextView) view.findViewById(R.id.tvCategory);
            this.thumbView = (AppCompatImageView) view.findViewById(R.id.ivCategory);
        }
    }

    /**
     * Holds the NativeAdView found by id inside the inflated banner layout; onBindViewHolder looks
     * up the asset views inside it.
     */
    public class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public NativeAdView adView;

        public NativeAdViewHolder(View view) {
            super(view);
            this.adView = (NativeAdView) view.findViewById(R.id.native_banner_view);
        }
    }
}
