// Stand-in for the multipicker image picker (not served here for androidx Fragments): picks an image
// from the gallery by Intent for result (request code 3111) and copies it into the app's cache.
package com.kbeanie.multipicker.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImagePicker extends ImagePickerImpl {
    static final int REQUEST_CODE = 3111;

    private int cacheLocation;

    public ImagePicker(Fragment fragment) {
        super(fragment);
    }

    /** Ignored: the result always comes back under request code 3111. */
    public void setRequestId(int requestId) {
    }

    /** 0 keeps the copies in the app's cache folder; any other value asks for the external cache folder. */
    public void setCacheLocation(int cacheLocation) {
        this.cacheLocation = cacheLocation;
    }

    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    /** Copies the image the gallery returned in data and hands the copy to the callback. */
    public void submit(Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            fail("No image was returned");
            return;
        }
        Context context = fragment.requireContext();
        File base = cacheLocation != 0 && context.getExternalCacheDir() != null
                ? context.getExternalCacheDir() : context.getCacheDir();
        File folder = new File(base, "pickerimages");
        File file = new File(folder, "image_" + System.currentTimeMillis());
        try {
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("Cannot create " + folder);
            }
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    throw new FileNotFoundException("Cannot read " + uri);
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            fail(e.getMessage());
            return;
        }
        deliver(file.getAbsolutePath());
    }
}
