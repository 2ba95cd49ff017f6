/*
 * Common base for protocol modules: requests go out through the shared IMProtoMgrImpl, and events
 * are fanned out to registered watchers. watch and revoke edit the watcher list under the object's
 * lock and ignore null and duplicate watchers. sendEvnt delivers an event to every watcher
 * registered at that moment. onEvent passes seq and data to mEvtHander, which subclasses assign,
 * and drops them while that handler is null.
 */
package com.im.base;

import com.im.protomgr.IMProtoMgrImpl;
import com.dalremex.utils.IMLog;

import java.util.ArrayList;
import java.util.Iterator;

public class ImImplBase implements IImImplBase {

    protected IMProtoMgrImpl mProtoMgr;
    protected IEventHandler mEvtHander;

    private static final String TAG = "ImImplBase";

    private ArrayList<IWatcher> mWatchers;

    public ImImplBase(IMProtoMgrImpl protoMgr) {
        mWatchers = new ArrayList<IWatcher>();
        mProtoMgr = protoMgr;
    }

    @Override
    public void watch(IWatcher watcher) {
        if (watcher == null) {
            return;
        }

        synchronized (this) {
            if (watcher == null) {
                return;
            }
            if (!mWatchers.contains(watcher)) {
                mWatchers.add(watcher);
            }
        }
    }

    @Override
    public void revoke(IWatcher watcher) {
        synchronized (this) {
            if (watcher == null) {
                return;
            }
            if (mWatchers.contains(watcher)) {
                mWatchers.remove(watcher);
            }
        }
    }

    @Override
    public void sendRequest(ProtoReq req) {
        if (req == null) {
            IMLog.info(IMModuleInitData.getInstance().IMMODULE_TAG, "req=null");
            return;
        }

        // When the SDK log flag is on, one frame of the current stack trace is logged under the
        // test tag to show which code issued the request.
        StackTraceElement [] stacks = Thread.currentThread().getStackTrace();
        if (IMModuleInitData.getInstance().getSDKLogFlag()) {
            if (stacks != null && stacks.length >= 3) {
                IMLog.info(IMModuleInitData.getInstance().TEST_LOG_TAG, "method=%s", stacks[3]);
            } else {
                IMLog.info(IMModuleInitData.getInstance().TEST_LOG_TAG, "not enough stacks");
            }
        }

        mProtoMgr.sendRequest(req);
    }

    public void sendEvnt(ProtoEvent event) {
        if (event == null) {
            return;
        }
        if (mWatchers == null || mWatchers.size() == 0) {
            IMLog.error(IMModuleInitData.getInstance().IMMODULE_TAG, "no watcher");
        } else {
            synchronized (this) {
                // Iterates over a copy of the list, so a watcher that calls watch or revoke from
                // onEvent does not disturb the loop. The lock is reentrant, so such a call does
                // not block.
                Iterator<IWatcher> iter = new ArrayList<IWatcher>(mWatchers).iterator();
                while (iter.hasNext()) {
                    iter.next().onEvent(event);
                }
            }
        }

        return;
    }

    @Override
    public void onEvent(int appID, int seq, byte[] data) {
        if (mEvtHander != null) {
            mEvtHander.onEvent(seq, data);
        }
    }

}
