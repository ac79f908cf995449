/*
 * Lets the user pick a contact. Contacts from ContactLoader are shown in a vertical list that is
 * narrowed as the search text changes, with a small native ad underneath. The launching intent
 * supplies a file URI, which is stored in fileUri. The ad is kept in the static AdConfig.nativeAd
 * slot, which other screens share. It is reused when the slot is filled, reloaded on every resume,
 * and dropped when clicked or when loading fails.
 */
package selvovio.newringtones.ringtone.freeringtonesapp.Online_Ringtone;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.ringtone.common.AdConfig;

import app.ringtone.list.ContactItem;
import app.ringtone.list.ContactLoader;
import app.ringtone.list.ContactsAdapter;

import app.util.NativeAdHelper;

import java.util.ArrayList;

import selvovio.newringtones.ringtone.freeringtonesapp.R;

public class ChooseContactActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    public RecyclerView recyclerView;
    public ContactsAdapter contactAdapter;
    /**
     * Holds the currently shown contacts. It is replaced as a whole on each search and handed to
     * the adapter.
     */
    public ArrayList<ContactItem> contacts;
    /**
     * Parsed in onCreate from the FILE_NAME string extra.
     */
    public Uri fileUri;
    public FrameLayout adsLayout;
    public static final int defaultCode = 0;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry an extras bundle with a FILE_NAME string, because extras
        // is used here without a null check.
        Bundle extras = getIntent().getExtras();
        fileUri = Uri.parse(extras.getString("FILE_NAME"));
        setContentView(R.layout.choose_contact);
        contacts = new ArrayList<>();
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Starts from the list ContactLoader returns for an empty query. onQueryTextChange repeats
        // the same call with the typed text.
        contacts = ContactLoader.getContacts(this, "");
        contactAdapter = new ContactsAdapter(this, contacts);
        recyclerView.setAdapter(contactAdapter);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView itself. The list already
        // follows each keystroke through onQueryTextChange.
        return false;
    }

    /** Lists the contacts whose name holds the typed text. */
    @Override
    public boolean onQueryTextChange(String newText) {
        contacts = ContactLoader.getContacts(this, newText);
        // The adapter's own contacts field is pointed at the new list and a full refresh is
        // requested. The previous list is not edited in place.
        contactAdapter.contacts = contacts;
        contactAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Looked up on every resume, so the ad is reloaded into the current frame each time the
        // screen returns.
        adsLayout = (FrameLayout) findViewById(R.id.ads);
        loadNativeAd(ChooseContactActivity.this, adsLayout);
    }

    /**
     * Clears the frame first. If the shared slot holds an ad, it is shown at once. If the slot is
     * null, an ad is loaded for the small native unit id and added when the load callback fires. A
     * failed load nulls the slot and leaves the frame empty until the next resume.
     */
    public final void loadNativeAd(Activity activity, FrameLayout container) {
        container.removeAllViews();
        if (AdConfig.nativeAd == null) {
            AdLoader.Builder builder = new AdLoader.Builder(this, AdConfig.nativeSmallId);
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    AdConfig.nativeAd = nativeAd;
                    NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.google_native_banner_v, null);
                    populateNativeAdView(nativeAd, nativeAdView);
                    container.removeAllViews();
                    container.addView(nativeAdView);
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // A clicked ad is dropped and a fresh one is loaded
                    AdConfig.nativeAd = null;
                    // The slot was just set to null, so this call takes the loader branch and
                    // fetches a replacement into the same frame.
                    loadNativeAd(activity, container);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    AdConfig.nativeAd = null;
                }

            }).build().loadAd(new AdRequest.Builder().build());
        } else {
            NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.google_native_banner_v, null);
            populateNativeAdView(AdConfig.nativeAd, nativeAdView);
            container.removeAllViews();
            container.addView(nativeAdView);
        }
    }

    /**
     * Wires the banner layout's media, headline, body and call-to-action views into the ad view.
     * It fills them through NativeAdHelper and the call-to-action text, and binds the ad last,
     * after every asset view is registered.
     */
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        TextView headline = (TextView) adView.findViewById(R.id.ad_headline);
        TextView icon = (TextView) adView.findViewById(R.id.ad_notification_view);
        TextView body = (TextView) adView.findViewById(R.id.ad_body);
        Button callToAction = (Button) adView.findViewById(R.id.ad_call_to_action);
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        ((Button) NativeAdHelper.bindBody(nativeAd, (TextView) NativeAdHelper.bindHeadline(nativeAd, (TextView) adView.getHeadlineView(), adView), adView))
                .setText(nativeAd.getCallToAction());
        adView.setNativeAd(nativeAd);
    }
}
