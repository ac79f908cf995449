// Replacement for PRDownloader's OnPauseListener (com.downloader), which can't be had here.
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
