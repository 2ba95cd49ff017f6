/*
 * A mutable holder with public fields that pairs a server room with its owner's profile. ownerUid
 * resolves the owner from whichever of the two sources is present.
 */
package com.duowan.makefriends.common.provider.home.data;

import com.duowan.makefriends.common.prersonaldata.UserInfo;

import nativemap.java.Types;

/**
 * A room of the room-list home: the room as the server describes it and its owner's profile
 * (null until known). A room of the tab's newest owners is marked latest.
 */
public class HotRoomInfo {

    public Types.SRoomInfo roomInfo;
    public UserInfo userInfo;
    public boolean latest;

    public HotRoomInfo() {
    }

    public HotRoomInfo(Types.SRoomInfo roomInfo, UserInfo userInfo, boolean latest) {
        this.roomInfo = roomInfo;
        this.userInfo = userInfo;
        this.latest = latest;
    }

    /** The owner's uid: from the profile, else from the room. */
    public long ownerUid() {
        // A profile whose uid is 0 counts as missing, so the room's owner record decides instead.
        if (userInfo != null && userInfo.uid != 0) {
            return userInfo.uid;
        }
        // Gives 0 when roomInfo or its ownerInfo is null; for example, a null profile and a null
        // room give 0.
        return roomInfo != null && roomInfo.ownerInfo != null ? roomInfo.ownerInfo.ownerUid : 0;
    }
}
