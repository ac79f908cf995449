/*
 * Listens for value changes on a Firebase database node that holds ad settings for MainActivity.
 * Every delivered change overwrites the static AdConfig ids and their stored copies, then requests
 * a native ad for MainActivity's adContainer when the big native id is non-empty.
 */
package app.ringtone.common;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Map;

import selvovio.newringtones.ringtone.freeringtonesapp.Splesh.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Copies ad unit ids from a config update into AdConfig, then saves each into variablePrefs under
 * the same key.
 */
public class RemoteConfigUpdateListener implements ValueEventListener {
    public final MainActivity mainActivity;

    public RemoteConfigUpdateListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onDataChange(DataSnapshot configUpdate) {
        try {
            // getValue() must be a map that contains all six keys. A missing key makes getString
            // throw JSONException, which skips the rest, so earlier AdConfig ids may be updated
            // while nothing is saved.
            JSONObject jSONObject = new JSONObject((Map) configUpdate.getValue());
            AdConfig.interstitialAllId = jSONObject.getString("Intrestitial_All");
            AdConfig.interstitialSplashId = jSONObject.getString("Intrestitial_Splash");
            AdConfig.bannerId = jSONObject.getString("Google_banner");
            AdConfig.nativeBigId = jSONObject.getString("Google_native_Big");
            AdConfig.nativeSmallId = jSONObject.getString("Google_native_Small");
            AdConfig.appOpenId = jSONObject.getString("app_open_id");
            // Each id is saved under the same key as its JSON field, so VariablePrefs.getString
            // with that key returns the last value received.
            mainActivity.variablePrefs.putString("app_open_id", AdConfig.appOpenId);
            mainActivity.variablePrefs.putString("Google_banner", AdConfig.bannerId);
            mainActivity.variablePrefs.putString("Google_native_Big", AdConfig.nativeBigId);
            mainActivity.variablePrefs.putString("Google_native_Small", AdConfig.nativeSmallId);
            mainActivity.variablePrefs.putString("Intrestitial_All", AdConfig.interstitialAllId);
            mainActivity.variablePrefs.putString("Intrestitial_Splash", AdConfig.interstitialSplashId);
            // An empty big native id skips the request. MainActivity is passed as both the host
            // and the activity.
            if (!AdConfig.nativeBigId.equals("")) {
                MainActivity.showNativeAd(mainActivity, mainActivity, mainActivity.adContainer);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
