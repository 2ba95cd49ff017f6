/*
 * Exposes user-related queries and requests as static methods, each of which calls Core.callNative
 * with 224 plus a fixed offset. Arguments, if any, are serialized with PackHelper in the order
 * they are written. Replies are wrapped in a ByteBuffer and decoded with UnPackHelper as a single
 * packable object, a list or a boolean. A null reply gives null for object and list results and
 * false for boolean results. Methods that take a callback first register it with Core.addCallback
 * and put the returned int id ahead of any other argument; the class itself holds no state.
 */
package nativemap.java;

import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import java.nio.ByteBuffer;
import java.util.List;

import nativemap.java.callback.SmallRoomUserModelCallback;

/**
 * Has only static members, so nothing is kept between calls and each method goes straight to Core.
 */
public class SmallRoomUserModel {

    /**
     * Delegates the object unchanged to Core.removeCallback, the counterpart of the
     * Core.addCallback calls made by the callback-taking methods below.
     */
    public static void removeCallback(Object callback) {
        Core.removeCallback(callback);
    }

    public static Types.SContinueLoginInfo getContineLoginInfo() {
        // Offset zero with no payload; when no bytes come back, res stays null, so callers must
        // check for null before use.
        byte[] data = Core.callNative(224, null);
        Types.SContinueLoginInfo res = null;
        if (data != null) {
            ByteBuffer buf = ByteBuffer.wrap(data);
            UnPackHelper unpackHelper = new UnPackHelper(buf);
            // readPackable decodes the whole reply as one SContinueLoginInfo.
            res = unpackHelper.readPackable(Types.SContinueLoginInfo.class);
        }
        return res;
    }

    public static void sendSuperiorUsersReq() {
        // Returns nothing and ignores whatever callNative returns, unlike the getters.
        Core.callNative(224 + 1, null);
    }

    public static void sendQueryGiftListPermission() {
        Core.callNative(224 + 2, null);
    }

    public static Types.SMissionInfo getMissionInfo(long id) {
        PackHelper packHelper = new PackHelper();
        // The mask keeps only the low 32 bits, so an id of 0x100000005 is sent as 5, and
        // 0xFFFFFFFF is sent as the int -1 with the same bit pattern.
        packHelper.writeInt((int)(id & 0xFFFFFFFFL));
        byte[] data = Core.callNative(224 + 3, packHelper.toByteArray());
        Types.SMissionInfo res = null;
        if (data != null) {
            ByteBuffer buf = ByteBuffer.wrap(data);
            UnPackHelper unpackHelper = new UnPackHelper(buf);
            res = unpackHelper.readPackable(Types.SMissionInfo.class);
        }
        return res;
    }

    public static List<Types.SMissionInfo> getAllMissionInfo() {
        byte[] data = Core.callNative(224 + 4, null);
        List<Types.SMissionInfo> res = null;
        if (data != null) {
            ByteBuffer buf = ByteBuffer.wrap(data);
            UnPackHelper unpackHelper = new UnPackHelper(buf);
            // readList decodes the reply as a list of SMissionInfo; a null reply gives null, not
            // an empty list.
            res = unpackHelper.readList(Types.SMissionInfo.class);
        }
        return res;
    }

    public static List<Types.SWebMissionInfo> getAllWebMissions() {
        byte[] data = Core.callNative(224 + 5, null);
        List<Types.SWebMissionInfo> res = null;
        if (data != null) {
            ByteBuffer buf = ByteBuffer.wrap(data);
            UnPackHelper unpackHelper = new UnPackHelper(buf);
            // Same list decoding as getAllMissionInfo, but with element type SWebMissionInfo.
            res = unpackHelper.readList(Types.SWebMissionInfo.class);
        }
        return res;
    }

    public static Types.SPrivilegeInfo getPrivilegeById(long typeId, long priId) {
        PackHelper packHelper = new PackHelper();
        // typeId is written before priId, both as full 64-bit values; swapping these two lines
        // changes the byte layout that is sent.
        packHelper.writeLong(typeId);
        packHelper.writeLong(priId);
        byte[] data = Core.callNative(224 + 6, packHelper.toByteArray());
        Types.SPrivilegeInfo res = null;
        if (data != null) {
            ByteBuffer buf = ByteBuffer.wrap(data);
            UnPackHelper unpackHelper = new UnPackHelper(buf);
            res = unpackHelper.readPackable(Types.SPrivilegeInfo.class);
        }
        return res;
    }

    public static List<Types.SPrivilegeInfo> getPrivilegeByTypeId(long typeId) {
        PackHelper packHelper = new PackHelper();
        // Same leading typeId as getPrivilegeById, but without priId, and the reply is read as a
        // list.
        packHelper.writeLong(typeId);
        byte[] data = Core.callNative(224 + 7, packHelper.toByteArray());
        List<Types.SPrivilegeInfo> res = null;
        if (data != null) {
            ByteBuffer buf = ByteBuffer.wrap(data);
            UnPackHelper unpackHelper = new UnPackHelper(buf);
            res = unpackHelper.readList(Types.SPrivilegeInfo.class);
        }
        return res;
    }

