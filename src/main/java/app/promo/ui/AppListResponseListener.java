/*
 * Parses the app-list JSON reply: each object in its "data" array becomes an AppInfo appended to
 * the shared AdConfig.appList, unless its package is the running app's own. Once every entry is
 * handled it asks the activity to build its pager, whose pages read that list by index. A
 * malformed reply or a missing key stops parsing at that entry; entries already added stay and
 * setupViewPager is not called.
 */
package app.promo.ui;

import android.content.Context;

import com.android.volley.Response;

import selvovio.newringtones.ringtone.freeringtonesapp.More.PlayStoreActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ringtone.common.AdConfig;

public class AppListResponseListener implements Response.Listener<String> {

    public final PlayStoreActivity activity;
    public final Context context;

    public AppListResponseListener(PlayStoreActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObj = new JSONObject(response);
            JSONArray jsonArray = jsonObj.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject value = jsonArray.getJSONObject(i);
                AppInfo app = new AppInfo();
                // getString throws JSONException when a key is absent, which ends the whole loop,
                // not just this entry.
                app.packageName = value.getString("package_name");
                app.appLink = value.getString("app_link");
                String nativeBanner = value.getString("native_banner");
                app.nativeIcon = value.getString("native_icon");
                app.nativeTitle = value.getString("native_title");
                app.nativeDesc = value.getString("native_desc");
                // Don't promote this app itself
                if (!context.getPackageName().equals(app.packageName)) {
                    // Because this app's own entry is skipped, later entries move down, so pager
                    // indices count only other apps.
                    AdConfig.appList.add(app);
                    AdConfig.appList.size();
                }
            }
            // Runs only after every entry parsed, so pages built from the list see the complete
            // set.
            activity.setupViewPager();
        } catch (JSONException ignored) {

        }
    }
}
