/*
 * Feeds a RecyclerView with a mixed list of native ads, loading placeholders and category rows,
 * choosing the row kind from each item's class. NativeAd items bind through populateNativeAdView,
 * and Integer items show a placeholder container. RingtoneItem items show a title, a category
 * label and an image, with a CategoryClickListener that reports clicks to the supplied listener
 * and updates selectedTitle. Bind errors are caught, so a bad row does not stop the list.
 */
package app.ringtone.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.List;
import java.util.Objects;

import app.util.NativeAdHelper;

import selvovio.newringtones.ringtone.freeringtonesapp.R;

public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<Object> items;
    public Context context;
    public OnItemClickListener listener;

    /**
     * View-type codes returned by getItemViewType and switched on when creating and binding
     * holders.
     */
    private static final int CATEGORY_ITEM = 2;
    private static final int NATIVE_AD_ITEM = 1;
    private static final int SHIMMER_ITEM = 3;
    /**
     * Title of the last clicked row, set by CategoryClickListener; it starts empty, so any first
     * click counts as new.
     */
    public String selectedTitle = "";

    public FeedAdapter(Context context, List<Object> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // Order matters: NativeAd and Integer are tested first, so everything else must be a
        // non-null RingtoneItem, otherwise the cast or the null check throws.
        if (item instanceof NativeAd) {
            return NATIVE_AD_ITEM;
        }else if(item instanceof Integer){
            return SHIMMER_ITEM;
        }else {
            Objects.requireNonNull((RingtoneItem) items.get(position));
            return CATEGORY_ITEM;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        Integer integer = null;

        NativeAdHelper.newStringBuilder("onBindViewHolder: ").append(items.get(position)).toString();

        switch (viewType) {

            case NATIVE_AD_ITEM:
                try {
                    populateNativeAdView((NativeAd) items.get(position), ((NativeAdHolder)holder).adView);
                }catch (Exception e){
                    e.getMessage();
                }
                break;
                // The Integer value itself is not used; only its presence makes the row a
                // placeholder.
                case SHIMMER_ITEM:
                integer = (Integer) items.get(position);
                ((ShimmerHolder)holder).shimmerContainer.setVisibility(View.VISIBLE);

                break;

            default:
                if (items.get(position) instanceof RingtoneItem) {
                    try {

                        final CategoryHolder categoryHolder = (CategoryHolder) holder;

                        final RingtoneItem imageNode = (RingtoneItem) items.get(position);

                        final List<Object> list = items;
                        // A new listener is attached on each bind with the position fixed at bind
                        // time, so rows must be rebound after the list changes for clicks to reach
                        // the right item.
                        categoryHolder.itemView.setOnClickListener(new CategoryClickListener(categoryHolder, list, position));

                        categoryHolder.categoryName.setText(imageNode.title);
                        // The second line reads "<categoryName> Ringtone", e.g. "Love Ringtone".
                        categoryHolder.songSize.setText(imageNode.categoryName + " Ringtone");
                        // Glide shows the app logo placeholder until the image loads.
                        Glide.with(context).load(imageNode.imageUrl).placeholder(R.drawable.logo_round_128).into(categoryHolder.image);


                    } catch (Exception e) {
                    }

                    return;
                }
                return;
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
int layout;
        switch (viewType) {
            case NATIVE_AD_ITEM:
                // Ad rows use a native ad layout whose NativeAdView the holder looks up by id.
                View view = NativeAdHelper.inflate(parent, R.layout.google_native_banner_featurefrgment, parent, false);
                NativeAdHolder viewHolder = new NativeAdHolder(view);
                return viewHolder;

            case SHIMMER_ITEM:
                View shimmerinflater = NativeAdHelper.inflate(parent, R.layout.google_native_load, parent, false);
                ShimmerHolder shimmerviewHolder = new ShimmerHolder(shimmerinflater);
                return shimmerviewHolder;

            default:
                // Category rows are inflated with the adapter's own context rather than the
                // parent's.
                layout = R.layout.item_main_category;
                final View v = LayoutInflater.from(context).inflate(layout, parent, false);
                return new CategoryHolder(v);
        }

    }

    /**
     * Registers the media, headline, body and call-to-action views on the NativeAdView and fills
     * them; handing the ad to the view with setNativeAd is the last step.
     */
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Set the media view.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        if(adView.getMediaView() != null)
        {
            // Media content is set only when the media view was found in the layout.
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        // Set other ad assets.
        TextView adHeadline = adView.findViewById(R.id.ad_headline);
        TextView adBody = adView.findViewById(R.id.ad_body);
        Button adCallToAction = adView.findViewById(R.id.ad_call_to_action);


        adView.setHeadlineView(adHeadline);
        adView.setBodyView(adBody);
        adView.setCallToActionView(adCallToAction);

        ((Button) NativeAdHelper.bindBody(nativeAd, (TextView) NativeAdHelper.bindHeadline(nativeAd, (TextView) adView.getHeadlineView(), adView), adView)).setText(nativeAd.getCallToAction());

        // The statement above feeds the headline helper's result into the body helper and uses
        // what that returns as the button that gets the ad's call-to-action text.
        adView.setNativeAd(nativeAd);
    }





    /**
     * Holds a loading placeholder row; binding only makes its container visible.
     */
    public static class ShimmerHolder extends RecyclerView.ViewHolder{
        public RelativeLayout shimmerContainer;
        public ShimmerHolder(View view) {
            super(view);
            shimmerContainer = (RelativeLayout) view.findViewById(R.id.shimmer_view_container);
        }
    }

    /**
     * Holds a native ad row, keeping the NativeAdView that populateNativeAdView fills.
     */
    public class NativeAdHolder extends RecyclerView.ViewHolder {

        public NativeAdView adView;

        public NativeAdHolder(View view) {
            super(view);

            adView = (NativeAdView) view.findViewById(R.id.native_banner_view);

        }
    }

    /**
     * Holds a category row's image, title and category label.
     */
    public class CategoryHolder extends RecyclerView.ViewHolder {

        // Lets the click listener reach the adapter that owns this holder.
        public final FeedAdapter owner = FeedAdapter.this;

        public ImageView image;
        public final TextView categoryName;
        public final TextView songSize;

        public CategoryHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.category_image);
            categoryName = (TextView) view.findViewById(R.id.cat_name);
            songSize = (TextView) view.findViewById(R.id.song_size);
        }
    }

    /**
     * Receives the adapter's whole list and the clicked position; the caller casts the entry
     * itself.
     */
    public interface OnItemClickListener {
        void onItemClick(List<Object> dataList, int position);
    }
}
