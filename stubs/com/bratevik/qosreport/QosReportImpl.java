// Stand-in for the proto SDK's QoS report module (maker's proto SDK, not available): native QoS
// data events (module 7) are parsed and handed to the watchers.
package com.bratevik.qosreport;

import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoReq;
import com.bratevik.outlet.IQosReport;
import com.bratevik.outlet.QosReportEvent;
import com.bratevik.protomgr.ProtoMgrImpl;

import java.util.ArrayList;

public class QosReportImpl implements IQosReport {

    ProtoMgrImpl mProtoMgr;
    ArrayList<IWatcher> mWatchers = new ArrayList<IWatcher>();

    public QosReportImpl(ProtoMgrImpl protoMgr) {
        mProtoMgr = protoMgr;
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
        if (modType != 7 || evCode != QosReportEvent.evtType.ETREPORT_QOS_DATA) {
            return;
        }
        QosReportEvent.ETQosReportData evt = new QosReportEvent.ETQosReportData();
        evt.unmarshall(data);
        ArrayList<IWatcher> watchers;
        synchronized (this) {
            watchers = new ArrayList<>(mWatchers);
        }
        for (IWatcher watcher : watchers) {
            watcher.onEvent(evt);
        }
    }
}
