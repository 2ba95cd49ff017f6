/*
 * Android service that does no work of its own beyond logging in onCreate and onStartCommand; it
 * also carries static helpers for login state and networking. getNetType maps the active network
 * to the ImConstNetStatus codes. networkStatusChange wraps a status in an IMReqNetworkStatus
 * request and sends it through the login module of IIMProtoMgr.
 */
package com.im.base;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.im.protocol.login.IMLoginRequest;
import com.dalremex.utils.IMLogHelper;

public class IMSdkService extends Service {
    /**
     * Static, so the flag is shared across the process and outlives any service instance; setLogin
     * and setLogout change it.
     */
    private static boolean mLogin = false;
    private static int mLastNetworkStatus = -100;

    public interface ImConstNetStatus{
        int STATUS_WIFI = 0;
        int STATUS_MOBILE = 1;
        int STATUS_DISCONNECT = 2;
    }

    public static void setLogin() {
        IMLogHelper.info("enter");
        mLogin = true;
    }

    public static void setLogout() {
        IMLogHelper.info("enter");
        mLogin = false;
    }

    public static boolean getLogin() {
        return mLogin;
    }

    /**
     * 获取当前手机的网络类型：wifi/4G等
     */
    public static byte getNetType(Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        int netType;
        // A missing active network, or one reported as unavailable, counts as disconnected.
        if (networkInfo == null || networkInfo.isAvailable() != true ) {
            netType = IMSdkService.ImConstNetStatus.STATUS_DISCONNECT;
        } else {
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = IMSdkService.ImConstNetStatus.STATUS_WIFI;
            } else if(nType == ConnectivityManager.TYPE_MOBILE){
                netType = IMSdkService.ImConstNetStatus.STATUS_MOBILE;
            } else {
                // Network types other than Wi-Fi and mobile give 0x7F, which lies outside the
                // three named codes.
                netType = 0x7F;
            }
        }

        return (byte)netType;
    }

    public static void networkStatusChange(int status) {
        IMLoginRequest.IMReqNetworkStatus req = new IMLoginRequest.IMReqNetworkStatus(status);
        // Relies on instance() having loaded the native library, because instance() returns null
        // when every load attempt fails.
        IIMProtoMgr.instance().getLogin().sendRequest(req);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind, so the service can only be started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        IMLogHelper.info("enter");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        IMLogHelper.info("enter");
        super.onCreate();
    }
}
