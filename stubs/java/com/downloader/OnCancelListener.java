// Replacement for PRDownloader's OnCancelListener (com.downloader), which can't be had here.
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
