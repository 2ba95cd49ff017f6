/*
 * Sends a nearby-rooms query to the native layer and delivers the answer through a registered
 * callback.
 */
package nativemap.java;

import com.yy.wrapper.PackHelper;

import nativemap.java.callback.SmallRoomLocationModelCallback;

/**
 * 游戏小房间接口 位置相关
 */
public class SmallRoomLocationModel {

    /**
     * Delegates to Core.removeCallback, as the other small-room models do.
     */
    public static void removeCallback(Object object) {
        Core.removeCallback(object);
    }

    /**
     * 获取附近的房间列表
     *
     * @param isMale
     * @param limit
     * @param callback
     *                 <hr> 错误码:
     *                 <br>2000->验证失败
     *                 <br>2001->上传位置失败
     *                 <br>2002->查询附近的人失败
     *                 <br>2003->新增用户位置信息失败
     *                 <br>2004->参数错误
     *                 <br>2005->系统繁忙
     *                 <br>2006->你还没有定位
     *                 <br>2007->代表OGRE定位
     */
    public static void sendQueryNearbyReq(boolean isMale, int limit, SmallRoomLocationModelCallback.SendQueryNearbyReqCallback callback) {
        // The sequence from Core.addCallback is packed ahead of the arguments.
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        out.writeBoolean(isMale);
        // limit is forwarded unchecked; no bounds are applied here.
        out.writeInt(limit);
        // The return value is ignored; the result or an error code reaches the callback.
        Core.callNative(332, out.toByteArray());
    }

}
