/*
 * Wraps room template queries as Core.callNative calls under fixed numeric IDs. Getters decode a
 * non-null reply with UnPackHelper into a Packable structure, a Long-to-Long map or a long, and
 * otherwise return null or 0. Send methods register a callback with Core.addCallback, pack its
 * handle first followed by their arguments, and return without a result. removeCallback hands a
 * callback back to Core.
 */
package nativemap.java;

import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import java.nio.ByteBuffer;
import java.util.Map;

import nativemap.java.callback.SmallRoomTemplateModelCallback;

/**
 * 小房间模板相关接口
 *
 */
public class SmallRoomTemplateModel {

    /** 取消监听回调 */
    public static void removeCallback(Object callback) {
        Core.removeCallback(callback);
    }

    /**
     * 获取男主帽子信息
     */
    public static Types.SRoomHatInfo getMaleHat() {
        // getMaleHat and getFemaleHat are identical apart from their native IDs. Both decode one
        // SRoomHatInfo and return null when the native side returns nothing.
        Types.SRoomHatInfo ret = null;
        byte[] rsp = Core.callNative(218, null);
        if(rsp!=null) {
            ByteBuffer buffer = ByteBuffer.wrap(rsp);
            UnPackHelper jo = new UnPackHelper(buffer);
            ret = jo.readPackable(Types.SRoomHatInfo.class);
        }
        return ret;
    }

    /**
     * 获取女主帽子信息
     */
    public static Types.SRoomHatInfo getFemaleHat() {
        Types.SRoomHatInfo ret = null;
        byte[] rsp = Core.callNative(219, null);
        if(rsp!=null) {
            ByteBuffer buffer = ByteBuffer.wrap(rsp);
            UnPackHelper jo = new UnPackHelper(buffer);
            ret = jo.readPackable(Types.SRoomHatInfo.class);
        }
        return ret;
    }

    /**
     * 获取聊天室模板信息
     */
    public static Types.SRoomTemplateInfo getRoomTemplateInfo() {
        Types.SRoomTemplateInfo ret = null;
        byte[] rsp = Core.callNative(220, null);
        if(rsp!=null) {
            ByteBuffer buffer = ByteBuffer.wrap(rsp);
            UnPackHelper jo = new UnPackHelper(buffer);
            ret = jo.readPackable(Types.SRoomTemplateInfo.class);
        }
        return ret;
    }

    /**
     * 房间麦位CP信息
     */
    public static Map<Long, Long> getAllSelectedLoverInfos() {
        Map<Long, Long> ret = null;
        byte[] rsp = Core.callNative(221, null);
        if(rsp!=null) {
            ByteBuffer buffer = ByteBuffer.wrap(rsp);
            UnPackHelper jo = new UnPackHelper(buffer);
            // Keys and values are both decoded as Long. A null reply gives a null map, not an
            // empty one, so callers must null-check before iterating.
            ret = jo.readMap(Long.class, Long.class);
        }
        return ret;
    }

    /**
     * 获取选中的伴侣用户ID
     */
    public static long getSelectedLoverUid(long slot) {
        long ret = 0L;
        PackHelper jo = new PackHelper();
        // The slot is packed as a full 64-bit long; a null reply yields uid 0.
        jo.writeLong(slot);
        byte[] rsp = Core.callNative(222, jo.toByteArray());
        if(rsp!=null) {
            ByteBuffer buffer = ByteBuffer.wrap(rsp);
            UnPackHelper unpackHelper = new UnPackHelper(buffer);
            ret = unpackHelper.readLong();
        }
        return ret;
    }

    /**
     * 获取房间互动配置
     */
    public static void sendGetRoomActionInfoReq() {
        // Sends no payload and registers no callback, so this method returns nothing and reports
        // no outcome to its caller.
        Core.callNative(223, null);
    }

    /**
     * 更改房间互动配置
     * 
     * @param actionInfo 房间互动配置
     */
    public static void sendChangeActionInfoReq(Types.TActionInfo actionInfo, SmallRoomTemplateModelCallback.SendChangeActionInfoReqCallback callback) {
        int uriCallback = Core.addCallback(callback);

        PackHelper jo = new PackHelper();
        jo.writeInt(uriCallback);
        // Only the enum's integer value is sent after the handle. A null actionInfo throws at
        // getValue() before any native call.
        jo.writeInt(actionInfo.getValue());

        Core.callNative(402, jo.toByteArray());
    }

    /**
     * 选择伴侣请求
     * 
     * @param targetUid 选择的用户ID
     */
    public static void sendSelectLoveTargetReq(long targetUid, boolean needChange, SmallRoomTemplateModelCallback.SendSelectLoveTargetReqCallback callback) {
        int uriCallback = Core.addCallback(callback);

        PackHelper jo = new PackHelper();
        jo.writeInt(uriCallback);
        // The target uid is narrowed to a 32-bit int here, whereas sendQueryCharmReq packs its uid
        // as a full long. For example, uid 4294967296 (2^32) would be sent as 0.
        jo.writeInt((int) targetUid);
        jo.writeBoolean(needChange);

        Core.callNative(403, jo.toByteArray());
    }

    /**
     * 获取用户帽子信息
     */
    public static void sendQueryHatReq(SmallRoomTemplateModelCallback.SendQueryHatReqCallback callback) {
        int uriCallback = Core.addCallback(callback);

        PackHelper jo = new PackHelper();
        jo.writeInt(uriCallback);

        Core.callNative(404, jo.toByteArray());
    }

    /**
     * 获取用户魅力值
     */
    public static void sendQueryCharmReq(long uid, SmallRoomTemplateModelCallback.SendQueryCharmReqCallback callback) {
        int uriCallback = Core.addCallback(callback);

        PackHelper jo = new PackHelper();
        jo.writeInt(uriCallback);
        jo.writeLong(uid);

        Core.callNative(405, jo.toByteArray());
    }

}
