/*
 * Manages a native protocol SDK: an init overload copies the app data, builds mAppInfo, starts the
 * JNI layer in initsdk, creates the module objects, sends optional debug and login requests, and
 * then starts YYSdkService, the tracer and Hiido statistics. Outgoing requests pass through
 * sendRequest, which marshals them into a pooled buffer and hands the bytes to YYSdk. Native
 * callbacks come back through onEvent and are routed to a module by modType. mStartSdk and mInited
 * gate sending, so init must succeed before requests reach native code, and deInit resets both
 * flags. LBS and client config bytes are kept as Base64 strings in a private SharedPreferences
 * file.
 */
package com.bratevik.protomgr;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;
import android.util.SparseArray;

import com.dw.android.itna.DwItna;
import com.tortemex.tracer.Tracer;
import com.tortemex.tracer.shared.Options;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.StatisOption;
import com.yy.hiidostatis.defs.StatisAPI;
import com.bratevik.base.IYYAPICallback;
import com.bratevik.base.MshBuffer;
import com.bratevik.base.ProtoReq;
import com.bratevik.base.YYSdkService;
import com.bratevik.jni.YYSdk;
import com.bratevik.login.LoginImpl;
import com.bratevik.misc.ConfigLoader;
import com.bratevik.outlet.ILogin;
import com.bratevik.outlet.ISession;
import com.bratevik.outlet.ISvc;
import com.bratevik.outlet.LoginRequest;
import com.bratevik.outlet.SDKParam;
import com.bratevik.qosreport.QosReportImpl;
import com.bratevik.report.ReportImpl;
import com.bratevik.sess.SessionImpl;
import com.bratevik.svc.SvcImpl;
import com.bratevik.utils.HiidoMetricsHelper;
import com.bratevik.utils.YLog;

import java.net.MalformedURLException;
import java.util.Map;

/**
 * Implements the callbacks the native layer uses to reach Java: event delivery, anti-res data,
 * network info and the LBS and config caches.
 */
public class ProtoMgrImpl implements IYYAPICallback {
    //jni
    private YYSdk mSdkJni;
    /**
     * Static, so it is shared by every instance; each init overload overwrites it, and
     * getAppContext, getAntiRes and the service, tracer and Hiido setup read it.
     */
    private static Context mContext = null;
    private SessionImpl mSess = null;//session模块
    private LoginImpl mLogin = null; //login模块
    private SvcImpl mSvc = null;     //服务通道模块
    private ReportImpl mReport = null;
    private QosReportImpl mQosReport = null;
    //appdata
    private byte[] mAppName;//appname
    private byte[] mAppVer;//appver
    private SDKParam.AppInfo mAppInfo = null;//appinfo
    private byte[] mLogFilePath = null;//logpath
    private byte[] mLibFilePath = null;//libfilepath
    /**
     * Becomes true only at the end of a successful initsdk; while it is false, init retries and
     * sendRequest leaves its result at 255.
     */
    private boolean mInited = false;
    /**
     * Set at the start of each init overload and cleared by deInit; while it is false, sendRequest
     * returns 255 without touching anything.
     */
    private boolean mStartSdk = false;
    private long mTerminalType = 0;
    /**
     * Filled from YYSdk.getLocalSockPort after native init succeeds; until then it stays 0.
     */
    private int signalLocalPort = 0;
    /**
     * Entries are only ever added by setType2Icon, so a repeated call merges into the existing
     * entries rather than replacing them.
     */
    private SparseArray<byte[]> mType2Icon = new SparseArray<byte[]>();

    private YYSdkService mYYSdkService = null;
    private StatisAPI mStatisAPI = null;
    private HiidoMetricsHelper mHiidoMetrics = null;

    public ProtoMgrImpl() {
        mInited = false;
        mAppInfo = new SDKParam.AppInfo();
    }

    public HiidoMetricsHelper getHiidoMetricsHelper() {
        return mHiidoMetrics;
    }

