package nativemap.java;

import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import java.nio.ByteBuffer;
import java.util.List;

import nativemap.java.callback.SmallRoomModelCallback;

/**
 * 游戏小房间接口
 */
public class SmallRoomModel {

    /**
     * Delegates to the shared Core registry, so it also removes the object from callbacks
     * registered by other models.
     */
    public static void removeCallback(Object object) {
        Core.removeCallback(object);
    }

    /**
     * 退出小房间
     */
    public static void quitSmallRoom() {
        // Fire-and-forget: no payload, and the reply is ignored.
        Core.callNative(184, null);
    }

    /**
     * 加入小房间
     *
     * @param rid
     * @param password
     * @param seat
     * @param isowner
     * @param playType 0正常参与房间  1默默围观房间
     */
    public static void joinSmallRoom(Types.SRoomId rid, String password, String seat, boolean isowner, Types.TPlayType playType) {
        // No callback is registered, so join success or failure is not reported through this
        // method.
        PackHelper out = new PackHelper();
        out.writePackable(rid);
        out.writeString(password);
        out.writeString(seat);
        out.writeBoolean(isowner);
        // Only the enum's numeric value is packed. A null playType throws NullPointerException
        // before the native call.
        out.writeInt(playType.getValue());
        Core.callNative(185, out.toByteArray());
    }

    /**
     * 获取我的房间信息
     *
     * @return SRoomInfo
     */
    public static Types.SRoomInfo getMyRoomInfo() {
        byte[] buf = Core.callNative(186, null);
        // Returns null when native has no room info, for example when no room is joined.
        if (buf == null) {
            return null;
        }
        ByteBuffer in = ByteBuffer.wrap(buf);
        UnPackHelper unpack = new UnPackHelper(in);
        return unpack.readPackable(Types.SRoomInfo.class);
    }

    /**
     * 查询是否已在麦上
     *
     * @return boolean
     */
    public static boolean isSelfSitted() {
        byte[] buf = Core.callNative(187, null);
        if (buf == null) {
            // With no reply, the user is treated as not on a mic seat.
            return false;
        }
        ByteBuffer in = ByteBuffer.wrap(buf);
        UnPackHelper unpack = new UnPackHelper(in);
        return unpack.readBoolean();
    }

    /**
     * 设置加入房间的类型
     *
     * @param type 0：原有  <br>1：恋爱结构</br>
     */
    public static void setJoinRoomTemplateType(Types.TTemplateType type) {
        PackHelper out = new PackHelper();
        // Sends the numeric template value. A null type throws before anything is sent.
        out.writeInt(type.getValue());
        Core.callNative(188, out.toByteArray());
    }

    /**
     * 获取当前房间信息
     *
     * @return SRoomInfo
     */
    public static Types.SRoomInfo getCurrentRoomInfo() {
        byte[] buf = Core.callNative(189, null);
        if (buf == null) {
            // Kept separate from getMyRoomInfo because it uses a different native entry, even
            // though both decode the same type.
            return null;
        }
        ByteBuffer in = ByteBuffer.wrap(buf);
        UnPackHelper unpack = new UnPackHelper(in);
        return unpack.readPackable(Types.SRoomInfo.class);
    }

    /**
     * 房间标签
     *
     * @return SRoomLabel
     */
    public static List<Types.SRoomLabel> getAllLabels() {
        byte[] buf = Core.callNative(190, null);
        if (buf == null) {
            // Null means no reply; an empty list means a reply with no labels.
            return null;
        }
        ByteBuffer in = ByteBuffer.wrap(buf);
        UnPackHelper unpack = new UnPackHelper(in);
        return unpack.readList(Types.SRoomLabel.class);
    }

    /**
     * 房间所有参与者信息
     *
     * @return SRoomParticipantInfo
     */
    public static List<Types.SRoomParticipantInfo> getAllParticipant() {
        byte[] buf = Core.callNative(191, null);
        if (buf == null) {
            // Null is returned rather than an empty list, so callers iterating the result must
            // check first.
            return null;
        }
        ByteBuffer in = ByteBuffer.wrap(buf);
        UnPackHelper unpack = new UnPackHelper(in);
        return unpack.readList(Types.SRoomParticipantInfo.class);
    }

    /**
     * 上麦等待队列所有参与者的uid
     *
     * @return long
     */
    public static List<Long> getWaitQueue() {
        byte[] buf = Core.callNative(192, null);
        if (buf == null) {
            return null;
        }
        ByteBuffer in = ByteBuffer.wrap(buf);
        UnPackHelper unpack = new UnPackHelper(in);
        // Elements are boxed uids in queue order as native returns them.
        return unpack.readList(Long.class);
    }

    /**
     * 房间角色
     *
     * @return SRoomRoleInfo
     */
    public static List<Types.SRoomRoleInfo> getRoomRoles() {
        byte[] buf = Core.callNative(193, null);
        if (buf == null) {
            return null;
        }
        ByteBuffer in = ByteBuffer.wrap(buf);
        UnPackHelper unpack = new UnPackHelper(in);
        // Null on no reply, matching the other list getters.
        return unpack.readList(Types.SRoomRoleInfo.class);
    }

    /**
     * 最大Vip数量
     *
     * @return int
     */
    public static int getMaxVipCount() {
        byte[] buf = Core.callNative(194, null);
        if (buf == null) {
            // Zero is returned both when there is no reply and when the limit is really zero.
            return 0;
        }
        ByteBuffer in = ByteBuffer.wrap(buf);
        UnPackHelper unpack = new UnPackHelper(in);
        return unpack.readInt();
    }

    /**
     * 最大管理员数量
     *
     * @return int
     */
    public static int getMaxManagerCount() {
        byte[] buf = Core.callNative(195, null);
        if (buf == null) {
            // Same fallback as getMaxVipCount: no reply reads as 0.
            return 0;
        }
        ByteBuffer in = ByteBuffer.wrap(buf);
        UnPackHelper unpack = new UnPackHelper(in);
        return unpack.readInt();
    }

    /**
     * 是否房主
     *
     * @return boolean
     */
    public static boolean isRoomManager() {
        byte[] buf = Core.callNative(196, null);
        if (buf == null) {
            // Without a reply the caller is not treated as a manager.
            return false;
        }
        ByteBuffer in = ByteBuffer.wrap(buf);
        UnPackHelper unpack = new UnPackHelper(in);
        return unpack.readBoolean();
    }

    /**
     * 获取Token
     *
     * @return String
     */
    public static String getToken() {
        byte[] buf = Core.callNative(197, null);
        if (buf == null) {
            // Null means no token was returned. Callers must not assume a non-empty string.
            return null;
        }
        ByteBuffer in = ByteBuffer.wrap(buf);
        UnPackHelper unpack = new UnPackHelper(in);
        return unpack.readString();
    }

