// Replacement for PRDownloader's OnProgressListener (com.downloader), which can't be had here.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
