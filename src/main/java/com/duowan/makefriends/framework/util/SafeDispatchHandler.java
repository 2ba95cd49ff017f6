/*
 * Handler that, outside debug mode, catches both Exception and Error thrown while a message is
 * dispatched and logs them, so the looper keeps running; in debug mode they propagate.
 */
package com.duowan.makefriends.framework.util;

import android.os.Handler;
import android.os.Message;

import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.framework.slog.SLog;

public class SafeDispatchHandler extends Handler {

    @Override
    public void dispatchMessage(Message msg) {
        if (AppContext.instance.isDebug()) {
            super.dispatchMessage(msg);
        } else {
            // outside debug mode, failures while handling a message are only logged
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                SLog.logThrowable("SafeDispatchHandler", "dispatchMessage Exception ", e, new Object[0]);
            } catch (Error e) {
                // Catching Error means even an OutOfMemoryError is logged and the message dropped,
                // rather than propagating out of the looper.
                SLog.logThrowable("SafeDispatchHandler", "dispatchMessage error %s", e, new Object[0]);
            }
        }
    }
}
