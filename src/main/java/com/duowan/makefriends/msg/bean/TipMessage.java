/*
 * Builds a bottle tip row: a NoticeMessage whose type, send time and noticeType are set directly
 * in code instead of being parsed from JSON text.
 */
package com.duowan.makefriends.msg.bean;

/**
 * A tip row the chat screen puts in itself (not stored, not sent), such as the one above a reply
 * to a drift bottle.
 */
public class TipMessage extends ChatMessages.NoticeMessage {

    public static final int NOTICE_BOTTLE = 5;

    public static TipMessage createBottleTip(long sendTime) {
        TipMessage tip = new TipMessage();
        tip.setMsgType(ChatMessages.TYPE_NOTICE);
        tip.setSendTime(sendTime);
        tip.noticeType = NOTICE_BOTTLE;
        return tip;
    }
}
