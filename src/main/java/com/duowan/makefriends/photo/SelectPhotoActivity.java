/*
 * Works as a relay with no view of its own. It starts the system picker, copies the chosen content
 * into a new cache file, and finishes with that file's path or with RESULT_CANCELED. Callers
 * therefore get a plain file path rather than the picker's content address.
 */
package com.duowan.makefriends.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.duowan.makefriends.framework.slog.SLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Picks a picture from the device's album (the system picker) and returns it to the caller as a
 * file of the app's cache, its path under "selectedImages" (and, as a one-item list, under
 * "selectPhoto" for the topic and vote screens).
 */
public class SelectPhotoActivity extends Activity {

    public static final String EXTRA_SELECTED = "selectedImages";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the picker only on a fresh start; after recreation the picker's result is still
        // on its way, and a second picker would open.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        // Any other request, a cancel, or no data falls through to RESULT_CANCELED.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            path = copyToCache(data.getData());
        }
        if (path == null) {
            setResult(RESULT_CANCELED);
        } else {
            // Both extras carry the same path.
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_SELECTED, path)
                    .putStringArrayListExtra("selectPhoto", new ArrayList<>(Collections.singletonList(path))));
        }
        finish();
    }

    private String copyToCache(Uri uri) {
        // Each pick gets a new name from the current time, and the file always ends in .jpg
        // whatever the picked type.
        File file = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes both streams on every way out, including the early null
        // return.
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            SLog.error("SelectPhotoActivity", "cannot read the picked picture: %s", e.getMessage());
            return null;
        }
    }
}
