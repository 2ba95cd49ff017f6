/*
 * Start-up runs in two stages. onCreate does the work needed at every process start. init() is
 * guarded by a flag and a lock, so the heavier service setup happens at most once, and only after
 * the crash-loop check passes. The proxy that init creates is the state the memory and terminate
 * callbacks share; until then it is null and those callbacks only run the base handling.
 */
package com.duowan.makefriends;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.bratevik.outlet.IProtoMgr;
import com.duowan.makefriends.common.NetworkBroadcast;
import com.duowan.makefriends.framework.context.Background;
import com.duowan.makefriends.framework.rx.RxJavaErrorHandler;
import com.duowan.makefriends.patch.PatchModel;
import com.duowan.makefriends.scheduler.TaskScheduler;
import com.duowan.makefriends.sdk.LeakCanaryApi;
import com.duowan.makefriends.sdk.PatchSdkApi;
import com.duowan.makefriends.sdk.SystemApi;
import com.duowan.makefriends.sdk.UDBConstant;
import com.duowan.makefriends.sdkp.crashreport.CrashReportApi;
import com.duowan.makefriends.settings.log.ComposorLog;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.xunhuan.setting.KotlinCoroutineLog;
import com.garvato.core.config.model.PublessCore;

/**
 * The app's application logic, run by the Tinker shell com.yy.sdk.patchsdk.AppEntry as its
 * delegate. It is the one VLApplication: instance() of either class returns it.
 * onCreate starts the schedulers, logging, foreground/background tracking and the patch check,
 * and listens for network changes (NetworkBroadcast), then init() sets up the services unless the
 * splash screen is starting and will ask for it. Crash reports start first, the debug monitors
 * with the rest; the shell's memory and terminate signals are handed to the services
 * (ApplicationProxy).
 */
public class MakeFriendsApplication extends VLApplication {

    /** Used in the account binding page's address as the app's UDB id. */
    public static final String UDB_APP_ID = "APP_ID";

    /**
     * How the start's package checks ended: 0 passed, 1 dependency integrity failed, 2 INTERNET
     * permission missing, -1 not run yet.
     */
    public static int packageCheckError = -1;

    /**
     * The shell's start data goes to VLApplication unchanged.
     */
    public MakeFriendsApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                  long applicationStartElapsedTime, long applicationStartMillisTime,
                                  Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TaskScheduler.init();
        ComposorLog.INSTANCE.initLogging();
        // Crash reporting is set up here in onCreate, which lets init() later ask it whether the
        // app is in a crash loop.
        CrashReportApi.INSTANCE.init(getApplication());
        KotlinCoroutineLog.INSTANCE.setLoggingExceptionHandler();
        RxJavaErrorHandler.install();
        Background.INSTANCE.init();
        PublessCore.init();
        LeakCanaryApi.INSTANCE.initMonitors(getApplication());
        SystemApi.INSTANCE.installHttpCache(getApplication());
        PatchSdkApi.INSTANCE.fetchPatchUpdate(this);
        PatchModel.init(getApplication());
        SystemApi.INSTANCE.initAppOnLaunch(this);
        // CONNECTIVITY_ACTION broadcasts arrive whenever the network connection changes; they are
        // registered on the real Application object, not on this delegate.
        getApplication().registerReceiver(new NetworkBroadcast(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static MakeFriendsApplication instance() {
        // Returns the same object as VLApplication.instance(), only typed, so callers reach init()
        // and getHandler() without casting.
        return (MakeFriendsApplication) VLApplication.instance();
    }

    public static Context getContext() {
        return VLApplication.getContext();
    }

    /** Asks the runtime to collect garbage, for a caller that just ran out of memory. */
    public static void causeGC() {
        // Runtime.gc is only a request; the VM may collect later or not at all.
        Runtime.getRuntime().gc();
    }

    public Handler getHandler() {
        // The main-thread handler kept by VLApplication, under the name this app's callers use.
        return getMainHandler();
    }

    /**
     * Set once by init; it stays false when the crash-loop check stops the start, so a later call
     * runs that check again.
     */
    private boolean inited;
    /**
     * Created by init and read by the memory and terminate callbacks; it stays null until init
     * gets past the crash-loop check.
     */
    private ApplicationProxy proxy;

    /**
     * Sets up the app's services once, however many callers ask (the start, or the splash screen
     * that the start left it to), and starts the keep-alive service. False, setting up nothing,
     * when the app crashed at its start too often (CrashReportApi.handleCrashLoop): the start stops.
     */
    public synchronized boolean init() {
        // A second caller, such as the splash screen after the start, gets true without any setup
        // being repeated.
        if (inited) {
            return true;
        }
        // This check runs before inited is set, so a false result leaves nothing initialised and
        // the next call checks again.
        if (CrashReportApi.INSTANCE.handleCrashLoop(getApplication())) {
            return false;
        }
        // Set before the setup steps, so if one of them throws, later calls return true without
        // retrying the partly done setup.
        inited = true;
        IProtoMgr.instance().init(getApplication(), UDBConstant.Companion.getAppInfo());
        // From here on, foreground/background changes reach the AppBackgroundCallback observers;
        // activities started before this point are not counted.
        registerActivityLifecycleCallbacks(ActivityLifecycleCallbacksHelper.INSTANCE);
        proxy = new ApplicationProxy(this);
        proxy.initializeServices();
        startService(new Intent(getApplication(), AliveService.class));
        return true;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Memory pressure before init succeeds only runs the base handling.
        if (proxy != null) {
            proxy.clearImageCache();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (proxy != null) {
            // The system's trim level is passed on so the image cache can shrink by that level.
            proxy.trimImageCache(level);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (proxy != null) {
            proxy.unregisterReceivers();
            proxy.release();
        }
    }
}
