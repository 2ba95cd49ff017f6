/*
 * Checks that the proto SDK is told the app's foreground state: true when an activity comes up and
 * false once it stops while the process is ranked as cached. setUp brings up the proto manager,
 * clears the SDK's sent-request log and starts Background. appStatusSent then decodes the flags
 * from the log in send order. tearDown undoes the manager setup so each test begins from scratch.
 */
package com.duowan.makefriends;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.bratevik.base.Marshallable;
import com.bratevik.jni.YYSdk;
import com.bratevik.outlet.IProtoMgr;
import com.bratevik.outlet.LoginRequest;
import com.bratevik.outlet.SDKParam;
import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.framework.context.Background;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkBackgroundCoreImplTest {

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        // Running submitted tasks on the caller's thread makes each request reach YYSdk's log
        // before the triggering call returns. This is why the assertions need no waiting.
        IProtoMgr.instance().setExecutor(Runnable::run);
        SDKParam.AppInfo appInfo = new SDKParam.AppInfo();
        appInfo.appname = "xunhuan".getBytes();
        appInfo.appVer = "1.0".getBytes();
        IProtoMgr.instance().init(RuntimeEnvironment.getApplication(), appInfo);
        // Clearing after init ensures only requests made during the test are in the log, whatever
        // init itself sent.
        YYSdk.clearSentRequests();
        // Background is started last, after the proto manager is initialised and the log is empty.
        Background.INSTANCE.init();
    }

    @After
    public void tearDown() {
        // deInit then release reverses setUp's init, so the next test's setUp does not find a
        // running manager.
        IProtoMgr.instance().deInit();
        IProtoMgr.release();
    }

    /** The foreground flags of the app status requests sent, oldest first. */
    private static List<Boolean> appStatusSent() {
        List<Boolean> flags = new ArrayList<>();
        for (YYSdk.Request r : YYSdk.sentRequests()) {
            // Only requests whose module type matches LoginRequest and whose request type matches
            // AppStatusReq are decoded; everything else in the log is skipped.
            if (r.modType == LoginRequest.mtype && r.reqType == LoginRequest.AppStatusReq.rtype) {
                Marshallable m = new Marshallable();
                // The payload is unmarshalled and its first value is read as a boolean, which is
                // the foreground flag collected here.
                m.unmarshall(r.data);
                flags.add(m.popBool());
            }
        }
        return flags;
    }

    @Test
    public void theProtoSdkIsToldWhenTheAppComesToTheForegroundAndLeavesIt() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // setup() drives the activity to resumed, which must produce exactly one status request
        // with true.
        assertEquals(List.of(true), appStatusSent());

        // the system now ranks the app's process as cached: it is in the background
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // The process list is set before the activity stops, so any importance check made during
        // pause/stop already sees IMPORTANCE_CACHED.
        shadowOf(am).setProcesses(Collections.singletonList(process));
        screen.pause().stop();

        // The earlier true stays first and exactly one false follows; a duplicate true or a
        // missing false fails the list comparison.
        assertEquals(List.of(true, false), appStatusSent());
    }
}
