/*
 * Checks the application's start under Robolectric, where the application is an AppEntry wrapped
 * by MakeFriendsApplication. The tests cover the singletons and context the start publishes, the
 * task scheduler's background thread and main-thread callback, and file logging. They also cover
 * the services started and their order, receiver release on onTerminate, the early stop after too
 * many start-up crashes, and network changes reaching two kinds of observers.
 */
package com.duowan.makefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.duowan.makefriends.common.NetworkChangeCallbacks;
import com.duowan.makefriends.common.appdir.api.IAppDirApi;
import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.room.RoomModel;
import com.duowan.makefriends.scheduler.TaskScheduler;
import com.duowan.makefriends.vl.NetWorkConnetChangedCallback;
import com.duowan.makefriends.vl.NetWorkConnetChanged_EventArgs;
import com.duowan.makefriends.vl.VLApplication;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.andfix.patch.PatchService;
import com.yy.sdk.patchsdk.AppEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MakeFriendsApplicationTest {

    @Test
    public void appEntryStartsTheAppAndItsServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The same object must be the AppEntry, the application MakeFriendsApplication returns and
        // AppContext's context, and VLApplication.instance() must be the wrapper itself.
        assertTrue(app instanceof AppEntry);
        MakeFriendsApplication mf = MakeFriendsApplication.instance();
        assertSame(app, mf.getApplication());
        assertSame(mf, VLApplication.instance());
        assertSame(app, AppContext.getApplicationContext());

        // the task scheduler runs work off the main thread and hands the result back
        final List<String> results = new ArrayList<>();
        TaskScheduler.execute(new TaskScheduler.Task<String>() {
            @Override
            public String doInBackground() {
                // Runs off the main thread, so the name returned is that of the scheduler's worker
                // thread.
                return Thread.currentThread().getName();
            }

            @Override
            public void onSuccess(String threadName) {
                results.add(threadName);
            }
        });
        // Polls up to 50 times at 20 ms, about one second, idling the main looper each round so
        // onSuccess can run; it stops as soon as a result is in.
        for (int i = 0; i < 50 && results.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, results.size());
        assertTrue(results.get(0).startsWith("werewolf thread"));

        // logging was bound to the app's log folder
        SLog.info("StartCheck", "started %d", 1);
        File log = new File(Transfer.getHub(IAppDirApi.class).getLogDir(), "app.log");
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("StartCheck: started 1"));

        // the start ran the patch check, then the services' set-up started the keep-alive service
        assertEquals(PatchService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(AliveService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void theShellsTerminateSignalLetsTheRoomsReceiversGo() {
        Application app = RuntimeEnvironment.getApplication();
        RoomModel.instance().registerHeadsetPlugReceiver();
        // registerHeadsetPlugReceiver registers on the application; onTerminate must then remove
        // it.
        assertTrue(hasReceiverFor(app, Intent.ACTION_HEADSET_PLUG));

        app.onTerminate();
        assertFalse(hasReceiverFor(app, Intent.ACTION_HEADSET_PLUG));
    }

    private static boolean hasReceiverFor(Application app, String action) {
        // Returns true on the first registered receiver whose filter lists the action.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            IntentFilter filter = wrapper.getIntentFilter();
            if (filter.hasAction(action)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anAppThatCrashedAtItsStartTooOftenSetsUpNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // the crash report's counter found more start-up crashes than it allows
        app.getSharedPreferences("makefriends", Context.MODE_PRIVATE).edit().putBoolean("appCrashToMaxCount", true).commit();
        // Set to -1 so that an untouched value shows init returned before the integrity check
        // could set it.
        MakeFriendsApplication.packageCheckError = -1;
        MakeFriendsApplication again = new MakeFriendsApplication(app, 0, false, 0, 0, null);

        // init returns false and tells the user with a toast.
        assertFalse(again.init());
        assertEquals(-1, MakeFriendsApplication.packageCheckError);
        assertEquals("异常退出次数过多，请尝试重新安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLostConnectionReachesTheNetworkObservers() {
        final List<NetWorkConnetChanged_EventArgs> changes = new ArrayList<>();
        NetWorkConnetChangedCallback observer = new NetWorkConnetChangedCallback() {
            @Override
            public void onNetWorkChange(NetWorkConnetChanged_EventArgs eventArgs) {
                changes.add(eventArgs);
            }
        };
        // Two observers: one registered through Transfer for NetWorkConnetChangedCallback, one
        // through NotificationCenter for NetworkChangeCallbacks; both are removed before the
        // assertions.
        Transfer.register(observer);
        final List<Boolean> states = new ArrayList<>();
        NetworkChangeCallbacks appObserver = new NetworkChangeCallbacks() {
            @Override
            public void onNetWorkStateChanged(boolean connected) {
                states.add(connected);
            }
        };
        NotificationCenter.INSTANCE.addObserver(appObserver);
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The first broadcast goes out with Robolectric's default active network, which the states
        // list records as connected.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();

        // The active network then becomes a disconnected Wi-Fi link and a second broadcast is
        // sent; each broadcast is delivered when the main looper is idled.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        Transfer.unregister(observer);
        NotificationCenter.INSTANCE.removeObserver(appObserver);

        // the app's own receiver (NetworkBroadcast) tells each change, connected first
        assertEquals(2, states.size());
        assertTrue(states.get(0));
        assertTrue(!states.get(1));
        NetWorkConnetChanged_EventArgs last = changes.get(changes.size() - 1);
        // The last change reports a now-state of 0, coming from a different, non-zero earlier
        // state.
        assertEquals(0, last.getNowState());
        assertTrue(last.getLastState() != 0);
    }
}