    /**
     * 房间推荐
     */
    public static void sendGetRecommendRoomReq() {
        // Sent with no payload or callback. Results, if any, arrive through whatever channel
        // native uses for this entry.
        Core.callNative(198, null);
    }

    /**
     * openmic
     *
     * @param isOpen
     * @param autoposition 是否游戏自主站麦位
     */
    public static void openMic(boolean isOpen, boolean autoposition) {
        PackHelper out = new PackHelper();
        // The open flag is packed before the autoposition flag; swapping them swaps their meaning
        // on the native side.
        out.writeBoolean(isOpen);
        out.writeBoolean(autoposition);
        Core.callNative(199, out.toByteArray());
    }

    /**
     * can open mic
     *
     * @return boolean
     */
    public static boolean canOpenMic() {
        byte[] buf = Core.callNative(200, null);
        if (buf == null) {
            // Defaults to false, so a missing reply blocks opening the mic rather than allowing
            // it.
            return false;
        }
        ByteBuffer in = ByteBuffer.wrap(buf);
        UnPackHelper unpack = new UnPackHelper(in);
        return unpack.readBoolean();
    }

    /**
     * 获取房间消息
     *
     * @return ImMessage
     */
    public static List<Types.ImMessage> getChatRoomMessage() {
        byte[] buf = Core.callNative(201, null);
        if (buf == null) {
            // Null on no reply; an empty list means no stored messages.
            return null;
        }
        ByteBuffer in = ByteBuffer.wrap(buf);
        UnPackHelper unpack = new UnPackHelper(in);
        return unpack.readList(Types.ImMessage.class);
    }

    /**
     * 保存房间消息
     *
     * @param msg
     */
    public static void saveRoomMessage(Types.ImMessage msg) {
        PackHelper out = new PackHelper();
        // The message is serialized whole. No callback reports whether saving succeeded.
        out.writePackable(msg);
        Core.callNative(202, out.toByteArray());
    }

    /**
     * 设置省市code
     *
     * @param prov
     * @param city
     */
    public static void setProvCity(int prov, int city) {
        PackHelper out = new PackHelper();
        // Province is packed before city; both are plain ints with no range check here.
        out.writeInt(prov);
        out.writeInt(city);
        Core.callNative(203, out.toByteArray());
    }

    /**
     * 获取房间的默默围观类型
     *
     * @return TPlayType <br>0正常参与房间</br>  <br>1默默围观房间</br>
     */
    public static Types.TPlayType getCurrentRoomPlayType() {
        byte[] buf = Core.callNative(204, null);
        if (buf == null) {
            // Null on no reply. Callers comparing against a play type must guard against null.
            return null;
        }
        ByteBuffer in = ByteBuffer.wrap(buf);
        UnPackHelper unpack = new UnPackHelper(in);
        // The integer from native is mapped back through the enum's own valueOf(int).
        return Types.TPlayType.valueOf(unpack.readInt());
    }

    /**
     * 获取我的夜狐数量
     *
     * @return int
     */
    public static int getMyNightFangNum() {
        byte[] buf = Core.callNative(205, null);
        if (buf == null) {
            // Zero on no reply, the same as a real count of zero.
            return 0;
        }
        ByteBuffer in = ByteBuffer.wrap(buf);
        UnPackHelper unpack = new UnPackHelper(in);
        return unpack.readInt();
    }

    /**
     * 创建房间
     *
     * @param roomName 房间名称
     * @param labels   标签(需要从getAllLabels接口中返回的label中选择)
     * @param callback
     *                 <hr> 错误码:
     *                 <br>400->请求参数错误
     *                 <br>401->用户未登陆
     *                 <br>402->token错误
     *                 <br>1001->系统异常
     *                 <br>1002->数据库异常
     *                 <br>1003->redis异常
     *                 <br>1004->操作未定义
     *                 <br>1005->用户封停无权限
     *                 <br>1007->参数无效
     *                 <br>1008->缓存数据不存在
     *                 <br>1009->分页通用-尾页
     *                 <br>1010->无操作权限
     *                 <br>1011->获取版本信息异常
     *                 <br>1012->服务停止
     *                 <br>1013->超出限制
     *                 <br>1014->找不到房间信息
     *                 <br>1015->不在等待队列中
     *                 <br>1016->找不到模板
     *                 <br>1017->非房主
     */
    public static void sendCreateRoomRequest(String roomName, List<Types.SRoomLabel> labels, SmallRoomModelCallback.SendCreateRoomRequestCallback callback) {
        // Each async request registers its callback first and packs the resulting sequence as
        // field one.
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        out.writeString(roomName);
        // Labels should come from those returned by getAllLabels, per the doc. They are packed as
        // given, without checking.
        out.writeCollection(labels);
        Core.callNative(333, out.toByteArray());
    }

    /**
     * 获取房间列表
     * 获取房间列表，分页接口
     *
     * @param ordertype     TOrderType 1时间倒排 2距离
     * @param longitude     经度
     * @param latitude      纬度
     * @param labels        标签
     * @param page          页
     * @param countPerPage  步长
     * @param callback
     *                      <hr> 错误码:
     *                      <br>400->请求参数错误
     *                      <br>401->用户未登陆
     *                      <br>402->token错误
     *                      <br>1001->系统异常
     *                      <br>1002->数据库异常
     *                      <br>1003->redis异常
     *                      <br>1004->操作未定义
     *                      <br>1005->用户封停无权限
     *                      <br>1007->参数无效
     *                      <br>1008->缓存数据不存在
     *                      <br>1009->分页通用-尾页
     *                      <br>1010->无操作权限
     *                      <br>1011->获取版本信息异常
     *                      <br>1012->服务停止
     *                      <br>1013->超出限制
     *                      <br>1014->找不到房间信息
     *                      <br>1015->不在等待队列中
     *                      <br>1016->找不到模板
     *                      <br>1017->非房主
     */
    public static void sendGetRoomListReq(Types.TRoomOrderType ordertype, int longitude, int latitude, Types.SRoomLabel labels, int page, int countPerPage, SmallRoomModelCallback.SendGetRoomListReqCallback callback) {
        // The order is fixed: sequence, order type value, longitude, latitude, label, page, page
        // size. A null ordertype throws before sending.
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        out.writeInt(ordertype.getValue());
        out.writeInt(longitude);
        out.writeInt(latitude);
        // A single label object is packed here, not a list, unlike sendCreateRoomRequest.
        out.writePackable(labels);
        out.writeInt(page);
        out.writeInt(countPerPage);
        Core.callNative(334, out.toByteArray());
    }

