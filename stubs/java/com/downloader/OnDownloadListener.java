// Replacement for PRDownloader's OnDownloadListener (com.downloader), which can't be had here.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
