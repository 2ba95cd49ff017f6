package nativemap.java.callback;

import java.util.List;
import java.util.Set;

import nativemap.java.Types;

/**
 * Result callbacks for fan and subscription requests; each reports a result code first and then
 * its payload.
 */
public interface SmallRoomFansModelCallback {
    public interface SendCallFansReqCallback {
        /**
         * 收到呼叫粉丝结果
         *
         * @param rst 请求结果
         */
        void sendCallFansReq(Types.TRoomResultType rst);
    }

    /**
     * userCount comes as its own value next to the set, so it need not equal the size of userList.
     */
    public interface SendQuerySubscribeReqCallback {
        /**
         * 收到查询关注用户结果
         *
         * @param rst 请求结果
         * @param userList 返回的用户列表
         */
        void sendQuerySubscribeReq(Types.TRoomResultType rst, long userCount, Set<Long> userList);
    }

    /**
     * Result of a fan list query; the list holds user ids as longs.
     */
    public interface SendQueryFansReqCallback {
        /**
         * 查询粉丝列表
         *
         * @param rst 查询结果
         * @param userList 用户列表
         */
        void sendQueryFansReq(Types.TRoomResultType rst, final List<Long> userList);
    }

    /**
     * subscribeCount is an int, while the ids in these callbacks are longs.
     */
    public interface SendQueryFansCountReqCallback {
        /**
         * 查询粉丝数结果
         *
         * @param rst 查询结果
         * @param userId 查询的用户id
         * @param subscribeCount 数量
         */
        void sendQueryFansCountReq(Types.TRoomResultType rst, long userId, int subscribeCount);
    }

    /**
     * The relation comes back as a TFanRelation value, not a boolean, so there can be more than
     * two states.
     */
    public interface SendIsAlreadySubscribeReqCallback {
        /**
         * 收到是否关注用户结果
         *
         * @param rst 请求结果
         * @param userId 目标id
         * @param isAlreadySubscribe 是否关注
         */
        void sendIsAlreadySubscribeReq(Types.TRoomResultType rst, long userId, Types.TFanRelation isAlreadySubscribe);
    }

    /**
     * nTotalSubsription is the total subscription count after the request, and userId says which
     * target it belongs to.
     */
    public interface SendSubscribeReqCallback {
        /**
         * 关注用户结果
         *
         * @param rst 请求结果
         * @param userId 目标id
         */
        void sendSubscribeReq(Types.TRoomResultType rst, long userId, int nTotalSubsription);
    }

    /**
     * Mirrors the subscribe callback; the spelling of the count parameter differs between the two.
     */
    public interface SendUnsubscribeReqCallback {
        /**
         * 取消关注结果
         *
         * @param rst 请求结果
         * @param userId 目标id
         */
        void sendUnsubscribeReq(Types.TRoomResultType rst, long userId, int nTotalSubscription);
    }

    /**
     * Result of a subscribed room query, as a list of user room info.
     */
    public interface SendQuerySubscribedRoomReqCallback {
        /**
         * 查询关注房间结果
         *
         * @param rst 请求结果
         * @param roomList 房间列表
         */
        void sendQuerySubscribedRoomReq(Types.TRoomResultType rst, List<Types.SUserRoomInfo> roomList);
    }

    /**
     * Result of a batch query; each entry is one user's room info.
     */
    public interface SendBatchQueryUserRoomInfoReqCallback {
        /**
         * 批量查询用户房间信息结果
         *
         * @param rst 请求结果
         * @param userList 用户列表
         */
        void sendBatchQueryUserRoomInfoReq(Types.TRoomResultType rst, List<Types.SUserRoomInfo> userList);
    }

    /**
     * Result of a recommended users query.
     */
    public interface SendQueryRecommendUsersReqCallback {
        /**
         * 推荐用户返回
         *
         * @param rst 查询结果
         * @param users 推荐用户列表
         */
        void sendQueryRecommendUsersReq(Types.TRoomResultType rst, List<Types.SFansRecommendUser> users);
    }
}
