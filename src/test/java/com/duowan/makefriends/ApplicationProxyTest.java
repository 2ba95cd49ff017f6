/*
 * Checks the package integrity check that runs during service set-up. A normal start through
 * SplashActivity must store the flag under checkKey in the "MakeFriends_Common" preferences and
 * leave packageCheckError at 0. A manifest activity with no class behind it must set the error to
 * 1, kill the process, skip the steps after the check and post a notification.
 */
package com.duowan.makefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;

import com.duowan.makefriends.common.svc.VersionUtils;
import com.duowan.xunhuan.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import com.duowan.makefriends.prelogin.SplashActivity;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ApplicationProxyTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences common = app.getSharedPreferences("MakeFriends_Common", Context.MODE_PRIVATE);
    /**
     * The flag key ends with the current version code, so it matches only what this build stored.
     */
    private final String checkKey = "checkDenpendsIntegrity" + VersionUtils.getVersionCode();

    @Test
    public void theStartPassesTheIntegrityCheckAndRunsTheServices() {
        Robolectric.buildActivity(SplashActivity.class).setup();

        assertTrue(common.getBoolean(checkKey, false));
        // zero only once every service after the check was set up
        assertEquals(0, MakeFriendsApplication.packageCheckError);
    }

    @Test
    public void aPackageThatLacksAComponentClassStopsTheStart() {
        // Each reset below lets one later assertion prove something: no stored flag, no jobs, an
        // error of -1 instead of a value a check could leave, no recorded kills and no
        // notifications.
        common.edit().clear().commit();
        app.getSystemService(JobScheduler.class).cancelAll();
        ActivityInfo missing = new ActivityInfo();
        missing.packageName = app.getPackageName();
        missing.name = "com.duowan.makefriends.NoSuchActivity";
        // Adds a manifest activity whose class does not exist in the package.
        shadowOf(app.getPackageManager()).addOrUpdateActivity(missing);
        MakeFriendsApplication.packageCheckError = -1;
        ShadowProcess.clearKilledProcesses();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        nm.cancelAll();

        new ApplicationProxy(MakeFriendsApplication.instance()).initializeServices();

        assertEquals(1, MakeFriendsApplication.packageCheckError);
        assertFalse(common.contains(checkKey));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // nothing after the check ran: the X5 kernel's set-up was not handed on
        assertTrue(app.getSystemService(JobScheduler.class).getAllPendingJobs().isEmpty());
        // get(0) is this start's notification, since all notifications were cancelled before it.
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.tip_package_not_integrity),
                shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