    /**
     * 获取交友房列表
     *
     * @param page         页
     * @param countPerPage 步长
     * @param callback
     *                     <hr> 错误码:
     *                     <br>400->请求参数错误
     *                     <br>401->用户未登陆
     *                     <br>402->token错误
     *                     <br>1001->系统异常
     *                     <br>1002->数据库异常
     *                     <br>1003->redis异常
     *                     <br>1004->操作未定义
     *                     <br>1005->用户封停无权限
     *                     <br>1007->参数无效
     *                     <br>1008->缓存数据不存在
     *                     <br>1009->分页通用-尾页
     *                     <br>1010->无操作权限
     *                     <br>1011->获取版本信息异常
     *                     <br>1012->服务停止
     *                     <br>1013->超出限制
     *                     <br>1014->找不到房间信息
     *                     <br>1015->不在等待队列中
     *                     <br>1016->找不到模板
     *                     <br>1017->非房主
     */
    public static void sendGetDatingRoomListReq(int page, int countPerPage, SmallRoomModelCallback.SendGetDatingRoomListReqCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        // Page is packed before page size; the native side reads them in that order.
        out.writeInt(page);
        out.writeInt(countPerPage);
        Core.callNative(335, out.toByteArray());
    }

    /**
     * 根据roomid获取房间信息
     *
     * @param roomids
     * @param callback
     *                 <hr> 错误码:
     *                 <br>400->请求参数错误
     *                 <br>401->用户未登陆
     *                 <br>402->token错误
     *                 <br>1001->系统异常
     *                 <br>1002->数据库异常
     *                 <br>1003->redis异常
     *                 <br>1004->操作未定义
     *                 <br>1005->用户封停无权限
     *                 <br>1007->参数无效
     *                 <br>1008->缓存数据不存在
     *                 <br>1009->分页通用-尾页
     *                 <br>1010->无操作权限
     *                 <br>1011->获取版本信息异常
     *                 <br>1012->服务停止
     *                 <br>1013->超出限制
     *                 <br>1014->找不到房间信息
     *                 <br>1015->不在等待队列中
     *                 <br>1016->找不到模板
     *                 <br>1017->非房主
     */
    public static void sendRoomInfoRequest(List<Types.SRoomId> roomids, SmallRoomModelCallback.SendRoomInfoRequestCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        // The room id list is packed whole. Empty or null lists are left to the packer and native
        // side.
        out.writeCollection(roomids);
        Core.callNative(336, out.toByteArray());
    }

    /**
     * 根据uid获取房间信息
     *
     * @param uids
     * @param callback
     *                 <hr> 错误码:
     *                 <br>400->请求参数错误
     *                 <br>401->用户未登陆
     *                 <br>402->token错误
     *                 <br>1001->系统异常
     *                 <br>1002->数据库异常
     *                 <br>1003->redis异常
     *                 <br>1004->操作未定义
     *                 <br>1005->用户封停无权限
     *                 <br>1007->参数无效
     *                 <br>1008->缓存数据不存在
     *                 <br>1009->分页通用-尾页
     *                 <br>1010->无操作权限
     *                 <br>1011->获取版本信息异常
     *                 <br>1012->服务停止
     *                 <br>1013->超出限制
     *                 <br>1014->找不到房间信息
     *                 <br>1015->不在等待队列中
     *                 <br>1016->找不到模板
     *                 <br>1017->非房主
     */
    public static void sendGetRoomInfoForUidRequest(List<Long> uids, SmallRoomModelCallback.SendGetRoomInfoForUidRequestCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        // Uids are packed as a list of boxed longs.
        out.writeCollection(uids);
        Core.callNative(337, out.toByteArray());
    }

    /**
     * 修改房间信息
     *
     * @param rinfo
     * @param callback
     *                 <hr> 错误码:
     *                 <br>400->请求参数错误
     *                 <br>401->用户未登陆
     *                 <br>402->token错误
     *                 <br>1001->系统异常
     *                 <br>1002->数据库异常
     *                 <br>1003->redis异常
     *                 <br>1004->操作未定义
     *                 <br>1005->用户封停无权限
     *                 <br>1007->参数无效
     *                 <br>1008->缓存数据不存在
     *                 <br>1009->分页通用-尾页
     *                 <br>1010->无操作权限
     *                 <br>1011->获取版本信息异常
     *                 <br>1012->服务停止
     *                 <br>1013->超出限制
     *                 <br>1014->找不到房间信息
     *                 <br>1015->不在等待队列中
     *                 <br>1016->找不到模板
     *                 <br>1017->非房主
     */
    public static void sendUpdateRoomInfoRequest(Types.SRoomInfo rinfo, SmallRoomModelCallback.SendUpdateRoomInfoRequestCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        // The whole room info object is sent, so fields left unset on it are sent as they stand.
        out.writePackable(rinfo);
        Core.callNative(338, out.toByteArray());
    }

    /**
     * 设置加密房间
     *
     * @param roompass
     * @param callback
     *                 <hr> 错误码:
     *                 <br>400->请求参数错误
     *                 <br>401->用户未登陆
     *                 <br>402->token错误
     *                 <br>1001->系统异常
     *                 <br>1002->数据库异常
     *                 <br>1003->redis异常
     *                 <br>1004->操作未定义
     *                 <br>1005->用户封停无权限
     *                 <br>1007->参数无效
     *                 <br>1008->缓存数据不存在
     *                 <br>1009->分页通用-尾页
     *                 <br>1010->无操作权限
     *                 <br>1011->获取版本信息异常
     *                 <br>1012->服务停止
     *                 <br>1013->超出限制
     *                 <br>1014->找不到房间信息
     *                 <br>1015->不在等待队列中
     *                 <br>1016->找不到模板
     *                 <br>1017->非房主
     */
    public static void sendSetRoomPasswordRequest(String roompass, SmallRoomModelCallback.SendSetRoomPasswordRequestCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        // Uses a different native entry from sendSetRoomPasswordReq, although both pack the same
        // fields: a sequence and a string.
        out.writeString(roompass);
        Core.callNative(339, out.toByteArray());
    }

