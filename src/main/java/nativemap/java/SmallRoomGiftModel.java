/*
 * Exposes the native layer's gift, score and gift-activity operations as static methods. Query
 * methods call Core.callNative with no argument and unpack the returned bytes with UnPackHelper,
 * falling back to null, 0 or false when no bytes come back. Request methods register their
 * callback with Core.addCallback and pack the returned sequence number first, then the arguments,
 * with PackHelper. They hand those bytes to Core.callNative and ignore its return value, so
 * results reach the caller only through the registered callback.
 */
package nativemap.java;

import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

import nativemap.java.callback.SmallRoomGiftModelCallback;

/**
 * 游戏小房间接口 礼物相关
 */
public class SmallRoomGiftModel {

    /**
     * Passes the object straight to Core.removeCallback, the same call the other small-room models
     * use.
     */
    public static void removeCallback(Object object) {
        Core.removeCallback(object);
    }

    /**
     * 获取礼物发放包
     *
     * @return giftid/count
     */
    public static Map<Long, Long> getGiftPack() {
        byte[] buf = Core.callNative(180, null);
        // A missing buffer yields null rather than an empty map, so callers must null-check before
        // iterating.
        if (buf == null) {
            return null;
        }
        ByteBuffer in = ByteBuffer.wrap(buf);
        UnPackHelper unpack = new UnPackHelper(in);
        // The map is read from the start of the buffer with long keys and long values.
        return unpack.readLongMap();
    }

    /**
     * 获取当前积分
     *
     * @return long
     */
    public static long getScore() {
        byte[] buf = Core.callNative(181, null);
        // Returns 0 when no bytes come back, which a caller cannot tell apart from a real score of
        // zero.
        if (buf == null) {
            return 0;
        }
        ByteBuffer in = ByteBuffer.wrap(buf);
        UnPackHelper unpack = new UnPackHelper(in);
        return unpack.readLong();
    }

    /**
     * 礼物活动是否开启
     *
     * @return boolean
     */
    public static boolean isGiftActivityOn() {
        byte[] buf = Core.callNative(182, null);
        // false covers both an inactive activity and a missing native reply.
        if (buf == null) {
            return false;
        }
        ByteBuffer in = ByteBuffer.wrap(buf);
        UnPackHelper unpack = new UnPackHelper(in);
        return unpack.readBoolean();
    }

    /**
     * 获取活动信息
     *
     * @return SRoomActivityInfo
     */
    public static Types.SRoomActivityInfo getActivityInfo() {
        byte[] buf = Core.callNative(183, null);
        if (buf == null) {
            return null;
        }
        ByteBuffer in = ByteBuffer.wrap(buf);
        UnPackHelper unpack = new UnPackHelper(in);
        // Decodes exactly one SRoomActivityInfo through its packable reader; the method returns
        // null only when no bytes came back.
        return unpack.readPackable(Types.SRoomActivityInfo.class);
    }

    /**
     * 送礼物
     *
     * @param requestid
     * @param giftinfo  [giftid,lid,count]
     * @param callback
     *                  <hr> 错误码:
     *                  <br>504->用户没有登录
     *                  <br>800->验证失败
     *                  <br>3000->周榜礼物数量不足
     *                  <br>3001->月榜礼物数量不足
     *                  <br>3002->周榜状态不可送
     *                  <br>3003->月榜状态不可送
     *                  <br>3004->参数错误
     *                  <br>3005->服务忙
     */
    public static void sendPickGiftReq(String requestid, List<Types.SRoomGiftInfo> giftinfo, SmallRoomGiftModelCallback.SendPickGiftReqCallback callback) {
        // The callback is registered before the native call, and its sequence number becomes the
        // first int of the payload, identifying which callback the reply belongs to.
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        out.writeString(requestid);
        // Packs the whole gift list after the request id, so the byte layout is sequence, request
        // id, then gift list.
        out.writeCollection(giftinfo);
        // The return value is dropped; success or one of the error codes above reaches the caller
        // only through the callback.
        Core.callNative(327, out.toByteArray());
    }

    /**
     * 送礼物
     *
     * @param toUid
     * @param giftinfo  [giftid,lid,count]
     * @param callback
     *                  <hr> 错误码:
     *                  <br>504->用户没有登录
     *                  <br>800->验证失败
     *                  <br>3000->周榜礼物数量不足
     *                  <br>3001->月榜礼物数量不足
     *                  <br>3002->周榜状态不可送
     *                  <br>3003->月榜状态不可送
     *                  <br>3004->参数错误
     *                  <br>3005->服务忙
     */
    public static void sendGiveGiftReq(long toUid, Types.SRoomGiftInfo giftinfo, SmallRoomGiftModelCallback.SendGiveGiftReqCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        out.writeLong(toUid);
        // Packs a single gift with writePackable, unlike sendPickGiftReq, which sends a list.
        out.writePackable(giftinfo);
        Core.callNative(328, out.toByteArray());
    }

    /**
     * 查询周榜礼物
     *
     * @param uid
     * @param callback
     *                  <hr> 错误码:
     *                  <br>504->用户没有登录
     *                  <br>800->验证失败
     *                  <br>3000->周榜礼物数量不足
     *                  <br>3001->月榜礼物数量不足
     *                  <br>3002->周榜状态不可送
     *                  <br>3003->月榜状态不可送
     *                  <br>3004->参数错误
     *                  <br>3005->服务忙
     */
    public static void sendQueryReceivedGiftReq(long uid, SmallRoomGiftModelCallback.SendQueryReceivedGiftReqCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        // The payload is just the sequence and the queried uid.
        out.writeLong(uid);
        Core.callNative(329, out.toByteArray());
    }

    /**
     * 查询积分
     *
     * @param uid
     * @param callback
     *                  <hr> 错误码:
     *                  <br>504->用户没有登录
     *                  <br>800->验证失败
     *                  <br>3000->周榜礼物数量不足
     *                  <br>3001->月榜礼物数量不足
     *                  <br>3002->周榜状态不可送
     *                  <br>3003->月榜状态不可送
     *                  <br>3004->参数错误
     *                  <br>3005->服务忙
     */
    public static void sendQueryScoreReq(long uid, SmallRoomGiftModelCallback.SendQueryScoreReqCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        out.writeLong(uid);
        // Same layout as sendQueryReceivedGiftReq, sequence then uid, sent under a different
        // native id.
        Core.callNative(330, out.toByteArray());
    }

    /**
     * 查询活动文案
     *
     * @param callback
     *                 <hr> 错误码:
     *                 <br>504->用户没有登录
     *                 <br>800->验证失败
     *                 <br>3000->周榜礼物数量不足
     *                 <br>3001->月榜礼物数量不足
     *                 <br>3002->周榜状态不可送
     *                 <br>3003->月榜状态不可送
     *                 <br>3004->参数错误
     *                 <br>3005->服务忙
     */
    public static void sendQueryGiftBarText(SmallRoomGiftModelCallback.SendQueryGiftBarTextCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        // Only the sequence is sent, since this request takes no parameters.
        out.writeInt(sequence);
        Core.callNative(331, out.toByteArray());
    }

}
