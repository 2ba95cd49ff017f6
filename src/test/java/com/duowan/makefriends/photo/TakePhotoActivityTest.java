/*
 * Checks the camera round trip of the photo picker. On setup the activity asks the camera to write
 * to an output Uri. The test writes bytes where that Uri points, returns RESULT_OK with no data,
 * and expects the activity to return a file path holding the same bytes.
 */
package com.duowan.makefriends.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TakePhotoActivityTest {

    @Test
    public void theFullPictureTheCameraWritesComesBackAsAFileOfTheApp() throws Exception {
        TakePhotoActivity activity = Robolectric.buildActivity(TakePhotoActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The capture intent is started during setup; no tap is needed.
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(output);

        // The camera writes the picture to the given output and returns no data.
        byte[] picture = {1, 2, 3, 4, 5};
        // The test takes the output Uri to point at a file in the app's cache directory named by
        // its last path segment, and writes the bytes there in place of the camera.
        Files.write(new File(activity.getCacheDir(), output.getLastPathSegment()).toPath(), picture);
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);

        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        String path = shadow.getResultIntent().getStringExtra("selectedImages");
        // The returned "selectedImages" path must hold the exact bytes the camera wrote, whether
        // the file was copied or used where it was written.
        assertArrayEquals(picture, Files.readAllBytes(new File(path).toPath()));
    }
}