    /**
     * 获取房间参与者信息
     *
     * @param page         页
     * @param countperpage 步长
     * @param callback
     *                     <hr> 错误码:
     *                     <br>400->请求参数错误
     *                     <br>401->用户未登陆
     *                     <br>402->token错误
     *                     <br>1001->系统异常
     *                     <br>1002->数据库异常
     *                     <br>1003->redis异常
     *                     <br>1004->操作未定义
     *                     <br>1005->用户封停无权限
     *                     <br>1007->参数无效
     *                     <br>1008->缓存数据不存在
     *                     <br>1009->分页通用-尾页
     *                     <br>1010->无操作权限
     *                     <br>1011->获取版本信息异常
     *                     <br>1012->服务停止
     *                     <br>1013->超出限制
     *                     <br>1014->找不到房间信息
     *                     <br>1015->不在等待队列中
     *                     <br>1016->找不到模板
     *                     <br>1017->非房主
     */
    public static void sendRoomParticipantRequest(int page, int countperpage, SmallRoomModelCallback.SendRoomParticipantRequestCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        // Page before page size, the same convention as the other paged requests.
        out.writeInt(page);
        out.writeInt(countperpage);
        Core.callNative(340, out.toByteArray());
    }

    /**
     * 管理麦位操作
     *
     * @param sitDown 1-上麦 2-下麦 3-锁麦（房主可操作） 4-解锁麦位（房主可操作）
     * @param channel
     * @param callback
     *                   <hr> 错误码:
     *                   <br>400->请求参数错误
     *                   <br>401->用户未登陆
     *                   <br>402->token错误
     *                   <br>1001->系统异常
     *                   <br>1002->数据库异常
     *                   <br>1003->redis异常
     *                   <br>1004->操作未定义
     *                   <br>1005->用户封停无权限
     *                   <br>1007->参数无效
     *                   <br>1008->缓存数据不存在
     *                   <br>1009->分页通用-尾页
     *                   <br>1010->无操作权限
     *                   <br>1011->获取版本信息异常
     *                   <br>1012->服务停止
     *                   <br>1013->超出限制
     *                   <br>1014->找不到房间信息
     *                   <br>1015->不在等待队列中
     *                   <br>1016->找不到模板
     *                   <br>1017->非房主
     */
    public static void sendChangeSeatRequest(Types.TRoomChangeSeatType sitDown, long channel, SmallRoomModelCallback.SendChangeSeatRequestCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        // Packs the enum value. The doc lists 1 sit, 2 leave, 3 lock and 4 unlock, with lock and
        // unlock for the owner only.
        out.writeInt(sitDown.getValue());
        // The long channel is narrowed to int. Values above Integer.MAX_VALUE wrap; for example,
        // 4294967297L is sent as 1.
        out.writeInt((int) channel);
        Core.callNative(341, out.toByteArray());
    }

    /**
     * 设置麦位状态
     *
     * @param uid
     * @param status   1: 1-等待队列, 3-蒙麦， 5-屏蔽(整个房间禁言)，状态可进行逻辑与
     * @param callback
     *                 <hr> 错误码:
     *                 <br>400->请求参数错误
     *                 <br>401->用户未登陆
     *                 <br>402->token错误
     *                 <br>1001->系统异常
     *                 <br>1002->数据库异常
     *                 <br>1003->redis异常
     *                 <br>1004->操作未定义
     *                 <br>1005->用户封停无权限
     *                 <br>1007->参数无效
     *                 <br>1008->缓存数据不存在
     *                 <br>1009->分页通用-尾页
     *                 <br>1010->无操作权限
     *                 <br>1011->获取版本信息异常
     *                 <br>1012->服务停止
     *                 <br>1013->超出限制
     *                 <br>1014->找不到房间信息
     *                 <br>1015->不在等待队列中
     *                 <br>1016->找不到模板
     *                 <br>1017->非房主
     */
    public static void sendSetSeatUserStatusRequest(long uid, Types.TRoomSeatUserStatus status, SmallRoomModelCallback.SendSetSeatUserStatusRequestCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        // The uid stays a full long, while the status goes through the int path as its enum value.
        out.writeLong(uid);
        out.writeInt(status.getValue());
        Core.callNative(342, out.toByteArray());
    }

    /**
     * 踢人
     *
     * @param kickingUserUidList 被踢人列表
     * @param callback
     *                           <hr> 错误码:
     *                           <br>400->请求参数错误
     *                           <br>401->用户未登陆
     *                           <br>402->token错误
     *                           <br>1001->系统异常
     *                           <br>1002->数据库异常
     *                           <br>1003->redis异常
     *                           <br>1004->操作未定义
     *                           <br>1005->用户封停无权限
     *                           <br>1007->参数无效
     *                           <br>1008->缓存数据不存在
     *                           <br>1009->分页通用-尾页
     *                           <br>1010->无操作权限
     *                           <br>1011->获取版本信息异常
     *                           <br>1012->服务停止
     *                           <br>1013->超出限制
     *                           <br>1014->找不到房间信息
     *                           <br>1015->不在等待队列中
     *                           <br>1016->找不到模板
     *                           <br>1017->非房主
     */
    public static void sendKickUserOutRoomRequest(List<Long> kickingUserUidList, SmallRoomModelCallback.SendKickUserOutRoomRequestCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        // The whole uid list is sent in one request, and a single callback gets the result.
        out.writeCollection(kickingUserUidList);
        Core.callNative(343, out.toByteArray());
    }

    /**
     * 举报用户
     *
     * @param ouid
     * @param reason_type 原因（1:抽烟；2:摆拍；3:暧昧；4:低俗；5:色情；6:敏感；7:其他）
     * @param reason_text 其他原因描述
     * @param callback
     *                    <hr> 错误码:
     *                    <br>400->请求参数错误
     *                    <br>401->用户未登陆
     *                    <br>402->token错误
     *                    <br>1001->系统异常
     *                    <br>1002->数据库异常
     *                    <br>1003->redis异常
     *                    <br>1004->操作未定义
     *                    <br>1005->用户封停无权限
     *                    <br>1007->参数无效
     *                    <br>1008->缓存数据不存在
     *                    <br>1009->分页通用-尾页
     *                    <br>1010->无操作权限
     *                    <br>1011->获取版本信息异常
     *                    <br>1012->服务停止
     *                    <br>1013->超出限制
     *                    <br>1014->找不到房间信息
     *                    <br>1015->不在等待队列中
     *                    <br>1016->找不到模板
     *                    <br>1017->非房主
     */
    public static void sendReportRoomRequest(long ouid, Types.TRoomReportType reason_type, String reason_text, SmallRoomModelCallback.SendReportRoomRequestCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        out.writeLong(ouid);
        // The reason enum is sent as its int value. The text matters for the "other" reason per
        // the doc, but it is always packed.
        out.writeInt(reason_type.getValue());
        out.writeString(reason_text);
        Core.callNative(344, out.toByteArray());
    }

