/*
 * Decodes session protocol events by code and forwards each decoded event to the session through
 * sendEvent. The join result, folder change, raw proto, mic, tuoren and kickoff codes have their
 * own methods, and some of these update the session's root, asid or sub channel ids before
 * forwarding. Mic events go to SessMicEventHelper with their raw bytes instead. Every other code
 * is looked up in a table built in the constructor, which maps codes to event classes that are
 * created reflectively; codes missing from the table are logged and dropped.
 */
package com.bratevik.sess;

import android.util.SparseArray;

import com.bratevik.outlet.SessEvent;
import com.bratevik.outlet.SessMicEvent;
import com.bratevik.utils.YLog;

public class SessEventHandler {

    SessionImpl mSess;
    SessMicEventHelper mMicEvtHelper;
    /**
     * Keyed by event code; each class must have an accessible no-arg constructor, because the
     * private onEvent creates it with newInstance, and a second put for the same code replaces the
     * first.
     */
    private SparseArray<Class<? extends SessEvent.ETSessBase>> mMapProtocol = new SparseArray<>();

    public SessEventHandler(SessionImpl sess) {
        mSess = sess;
        // The mic helper gets the same session, so mic events reach the same watchers as the other
        // events.
        mMicEvtHelper = new SessMicEventHelper(mSess);
        // 语音、文字类的消息推送
        mMapProtocol.put(3,         SessEvent.ETSessOnText.class);
        mMapProtocol.put(10030,  SessEvent.ETTextChatSvcResultRes.class);
        // 直接映射过去了，需要处理的结果
        mMapProtocol.put(10006,           SessEvent.ETSessOnlineCount.class);
        mMapProtocol.put(10011,      SessEvent.ETGetChInfoKeyVal.class);
        mMapProtocol.put(10012,          SessEvent.ETSessUInfo.class);
        mMapProtocol.put(10013,      SessEvent.ETSessUInfoPage.class);
        mMapProtocol.put(10032, SessEvent.ETSessPInfoChanged.class);
        mMapProtocol.put(10015,         SessEvent.ETGetSubChInfoKeyVal.class);
        mMapProtocol.put(10017,              SessEvent.ETSessMultiKick.class);
        mMapProtocol.put(10018,              SessEvent.ETSessMultiKickNtf.class);
        // 文字频道相关
        mMapProtocol.put(10040,          SessEvent.ETSessUserChatCtrl.class);
        mMapProtocol.put(10041,      SessEvent.ETSessDisableVoiceText.class);
        mMapProtocol.put(10042,      SessEvent.ETSessSetChannelText.class);
        mMapProtocol.put(10043,    SessEvent.ETSessSetUserSpeakable.class);
        mMapProtocol.put(10044, SessEvent.ETSessUpdateChanelMember.class);
        mMapProtocol.put(10045,        SessEvent.ETSessChannelRolers.class);
        mMapProtocol.put(10046,         SessEvent.ETOneChatText.class);
        mMapProtocol.put(10047,                  SessEvent.ETOneChatAuth.class);
        mMapProtocol.put(10048,           SessEvent.ETAdminList.class);
        mMapProtocol.put(10049,          SessEvent.EUpdateChInfo.class);
        mMapProtocol.put(10050,        SessEvent.EKickToSubChannel.class);
        mMapProtocol.put(10051,     SessEvent.EKickOffChannel.class);
        mMapProtocol.put(10052,         SessEvent.ERequestOperRes.class);
        mMapProtocol.put(10053,                 SessEvent.ERecvImg.class);
        mMapProtocol.put(10054,         SessEvent.ETPushOnlineUser.class);
        mMapProtocol.put(10057,         SessEvent.ETPushChannelAdmin.class);
        mMapProtocol.put(10055,         SessEvent.ETAddSubChannel.class);
        mMapProtocol.put(10056,         SessEvent.ETRemoveSubChannel.class);
        mMapProtocol.put(10058,         SessEvent.ETSubChAdminList.class);
        mMapProtocol.put(10059,         SessEvent.ETGetSubChannelDisableInfoRes.class);
        // 频道用户权限相关的消息
        mMapProtocol.put(10060,        SessEvent.ETSessGetUserPermRes.class);
        mMapProtocol.put(10061,     SessEvent.ETSessUpdateUserPerm.class);
        mMapProtocol.put(10062,      SessEvent.ETSessCommonAuthUnicast.class);
        mMapProtocol.put(10063,       SessEvent.ETSessSetKeyActive.class);
        mMapProtocol.put(10064,  SessEvent.ETSessSetRoomKeyActive.class);
        mMapProtocol.put(10065, SessEvent.ETSessPushSubChannelUser.class);
        mMapProtocol.put(10066,     SessEvent.ETSessBroApplyGuild.class);
        // Code 41 lies outside the 10000 range but goes through the same table lookup as the
        // others.
        mMapProtocol.put(41,     SessEvent.ETSessHistoryTextChatRes.class);
    }
    public void onEvent(int evType, int evCode, byte[] evData) {
        // Only evCode decides the branch; evType is just passed on. Codes caught by the cases here
        // never reach the table, so a table entry for them would have no effect.
        switch (evCode) {
            case 10001: {
                onJoinChannelRes(evType, evCode, evData);
                break;
            }
            case 39: {
                onChangeFolderRes(evType, evCode, evData);
                break;
            }
            case 10031: {
                onGetRawProtoInfo(evType, evCode, evData);
                break;
            }
            case 10002: {
                onMicEvent(evData);
                break;
            }
            case 10014: {
                onTuoRen(evType, evCode, evData);
                break;
            }
            case 10016: {
                onSessKickoff(evType, evCode, evData);
                break;
            }
            default: {
                // Calls the two-argument overload, so evCode lands in its parameter named evType;
                // for example, code 10006 becomes an ETSessOnlineCount.
                onEvent(evCode, evData);
            }
        }
    }

