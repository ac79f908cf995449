/*
 * Shows the ringtone categories in a one-column list and opens the sub-category screen on a tap,
 * sometimes after an interstitial. When AdConfig.items already holds categories, the list is built
 * from them at once and loadNativeAds fills its ad slots. Otherwise a Volley POST fetches them and
 * CategoryLoadListener takes the response. Ad slots live inside the shared AdConfig.items list
 * itself, first as Integer placeholders that later become NativeAd objects.
 */
package app.ringtone.list;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ringtone.common.AdConfig;
import app.ringtone.common.VariablePrefs;
import selvovio.newringtones.ringtone.freeringtonesapp.Online_Ringtone.SubCategoryListActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.R;

public class CategoriesFragment extends Fragment {
    public RecyclerView recyclerView;
    /**
     * Title of the last tapped category, set just before SubCategoryListActivity is started; it is
     * static, so it outlives this fragment, and OpenCategoryListener writes it too.
     */
    public static  String selectedCategory;
    public FeedAdapter adapter;
    public Activity activity;
    /**
     * Native ads loaded by this fragment instance; only the first is ever placed into list slots.
     */
    public ArrayList<Object> nativeAds;
    public AdLoader adLoader;
    public VariablePrefs   prefs;

    @Override
    public View onCreateView(
            final LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_featured, container, false);
        activity = getActivity();
        prefs = new VariablePrefs(activity);
        recyclerView = (RecyclerView) view.findViewById(R.id.main_recycler_view);

