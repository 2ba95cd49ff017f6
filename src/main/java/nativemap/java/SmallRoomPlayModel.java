/*
 * Packs each request's arguments, if any, into a byte array with PackHelper and hands it to
 * Core.callNative under a fixed numeric ID; removeCallback only forwards to Core.removeCallback.
 * The getter decodes a non-null reply with UnPackHelper and otherwise returns 0. Each send method
 * first registers its callback with Core.addCallback, writes the returned integer handle as the
 * payload's first field, appends its own arguments and returns nothing. The class keeps no state
 * of its own.
 */
package nativemap.java;

import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import java.nio.ByteBuffer;

import nativemap.java.callback.SmallRoomPlayModelCallback;

/**
 * 小房间玩法相关接口
 *
 */
public class SmallRoomPlayModel {

    /** 取消监听回调 */
    public static void removeCallback(Object callback) {
        // Delegates to Core, the same registry that the send methods below add their callbacks to
        // through Core.addCallback.
        Core.removeCallback(callback);
    }

    /**
     * 设置消息已读
     */
    public static void markMsgAsRead(long msgId) {
        PackHelper jo = new PackHelper();
        // Only the message ID is packed, and no callback is registered. The value returned by
        // callNative is ignored, so this method gives its caller no outcome.
        jo.writeLong(msgId);
        Core.callNative(206, jo.toByteArray());
    }

    /**
     * 聊天室消息有效期时间
     */
    public static long getMsgExpireTime() {
        long ret = 0L;
        // A null payload is passed because the query takes no arguments. If the native side
        // returns null, the method falls back to 0 rather than throwing.
        byte[] rsp = Core.callNative(207, null);
        if(rsp!=null) {
            ByteBuffer buffer = ByteBuffer.wrap(rsp);
            UnPackHelper jo = new UnPackHelper(buffer);
            ret = jo.readLong();
        }
        return ret;
    }

    /**
     * 查询天籁模式开关信息
     * 
     */
    public static void sendQueryNightTeaseModeReq(Types.TQueryType queryType, SmallRoomPlayModelCallback.SendQueryNightTeaseModeReqCallback callback) {
        // Registration must come before packing because the integer handle from addCallback is the
        // payload's first field. It is followed by the query type's integer value from getValue().
        int uriCallback = Core.addCallback(callback);

        PackHelper jo = new PackHelper();
        jo.writeInt(uriCallback);
        jo.writeInt(queryType.getValue());
        Core.callNative(367, jo.toByteArray());
    }

    /**
     * 进入天籁区域
     * 
     */
    public static void sendEnterNightTeaseZoneReq(SmallRoomPlayModelCallback.SendEnterNightTeaseZoneReqCallback callback) {
        int uriCallback = Core.addCallback(callback);

        PackHelper jo = new PackHelper();
        jo.writeInt(uriCallback);

        Core.callNative(368, jo.toByteArray());
    }

    /**
     * 离开天籁区域
     * 
     */
    public static void sendLeaveNightTeaseZoneReq(SmallRoomPlayModelCallback.SendLeaveNightTeaseZoneReqCallback callback) {
        int uriCallback = Core.addCallback(callback);

        PackHelper jo = new PackHelper();
        jo.writeInt(uriCallback);

        Core.callNative(369, jo.toByteArray());
    }

    /**
     * 发布/修改天籁
     * 
     */
    public static void sendNightTeaseMsgReq(Types.TNightTeaseMsgType type, String msg, long channelId, SmallRoomPlayModelCallback.SendNightTeaseMsgReqCallback callback) {
        int uriCallback = Core.addCallback(callback);

        PackHelper jo = new PackHelper();
        jo.writeInt(uriCallback);
        // After the handle come the type value, the message text and the channel ID. The byte
        // layout follows this write order, so reordering these calls changes what the native side
        // reads.
        jo.writeInt(type.getValue());
        jo.writeString(msg);
        jo.writeLong(channelId);

        Core.callNative(370, jo.toByteArray());
    }

    /**
     * 查询发现页天籁列表
     * 
     */
    public static void sendQueryNightTeaseMsgInFindPageReq(SmallRoomPlayModelCallback.SendQueryNightTeaseMsgInFindPageReqCallback callback) {
        int uriCallback = Core.addCallback(callback);

        PackHelper jo = new PackHelper();
        jo.writeInt(uriCallback);

        Core.callNative(371, jo.toByteArray());
    }

    /**
     * 查询自己的天籁
     * 
     */
    public static void sendQueryMyNightTeaseMsgReq(SmallRoomPlayModelCallback.SendQueryMyNightTeaseMsgReqCallback callback) {
        int uriCallback = Core.addCallback(callback);

        PackHelper jo = new PackHelper();
        jo.writeInt(uriCallback);

        Core.callNative(372, jo.toByteArray());
    }

    /**
     * 查询用户的标签信息
     * 
     */
    public static void sendQueryUserNightStatusInfosReq(SmallRoomPlayModelCallback.SendQueryUserNightStatusInfosReqCallback callback) {
        int uriCallback = Core.addCallback(callback);

        PackHelper jo = new PackHelper();
        jo.writeInt(uriCallback);

        Core.callNative(373, jo.toByteArray());
    }

    /**
     * 举报天籁
     * 
     * @param targetUid 举报目标
     */
    public static void sendNightTeaseReportReq(long targetUid, SmallRoomPlayModelCallback.SendNightTeaseReportReqCallback callback) {
        int uriCallback = Core.addCallback(callback);

        PackHelper jo = new PackHelper();
        jo.writeInt(uriCallback);
        // The target user ID is written as a full 64-bit long after the handle, not narrowed to
        // int.
        jo.writeLong(targetUid);

        Core.callNative(374, jo.toByteArray());
    }

    /**
     * 查询天籁文本推荐
     * 
     */
    public static void sendQueryNightTeaseRecommandTextReq(SmallRoomPlayModelCallback.SendQueryNightTeaseRecommandTextReqCallback callback) {
        int uriCallback = Core.addCallback(callback);

        PackHelper jo = new PackHelper();
        jo.writeInt(uriCallback);

        Core.callNative(375, jo.toByteArray());
    }

}