    private void onEvent(int evType, byte[] evData) {
        try {
            // A null result means the code has no entry, so the event is logged and dropped
            // without being forwarded.
            Class<? extends SessEvent.ETSessBase> clazz = mMapProtocol.get(evType);
            if (clazz == null) {
                YLog.info("YYSDK", "SessEventHandler::onEvent, invalid type=" + evType);
                return;
            }
            // Only the two reflective exceptions below are caught; they are logged and the event
            // is dropped, while anything thrown by unmarshall or sendEvent passes up to the
            // caller.
            SessEvent.ETSessBase base = (SessEvent.ETSessBase)clazz.newInstance();
            base.unmarshall(evData);
            mSess.sendEvent(base);

        } catch (InstantiationException e) {
            YLog.info("YYSDK", "SessEventHandler::onEvent, exception!!! type=" + evType);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            YLog.info("YYSDK", "SessEventHandler::onEvent, exception!!! type=" + evType);
            e.printStackTrace();
        }
    }

    /**
     * The tracing span for this join's context is closed before the success check, so a failed
     * join still ends its span.
     */
    public void onJoinChannelRes(int evType, int evCode, byte[] evData) {
        SessEvent.ETSessJoinRes joinRes = new SessEvent.ETSessJoinRes();
        joinRes.unmarshall(evData);
        String opentracingContext = joinRes.getmOpentracingContext();
        YLog.info("YYSDK", "SessEventHandler::onJoinChannelRes, context=" + opentracingContext);
        SessOpentracingHandler.getInstance().finishJoinChannelSpan(opentracingContext);
        // On success the session is rebound and given its sub channel before the event goes out,
        // so watchers that handle the join result already see the new ids.
        if(joinRes.mSuccess == true) {
            mSess.rebind(joinRes.mRootSid, joinRes.mAsid);
            mSess.setSubSid(joinRes.mSubSid);
        }
        mSess.sendEvent(joinRes);
    }

    public void onChangeFolderRes(int evType, int evCode, byte[] evData) {
        SessEvent.ETChangeFolderRes changeFolderRes = new SessEvent.ETChangeFolderRes();
        changeFolderRes.unmarshall(evData);

        // Only result code 200 moves the session to the new sub channel; the result is forwarded
        // either way.
        if (changeFolderRes.mRes == 200) {
            mSess.setSubSid(changeFolderRes.mSid);
        }

        mSess.sendEvent(changeFolderRes);
    }

    public void onGetRawProtoInfo(int evType, int evCode, byte[] evData) {
        SessEvent.ETSessProtoPacket protoPacket = new SessEvent.ETSessProtoPacket();
        protoPacket.unmarshall(evData);

        mSess.sendEvent(protoPacket);
    }

    public void onMicEvent(byte[] evData) {
        SessMicEvent.ETSessMic etSessMic = new SessMicEvent.ETSessMic();
        etSessMic.unmarshall(evData);

        // ETSessMic is decoded here only to read the mic event type, and the helper gets the
        // original bytes to decode them as that specific type.
        mMicEvtHelper.handle(etSessMic.micEvtType(), evData);
    }

    public void onTuoRen(int evType, int evCode, byte[] evData) {
        SessEvent.ETSessTuoRen tuoRen = new SessEvent.ETSessTuoRen();
        tuoRen.unmarshall(evData);

        // Unlike the join and folder results, this sets the sub channel without any result check.
        mSess.setSubSid(tuoRen.pid);
        mSess.sendEvent(tuoRen);
    }

    public void onSessKickoff(int evType, int evCode, byte[] evData) {
        SessEvent.ETSessKickoff kickoff = new SessEvent.ETSessKickoff();
        kickoff.unmarshall(evData);

        // Forwarded as is; the session ids are not changed here.
        mSess.sendEvent(kickoff);
    }
}
