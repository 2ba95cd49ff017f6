/*
 * Decides, per peer uid, whether an outgoing message is sent, by checking whether the sender is in
 * that peer's blacklist. dispatchMessage reads a cached relation through getBlackState. A missing
 * or stale entry starts an asynchronous relation request and holds the message in pendingMsgs. The
 * native callback sendCheckRelationReq stores the answer, and flushPendingMsgs then sends each
 * held message or reports it to MsgModel as blacklisted. Both maps are shared by these calls, and
 * clearCache empties both.
 */
package com.duowan.makefriends.msg.model;

import android.support.annotation.Keep;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.msg.bean.ImMessage;
import com.duowan.makefriends.msg.bean.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nativemap.java.NativeMapModel;
import nativemap.java.Types;
import nativemap.java.callback.RelationModelCallback;

/**
 * 黑名单消息管理器
 */
public class BlackMsgController implements RelationModelCallback.SendCheckRelationReqCallback {
    /**
     * Each value packs the answer time in seconds shifted left by one, with the lowest bit set
     * when the sender is in the peer's blacklist. Example: an answer at second 1000 with blacklist
     * stores 2001, and without it stores 2000.
     */
    private HashMap<Long, Long> cache = new HashMap<>();
    private HashMap<Long, List<ImMessage>> pendingMsgs = new HashMap<>();

    public BlackMsgController() {
    }

    public void clearCache() {
        cache.clear();
        pendingMsgs.clear();
    }

    /**
     * 1: in the peer's blacklist, 0: not in it, 2: unknown (relation is requested)
     */
    public int getBlackState(long uid) {
        // An entry expires 60 seconds after its answer time. A value stored at second 1000 is used
        // through second 1059 and re-requested from second 1060. Every call for a missing or stale
        // uid sends another request.
        if (cache.get(uid) == null || ((cache.get(uid) >> 1) + 60) <= (System.currentTimeMillis() / 1000)) {
            requestRelation(uid);
            return 2;
        }
        return (int) (cache.get(uid) & 1);
    }

    public void dispatchMessage(ImMessage msg) {
        int state = getBlackState(msg.getUid());
        if (state == 1) {
            msg.setStatus(Message.MsgStatus.OUTGOING_FAILED);
            notifyBlackMsg(msg.getUid(), msg.getMsgId());
            return;
        } else if (state == 0) {
            pushBlackMsg(msg);
            return;
        } else {
            // While the relation is unknown, messages are queued per uid in arrival order, and
            // flushPendingMsgs sends or rejects them together.
            List<ImMessage> msgs = pendingMsgs.get(msg.getUid());
            if (msgs == null) {
                msgs = new ArrayList<>();
            }
            msgs.add(msg);
            pendingMsgs.put(msg.getUid(), msgs);
            return;
        }
    }

    private void notifyBlackMsg(long uid, long msgId) {
        MakeFriendsApplication.instance().getModel(MsgModel.class).dealBlackMsg(msgId);
    }

    private void requestRelation(long uid) {
        nativemap.java.RelationModel.sendCheckRelationReq(uid, this);
    }

    @Keep
    @Override
    public void sendCheckRelationReq(Types.TRelationResponseCode rescode, long uid, Types.TFriendStatus relation) {
        boolean isBlack = relation == Types.TFriendStatus.kFriendStatusInHisBlacklist;
        if (isBlack) {
            cache.put(uid, ((System.currentTimeMillis() / 1000) << 1) | 1);
        } else {
            cache.put(uid, ((System.currentTimeMillis() / 1000) << 1) & ~1);
        }
        flushPendingMsgs(uid, isBlack);
    }

    private void pushBlackMsg(ImMessage imMessage) {
        // The push title is the own nickname, a colon and the message's push title, for example
        // "nick:hello".
        String pushTitle = NativeMapModel.myNickname() + ":" + imMessage.getPushTitle();
        SLog.info("BlackMsgController", "sendMsg push Title %s", pushTitle);
        NativeMapModel.sendNormalMessageTo(imMessage.getUid(), imMessage.getMsgId(),
                imMessage.getNick(), imMessage.getSendText(),
                pushTitle, Types.TFakeType.valueOf(imMessage.getFakeType()));
    }

    private void flushPendingMsgs(long uid, boolean isBlack) {
        if (pendingMsgs.containsKey(uid)) {
            List<ImMessage> imMessages = pendingMsgs.get(uid);
            if (isBlack) {
                for (ImMessage msg : imMessages) {
                    notifyBlackMsg(msg.getUid(), msg.getMsgId());
                }
            } else {
                for (ImMessage msg : imMessages) {
                    pushBlackMsg(msg);
                }
            }
            // The list is removed after handling, so a later answer for the same uid has nothing
            // left to flush.
            pendingMsgs.remove(uid);
        }
    }
}
