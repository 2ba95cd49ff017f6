/*
 * Declares one listener for the nearby-user query. Unlike the other room replies, it gets only the
 * user list and no result code.
 */
package nativemap.java.callback;

import java.util.List;

import nativemap.java.Types;

public interface SmallRoomLocationModelCallback {

    interface SendQueryNearbyReqCallback {

        /**
         * 收到查询附近用户回调
         *
         * @param userInfoList 经纬度范围内用户信息
         */
        void sendQueryNearbyReq(List<Types.SNearbyInfo> userInfoList);
    }
}