    public static List<Long> getVisibleGiftIds() {
        byte[] data = Core.callNative(224 + 8, null);
        List<Long> res = null;
        if (data != null) {
            ByteBuffer buf = ByteBuffer.wrap(data);
            UnPackHelper unpackHelper = new UnPackHelper(buf);
            // Each element is decoded as a boxed Long.
            res = unpackHelper.readList(Long.class);
        }
        return res;
    }

    public static Types.SUserLevelDetailInfo getMyLevelDetailInfo() {
        byte[] data = Core.callNative(224 + 9, null);
        Types.SUserLevelDetailInfo res = null;
        if (data != null) {
            ByteBuffer buf = ByteBuffer.wrap(data);
            UnPackHelper unpackHelper = new UnPackHelper(buf);
            res = unpackHelper.readPackable(Types.SUserLevelDetailInfo.class);
        }
        return res;
    }

    public static boolean hasNewMission() {
        byte[] data = Core.callNative(224 + 10, null);
        // false also serves as the default when no bytes come back, so a null reply reads the same
        // as a real false.
        boolean res = false;
        if (data != null) {
            ByteBuffer buf = ByteBuffer.wrap(data);
            UnPackHelper unpackHelper = new UnPackHelper(buf);
            res = unpackHelper.readBoolean();
        }
        return res;
    }

    public static void markNewMissionRead() {
        // Sends no payload and discards any reply.
        Core.callNative(224 + 11, null);
    }

    public static boolean isTrustedUser() {
        // Same boolean pattern as hasNewMission, at offset 12.
        byte[] data = Core.callNative(224 + 12, null);
        boolean res = false;
        if (data != null) {
            ByteBuffer buf = ByteBuffer.wrap(data);
            UnPackHelper unpackHelper = new UnPackHelper(buf);
            res = unpackHelper.readBoolean();
        }
        return res;
    }

    public static boolean isNewRegisteredUser() {
        byte[] data = Core.callNative(224 + 13, null);
        boolean res = false;
        if (data != null) {
            ByteBuffer buf = ByteBuffer.wrap(data);
            UnPackHelper unpackHelper = new UnPackHelper(buf);
            res = unpackHelper.readBoolean();
        }
        return res;
    }

    public static boolean isSafeModeSwitchEnabled() {
        // Same boolean pattern as hasNewMission, at offset 14.
        byte[] data = Core.callNative(224 + 14, null);
        boolean res = false;
        if (data != null) {
            ByteBuffer buf = ByteBuffer.wrap(data);
            UnPackHelper unpackHelper = new UnPackHelper(buf);
            res = unpackHelper.readBoolean();
        }
        return res;
    }

    public static Types.SUserGrownInfo getUserGrownInfo(long yyNum) {
        PackHelper packHelper = new PackHelper();
        // yyNum is written as a full long, unlike the 32-bit masked id in getMissionInfo.
        packHelper.writeLong(yyNum);
        byte[] data = Core.callNative(224 + 15, packHelper.toByteArray());
        Types.SUserGrownInfo res = null;
        if (data != null) {
            ByteBuffer buf = ByteBuffer.wrap(data);
            UnPackHelper unpackHelper = new UnPackHelper(buf);
            res = unpackHelper.readPackable(Types.SUserGrownInfo.class);
        }
        return res;
    }

    public static void updateUserGrownInfo(long yyNum) {
        PackHelper packHelper = new PackHelper();
        packHelper.writeLong(yyNum);
        // Sends the same one-long payload as getUserGrownInfo, but the reply is not read.
        Core.callNative(224 + 16, packHelper.toByteArray());
    }

    public static boolean hasBigFlowerPrevilege() {
        byte[] data = Core.callNative(224 + 17, null);
        boolean res = false;
        if (data != null) {
            ByteBuffer buf = ByteBuffer.wrap(data);
            UnPackHelper unpackHelper = new UnPackHelper(buf);
            // Same boolean pattern as hasNewMission, at offset 17.
            res = unpackHelper.readBoolean();
        }
        return res;
    }

    public static void sendGetSignInAwardReq() {
        Core.callNative(224 + 18, null);
    }

    public static void queryUserGrownInfo(long yyNum) {
        PackHelper packHelper = new PackHelper();
        packHelper.writeLong(yyNum);
        // Payload matches updateUserGrownInfo, but the offset is 19 instead of 16.
        Core.callNative(224 + 19, packHelper.toByteArray());
    }

