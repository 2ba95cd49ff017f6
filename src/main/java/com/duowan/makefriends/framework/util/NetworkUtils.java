/*
 * Reports whether the device has an active, connected network, asking ConnectivityManager through
 * the application context held by AppContext.
 */
package com.duowan.makefriends.framework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.duowan.makefriends.framework.context.AppContext;

/**
 * Network state of the device, read from the application context.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable() {
        Context context = AppContext.INSTANCE.getApplicationContext();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // A missing service and no active network both count as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
