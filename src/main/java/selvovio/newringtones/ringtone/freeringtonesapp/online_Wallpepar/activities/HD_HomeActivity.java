/*
 * Hosts MyCreationsFragment in frame_layout and gives the screen a back button and a creations
 * button that opens HD_MyWallpapers. That button follows the same ad-gating rule as the wallpaper
 * screens: nothing happens offline except a toast. When at least 31 seconds have passed since the
 * stored "mytime", an interstitial is loaded behind a blocking dialog and its close callback goes
 * to AdCloseListener. Otherwise the screen opens directly.
 */
package selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.util.NativeAdHelper;

import app.ringtone.common.AdConfig;
import app.ringtone.common.VariablePrefs;

import app.wallpaper.listeners.AdCloseListener;
import app.wallpaper.ads.preview.MyCreationsFragment;

import java.util.concurrent.TimeUnit;

import selvovio.newringtones.ringtone.freeringtonesapp.R;

public class HD_HomeActivity extends AppCompatActivity {
    public VariablePrefs variablePrefs;

    public ImageView backButton, myImgCreationButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        variablePrefs = new VariablePrefs(this);


        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(v -> HD_HomeActivity.this.onBackPressed());

        MyCreationsFragment myCreationsFragment = new MyCreationsFragment();
        FragmentManager supportFragmentManager = getSupportFragmentManager();

        // The fragment is replaced on every onCreate, including recreation after a configuration
        // change, so a new MyCreationsFragment instance always takes the frame.
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.frame_layout, myCreationsFragment);
        transaction.commit();

        myImgCreationButton = findViewById(R.id.my_img_creation);
        myImgCreationButton.setOnClickListener(view -> {

            // Offline, only the toast appears and HD_MyWallpapers is not opened.
            if (!AdConfig.isNetworkAvailable(HD_HomeActivity.this)) {
                Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
            } else {
                String adSetting = AdConfig.adSetting;
                // interstitial only when at least 31 s have passed since the stored "mytime"
                if (((int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())) - variablePrefs.getInt("mytime") >= 31) {

                    final Dialog dialog = new Dialog(HD_HomeActivity.this);
                    dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null));
                    dialog.setCancelable(false);
                    dialog.show();
                    AdRequest adRequest = NativeAdHelper.createAdRequest(0, dialog.getWindow());

                    InterstitialAd.load(HD_HomeActivity.this, AdConfig.interstitialAllId, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            // If the app is below STARTED when the ad arrives, the ad is not shown
                            // and HD_MyWallpapers is not opened from this callback.
                            dialog.dismiss();

                            // show only while the app is at least started
                            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                AdConfig.adShowing = true;
                                ad.show(HD_HomeActivity.this);

                            }

                            ad.setFullScreenContentCallback(new AdCloseListener(HD_HomeActivity.this));
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {

                            // A failed load goes straight to HD_MyWallpapers, so the user still
                            // reaches the screen.
                            AdConfig.adShowing = false;
                            dialog.dismiss();
                            Intent intent = new Intent(HD_HomeActivity.this, HD_MyWallpapers.class);
                            startActivity(intent);

                        }
                    });
                } else {

                    startActivity(new Intent(HD_HomeActivity.this, HD_MyWallpapers.class));

                }
            }
        });


    }
}