    public static void sendSetFollowLabelsReq(List<Types.SRoomLabel> labels, SmallRoomUserModelCallback.SendSetFollowLabelsReqCallback callback) {
        // The callback is registered before the native call, and its id becomes the first int of
        // the payload.
        int cbId = Core.addCallback(callback);
        PackHelper packHelper = new PackHelper();
        packHelper.writeInt(cbId);
        // The labels collection follows the callback id; the order of the two writes fixes the
        // byte layout.
        packHelper.writeCollection(labels);
        // Offsets for the callback-taking methods start at 182 rather than continuing from 19, so
        // this call uses 224 + 182 = 406.
        Core.callNative(224 + 182, packHelper.toByteArray());
    }

    public static void sendGetFollowLabelsReq(SmallRoomUserModelCallback.SendGetFollowLabelsReqCallback callback) {
        int cbId = Core.addCallback(callback);
        PackHelper packHelper = new PackHelper();
        packHelper.writeInt(cbId);
        // The payload is only the callback id, with no other arguments.
        Core.callNative(224 + 183, packHelper.toByteArray());
    }

    public static void sendCompleteMission(long id, SmallRoomUserModelCallback.SendCompleteMissionCallback callback) {
        int cbId = Core.addCallback(callback);
        PackHelper packHelper = new PackHelper();
        packHelper.writeInt(cbId);
        // Uses the same 32-bit mask as getMissionInfo, written after the callback id, so the
        // payload is two ints.
        packHelper.writeInt((int)(id & 0xFFFFFFFFL));
        Core.callNative(224 + 184, packHelper.toByteArray());
    }

    public static void sendQueryAllowedTemplates(SmallRoomUserModelCallback.SendQueryAllowedTemplatesCallback callback) {
        int cbId = Core.addCallback(callback);
        PackHelper packHelper = new PackHelper();
        packHelper.writeInt(cbId);
        // The payload holds only the callback id; any result can reach the caller only through the
        // registered callback.
        Core.callNative(224 + 185, packHelper.toByteArray());
    }

    public static void sendQueryFamily(SmallRoomUserModelCallback.SendQueryFamilyCallback callback) {
        int cbId = Core.addCallback(callback);
        PackHelper packHelper = new PackHelper();
        packHelper.writeInt(cbId);
        // Same id-only payload as sendQueryAllowedTemplates, at offset 186.
        Core.callNative(224 + 186, packHelper.toByteArray());
    }

    public static void sendQueryUserLevelInfoReq(long yyNum, SmallRoomUserModelCallback.SendQueryUserLevelInfoReqCallback callback) {
        int cbId = Core.addCallback(callback);
        PackHelper packHelper = new PackHelper();
        packHelper.writeInt(cbId);
        // The callback id comes first, then yyNum as a full long.
        packHelper.writeLong(yyNum);
        Core.callNative(224 + 187, packHelper.toByteArray());
    }

    public static void sendQueryUserLevelDetailReq(long yyNum, SmallRoomUserModelCallback.SendQueryUserLevelDetailReqCallback callback) {
        int cbId = Core.addCallback(callback);
        PackHelper packHelper = new PackHelper();
        packHelper.writeInt(cbId);
        // Same int-then-long layout as sendQueryUserLevelInfoReq, at offset 188.
        packHelper.writeLong(yyNum);
        Core.callNative(224 + 188, packHelper.toByteArray());
    }

    public static void sendQueryUserPrivilegeReq(long yyNum, SmallRoomUserModelCallback.SendQueryUserPrivilegeReqCallback callback) {
        int cbId = Core.addCallback(callback);
        PackHelper packHelper = new PackHelper();
        packHelper.writeInt(cbId);
        // Same int-then-long layout, at offset 189.
        packHelper.writeLong(yyNum);
        Core.callNative(224 + 189, packHelper.toByteArray());
    }

    public static void sendQueryFirstChargeStatusReq(SmallRoomUserModelCallback.SendQueryFirstChargeStatusReqCallback callback) {
        int cbId = Core.addCallback(callback);
        PackHelper packHelper = new PackHelper();
        packHelper.writeInt(cbId);
        // Id-only payload at offset 190.
        Core.callNative(224 + 190, packHelper.toByteArray());
    }

    public static void sendQueryUserSignContractReq(SmallRoomUserModelCallback.SendQueryUserSignContractReqCallback callback) {
        int cbId = Core.addCallback(callback);
        PackHelper packHelper = new PackHelper();
        packHelper.writeInt(cbId);
        // Id-only payload at offset 191.
        Core.callNative(224 + 191, packHelper.toByteArray());
    }

    public static void sendSetUserKeywordsReq(List<Types.SUserWordTabsInfo> tabs, SmallRoomUserModelCallback.SendSetUserKeywordsReqCallback callback) {
        int cbId = Core.addCallback(callback);
        PackHelper packHelper = new PackHelper();
        packHelper.writeInt(cbId);
        // The tabs collection follows the callback id, mirroring sendSetFollowLabelsReq but with
        // SUserWordTabsInfo elements.
        packHelper.writeCollection(tabs);
        // Offset 192, which gives 224 + 192 = 416.
        Core.callNative(224 + 192, packHelper.toByteArray());
    }

}
