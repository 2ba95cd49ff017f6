/*
 * Fans out integer message ids to every registered YYHandler that reports it can handle them. As
 * an IWatcher, it turns each incoming ProtoEvent into a message id through EvtTypeToMessage before
 * dispatching it.
 */
package com.im.mobile;

import android.os.Message;

import com.im.base.IMModuleInitData;
import com.im.base.IWatcher;
import com.im.base.ProtoEvent;
import com.dalremex.utils.IMLog;

import java.util.concurrent.CopyOnWriteArraySet;

public class IMHandlerMgr implements IWatcher {

    static IMHandlerMgr mInstance = null;

    private final static String TAG = "ImHandlerMgr";

    /**
     * A copy-on-write set: handlers added or removed during a dispatch do not disturb the loop
     * already running, and adding the same handler twice keeps one copy.
     */
    private CopyOnWriteArraySet<YYHandler> mHandlers = new CopyOnWriteArraySet<YYHandler>();

    private IMHandlerMgr() {

    }

    public static IMHandlerMgr instance() {
        if (mInstance == null) {
            mInstance = new IMHandlerMgr();
        }

        return mInstance;
    }

    public void add(YYHandler h) {
        mHandlers.add(h);
    }

    public void remove(YYHandler h) {
        mHandlers.remove(h);
    }

    public boolean notify2UIThread(int what) {
        // The cast makes obj a null array rather than a one-element array holding null.
        return notify2UIThread(what, (Object[]) null);
    }

    public boolean notify2UIThread(int what, Object... obj) {
        for (YYHandler h : mHandlers) {
            if (h.canHandleMessage(what)) {
                if (IMModuleInitData.getInstance().getSDKLogFlag()
                        && what != IMMessageHandler.ImLoginMessage.onImWriteLog) {
                    IMLog.info(this, "handle message=%d", what);
                }

                Message msg = h.obtainMessage();
                msg.what = what;
                // obj is the whole varargs array, so a receiver finds its payload at index 0, as
                // with the ProtoEvent sent by onEvent.
                msg.obj = obj;
                h.sendMessage(msg);
            }
        }

        // Returns true even when no handler accepted the message.
        return true;
    }

    @Override
    public void onEvent(ProtoEvent e) {
        if (e == null) {
            IMLog.error(TAG, "onEvent ProtoEvent = null");
            return;
        }

        int message = EvtTypeToMessage.instance().getMessage(e.modType(), e.eventType());
        if (message != -1) {
            notify2UIThread(message, (Object) e);
        } else {

            IMLog.error(
                    TAG,
                    "invalid modType=%d, evtType=%d, cannot get message",
                    e.modType(), e.eventType());
        }

    }

}
