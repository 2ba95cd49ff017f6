/*
 * Declares the reply listeners for core room operations, with one nested interface per request and
 * one method in each. They cover room lookup and lists, password and safe mode, roles, seats and
 * the wait queue, creation, reporting and updates. Most methods take a Types.TRoomResultType
 * first, but the seat mute and close replies take a raw long result and a boolean. The method
 * signatures fix what data each reply can carry to its implementer.
 */
package nativemap.java.callback;

import java.util.List;

import nativemap.java.Types;

public interface SmallRoomModelCallback {
    /**
     * Gets the matching rooms as a list, so one uid search can report several rooms.
     */
    public interface SendGetRoomInfoForUidRequestCallback {
        /**
         * 发送根据uid搜索房间请求的回调
         *
         * @param rst       请求结果
         * @param roomInfos 返回的房间信息
         */
        void sendGetRoomInfoForUidRequest(Types.TRoomResultType rst, List<Types.SRoomInfo> roomInfos);
    }

    /**
     * Besides the room list, the reply carries the class id, page, count, order, gender, on-seat
     * count and label, so a handler can place a page of results from the arguments alone.
     */
    public interface SendGetRoomListReqCallback {
        /**
         * 获取房间列表结果
         *
         * @param roomInfoList 房间列表
         * @param classId      当前查询的房间分类
         * @param page         当前页
         * @param count        当前页房间数
         * @param roomOrder    查询的方式
         * @param gender       房间性别
         * @param onSeatCount  房间在麦人数
         * @param label        房间标签
         */
        void sendGetRoomListReq(Types.TRoomResultType rst, List<Types.SRoomInfo> roomInfoList, int classId, int page, int count, Types.TRoomOrderType roomOrder,
                                int gender, int onSeatCount, Types.SRoomLabel label);
    }

    public interface SendSetRoomPasswordReqCallback {
        /**
         * 设置房间密码
         */
        void sendSetRoomPasswordReq(Types.TRoomResultType rst);
    }

    public interface SendQueryRoomPasswordReqCallback {
        /**
         * 查询房间密码结果
         *
         * @param password 房间密码
         */
        void sendQueryRoomPasswordReq(Types.TRoomResultType rst, String password);
    }

    public interface SendQueryRoomSafeModeCallback {
        /**
         * 发送查询安全模式
         *
         * @param isSafe 安全模式
         */
        void sendQueryRoomSafeMode(Types.TRoomResultType rst, boolean isSafe);
    }

    public interface SendSetRoomSafeModeCallback {
        /**
         * 发送设置安全模式
         */
        void sendSetRoomSafeMode(Types.TRoomResultType rst);
    }

    public interface SendQueryRoomByVidCallback {

        /**
         * 根据用户vid查询房间
         *
         * @param roomid 房间信息
         */
        void sendQueryRoomByVid(Types.TRoomResultType rst, Types.SRoomInfo roomid);

    }

    public interface SendQueryMyVidCallback {

        /**
         * 查询自己vid
         *
         * @param vid vid
         */
        void sendQueryMyVid(Types.TRoomResultType rst, long vid);
    }

    public interface SendQueryRoomRoleCallback {

        /**
         * 查询房间角色结果
         *
         * @param role 角色
         */
        void sendQueryRoomRole(Types.TRoomResultType rst, String role);
    }

    public interface SendQueryRoomTabListCallback {
        /**
         * 返回房间分类列表
         */
        void sendQueryRoomTabList(Types.TRoomResultType rst, List<Types.SRoomTabInfo> tabInfo);

    }

    public interface SendSetTemplateTypeCallback {

        /**
         * 房间类型调用结果
         */
        void sendSetTemplateType(Types.TRoomResultType rst);
    }

    public interface SendDelRoomRoleCallback {
        /**
         * 删除房间管理员
         */
        void sendDelRoomRole(Types.TRoomResultType rst, String uid);
    }

    public interface SendQueryRoomMedalsCallback {
        /**
         * 拉取房间勋章列表
         */
        void sendQueryRoomMedals(Types.TRoomResultType rst, List<Types.SRoomMedalInfo> roomUserInfo);
    }

    /**
     * Gets room ids as a List<Long> and a separate list of recommendation entries; nothing in the
     * signature ties their sizes or order together.
     */
    public interface SendQueryRoomListByTabCallback {
        /**
         * 按分类拉取房间列表
         */
        void sendQueryRoomListByTab(Types.TRoomResultType rst, List<Long> roomids, List<Types.SRoomRecommendInfo> roomInfo);
    }

    public interface SendLabelsRequestCallback {
        /**
         * 标签列表
         *
         */
        void sendLabelsRequest(Types.TRoomResultType rst, List<Types.SRoomLabel> labels);

    }