    /**
     * Clears mStartSdk before the mInited check, so requests stop even when a call to init had
     * failed. Native deinit runs before the pool is released and before the module references are
     * dropped under the same lock that getLogin uses.
     */
    public void deInit() {
        mStartSdk = false;
        if (!mInited) {
            YLog.info("YYSDK", "deInit error, ProtoSDKMgrImpl is not initialized!!");
            return;
        }
        mInited = false;
        YYSdk.DeInitSDK();
        SignalByteBufferPool.release();

        if (mYYSdkService != null) {
            mYYSdkService.deInit();
        }

        synchronized (this) {
            YLog.info("YYSDK", "ProtoMgrImpl jni deInit");
            mLogin = null;
            mSess = null;
            mReport = null;
            mSvc = null;
            mSdkJni = null;
            mYYSdkService = null;
        }

        YLog.info("YYSDK", "protoMgrImp deinit success");
    }

    /**
     * Returns false for any id.
     */
    public Boolean loadMod(int id) {
        return false;
    }

    /**
     * Locks on this, the same monitor that the synchronized init overloads and deInit use. The
     * session, report, QoS and svc getters below create their objects lazily without locking.
     */
    public ILogin getLogin() {
        synchronized (this) {
            if (mLogin == null) {
                mLogin = new LoginImpl(this); //this->ProtoMgrImpl对象
            }
            return mLogin;
        }
    }

    public ISession getSess() {
        if (null == mSess) {
            mSess = new SessionImpl(this); //this->ProtoMgrImpl对象
        }
        return mSess;
    }

    public ReportImpl getReport() {
        if (null == mReport) {
            mReport = new ReportImpl(this); //this->ProtoMgrImpl对象
        }
        return mReport;
    }

    public QosReportImpl getQosReport() {
        if (null == mQosReport) {
            mQosReport = new QosReportImpl(this); //this->ProtoMgrImpl对象
        }
        return mQosReport;
    }

    /**
     * 获得服务通道对象
     *
     * @return 服务通道对象
     */
    public ISvc getSvc() {
        if (null == mSvc) {
            mSvc = new SvcImpl(this); //this->ProtoMgrImpl对象
        }
        return mSvc;
    }

    @Override
    public byte[] getAntiRes(byte[] ch, int option) {
        // Converts mAppName to a String, so an init overload must have set the app name before the
        // native layer calls this.
        return DwItna.exec(mContext, ch, new String(mAppName), option);
    }

    @Override
    public int getISPType() {
        return YYSdkService.getISPType(mContext);

    }

    @Override
    public void updateNetInfo() {
        YYSdkService.updateNetInfo(mContext);
    }

