/*
 * Fills a new native SFriendMessage with uid, text, timestamp and status, the reverse of
 * MsgUtil.toFriendMessage. isRead is left as the constructor sets it.
 */
package com.duowan.makefriends.msg.util;

import nativemap.java.Types;

public class RelationUtil {

    public static Types.SFriendMessage createFriendMessage(long uid, String msgInfo, long timeStamp, Types.TFriendMessageStatus status) {
        Types.SFriendMessage friendMessage = new Types.SFriendMessage();
        friendMessage.messageInfo = msgInfo;
        friendMessage.uid = uid;
        friendMessage.messageStatus = status;
        friendMessage.timestamp = timeStamp;
        return friendMessage;
    }
}
