// Stand-in for the proto SDK's session (channel) module (maker's proto SDK, not available),
// built like the SDK's LoginImpl and ReportImpl: requests go to the proto manager, native
// session events are parsed by SessEventHandler and handed to the watchers.
package com.bratevik.sess;

import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoEvent;
import com.bratevik.base.ProtoReq;
import com.bratevik.outlet.ISession;
import com.bratevik.protomgr.ProtoMgrImpl;
import com.bratevik.utils.YLog;

import java.util.ArrayList;

public class SessionImpl implements ISession {

    ProtoMgrImpl mProtoMgr;
    ArrayList<IWatcher> mWatchers = new ArrayList<IWatcher>();
    SessEventHandler mEvtHandler;
    private long mTopSid;
    private long mAsid;
    private long mSubSid;

    public SessionImpl(ProtoMgrImpl protoMgr) {
        mProtoMgr = protoMgr;
        mEvtHandler = new SessEventHandler(this);
    }

    @Override
    public int sendRequest(ProtoReq req) {
        if (req == null || mProtoMgr == null) {
            return -1;
        }
        return mProtoMgr.sendRequest(req);
    }

    @Override
    public void watch(IWatcher watcher) {
        synchronized (this) {
            if (watcher != null && !mWatchers.contains(watcher)) {
                mWatchers.add(watcher);
            }
        }
    }

    @Override
    public void revoke(IWatcher watcher) {
        synchronized (this) {
            mWatchers.remove(watcher);
        }
    }

    public void onEvent(int modType, int evCode, byte[] data) {
        if (modType == 1) {
            mEvtHandler.onEvent(modType, evCode, data);
        }
    }

    public void sendEvent(ProtoEvent evt) {
        if (evt == null) {
            return;
        }
        ArrayList<IWatcher> watchers;
        synchronized (this) {
            watchers = new ArrayList<>(mWatchers);
        }
        for (IWatcher watcher : watchers) {
            watcher.onEvent(evt);
        }
    }

    /** The channel the session is bound to after a successful join. */
    public void rebind(long topSid, long asid) {
        YLog.info("YYSDK", "SessionImpl::rebind topSid=" + topSid + " asid=" + asid);
        mTopSid = topSid;
        mAsid = asid;
    }

    public void setSubSid(long subSid) {
        mSubSid = subSid;
    }

    public long getTopSid() {
        return mTopSid;
    }

    public long getAsid() {
        return mAsid;
    }

    public long getSubSid() {
        return mSubSid;
    }
}
