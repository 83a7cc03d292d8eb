package com.teltelin.merrychristmas.coreclasses;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loading and scaling of picked photos.
 */
public class BitmapUtils {

    /**
     * Decodes the image file at path; null when it cannot be decoded.
     */
    public static Bitmap loadBitmapForUpload(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Scales so the longer edge is maxSize, keeping the aspect ratio. A bitmap already within
     * maxSize is returned as it is.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (Math.max(width, height) <= maxSize) {
            return bitmap;
        }
        int newWidth;
        int newHeight;
        if (width >= height) {
            newWidth = maxSize;
            newHeight = Math.max(1, Math.round(height * (float) maxSize / width));
        } else {
            newHeight = maxSize;
            newWidth = Math.max(1, Math.round(width * (float) maxSize / height));
        }
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
