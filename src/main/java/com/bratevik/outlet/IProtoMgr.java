/*
 * Singleton facade over one ProtoMgrImpl created in the private constructor; every accessor and
 * init overload delegates to it. The init overloads forward to two ProtoMgrImpl init forms and
 * fill arguments they don't take with null or 0L. release only drops the static reference, so the
 * next instance() call builds a fresh ProtoMgrImpl.
 */
package com.bratevik.outlet;

import android.content.Context;

import com.bratevik.base.ProtoThreadPool;
import com.bratevik.protomgr.ProtoMgrImpl;
import com.bratevik.report.IReport;

import java.util.Map;
import java.util.concurrent.Executor;

public class IProtoMgr {
    private static IProtoMgr mInstance = null;

    private ProtoMgrImpl mProtoMgrImpl;

    public static IProtoMgr instance() {
        if (mInstance == null) {
            mInstance = new IProtoMgr();
        }
        return mInstance;
    }

    /**
     * deInit is not called here, so the previous ProtoMgrImpl is simply dropped without being shut
     * down.
     */
    public static void release() {
        mInstance = null;
    }

    private IProtoMgr() {
        mProtoMgrImpl = new ProtoMgrImpl();
    }

    public Boolean loadMod(int modId) {
        return mProtoMgrImpl.loadMod(modId);
    }

    public ILogin getLogin() {
        return mProtoMgrImpl.getLogin();
    }

    public ISession getSess() {
        return mProtoMgrImpl.getSess();
    }

    public IReport getReport() {
        return mProtoMgrImpl.getReport();
    }

    public IQosReport getQosReport() {
        return mProtoMgrImpl.getQosReport();
    }

    public ISvc getSvc() {
        return mProtoMgrImpl.getSvc();
    }

    public void init(Context context, byte[] uid, byte[] token,
                     int terminalType) {
        // All three overloads reach the same seven-argument init. In the next overload apkVer
        // takes the position that appName takes in the one after it.
        mProtoMgrImpl.init(context, uid, token, terminalType, null, 0L, null);
    }

    public void init(Context context, byte[] uid, byte[] token,
                     int terminalType, byte[] apkVer) {
        mProtoMgrImpl.init(context, uid, token, terminalType, apkVer, 0L, null);
    }

    public void init(Context context, byte[] uid, byte[] token,
                     int terminalType, byte[] appName, long appVer) {
        mProtoMgrImpl.init(context, uid, token, terminalType, appName, appVer, null);
    }

    public void init(Context context, SDKParam.AppInfo appInfo) {
        mProtoMgrImpl.init(context, appInfo, null);
    }

    public void init(Context context, SDKParam.AppInfo appInfo, Map<Byte, LoginRequest.ConfigDbgItem> configDbg) {
        mProtoMgrImpl.init(context, appInfo, null, configDbg);
    }

    public void setExecutor(Executor e) {
        // Replaces the executor of the shared ProtoThreadPool, which affects every task queued
        // there, including LoginImpl's asyncSetInfo.
        ProtoThreadPool.getInstance().setExecutor(e);
    }

    public void deInit() {
        mProtoMgrImpl.deInit();
    }


    public int getLocalPort() {
        return mProtoMgrImpl.getSignalLocalPort();
    }
}
