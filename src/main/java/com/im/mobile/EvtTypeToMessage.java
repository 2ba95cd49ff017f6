/*
 * Translates protocol events, identified by a module type and an event type, into the integer
 * message ids defined in IMMessageHandler. One lazily created instance fills a two-level map
 * (module type to event type to message id) once, from its constructor, through add.
 * IMHandlerMgr.onEvent then queries it with getMessage for each incoming event. A lookup that
 * finds no entry returns -1, which the caller treats as an unknown event.
 */
package com.im.mobile;

import com.dalremex.utils.IMLogHelper;

import java.util.HashMap;
import java.util.Map;

public class EvtTypeToMessage {
    /**
     * Created on the first instance() call and kept from then on.
     */
    public static EvtTypeToMessage mInstance = null;

    /**
     * The outer key is the module type (0 and 100 in the table below) and the inner key is the
     * event type. Event numbers are separate per module: event 2 is logout in module 0 and a
     * received peer message in module 100.
     */
    private Map<Integer, Map<Integer, Integer>> mTypeToMessageMap = new HashMap<Integer, Map<Integer, Integer>>();

    /**
     * Each row binds one (modType, evtType) pair to a message id. If a pair is listed twice, the
     * first id is kept and an error is logged, so to change a binding, edit the existing row
     * rather than adding another.
     */
    private void init() {
        // 登录模块 (modType 0)
        add(0, 1, IMMessageHandler.ImLoginMessage.onImLogin);
        add(0, 2,  IMMessageHandler.ImLoginMessage.onImLogout);
        // Event numbers need not be contiguous: 100 to 103 sit beside 1 to 13 in the same module.
        add(0, 100, IMMessageHandler.ImLoginMessage.onImSyncServerTime);
        add(0, 8, IMMessageHandler.ImLoginMessage.onImOnlineStateChange);

        add(0, 9, IMMessageHandler.ImLoginMessage.onImUidUpdate);
        add(0, 10, IMMessageHandler.ImLoginMessage.onImReportSuccess);
        add(0, 11, IMMessageHandler.ImLoginMessage.onImReportFailure);
        add(0, 12,  IMMessageHandler.ImLoginMessage.onImStateNotify);

        add(0, 13, IMMessageHandler.ImLoginMessage.onImAskLoginTicket);
        add(0, 101, IMMessageHandler.ImLoginMessage.onImGetImOnline);

        add(0, 102, IMMessageHandler.ImLoginMessage.onImGetImOnlineBatch);
        add(0, 103, IMMessageHandler.ImLoginMessage.onImGetSrvTimeDiff);

        add(0, 6, IMMessageHandler.ImLoginMessage.onImWriteLog);

        // 通道模块 (modType 100)
        add(100, 3,
                IMMessageHandler.ImChannelMessage.onIMAskForAppSignature);
        // Events 2 and 6 both lead to received-peer-message ids (42003 and 42007), so handlers
        // tell the two apart by message id.
        add(100, 2,
                IMMessageHandler.ImChannelMessage.onIMRecvP2PMsg);
        // 发消息
        add(100, 0,
                IMMessageHandler.ImChannelMessage.onIMSendP2PMsgRes);
        // 发消息
        add(100, 1,
                IMMessageHandler.ImChannelMessage.onIMSendP2PMsgTimeOut);
        add(100, 4,
                IMMessageHandler.ImChannelMessage.onIMSendP2PMsgResWithSign);

        // 获取imghttptoken
        add(100, 5,
                IMMessageHandler.ImChannelMessage.onIMGetImgHttpTokenRes);
        add(100, 6,
                IMMessageHandler.ImChannelMessage.onIMRecvP2PMsg2);
        add(100, 7,
                IMMessageHandler.ImChannelMessage.onIMSendMultiMsgRes);
        add(100, 8,
                IMMessageHandler.ImChannelMessage.onIMRecvAppSysMsg);
        add(100, 9,
                IMMessageHandler.ImChannelMessage.onIMPullSysMsgRes);

        // 群聊消息
        add(100, 200,
                IMMessageHandler.ImChannelMessage.onIMSendGroupChatMsgRes);
        add(100, 201,
                IMMessageHandler.ImChannelMessage.onIMRecvGroupChatMsg);

        //获取音视频登陆信息
        add(100, 400,
                IMMessageHandler.ImChannelMessage.onIMMediaGetLoginDataRes);
        add(100, 401,
                IMMessageHandler.ImChannelMessage.onIMMediaGetLoingDataFailed);
        add(100, 402,
                IMMessageHandler.ImChannelMessage.onIMMediaPeerNotify);

        // 【群操作】（请求）
        add(100, 300,
                IMMessageHandler.ImChannelMessage.onIMGetMyGroupListRes);
        add(100, 301,
                IMMessageHandler.ImChannelMessage.onIMGetGroupMemberListRes);

        // 【群操作】（应答）
        add(100, 302,
                IMMessageHandler.ImChannelMessage.onIMGroupOpNewGroupNotify);
        add(100, 303,
                IMMessageHandler.ImChannelMessage.onIMGroupOpDelGroupNotify);
        add(100, 304,
                IMMessageHandler.ImChannelMessage.onIMGroupOpCommGroupNotify);
        add(100, 305,
                IMMessageHandler.ImChannelMessage.onIMGroupOpAddMemberNotify);
        add(100, 306,
                IMMessageHandler.ImChannelMessage.onIMGroupOpDelMemberNotify);
        add(100, 312,
                IMMessageHandler.ImChannelMessage.onIMGroupOpMyselfJoinNotify);
        add(100, 313,
                IMMessageHandler.ImChannelMessage.onIMGroupOpMyselfLeaveNotify);

        // Events 307 to 311 map to 43008 to 43012, and events 312 and 313 above map to 43013 and
        // 43014, so event order and id order differ.
        add(100, 307,
                IMMessageHandler.ImChannelMessage.onIMGroupNewGroupRes);
        add(100, 308,
                IMMessageHandler.ImChannelMessage.onIMGroupDelGroupRes);
        add(100, 309,
                IMMessageHandler.ImChannelMessage.onIMGroupAddMemberInvRes);
        add(100, 310,
                IMMessageHandler.ImChannelMessage.onIMGroupDelMemberRes);
        add(100, 311,
                IMMessageHandler.ImChannelMessage.onIMGroupAgreeJoinRes);

        // 【Peer操作】（请求）
        add(100, 501,
                IMMessageHandler.ImChannelMessage.onIMGetMyPeerListRes);
        add(100, 502,
                IMMessageHandler.ImChannelMessage.onIMUpdatePeerRemarkRes);
        // Each event n from 550 to 556 maps to n + 43501 (555 gives 44056), though these rows are
        // not listed in that order.
        add(100, 555,
                IMMessageHandler.ImChannelMessage.onIMGetPeerGroupListRes);
        add(100, 556,
                IMMessageHandler.ImChannelMessage.onIMGetPeerOfGroupRes);
        add(100, 554,
                IMMessageHandler.ImChannelMessage.onIMChangePeerGroupNameRes);
        add(100, 550,
                IMMessageHandler.ImChannelMessage.onIMCreatePeerGroupRes);
        add(100, 552,
                IMMessageHandler.ImChannelMessage.onIMDeletePeerGroupRes);
        add(100, 551,
                IMMessageHandler.ImChannelMessage.onIMAddPeerToGroupRes);
        add(100, 553,
                IMMessageHandler.ImChannelMessage.onIMDelPeerFromGroupRes);

        // 【Peer操作】（应答）
        add(100, 503,
                IMMessageHandler.ImChannelMessage.onIMAddPeerServerAck);
        // Events 501 to 509 map to n + 43500, so 503 gives 44003.
        add(100, 504,
                IMMessageHandler.ImChannelMessage.onIMAddPeerResServerAck);
        add(100, 505,
                IMMessageHandler.ImChannelMessage.onIMDelPeerServerAck);
        add(100, 506,
                IMMessageHandler.ImChannelMessage.onIMAddPeerPeerRes);
        add(100,
                507,
                IMMessageHandler.ImChannelMessage.onIMAddPeerNewPeerNtfy);
        add(100, 508,
                IMMessageHandler.ImChannelMessage.onIMAddPeerReqNtfy);
        add(100, 509,
                IMMessageHandler.ImChannelMessage.onIMDelPeerReqNtfy);
    }

