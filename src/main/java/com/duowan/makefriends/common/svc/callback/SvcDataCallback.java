/*
 * Declares a single method that gets the service of each arrival as a SvcApp, together with its
 * bytes.
 */
package com.duowan.makefriends.common.svc.callback;

import com.duowan.makefriends.common.svc.SvcApp;

/**
 * Observer (registered with Transfer) of the raw data that arrives on the service channel.
 */
public interface SvcDataCallback {
    void onReceiveData(SvcApp app, byte[] data);
}
