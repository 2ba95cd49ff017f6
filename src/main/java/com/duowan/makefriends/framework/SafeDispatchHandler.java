/*
 * Wraps Android message dispatch so that, outside debug builds, a failure thrown while handling a
 * message is logged instead of escaping the looper thread. Callers use it like any Handler, giving
 * either an explicit Looper or using the calling thread's own.
 */
package com.duowan.makefriends.framework;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.framework.slog.SLog;

public class SafeDispatchHandler extends Handler {

    public SafeDispatchHandler(Looper looper) {
        super(looper);
    }

    /**
     * Binds to the calling thread's Looper, as the plain Handler constructor does, so that thread
     * must already have one.
     */
    public SafeDispatchHandler() {
    }

    @Override
    public void dispatchMessage(Message msg) {
        // In debug mode failures propagate; otherwise they are logged and swallowed.
        if (AppContext.INSTANCE.isDebug()) {
            super.dispatchMessage(msg);
        } else {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                SLog.error("SafeDispatchHandler", "dispatchMessage Exception ", e);
            } catch (Error e) {
                SLog.error("SafeDispatchHandler", "dispatchMessage error %s", e);
            }
        }
    }
}
