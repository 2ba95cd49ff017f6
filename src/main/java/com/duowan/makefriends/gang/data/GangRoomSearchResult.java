/*
 * Adapts a GangUpItemInfo to the values one list row shows, reading the wrapped item on every
 * call.
 */
package com.duowan.makefriends.gang.data;

import com.duowan.makefriends.util.FP;

import nativemap.java.Types;

/**
 * One row of the gang-up room list, read from the room the server sent.
 */
public class GangRoomSearchResult {

    private final GangUpItemInfo item;

    public GangRoomSearchResult(GangUpItemInfo item) {
        this.item = item;
    }

    public Types.SRoomId getRoomId() {
        // A fresh SRoomId is built on each call, so callers may change it without touching the
        // item.
        Types.SRoomId roomId = new Types.SRoomId();
        roomId.sid = item.sid;
        roomId.ssid = item.ssid;
        roomId.vid = item.vid;
        return roomId;
    }

    /** The owner's portrait, which the row shows as the room's icon. */
    public String getMasterName() {
        return item.ownerPortrait;
    }

    public String getDisplayName() {
        // When FP.empty judges the name empty, "" is returned in place of the stored value.
        return FP.empty(item.roomName) ? "" : item.roomName;
    }

    /** How long the room has been open: minutes under an hour, else hours. */
    public String getOpenTimeText() {
        // Elapsed seconds since openTime, clamped at 0 when the clock is behind. 30 s gives 1
        // minute (never 0), 1799 s gives 29 minutes, and 5400 s gives 1 hour by integer division.
        long seconds = Math.max(0, System.currentTimeMillis() / 1000 - item.openTime);
        if (seconds < 60 * 60) {
            return Math.max(1, seconds / 60) + "分钟";
        }
        return seconds / (60 * 60) + "小时";
    }

    public int getOnlineCount() {
        return item.onlineCount;
    }

    public int getOnlineFemale() {
        return item.onlineFemale;
    }

    public int getOnlineMale() {
        return item.onlineMale;
    }
}
