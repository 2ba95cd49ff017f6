/*
 * Wraps a native room record and its owner's UserInfo. Its accessors return 0, an empty string or
 * false when a needed part is null, and dataType marks which kind of list row the entry is.
 */
package com.duowan.makefriends.main.data;

import android.text.TextUtils;

import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.framework.util.StringUtils;

import nativemap.java.Types;

public class SmallRoom {
    public Types.SRoomInfo room;
    //房主信息
    public UserInfo ownerInfo;
    public long roomUserCount() {
        return room != null ? room.userCount : 0;
    }
    /**
     * Null and empty names both come back as an empty string.
     */
    public String roomName() {
        return room == null || StringUtils.isEmpty(room.name)? "":room.name;
    }
    public String templateImg() {
        return room == null || TextUtils.isEmpty(room.templateImg) ? "" : room.templateImg;
    }
    public String logo() {
        // Unlike the other helpers, this returns ownerInfo.portrait unchecked, so it may still be null.
        return ownerInfo != null ? ownerInfo.portrait : "";
    }
    public String nickname() {
        return ownerInfo == null || TextUtils.isEmpty(ownerInfo.nickname)? "":ownerInfo.nickname;
    }
    /**
     * True only when room, its ownerInfo and the online status all hold; any null link in the
     * chain yields false.
     */
    public boolean ownerOnline() {
        return room != null && room.ownerInfo != null &&
                room.ownerInfo.ownerStatus == Types.TRoomOwnerStatusType.ERoomOwnerStatusOnline;
    }

    @Override
    public String toString() {
        // Prints only the room's name, or null when room is missing, instead of the whole room
        // record.
        return "SmallRoom{" +
                "room=" + (room != null ? room.name : null) +
                ", ownerInfo=" + ownerInfo +
                ", dataType=" + dataType +
                '}';
    }

    public static final int NORMAL_TYPE = 0;
    public static final int RECOMMEND_TYPE = 1;
    public static final int EMPTY_TYPE = 2;
    public static final int RANDOM_IN_ROOM = 3;//随机跳转房间
    public static final int GAME_GANG_UP = 4;
    public static final int TITLE_GANG_UP = 5;
    public static final int TITLE_ROOM = 6;
    public static final int THREE_HOUR_ROOM = 7;//新开播房间
    public static final int RECOMMEND_COMPERE = 8;//推荐主播

    /**
     * Matches the nine constants 0 to 8, so valid dataType values run from 0 to TYPE_COUNT - 1.
     */
    public static final int TYPE_COUNT = 9;

    /**
     * New instances start as NORMAL_TYPE until a caller sets another kind.
     */
    public int dataType = NORMAL_TYPE;
}
