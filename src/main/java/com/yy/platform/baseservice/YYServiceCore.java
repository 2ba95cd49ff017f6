/*
 * Process-wide entry point of a native service SDK. It loads the native libraries and prepares a
 * worker thread, local store, reporter and HttpDNS. It then initializes the native library, builds
 * the shared Channel, starts the connection and listens for connectivity changes. State is held in
 * static fields, and the public init and teardown methods are synchronized. init, initWithGSLB and
 * nativeInit each add one to a reference count that deInit takes back, and full teardown happens
 * only when that count reaches zero. A single private instance is passed to native code as its sdk
 * object and exposes the DNS, store, hdid and log methods. NetworkMonitor caches the current
 * network type and reports changes to the channel, while StatusNotifier fans channel status out to
 * registered listeners.
 */
package com.yy.platform.baseservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.yy.gslbsdk.HttpDnsService;
import com.yy.platform.baseservice.store.LocalStore;
import com.yy.platform.baseservice.profile.LogProfile;
import com.yy.platform.baseservice.profile.ServiceProfileFactory;
import com.yy.platform.baseservice.utils.LoadLibraryUtils;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import lib.service.core.internal.report.Reporter;
import lib.service.core.internal.profile.DefaultProfileFactory;

public class YYServiceCore {

    /**
     * The live channel: null before initialization and after deInit. While it exists, later init
     * calls only add a listener.
     */
    private static Channel channel;
    /**
     * 上下文
     */
    private static Context appContext;
    public static String TAG = "YYSDK_S";
    /**
     * 状态：-1，未初始化 0，正在初始化，1，完成SDK初始化，但本地库未初始化，2，本地库已初始化
     */
    private static int state = -1;
    /**
     * 日志
     */
    private static LogProfile.ILog logger = new DefaultProfileFactory.DefaultLog();
    /**
     * 是否使用transsdk
     */
    private static boolean useTrans = true;
    /**
     * Created eagerly so its monitor and notifier exist before any init call; it is the object
     * passed to the native init and deinit functions.
     */
    private static YYServiceCore instance = new YYServiceCore();
    /**
     * ab test
     */
    private static int abTest = 1;
    /**
     * 上报区名
     */
    private static String reportRegion = "";
    /**
     * Replacement handed out by getInstance after releaseChannel; it stays null until the first
     * release, so getInstance returns null before any init.
     */
    private static Channel fallbackChannel;
    /**
     * Worker thread handler shared by every channel created here, including the fallback.
     */
    private static Handler handler;
    /**
     * Either the caller's factory or a DefaultProfileFactory built on the app context; assigned
     * only when initInternal builds the channel.
     */
    private static ServiceProfileFactory profileFactory;
    /**
     * 初始化计数
     */
    private static int initCount = 0;
    private static HttpDnsService httpDnsService;
    /**
     * Cached resolution of a fixed domain from initHttpDns; dnsResolve returns it first and
     * replaces it after each lookup.
     */
    private static lib.service.dns.DnsResult dnsResult;
    private NetworkMonitor networkMonitor = null;
    private StatusNotifier statusNotifier = null;

    private YYServiceCore() {
        statusNotifier = new StatusNotifier();
        networkMonitor = new NetworkMonitor();
    }

