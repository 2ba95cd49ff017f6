/*
 * Routes report-type protocol events to a ReportEventHandler, which decodes them and, for most
 * codes, passes the decoded event back through sendEvent to every registered watcher. Outgoing
 * requests and the metrics helper both come from the ProtoMgrImpl given to the constructor. The
 * watcher list is shared state guarded by this object's monitor, and watch adds a watcher only
 * once.
 */
package com.bratevik.report;

import android.util.Log;

import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoEvent;
import com.bratevik.base.ProtoReq;
import com.bratevik.outlet.ReportEvent;
import com.bratevik.protomgr.ProtoMgrImpl;
import com.bratevik.utils.HiidoMetricsHelper;

import java.util.ArrayList;

public class ReportImpl implements IReport {

    ProtoMgrImpl mProtoMgr;
    ArrayList<IWatcher> mWatchers = new ArrayList<>();
    /**
     * The handler is built with this during field setup, before the constructor body assigns
     * mProtoMgr; its constructor only stores the reference, so this order is harmless.
     */
    ReportEventHandler mEvtHandler = new ReportEventHandler(this);

    public ReportImpl(ProtoMgrImpl protoMgr) {
        mProtoMgr = protoMgr;
    }

    public HiidoMetricsHelper getHiidoMetricsHelper() {
        return mProtoMgr.getHiidoMetricsHelper();
    }

    public void notifyUserActiveStats(boolean isAppRunning){
        ReportEvent.ETReportUserActiveStats userActiveStats = new ReportEvent.ETReportUserActiveStats(isAppRunning);
        sendEvent(userActiveStats);
    }

    @Override
    public int sendRequest(ProtoReq req) {
        // Returns -1 when there is no request or no protocol manager; otherwise the manager's
        // return value is passed through unchanged.
        if (req == null || mProtoMgr == null)
            return -1;

        return mProtoMgr.sendRequest(req);
    }

    @Override
    public void watch(IWatcher watcher) {
        if (watcher == null)
            return;

        synchronized (this) {
            // contains compares with equals, so registering the same watcher a second time is a
            // no-op and it still gets each event once.
            if (watcher != null && !mWatchers.contains(watcher)) {
                Log.i("ReportImpl", "watch");
                mWatchers.add(watcher);
            }
        }
    }

    @Override
    public void revoke(IWatcher watcher) {
        synchronized (this) {
            if (watcher != null && mWatchers.contains(watcher)) {
                mWatchers.remove(watcher);
            }
        }
    }

    /**
     * evCode chooses the handler case; for example evType 3 with evCode 1 decodes a crash report
     * and sends it to the watchers, while evType 3 with an evCode the handler has no case for is
     * dropped.
     */
    public void onEvent(int evType, int evCode, byte[] evData) {
        // only report-type events are handled here
        if (evType == 3) {
            mEvtHandler.onEvent(evCode, evData);
        }
    }

    public void sendEvent(ProtoEvent evt) {
        // Null events return before the lock is taken, so watchers never receive null.
        if (evt == null)
            return;

        // Watchers are called while holding the lock, so a watcher that calls watch or revoke from
        // onEvent re-enters the same monitor on this thread; the loop walks a copy of the list.
        synchronized (this) {
            for (IWatcher watcher : new ArrayList<>(mWatchers)) {
                watcher.onEvent(evt);
            }
        }
    }
}
