/*
 * Download button handler on the picture screen. It stops bounceAnimation, then downloads the
 * shown preview's URL only if the target file is not already in the storage directory named by the
 * directory_name string. If the file exists, the tap only stops the animation.
 */
package app.wallpaper.listeners;

import android.view.View;

import java.io.File;

import common.utils.files.storage.StorageUtils;

import selvovio.newringtones.ringtone.freeringtonesapp.R;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.activities.HD_PictureActivity;
import selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model.enums.PREVIEW_TYPE;

public class WallpaperDownloadClickListener implements View.OnClickListener {
    public final HD_PictureActivity activity;
    public final PREVIEW_TYPE type;
    public final String fileName;

    public WallpaperDownloadClickListener(HD_PictureActivity HD_activity, PREVIEW_TYPE previewType, String fileName) {
        activity = HD_activity;
        type = previewType;
        this.fileName = fileName;
    }

    @Override
    public void onClick(View view) {
        // Cancelled first, so the animation stops on every tap, including when the file already
        // exists.
        activity.bounceAnimation.cancel();
        // The saved name is the lowercase preview type followed directly by the shown page's file
        // name, with no separator.
        if (!new File(StorageUtils.getDirectory(this.activity.getResources().getString(R.string.directory_name)), String.format("%s%s", type.name().toLowerCase(), activity.getPreviewFileName())).exists()) {
            activity.downloadWallpaper(HD_PictureActivity.getPreviewUrl(activity));
        }
    }
}
