/*
 * Static requests to the native core. Each method registers its callback with Core to get a
 * sequence number, packs that number and then the arguments into a PackHelper buffer, and passes
 * the bytes with a fixed command id to Core.callNative. The field order must match what the native
 * side reads: the sequence always goes first, and the arguments follow in the order listed.
 */
package nativemap.java;

import com.yy.wrapper.PackHelper;

import nativemap.java.callback.RelationModelCallback;

/**
 * 好友关系接口：云信登录票据与消息票据
 */
public class RelationModel {

    /**
     * Removes a listener from the shared Core registry.
     */
    public static void removeCallback(Object object) {
        Core.removeCallback(object);
    }

    /**
     * 获取云信登录票据
     *
     * @param callback 回调 (rc, serviceAddress, roomId)
     */
    public static void sendGetImYunloginTicketReq(RelationModelCallback.SendGetImYunloginTicketReqCallback callback) {
        // The callback is registered before callNative, so it is in place before the request goes
        // out.
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        Core.callNative(311, out.toByteArray());
    }

    /**
     * 获取给某用户发消息的票据
     *
     * @param uid      对方uid
     * @param callback 回调 (rc, serviceAddr, appId, userId, ticket)
     */
    public static void sendGetImYunMessageTicketReq(long uid, RelationModelCallback.SendGetImYunMessageTicketReqCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        // uid is written as a long after the int sequence. Changing the order or the width would
        // shift every field the native side reads.
        out.writeLong(uid);
        Core.callNative(312, out.toByteArray());
    }

    /**
     * 发送添加好友请求 (person)
     *
     * @param uid      对方uid
     * @param reason   验证信息
     * @param callback 回调 (rc, userId)
     */
    public static void sendAddFriendReq(long uid, String reason, RelationModelCallback.SendAddFriendReqCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        out.writeLong(uid);
        out.writeString(reason);
        Core.callNative(406, out.toByteArray());
    }

    /**
     * 处理好友请求（同意、拒绝、忽略）
     *
     * @param uid      请求方uid
     * @param status   处理结果
     * @param callback 回调 (rc, friendMessage, friendId)
     */
    public static void sendSetFriendVerifyStatusReq(long uid, Types.TFriendMessageStatus status, RelationModelCallback.SendSetFriendVerifyStatusReqCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        out.writeLong(uid);
        // The status goes out as the int its getValue returns, after the long uid.
        out.writeInt(status.getValue());
        Core.callNative(305, out.toByteArray());
    }

    /**
     * 查询与某用户的关系
     *
     * @param uid      对方uid
     * @param callback 回调 (rc, uid, relation)
     */
    public static void sendCheckRelationReq(long uid, RelationModelCallback.SendCheckRelationReqCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        out.writeLong(uid);
        Core.callNative(313, out.toByteArray());
    }

}