    /**
     * 获取模板标签列表，包括用户自定义标签
     *
     * @param start 页
     * @param limit 步长
     * @param callback
     *              <hr> 错误码:
     *              <br>400->请求参数错误
     *              <br>401->用户未登陆
     *              <br>402->token错误
     *              <br>1001->系统异常
     *              <br>1002->数据库异常
     *              <br>1003->redis异常
     *              <br>1004->操作未定义
     *              <br>1005->用户封停无权限
     *              <br>1007->参数无效
     *              <br>1008->缓存数据不存在
     *              <br>1009->分页通用-尾页
     *              <br>1010->无操作权限
     *              <br>1011->获取版本信息异常
     *              <br>1012->服务停止
     *              <br>1013->超出限制
     *              <br>1014->找不到房间信息
     *              <br>1015->不在等待队列中
     *              <br>1016->找不到模板
     *              <br>1017->非房主
     */
    public static void sendLabelsRequest(int start, int limit, SmallRoomModelCallback.SendLabelsRequestCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        // Despite the names, start and limit are documented as page and page size, and they are
        // packed in that order.
        out.writeInt(start);
        out.writeInt(limit);
        Core.callNative(345, out.toByteArray());
    }

    /**
     * 随机获取房间名称
     *
     * @param callback
     *                 <hr> 错误码:
     *                 <br>400->请求参数错误
     *                 <br>401->用户未登陆
     *                 <br>402->token错误
     *                 <br>1001->系统异常
     *                 <br>1002->数据库异常
     *                 <br>1003->redis异常
     *                 <br>1004->操作未定义
     *                 <br>1005->用户封停无权限
     *                 <br>1007->参数无效
     *                 <br>1008->缓存数据不存在
     *                 <br>1009->分页通用-尾页
     *                 <br>1010->无操作权限
     *                 <br>1011->获取版本信息异常
     *                 <br>1012->服务停止
     *                 <br>1013->超出限制
     *                 <br>1014->找不到房间信息
     *                 <br>1015->不在等待队列中
     *                 <br>1016->找不到模板
     *                 <br>1017->非房主
     */
    public static void sendRandomNameRequest(SmallRoomModelCallback.SendRandomNameRequestCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        // Carries only the sequence; the generated name comes back in the callback.
        Core.callNative(346, out.toByteArray());
    }

    /**
     * 根据vid，查询是否在房间
     *
     * @param vid
     * @param callback
     *                 <hr> 错误码:
     *                 <br>400->请求参数错误
     *                 <br>401->用户未登陆
     *                 <br>402->token错误
     *                 <br>1001->系统异常
     *                 <br>1002->数据库异常
     *                 <br>1003->redis异常
     *                 <br>1004->操作未定义
     *                 <br>1005->用户封停无权限
     *                 <br>1007->参数无效
     *                 <br>1008->缓存数据不存在
     *                 <br>1009->分页通用-尾页
     *                 <br>1010->无操作权限
     *                 <br>1011->获取版本信息异常
     *                 <br>1012->服务停止
     *                 <br>1013->超出限制
     *                 <br>1014->找不到房间信息
     *                 <br>1015->不在等待队列中
     *                 <br>1016->找不到模板
     *                 <br>1017->非房主
     */
    public static void sendQueryRoomByVid(long vid, SmallRoomModelCallback.SendQueryRoomByVidCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        // The vid is packed as a long through the same overload used for uids.
        out.writeLong(vid);
        Core.callNative(347, out.toByteArray());
    }

    /**
     * 房主拖动用户
     *
     * @param uid
     * @param bintake    1-抱上麦 0-抱下麦
     * @param channel_id 抱走的目的位置(bintake==0只存在一个0)
     * @param callback
     *                   <hr> 错误码:
     *                   <br>400->请求参数错误
     *                   <br>401->用户未登陆
     *                   <br>402->token错误
     *                   <br>1001->系统异常
     *                   <br>1002->数据库异常
     *                   <br>1003->redis异常
     *                   <br>1004->操作未定义
     *                   <br>1005->用户封停无权限
     *                   <br>1007->参数无效
     *                   <br>1008->缓存数据不存在
     *                   <br>1009->分页通用-尾页
     *                   <br>1010->无操作权限
     *                   <br>1011->获取版本信息异常
     *                   <br>1012->服务停止
     *                   <br>1013->超出限制
     *                   <br>1014->找不到房间信息
     *                   <br>1015->不在等待队列中
     *                   <br>1016->找不到模板
     *                   <br>1017->非房主
     */
    public static void sendOwnerDragUserRequest(long uid, boolean bintake, long channel_id, SmallRoomModelCallback.SendOwnerDragUserRequestCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        out.writeLong(uid);
        // The flag is documented as 1 for pulling onto a seat and 0 for pulling off; when it is
        // false, channel_id is expected to be 0.
        out.writeBoolean(bintake);
        // Narrowed to int like the other channel ids. High bits of a long id are dropped.
        out.writeInt((int) channel_id);
        Core.callNative(348, out.toByteArray());
    }

    /**
     * 锁坑请求
     *
     * @param isUplock
     * @param channel_id
     * @param callback
     *                   <hr> 错误码:
     *                   <br>400->请求参数错误
     *                   <br>401->用户未登陆
     *                   <br>402->token错误
     *                   <br>1001->系统异常
     *                   <br>1002->数据库异常
     *                   <br>1003->redis异常
     *                   <br>1004->操作未定义
     *                   <br>1005->用户封停无权限
     *                   <br>1007->参数无效
     *                   <br>1008->缓存数据不存在
     *                   <br>1009->分页通用-尾页
     *                   <br>1010->无操作权限
     *                   <br>1011->获取版本信息异常
     *                   <br>1012->服务停止
     *                   <br>1013->超出限制
     *                   <br>1014->找不到房间信息
     *                   <br>1015->不在等待队列中
     *                   <br>1016->找不到模板
     *                   <br>1017->非房主
     */
    public static void sendCloseSeatRequest(boolean isUplock, long channel_id, SmallRoomModelCallback.SendCloseSeatRequestCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        out.writeBoolean(isUplock);
        // The lock flag precedes the channel; the channel is truncated to 32 bits.
        out.writeInt((int) channel_id);
        Core.callNative(349, out.toByteArray());
    }

