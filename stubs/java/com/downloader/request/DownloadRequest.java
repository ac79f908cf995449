// Replacement for PRDownloader's DownloadRequest (com.downloader.request): one download of url into dirPath/fileName
// (the directory is created), run over HttpURLConnection on a background thread. Start, progress, completion,
// cancel and errors are reported on the main looper. A failed or cancelled download leaves no file behind.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadRequest {
    private static final int TIMEOUT_MS = 20000;
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Map<Integer, DownloadRequest> RUNNING = new ConcurrentHashMap<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private volatile boolean cancelled;

    DownloadRequest(DownloadRequestBuilder builder) {
        this.url = builder.url;
        this.dirPath = builder.dirPath;
        this.fileName = builder.fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        this.onStartOrResumeListener = listener;
        return this;
    }

    /** Kept for the caller's chain; this replacement has no pause, so it is never called. */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        this.onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        this.onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
        return this;
    }

    /** Starts the download and returns its id: the same url, directory and file name always give the same id. */
    public int start(OnDownloadListener listener) {
        int id = (url + File.separator + dirPath + File.separator + fileName).hashCode();
        RUNNING.put(id, this);
        EXECUTOR.execute(() -> {
            try {
                run(listener);
            } finally {
                RUNNING.remove(id, this);
            }
        });
        return id;
    }

    /** Used by PRDownloader.cancel. */
    public static void cancel(int id) {
        DownloadRequest request = RUNNING.get(id);
        if (request != null) request.cancelled = true;
    }

    private void run(OnDownloadListener listener) {
        if (onStartOrResumeListener != null) main.post(onStartOrResumeListener::onStartOrResume);
        File file = new File(dirPath, fileName);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestProperty("User-Agent", "PRDownloader");
            int code = connection.getResponseCode();
            if (code >= 400) {
                Error error = new Error(code, connection.getResponseMessage(), null);
                main.post(() -> listener.onError(error));
                return;
            }
            long total = connection.getContentLengthLong();
            File dir = new File(dirPath);
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
            long done = 0;
            long lastReport = 0;
            // FileOutputStream writes the file from its first byte, replacing any existing file of
            // this name, where PRDownloader itself can resume a partial download.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    if (cancelled) break;
                    out.write(buffer, 0, n);
                    done += n;
                    // At most about ten progress reports a second, and always the last one.
                    long now = System.currentTimeMillis();
                    if (onProgressListener != null && (now - lastReport >= 100 || done == total)) {
                        lastReport = now;
                        Progress progress = new Progress(done, total);
                        main.post(() -> onProgressListener.onProgress(progress));
                    }
                }
            }
            if (cancelled) {
                file.delete();
                if (onCancelListener != null) main.post(onCancelListener::onCancel);
                return;
            }
            main.post(listener::onDownloadComplete);
        } catch (IOException | RuntimeException e) {
            file.delete();
            Error error = new Error(0, null, e);
            main.post(() -> listener.onError(error));
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
