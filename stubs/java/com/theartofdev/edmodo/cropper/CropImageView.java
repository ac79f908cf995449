// Replacement for Android Image Cropper's CropImageView (com.theartofdev.edmodo.cropper), which can't be had here:
// shows the image loaded from a Uri, dims what lies outside the crop, and crops the largest centred area at the
// fixed aspect ratio (the whole image when the ratio is not fixed).
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;

public class CropImageView extends ImageView {
    private Bitmap bitmap;
    private boolean fixedAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private boolean autoZoomEnabled = true;
    private final int maxZoom = 4;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        invalidate();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        this.fixedAspectRatio = true;
        invalidate();
    }

    /** Kept for the caller; this view does not zoom, so the flag changes nothing. */
    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
        this.autoZoomEnabled = autoZoomEnabled;
    }

    public int getMaxZoom() {
        return maxZoom;
    }

    /** Decodes the image (content:// or file://) on a background thread and shows it on the main looper. */
    public void setImageUriAsync(Uri uri) {
        final Context context = getContext().getApplicationContext();
        new Thread(() -> {
            Bitmap decoded = null;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                decoded = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.w("CropImageView", "Cannot load " + uri, e);
            }
            final Bitmap loaded = decoded;
            new Handler(Looper.getMainLooper()).post(() -> {
                bitmap = loaded;
                setImageBitmap(loaded);
            });
        }, "CropImageView-load").start();
    }

    /** The largest centred crop of the loaded image at the fixed aspect ratio; null while no image is loaded. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        Rect crop = cropRect(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
    }

    private Rect cropRect(int width, int height) {
        if (!fixedAspectRatio || aspectRatioX <= 0 || aspectRatioY <= 0) return new Rect(0, 0, width, height);
        int w = width;
        int h = (int) ((long) width * aspectRatioY / aspectRatioX);
        if (h > height) {
            h = height;
            w = (int) ((long) height * aspectRatioX / aspectRatioY);
        }
        w = Math.max(1, w);
        h = Math.max(1, h);
        int left = (width - w) / 2;
        int top = (height - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        // Maps the crop from image pixels to view pixels and dims everything else.
        RectF shown = new RectF(cropRect(bitmap.getWidth(), bitmap.getHeight()));
        getImageMatrix().mapRect(shown);
        shown.offset(getPaddingLeft(), getPaddingTop());
        canvas.save();
        canvas.clipRect(shown, Region.Op.DIFFERENCE);
        canvas.drawColor(0x99000000);
        canvas.restore();
    }
}
