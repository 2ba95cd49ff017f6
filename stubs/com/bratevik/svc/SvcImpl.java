// Stand-in for the proto SDK's service-channel module (maker's proto SDK, not available), built
// like the SDK's ReportImpl: requests go to the proto manager, native svc events are parsed as
// the SvcEvent class of their event type and handed to the watchers.
package com.bratevik.svc;

import android.util.SparseArray;

import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoEvent;
import com.bratevik.base.ProtoReq;
import com.bratevik.outlet.ISvc;
import com.bratevik.outlet.SvcEvent;
import com.bratevik.protomgr.ProtoMgrImpl;
import com.bratevik.utils.YLog;

import java.util.ArrayList;

public class SvcImpl implements ISvc {

    ProtoMgrImpl mProtoMgr;
    ArrayList<IWatcher> mWatchers = new ArrayList<IWatcher>();
    private final SparseArray<Class<? extends SvcEvent.EtSvcBase>> mTypes = new SparseArray<>();

    public SvcImpl(ProtoMgrImpl protoMgr) {
        mProtoMgr = protoMgr;
        mTypes.put(SvcEvent.evtType.ETSVC_SERVICE_DATA, SvcEvent.ETSvcData.class);
        mTypes.put(SvcEvent.evtType.ETSVC_SUBSCRIBE_RES, SvcEvent.ETSvcSubscribeRes.class);
        mTypes.put(SvcEvent.evtType.ETSVC_LOGIN_RES, SvcEvent.ETSvcLoginRes.class);
        mTypes.put(SvcEvent.evtType.ETSVC_CHANNEL_STATE, SvcEvent.ETSvcChannelState.class);
        mTypes.put(SvcEvent.evtType.ETSVC_OPERATE_RES, SvcEvent.ETSvcOperateRes.class);
        mTypes.put(SvcEvent.evtType.ETSVC_BULLITE_SERVICE_RES, SvcEvent.ETSvcBulliteServiceRes.class);
        mTypes.put(SvcEvent.evtType.ETSVC_BULLITE_UPDATE_BROCAST, SvcEvent.ETSvcBulliteUpdateBrocast.class);
        mTypes.put(SvcEvent.evtType.ETSVC_BROADCAST_TEXT_BY_SERVICE_RES, SvcEvent.ETSvcBroadcastTextByServiceRes.class);
        mTypes.put(SvcEvent.evtType.ETSVC_BROADCAST_TEXT_BY_SERVICE_BROADCAST, SvcEvent.ETSvcChannelBroadcastText.class);
        mTypes.put(SvcEvent.evtType.ETSVC_GET_MOBILE_USER_INFO_RES, SvcEvent.ETSvcMobileUserInfoRes.class);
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
        Class<? extends SvcEvent.EtSvcBase> clazz = mTypes.get(evCode);
        if (modType != 4 || clazz == null) {
            YLog.info("YYSDK", "SvcImpl::onEvent, invalid type=" + evCode);
            return;
        }
        try {
            SvcEvent.EtSvcBase evt = clazz.newInstance();
            evt.unmarshall(data);
            sendEvent(evt);
        } catch (InstantiationException | IllegalAccessException e) {
            YLog.error("YYSDK", "SvcImpl::onEvent, " + e);
        }
    }

    public void sendEvent(ProtoEvent evt) {
        ArrayList<IWatcher> watchers;
        synchronized (this) {
            watchers = new ArrayList<>(mWatchers);
        }
        for (IWatcher watcher : watchers) {
            watcher.onEvent(evt);
        }
    }
}
