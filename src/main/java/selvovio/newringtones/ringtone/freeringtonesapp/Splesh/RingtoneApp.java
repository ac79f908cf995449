package selvovio.newringtones.ringtone.freeringtonesapp.Splesh;

import android.app.Application;

/**
 * The application: creates the AppOpenManager that shows the app-open ad on return to the app.
 */
public class RingtoneApp extends Application {
    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager(this);
    }
}