    /**
     * Differs from SendSetRoomPasswordReqCallback above in that it also gets the password string;
     * the two are separate types and can't be used in place of each other.
     */
    public interface SendSetRoomPasswordRequestCallback {
        /**
         * 设置房间密码
         *
         */
        void sendSetRoomPasswordRequest(Types.TRoomResultType rst, String roomPwd);

    }

    /**
     * The three wait-queue replies (move to top, join, quit) report only the result code and carry
     * no queue data.
     */
    interface SendMoveTopWaitQueueReqCallback {
        /**
         * 排麦置顶
         *
         */
        void sendMoveTopWaitQueueReq(Types.TRoomResultType rst);
    }

    interface SendJoinWaitQueueReqCallback{
        /**
         * 申请排麦
         *
         */
        void sendJoinWaitQueueReq(Types.TRoomResultType rst);
    }

    interface SendQuitWaitQueueReqCallback{
        /**
         * 取消排麦
         *
         */
        void sendQuitWaitQueueReq(Types.TRoomResultType rst);
    }

    interface SendQueryRoomThemeReqCallback {
        /**
         * 房间皮肤
         *
         */
        void sendQueryRoomThemeReq(Types.TRoomResultType rst, String theme);

    }

    /**
     * Gets the change type, the admin's uid and a seat info list in one call, so one handler
     * covers switching, taking and leaving a seat.
     */
    interface SendChangeSeatRequestCallback {
        /**
         * admin调整用户上麦
         * type  切换麦位、上麦、下麦
         */
         void sendChangeSeatRequest(Types.TRoomResultType rst, Types.TRoomChangeSeatType type, long adminUid, List<Types.SRoomSeatInfo> info);
    }

    interface SendRoomParticipantRequestCallback {

        void sendRoomParticipantRequest(Types.TRoomResultType rst, List<Types.SRoomParticipantInfo> info);

    }

    interface SendRandomNameRequestCallback  {

        void sendRandomNameRequest(Types.TRoomResultType rst,List<String> name);

    }

    interface SendOwnerDragUserRequestCallback {

        void sendOwnerDragUserRequest(Types.TRoomResultType rst, boolean isUlt, long dragId, long dragedId);

    }

    /**
     * Gets the target uid, its seat status and a seat info list in one call.
     */
    interface SendSetSeatUserStatusRequestCallback {

        void sendSetSeatUserStatusRequest(Types.TRoomResultType rst, long uid, Types.TRoomSeatUserStatus status, List<Types.SRoomSeatInfo> seatInfos);

    }

    /**
     * Takes a String parameter named pwd, while the matching delete reply above takes a String
     * uid.
     */
    interface SendAddRoomRoleCallback {
        /**
         * 添加房间管理员
         */
        void sendAddRoomRole(Types.TRoomResultType rst, String pwd);
    }

    /**
     * Unlike most replies here, this one and the close-seat reply take the result as a plain long
     * rather than Types.TRoomResultType, so a handler must interpret the number itself.
     */
    interface SendMuteSeatRequestCallback {

        void sendMuteSeatRequest(long rst, boolean val);

    }

    interface SendCloseSeatRequestCallback {

        void sendCloseSeatRequest(long rst, boolean val);

    }

    /**
     * Besides the result code, gets only the uids listed as failed; no per-user reason is carried.
     */
    interface SendKickUserOutRoomRequestCallback {
        /**
         * 踢人
         */
        void sendKickUserOutRoomRequest(Types.TRoomResultType rst, List<Long> failUidList);

    }

    interface SendCreateRoomRequestCallback {
        /**
         * 创建房间结果
         */
        void sendCreateRoomRequest(Types.TRoomResultType rst, Types.SRoomInfo roomInfo);

    }

    interface SendReportRoomRequestCallback {
        /**
         * 举报房间
         */
        void sendReportRoomRequest(Types.TRoomResultType rst, Types.TRoomReportType reply);
    }

    interface SendRoomInfoRequestCallback {
        /**
         * 房间信息
         *  roomInfos 房间信息详情
         */
        void sendRoomInfoRequest(Types.TRoomResultType rst, List<Types.SRoomInfo> roomInfos);
    }

    interface SendUpdateRoomInfoRequestCallback {
        /**
         * 更新房间信息
         */
        void sendUpdateRoomInfoRequest(Types.TRoomResultType rst, String title);
    }

    /**
     * Gets page, count and an isRefresh flag next to the dating room list, so the handler can act
     * on paging from the arguments alone.
     */
    interface SendGetDatingRoomListReqCallback {
        /**
         * 约会房间列表
         */
        void sendGetDatingRoomListReq(Types.TRoomResultType rst, List<Types.SRoomInfo> roomInfos, int page, int count, boolean isRefresh);


    }

}
