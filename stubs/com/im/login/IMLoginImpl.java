// Stand-in for the IM cloud SDK's login module (the maker's IM SDK, not available): login
// requests go to the native layer; login events (module 0) are decoded by their type into
// IMLoginEvent objects and handed to the watchers.
package com.im.login;

import com.dalremex.utils.IMLog;
import com.im.base.EventHandler;
import com.im.base.ImImplBase;
import com.im.protocol.login.IMLoginEvent;
import com.im.protomgr.IMProtoMgrImpl;

import java.util.TreeMap;

public class IMLoginImpl extends ImImplBase {

    public IMLoginImpl(IMProtoMgrImpl protoMgr) {
        super(protoMgr);
        mEvtHander = new LoginEventHandler(this);
    }

    private static class LoginEventHandler extends EventHandler {
        private final TreeMap<Integer, Class<? extends IMLoginEvent.IMEvtLoginBase>> mMapProtocol = new TreeMap<>();

        LoginEventHandler(ImImplBase impl) {
            super(impl);
            mMapProtocol.put(1, IMLoginEvent.IMEvtLoginRes.class);
            mMapProtocol.put(2, IMLoginEvent.IMEvtLogout.class);
            mMapProtocol.put(6, IMLoginEvent.IMEvtWriteLog.class);
            mMapProtocol.put(8, IMLoginEvent.IMEvtOnlineStatChange.class);
            mMapProtocol.put(9, IMLoginEvent.IMEvtUidUpdate.class);
            mMapProtocol.put(10, IMLoginEvent.IMEvtReportSuccess.class);
            mMapProtocol.put(11, IMLoginEvent.IMEvtReportFailure.class);
            mMapProtocol.put(12, IMLoginEvent.IMEvtImState.class);
            mMapProtocol.put(13, IMLoginEvent.IMEvtAskLoginTicket.class);
            mMapProtocol.put(100, IMLoginEvent.IMEvtSyncServerTime.class);
            mMapProtocol.put(101, IMLoginEvent.IMEvtGetImOnlineRes.class);
            mMapProtocol.put(102, IMLoginEvent.IMEvtGetImOnlineBatchRes.class);
            mMapProtocol.put(103, IMLoginEvent.IMEvtGetSyncTimeDiffRes.class);
        }

        @Override
        public void onEvent(int eType, byte[] data) {
            Class<? extends IMLoginEvent.IMEvtLoginBase> cls = mMapProtocol.get(eType);
            if (cls == null) {
                IMLog.error("ImModule", "invalid login event = " + eType);
                return;
            }
            try {
                IMLoginEvent.IMEvtLoginBase evt = cls.newInstance();
                evt.unmarshall(data);
                sendEvnt(evt);
            } catch (InstantiationException | IllegalAccessException e) {
                IMLog.error("ImModule", "cannot create login event %d", eType);
            }
        }
    }
}