    /**
     * 麦位禁音请求
     *
     * @param isMute
     * @param channel_id
     * @param callback
     *                   <hr> 错误码:
     *                   <br>400->请求参数错误
     *                   <br>401->用户未登陆
     *                   <br>402->token错误
     *                   <br>1001->系统异常
     *                   <br>1002->数据库异常
     *                   <br>1003->redis异常
     *                   <br>1004->操作未定义
     *                   <br>1005->用户封停无权限
     *                   <br>1007->参数无效
     *                   <br>1008->缓存数据不存在
     *                   <br>1009->分页通用-尾页
     *                   <br>1010->无操作权限
     *                   <br>1011->获取版本信息异常
     *                   <br>1012->服务停止
     *                   <br>1013->超出限制
     *                   <br>1014->找不到房间信息
     *                   <br>1015->不在等待队列中
     *                   <br>1016->找不到模板
     *                   <br>1017->非房主
     */
    public static void sendMuteSeatRequest(boolean isMute, long channel_id, SmallRoomModelCallback.SendMuteSeatRequestCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        out.writeBoolean(isMute);
        // Same layout as sendCloseSeatRequest: flag, then the narrowed channel id.
        out.writeInt((int) channel_id);
        Core.callNative(350, out.toByteArray());
    }

    /**
     * 查询房间密码
     *
     * @param callback
     *                 <hr> 错误码:
     *                 <br>400->请求参数错误
     *                 <br>401->用户未登陆
     *                 <br>402->token错误
     *                 <br>1001->系统异常
     *                 <br>1002->数据库异常
     *                 <br>1003->redis异常
     *                 <br>1004->操作未定义
     *                 <br>1005->用户封停无权限
     *                 <br>1007->参数无效
     *                 <br>1008->缓存数据不存在
     *                 <br>1009->分页通用-尾页
     *                 <br>1010->无操作权限
     *                 <br>1011->获取版本信息异常
     *                 <br>1012->服务停止
     *                 <br>1013->超出限制
     *                 <br>1014->找不到房间信息
     *                 <br>1015->不在等待队列中
     *                 <br>1016->找不到模板
     *                 <br>1017->非房主
     */
    public static void sendQueryRoomPasswordReq(SmallRoomModelCallback.SendQueryRoomPasswordReqCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        // The request has no body beyond the sequence.
        Core.callNative(351, out.toByteArray());
    }

    /**
     * 设置房间密码
     *
     * @param password
     * @param callback
     *                 <hr> 错误码:
     *                 <br>400->请求参数错误
     *                 <br>401->用户未登陆
     *                 <br>402->token错误
     *                 <br>1001->系统异常
     *                 <br>1002->数据库异常
     *                 <br>1003->redis异常
     *                 <br>1004->操作未定义
     *                 <br>1005->用户封停无权限
     *                 <br>1007->参数无效
     *                 <br>1008->缓存数据不存在
     *                 <br>1009->分页通用-尾页
     *                 <br>1010->无操作权限
     *                 <br>1011->获取版本信息异常
     *                 <br>1012->服务停止
     *                 <br>1013->超出限制
     *                 <br>1014->找不到房间信息
     *                 <br>1015->不在等待队列中
     *                 <br>1016->找不到模板
     *                 <br>1017->非房主
     */
    public static void sendSetRoomPasswordReq(String password, SmallRoomModelCallback.SendSetRoomPasswordReqCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        // Uses a different native entry from sendSetRoomPasswordRequest, though the packed layout
        // is the same.
        out.writeString(password);
        Core.callNative(352, out.toByteArray());
    }

    /**
     * 加入等待队列
     *
     * @param callback
     *                 <hr> 错误码:
     *                 <br>400->请求参数错误
     *                 <br>401->用户未登陆
     *                 <br>402->token错误
     *                 <br>1001->系统异常
     *                 <br>1002->数据库异常
     *                 <br>1003->redis异常
     *                 <br>1004->操作未定义
     *                 <br>1005->用户封停无权限
     *                 <br>1007->参数无效
     *                 <br>1008->缓存数据不存在
     *                 <br>1009->分页通用-尾页
     *                 <br>1010->无操作权限
     *                 <br>1011->获取版本信息异常
     *                 <br>1012->服务停止
     *                 <br>1013->超出限制
     *                 <br>1014->找不到房间信息
     *                 <br>1015->不在等待队列中
     *                 <br>1016->找不到模板
     *                 <br>1017->非房主
     */
    public static void sendJoinWaitQueueReq(SmallRoomModelCallback.SendJoinWaitQueueReqCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        // Joining the queue needs no arguments; identity is taken from native state.
        Core.callNative(353, out.toByteArray());
    }

    /**
     * 离开等待队列
     *
     * @param callback
     *                 <hr> 错误码:
     *                 <br>400->请求参数错误
     *                 <br>401->用户未登陆
     *                 <br>402->token错误
     *                 <br>1001->系统异常
     *                 <br>1002->数据库异常
     *                 <br>1003->redis异常
     *                 <br>1004->操作未定义
     *                 <br>1005->用户封停无权限
     *                 <br>1007->参数无效
     *                 <br>1008->缓存数据不存在
     *                 <br>1009->分页通用-尾页
     *                 <br>1010->无操作权限
     *                 <br>1011->获取版本信息异常
     *                 <br>1012->服务停止
     *                 <br>1013->超出限制
     *                 <br>1014->找不到房间信息
     *                 <br>1015->不在等待队列中
     *                 <br>1016->找不到模板
     *                 <br>1017->非房主
     */
    public static void sendQuitWaitQueueReq(SmallRoomModelCallback.SendQuitWaitQueueReqCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        // The reply may carry 1015 if the user is not in the queue, per the listed codes.
        Core.callNative(354, out.toByteArray());
    }

    /**
     * 插队到指定用户前面
     *
     * @param qlid 插队uid前面
     * @param callback
     *                 <hr> 错误码:
     *                 <br>400->请求参数错误
     *                 <br>401->用户未登陆
     *                 <br>402->token错误
     *                 <br>1001->系统异常
     *                 <br>1002->数据库异常
     *                 <br>1003->redis异常
     *                 <br>1004->操作未定义
     *                 <br>1005->用户封停无权限
     *                 <br>1007->参数无效
     *                 <br>1008->缓存数据不存在
     *                 <br>1009->分页通用-尾页
     *                 <br>1010->无操作权限
     *                 <br>1011->获取版本信息异常
     *                 <br>1012->服务停止
     *                 <br>1013->超出限制
     *                 <br>1014->找不到房间信息
     *                 <br>1015->不在等待队列中
     *                 <br>1016->找不到模板
     *                 <br>1017->非房主
     */
    public static void sendMoveTopWaitQueueReq(long qlid, SmallRoomModelCallback.SendMoveTopWaitQueueReqCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        // qlid is the uid to move ahead of, and it is packed as a long.
        out.writeLong(qlid);
        Core.callNative(355, out.toByteArray());
    }

