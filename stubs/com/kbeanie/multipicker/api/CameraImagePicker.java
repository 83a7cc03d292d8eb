// Stand-in for the multipicker image picker (not served here for androidx Fragments): takes a photo
// with the camera by Intent for result (request code 4222) into a file of the app, handed to the
// camera as a content:// Uri of the app's FileProvider (authority <package>.provider).
package com.kbeanie.multipicker.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;

public class CameraImagePicker extends ImagePickerImpl {
    static final int REQUEST_CODE = 4222;

    private String path;

    public CameraImagePicker(Fragment fragment) {
        super(fragment);
    }

    /** Asks the camera for a photo and returns the path it will be written to. */
    public String pickImage() {
        Context context = fragment.requireContext();
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (folder == null) {
            folder = context.getCacheDir();
        }
        folder.mkdirs();
        File file = new File(folder, "camera_" + System.currentTimeMillis() + ".jpg");
        path = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, REQUEST_CODE);
        return path;
    }

    /** Restores the output path pickImage returned, after the picker was rebuilt. */
    public void reinitialize(String path) {
        this.path = path;
    }

    /** Hands the photo the camera wrote to the callback; data is not needed. */
    public void submit(Intent data) {
        File file = path == null ? null : new File(path);
        if (file != null && file.isFile() && file.length() > 0) {
            deliver(path);
        } else {
            fail("No photo was taken");
        }
    }
}
