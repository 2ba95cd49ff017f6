/*
 * Holds the SDK's shared runtime settings and status flags in one lazily created object reached
 * through getInstance(). Classes such as ImImplBase, NumberUtils and PacketHelper query it for log
 * tags, the per-packet limit and the request-log flag. Most values are plain fields set and read
 * through paired accessors. Only the database directory is derived: it is built on first request
 * from the external storage root and then cached.
 */
package com.im.base;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class IMModuleInitData {

    public final String IMMODULE_TAG = "ImModule";
    /**
     * Default number of elements per chunk, used by the one-argument split methods in
     * PacketHelper.
     */
    public final int MAX_NUM_PER_Packet = 100;
    public final String TEST_LOG_TAG = "ImModuleTestLog" ;
    public final String DB_FILE_PATH = "/imcloudsdk";

    private static IMModuleInitData mInstance = null;

    private Context mContext;
    private boolean mInit;
    private boolean mLogin;
    private int mLastNetworkStatus ;
    private Boolean mNetConnect;
    private Boolean mAppState;
    private String mLogFileDir;
    private String mDbFileDir;

    private int mAppKey;
    private String mDeviceID;

    private boolean mRequestAndEventLogFlag;

    public IMModuleInitData() {
        mAppKey = 0;

        mContext = null;
        mInit = false;
        // Starts at -100, outside the 0 to 2 range of the IMSdkService.ImConstNetStatus codes,
        // until a status is recorded.
        mLastNetworkStatus = -100;
        mNetConnect = false;

        mLogin = false;

        mLogFileDir = null;

        mDbFileDir = null;

        mDeviceID = null;

        mAppState = true;

        mRequestAndEventLogFlag = false;
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards. The
     * public constructor can still create separate instances that do not share this state.
     */
    public static IMModuleInitData getInstance(){
        if (null == mInstance){
            mInstance = new IMModuleInitData();
        }
        return mInstance;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void setInitStatus(boolean status) {
        mInit = status;
    }

    public boolean getInitStatus() {
        return mInit;
    }

    public void setLoginStatus(boolean status) {
        mLogin = status;
    }

    public boolean getLoginStatus() {
        return mLogin;
    }

    public void setLastNetStatus(int status) {
        mLastNetworkStatus = status;
    }

    public int getLastNetStatus() {
        return mLastNetworkStatus;
    }

    public void setNetStatus(Boolean status) {
        mNetConnect = status;
    }

    public Boolean getNetStatus() {
        return mNetConnect;
    }

    public void setAppState(Boolean appState){
        mAppState = appState;
    }

    public Boolean getAppState(){
        return mAppState;
    }


    public String getSysExternalDir() {
        final File root = Environment.getExternalStorageDirectory();
        return root.getAbsolutePath();
    }

    public void setLogFileDir(String dir) {
        mLogFileDir = dir;
    }

    public String getLogFileDir() {
        return mLogFileDir;
    }

    /**
     * Computes root + "/imcloudsdk" only while the cached value is null; for example, a root of
     * /storage/emulated/0 gives /storage/emulated/0/imcloudsdk. Once the value is set it is never
     * recomputed, so a later change of storage root is not picked up.
     */
    public String getDbFileDir() {
        if (mDbFileDir == null) {
            String root = getSysExternalDir();
            if (root != null && DB_FILE_PATH != null) {
                mDbFileDir  = root + DB_FILE_PATH;
            }
        }

        return mDbFileDir;
    }

    public void setDeviceID(String deviceID) {
        mDeviceID = deviceID;
    }

    public String getDeviceID() {
        return mDeviceID;
    }

    public void setAppKey(int AppKey) {
        mAppKey = AppKey;
    }

    public int getAppKey() {
        return mAppKey;
    }

    public void setSDKLogFlag(boolean flagLogReportAndNotify) {
        mRequestAndEventLogFlag = flagLogReportAndNotify;
    }

    public boolean getSDKLogFlag() {
        return mRequestAndEventLogFlag;
    }

}