    /**
     * 房间模板切换
     *
     * @param template_type 1：恋爱结构
     * @param channel_ids
     * @param callback
     *                      <hr> 错误码:
     *                      <br>400->请求参数错误
     *                      <br>401->用户未登陆
     *                      <br>402->token错误
     *                      <br>1001->系统异常
     *                      <br>1002->数据库异常
     *                      <br>1003->redis异常
     *                      <br>1004->操作未定义
     *                      <br>1005->用户封停无权限
     *                      <br>1007->参数无效
     *                      <br>1008->缓存数据不存在
     *                      <br>1009->分页通用-尾页
     *                      <br>1010->无操作权限
     *                      <br>1011->获取版本信息异常
     *                      <br>1012->服务停止
     *                      <br>1013->超出限制
     *                      <br>1014->找不到房间信息
     *                      <br>1015->不在等待队列中
     *                      <br>1016->找不到模板
     *                      <br>1017->非房主
     */
    public static void sendSetTemplateType(Types.TTemplateType template_type, List<Long> channel_ids, SmallRoomModelCallback.SendSetTemplateTypeCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        out.writeInt(template_type.getValue());
        // The channel ids stay longs inside the list, unlike the single channel ids elsewhere,
        // which are cast to int.
        out.writeCollection(channel_ids);
        Core.callNative(356, out.toByteArray());
    }

    /**
     * 查看房间主题
     *
     * @param uid
     * @param ticket
     * @param callback
     *                 <hr> 错误码:
     *                 <br>400->请求参数错误
     *                 <br>401->用户未登陆
     *                 <br>402->token错误
     *                 <br>1001->系统异常
     *                 <br>1002->数据库异常
     *                 <br>1003->redis异常
     *                 <br>1004->操作未定义
     *                 <br>1005->用户封停无权限
     *                 <br>1007->参数无效
     *                 <br>1008->缓存数据不存在
     *                 <br>1009->分页通用-尾页
     *                 <br>1010->无操作权限
     *                 <br>1011->获取版本信息异常
     *                 <br>1012->服务停止
     *                 <br>1013->超出限制
     *                 <br>1014->找不到房间信息
     *                 <br>1015->不在等待队列中
     *                 <br>1016->找不到模板
     *                 <br>1017->非房主
     */
    public static void sendQueryRoomThemeReq(long uid, String ticket, SmallRoomModelCallback.SendQueryRoomThemeReqCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        out.writeLong(uid);
        // The uid is packed before the ticket string.
        out.writeString(ticket);
        Core.callNative(357, out.toByteArray());
    }

    /**
     * 查询房间房间安全状态
     *
     * @param callback
     *                 <hr> 错误码:
     *                 <br>400->请求参数错误
     *                 <br>401->用户未登陆
     *                 <br>402->token错误
     *                 <br>1001->系统异常
     *                 <br>1002->数据库异常
     *                 <br>1003->redis异常
     *                 <br>1004->操作未定义
     *                 <br>1005->用户封停无权限
     *                 <br>1007->参数无效
     *                 <br>1008->缓存数据不存在
     *                 <br>1009->分页通用-尾页
     *                 <br>1010->无操作权限
     *                 <br>1011->获取版本信息异常
     *                 <br>1012->服务停止
     *                 <br>1013->超出限制
     *                 <br>1014->找不到房间信息
     *                 <br>1015->不在等待队列中
     *                 <br>1016->找不到模板
     *                 <br>1017->非房主
     */
    public static void sendQueryRoomSafeMode(SmallRoomModelCallback.SendQueryRoomSafeModeCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        // Query only; the current safe mode is delivered through the callback.
        Core.callNative(358, out.toByteArray());
    }

    /**
     * 设置房间安全模式
     *
     * @param safemode
     * @param callback
     *                 <hr> 错误码:
     *                 <br>400->请求参数错误
     *                 <br>401->用户未登陆
     *                 <br>402->token错误
     *                 <br>1001->系统异常
     *                 <br>1002->数据库异常
     *                 <br>1003->redis异常
     *                 <br>1004->操作未定义
     *                 <br>1005->用户封停无权限
     *                 <br>1007->参数无效
     *                 <br>1008->缓存数据不存在
     *                 <br>1009->分页通用-尾页
     *                 <br>1010->无操作权限
     *                 <br>1011->获取版本信息异常
     *                 <br>1012->服务停止
     *                 <br>1013->超出限制
     *                 <br>1014->找不到房间信息
     *                 <br>1015->不在等待队列中
     *                 <br>1016->找不到模板
     *                 <br>1017->非房主
     */
    public static void sendSetRoomSafeMode(boolean safemode, SmallRoomModelCallback.SendSetRoomSafeModeCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        // A single boolean turns safe mode on or off.
        out.writeBoolean(safemode);
        Core.callNative(359, out.toByteArray());
    }

    /**
     * 添加房间角色
     *
     * @param roominfo
     * @param callback
     *                 <hr> 错误码:
     *                 <br>400->请求参数错误
     *                 <br>401->用户未登陆
     *                 <br>402->token错误
     *                 <br>1001->系统异常
     *                 <br>1002->数据库异常
     *                 <br>1003->redis异常
     *                 <br>1004->操作未定义
     *                 <br>1005->用户封停无权限
     *                 <br>1007->参数无效
     *                 <br>1008->缓存数据不存在
     *                 <br>1009->分页通用-尾页
     *                 <br>1010->无操作权限
     *                 <br>1011->获取版本信息异常
     *                 <br>1012->服务停止
     *                 <br>1013->超出限制
     *                 <br>1014->找不到房间信息
     *                 <br>1015->不在等待队列中
     *                 <br>1016->找不到模板
     *                 <br>1017->非房主
     */
    public static void sendAddRoomRole(List<Types.SRoomRoleInfo> roominfo, SmallRoomModelCallback.SendAddRoomRoleCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        // Adds every role in the list in one request.
        out.writeCollection(roominfo);
        Core.callNative(360, out.toByteArray());
    }

    /**
     * 删除房间角色
     *
     * @param roomroleinfo
     * @param callback
     *                     <hr> 错误码:
     *                     <br>400->请求参数错误
     *                     <br>401->用户未登陆
     *                     <br>402->token错误
     *                     <br>1001->系统异常
     *                     <br>1002->数据库异常
     *                     <br>1003->redis异常
     *                     <br>1004->操作未定义
     *                     <br>1005->用户封停无权限
     *                     <br>1007->参数无效
     *                     <br>1008->缓存数据不存在
     *                     <br>1009->分页通用-尾页
     *                     <br>1010->无操作权限
     *                     <br>1011->获取版本信息异常
     *                     <br>1012->服务停止
     *                     <br>1013->超出限制
     *                     <br>1014->找不到房间信息
     *                     <br>1015->不在等待队列中
     *                     <br>1016->找不到模板
     *                     <br>1017->非房主
     */
    public static void sendDelRoomRole(List<Types.SRoomRoleInfo> roomroleinfo, SmallRoomModelCallback.SendDelRoomRoleCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        // The same list layout as sendAddRoomRole, but it uses a different native entry.
        out.writeCollection(roomroleinfo);
        Core.callNative(361, out.toByteArray());
    }

