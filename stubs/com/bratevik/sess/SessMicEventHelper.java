// Stand-in for the proto SDK's mic-queue event dispatcher (maker's proto SDK, not available):
// parses a mic event as the class of its sub-type (SessMicEvent.SessMicEvtType) and hands it to
// the session.
package com.bratevik.sess;

import android.util.SparseArray;

import com.bratevik.outlet.SessMicEvent;
import com.bratevik.outlet.SessMicEvent.SessMicEvtType;
import com.bratevik.utils.YLog;

public class SessMicEventHelper {

    private final SessionImpl mSess;
    private final SparseArray<Class<? extends SessMicEvent.ETSessMic>> mTypes = new SparseArray<>();

    public SessMicEventHelper(SessionImpl sess) {
        mSess = sess;
        mTypes.put(SessMicEvtType.MIC_REFRESH, SessMicEvent.ETSessMicNotify.class);
        mTypes.put(SessMicEvtType.MIC_CHANGE, SessMicEvent.ETSessMicChange.class);
        mTypes.put(SessMicEvtType.MIC_ADD, SessMicEvent.ETSessMicAdd.class);
        mTypes.put(SessMicEvtType.MIC_ADDBATCH, SessMicEvent.ETSessMicAddBatch.class);
        mTypes.put(SessMicEvtType.MIC_SYNC, SessMicEvent.ETSessMicSync.class);
        mTypes.put(SessMicEvtType.MIC_DISABLE, SessMicEvent.ETSessMicDisable.class);
        mTypes.put(SessMicEvtType.MIC_KICKOFF, SessMicEvent.ETSessMicKick.class);
        mTypes.put(SessMicEvtType.MIC_DOUBLETIME, SessMicEvent.ETSessMicDoubleTime.class);
        mTypes.put(SessMicEvtType.MIC_TURN, SessMicEvent.ETSessMicTurn.class);
        mTypes.put(SessMicEvtType.MIC_TIMEOUT, SessMicEvent.ETSessMicTimeout.class);
        mTypes.put(SessMicEvtType.MIC_LEAVE, SessMicEvent.ETSessMicLeave.class);
        mTypes.put(SessMicEvtType.MIC_DRAG, SessMicEvent.ETSessMicDrag.class);
        mTypes.put(SessMicEvtType.MIC_MUTE, SessMicEvent.ETSessMicMute.class);
        mTypes.put(SessMicEvtType.MIC_CLEAR, SessMicEvent.ETSessMicKickAll.class);
        mTypes.put(SessMicEvtType.MIC_MOVE, SessMicEvent.ETSessMicMove.class);
        mTypes.put(SessMicEvtType.MIC_MOVE2TOP, SessMicEvent.ETSessMicMove2top.class);
        mTypes.put(SessMicEvtType.MIC_OVER_MIC_USER_MAX, SessMicEvent.ETSessMicUserMax.class);
        mTypes.put(SessMicEvtType.MIC_MUTI_INVITE, SessMicEvent.ETSessMicMutiInvite.class);
        mTypes.put(SessMicEvtType.MIC_REPLY_MUTI_INVITE, SessMicEvent.ETSessMicReplyMutiInvi.class);
        mTypes.put(SessMicEvtType.MIC_PUSH_TO_MUTI_MIC, SessMicEvent.ETSessMicPush2MutiMic.class);
        mTypes.put(SessMicEvtType.MIC_OVER_MUTI_MIC_LIMIT, SessMicEvent.ETSessMicOverMutiMicLimit.class);
        mTypes.put(SessMicEvtType.MIC_TOP_MUTI_MIC_LEAVE, SessMicEvent.ETSessMicTopMutiMicLeave.class);
        mTypes.put(SessMicEvtType.MIC_TIME_CHANGE, SessMicEvent.ETSessMicTimeChange.class);
        mTypes.put(SessMicEvtType.MIC_OPERA_FAILED, SessMicEvent.ETSessMicOperaFailed.class);
        mTypes.put(SessMicEvtType.MIC_ADD_TO_TOP_FIRST, SessMicEvent.ETSessMicAdd2TopFirst.class);
        mTypes.put(SessMicEvtType.MIC_SET_TOP_QUEUE_TIME, SessMicEvent.ETSessSetTopQueueTime.class);
        mTypes.put(SessMicEvtType.MIC_ADD_2ND_QUEUE_CHORUS, SessMicEvent.ETSessMicAdd2ndQueueAndChorus.class);
    }

    public void handle(int micEvtType, byte[] data) {
        Class<? extends SessMicEvent.ETSessMic> clazz = mTypes.get(micEvtType);
        if (clazz == null) {
            YLog.info("YYSDK", "SessMicEventHelper::handle, unknown mic event " + micEvtType);
            return;
        }
        try {
            SessMicEvent.ETSessMic evt = clazz.newInstance();
            evt.unmarshall(data);
            mSess.sendEvent(evt);
        } catch (InstantiationException | IllegalAccessException e) {
            YLog.error("YYSDK", "SessMicEventHelper::handle, " + e);
        }
    }
}
