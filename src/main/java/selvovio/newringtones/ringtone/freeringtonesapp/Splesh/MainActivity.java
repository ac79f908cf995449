/*
 * Home screen that sets up folders, ads, a remote category list and a one-time privacy prompt,
 * then routes taps to the app's other screens. onCreate creates four folders under the public
 * Downloads directory. If the device is online it starts the background task at once; otherwise it
 * registers NetworkReceiver, which later starts that task, subscribes to a Firebase node, reloads
 * the list and hides the offline layout. Each onResume posts the category request that refills
 * AdConfig.items and AdConfig.favoriteList and restarts the timer that places a native ad in
 * adContainer. Five buttons may first load an interstitial through a blocking dialog, and state
 * shared with other classes lives in static AdConfig fields and the static prefs.
 */
package selvovio.newringtones.ringtone.freeringtonesapp.Splesh;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.FirebaseDatabase;

import app.async.task.BackgroundTask;
import app.async.task.TaskResultListener;
import app.async.task.TaskRunner;
import app.ringtone.common.AdConfig;
import app.ringtone.common.AdLoadListener;
import app.ringtone.common.CreateAdCallback;
import app.ringtone.common.MyWorkAdCallback;
import app.ringtone.common.NativeAdLoadedListener;
import app.ringtone.common.OnlineRingtoneAdCallback;
import app.ringtone.common.PrivacyAllowListener;
import app.ringtone.common.PrivacyNotNowListener;
import app.ringtone.common.PrivacyPolicySpan;
import app.ringtone.common.RecordAdCallback;
import app.ringtone.common.RemoteConfigUpdateListener;
import app.ringtone.common.VariablePrefs;
import app.ringtone.common.WallpaperAdCallback;
import app.ringtone.list.FavoriteRingtone;
import app.ringtone.list.RingtoneItem;
import app.util.NativeAdHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import selvovio.newringtones.ringtone.freeringtonesapp.Create_Tune.Neev_CreateRingtone;
import selvovio.newringtones.ringtone.freeringtonesapp.Online_Ringtone.OnlineRingtoneActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.R;
import selvovio.newringtones.ringtone.freeringtonesapp.RecodTune.RecordFragment;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_HomeActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Static handle on the "MyPrefs" file, assigned in onCreate, so it stays null until an
     * instance of this activity has been created.
     */
    public static SharedPreferences prefs;
    // Polls until the native ad unit id is known, then shows the native ad once
    public CountDownTimer retryTimer = new CountDownTimer(300000, 10) {
        // Ticks every 10 ms for up to 300000 ms (five minutes). The first tick that finds a
        // non-empty id shows the ad and cancels, so each start of the timer requests at most one
        // native ad.
        @Override
        public void onTick(long l) {
            // nativeBigId must not be null here, because equals is called on it.
            if (!AdConfig.nativeBigId.equals("")) {
                // The activity is passed both as the host and as the dialog argument, so the load
                // listeners get this screen for both roles.
                showNativeAd(MainActivity.this, MainActivity.this, adContainer);
                // Without the cancel, every later tick would clear the container and start another
                // ad load.
                retryTimer.cancel();
            }
        }

        // After five minutes without an id nothing is shown; the timer only runs again on the next
        // onResume.
        @Override
        public void onFinish() {
        }
    };
    /**
     * Folders under the public Downloads directory, built and created in onCreate.
     */
    public File editDir, ringtoneDir, downloadDir, musicDir;
    public ImageView settingButton, retryButton, mainCatButton, recordButton, createButton, myWorkButton, wallpaperButton;
    /**
     * Container that showNativeAd clears and fills with the native ad view.
     */
    public FrameLayout adContainer;
    public RelativeLayout noInternetLayout;
    /**
     * Set only when onCreate runs offline; onDestroy checks it before unregistering.
     */
    public NetworkReceiver networkReceiver;
    /**
     * Source of the "mytime" value that decides whether the record, my-work and wallpaper buttons
     * show an interstitial.
     */
    public VariablePrefs variablePrefs;
    /**
     * The "privacy_policy" file whose "Privacy" flag decides whether onCreate shows the privacy
     * dialog.
     */
    public SharedPreferences privacyPrefs;
    public SharedPreferences.Editor privacyEditor;
    public TextView policyText;

    /**
     * Takes one of two paths. With no cached AdConfig.nativeAd it starts an AdLoader on
     * AdConfig.nativeBigId and returns, leaving the result to NativeAdLoadedListener and
     * AdLoadListener, which both get the container. With a cached ad it inflates the exit layout,
     * binds it and adds it. The container is cleared first, so an old ad view is removed even when
     * only a load is started.
     */
    public static void showNativeAd(final MainActivity activity, Activity dialog, final FrameLayout frameLayout) {
        frameLayout.removeAllViews();
        if (AdConfig.nativeAd == null) {
            AdLoader build = new AdLoader.Builder(activity, AdConfig.nativeBigId).forNativeAd(new NativeAdLoadedListener(activity, frameLayout)).withAdListener(new AdLoadListener(activity,dialog,frameLayout)).build();
            build.loadAd(new AdRequest.Builder().build());
            return;
        }
        NativeAdView nativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.google_native_exit, null);
        activity.populateNativeAd(AdConfig.nativeAd, nativeAdView);
        frameLayout.removeAllViews();
        frameLayout.addView(nativeAdView);
    }

    @Override
    public void onBackPressed() {
        // Back opens ExitActivity instead of finishing, so this activity stays in the back stack
        // underneath it.
        Intent intent = new Intent(this, ExitActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        variablePrefs = new VariablePrefs(this);
        // Obtains the analytics instance; the return value is not kept.
        FirebaseAnalytics.getInstance(this);
        adContainer = findViewById(R.id.ads);
        noInternetLayout = findViewById(R.id.no_internet_lay);
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", 0);
        prefs = sharedPreferences;
        sharedPreferences.getInt("Key", 0);
        prefs.getString("lng", "en_US");

        editDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "myringtone" + File.separator + "edit");
        ringtoneDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "myringtone" + File.separator + "rt");
        downloadDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "myringtone" + File.separator + "download");
        musicDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "New Music Ringtones 2021");
        // mkdirs also creates the missing parents such as the shared "myringtone" folder; the
        // exists check skips folders already present.
        if (!this.editDir.exists()) {
            this.editDir.mkdirs();
        }
        if (!this.ringtoneDir.exists()) {
            this.ringtoneDir.mkdirs();
        }
        if (!this.downloadDir.exists()) {
            this.downloadDir.mkdirs();
        }
        if (!this.musicDir.exists()) {
            this.musicDir.mkdirs();
        }
        // The online branch starts the background work directly. The offline branch defers it to
        // NetworkReceiver and shows the no-internet layout until connectivity is reported.
        if (AdConfig.isNetworkAvailable(this)) {
            startBackgroundTask();
        } else {
            try {
                networkReceiver = new NetworkReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                registerReceiver(this.networkReceiver, intentFilter);
            } catch (Exception unused) {
            }
            noInternetLayout.setVisibility(View.VISIBLE);
        }
        mainCatButton = findViewById(R.id.main_cat);
        recordButton = findViewById(R.id.reco_tune);
        createButton = findViewById(R.id.create_tune);
        myWorkButton = findViewById(R.id.creation_tune);
        wallpaperButton = findViewById(R.id.online_wallpepar);
        settingButton = findViewById(R.id.setting);
        retryButton = findViewById(R.id.try_na);
        // Retry only hides the offline layout when a connection exists; it starts no loading
        // itself, which is left to NetworkReceiver.
        retryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!AdConfig.isNetworkAvailable(MainActivity.this)) {
                    Toast.makeText(MainActivity.this, "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
                } else {
                    noInternetLayout.setVisibility(View.GONE);
                }
            }
        });

        this.settingButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
            }
        });
        // Unlike the record, my-work and wallpaper buttons, this one loads an interstitial on
        // every online tap; the time and "mytime" reads just below are discarded, so no 31-second
        // gap applies.
        this.mainCatButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (AdConfig.isNetworkAvailable(MainActivity.this)) {
                    TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                    MainActivity.this.variablePrefs.getInt("mytime");
                    // A non-cancelable dialog covers the screen while the ad loads, so further
                    // taps cannot start a second load.
                    final Dialog create = new Dialog(MainActivity.this);
                    create.setContentView(LayoutInflater.from(MainActivity.this).inflate(R.layout.ad_load_dialog, null));
                    create.setCancelable(false);
                    create.show();
                    InterstitialAd.load(MainActivity.this, AdConfig.interstitialAllId, NativeAdHelper.createAdRequest(0, create.getWindow()), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            AdConfig.adShowing = false;
                            create.dismiss();
                            MainActivity.this.startActivity(new Intent(MainActivity.this, OnlineRingtoneActivity.class));
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            InterstitialAd interstitialAd2 = interstitialAd;
                            create.dismiss();
                            // compareTo >= 0 holds for STARTED and RESUMED, so the ad is shown
                            // only while the app process is in the foreground.
                            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                                AdConfig.adShowing = true;
                                interstitialAd2.show(MainActivity.this);
                            }
                            // On this path the move to the target screen is left to
                            // OnlineRingtoneAdCallback.
                            interstitialAd2.setFullScreenContentCallback(new OnlineRingtoneAdCallback(MainActivity.this));
                        }
                    });
                    return;
                }
                Toast.makeText(MainActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
            }
        });
        this.recordButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (AdConfig.isNetworkAvailable(MainActivity.this)) {
                    // Seconds since the epoch, cast to int, minus the stored "mytime" seconds. For
                    // example, with mytime 1000 and now 1040 the gap is 40, which is at least 31,
                    // so an ad loads; at now 1020 the gap is 20 and the screen opens directly.
                    if (((int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())) - MainActivity.this.variablePrefs.getInt("mytime") >= 31) {
                        final Dialog create = new Dialog(MainActivity.this);
                        create.setContentView(LayoutInflater.from(MainActivity.this).inflate(R.layout.ad_load_dialog, null));
                        create.setCancelable(false);
                        create.show();
                        InterstitialAd.load(MainActivity.this, AdConfig.interstitialAllId, NativeAdHelper.createAdRequest(0, create.getWindow()), new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                AdConfig.adShowing = false;
                                create.dismiss();
                                MainActivity.this.startActivity(new Intent(MainActivity.this, RecordFragment.class));
                            }

                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                InterstitialAd interstitialAd2 = interstitialAd;
                                create.dismiss();
                                if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                                    AdConfig.adShowing = true;
                                    interstitialAd2.show(MainActivity.this);
                                }
                                interstitialAd2.setFullScreenContentCallback(new RecordAdCallback(MainActivity.this));
                            }
                        });
                        return;
                    }
                    // Inside the 31-second window the screen opens with no ad or dialog.
                    MainActivity.this.startActivity(new Intent(MainActivity.this, RecordFragment.class));
                    return;
                }
                Toast.makeText(MainActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
            }
        });
        // Same flow as the category button: an interstitial on every online tap, with the time
        // reads discarded.
        this.createButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (AdConfig.isNetworkAvailable(MainActivity.this)) {
                    TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                    MainActivity.this.variablePrefs.getInt("mytime");
                    final Dialog create = new Dialog(MainActivity.this);
                    create.setContentView(LayoutInflater.from(MainActivity.this).inflate(R.layout.ad_load_dialog, null));
                    create.setCancelable(false);
                    create.show();
                    InterstitialAd.load(MainActivity.this, AdConfig.interstitialAllId, NativeAdHelper.createAdRequest(0, create.getWindow()), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            AdConfig.adShowing = false;
                            create.dismiss();
                            MainActivity.this.startActivity(new Intent(MainActivity.this, Neev_CreateRingtone.class));
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            InterstitialAd interstitialAd2 = interstitialAd;
                            create.dismiss();
                            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                                AdConfig.adShowing = true;
                                interstitialAd2.show(MainActivity.this);
                            }
                            interstitialAd2.setFullScreenContentCallback(new CreateAdCallback(MainActivity.this));
                        }
                    });
                    return;
                }
                Toast.makeText(MainActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
            }
        });
        // Same 31-second rule as the record button, leading to MyWorkActivity.
        this.myWorkButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (AdConfig.isNetworkAvailable(MainActivity.this)) {
                    if (((int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())) - MainActivity.this.variablePrefs.getInt("mytime") >= 31) {
                        final Dialog create = new Dialog(MainActivity.this);
                        create.setContentView(LayoutInflater.from(MainActivity.this).inflate(R.layout.ad_load_dialog, null));
                        create.setCancelable(false);
                        create.show();
                        InterstitialAd.load(MainActivity.this, AdConfig.interstitialAllId, NativeAdHelper.createAdRequest(0, create.getWindow()), new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                AdConfig.adShowing = false;
                                create.dismiss();
                                MainActivity.this.startActivity(new Intent(MainActivity.this, MyWorkActivity.class));
                            }

                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                InterstitialAd interstitialAd2 = interstitialAd;
                                create.dismiss();
                                if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                                    AdConfig.adShowing = true;
                                    interstitialAd2.show(MainActivity.this);
                                }
                                interstitialAd2.setFullScreenContentCallback(new MyWorkAdCallback(MainActivity.this));
                            }
                        });
                        return;
                    }
                    MainActivity.this.startActivity(new Intent(MainActivity.this, MyWorkActivity.class));
                    return;
                }
                Toast.makeText(MainActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
            }
        });
        // Same 31-second rule, leading to HD_HomeActivity.
        this.wallpaperButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (AdConfig.isNetworkAvailable(MainActivity.this)) {
                    if (((int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())) - MainActivity.this.variablePrefs.getInt("mytime") >= 31) {
                        final Dialog create = new Dialog(MainActivity.this);
                        create.setContentView(LayoutInflater.from(MainActivity.this).inflate(R.layout.ad_load_dialog, null));
                        create.setCancelable(false);
                        create.show();
                        InterstitialAd.load(MainActivity.this, AdConfig.interstitialAllId, NativeAdHelper.createAdRequest(0, create.getWindow()), new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                AdConfig.adShowing = false;
                                create.dismiss();
                                MainActivity.this.startActivity(new Intent(MainActivity.this, HD_HomeActivity.class));
                            }

                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                InterstitialAd interstitialAd2 = interstitialAd;
                                create.dismiss();
                                if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                                    AdConfig.adShowing = true;
                                    interstitialAd2.show(MainActivity.this);
                                }
                                interstitialAd2.setFullScreenContentCallback(new WallpaperAdCallback(MainActivity.this));
                            }
                        });
                        return;
                    }
                    MainActivity.this.startActivity(new Intent(MainActivity.this, HD_HomeActivity.class));
                    return;
                }
                Toast.makeText(MainActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
            }
        });

        // Nothing in this class writes the "Privacy" flag, so the dialog returns on each onCreate
        // until something else stores true under it, and only while AdConfig.showPrivacy is set.
        this.privacyPrefs = getSharedPreferences("privacy_policy", 0);
        this.privacyEditor = this.privacyPrefs.edit();
        if (!this.privacyPrefs.getBoolean("Privacy", false) && AdConfig.showPrivacy) {
            Dialog dialog = new Dialog(this, R.style.full_screen_dialog1);
            // The feature must be requested before setContentView, or the
            // window rejects it.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Cancelable, so back dismisses it without a choice and it appears again on the next
            // onCreate.
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.privacy_layout);
            RelativeLayout relativeLayout = (RelativeLayout) dialog.findViewById(R.id.allow);
            RelativeLayout relativeLayout2 = (RelativeLayout) dialog.findViewById(R.id.notnow);
            relativeLayout.setOnClickListener(new PrivacyAllowListener(this,dialog));
            relativeLayout2.setOnClickListener(new PrivacyNotNowListener(this,dialog));
            this.policyText = dialog.findViewById(R.id.txt1);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("Welcome to Live Earth Map 2021! In order to protect your personal rights and interests, please carefully read all terms and condition ");
            spannableStringBuilder.append((CharSequence) "\"Privacy Policy\"");
            // The appended quoted phrase is 16 characters long (14 letters and a space plus two
            // quote marks), so length minus 16 up to length covers exactly that phrase.
            spannableStringBuilder.setSpan(new PrivacyPolicySpan(this), spannableStringBuilder.length() - 16, spannableStringBuilder.length() - 0, 0);
            // Exclusive at both ends, so text inserted at either edge does not take the
            // colour.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorHower1)), spannableStringBuilder.length() - 16, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod routes taps in the text to its clickable spans; without it spans
            // are drawn but receive no clicks.
            this.policyText.setMovementMethod(LinkMovementMethod.getInstance());
            // SPANNABLE keeps the spans attached to the text held by the view.
            this.policyText.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
            dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registered only by an offline onCreate, where the registration may have failed.
        try {
            if (networkReceiver != null) {
                // unregisterReceiver throws IllegalArgumentException for a receiver that was never
                // registered; the catch absorbs it.
                unregisterReceiver(networkReceiver);
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to this screen, so the list is re-requested each
        // time, even offline. In that case the request fails into the error listener and the
        // shared lists keep their previous contents.
        fetchRingtoneList();
        retryTimer.start();
    }

    /**
     * Fetches the category list and fills AdConfig.items and AdConfig.favoriteList from the
     * "data" array of the response.
     */
    public void fetchRingtoneList() {
        // Each call builds a new Volley queue and sends a POST whose form fields come from
        // getParams; Volley delivers the listeners on the main thread.
        Volley.newRequestQueue(this).add(new StringRequest(Request.Method.POST, "http://www.ringtone-api.example/free_ringtone/ringtone_maker.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String str2 = (String) response;
                try {
                    // items is replaced and favoriteList emptied on every response.
                    AdConfig.items = new ArrayList();
                    AdConfig.favoriteList.clear();
                    // Any missing key or malformed body throws into the catch below. items
                    // then keeps the categories completed before the failure, favoriteList keeps
                    // the songs added before it, and an unparsable body leaves items as the
                    // new empty list.
                    JSONArray jSONArray = new JSONObject(str2).getJSONArray("data");
                    for (int i = 0; i < jSONArray.length(); i++) {
                        RingtoneItem ringtoneItem = new RingtoneItem();
                        JSONObject jSONObject = jSONArray.getJSONObject(i);
                        // getString throws when a key is missing, so these calls with discarded
                        // results still act as required-key checks: a category lacking "song_cat"
                        // or "category_thumb" stops the parse.
                        jSONObject.getString("song_cat");
                        // Mapping as coded: title from song_cat_name, imageUrl from home_thumb,
                        // categoryName from size_music.
                        ringtoneItem.title = jSONObject.getString("song_cat_name");
                        ringtoneItem.imageUrl = jSONObject.getString("home_thumb");
                        ringtoneItem.categoryName = jSONObject.getString("size_music");
                        new ArrayList<>();
                        jSONObject.getString("song_cat");
                        jSONObject.getString("song_cat_name");
                        jSONObject.getString("category_thumb");
                        // This is the same object as jSONObject, fetched again by index.
                        JSONArray jSONArray2 = ((JSONObject) jSONArray.get(i)).getJSONArray("song_list");
                        for (int i2 = 0; i2 < jSONArray2.length(); i2++) {
                            FavoriteRingtone favoriteRingtone = new FavoriteRingtone();
                            JSONObject jSONObject2 = jSONArray2.getJSONObject(i2);
                            // The discarded reads make song_id required in the same way; title,
                            // url and imageUrl come from song_name, song_link and duration.
                            jSONObject2.getString("song_id");
                            favoriteRingtone.title = jSONObject2.getString("song_name");
                            favoriteRingtone.url = jSONObject2.getString("song_link");
                            favoriteRingtone.imageUrl = jSONObject2.getString("duration");
                            jSONObject2.getString("song_id");
                            jSONObject2.getString("song_name");
                            jSONObject2.getString("song_link");
                            jSONObject2.getString("duration");
                            // Songs from every category go into one flat list with no link back to
                            // their category. For example, two categories with 3 and 2 songs give
                            // items size 2 and favoriteList size 5.
                            AdConfig.favoriteList.add(favoriteRingtone);
                            ArrayList arrayList2 = new ArrayList();
                            for (int i3 = 0; i3 >= AdConfig.favoriteList.size(); i3++) {
                                arrayList2.add((FavoriteRingtone) AdConfig.favoriteList.get(i3));
                            }
                        }
                        AdConfig.items.add(ringtoneItem);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                }
                AdConfig.items.size();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only read and dropped, so a failed request leaves AdConfig.items and
                // favoriteList as the last successful response left them.
                error.getMessage();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                // Sent as form-encoded POST body fields, the default for StringRequest parameters.
                HashMap hashMap = new HashMap();
                hashMap.put("key", "YOUR_API_KEY");
                hashMap.put("device", "oppo");
                hashMap.put("category", "all");
                hashMap.put("os", "android");
                hashMap.put("ver", "7.7");
                return hashMap;
            }
        });
    }

    public void startBackgroundTask() {
        // Each call builds a new runner and task. The online path of onCreate calls this once,
        // while NetworkReceiver calls it again on every qualifying broadcast.
        TaskRunner taskRunner = new TaskRunner(this);
        taskRunner.callback = new TaskRunner.Callback() {
        };
        // The listener wraps the same runner, so the task's result goes back through it.
        taskRunner.task = new BackgroundTask(taskRunner.context, true, 1, null, new TaskResultListener(taskRunner));
        taskRunner.task.execute(new Void[0]);
    }

    /**
     * Inner class, so it can call this activity's methods and change its views directly.
     */
    public class NetworkReceiver extends BroadcastReceiver {
        public boolean firstCheck = true;

        public NetworkReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            try {
                if (this.firstCheck) {
                    this.firstCheck = false;
                }
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Type 1 is TYPE_WIFI and type 0 is TYPE_MOBILE. Either lookup may return null on
                // a device lacking that network type; the exception is then caught below and the
                // broadcast is ignored.
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(1);
                NetworkInfo networkInfo2 = connectivityManager.getNetworkInfo(0);
                // Both checks must pass: one of the two network types is available and AdConfig
                // reports a connection. Every broadcast that passes repeats the whole sequence
                // below.
                if ((networkInfo.isAvailable() || networkInfo2.isAvailable()) && AdConfig.isNetworkAvailable(context)) {
                    MainActivity.this.startBackgroundTask();
                    MainActivity mainActivity = MainActivity.this;
                    FirebaseAnalytics.getInstance(mainActivity);
                    // addValueEventListener stays attached and fires with the current value and on
                    // every change. This class attaches it only here, so a start while online does
                    // not subscribe to this node from this screen.
                    FirebaseDatabase.getInstance().getReference().child("GoogleAds").child("0").child("NewMusicRingtones").child("0").addValueEventListener(new RemoteConfigUpdateListener(mainActivity));
                    MainActivity.this.fetchRingtoneList();
                    // Hiding the offline layout here, after loading has started, is what clears it
                    // without the user pressing retry.
                    MainActivity.this.noInternetLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Binds a native ad into the exit layout. Each asset view is registered on the NativeAdView
     * before setNativeAd, the call that lets the SDK tie clicks and impressions to those views, so
     * it has to stay last.
     */
    public void populateNativeAd(NativeAd nativeAd, NativeAdView nativeAdView) {
        MediaView mediaView = (MediaView) nativeAdView.findViewById(R.id.ad_media);
        nativeAdView.setMediaView(mediaView);
        if (nativeAdView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
        nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
        ((Button) NativeAdHelper.bindBody(nativeAd, (TextView) NativeAdHelper.bindHeadline(nativeAd, (TextView) nativeAdView.getHeadlineView(), nativeAdView), nativeAdView)).setText(nativeAd.getCallToAction());
        // A missing icon uses GONE, which collapses its space. A missing price or store uses
        // INVISIBLE, which keeps its space so the neighbouring views do not shift.
        if (nativeAd.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            nativeAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            nativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getStoreView()).setText(nativeAd.getStore());
        }
        nativeAdView.setNativeAd(nativeAd);
    }
}
