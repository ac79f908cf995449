/*
 * Shows the installed version name and a fixed save path, and attaches listeners from the common
 * package to the rate, share, privacy, more-apps and update rows. VersionCheckTask is an inner
 * AsyncTask that reads the app's Play Store page with Jsoup off the main thread and stores a
 * version string in a field. Its onPostExecute then compares that string with the current version
 * to open the store listing or report the app as current.
 */
package selvovio.newringtones.ringtone.freeringtonesapp.Splesh;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;

import app.ringtone.common.AppVersionClickListener;
import app.ringtone.common.OpenMarketListener;
import app.ringtone.common.OpenPlayStoreListener;
import app.ringtone.common.PrivacyClickListener;
import app.ringtone.common.ShareClickListener;

import java.io.IOException;
import java.util.Iterator;

import selvovio.newringtones.ringtone.freeringtonesapp.R;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SettingActivity extends AppCompatActivity {
    public static final int STATE_IDLE = 0;
    public ImageView backButton;
    public RelativeLayout moreLayout;
    public RelativeLayout privacyLayout;
    public RelativeLayout rateAppLayout;
    public TextView savePathText;
    public RelativeLayout shareLayout;
    public TextView versionText;
    public LottieAnimationView updateAnimation;
    public RelativeLayout updateLayout;

    /**
     * It is an inner class so it can read the package name and toggle updateAnimation on the
     * enclosing activity; doInBackground fills newVersion, and onPostExecute reads it once the
     * background work ends.
     */
    public class VersionCheckTask extends AsyncTask<String, String, JSONObject> {
        public Context context;
        public String CurrentVersion;
        public String newVersion;

        public VersionCheckTask(String currentVersion, Context context) {
            this.CurrentVersion = currentVersion;
            this.context = context;
        }

        @Override
        public JSONObject doInBackground(String... args) {
            try {
                // hl=en requests the English page, which the English label search below relies on;
                // the 30000 ms timeout allows up to 30 seconds, and a timeout or any other
                // IOException lands in the catch.
                Element document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + SettingActivity.this.getPackageName() + "&hl=en").timeout(30000).userAgent("Mozilla/bg5.0 (Windows; U; WindowsNT bg5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6").referrer("http://www.google.com").get();
                if (document != null) {
                    // For each element whose own text contains the label, every sibling's text is
                    // written to newVersion in turn, so the last sibling of the last match wins;
                    // with no match, newVersion stays null.
                    Elements versionElements = document.getElementsContainingOwnText("Current Version");
                    Iterator<Element> it = versionElements.iterator();
                    while (it.hasNext()) {
                        Element element = it.next();
                        if (element.siblingElements() != null) {
                            Elements sibElemets = element.siblingElements();
                            Iterator<Element> it2 = sibElemets.iterator();
                            while (it2.hasNext()) {
                                this.newVersion = it2.next().text();
                            }
                        }
                    }
                }
                // The returned JSONObject is empty on both paths; the outcome travels through
                // newVersion instead.
                return new JSONObject();
            } catch (IOException e) {
                e.printStackTrace();
                return new JSONObject();
            }
        }

        @Override
        public void onPostExecute(JSONObject jsonObject) {
            // There are three outcomes. A differing version, compared ignoring case, opens the
            // market listing and shows the animation; an equal one does nothing; a null one, from
            // no match or a failed fetch, hides the animation and shows the up-to-date toast.
            if (this.newVersion != null) {
                if (!this.CurrentVersion.equalsIgnoreCase(this.newVersion)) {
                    SettingActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + SettingActivity.this.getPackageName())));
                    SettingActivity.this.updateAnimation.setVisibility(View.VISIBLE);
                }
            } else {
                SettingActivity.this.updateAnimation.setVisibility(View.GONE);
                Toast.makeText(this.context, "Your App is Upto Date!", Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(jsonObject);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.this.onBackPressed();
            }
        });
        this.rateAppLayout = (RelativeLayout) findViewById(R.id.rate_app);
        this.privacyLayout = (RelativeLayout) findViewById(R.id.priv_app);
        this.shareLayout = (RelativeLayout) findViewById(R.id.share_app);
        this.moreLayout = (RelativeLayout) findViewById(R.id.more);
        this.updateLayout = (RelativeLayout) findViewById(R.id.update_app);
        this.updateAnimation = (LottieAnimationView) findViewById(R.id.update_show_img);
        this.savePathText = (TextView) findViewById(R.id.save_path);
        this.versionText = (TextView) findViewById(R.id.get_app_version_code);
        try {
            // Looks up this app's own package; if the lookup throws, versionText keeps its layout
            // text.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionCode = packageInfo.versionName;
            this.versionText.setText("Version : " + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        this.updateLayout.setOnClickListener(new AppVersionClickListener(this));
        this.moreLayout.setOnClickListener(new OpenPlayStoreListener(this));
        // Fixed text, not taken from folderPath or from the storage API.
        this.savePathText.setText("/storage/emulated/0/Download/myringtone");
        this.shareLayout.setOnClickListener(new ShareClickListener(this));
        this.privacyLayout.setOnClickListener(new PrivacyClickListener(this));
        this.rateAppLayout.setOnClickListener(new OpenMarketListener(this));
    }
}