    /**
     * 流程：
     * 1、准备网络监听、工作线程和dns
     * 2、加载本地库并初始化
     * 3、创建通道
     * 4、开始连接
     */
    private static synchronized IChannel initInternal(boolean nativeLib, Context context, long peerId, String userInfo,
            ServiceProfileFactory profileFac, IChannelListener.IChannelStatusNotify statuNotify) {
        // Only an entry with no channel builds one. Once a channel exists, a repeat call just adds
        // the status listener and returns the same channel, ignoring the other arguments.
        if (channel == null) {
            state = 0;
            appContext = context;
            instance.networkMonitor.setContext(context);
            // The worker thread is started before its handler is fetched; that handler is then
            // given to every channel built here.
            lib.service.core.internal.thread.WorkerThread.start();
            handler = lib.service.core.internal.thread.WorkerThread.getHandler();
            // The store is initialized with peerId here; hdid and the DNS store methods below read
            // from it.
            LocalStore.INSTANCE.init(appContext, peerId);

            // Reporter gets the abTest and reportRegion values current at this moment, so their
            // setters must run before init.
            Reporter.getInstance().start(abTest, reportRegion, instance.networkMonitor);
            initHttpDns();

            // Defaults used when the profile gives no host or port: an empty host and port 0.
            String channelHost = "";
            int channelPort = 0;
            // Log modes: 1 uses the profile's ILog, 2 writes to the profile's log path, and 3
            // (default) writes under the app files directory.
            int logMode = 3;
            boolean logCatOut = false;
            String logPath = "";

            LogProfile.ILog log = null;
            if (profileFac == null) {
                profileFactory = new DefaultProfileFactory(appContext);
            } else {
                profileFactory = profileFac;
            }
            // Example: a profile whose getLog() is null and whose logPath() is "/data/x" gives
            // mode 2 with that path; an empty path leaves mode 3.
            if (profileFactory.logProfile() != null) {
                if (profileFactory.logProfile().getLog() != null) {
                    logMode = 1;
                    log = profileFactory.logProfile().getLog();
                } else if (profileFactory.logProfile().logPath() != null && !profileFactory.logProfile().logPath()
                        .isEmpty()) {
                    logMode = 2;
                    logPath = profileFactory.logProfile().logPath();
                }
                logCatOut = profileFactory.logProfile().isLogCat();
            }

            if (logMode == 3) {
                logPath = appContext.getFilesDir().getAbsolutePath() + DefaultProfileFactory.LOG_DIR;
            }

            if (profileFactory.channelProfile() != null && profileFactory.channelProfile().ipAddress() != null) {
                channelHost = profileFactory.channelProfile().ipAddress();
            }

            if (profileFactory.channelProfile() != null) {
                channelPort = profileFactory.channelProfile().ipPort();
            }

            // A profile logger replaces the static logger, so log() output goes to it from now on.
            if (log != null) {
                logger = log;
            }
            // These strings become bytes in the platform default charset for the native call, and
            // the same bytes are turned back into strings for initReport.
            byte[] appName = getAppName(appContext).getBytes();
            byte[] appVersion = getAppVersion(appContext).getBytes();
            byte[] loginVer = version().getBytes();
            byte[] loginUserInfo = userInfo == null ? "".getBytes() : userInfo.getBytes();

            boolean isInitLibOk;
            // State 1 is set before any library loading, so deInit still counts this
            // initialization even if loading fails.
            state = 1;
            //0加载库失败
            //1成功，但未初始化
            //2已初始化
            if (nativeLib) {
                isInitLibOk = true;
            } else {
                //加载本地库
                isInitLibOk = loadNativeLibraries(context);
            }
            if (isInitLibOk) {
                try {
                    // Detects the network once if it was never checked, so netCode reflects the
                    // current connection: wifi gives 1, mobile 2, anything else 0.
                    instance.networkMonitor.getNetworkTypeOrInit();
                    int netCode = NetworkMonitor.getNetworkCode(instance.networkMonitor);
                    // With an external logger the native side gets no log path; otherwise the
                    // chosen path is passed along with the logcat flag.
                    if (log != null) {
                        //外部日志
                        initLibraryLogger(instance, appName, appVersion, loginVer, peerId, loginUserInfo, netCode,
                                logCatOut, useTrans, abTest);
                    } else {
                        //内部日志
                        initLibrary(instance, appName, appVersion, loginVer, peerId, loginUserInfo, netCode,
                                logPath.getBytes(), logCatOut, useTrans, abTest);
                    }
                    // State 2 marks that deInit must call deInitLibrary.
                    state = 2;
                    channel = createChannel(peerId, netCode, logger, true);
                } catch (Throwable e) {
                    Log.e(TAG, "init yyservicesdk failed");
                    log("init yyservicesdk failed");
                    channel = createChannel(peerId, 0, logger, false);
                    isInitLibOk = false;
                }
            } else {
                // Library loading failed, so a plain Java channel is used and nothing native is
                // called.
                channel = createChannel(peerId, 0, logger, false);
            }
            // Reporting is set up on both the native-backed and the plain channel.
            channel.initReport(peerId, new String(appName), new String(appVersion), new String(loginVer));

            // Listener registration, connection and the connectivity receiver happen only when the
            // library is usable; on failure the caller's listener is never added.
            if (isInitLibOk) {
                // The channel already exists at this point, so addListener reports its current
                // status to the new listener at once.
                instance.statusNotifier.addListener(statuNotify);
                channel.startConnect(channelHost, channelPort, instance.statusNotifier);
                instance.networkMonitor.register();
            }
        } else {
            instance.statusNotifier.addListener(statuNotify);
        }

        return channel;
    }

