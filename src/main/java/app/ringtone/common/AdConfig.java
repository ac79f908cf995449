package app.ringtone.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.nativead.NativeAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.promo.ui.AppInfo;
import app.ringtone.list.FavoriteRingtone;

/**
 * The app's shared state: the ad unit ids read from the prefs or the database, the cached native ad,
 * the "an ad is on screen" flag, the files and urls the ringtone flows hand on, and the lists fetched once.
 */
public class AdConfig {
    public static String nativeBigId = "";
    public static String nativeSmallId = "";
    public static String bannerId = "";
    public static String interstitialAllId = "";
    public static String interstitialSplashId = "";
    public static String appOpenId = "";

    public static NativeAd nativeAd;
    /** An interstitial is on screen: AppOpenManager shows no app-open ad meanwhile. */
    public static boolean adShowing;
    public static boolean showAds;
    public static boolean contactPicked;
    public static boolean appOpenEnabled;
    /** MainActivity shows its privacy dialog until "Not now" clears this. */
    public static boolean showPrivacy = true;

    public static File downloadedFile;
    public static File currentFile;
    public static String currentUrl = "";
    public static String selectedUrl = "";

    public static String tag = "";
    public static String adMode = "";
    public static String adSetting = "";
    public static String adTag = "";
    public static String fdd = "";
    public static String appName = "";
    public static String appKey = "";
    public static String defaultTitle = "";

    /** The ringtone categories (RingtoneItem) with native-ad slots, prefetched on Home. */
    public static List<Object> items = new ArrayList<>();
    public static List<FavoriteRingtone> songs = new ArrayList<>();
    public static List<FavoriteRingtone> favoriteList = new ArrayList<>();
    public static ArrayList<AppInfo> appList = new ArrayList<>();

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
