// Replacement for PRDownloader (com.downloader), which can't be had here: downloads a URL into dirPath/fileName over
// HttpURLConnection on a background thread and reports start, progress, completion, cancel and errors on the main
// looper (see com.downloader.request.DownloadRequest).
package com.downloader;

import android.content.Context;

import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

public final class PRDownloader {
    private PRDownloader() {
    }

    /** Nothing to set up: timeouts (20 s) and the user agent are fixed in DownloadRequest. */
    public static void initialize(Context context) {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /** Cancels the running download with this id: its partial file is deleted and onCancel is reported. */
    public static void cancel(int downloadId) {
        DownloadRequest.cancel(downloadId);
    }
}
