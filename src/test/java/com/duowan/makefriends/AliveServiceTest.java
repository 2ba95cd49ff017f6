/*
 * Checks AliveService's life cycle: create must acquire a wake lock and attach keepLiveView to a
 * parent, and destroy must release the lock.
 */
package com.duowan.makefriends;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class AliveServiceTest {

    @Test
    public void theServiceHoldsAWakeLockAndShowsItsOverlayWhileItLives() {
        ServiceController<AliveService> controller = Robolectric.buildService(AliveService.class).create();
        AliveService service = controller.get();

        // The most recent wake lock, expected to be the one made by create.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertNotNull(lock);
        assertTrue(lock.isHeld());
        assertNotNull(service.keepLiveView.getParent());

        controller.destroy();
        // The same lock object is checked again after destroy.
        assertFalse(lock.isHeld());
    }
}
