/*
 * Declares the reply listeners for user data: family id, level detail and info, follow labels,
 * allowed templates, missions, keywords, first-charge status, privileges and contract signing.
 * Each nested interface has one method whose first argument is the room result code.
 */
package nativemap.java.callback;

import java.util.List;

import nativemap.java.Types;

public interface SmallRoomUserModelCallback {

    interface SendQueryFamilyCallback {
        /**
         * 返回家族id
         */
        void sendQueryFamily(Types.TRoomResultType rst, String familyId);

    }

    interface SendQueryUserLevelDetailReqCallback {

        void sendQueryUserLevelDetailReq(Types.TRoomResultType rst, Types.SUserLevelDetailInfo info);
    }

    interface SendSetFollowLabelsReqCallback {

        void sendSetFollowLabelsReq(Types.TRoomResultType rst);

    }

    interface SendQueryUserLevelInfoReqCallback {

        void sendQueryUserLevelInfoReq(Types.TRoomResultType rst, Types.SUserLevelInfo info);
    }

    /**
     * Gets the full label list and a selected list as two separate lists.
     */
    interface SendGetFollowLabelsReqCallback {

        void sendGetFollowLabelsReq(Types.TRoomResultType rst, List<Types.SRoomLabel> labels, List<Types.SRoomLabel> selectedField);

    }

    interface SendQueryAllowedTemplatesCallback {
        /**
         * 查询房间可切换模板
         *
         */
        void sendQueryAllowedTemplates(Types.TRoomResultType rst, List<Long> templateTypes);

    }

    interface SendCompleteMissionCallback {
        /**
         * 完成任务响应
         */
        void sendCompleteMission(Types.TRoomResultType rst);
    }

    interface SendSetUserKeywordsReqCallback {
        /**
         * 设置用户关键词结果
         */
        void sendSetUserKeywordsReq(Types.TRoomResultType rst);

    }

    interface SendQueryFirstChargeStatusReqCallback {

        //查询首充礼包

        void sendQueryFirstChargeStatusReq(Types.TRoomResultType rst, Types.TFirstChargeStatus status);

    }

    /**
     * Gets the user id with the privilege ids, so the reply can be matched to the user queried.
     */
    interface SendQueryUserPrivilegeReqCallback {
        /**
         * 查询用户特权结果
         */
        void sendQueryUserPrivilegeReq(Types.TRoomResultType rst, long userID, List<Long> vipIdList);

    }

    /**
     * Gets three booleans and an error message string along with the result code.
     */
    interface SendQueryUserSignContractReqCallback {

        void sendQueryUserSignContractReq(Types.TRoomResultType rst, boolean isNewChargeNormal, boolean isNewChargeBell, boolean isNewChargeDayRank, String errorMessage);

    }
}