        // With no connection the user is warned by a dialog and a toast, but the code below still
        // runs; a failure to show the dialog is ignored.
        if (!AdConfig.isNetworkAvailable(activity)) {
            try {
                AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                alertDialog.setTitle("Info");
                alertDialog.setMessage("Internet not available,Please Connect Internet");
                alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                alertDialog.show();
            } catch (Exception e) {
            }
            Toast.makeText(activity, "Please Connect Internet", Toast.LENGTH_SHORT).show();
        }
        // An empty list means nothing was fetched yet, so the else branch requests the categories.
        if (AdConfig.items.size() > 0) {

            try {

                adapter = new FeedAdapter(activity, AdConfig.items, new FeedAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(List<Object> items, int position) {

                        try {

                            // A tap on a placeholder or ad row is not a RingtoneItem, so the cast
                            // throws and the catch below ignores the tap.
                            selectedCategory=((RingtoneItem) items.get(position)).title;

                            if(AdConfig.isNetworkAvailable(activity)) {
                                String adUnitID = AdConfig.appName;
                                int current_time = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                // Interstitials are rate-limited to one try per 31 seconds against
                                // the seconds value stored under "mytime": stored 1000 and now
                                // 1030 gives 30, so the screen opens with no ad; at 1031 an ad is
                                // loaded.
                                if ((current_time - prefs.getInt("mytime")) >= 31) {

                                    // Non-cancellable loading dialog covers the wait for the ad;
                                    // both load callbacks dismiss it.
                                    final Dialog dialog = new Dialog(activity);
                                    View view = LayoutInflater.from(activity).inflate(R.layout.ad_load_dialog, null);
                                    dialog.setContentView(view);
                                    dialog.setCancelable(false);
                                    dialog.show();
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


                                    AdRequest adRequest = new AdRequest.Builder().build();

                                    InterstitialAd.load(activity, AdConfig.interstitialAllId, adRequest,
                                            new InterstitialAdLoadCallback() {
                                                @Override
                                                public void onAdLoaded(InterstitialAd interstitialAd) {

                                                    dialog.dismiss();

                                                    // The ad is shown only while the process is at least
                                                    // STARTED; adShowing is set first so no app-open ad
                                                    // appears over it.
                                                    if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                                        AdConfig.adShowing = true;
                                                        interstitialAd.show(activity);
                                                    }

                                                    // Full-screen events go to AdDismissListener, which
                                                    // gets this fragment; it is registered even when the
                                                    // ad was not shown.
                                                    interstitialAd.setFullScreenContentCallback(new AdDismissListener(CategoriesFragment.this));
                                                }

                                                @Override
                                                public void onAdFailedToLoad(LoadAdError loadAdError) {

                                                    // A failed load must not block the user: the flag is
                                                    // cleared and the sub-category screen opens at once.
                                                    AdConfig.adShowing = false;
                                                    dialog.dismiss();
                                                    startActivity(new Intent(activity, SubCategoryListActivity.class));
                                                    adapter.notifyDataSetChanged();
                                                }
                                            });


                                } else {

                                    startActivity(new Intent(activity, SubCategoryListActivity.class));
                                    adapter.notifyDataSetChanged();
                                }




                            }else{

                                Toast.makeText(activity, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {

                            e.getMessage();
                        }
                    }
                });
                // A single span, so categories and ad slots each take a full row.
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 1));
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                String adUnitID = AdConfig.appName;
                // Called after the adapter is set, because loadNativeAds calls
                // notifyDataSetChanged on it.
                loadNativeAds();

            } catch (Exception e) {
            }

        } else {
            // CategoryLoadListener handles the response and ErrorLogListener any error.
            CategoryRequest request = new CategoryRequest(CategoriesFragment.this, Request.Method.POST, "http://ringtones.example/free_ringtone/ringtone_maker.php", new CategoryLoadListener(CategoriesFragment.this), new ErrorLogListener(CategoriesFragment.this));

            Volley.newRequestQueue(activity).add(request);
        }
        return view;
    }

    /**
     * Fills AdConfig.items with native ads in two steps: Integer 0 placeholders go in at positions
     * 0, 7, 14 and on, then each placeholder at those positions is swapped for the first ad. A new
     * ad is loaded only while nativeAds is empty; later calls reuse nativeAds.get(0).
     */
    public final void loadNativeAds() {
        if (nativeAds == null) {
            nativeAds = new ArrayList<>();
        }


        // Reserve placeholder slots in the list for native ads, where a slot is not there yet
        int pos = 8;
        // Inserting at i shifts the category to i+1, so the counter still lands on every seventh
        // index. With 10 categories: a slot at 0 (size 11), a slot at 7 (size 12), and 14 is past
        // the end, so two slots. Positions already holding a placeholder or ad are skipped, so
        // repeat calls add none.
        for(int i = 0; i < AdConfig.items.size(); i++) {
            if (pos == 8) {
                if (AdConfig.items.get(i) instanceof RingtoneItem) {
                    AdConfig.items.add(i, 0);
                }
                pos = 1;
            }
            pos++;
        }


        // Nothing loaded yet: refresh so the new placeholders show, then load one native ad with
        // the big native unit id.
        if (nativeAds != null && nativeAds.size() <= 0){

            adapter.notifyDataSetChanged();
            AdLoader.Builder builder;
            // requireActivity throws if the fragment is detached; the catch in onCreateView
            // swallows that.
            builder = new AdLoader.Builder(requireActivity(), AdConfig.nativeBigId);
            adLoader = builder.forNativeAd(
                    new NativeAd.OnNativeAdLoadedListener() {
                        // OnLoadedListener implementation.
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            nativeAds.add(nativeAd);
                            int pos = 8;
                            for(int i = 0; i < AdConfig.items.size(); i++) {
                                if (pos == 8) {
                                    if (AdConfig.items.get(i) instanceof Integer) {
                                        // replace with native ad
                                        AdConfig.items.remove(i);
                                        AdConfig.items.add(i, nativeAds.get(0));
                                    }
                                    pos = 1;
                                }
                                pos++;
                            }
                            // Full refresh, because several positions may change.
                            adapter.notifyDataSetChanged();
                        }
                    }).withAdListener(new AdListener() {
                // Load failures and other ad events are not acted on, so the placeholders stay in
                // the list.
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }
            }).withNativeAdOptions(new NativeAdOptions.Builder()
                    .build()).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
        else {
            // Ads already held: fill any placeholder slots with the first one at once, with no new
            // load.
            pos = 8;
            for(int i = 0; i < AdConfig.items.size(); i++) {
                if (pos == 8) {
                    if (AdConfig.items.get(i) instanceof Integer) {
                        // replace with native ad
                        AdConfig.items.remove(i);
                        AdConfig.items.add(i, nativeAds.get(0));
                    }
                    pos = 1;
                }
                pos++;
            }
            adapter.notifyDataSetChanged();
        }
    }

}