    /**
     * Assigned in initsdk, so every cache getter and setter below depends on init having reached
     * that step.
     */
    private SharedPreferences mLbsCache;

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void cacheLbsIp(int appId, byte[] buf) {
        // The key is the decimal form of the appId; for example, appId 15 is stored under "15".
        String key = "" + appId;
        String value = Base64.encodeToString(buf,
                Base64.DEFAULT);
        // From API 9 the edit is written asynchronously with apply; on older devices commit writes
        // it synchronously.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            YLog.info("YYSDK", "build version " + Build.VERSION.SDK_INT + " apply");
            mLbsCache.edit().putString(key, value).apply();
        } else {
            YLog.info("YYSDK", "build version " + Build.VERSION.SDK_INT + " commit");
            mLbsCache.edit().putString(key, value).commit();
        }
    }

    @Override
    public byte[] getLbsIp(int appId) {
        SharedPreferences sp = mLbsCache;
        YLog.info("YYSDK", "getLbsIp appId=" + appId);
        String key = "" + appId;
        // A missing key yields "", which decodes to a zero-length array, so callers get an empty
        // array rather than null.
        String value = sp.getString(key, "");
        byte[] data = Base64.decode(value,
                Base64.DEFAULT);
        return data;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void cacheDynDefLbs(byte[] buf) {
        SharedPreferences sp = mLbsCache;
        // The same fixed key is read by getDynDefLbs, so each call replaces the previous value.
        String key = "lbsDynDefaultLbs";
        String value = Base64.encodeToString(buf,
                Base64.DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            YLog.info("YYSDK", "build version " + Build.VERSION.SDK_INT + " apply");
            sp.edit().putString(key, value).apply();
        } else {
            YLog.info("YYSDK", "build version " + Build.VERSION.SDK_INT + " commit");
            sp.edit().putString(key, value).commit();
        }
    }

    @Override
    public byte[] getDynDefLbs() {
        SharedPreferences sp = mLbsCache;
        String key = "lbsDynDefaultLbs";
        String value = sp.getString(key, "");
        byte[] data = Base64.decode(value,
                Base64.DEFAULT);
        // Logs the decoded size; it is 0 when nothing has been cached yet.
        YLog.info("YYSDK", "getDynDefLbs data size=" + data.length);
        return data;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void cacheCliConfig(byte[] buf) {
        SharedPreferences sp = mLbsCache;
        // This key is shared with getCliConfig in the same preferences file as the LBS entries.
        String key = "clientConfig";
        String value = Base64.encodeToString(buf,
                Base64.DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            YLog.info("YYSDK", "build version " + Build.VERSION.SDK_INT + " apply");
            sp.edit().putString(key, value).apply();
        } else {
            YLog.info("YYSDK", "build version " + Build.VERSION.SDK_INT + " commit");
            sp.edit().putString(key, value).commit();
        }
    }

    @Override
    public byte[] getCliConfig() {
        SharedPreferences sp = mLbsCache;
        String key = "clientConfig";
        String value = sp.getString(key, "");
        byte[] data = Base64.decode(value,
                Base64.DEFAULT);
        return data;
    }

    /**
     * Returns false unless an init overload has set mStartSdk. Otherwise it resolves the native
     * library path, opens the cache, creates the modules, starts YYSdk and, only on success,
     * allocates the buffer pool and marks the manager as initialised.
     */
    private boolean initsdk(Context context) {
        if (!mStartSdk) {
            YLog.info("YYSDK", "ProtoMgrImpl::initsdk: sdk has been not started");
            return false;
        }

        // When no libPath was given, the app's nativeLibraryDir is used. If that lookup throws,
        // libPath stays "", so mLibFilePath becomes a zero-length array rather than null and this
        // branch is skipped on later calls.
        if (null == mLibFilePath) {
            String libPath = "";
            try {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_SHARED_LIBRARY_FILES);
                libPath = appInfo.nativeLibraryDir;
            } catch (Exception e) {
                YLog.info("YYSDK", "ProtoMgrImpl::initsdk: get libpath failed!");
            }
            mLibFilePath = libPath.getBytes();
        }

        mLbsCache = context.getSharedPreferences("lbscache", Context.MODE_PRIVATE);

        // The casts hold because the getters only ever create LoginImpl, SessionImpl and SvcImpl
        // instances.
        mLogin = (LoginImpl) getLogin();
        mSess = (SessionImpl) getSess();
        mReport = getReport();
        mSvc = (SvcImpl) getSvc();
        mSdkJni = new YYSdk(this);
        if (null != mSdkJni) {
            mSdkJni.init(mLibFilePath);
        }

        // On failure, mInited stays false and the pool is not allocated, so a later init call runs
        // initsdk again.
        if (!mSdkJni.isInit()) {
            YLog.info("YYSDK", "ProtoMgrImpl::initsdk: init jni failed");
            return false;
        }

        // Allocated before mInited is set, because sendRequest takes its buffers from this pool
        // once mInited is true.
        SignalByteBufferPool.alloc();

        mInited = true;
        signalLocalPort = YYSdk.getLocalSockPort();
        YLog.info("YYSDK", "ProtoMgrImpl::initsdk: init successfully");
        return true;
    }

    /**
     * Runs login systemInit first, then applies any debug AP config read from ConfigLoader, and
     * only then sends a login-with-auth request when loginInfo is non-null. This means the debug
     * endpoints are queued ahead of the login.
     */
    private void initModule(SDKParam.AppInfo appInfo, SDKParam.LoginInfo loginInfo) {
        mLogin = (LoginImpl) getLogin();
        mSess = (SessionImpl) getSess();

        mLogin.systemInit();
        configDbgInfo();
        if (loginInfo != null) {
            LoginRequest.LoginWithAuthReq req
                    = new LoginRequest.LoginWithAuthReq();
            req.mAuthData = loginInfo.mLoginAuthInfo;
            // Copies each prop by the key found at that index, so every entry in the SparseArray
            // reaches the request.
            if (loginInfo.props.size() > 0) {
                for (int i = 0; i < loginInfo.props.size(); i++) {
                    int curKey = loginInfo.props.keyAt(i);
                    req.setProps(curKey, loginInfo.props.get(curKey));
                }
            }
            getLogin().sendRequest(req);
        }
    }

    /**
     * Unlike the other overload, this one takes debug endpoints from the caller's map instead of
     * the config file and sends no login request, so loginInfo is not used.
     */
    private void initModule(SDKParam.AppInfo appInfo, SDKParam.LoginInfo loginInfo, Map<Byte, LoginRequest.ConfigDbgItem> dbgInfo) {
        mLogin = (LoginImpl) getLogin();
        mSess = (SessionImpl) getSess();

        mLogin.systemInit();
        setDbgInfo(dbgInfo);
    }

    /**
     * Copies the current field references into mAppInfo, so it must run after the setters. A
     * setter skipped for null or empty input leaves the earlier value in place.
     */
    private void buildAppInfo() {
        mAppInfo.appname = mAppName;
        mAppInfo.appVer = mAppVer;
        mAppInfo.logPath = mLogFilePath;
        mAppInfo.terminalType = mTerminalType;
        mAppInfo.type2Icon = mType2Icon;
    }

    /*initialize jni and modules in java
     */
    public synchronized void init(Context context, SDKParam.AppInfo appInfo, SDKParam.LoginInfo loginInfo) {
        // Set before the mInited check, so a repeated call on an already initialised manager keeps
        // sending enabled.
        mStartSdk = true;

        if (mInited) {
            YLog.info("YYSDK", "ProtoMgrImp::init: with appinfo, system has been inited");
            return;
        }

        setAppName(appInfo.appname);
        setAppVer(appInfo.appVer);
        setType2Icon(appInfo.type2Icon);
        setTerminalType(appInfo.terminalType);
        setLogFilePath(appInfo.logPath);
        setLibFilePath(appInfo.libPath);
        buildAppInfo();
        mContext = context;
        YLog.setLogLevel(appInfo.logLevel);
        // On failure the method returns with mStartSdk true and mInited false, so sendRequest
        // returns 255 until a later init succeeds.
        if (!initsdk(context)) {
            YLog.info("YYSDK", "ProtoMgrImp::init: with appinfo, init sdk failed");
            return;
        }

        initModule(mAppInfo, loginInfo);

        // The service is created once and survives repeated init calls; deInit nulls it, so the
        // next successful init creates a new one.
        if(mYYSdkService==null) {
            mYYSdkService = new YYSdkService(ProtoMgrImpl.mContext);
            mYYSdkService.init();
        }

        initTracer(appInfo.appname);
        initHiido(appInfo.appname);

        YLog.info("YYSDK", "ProtoMgrImp::init: with appinfo, successfully: appname:"
                + new String(appInfo.appname) + ", appVer:" + new String(appInfo.appVer));
    }

    /**
     * Follows the same sequence as the overload above, but debug endpoints come from dbgInfo and
     * no login request is sent.
     */
    public synchronized void init(Context context, SDKParam.AppInfo appInfo, SDKParam.LoginInfo loginInfo,
                                  Map<Byte, LoginRequest.ConfigDbgItem> dbgInfo) {
        mStartSdk = true;

        if (mInited) {
            YLog.info("YYSDK", "ProtoMgrImp::init: with appinfo, system has been inited");
            return;
        }

        setAppName(appInfo.appname);
        setAppVer(appInfo.appVer);
        setType2Icon(appInfo.type2Icon);
        setTerminalType(appInfo.terminalType);
        setLogFilePath(appInfo.logPath);
        setLibFilePath(appInfo.libPath);
        buildAppInfo();
        mContext = context;
        YLog.setLogLevel(appInfo.logLevel);
        if (!initsdk(context)) {
            YLog.info("YYSDK", "ProtoMgrImp::init: with appinfo, init sdk failed");
            return;
        }

        initModule(mAppInfo, loginInfo, dbgInfo);

        if(mYYSdkService==null) {
            mYYSdkService = new YYSdkService(ProtoMgrImpl.mContext);
            mYYSdkService.init();
        }

        initTracer(appInfo.appname);
        initHiido(appInfo.appname);

        YLog.info("YYSDK", "ProtoMgrImp::init: with appinfo, successfully: appname:"
                + new String(appInfo.appname) + ", appVer:" + new String(appInfo.appVer));
    }

    /**
     * Unlike the AppInfo overloads, this one leaves the lib path, the type-to-icon map and the log
     * level untouched; oemId is only logged.
     */
    public synchronized void init(Context context, byte[] appName, byte[] appVer, int oemId, byte[] logPath, long terminalType, SDKParam.LoginInfo loginInfo) {
        mStartSdk = true;

        if (mInited) {
            YLog.info("YYSDK", "ProtoMgrImp::init: with appname, system has been inited");
            return;
        }

        setAppName(appName);
        setAppVer(appVer);
        setTerminalType(terminalType);
        setLogFilePath(logPath);
        buildAppInfo();
        mContext = context;
        if (!initsdk(context)) {
            YLog.info("YYSDK", "ProtoMgrImp::init: with appname, init sdk failed");
            return;
        }

        initModule(mAppInfo, loginInfo);

        if(mYYSdkService==null) {
            mYYSdkService = new YYSdkService(ProtoMgrImpl.mContext);
            mYYSdkService.init();
        }

        initTracer(appName);
        initHiido(appName);

        YLog.info("YYSDK", "ProtoMgrImp::init: with appinfo, appname: appname:" + new String(appName)
                + ", appVer:" + new String(appVer) + ", verInt:" + oemId);
    }

    public Context getAppContext() {
        return mContext;
    }

    //java层的通讯请求传到jni
    public int sendRequest(ProtoReq req) {
        byte[] opaque;
        int result = 255;
        if (!mStartSdk) {
            return result;
        }
        if (null == req || req.modType() == 10001 || req.reqType() == -1) {
            result = -1;
            return result;
        }

        if (req.modType() == 0 && req.reqType() == 101) {
            YLog.info("YYSDK", "=====sendRequest TransmitDataViaSignalTunel");
        }

        if (mInited) {
            MshBuffer buf = null;
            try {
                // A 4096-byte buffer is backed by a node from SignalByteBufferPool; freeBuffer is
                // called once HPmarshall has produced the opaque bytes.
                buf = new MshBuffer(4096, SignalByteBufferPool.get());//创建从字节池的空闲节点
                opaque = req.HPmarshall(buf);
                buf.freeBuffer();
            } catch (Exception e) {
                YLog.info("yysdk", "=====exception e=" + e.toString() +
                        " reqType=" + req.reqType() + " modtype=" + req.modType());
                return 2;
            }

            result = YYSdk.sendRequest(req.modType(), req.reqType(), opaque);
        }
        return result;
    }

    //jni回调用来通知java层的
    @Override
    public void onEvent(int modType, int event, byte[] data) {
        // modType 0 goes to login, 1 to session, 3 to report, 4 to svc and 7 to QoS. Events for
        // 10001, for any other type or for a module that is not yet created are dropped.
        if (10001 == modType) {
            return;
        }

        byte[] rspBody = data;
        if (null != mLogin && modType == 0) {
            mLogin.onEvent(modType, event, rspBody);
        }
        else if (null != mSess && modType == 1) {
            mSess.onEvent(modType, event, rspBody);
        }
        else if (null != mReport && modType == 3) {
            mReport.onEvent(modType, event, rspBody);
        }
        else if (null != mSvc && modType == 4) {
            mSvc.onEvent(modType, event, rspBody);
        }

        else if (null != mQosReport && modType == 7) {
            mQosReport.onEvent(modType, event, rspBody);
        }

    }

    //获得appname
    public byte[] getAppName() {
        return mAppName;
    }

    /**
     * Stores a copy, so later changes to the caller's array do not affect it. A null or empty name
     * keeps the previous value, and the same rule holds for the other byte setters.
     */
    void setAppName(byte[] name) {
        if (null != name && name.length > 0) {
            int len = name.length;
            byte[] appname = new byte[len];
            System.arraycopy(name, 0, appname, 0, len);
            mAppName = appname;
        }
    }

    void setTerminalType(long type) {
        mTerminalType = type;
    }

    public long getTerminalType() {
        return mTerminalType;
    }


    void setLogFilePath(byte[] path) {
        if (null != path && path.length > 0) {
            int len = path.length;
            byte[] logPath = new byte[len];
            System.arraycopy(path, 0, logPath, 0, len);
            mLogFilePath = logPath;
        }
    }

    public byte[] getLogFilePath() {
        return mLogFilePath;
    }

    void setLibFilePath(byte[] path) {
        if (null != path && path.length > 0) {
            int len = path.length;
            byte[] libPath = new byte[len];
            System.arraycopy(path, 0, libPath, 0, len);
            mLibFilePath = libPath;
        }
    }

    public byte[] getLibFilePath() {
        return mLibFilePath;
    }

    public byte[] getAppVer() {
        return mAppVer;
    }

    void setAppVer(byte[] Ver) {
        if (null != Ver && Ver.length > 0) {
            int len = Ver.length;
            byte[] AppVer = new byte[len];
            System.arraycopy(Ver, 0, AppVer, 0, len);
            mAppVer = AppVer;
        }
    }

    public SparseArray<byte[]> getType2Icon() {
        return mType2Icon;
    }

    /**
     * Entries with null values are skipped and the others are merged into mType2Icon. The map
     * itself must be non-null.
     */
    private void setType2Icon(SparseArray<byte[]> map) {
        for (int i = 0; i < map.size(); i++) {
            int key = map.keyAt(i);
            if (map.get(key) != null) {
                mType2Icon.put(key, map.get(key));
            }
        }
    }

    // key 1 configures the signal AP, key 2 the svc AP
    private void setDbgInfo(Map<Byte, LoginRequest.ConfigDbgItem> config) {
        if (null == config) {
            YLog.info("YYSDK", "send set ConfigDbgAPReq mode " + 0);
        } else {
            LoginRequest.ConfigDbgAPReq req = new LoginRequest.ConfigDbgAPReq();
            LoginRequest.ConfigDbgItem item = config.get((byte) 1);
            if (item != null) {
                req.configSignalAp(LoginRequest.ConfigDbgAPReq.DBG_SIGNAL, item.mIP.getBytes(), item.mPort.getBytes());
            }

            item = config.get((byte) 2);
            if (item != null) {
                req.configSignalAp(LoginRequest.ConfigDbgAPReq.DBG_SVC, item.mIP.getBytes(), item.mPort.getBytes());
            }

            YLog.info("YYSDK", "send set ConfigDbgAPReq mode " + (int) req.mDbgMode
                    + " signal ip " + new String(req.mSignalApIp) + "signal port " + new String(req.mSignalApPort)
                    + " svc ip " + new String(req.mSvcApIp) + "svc port " + new String(req.mSvcApPort));
            getLogin().sendRequest(req);
        }
    }

    /**
     * Reads config text line by line in name:ip:port form; for example, a line signal:host:9000
     * sets the signal AP to host and port 9000, and debug:1 turns debug state on. Each line needs
     * at least two colon-separated fields, and three for signal or svc. The request is sent only
     * when the config text is non-empty.
     */
    private void configDbgInfo() {

        String Config = ConfigLoader.readConfig();
        if (!Config.equals("")) {
            LoginRequest.ConfigDbgAPReq req = new LoginRequest.ConfigDbgAPReq();
            String[] IPConfig = Config.split("\n");
            for (String s : IPConfig) {
                String[] Item = s.split(":");
                if (Item[0].contains("signal")) {
                    req.configSignalAp(LoginRequest.ConfigDbgAPReq.DBG_SIGNAL, Item[1].getBytes(), Item[2].getBytes());
                }
                if (Item[0].contains("svc")) {
                    req.configSignalAp(LoginRequest.ConfigDbgAPReq.DBG_SVC, Item[1].getBytes(), Item[2].getBytes());
                }
                if (Item[0].contains("debug")) {
                    if (Item[1].contains("1")) {
                        req.setDebugState(true);
                    }
                }
            }
            YLog.info("YYSDK", "send ConfigDbgAPReq mode " + (int) req.mDbgMode
                    + " signal ip " + new String(req.mSignalApIp) + "signal port " + new String(req.mSignalApPort)
                    + " svc ip " + new String(req.mSvcApIp) + "svc port " + new String(req.mSvcApPort));
            getLogin().sendRequest(req);
        }
    }


    private void initTracer(byte[] appName)
    {
        // Used as the tracer app id when no app name was set.
        String appId = "android_opentracing_sdk";
        if (null != appName){
            appId = new String(appName);
        }

        try{
            Options.OptionsBuilder builder = new Options.OptionsBuilder();
            Options opts = builder.withAppId(appId).build();
            Tracer.init(mContext, opts);
        }catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both appName and mAppVer are turned into Strings here, so both must be non-null. The app
     * version feeds the statistics option and the metrics worker, which getHiidoMetricsHelper
     * later returns.
     */
    private void initHiido(byte[] appName)
    {
        String from = new String(appName);
        String ver = new String(mAppVer);

        StatisOption option = new StatisOption();//创建StatisOption对象
        option.setAppId("YOUR_HIIDO_APP_ID");
        option.setAppkey("YOUR_HIIDO_APP_KEY");
        option.setFrom(from);
        option.setVer(ver);
        mStatisAPI = HiidoSDK.instance().createNewStatisApi();
        mStatisAPI.init(mContext, option);

        mHiidoMetrics = new HiidoMetricsHelper();
        mHiidoMetrics.initMetricsWorker(mContext, "YOUR_HIIDO_APP_KEY", ver);
    }


    /**
     * Returns true only when the package lookup succeeds and FLAG_DEBUGGABLE is set; a failed
     * lookup is logged and yields false.
     */
    public static boolean isDebugMode(Context context) {
        boolean nRet = false;
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {
            YLog.error("isDebugMode", "error!!");
            e.printStackTrace();
        }
        if (applicationInfo != null) {
            nRet = (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) > 0;
        }
        YLog.info("Utils", "isDebugMode debuggable: " + nRet);
        return nRet;
    }

    /**
     * Returns 0 until initsdk has succeeded.
     */
    public int getSignalLocalPort() {return signalLocalPort;}
}
