/*
 * Event object that carries one all-rooms gift broadcast, as an AllRoomGiftInfo, to whatever
 * handles the notification.
 */
package com.duowan.makefriends.room.event;

import com.duowan.makefriends.room.data.AllRoomGiftInfo;

/**
 * 所有房间礼物广播
 **/
public class SvcNotification_onFullServiceGiftBroadcast {

    public AllRoomGiftInfo allRoomGiftInfo;

    public SvcNotification_onFullServiceGiftBroadcast(
            AllRoomGiftInfo giftMessage) {
        super();
        this.allRoomGiftInfo = giftMessage;
    }

}
