/*
 * Fills the ad unit ids in AdConfig from VariablePrefs, tries to show one splash interstitial,
 * then routes to MainActivity when all six listed permissions are granted, or to Permission
 * otherwise. A 10-second CountDownTimer ticking every 10 ms polls for the loaded ad. The
 * load-failure callback, the ad's dismiss or show-failure callback and the timer's finish are the
 * exits, and adHandled stops the timer from navigating after another exit has.
 * AppOpenManager.isShowingAd is raised in onCreate, and every exit lowers it before starting the
 * next activity.
 */
package selvovio.newringtones.ringtone.freeringtonesapp.Splesh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ringtone.common.AdConfig;
import app.ringtone.common.SplashConfigListener;
import app.ringtone.common.VariablePrefs;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.FirebaseDatabase;

import selvovio.newringtones.ringtone.freeringtonesapp.R;

public class Splash_New extends Activity {
    public InterstitialAd interstitialAd;
    public VariablePrefs configHelper = new VariablePrefs(this);

    /**
     * True once the interstitial has been shown or has failed to load. It stops the timer from
     * showing it again and onFinish from navigating a second time.
     */
    public boolean adHandled = false;

    public boolean adRequested = false;

    /**
     * 10000 ms at a 10 ms interval gives about a thousand chances to show the ad soon after it
     * loads.
     */
    public CountDownTimer splashTimer = new CountDownTimer(10000, 10) {
        @Override
        public void onFinish() {
            Splash_New.this.splashTimer.cancel();
            // Reached only if the ad never loaded, or loaded while the app was not started; when
            // the ad was shown or failed to load, another path has already navigated.
            if (!Splash_New.this.adHandled) {
                AppOpenManager.isShowingAd = false;
                if (!Splash_New.this.hasPermission("android.permission.READ_EXTERNAL_STORAGE") || !Splash_New.this.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE") || !Splash_New.this.hasPermission("android.permission.READ_CONTACTS") || !Splash_New.this.hasPermission("android.permission.WRITE_CONTACTS") || !Splash_New.this.hasPermission("android.permission.RECORD_AUDIO") || !Splash_New.this.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                    Intent i = new Intent(Splash_New.this, Permission.class);
                    Splash_New.this.startActivity(i);
                    return;
                }
                Intent i2 = new Intent(Splash_New.this, MainActivity.class);
                Splash_New.this.startActivity(i2);
            }
        }

        @Override
        public void onTick(long l) {
            // The ad is shown only while the process lifecycle is at least STARTED, meaning the
            // app is in the foreground; otherwise later ticks retry.
            if (Splash_New.this.interstitialAd != null && !Splash_New.this.adHandled) {
                boolean isStarted = ProcessLifecycleOwner.get().getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0;
                if (isStarted) {
                    Splash_New.this.adHandled = true;
                    AppOpenManager.isShowingAd = true;
                    Splash_New.this.interstitialAd.show(Splash_New.this);
                }
                // The callback is set on each tick that gets past the check above; once adHandled
                // is true, ticks no longer reach here.
                Splash_New.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        AppOpenManager.isShowingAd = false;
                        Splash_New.this.splashTimer.cancel();
                        if (Splash_New.this.hasPermission("android.permission.READ_EXTERNAL_STORAGE") && Splash_New.this.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE") && Splash_New.this.hasPermission("android.permission.READ_CONTACTS") && Splash_New.this.hasPermission("android.permission.WRITE_CONTACTS") && Splash_New.this.hasPermission("android.permission.RECORD_AUDIO") && Splash_New.this.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                            Intent i = new Intent(Splash_New.this, MainActivity.class);
                            Splash_New.this.startActivity(i);
                            return;
                        }
                        Intent ii = new Intent(Splash_New.this, Permission.class);
                        Splash_New.this.startActivity(ii);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // A show failure is handled like a dismissal, so the user still moves on.
                        onAdDismissedFullScreenContent();
                    }
                });
            }
        }
    };

    public boolean hasPermission(String permission) {
        // checkSelfPermission returns -1 (PERMISSION_DENIED) or 0 (PERMISSION_GRANTED), so
        // anything other than -1 counts as granted.
        return ContextCompat.checkSelfPermission(this, permission) != -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        FirebaseAnalytics.getInstance(this);
        AppOpenManager.isShowingAd = true;
        // When offline, no ids are read, no ad is requested and no Firebase listener is added; the
        // timer alone navigates after 10 seconds, because adHandled stays false.
        if (!AdConfig.isNetworkAvailable(getApplicationContext())) {
            this.splashTimer.start();
            return;
        }
        AdConfig.bannerId = this.configHelper.getString("Google_banner");
        AdConfig.nativeBigId = this.configHelper.getString("Google_native_Big");
        AdConfig.nativeSmallId = this.configHelper.getString("Google_native_Small");
        AdConfig.interstitialAllId = this.configHelper.getString("Intrestitial_All");
        AdConfig.interstitialSplashId = this.configHelper.getString("Intrestitial_Splash");
        AdConfig.appOpenId = this.configHelper.getString("app_open_id");
        String bannerId = AdConfig.bannerId;
        String nativeBigId = AdConfig.nativeBigId;
        String nativeSmallId = AdConfig.nativeSmallId;
        String interstitialAllId = AdConfig.interstitialAllId;
        String interstitialSplashId = AdConfig.interstitialSplashId;
        String appKey = AdConfig.appKey;
        // The ad request and the timer start only when the splash interstitial id is not empty; a
        // load failure sets adHandled, so the timer's finish does not navigate a second time.
        if (!AdConfig.interstitialSplashId.equals("")) {
            this.adRequested = true;
            AdRequest request = new AdRequest.Builder().build();
            InterstitialAd.load(this, AdConfig.interstitialSplashId, request, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    String error = loadAdError.getMessage();
                    AppOpenManager.isShowingAd = false;
                    Splash_New.this.adHandled = true;
                    if (Splash_New.this.hasPermission("android.permission.READ_EXTERNAL_STORAGE") && Splash_New.this.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE") && Splash_New.this.hasPermission("android.permission.READ_CONTACTS") && Splash_New.this.hasPermission("android.permission.WRITE_CONTACTS") && Splash_New.this.hasPermission("android.permission.RECORD_AUDIO") && Splash_New.this.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                        Intent to1 = new Intent(Splash_New.this, MainActivity.class);
                        Splash_New.this.startActivity(to1);
                        return;
                    }
                    Intent to = new Intent(Splash_New.this, Permission.class);
                    Splash_New.this.startActivity(to);
                }

                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    // The ad is only stored here; the next timer tick shows it.
                    Splash_New.this.interstitialAd = ad;
                }
            });
            this.splashTimer.start();
        }
        FirebaseAnalytics.getInstance(this);
        // addValueEventListener keeps listening to this node while it is registered, so
        // SplashConfigListener can be called more than once.
        FirebaseDatabase.getInstance().getReference().child("GoogleAds").child("0").child("NewMusicRingtones").child("0").addValueEventListener(new SplashConfigListener(this));
    }

    /**
     * Back is ignored, so the splash cannot be left before a route is chosen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks and onFinish, so a destroyed splash neither shows the ad
        // nor starts another activity.
        this.splashTimer.cancel();
    }
}
