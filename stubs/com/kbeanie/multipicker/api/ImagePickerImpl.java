// Stand-in for the multipicker image picker (not served here for androidx Fragments): what the
// gallery and camera pickers share.
package com.kbeanie.multipicker.api;

import androidx.fragment.app.Fragment;

import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.util.Collections;

abstract class ImagePickerImpl {
    final Fragment fragment;
    private ImagePickerCallback callback;

    ImagePickerImpl(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setImagePickerCallback(ImagePickerCallback callback) {
        this.callback = callback;
    }

    /** Ignored: the pickers hand over the original file only (no metadata). */
    public void shouldGenerateMetadata(boolean generate) {
    }

    /** Ignored: the pickers make no thumbnails. */
    public void shouldGenerateThumbnails(boolean generate) {
    }

    /** Hands the image file at path to the callback, if one is set. */
    void deliver(String path) {
        if (callback != null) {
            callback.onImagesChosen(Collections.singletonList(new ChosenImage(path)));
        }
    }

    /** Tells the callback, if one is set, why no image could be had. */
    void fail(String message) {
        if (callback != null) {
            callback.onError(message);
        }
    }
}
