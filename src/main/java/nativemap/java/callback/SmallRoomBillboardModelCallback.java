/*
 * Groups the listener interfaces for leaderboard replies. Each nested interface declares one
 * method that takes the room result code plus board data: a full board list, one user's own rank
 * entry, or a user's room gift history.
 */
package nativemap.java.callback;

import java.util.List;

import nativemap.java.Types;

/**
 * 小房间排行榜相关协议回调
 */
public interface SmallRoomBillboardModelCallback {

    /**
     * Gets the board type and time type along with the list, so one handler can tell which board
     * query a reply answers.
     */
    interface SendQueryBoardReqCallback {

        /**
         * 返回查询排行榜
         *
         * @param boardType 全站榜类型
         * @param timeType  广场榜时间类型
         * @param info 排行榜
         */
        void sendQueryBoardReq(Types.TRoomResultType rst, Types.TBoardType boardType, Types.TTimeType timeType, List<Types.SBoardUserInfo> info);

    }

    interface SendQueryUserRankReqCallback {

        /**
         * 返回查询用户排行
         */
        void sendQueryUserRankReq(Types.TRoomResultType rst, Types.TBoardType boardType, Types.TTimeType timeType, Types.SBoardUserInfo selfInfo);

    }

    interface SendQueryUserRoomGiftHistoryReqCallback {

        /**
         * 返回查询用户房间礼物
         *
         * @param gif 礼物列表
         */
        void sendQueryUserRoomGiftHistoryReq(Types.TRoomResultType rst, List<Types.SBoardGiftInfo> gif);
    }
}
