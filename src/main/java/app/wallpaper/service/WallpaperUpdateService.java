package app.wallpaper.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.Service;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import app.wallpaper.AppState;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;

import javax.net.ssl.HttpsURLConnection;

import selvovio.newringtones.ringtone.freeringtonesapp.R;

/**
 * Foreground service that walks AppState.thumbs, requesting its own restart when its task is removed.
 */
public class WallpaperUpdateService extends Service {
    public ProgressDialog progressDialog;
    /**
     * Downloads the image at the first argument's URL and sets it as the system wallpaper.
     */
    public class SetWallpaperTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(WallpaperUpdateService.this);
            progressDialog.setMessage("Please wait...");
            // Not cancelable, so only the dismiss() call after a successful setBitmap closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        public Object doInBackground(Object[] objects) {
            String urlString = ((String[]) objects)[0];
            Bitmap bitmap = null;
            try {
                // Waits five seconds before each entry, off the main thread; the tasks run one at a
                // time, so the entries are set five seconds apart.
                Thread.sleep(5000);
                InputStream stream = WallpaperUpdateService.this.openStream(urlString);
                // decodeStream returns null when the bytes are not a decodable image.
                bitmap = BitmapFactory.decodeStream(stream);
                stream.close();
            } catch (IOException | InterruptedException e) {
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(WallpaperUpdateService.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show());
            }
            // Nothing was read, so nothing is set (setBitmap(null) would throw).
            if (bitmap == null) {
                return null;
            }
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(WallpaperUpdateService.this.getBaseContext());
            try {
              wallpaperManager.setBitmap(bitmap);
                WallpaperUpdateService.this.progressDialog.dismiss();
                // A toast needs a looper thread, so it is shown from the main one.
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(WallpaperUpdateService.this.getApplicationContext(), "Set wallpaper successfully", Toast.LENGTH_SHORT).show());
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Object bitmap) {
            super.onPostExecute(bitmap);
        }
    }

    public WallpaperUpdateService() {}

    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public void onCreate() {
        new Timer();
        WallpaperManager.getInstance(this);
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // Notification channels exist only from API 26; below that no foreground notification is
        // posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("my_channel_01", "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "my_channel_01");
            notificationBuilder.setContentTitle("");
            notificationBuilder.setContentText("");
            notificationBuilder.setSmallIcon(R.drawable.logo_round_128);
            startForeground(1, notificationBuilder.build());
        }
        // null: no task was removed, so this start asks for no restart of its own.
        onTaskRemoved(null);
        // The system recreates the service after killing it.
        return START_STICKY;
    }

    public void onTaskRemoved(Intent intent) {
        Intent restartIntent = new Intent(getApplicationContext(), WallpaperUpdateService.class);

            int i=0;
            // With an empty list nothing is queued and no restart is requested.
            while (i<AppState.thumbs.size())
            {
                WallpaperManager instance = WallpaperManager.getInstance(getApplicationContext());
                 try
                 {
                     System.out.println("size"+ AppState.thumbs.get(i));

                        Uri url = Uri.parse(AppState.thumbs.get(i).thumbUrl);

                        String wp = url.toString();


                        WallpaperUpdateService.SetWallpaperTask setWallpaperTask = new WallpaperUpdateService.SetWallpaperTask();
                        // doInBackground reads its URL from a String[]
                        setWallpaperTask.execute(new String[]{wp});

                 }
                catch (Exception e) {
                    e.printStackTrace();
                }
                i++;
            }
            // Restart this service, once, when the system removed its task
            if (intent != null && i > 0) {
                restartIntent.setPackage(getPackageName());
                startService(restartIntent);
                super.onTaskRemoved(intent);
            }
    }

    public void onDestroy() {
    }


    public InputStream openStream(String urlString) throws IOException {
        URLConnection urlConnection=new URL(urlString).openConnection();

        // Only HTTPS URLs are accepted; other schemes fail with IOException.
        if(!(urlConnection instanceof HttpsURLConnection))
        {
            throw new IOException("Not an HTTP connection");
        }
        try
        {
            HttpsURLConnection connection=(HttpsURLConnection)urlConnection;
            connection.setInstanceFollowRedirects(true);
            connection.setRequestMethod("GET");
            connection.connect();
            int response=connection.getResponseCode();
            if(response==HttpsURLConnection.HTTP_OK)
            {
                return connection.getInputStream();
            }
        }
        catch(Exception ex)
        {
            // Any connection failure is rethrown as IOException without the original cause.
            throw new IOException("Error connecting...");
        }

        // Any status other than 200 fails like a connection error.
        throw new IOException("Error connecting...");
    }


}
