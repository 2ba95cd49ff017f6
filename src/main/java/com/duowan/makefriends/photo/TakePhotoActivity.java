/*
 * Starts the device camera with an output file in the app's cache, shared through a FileProvider,
 * and on return gives the caller the path of the picture under SelectPhotoActivity.EXTRA_SELECTED,
 * or RESULT_CANCELED when there is none. The output file is kept in the saved state, so a
 * recreated activity still finds what the camera wrote. When that file is empty but the camera
 * returned a thumbnail bitmap, the bitmap is written to a new JPEG in the cache and its path is
 * returned instead.
 */
package com.duowan.makefriends.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.duowan.makefriends.framework.slog.SLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a picture with the device's camera and returns it to the caller as a file of the app's
 * cache, its path under "selectedImages".
 */
public class TakePhotoActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;
    private File output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first creation starts the camera; a recreated activity, for example after
        // rotation, reloads the file instead of launching a second capture.
        if (savedInstanceState == null) {
            // The camera writes the full picture to this file; without an output it returns only a
            // small thumbnail.
            output = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            // The write grant lets the camera app write through the content URI; the authority,
            // package name plus ".provider", has to match a provider declared for the app.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".provider", output))
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_CAPTURE);
        } else {
            output = (File) savedInstanceState.getSerializable("output");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("output", output);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        // A non-empty output file comes first; a length of 0 means the camera wrote nothing there.
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && output != null && output.length() > 0) {
            path = output.getAbsolutePath();
        } else if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && data != null
                && data.getParcelableExtra("data") instanceof Bitmap) {
            // Fallback: the small "data" bitmap, saved at JPEG quality 90.
            path = save((Bitmap) data.getParcelableExtra("data"));
        }
        // Every other case, including a cancelled capture or a failed save, ends as
        // RESULT_CANCELED.
        if (path == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(SelectPhotoActivity.EXTRA_SELECTED, path));
        }
        finish();
    }

    private String save(Bitmap bitmap) {
        File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            SLog.error("TakePhotoActivity", "cannot save the picture: %s", e.getMessage());
            // A null path makes onActivityResult report a cancel.
            return null;
        }
    }
}