    /**
     * 获取房间的角色
     *
     * @param callback
     *                 <hr> 错误码:
     *                 <br>400->请求参数错误
     *                 <br>401->用户未登陆
     *                 <br>402->token错误
     *                 <br>1001->系统异常
     *                 <br>1002->数据库异常
     *                 <br>1003->redis异常
     *                 <br>1004->操作未定义
     *                 <br>1005->用户封停无权限
     *                 <br>1007->参数无效
     *                 <br>1008->缓存数据不存在
     *                 <br>1009->分页通用-尾页
     *                 <br>1010->无操作权限
     *                 <br>1011->获取版本信息异常
     *                 <br>1012->服务停止
     *                 <br>1013->超出限制
     *                 <br>1014->找不到房间信息
     *                 <br>1015->不在等待队列中
     *                 <br>1016->找不到模板
     *                 <br>1017->非房主
     */
    public static void sendQueryRoomRole(SmallRoomModelCallback.SendQueryRoomRoleCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        Core.callNative(362, out.toByteArray());
    }

    /**
     * 查询房间列表
     *
     * @param roomtype
     *        <br>1:自定义Tab</br>
     *        <br>2:第一个Tab为官方聊天室</br>
     *        <br>3:推荐 </br>
     *        <br>4:游戏</br>
     *        <br>5.同城</br>
     * @param longitude  经度
     * @param latitude   纬度
     * @param page 起始位置
     * @param countpage 结束位置
     * @param callback
     *                   <hr> 错误码:
     *                   <br>400->请求参数错误
     *                   <br>401->用户未登陆
     *                   <br>402->token错误
     *                   <br>1001->系统异常
     *                   <br>1002->数据库异常
     *                   <br>1003->redis异常
     *                   <br>1004->操作未定义
     *                   <br>1005->用户封停无权限
     *                   <br>1007->参数无效
     *                   <br>1008->缓存数据不存在
     *                   <br>1009->分页通用-尾页
     *                   <br>1010->无操作权限
     *                   <br>1011->获取版本信息异常
     *                   <br>1012->服务停止
     *                   <br>1013->超出限制
     *                   <br>1014->找不到房间信息
     *                   <br>1015->不在等待队列中
     *                   <br>1016->找不到模板
     *                   <br>1017->非房主
     */
    public static void sendQueryRoomListByTab(int roomtype, int longitude, int latitude, int page, int countpage, SmallRoomModelCallback.SendQueryRoomListByTabCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        // roomtype is a raw int, not an enum, so values outside the documented 1 to 5 are sent
        // unchanged.
        out.writeInt(roomtype);
        out.writeInt(longitude);
        out.writeInt(latitude);
        // The doc calls these the start and end positions, not page and page size as in the other
        // list requests.
        out.writeInt(page);
        out.writeInt(countpage);
        Core.callNative(363, out.toByteArray());
    }

    /**
     * 房间tab列表
     *
     * @param callback
     *                 <hr> 错误码:
     *                 <br>400->请求参数错误
     *                 <br>401->用户未登陆
     *                 <br>402->token错误
     *                 <br>1001->系统异常
     *                 <br>1002->数据库异常
     *                 <br>1003->redis异常
     *                 <br>1004->操作未定义
     *                 <br>1005->用户封停无权限
     *                 <br>1007->参数无效
     *                 <br>1008->缓存数据不存在
     *                 <br>1009->分页通用-尾页
     *                 <br>1010->无操作权限
     *                 <br>1011->获取版本信息异常
     *                 <br>1012->服务停止
     *                 <br>1013->超出限制
     *                 <br>1014->找不到房间信息
     *                 <br>1015->不在等待队列中
     *                 <br>1016->找不到模板
     *                 <br>1017->非房主
     */
    public static void sendQueryRoomTabList(SmallRoomModelCallback.SendQueryRoomTabListCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        // Carries only the sequence.
        Core.callNative(364, out.toByteArray());
    }

    /**
     * 查询勋章信息
     *
     * @param callback
     *                 <hr> 错误码:
     *                 <br>400->请求参数错误
     *                 <br>401->用户未登陆
     *                 <br>402->token错误
     *                 <br>1001->系统异常
     *                 <br>1002->数据库异常
     *                 <br>1003->redis异常
     *                 <br>1004->操作未定义
     *                 <br>1005->用户封停无权限
     *                 <br>1007->参数无效
     *                 <br>1008->缓存数据不存在
     *                 <br>1009->分页通用-尾页
     *                 <br>1010->无操作权限
     *                 <br>1011->获取版本信息异常
     *                 <br>1012->服务停止
     *                 <br>1013->超出限制
     *                 <br>1014->找不到房间信息
     *                 <br>1015->不在等待队列中
     *                 <br>1016->找不到模板
     *                 <br>1017->非房主
     */
    public static void sendQueryRoomMedals(SmallRoomModelCallback.SendQueryRoomMedalsCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        // Carries only the sequence; the medal data comes back through the callback.
        Core.callNative(365, out.toByteArray());
    }

    /**
     * 查询我的vid
     *
     * @param callback
     *                 <hr> 错误码:
     *                 <br>400->请求参数错误
     *                 <br>401->用户未登陆
     *                 <br>402->token错误
     *                 <br>1001->系统异常
     *                 <br>1002->数据库异常
     *                 <br>1003->redis异常
     *                 <br>1004->操作未定义
     *                 <br>1005->用户封停无权限
     *                 <br>1007->参数无效
     *                 <br>1008->缓存数据不存在
     *                 <br>1009->分页通用-尾页
     *                 <br>1010->无操作权限
     *                 <br>1011->获取版本信息异常
     *                 <br>1012->服务停止
     *                 <br>1013->超出限制
     *                 <br>1014->找不到房间信息
     *                 <br>1015->不在等待队列中
     *                 <br>1016->找不到模板
     *                 <br>1017->非房主
     */
    public static void sendQueryMyVid(SmallRoomModelCallback.SendQueryMyVidCallback callback) {
        int sequence = Core.addCallback(callback);
        PackHelper out = new PackHelper();
        out.writeInt(sequence);
        // Carries only the sequence; the vid arrives through the callback and can be used with
        // sendQueryRoomByVid.
        Core.callNative(366, out.toByteArray());
    }

}
