/*
 * Drives the IPermission and IAudioPermission implementations that Transfer.getImpl resolves
 * against a real RxAppCompatActivity. The first test follows a runtime request for RECORD_AUDIO:
 * the helper asks, the test reads the request the activity recorded, grants the permission and
 * feeds back the result the system dialog would give. The second shows that the microphone check
 * answers false without the permission and true with it.
 */
package com.duowan.xunhuan.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.duowan.makefriends.common.provider.settings.IAudioPermission;
import com.duowan.makefriends.common.provider.settings.IPermission;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.rx.SafeConsumer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    /** A screen of the app's kind (the app's screens are RxAppCompatActivity). */
    public static class Screen extends RxAppCompatActivity {
    }

    /**
     * Built fresh before each test, so grants and requests of one test do not leak into the next.
     */
    private RxAppCompatActivity activity;

    @Before
    public void startActivity() {
        // The theme is set before setup() because an AppCompat activity needs an AppCompat theme
        // when it is created; setup() then takes it through create, start and resume.
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        activity = controller.setup().get();
    }

    @Test
    public void aRequestedPermissionIsAnsweredByTheUsersChoice() {
        IPermission permission = Transfer.getImpl(IPermission.class);
        // Robolectric starts with the permission not granted, so the request path below is really
        // taken.
        assertFalse(permission.isGranted(activity, Manifest.permission.RECORD_AUDIO));
        final List<Boolean> answers = new ArrayList<Boolean>();

        permission.getPermission(activity, new SafeConsumer<Boolean>() {
            @Override
            public void safeAccept(Boolean granted) {
                answers.add(granted);
            }
        }, Manifest.permission.RECORD_AUDIO);
        // The helper's request goes through the activity, so its shadow records it; until a result
        // is delivered, the consumer must not have been called.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        assertTrue(answers.isEmpty());

        // the user allows it in the system dialog
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Calls the result callback by hand with the request's own code and permissions, as the
        // system would after the dialog; the grant comes first so that later isGranted checks
        // agree.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        // Exactly one answer, and it is true, since the user granted the permission.
        assertEquals(1, answers.size());
        assertTrue(answers.get(0));
        assertTrue(permission.isGranted(activity, Manifest.permission.RECORD_AUDIO));
    }

    @Test
    public void theMicCheckNeedsThePermissionAndARecordingThatWorks() throws Exception {
        // The host's AudioRecord sizes its minimum buffer as rate * channels * 2 / 8 bytes, which
        // is no whole number of frames at 44.1 kHz; the probe's own rate setting takes 16 kHz.
        AudioPermissionImpl.sampleRate = 16000;
        // Without the permission the check answers false.
        assertFalse(checkMic());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(checkMic());
    }

    /**
     * Starts the microphone check, then pumps the main looper for at most 300 rounds of 10 ms
     * until the callback answers; asserting exactly one result catches both a missing and a
     * repeated answer before returning it.
     */
    private boolean checkMic() throws InterruptedException {
        final List<Boolean> results = new ArrayList<Boolean>();
        Transfer.getImpl(IAudioPermission.class).checkAudioPermission(activity, new IAudioPermission.AudioPermissionCallback() {
            @Override
            public void onResult(boolean granted) {
                results.add(granted);
            }
        });
        for (int i = 0; i < 300 && results.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, results.size());
        return results.get(0);
    }
}