    /**
     * Private, so the table is built only through instance(), and only once per instance.
     */
    private EvtTypeToMessage() {
        init();
    }

    /**
     * Returns the shared instance, building it and its table on the first call.
     */
    public static EvtTypeToMessage instance() {
        if (mInstance == null) {
            mInstance = new EvtTypeToMessage();
        }

        return mInstance;
    }

    private void add(int modType, int evtType, int message) {
        if (mTypeToMessageMap != null) {
            Map<Integer, Integer> evtTypeToMessageMap = mTypeToMessageMap.get(modType);
            // The first event seen for a module creates that module's inner map and stores it in
            // the outer map.
            if (evtTypeToMessageMap == null) {
                evtTypeToMessageMap = new HashMap<Integer, Integer>();
                evtTypeToMessageMap.put(evtType, message);
                mTypeToMessageMap.put(modType, evtTypeToMessageMap);
            } else {
                Integer preMessage = evtTypeToMessageMap.get(evtType);
                // A pair is stored only once; a later add for the same pair is rejected and
                // logged, and the first id stays.
                if (preMessage == null) {
                    evtTypeToMessageMap.put(evtType, message);
                } else {
                    IMLogHelper.error("invalid modType=%d, evtType=%d, message=%d", modType,
                            evtType, message);
                }
            }
        }
    }

    /**
     * Looks up the module first, then the event. For example, (0, 1) gives 30001 and (100, 200)
     * gives 42050; an unknown module such as 5, or an unknown event in a known module, falls
     * through to -1.
     */
    public int getMessage(int modType, int evtType) {
        if (mTypeToMessageMap != null) {
            Map<Integer, Integer> evtTypeToMessageMap = mTypeToMessageMap.get(modType);
            if (evtTypeToMessageMap != null) {
                Integer message = evtTypeToMessageMap.get(evtType);
                if (message != null) {
                    return message;
                }
            }
        }

        // -1 marks not found; every id registered in init is positive, so callers can test for it
        // directly.
        return -1;
    }

    /**
     * Logs every registered row, one line per pair, in HashMap iteration order rather than the
     * order used in init.
     */
    public void show() {
        for (Map.Entry<Integer, Map<Integer, Integer>> modTypeMap : mTypeToMessageMap.entrySet()) {
            Map<Integer, Integer> evtTypeToMessageMap = modTypeMap.getValue();
            for (Map.Entry<Integer, Integer> evtTypeMap : evtTypeToMessageMap.entrySet()) {
                IMLogHelper.info("modType=%d, evtType=%d, message=%d", modTypeMap.getKey(),
                        evtTypeMap.getKey(), evtTypeMap.getValue());
            }
        }

    }

}
