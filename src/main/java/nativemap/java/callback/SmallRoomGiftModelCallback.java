/*
 * Declares the reply listeners for room gifts: sending, score lookup, pickup, received-gift paging
 * and gift bar text. Each is a nested interface with one method whose first argument is the room
 * result code.
 */
package nativemap.java.callback;

import java.util.List;

import nativemap.java.Types;

/**
 * 说明: 房间礼物功能模块回调
 */
public interface SmallRoomGiftModelCallback {

    interface SendGiveGiftReqCallback {

        /**
         * 赠送礼物响应
         *
         * @param rst 请求结果
         */
        void sendGiveGiftReq(Types.TRoomResultType rst);
    }

    interface SendQueryScoreReqCallback {
        /**
         * 查询分数结果
         *
         * @param oldScore   旧分数
         * @param latestScore 新当前分数
         */
        void sendQueryScoreReq(Types.TRoomResultType rst, long oldScore, long latestScore);
    }

    interface SendPickGiftReqCallback {
        /**
         * 拾取响应
         */
        void sendPickGiftReq(Types.TRoomResultType rst);
    }

    interface SendQueryReceivedGiftReqCallback {

        /**
         * Gets two long counters, count and total, beside the gift list for the received-gift
         * query.
         */
        void sendQueryReceivedGiftReq(Types.TRoomResultType rst, long count, long total, List<Types.SRoomGiftInfo> info);
    }

    interface SendQueryGiftBarTextCallback{

        void sendQueryGiftBarText(Types.TRoomResultType rst, String text);
    }
}
