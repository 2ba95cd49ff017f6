/*
 * Checks that SelectPhotoActivity starts a picker for images as it opens, and finishes with a
 * result once the pick returns. On RESULT_OK the content behind the returned URI is copied into a
 * file, and the file's path comes back under the selectedImages extra. On RESULT_CANCELED the
 * activity finishes with that code.
 */
package com.duowan.makefriends.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SelectPhotoActivityTest {

    @Test
    public void aPictureChosenInTheAlbumComesBackAsAFileOfTheApp() throws Exception {
        ActivityController<SelectPhotoActivity> controller = Robolectric.buildActivity(SelectPhotoActivity.class).setup();
        SelectPhotoActivity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        // The pick is started during setup, so it is already recorded as the next activity started
        // for a result.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        byte[] picture = {1, 2, 3, 4, 5};
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Registering the stream makes the content resolver return these five bytes for the URI,
        // so the copied file can be compared byte for byte.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(picture));
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        String path = shadow.getResultIntent().getStringExtra("selectedImages");
        assertArrayEquals(picture, Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void aCancelledPickReturnsNothing() {
        SelectPhotoActivity activity = Robolectric.buildActivity(SelectPhotoActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // A cancelled pick returns no data intent.
        shadow.receiveResult(pick.intent, Activity.RESULT_CANCELED, null);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
    }
}
