/*
 * Declares the reply listeners for the night chat zone: entering and leaving, mode, recommended
 * text and messages, sending, one's own record, reporting and user status. Each nested interface
 * has one method that begins with the room result code.
 */
package nativemap.java.callback;

import java.util.List;

import nativemap.java.Types;

public interface SmallRoomPlayModelCallback {

    //进入夜聊专区
    interface SendEnterNightTeaseZoneReqCallback {

        /**
         * The enter reply also hands over a list of messages, so the handler gets zone content in
         * the same call.
         */
        void sendEnterNightTeaseZoneReq(Types.TRoomResultType rst, final List<Types.SNightTeaseMsg> msgs);
    }

    //离开夜聊专区
    interface SendLeaveNightTeaseZoneReqCallback {

        void sendLeaveNightTeaseZoneReq(Types.TRoomResultType rst);
    }

    //查询夜聊模式
    interface SendQueryNightTeaseModeReqCallback {
        /**
         * 收到夜聊模式查询结果
         *
         * @param isNightMode 是否开启
         */
        void sendQueryNightTeaseModeReq(Types.TRoomResultType rst, boolean isNightMode, String opt, String time ,String bid);
    }

    //夜聊专区推荐话题
    interface SendQueryNightTeaseRecommandTextReqCallback {

        void sendQueryNightTeaseRecommandTextReq(Types.TRoomResultType rst, String text);

    }

    //夜聊专区推荐内容
    interface SendQueryNightTeaseMsgInFindPageReqCallback {

        void sendQueryNightTeaseMsgInFindPageReq(Types.TRoomResultType rst, List<Types.SNightTeaseMsg> teaseMsgs);

    }

    //  发送夜聊专区消息
    interface SendNightTeaseMsgReqCallback {

        /**
         * Gets the sent message and a separate long id with it.
         */
        void sendNightTeaseMsgReq(Types.TRoomResultType rst, Types.SNightTeaseMsg msg, long id);

    }

    //查询自己的夜聊记录和审核状态
    interface SendQueryMyNightTeaseMsgReqCallback {
        /**
         * 收到自己的夜聊消息
         */
        void sendQueryMyNightTeaseMsgReq(Types.TRoomResultType rst, boolean isNewRecord, String text, String icon, String time, Types.SNightTeaseMsg myTeaseInfo);
    }

    //举报
    interface SendNightTeaseReportReqCallback {

        void sendNightTeaseReportReq(Types.TRoomResultType rst);
    }

    //在线用户状态信息
    interface SendQueryUserNightStatusInfosReqCallback {

        /**
         * Gets two lists of the same status type, allInfos and mlist. The final modifiers here do
         * not bind implementing methods, which may drop them.
         */
        void sendQueryUserNightStatusInfosReq(Types.TRoomResultType rst,final List<Types.SUserNightStatusInfo> allInfos, final List<Types.SUserNightStatusInfo> mlist);

    }
}
