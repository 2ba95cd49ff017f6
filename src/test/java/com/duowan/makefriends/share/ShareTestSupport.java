/*
 * Provides static helpers shared by the share tests. startApp must come first in each setup: it
 * creates the app delegate on the Robolectric application and starts the task scheduler the models
 * use. install, secretsArrive and answerWith play out outside events: an app appearing on the
 * device, the secret provider's callback, and a platform app's answer. idle and waitFor run queued
 * main-looper work, so that the effects show before assertions.
 */
package com.duowan.makefriends.share;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.provider.app.callback.IAppSecretCallback;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.scheduler.TaskScheduler;
import com.duowan.xunhuan.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * What the share tests share: the app's delegate as the Tinker shell makes it, the platform apps
 * "installed" on the device, the secret provider's answer, and waiting for the main thread.
 */
final class ShareTestSupport {
    /**
     * Used as WeChat's installed version code; the tests that install WeChat with it expect the
     * share to go through.
     */
    static final int WECHAT_SUPPORTED_API = 553779201;

    private ShareTestSupport() {
    }

    /** What the start does for these tests: the app's delegate and the task scheduler. */
    static Application startApp() {
        Application app = RuntimeEnvironment.getApplication();
        // The instance is not kept here; tests later reach it through
        // MakeFriendsApplication.instance().
        new MakeFriendsApplication(app, 0, false, 0L, 0L, new Intent());
        TaskScheduler.init();
        return app;
    }

    static void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        // Adds the package to Robolectric's package manager, so lookups by name find it with this
        // version code.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The secret provider tells the models that the app's secrets are ready. */
    static void secretsArrive() {
        Transfer.getObserver(IAppSecretCallback.class).onSecretCallback();
        // Runs what the models post in reaction to the callback.
        idle();
    }

    /** A platform app answers by starting the share screen with its answer as extras. */
    static ShareTestActivity answerWith(Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareTestActivity.class).putExtras(extras);
        // Each answer builds and sets up a new ShareTestActivity, running its full start with the
        // extras.
        return Robolectric.buildActivity(ShareTestActivity.class, intent).setup().get();
    }

    static void idle() {
        // Runs every task queued on the main looper, including ones queued while it runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background work posts back to it). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Sets a ten-second deadline; each pass idles the looper and then sleeps 10 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so a condition that holds at the last
        // moment still passes.
        assertTrue("timed out", condition.call());
    }

    static String latestToastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        // Reads the text from the custom view's tv_toast rather than from the toast itself.
        return ((TextView) view.findViewById(R.id.tv_toast)).getText().toString();
    }
}