    public static LogProfile.ILog getLogger() {
        return logger;
    }

    /**
     * Only a native-backed channel is passed to newChannel with the network code; otherwise it is
     * a Java object wrapping the handler and log.
     */
    private static Channel createChannel(long peerId, int netCode, LogProfile.ILog log, boolean boolSdk) {
        Channel chan = new Channel(handler, log, boolSdk);
        if (boolSdk) {
            newChannel(chan, netCode);
        }
        return chan;
    }

    private static native int newChannel(Channel chan, int netCode);

    /**
     * Reads the label from labelRes; any exception, such as an app with no label resource, yields
     * an empty string.
     */
    private static String getAppName(Context context) {
        String applicationName = "";
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            int stringId = applicationInfo.labelRes;
            String appLabelName = context.getResources().getString(stringId);
            if (null != appLabelName) {
                applicationName += appLabelName;
            }
        } catch (Throwable ex) {

        }
        return applicationName;
    }

    public static Channel getChannel() {
        return channel;
    }

    /**
     * Returns this package's versionName, or an empty string when it is null or the lookup throws.
     */
    private static String getAppVersion(Context context) {
        String version = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);

            String versionName = packageInfo.versionName;
            if (null != versionName) {
                version += versionName;
            }
        } catch (Throwable ex) {

        }
        return version;
    }

    /**
     * 初始化dns service
     */
    private static void initHttpDns() {
        // Reuses an existing HttpDnsService, so a service created earlier, for example by
        // initWithGSLB, is not replaced.
        try {
            if (HttpDnsService.getService() == null) {
                //初始化httpdns
                httpDnsService = HttpDnsService.createService(appContext, "servicesdk", null, "", "");
            } else {
                httpDnsService = HttpDnsService.getService();
            }

            // The fixed domain is resolved up front so dnsResolve has a cached answer; failures
            // are only logged and leave dnsResult unchanged.
            dnsResult = httpDnsService.resolve(new String("aplbs.service.example"));
        } catch (Throwable ex) {
            log("ex:" + ex.getLocalizedMessage());
        }

    }

    /**
     * 加载动态库
     */
    private static boolean loadNativeLibraries(Context context) {
        // Loads crypto, ssl, c++_shared and then yyservicesdk. Only a failure of yyservicesdk
        // makes the result false; failures of the three earlier libraries are only logged.
        boolean libOk = true;
        if (!LoadLibraryUtils.loadLibrary(context, "crypto.1.1")) {
            //加不成功，加入日志记录
            Log.e(TAG, "load crypto failed");
            log("load crypto failed");
        }
        if (!LoadLibraryUtils.loadLibrary(context, "ssl.1.1")) {
            //加不成功，加入日志记录
            Log.e(TAG, "load ssl failed");
            log("load sll failed");
        }
        if (!LoadLibraryUtils.loadLibrary(context, "c++_shared")) {
            //加不成功，加入日志记录
            Log.e(TAG, "load c++_shared failed");
            log("load c++_shared failed");
        }
        if (!LoadLibraryUtils.loadLibrary(context, "yyservicesdk")) {
            //加不成功，加入日志记录
            Log.e(TAG, "load yyservicesdk failed");
            log("load yyservicesdk failed");
            libOk = false;
        }
        return libOk;
    }

    /**
     * 释放channel的内存
     */
    private static int releaseChannel() {
        // After release, a fresh fallback channel on the same handler takes the channel's place,
        // so getInstance keeps returning an object. Returns -1 if no channel was open.
        if (channel != null) {
            channel.release();
            channel = null;
            fallbackChannel = new Channel(handler, logger);
            return 0;
        }
        return -1;
    }

    /**
     * Reference-counted teardown. It returns the remaining count while that count is above zero, 0
     * after a full release, -2 if state is below 1, and -3 if anything throws. Example: after two
     * init calls, the first deInit returns 1 and releases nothing; the second releases everything
     * and returns 0.
     */
    public static synchronized int deInit() {
        try {
            boolean isMain = isCurrentMain();
            Log.i(TAG, "deInit yyservicesdk current state:" + state + ",isMain=" + (isMain ? "true" : "false"));
            if (state >= 1) {
                initCount--;
                Log.i(TAG, "deInit after yyservicesdk times:" + initCount);
                if (initCount > 0) {
                    return initCount;
                }
                //开始释放内存资源
                if (state == 2) {
                    deInitLibrary(instance);
                }
                releaseChannel();
                Reporter.getInstance().stop();
                // The worker thread quits after the channel and reporter are stopped, and state
                // returns to -1 so a later init starts over.
                lib.service.core.internal.thread.WorkerThread.quit();
                Log.i(TAG, "deInit yyservicesdk success");
                state = -1;
                return 0;
            }
            return -2;
        } catch (Throwable ex) {
            Log.i(TAG, "deInit ex:" + ex.getMessage());
            return -3;
        }
    }

    /**
     * Variant used when an external logger is set; it takes no log path.
     */
    private static native int initLibraryLogger(Object sdk, byte[] clientName, byte[] clientVersion,
            byte[] loginSdkVersion, long peerId, byte[] userInfo,
            int netState, boolean logCatOut, boolean istrans, int abtest);

    private static native int deInitLibrary(Object sdk);

    public static native long increaseId();

    /**
     * 初始化
     */
    public static synchronized IChannel init(Context context, long peerId, String userInfo,
            ServiceProfileFactory profileFactory,
            IChannelListener.IChannelStatusNotify statusNotify) {
        // Counted before anything else, so every call, even one that returns the existing channel,
        // needs a matching deInit.
        initCount++;
        Log.i(TAG, "init yyservicesdk times:" + initCount);
        boolean loadLib = false;
        // Libraries are loaded early only when the profile supplies its own ILog, so JNI logging
        // can be switched on before native init runs.
        if (profileFactory != null && (profileFactory.logProfile() != null && profileFactory.logProfile().getLog() != null)) {
            // Only the default logger is swapped; an external logger installed by an earlier call
            // is kept.
            if (logger != null && logger instanceof DefaultProfileFactory.DefaultLog) {
                //外部日志，重置掉
                logger = profileFactory.logProfile().getLog();
            }
            //提前加载库
            loadLib = loadNativeLibraries(context);
            // If loading failed, loadLib stays false and initInternal tries loading again.
            if (loadLib) {
                enableJNILog();
            }
        }

        return initInternal(loadLib, context, peerId, userInfo, profileFactory, statusNotify);
    }

    private static native int enableJNILog();

    /**
     * Variant used by nativeInit; it takes neither a log path nor a logcat flag.
     */
    private static native int initLibraryFromNative(Object sdk, byte[] clientName, byte[] clientVersion,
            byte[] loginSdkVersion, long peerId,
            byte[] userInfo, int netState, boolean istrans, int abtest);

    private static native int initLibrary(Object sdk, byte[] clientName, byte[] clientVersion, byte[] loginSdkVersion,
            long peerId, byte[] userInfo,
            int netState, byte[] logPath, boolean logCatOut, boolean istrans, int abtest);

    /**
     * 独立初始化，模块SDK
     */
    public static synchronized IChannel initWithGSLB(Context context, long peerId, String userInfo,
            ServiceProfileFactory profileFactory, IChannelListener.IChannelStatusNotify statusNotify) {

        // Counted like init, even when the existing channel is returned.
        initCount++;
        Log.i(TAG, "init WithGSLB yyservicesdk times:" + initCount);
        boolean loadLib = false;
        if (profileFactory != null && (profileFactory.logProfile() != null && profileFactory.logProfile().getLog() != null)) {
            if (logger != null && logger instanceof DefaultProfileFactory.DefaultLog) {
                //外部日志，重置掉
                logger = profileFactory.logProfile().getLog();
            }
            //提前加载库
            loadLib = loadNativeLibraries(context);
            if (loadLib) {
                enableJNILog();
            }
        }
        // When no channel exists, an HttpDnsService is created from the caller's context before
        // initInternal, where initHttpDns finds and reuses it.
        if (channel == null) {
            if (HttpDnsService.getService() == null) {
                //初始化httpdns
                HttpDnsService.createService(context, "servicesdk", null, "", "");
            }
            return initInternal(loadLib, context, peerId, userInfo, profileFactory, statusNotify);
        }
        // With a channel already present, only the listener is added, as in initInternal.
        instance.statusNotifier.addListener(statusNotify);

        return channel;
    }

    /**
     * 是否在主线程工作
     */
    public static synchronized boolean isCurrentMain() {
        // True when called on the main looper's thread; deInit only logs the result.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Stores the context for later use by nativeInit and loads the libraries, ignoring whether
     * yyservicesdk loaded.
     */
    public static synchronized void loadLib(Context context) {
        appContext = context;
        //加载库
        loadNativeLibraries(context);
    }

    /**
     * 加载库，用了transsdk的情况下
     */
    public static synchronized void loadSharedLib(Context context) {
        // The gnustl_shared result is not checked; if YYAccessTransSDK fails to load, the
        // remaining libraries are not loaded.
        appContext = context;
        //加载库
        LoadLibraryUtils.loadLibrary(context, "gnustl_shared");
        if (!LoadLibraryUtils.loadLibrary(context, "YYAccessTransSDK")) {
            //加不成功，加入日志记录
            Log.e(TAG, "load YYAccessTransSDK failed");
            log("load YYAccessTransSDK failed");
            return;
        }
        loadNativeLibraries(context);
    }

    public static void log(String msg) {
        // Output is posted to the worker thread, and the logger is read when the task runs, so a
        // logger set after posting still receives the message. A throwing logger only produces a
        // logcat warning.
        lib.service.core.internal.thread.WorkerThread.post(new Runnable() {
            @Override
            public void run() {
                try {
                    getLogger().outputLog(msg);
                } catch (Throwable ex) {
                    Log.w(TAG, "ex:" + ex.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * 直接初始化
     */
    public static synchronized boolean nativeInit(long peerId, String region, String serverIP, int serverPort,
            boolean useTransSdk) {
        // useTrans is set from the argument before native init reads it.
        setUseTrans(useTransSdk);
        // Counted even when a channel already exists and false is returned, so that call also
        // needs a deInit.
        initCount++;
        Log.i(TAG, "init nativeInit yyservicesdk times:" + initCount);
        if (channel == null) {
            // This path skips state 0 and loads no libraries, so they must already be loaded, for
            // example through loadLib or loadSharedLib.
            state = 1;
            // appContext is not assigned here; it comes from an earlier loadLib, loadSharedLib or
            // init call.
            instance.networkMonitor.setContext(appContext);
            lib.service.core.internal.thread.WorkerThread.start();
            handler = lib.service.core.internal.thread.WorkerThread.getHandler();
            LocalStore.INSTANCE.init(appContext, peerId);
            Reporter.getInstance().start(abTest, reportRegion, instance.networkMonitor);
            initHttpDns();
            // Replaces any previous logger with a fresh default one.
            logger = new DefaultProfileFactory.DefaultLog(false);
            String clientName = getAppName(appContext);
            byte[] appName = clientName.getBytes();
            String clientVersion = getAppVersion(appContext);
            byte[] appVersion = clientVersion.getBytes();
            byte[] loginVer = version().getBytes();
            // The region argument is what the native side receives as userInfo, with null sent as
            // empty bytes.
            byte[] userInfo = region == null ? "".getBytes() : region.getBytes();

            try {
                instance.networkMonitor.getNetworkTypeOrInit();
                int netCode = NetworkMonitor.getNetworkCode(instance.networkMonitor);
                //直接以POC模式初始化
                initLibraryFromNative(instance, appName, appVersion, loginVer, peerId, userInfo, netCode, useTrans,
                        abTest);
                state = 2;
                channel = createChannel(peerId, netCode, logger, true);
            } catch (Throwable ex) {
                Log.e(TAG, "initSDK FromNative failed:" + ex.getMessage());
                log("initSDK FromNative failed:" + ex.getMessage());
                channel = createChannel(peerId, 0, logger, false);
            }

            Log.i(TAG, "initSDK FromNative success:appVer=" + clientVersion + ",region=" + region + ",testip="
                    + serverIP);
            log("initSDK FromNative success:appVer=" + clientVersion + ",region=" + region + ",testip="
                    + serverIP);

            channel.initReport(peerId, clientName, new String(appVersion), new String(loginVer));
            channel.startConnect(serverIP, serverPort, instance.statusNotifier);
            instance.networkMonitor.register();
            return true;
        }
        // false means a channel already existed, and nothing but the count changed.
        return false;
    }

    public static synchronized void setABTest(int abTest) {
        YYServiceCore.abTest = abTest;
    }

    /**
     * null is stored as an empty string.
     */
    public static synchronized void setReportRegion(String region) {
        YYServiceCore.reportRegion = region;
        if (region == null) {
            YYServiceCore.reportRegion = "";
        }
    }

    public static synchronized void setUseTrans(boolean use) {
        useTrans = use;
    }

    /**
     * Returns the live channel, or the fallback after deInit; returns null before the first init.
     */
    public static synchronized IChannel getInstance() {
        if (channel == null) {
            return fallbackChannel;
        }
        return channel;
    }

    /**
     * Sent to native init as loginSdkVersion and to initReport.
     */
    public static String version() {
        return "3.7.0";
    }

    /**
     * Returns the cached result whenever it holds at least one IP, regardless of domain; otherwise
     * it resolves domain now. Either way, the cache is then replaced by a fresh lookup of domain.
     * Example: with the cache holding [a] from the fixed domain, a call for d returns [a] and the
     * cache becomes d's result.
     */
    public String[] dnsResolve(byte[] domain) {
        String[] ip = new String[0];

        try {
            if (dnsResult != null && dnsResult.ips != null && dnsResult.ips.length > 0) {
                ip = dnsResult.ips;
            } else {
                lib.service.dns.DnsResult result = httpDnsService.resolve(new String(domain));
                if (result != null && result.ips != null) {
                    ip = result.ips;
                }
            }
            //更新缓存的dns结果
            dnsResult = httpDnsService.resolve(new String(domain));
        } catch (Throwable e) {
            log("ex:" + e.getLocalizedMessage());
        }
        return ip;
    }

    /**
     * Reachable through the singleton that native init receives as sdk; both store methods
     * delegate to LocalStore.
     */
    public int dnsStoreFlush(String[] ips) {
        return LocalStore.INSTANCE.flushDns(ips);
    }

    public String[] dnsStoreLoad() {
        return LocalStore.INSTANCE.loadDns();
    }

    /**
     * Returns the stored hdid bytes, or empty bytes if the store throws.
     */
    public byte[] hdid() {
        try {
            return LocalStore.INSTANCE.getHdid().getBytes();
        } catch (Throwable ex) {
            log("ex:" + ex.getMessage());
        }
        return "".getBytes();
    }

    /**
     * Routes native log text through log(), decoding the bytes with the platform default charset.
     */
    public void nativeLog(byte[] out) {
        log(new String(out));
    }

    /**
     * Broadcast receiver that caches the active network type and state and, on connectivity
     * broadcasts, tells the channel when the type has changed.
     */
    public static class NetworkMonitor extends BroadcastReceiver {

        /**
         * -100 means not yet checked and -1 means no usable network; any other value is a
         * ConnectivityManager type.
         */
        private int networkType = -100;
        /**
         * Seconds since the epoch of the last type change.
         */
        private long lastChangeTime = 0;
        private int changeCount = 0;
        /**
         * NetworkInfo.State ordinal from the last check: -1 when no network was found, -100 before
         * any check.
         */
        private int networkState = -100;
        private Context context = null;

        public static int getNetworkCode(NetworkMonitor monitor) {
            return monitor.mapTypeToCode();
        }

        /**
         * Only a CONNECTED active network updates networkType. Every other outcome (no manager, no
         * active network, a non-connected state or an exception) falls through and sets both
         * fields to -1. Example: a CONNECTING network records its ordinal, then ends with
         * networkState -1 and networkType -1.
         */
        private void updateNetworkState(Context context) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.getState() != null) {
                        NetworkInfo.State networkState = networkInfo.getState();
                        this.networkState = networkState.ordinal();
                        log("Network value is " + networkInfo.getType() + ",state=" + networkState);
                        if (networkState == NetworkInfo.State.CONNECTED) {
                            // The wifi and mobile branches store the same value the generic branch
                            // would; they differ only in the log line.
                            if (networkType == networkInfo.getType()) {
                                log("Network type not changed:" + networkType);
                                return;
                            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                                log("Network is TYPE_WIFI");
                                networkType = ConnectivityManager.TYPE_WIFI;
                                return;
                            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                                log("Network is TYPE_MOBILE");
                                networkType = ConnectivityManager.TYPE_MOBILE;
                                return;
                            }
                            networkType = networkInfo.getType();
                            log("Network is :" + networkType);
                            return;
                        }
                    }
                }
            } catch (Throwable ex) {
                log("Network ex:" + ex.getMessage());
            }
            this.networkState = -1;
            networkType = -1;
            log("Network is invalidate");
        }

        /**
         * Compares the type before and after a refresh; only a change is counted and reported.
         * Example: a switch from mobile to ethernet sends 2 to the channel even though
         * mapTypeToCode gives 0 for ethernet, and losing the network (-1) sends 0.
         */
        private void checkNetworkChange() {
            int current = networkType;
            updateNetworkState(context);
            try {
                if (current != networkType) {
                    changeCount++;
                    lastChangeTime = System.currentTimeMillis() / 1000;
                    log("Network type changed,previous status:" + current);
                    if (getChannel() != null) {
                        if (networkType == ConnectivityManager.TYPE_WIFI) {
                            //wifi
                            getChannel().onNetworkChange(1);
                        } else if (networkType >= 0) {
                            //非wifi网络
                            getChannel().onNetworkChange(2);
                        } else {
                            //无网络
                            getChannel().onNetworkChange(0);
                        }
                    }
                }
            } catch (Throwable ex) {
                log("Network checkNotifyNetworkChange ex:" + ex.getMessage());
            }
        }

        /**
         * Example: TYPE_WIFI gives 1, TYPE_MOBILE gives 2, and -1, -100 or any other type gives 0.
         */
        private int mapTypeToCode() {
            if (networkType == ConnectivityManager.TYPE_WIFI) {
                return 1;
            } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
                return 2;
            }
            return 0;
        }

        /**
         * Reads the live type without changing networkType; networkState takes the ordinal for any
         * state, not only CONNECTED. With no active network, it sets networkState to -1 and
         * returns the cached type.
         */
        public int queryNetworkType() {
            int current = networkType;
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.getState() != null) {
                        NetworkInfo.State networkState = networkInfo.getState();
                        this.networkState = networkState.ordinal();
                        current = networkInfo.getType();
                        if (current == networkType) {
                        } else {
                            log("Network state type changed,previous status:" + networkType + ",now status:" + current);
                        }
                        return current;
                    }
                }
            } catch (Throwable ex) {
                log("Network state ex:" + ex.getMessage());
            }
            this.networkState = -1;
            log("Network state is invalidate,last type:" + current);
            return current;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public long getLastChangeTime() {
            return lastChangeTime;
        }

        public int getNetworkState() {
            return networkState;
        }

        /**
         * Refreshes only while networkType is still -100, so later calls return the cached value
         * that the receiver keeps current.
         */
        public int getNetworkTypeOrInit() {
            if (networkType == -100) {
                log("init to check Network");
                updateNetworkState(context);
            }

            return networkType;
        }

        public int getChangeCount() {
            return changeCount;
        }

        /**
         * setContext must have been called first, since the receiver is registered on that
         * context.
         */
        public void register() {
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(this, mFilter);
        }

        /**
         * The broadcast's context is not used; the refresh uses the context from setContext.
         */
        @Override
        public void onReceive(final Context context, Intent intent) {
            log("receive Network broadcast");
            checkNetworkChange();
        }
    }

    /**
     * Single notifier handed to the channel; it forwards each status to every registered listener.
     */
    public static class StatusNotifier implements IChannelListener.IChannelStatusNotify {

        /**
         * The copy-on-write set lets listeners be added while a dispatch is iterating, and it
         * ignores duplicate additions.
         */
        private Set<IChannelListener.IChannelStatusNotify> listeners = new CopyOnWriteArraySet<IChannelListener.IChannelStatusNotify>();

        /**
         * A listener added after the channel exists receives its current status at once; null is
         * ignored.
         */
        public void addListener(IChannelListener.IChannelStatusNotify lis) {
            if (lis != null) {
                listeners.add(lis);
                if (getChannel() != null) {
                    lis.onStatus(getChannel().getChannelStatus());
                }
            }
        }

        @Override
        public void onStatus(int status) {
            // The try wraps the whole loop, so a listener that throws stops delivery of this
            // status to the listeners after it.
            try {
                for (IChannelListener.IChannelStatusNotify listen : listeners) {
                    listen.onStatus(status);
                }
            } catch (Throwable ex) {
                Log.e(TAG, "init from native to notify status ex:" + ex.getMessage());
                log("init from native to notify status ex:" + ex.getMessage());
            }
        }
    }
}
