/*
 * A single static fans-count request, packed like the other nativemap models: Core's callback
 * sequence, then the uid as a long, sent to Core.callNative. The result comes back through the
 * callback.
 */
package nativemap.java;

import com.yy.wrapper.PackHelper;

import nativemap.java.callback.SmallRoomFansModelCallback;

/**
 * 游戏小房间接口 粉丝相关
 */
public class SmallRoomFansModel {

    /**
     * Removes a listener from the shared Core registry.
     */
    public static void removeCallback(Object object) {
        Core.removeCallback(object);
    }

    /**
     * 查询粉丝数
     *
     * @param uid      用户uid
     * @param callback 回调 (rst, userId, subscribeCount)
     */
    public static void sendQueryFansCountReq(long uid, SmallRoomFansModelCallback.SendQueryFansCountReqCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        out.writeLong(uid);
        Core.callNative(321, out.toByteArray());
    }
}
