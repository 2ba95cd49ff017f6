/*
 * Models a chat-room message built from a native Types.ImMessage. The static format method
 * dispatches on the message type. Gift, week-star grab-box and system-gift notification types each
 * go to their own subclass parser. Every other type becomes a plain RoomMessage filled by init.
 * Each message picks its list row renderer through getListViewType, which subclasses override.
 */
package com.duowan.makefriends.room.msg;

import android.support.annotation.Keep;
import android.text.SpannableStringBuilder;

import com.duowan.makefriends.room.roomchat.msg.RoomSystemGiftMessage;
import com.duowan.makefriends.vl.VLListView;

import nativemap.java.Types;

@Keep
public class RoomMessage {

    public static final int MSG_KEY_FOR_WEEKS_STAR = 1001;
    /**
     * Read once from the native enum at class load; format compares each message's type value
     * against it.
     */
    public static final int GIFT_TYPE = Types.TMsgType.EMsgTypeXunhuanAssist.getValue();
    private long sendTime;
    private String senderNickName;
    private int type;
    private long peerUid;
    private long msgId;
    private String msgText;
    private boolean isSendByMe;
    /**
     * Defaults to true, but init overwrites it from data.useHtmlParse, so only objects never
     * passed to init keep the default.
     */
    private boolean useHtml = true;
    public SpannableStringBuilder builder;
    public int localType;

    public long getPeerUid() {
        return peerUid;
    }

    public void setPeerUid(long peerUid) {
        this.peerUid = peerUid;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getMsgText() {
        return msgText;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public boolean isSendByMe() {
        return isSendByMe;
    }

    public void setSendByMe(boolean sendByMe) {
        isSendByMe = sendByMe;
    }

    public void setUseHtml(boolean useHtml) {
        this.useHtml = useHtml;
    }

    public boolean isUseHtml() {
        return useHtml;
    }

    public String getSenderNickName() {
        return senderNickName;
    }

    public void setSenderNickName(String senderNickName) {
        this.senderNickName = senderNickName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Copies every base field from the native message. The subclass parsers call it after setting
     * their own fields. data.msgType must be non-null, since getValue is called on it.
     */
    public void init(Types.ImMessage data) {
        this.sendTime = data.sendTime;
        this.senderNickName = data.senderNickName;
        this.peerUid = data.peerUid;
        this.type = data.msgType.getValue();
        this.isSendByMe = data.isSendByMe;
        this.msgText = data.msgText;
        this.msgId = data.msgId;
        useHtml = data.useHtmlParse;
    }

    public static RoomMessage format(Types.ImMessage data) {
        RoomMessage roomMessage;
        // Each branch compares the integer value of the type; a type matching none of them falls
        // through to a plain RoomMessage.
        if (data.msgType.getValue() == GIFT_TYPE) {
            roomMessage = RoomGiftMessage.format(data);
        } else if(data.msgType.getValue() == Types.TMsgType.EMsgTypeWeekStarGrabBox.getValue()){
            roomMessage = RoomWeekStarBoxMessage.format(data);
        }else if(data.msgType.getValue() == Types.TMsgType.EMsgTypeSystemGiftNotification.getValue()) {
            roomMessage = RoomSystemGiftMessage.parse(data);
        } else {
            roomMessage = new RoomMessage();
            roomMessage.init(data);
        }
        return roomMessage;
    }

    /**
     * Default renderer for plain chat messages; RoomGiftMessage and RoomWeekStarBoxMessage
     * override it with their own row types.
     */
    public Class<? extends VLListView.ItemType> getListViewType() {
        return RoomChatListType.class;
    }
}
