/*
 * Process-wide entry point to the native IM protocol layer. instance() loads the imcloudsdk native
 * library and lazily builds one IIMProtoMgr, whose methods forward to an IMProtoMgrImpl. That impl
 * receives the database path held in the static mDBPath when it is constructed, so setDBPath must
 * run before the first instance() call to have any effect. A separate static StatisAPI for Hiido
 * statistics is created by createStatisticInstance and read back by getStatisInstance.
 */
package com.im.base;

import android.content.Context;

import com.im.login.IMLoginImpl;
import com.im.protomgr.IMProtoMgrImpl;
import com.dalremex.utils.IMLog;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.StatisOption;
import com.yy.hiidostatis.defs.StatisAPI;

public class IIMProtoMgr {
    private static IIMProtoMgr mInstance = null;
    private IMProtoMgrImpl mImProtoMgrImpl;

    private static byte[] mDBPath = null;
    /**
     * Number of loadLibrary attempts made by one instance() call while no instance exists yet.
     */
    private static int kMaxInitTry = 3;

    private static StatisAPI mStatisInstance = null;

    public static IIMProtoMgr instance() {
        synchronized( IIMProtoMgr.class ) {
            if (mInstance == null) {
                // Each UnsatisfiedLinkError is logged and the load is retried. After three
                // failures mInstance stays null and null is returned, so a later call tries the
                // load again.
                for (int tryCount = 0; tryCount < kMaxInitTry; ++tryCount) {
                    try {
                        System.loadLibrary("imcloudsdk");
                        IMLog.info("ImModule", "LoadLibrary success!");
                        mInstance = new IIMProtoMgr();
                        return mInstance;
                    } catch (UnsatisfiedLinkError e) {
                        IMLog.info("ImModule", "ImSdk LoadLibrary failed " + e.getMessage());
                    }
                }
            }
            return mInstance;
        }
    }

    private IIMProtoMgr() {
        // mDBPath is read only here, so a later setDBPath call does not reach the impl that is
        // already built.
        mImProtoMgrImpl = new IMProtoMgrImpl(mDBPath);
    }

    public Boolean loadMod(int modType) {
        return mImProtoMgrImpl.loadMod(modType);
    }

    public IMLoginImpl getLogin() {
        return mImProtoMgrImpl.getLogin();
    }

    public ImImplBase getChannel() {
        return mImProtoMgrImpl.getChannel();
    }

    public ImImplBase getReport() {
        return mImProtoMgrImpl.getReport();
    }

    public void start(Context context) {
        mImProtoMgrImpl.start(context);
    }

    public Context getAppContext(){
        return mImProtoMgrImpl.getAppContext();
    }

    public byte[] getAppName() {
        return mImProtoMgrImpl.getAppName();
    }

    public void setAppName(final byte [] argName) {
        mImProtoMgrImpl.setAppName(argName);
    }

    public byte[] getAppVer() {
        return mImProtoMgrImpl.getAppVer();
    }

    public void setAppVer(final byte [] argVer) {
        mImProtoMgrImpl.setAppVer(argVer);
    }

    public int getVerInt() {
        return mImProtoMgrImpl.getVerInt();
    }

    public void setVerInt(final int argVerInt) {
        mImProtoMgrImpl.setVerInt(argVerInt);
    }

    public static void setDBPath(final byte [] mPath) {
        mDBPath = mPath;
    }

    /**
     * Applies default HiidoSDK options, then builds a fresh StatisAPI configured with the given
     * app key, app id, source and version. Each call replaces the stored instance, and
     * getStatisInstance returns null until the first call.
     */
    public void createStatisticInstance(Context context, String mAppKey, String mAppId, String mFrom, String mVer) {
        IMLog.info(this, "Init Hiido statistic.");
        HiidoSDK.Options options = new HiidoSDK.Options();
        HiidoSDK.instance().setOptions(options);
        StatisOption option = new StatisOption();
        option.setAppkey(mAppKey);
        option.setAppId(mAppId);
        option.setFrom(mFrom);
        option.setVer(mVer);

        mStatisInstance = HiidoSDK.instance().createNewStatisApi();
        mStatisInstance.init(context, option);
    }

    public StatisAPI getStatisInstance() {
        return mStatisInstance;
    }
}
