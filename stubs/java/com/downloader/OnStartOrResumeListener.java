// Replacement for PRDownloader's OnStartOrResumeListener (com.downloader), which can't be had here.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
