/*
 * Static leaderboard requests to the native core, packed the same way as in RelationModel: the
 * Core callback sequence first, then the arguments in a fixed order, then Core.callNative with the
 * request's command id. Enum arguments are written as the ints that their getValue returns.
 */
package nativemap.java;

import com.yy.wrapper.PackHelper;

import nativemap.java.callback.SmallRoomBillboardModelCallback;

/**
 * 游戏小房间接口 排行榜相关
 */
public class SmallRoomBillboardModel {

    /**
     * Removes a listener from the shared Core registry.
     */
    public static void removeCallback(Object object) {
        Core.removeCallback(object);
    }

    /**
     * 查询某个用户的排名
     *
     * @param boardType 榜单类型
     * @param timeType  时间类型
     * @param uid       用户uid
     * @param callback  回调 (rst, boardType, timeType, selfInfo)
     */
    public static void sendQueryUserRankReq(Types.TBoardType boardType, Types.TTimeType timeType, long uid, SmallRoomBillboardModelCallback.SendQueryUserRankReqCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        // boardType and timeType are written in this order in both ranking requests. Reversing
        // them would swap the two on the other end.
        out.writeInt(boardType.getValue());
        out.writeInt(timeType.getValue());
        out.writeLong(uid);
        Core.callNative(314, out.toByteArray());
    }

    /**
     * 查询榜单
     *
     * @param boardType 榜单类型
     * @param timeType  时间类型
     * @param offset    起始位置
     * @param count     条数
     * @param callback  回调 (rst, boardType, timeType, info)
     */
    public static void sendQueryBoardReq(Types.TBoardType boardType, Types.TTimeType timeType, int offset, int count, SmallRoomBillboardModelCallback.SendQueryBoardReqCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        out.writeInt(boardType.getValue());
        out.writeInt(timeType.getValue());
        // offset and count go out as given. To page by 20, callers pass offsets 0, 20 and 40, each
        // with a count of 20.
        out.writeInt(offset);
        out.writeInt(count);
        Core.callNative(315, out.toByteArray());
    }


    // room: the gifts a user gave lately in the current room; the answer comes back as context
    // event 60 (SendQueryUserRoomGiftHistoryReqCallback).
    public static void sendQueryUserRoomGiftHistoryReq(Types.TTimeType timeType, long uid, SmallRoomBillboardModelCallback.SendQueryUserRoomGiftHistoryReqCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        // Unlike the two ranking requests, this one sends no board type, only timeType and uid.
        out.writeInt(timeType.getValue());
        out.writeLong(uid);
        Core.callNative(316, out.toByteArray());
    }
}
