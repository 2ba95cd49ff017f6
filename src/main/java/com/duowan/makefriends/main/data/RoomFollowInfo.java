/*
 * Data holder for a followed room entry. It combines the owner's UserInfo, room id, labels, name,
 * online count, uid and owner flag, and dataType marks the row kind.
 */
package com.duowan.makefriends.main.data;

import com.duowan.makefriends.common.prersonaldata.UserInfo;

import java.util.List;

import nativemap.java.Types;

public class RoomFollowInfo {
    public UserInfo baseInfo;
    public Types.SRoomId roomid;
    public List<Types.SRoomLabel> labels;
    public String roomName;
    public long onlines;
    public long uid;
    public boolean isOwner;

    /**
     * 房间进入时间
     */
    public long lastEnterRoomTime;

    /**
     * 房间模板
     */
    public Types.TTemplateType templateType = Types.TTemplateType.ETemplateTypeNormal;

    /**
     * Defaults to NORMAL_TYPE. TYPE_COUNT matches the three constants 0 to 2, so valid values run
     * from 0 to TYPE_COUNT - 1.
     */
    public int dataType = NORMAL_TYPE;

    public static final int NORMAL_TYPE = 0;
    public static final int RECOMMEND_TYPE = 1;
    public static final int EMPTY_TYPE = 2;

    public static final int TYPE_COUNT = 3;
}
