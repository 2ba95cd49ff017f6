/*
 * Declares the reply listeners for room template play: charm value, hat info, love target
 * selection and action info. Each is a nested interface with one method led by the room result
 * code.
 */
package nativemap.java.callback;

import nativemap.java.Types;

public interface SmallRoomTemplateModelCallback {

    interface SendQueryCharmReqCallback {
        /**
         * 查询魅力值结果
         */
        void sendQueryCharmReq(Types.TRoomResultType rst, long isOwnerRole);
    }

    interface SendQueryHatReqCallback {
        /**
         * 查询帽子信息结果
         */
        void sendQueryHatReq(Types.TRoomResultType rst, Types.SRoomHatInfo own, Types.SRoomHatInfo otherHat);
    }

    interface SendSelectLoveTargetReqCallback {

        void sendSelectLoveTargetReq(Types.TRoomResultType rst);

    }

    interface SendChangeActionInfoReqCallback {

        void sendChangeActionInfoReq(Types.TRoomResultType rst, Types.SRoomTemplateInfo moogicInfo);

    }

}
