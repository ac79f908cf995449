/*
 * Receives ad settings on the splash screen, copies the six ad ids into AdConfig and into the
 * splash's configHelper, and on the first delivery requests the splash interstitial and starts
 * splashTimer. The adRequested flag on Splash_New keeps later deliveries from loading a second ad
 * or restarting the timer. A load result either stores the ad in splash.interstitialAd or, on
 * failure, marks the splash handled and goes straight to MainActivity or the Permission screen.
 */
package app.ringtone.common;

import android.Manifest;
import android.content.Intent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Map;

import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.AppOpenManager;
import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MainActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.Permission;
import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.Splash_New;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashConfigListener implements ValueEventListener {
    public final Splash_New splash;

    public SplashConfigListener(Splash_New splash) {
        this.splash = splash;
    }

    @Override
    public void onCancelled(DatabaseError configError) {
    }

    @Override
    public void onDataChange(DataSnapshot configUpdate) {
        try {
            // A missing key makes getString throw JSONException, which skips the remaining fields,
            // the saves and the ad request, so splashTimer does not start for that delivery.
            JSONObject jSONObject = new JSONObject((Map) configUpdate.getValue());
            AdConfig.interstitialAllId = jSONObject.getString("Intrestitial_All");
            AdConfig.interstitialSplashId = jSONObject.getString("Intrestitial_Splash");
            AdConfig.bannerId = jSONObject.getString("Google_banner");
            AdConfig.nativeBigId = jSONObject.getString("Google_native_Big");
            AdConfig.nativeSmallId = jSONObject.getString("Google_native_Small");
            AdConfig.appOpenId = jSONObject.getString("app_open_id");
            splash.configHelper.putString("app_open_id", AdConfig.appOpenId);
            splash.configHelper.putString("Google_banner", AdConfig.bannerId);
            splash.configHelper.putString("Google_native_Big", AdConfig.nativeBigId);
            splash.configHelper.putString("Google_native_Small", AdConfig.nativeSmallId);
            splash.configHelper.putString("Intrestitial_All", AdConfig.interstitialAllId);
            splash.configHelper.putString("Intrestitial_Splash", AdConfig.interstitialSplashId);
            // The flag is checked and set before the asynchronous load, so a second delivery while
            // the load is pending does not request another ad.
            if (!splash.adRequested) {
                splash.adRequested = true;
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(splash, AdConfig.interstitialSplashId, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        loadAdError.getMessage();
                        AppOpenManager.isShowingAd = false;
                        // Sets adHandled before navigating; a successful load leaves it untouched.
                        splash.adHandled = true;
                        // MainActivity opens only if all six permissions are granted. Missing any
                        // one, for example RECORD_AUDIO, routes to the Permission activity
                        // instead.
                        if (splash.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                                splash.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                                splash.hasPermission(Manifest.permission.READ_CONTACTS) &&
                                splash.hasPermission(Manifest.permission.WRITE_CONTACTS) &&
                                splash.hasPermission(Manifest.permission.RECORD_AUDIO) &&
                                splash.hasPermission(Manifest.permission.ACCESS_NETWORK_STATE)) {
                            Intent intent = new Intent(splash, MainActivity.class);
                            splash.startActivity(intent);
                        } else {
                            Intent intent = new Intent(splash, Permission.class);
                            splash.startActivity(intent);
                        }
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // A successful load only stores the ad on the splash; this callback
                        // neither shows it nor navigates.
                        splash.interstitialAd = interstitialAd;
                    }
                });
                // The timer starts as soon as the request is sent, not when it finishes, so it
                // runs alongside the load.
                splash.splashTimer.start();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            e.getMessage();
        }
    }
}
