/*
 * Reads the active network through ConnectivityManager and reduces it to one of three states:
 * none, Wi-Fi or mobile. It also reads the carrier name from TelephonyManager. updateNetworkState
 * compares the fresh state with the one stored in lastState. Only when an earlier state exists and
 * the two differ does it pass the old and new values to the NetWorkConnetChangedCallback observer,
 * so the first call after start only records the state.
 */
package com.duowan.makefriends.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.vl.NetWorkConnetChangedCallback;
import com.duowan.makefriends.vl.NetWorkConnetChanged_EventArgs;

/**
 * The device's network state: NETWORK_NONE (0), NETWORK_WIFI (1) or NETWORK_MOBILE (2).
 * updateNetworkState, called on each connectivity change, tells NetWorkConnetChangedCallback
 * observers when the state differs from the last one seen.
 */
public class NetworkUtils {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    /**
     * -1 means no state has been recorded yet, so the first updateNetworkState call never
     * notifies; reads and writes happen under the class lock.
     */
    private static int lastState = -1;

    private NetworkUtils() {
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null both when the service is missing and when no network is active; callers treat
        // either case as no connection.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Any connected type other than Wi-Fi counts as mobile, so an Ethernet link also reports
        // NETWORK_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    public static String getCarrierName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        // Empty string, never null, when there is no telephony service or no operator name.
        return name == null ? "" : name;
    }

    public static void updateNetworkState() {
        int now = getNetworkType(AppContext.getApplicationContext());
        int last;
        // Reading and replacing lastState in one locked step gives two concurrent callers
        // different previous values, so one change is reported only once.
        synchronized (NetworkUtils.class) {
            last = lastState;
            lastState = now;
        }
        // Example: Wi-Fi then no network gives EventArgs(1, 0); a repeat broadcast with the state
        // still 0 reports nothing. The observer is called outside the lock.
        if (last != -1 && last != now) {
            Transfer.getObserver(NetWorkConnetChangedCallback.class)
                    .onNetWorkChange(new NetWorkConnetChanged_EventArgs(last, now));
        }
    }
}
