/*
 * Routes events raised by native code to Java listeners and decodes each byte payload field by
 * field, in the order the fields were packed. There are two entry points. The onNativeEvent that
 * takes a context looks up one object stored earlier by addCallback, keyed by its identity hash,
 * and calls the interface method picked by the dispatch id if that object implements it. The
 * onNativeEvent without a context broadcasts through NotificationCenter observers instead. onInit
 * hands the NativeMapModelCallback class to NotificationCenter, and callNative is the one call
 * into native code declared here. Every access to the shared mCallbacks registry is synchronized
 * on the registry itself.
 */
package nativemap.java;

import android.util.Log;
import android.util.SparseArray;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.wrapper.UnPackHelper;

import java.nio.ByteBuffer;

import nativemap.java.Types.TBoardType;
import nativemap.java.Types.TChannelTextType;
import nativemap.java.Types.TConsumeAndUseResult;
import nativemap.java.Types.TFanRelation;
import nativemap.java.Types.TFavoriteType;
import nativemap.java.Types.TFirstChargeStatus;
import nativemap.java.Types.TFriendStatus;
import nativemap.java.Types.TPaymentType;
import nativemap.java.Types.TQueryExchangeGiftListResult;
import nativemap.java.Types.TRelationResponseCode;
import nativemap.java.Types.TResponseCode;
import nativemap.java.Types.TRoler;
import nativemap.java.Types.TRoomChangeSeatType;
import nativemap.java.Types.TRoomMusicAction;
import nativemap.java.Types.TRoomOrderType;
import nativemap.java.Types.TRoomReportType;
import nativemap.java.Types.TRoomResultType;
import nativemap.java.Types.TRoomSeatUserStatus;
import nativemap.java.Types.TSex;
import nativemap.java.Types.TTimeType;
import nativemap.java.callback.NativeMapModelCallback;
import nativemap.java.callback.RelationModelCallback;
import nativemap.java.callback.SmallRoomBillboardModelCallback;
import nativemap.java.callback.SmallRoomFansModelCallback;
import nativemap.java.callback.SmallRoomGiftModelCallback;
import nativemap.java.callback.SmallRoomLocationModelCallback;
import nativemap.java.callback.SmallRoomModelCallback;
import nativemap.java.callback.SmallRoomPlayModelCallback;
import nativemap.java.callback.SmallRoomPluginModelCallback;
import nativemap.java.callback.SmallRoomTemplateModelCallback;
import nativemap.java.callback.SmallRoomUserModelCallback;

/**
 * Every member is static, so one registry and both dispatchers serve all callers in the process.
 * The targeted path reaches listeners only through mCallbacks, and the broadcast path reaches them
 * only through NotificationCenter; the two never share listeners.
 */
public class Core {
    /**
     * Registry for targeted events, keyed by System.identityHashCode of each stored object.
     * SparseArray does not synchronize itself, so each put, delete and get in this class is
     * wrapped in synchronized (mCallbacks). Any new access to this field must take the same lock.
     */
    private static final SparseArray<Object> mCallbacks = new SparseArray<>();

    /**
     * Stores the object and returns the int it was stored under. An event reaches this object only
     * when the native side passes that same int as the context argument of onNativeEvent. The key
     * comes from object identity, not from an overridden hashCode or equals. Registering the same
     * instance again rewrites the same slot rather than adding a second entry.
     */
    public static int addCallback(Object callback) {
        int id = System.identityHashCode(callback);
        // Takes the same lock as removeCallback and the lookup in onNativeEvent, so a put never
        // overlaps a concurrent get or delete on the SparseArray.
        synchronized (mCallbacks) {
            mCallbacks.put(id, callback);
        }
        return id;
    }

    /**
     * Recomputes the key from the object, so the exact instance given to addCallback must be
     * passed here. An equal but different instance has its own identity hash and removes nothing.
     * Deleting a key that is not present leaves the SparseArray unchanged, so calling this twice,
     * or for an object never added, does no harm.
     */
    public static void removeCallback(Object callback) {
        int id = System.identityHashCode(callback);
        synchronized (mCallbacks) {
            // Once this returns, later events carrying the old id find no entry and are dropped in
            // onNativeEvent. An event already past its lookup may still be running on another
            // thread.
            mCallbacks.delete(id);
        }
    }

    /**
     * Passes a dispatch id and a byte payload to native code and returns whatever byte array the
     * native side produces. Nothing in this class decodes that return value; only the payloads
     * arriving through the two onNativeEvent methods are unpacked here.
     */
    public static native byte[] callNative(int dispatchId, byte[] data);

    /**
     * Every observer interface the broadcast onNativeEvent requests from NotificationCenter is
     * nested in NativeMapModelCallback, the class registered here.
     */
    public static void onInit() {
        NotificationCenter.INSTANCE.addCallbacks(NativeMapModelCallback.class);
    }
    /**
     * Delivers a reply or notice to one registered object. The context is the id returned by
     * addCallback, and dispatchId selects the interface and method. One object may implement
     * several callback interfaces, and the id decides which of them is invoked. The entry is not
     * removed after delivery, so the object keeps receiving events until removeCallback is called.
     * If the context is unknown, the lookup yields null, every instanceof test fails, and the
     * event is dropped without any log line beyond the debug trace.
     */
    public static void onNativeEvent(int context, int dispatchId, byte[] data) {
        // Logs every arrival, including events later dropped. The dispatch id comes first and the
        // context second, matching the order of the two %d placeholders.
        Log.d("NativeMapDebug", String.format("NativeMapDebug onNativeContextEvent, id: %d, context: %d", dispatchId, context));
        Object callback;
        // Only the lookup is locked. The handler runs after the block ends, so a slow handler does
        // not block other threads from registering. A handler may also call addCallback or
        // removeCallback on itself.
        synchronized (mCallbacks) {
            callback = mCallbacks.get(context);
        }

        // The helper reads the payload sequentially. Java evaluates method arguments left to
        // right, so in each case the fields are consumed in exactly the order the arguments are
        // written. Reordering arguments, or adding or removing a read, changes which bytes land in
        // which parameter for every later field of that case. Trailing bytes left unread are
        // ignored.
        ByteBuffer buffer = ByteBuffer.wrap(data);
        UnPackHelper helper = new UnPackHelper(buffer);
        // These ids form the targeted numbering, 1 to 160 with no gaps. They are unrelated to the
        // broadcast method's ids: 1 here is setDataChangedDelegate, while 1 there is
        // onReportLogin. If the registered object does not implement the interface for the id,
        // nothing happens and nothing is logged. Only an id outside the range reaches default.
        switch(dispatchId) {
        // No field is read, so the contents of data are ignored and the call is a bare signal to
        // the object.
        case 1: {
            if (callback instanceof NativeMapModelCallback.SetDataChangedDelegateCallback) {
                ((NativeMapModelCallback.SetDataChangedDelegateCallback)callback).setDataChangedDelegate();
            }
            break;
        }
        // Reads the TResponseCode int first and then one packed SDatingIntentConfig, so on the
        // wire the code precedes the struct.
        case 2: {
            if (callback instanceof NativeMapModelCallback.SendGetDatingIntentCfgReqCallback) {
                ((NativeMapModelCallback.SendGetDatingIntentCfgReqCallback)callback).sendGetDatingIntentCfgReq(TResponseCode.valueOf(helper.readInt()), helper.readPackable(Types.SDatingIntentConfig.class));
            }
            break;
        }
        // A single response code is the whole payload. Cases 6, 10, 13, 18, 19 and 20 decode the
        // same shape into different interfaces, so only the dispatch id tells them apart.
        case 3: {
            if (callback instanceof NativeMapModelCallback.SendUserEnterCallback) {
                ((NativeMapModelCallback.SendUserEnterCallback)callback).sendUserEnter(TResponseCode.valueOf(helper.readInt()));
            }
            break;
        }
        // Unlike its neighbours, this payload holds one boolean and no response code.
        case 4: {
            if (callback instanceof NativeMapModelCallback.SendUserLeaveCallback) {
                ((NativeMapModelCallback.SendUserLeaveCallback)callback).sendUserLeave(helper.readBoolean());
            }
            break;
        }
        // Three ints in a row. The first goes through TResponseCode.valueOf, and the next two
        // reach sendUserJoinActivity as plain ints, second and third argument respectively.
        case 5: {
            if (callback instanceof NativeMapModelCallback.SendUserJoinActivityCallback) {
                ((NativeMapModelCallback.SendUserJoinActivityCallback)callback).sendUserJoinActivity(TResponseCode.valueOf(helper.readInt()), helper.readInt(), helper.readInt());
            }
            break;
        }
        case 6: {
            if (callback instanceof NativeMapModelCallback.SendUserLeaveActivityCallback) {
                ((NativeMapModelCallback.SendUserLeaveActivityCallback)callback).sendUserLeaveActivity(TResponseCode.valueOf(helper.readInt()));
            }
            break;
        }
        // Decodes a response code, an unsigned int and a boolean, in that order. The boolean must
        // come last in the packed data.
        case 7: {
            if (callback instanceof NativeMapModelCallback.SendSelectLoveCallback) {
                ((NativeMapModelCallback.SendSelectLoveCallback)callback).sendSelectLove(TResponseCode.valueOf(helper.readInt()), helper.readUnsignedInt(), helper.readBoolean());
            }
            break;
        }
        // After the code come four unsigned ints that are told apart only by position in
        // sendPickupFreeProps. The packing side must emit them in the same sequence, or the values
        // silently trade places.
        case 8: {
            if (callback instanceof NativeMapModelCallback.SendPickupFreePropsCallback) {
                ((NativeMapModelCallback.SendPickupFreePropsCallback)callback).sendPickupFreeProps(TResponseCode.valueOf(helper.readInt()), helper.readUnsignedInt(), helper.readUnsignedInt(), helper.readUnsignedInt(), helper.readUnsignedInt());
            }
            break;
        }
        // Code followed by two unsigned ints. Case 14 has the same start but stops after one
        // unsigned int.
        case 9: {
            if (callback instanceof NativeMapModelCallback.SendUserLikeGuestCallback) {
                ((NativeMapModelCallback.SendUserLikeGuestCallback)callback).sendUserLikeGuest(TResponseCode.valueOf(helper.readInt()), helper.readUnsignedInt(), helper.readUnsignedInt());
            }
            break;
        }
        case 10: {
            if (callback instanceof NativeMapModelCallback.SendHeartBeatCallback) {
                ((NativeMapModelCallback.SendHeartBeatCallback)callback).sendHeartBeat(TResponseCode.valueOf(helper.readInt()));
            }
            break;
        }
        // A list of SCandidateInfo sits between two enum ints. TSex is decoded only after every
        // list element has been consumed, so the list reader must leave the helper positioned
        // right after the last element.
        case 11: {
            if (callback instanceof NativeMapModelCallback.SendGetCandidateRequestCallback) {
                ((NativeMapModelCallback.SendGetCandidateRequestCallback)callback).sendGetCandidateRequest(TResponseCode.valueOf(helper.readInt()), helper.readList(Types.SCandidateInfo.class), TSex.valueOf(helper.readInt()));
            }
            break;
        }
        // Response code, unsigned int, then a signed int. The last field uses readInt, not
        // readUnsignedInt like the one before it.
        case 12: {
            if (callback instanceof NativeMapModelCallback.SendQueryUserCharacterReqCallback) {
                ((NativeMapModelCallback.SendQueryUserCharacterReqCallback)callback).sendQueryUserCharacterReq(TResponseCode.valueOf(helper.readInt()), helper.readUnsignedInt(), helper.readInt());
            }
            break;
        }
        case 13: {
            if (callback instanceof NativeMapModelCallback.SendGetActivityReqCallback) {
                ((NativeMapModelCallback.SendGetActivityReqCallback)callback).sendGetActivityReq(TResponseCode.valueOf(helper.readInt()));
            }
            break;
        }
        // Response code plus one unsigned int; the same prefix as case 9, but shorter.
        case 14: {
            if (callback instanceof NativeMapModelCallback.SendSayHiCallback) {
                ((NativeMapModelCallback.SendSayHiCallback)callback).sendSayHi(TResponseCode.valueOf(helper.readInt()), helper.readUnsignedInt());
            }
            break;
        }
        // Response code then a packed SPersonInfo, the same code-then-struct layout as case 2 with
        // a different struct type.
        case 15: {
            if (callback instanceof NativeMapModelCallback.SendGetPersonInfoReqCallback) {
                ((NativeMapModelCallback.SendGetPersonInfoReqCallback)callback).sendGetPersonInfoReq(TResponseCode.valueOf(helper.readInt()), helper.readPackable(Types.SPersonInfo.class));
            }
            break;
        }
        // Response code plus one string. Case 21 uses the identical layout for
        // sendRefreshFakeName.
        case 16: {
            if (callback instanceof NativeMapModelCallback.SendQueryMobileMaskReqCallback) {
                ((NativeMapModelCallback.SendQueryMobileMaskReqCallback)callback).sendQueryMobileMaskReq(TResponseCode.valueOf(helper.readInt()), helper.readString());
            }
            break;
        }
        // Response code followed by a packed SLatestVisitorInfo.
        case 17: {
            if (callback instanceof NativeMapModelCallback.SendQueryLatestVisitorReqCallback) {
                ((NativeMapModelCallback.SendQueryLatestVisitorReqCallback)callback).sendQueryLatestVisitorReq(TResponseCode.valueOf(helper.readInt()), helper.readPackable(Types.SLatestVisitorInfo.class));
            }
            break;
        }
        case 18: {
            if (callback instanceof NativeMapModelCallback.SendGetOnlineUserReqCallback) {
                ((NativeMapModelCallback.SendGetOnlineUserReqCallback)callback).sendGetOnlineUserReq(TResponseCode.valueOf(helper.readInt()));
            }
            break;
        }
        case 19: {
            if (callback instanceof NativeMapModelCallback.SendUpdatePersonInfoReqCallback) {
                ((NativeMapModelCallback.SendUpdatePersonInfoReqCallback)callback).sendUpdatePersonInfoReq(TResponseCode.valueOf(helper.readInt()));
            }
            break;
        }
        case 20: {
            if (callback instanceof NativeMapModelCallback.SendUserAssistReqCallback) {
                ((NativeMapModelCallback.SendUserAssistReqCallback)callback).sendUserAssistReq(TResponseCode.valueOf(helper.readInt()));
            }
            break;
        }
        // Response code plus one string, the same shape as case 16.
        case 21: {
            if (callback instanceof NativeMapModelCallback.SendRefreshFakeNameCallback) {
                ((NativeMapModelCallback.SendRefreshFakeNameCallback)callback).sendRefreshFakeName(TResponseCode.valueOf(helper.readInt()), helper.readString());
            }
            break;
        }
        // No response code leads this payload. The first read is already an unsigned int, and
        // there are three of them, in the same layout as case 23.
        case 22: {
            if (callback instanceof NativeMapModelCallback.OnSayHiNoticeCallback) {
                ((NativeMapModelCallback.OnSayHiNoticeCallback)callback).onSayHiNotice(helper.readUnsignedInt(), helper.readUnsignedInt(), helper.readUnsignedInt());
            }
            break;
        }
        // Three unsigned ints with no leading code, matching case 22.
        case 23: {
            if (callback instanceof NativeMapModelCallback.OnUserLikeGuestNoticeCallback) {
                ((NativeMapModelCallback.OnUserLikeGuestNoticeCallback)callback).onUserLikeGuestNotice(helper.readUnsignedInt(), helper.readUnsignedInt(), helper.readUnsignedInt());
            }
            break;
        }
        // Three unsigned ints followed by a list of SFortuneInfo. The list is the final field, so
        // it ends the payload.
        case 24: {
            if (callback instanceof NativeMapModelCallback.OnPropertiesNoticeCallback) {
                ((NativeMapModelCallback.OnPropertiesNoticeCallback)callback).onPropertiesNotice(helper.readUnsignedInt(), helper.readUnsignedInt(), helper.readUnsignedInt(), helper.readList(Types.SFortuneInfo.class));
            }
            break;
        }
        // The only field is an int passed through TRoler.valueOf.
        case 25: {
            if (callback instanceof NativeMapModelCallback.OnRoleUpdateCallback) {
                ((NativeMapModelCallback.OnRoleUpdateCallback)callback).onRoleUpdate(TRoler.valueOf(helper.readInt()));
            }
            break;
        }
        // Two lists of the same element type back to back. The first list decoded becomes the
        // first argument and the second list the second, so only the native packing order decides
        // which is which.
        case 26: {
            if (callback instanceof NativeMapModelCallback.OnCandidateListUpdateNoticeCallback) {
                ((NativeMapModelCallback.OnCandidateListUpdateNoticeCallback)callback).onCandidateListUpdateNotice(helper.readList(Types.SCandidateInfo.class), helper.readList(Types.SCandidateInfo.class));
            }
            break;
        }
        // Three packed structs of different types: SShowLoveInfo, then SPublicLoveInfo, then
        // SGuestLeaveInfo. Each struct is decoded from where the previous one stopped.
        case 27: {
            if (callback instanceof NativeMapModelCallback.OnActivityInfoNoticeCallback) {
                ((NativeMapModelCallback.OnActivityInfoNoticeCallback)callback).onActivityInfoNotice(helper.readPackable(Types.SShowLoveInfo.class), helper.readPackable(Types.SPublicLoveInfo.class), helper.readPackable(Types.SGuestLeaveInfo.class));
            }
            break;
        }
        // One packed SActivityKeyInfo with no leading code.
        case 28: {
            if (callback instanceof NativeMapModelCallback.OnKeyInfoNoticeCallback) {
                ((NativeMapModelCallback.OnKeyInfoNoticeCallback)callback).onKeyInfoNotice(helper.readPackable(Types.SActivityKeyInfo.class));
            }
            break;
        }
        // A single boolean, the same shape as case 4.
        case 29: {
            if (callback instanceof NativeMapModelCallback.UpdatePersonInfoCallback) {
                ((NativeMapModelCallback.UpdatePersonInfoCallback)callback).updatePersonInfo(helper.readBoolean());
            }
            break;
        }
        // No fields are read; like case 1 this is a bare signal.
        case 30: {
            if (callback instanceof NativeMapModelCallback.SendBoxLoginCallback) {
                ((NativeMapModelCallback.SendBoxLoginCallback)callback).sendBoxLogin();
            }
            break;
        }
        // Boolean first, then an int.
        case 31: {
            if (callback instanceof NativeMapModelCallback.SendBoxAddMoneyCallback) {
                ((NativeMapModelCallback.SendBoxAddMoneyCallback)callback).sendBoxAddMoney(helper.readBoolean(), helper.readInt());
            }
            break;
        }
        // Unsigned int, a TChannelTextType enum, then two strings that are told apart only by
        // position.
        case 32: {
            if (callback instanceof NativeMapModelCallback.SetTextMessageDelegateCallback) {
                ((NativeMapModelCallback.SetTextMessageDelegateCallback)callback).setTextMessageDelegate(helper.readUnsignedInt(), TChannelTextType.valueOf(helper.readInt()), helper.readString(), helper.readString());
            }
            break;
        }
        // Unsigned int followed by a boolean.
        case 33: {
            if (callback instanceof NativeMapModelCallback.SetChorusDelegateCallback) {
                ((NativeMapModelCallback.SetChorusDelegateCallback)callback).setChorusDelegate(helper.readUnsignedInt(), helper.readBoolean());
            }
            break;
        }
        // One packed SSendGiftInfo. Broadcast id 79 decodes the same type, but delivers it through
        // NotificationCenter instead of to one object.
        case 34: {
            if (callback instanceof NativeMapModelCallback.SetGiftInfoDelegateCallback) {
                ((NativeMapModelCallback.SetGiftInfoDelegateCallback)callback).setGiftInfoDelegate(helper.readPackable(Types.SSendGiftInfo.class));
            }
            break;
        }
        // One packed SSendMultiGiftInfo, the type broadcast id 80 also decodes.
        case 35: {
            if (callback instanceof NativeMapModelCallback.SetMultiPropInfoDelegateCallback) {
                ((NativeMapModelCallback.SetMultiPropInfoDelegateCallback)callback).setMultiPropInfoDelegate(helper.readPackable(Types.SSendMultiGiftInfo.class));
            }
            break;
        }
        // No fields are read, the same as cases 1, 30 and 44.
        case 36: {
            if (callback instanceof NativeMapModelCallback.SetUserListArrivedDelegateCallback) {
                ((NativeMapModelCallback.SetUserListArrivedDelegateCallback)callback).setUserListArrivedDelegate();
            }
            break;
        }
        // Starts with a plain int rather than an enum, then a TPaymentType and two strings. Case
        // 46 uses the identical layout for chargePurpleCrystal.
        case 37: {
            if (callback instanceof NativeMapModelCallback.SendChargeCallback) {
                ((NativeMapModelCallback.SendChargeCallback)callback).sendCharge(helper.readInt(), TPaymentType.valueOf(helper.readInt()), helper.readString(), helper.readString());
            }
            break;
        }
        // Boolean, two ints and a string, in that order.
        case 38: {
            if (callback instanceof NativeMapModelCallback.SendExchangeRedDiamondCallback) {
                ((NativeMapModelCallback.SendExchangeRedDiamondCallback)callback).sendExchangeRedDiamond(helper.readBoolean(), helper.readInt(), helper.readInt(), helper.readString());
            }
            break;
        }
        // Int, unsigned int and two strings.
        case 39: {
            if (callback instanceof NativeMapModelCallback.QueryMonthStatusCallback) {
                ((NativeMapModelCallback.QueryMonthStatusCallback)callback).queryMonthStatus(helper.readInt(), helper.readUnsignedInt(), helper.readString(), helper.readString());
            }
            break;
        }
        // The result uses TConsumeAndUseResult rather than TResponseCode, followed by one string.
        // Case 41 shares this exact layout.
        case 40: {
            if (callback instanceof NativeMapModelCallback.SendConsumeAndUseCallback) {
                ((NativeMapModelCallback.SendConsumeAndUseCallback)callback).sendConsumeAndUse(TConsumeAndUseResult.valueOf(helper.readInt()), helper.readString());
            }
            break;
        }
        case 41: {
            if (callback instanceof NativeMapModelCallback.SendConsumeAndUseMultiCallback) {
                ((NativeMapModelCallback.SendConsumeAndUseMultiCallback)callback).sendConsumeAndUseMulti(TConsumeAndUseResult.valueOf(helper.readInt()), helper.readString());
            }
            break;
        }
        // TQueryExchangeGiftListResult, a boolean, then a list of SExchangePropsInfo. Case 43
        // decodes the same shape for querySendProps.
        case 42: {
            if (callback instanceof NativeMapModelCallback.QueryRecvPropsCallback) {
                ((NativeMapModelCallback.QueryRecvPropsCallback)callback).queryRecvProps(TQueryExchangeGiftListResult.valueOf(helper.readInt()), helper.readBoolean(), helper.readList(Types.SExchangePropsInfo.class));
            }
            break;
        }
        case 43: {
            if (callback instanceof NativeMapModelCallback.QuerySendPropsCallback) {
                ((NativeMapModelCallback.QuerySendPropsCallback)callback).querySendProps(TQueryExchangeGiftListResult.valueOf(helper.readInt()), helper.readBoolean(), helper.readList(Types.SExchangePropsInfo.class));
            }
            break;
        }
        // No fields are read.
        case 44: {
            if (callback instanceof NativeMapModelCallback.QueryMyPropsInfoCallback) {
                ((NativeMapModelCallback.QueryMyPropsInfoCallback)callback).queryMyPropsInfo();
            }
            break;
        }
        // The whole payload is a list of SPropDiscountInfo, with no result code in front.
        case 45: {
            if (callback instanceof NativeMapModelCallback.QueryDiscountListCallback) {
                ((NativeMapModelCallback.QueryDiscountListCallback)callback).queryDiscountList(helper.readList(Types.SPropDiscountInfo.class));
            }
            break;
        }
        // Same four-field layout as case 37: int, TPaymentType, string, string.
        case 46: {
            if (callback instanceof NativeMapModelCallback.ChargePurpleCrystalCallback) {
                ((NativeMapModelCallback.ChargePurpleCrystalCallback)callback).chargePurpleCrystal(helper.readInt(), TPaymentType.valueOf(helper.readInt()), helper.readString(), helper.readString());
            }
            break;
        }
        // First of the relation replies. Every id from 47 to 57 starts with a
        // TRelationResponseCode instead of a TResponseCode, and this one adds a single long.
        case 47: {
            if (callback instanceof RelationModelCallback.SendAddFriendReqCallback) {
                ((RelationModelCallback.SendAddFriendReqCallback)callback).sendAddFriendReq(TRelationResponseCode.valueOf(helper.readInt()), helper.readLong());
            }
            break;
        }
        // Relation code plus a long, the same shape as 47, 50 and 54.
        case 48: {
            if (callback instanceof RelationModelCallback.SendRemoveFriendReqCallback) {
                ((RelationModelCallback.SendRemoveFriendReqCallback)callback).sendRemoveFriendReq(TRelationResponseCode.valueOf(helper.readInt()), helper.readLong());
            }
            break;
        }
        // A packed SFriendMessage sits between the code and the trailing long. The long is read
        // only after the whole struct.
        case 49: {
            if (callback instanceof RelationModelCallback.SendSetFriendVerifyStatusReqCallback) {
                ((RelationModelCallback.SendSetFriendVerifyStatusReqCallback)callback).sendSetFriendVerifyStatusReq(TRelationResponseCode.valueOf(helper.readInt()), helper.readPackable(Types.SFriendMessage.class), helper.readLong());
            }
            break;
        }
        case 50: {
            if (callback instanceof RelationModelCallback.SendAddBlackListReqCallback) {
                ((RelationModelCallback.SendAddBlackListReqCallback)callback).sendAddBlackListReq(TRelationResponseCode.valueOf(helper.readInt()), helper.readLong());
            }
            break;
        }
        // Relation code followed by a list of Black entries.
        case 51: {
            if (callback instanceof RelationModelCallback.SendGetBlackListReqCallback) {
                ((RelationModelCallback.SendGetBlackListReqCallback)callback).sendGetBlackListReq(TRelationResponseCode.valueOf(helper.readInt()), helper.readList(Types.Black.class));
            }
            break;
        }
        // Decodes a set of Long, then a Long-to-Long map, then a long. Each read starts where the
        // previous collection ended, so all three must be packed in this order.
        case 52: {
            if (callback instanceof RelationModelCallback.SendGetFriendListReqCallback) {
                ((RelationModelCallback.SendGetFriendListReqCallback)callback).sendGetFriendListReq(TRelationResponseCode.valueOf(helper.readInt()), helper.readSet(Long.class), helper.readMap(Long.class, Long.class), helper.readLong());
            }
            break;
        }
        // Relation code, two unsigned ints, then a list of SFriendMessage.
        case 53: {
            if (callback instanceof RelationModelCallback.SendGetFriendMessageListReqCallback) {
                ((RelationModelCallback.SendGetFriendMessageListReqCallback)callback).sendGetFriendMessageListReq(TRelationResponseCode.valueOf(helper.readInt()), helper.readUnsignedInt(), helper.readUnsignedInt(), helper.readList(Types.SFriendMessage.class));
            }
            break;
        }
        case 54: {
            if (callback instanceof RelationModelCallback.SendRemoveBlackReqCallback) {
                ((RelationModelCallback.SendRemoveBlackReqCallback)callback).sendRemoveBlackReq(TRelationResponseCode.valueOf(helper.readInt()), helper.readLong());
            }
            break;
        }
        // Relation code, a string, then a long.
        case 55: {
            if (callback instanceof RelationModelCallback.SendGetImYunloginTicketReqCallback) {
                ((RelationModelCallback.SendGetImYunloginTicketReqCallback)callback).sendGetImYunloginTicketReq(TRelationResponseCode.valueOf(helper.readInt()), helper.readString(), helper.readLong());
            }
            break;
        }
        // Relation code, string, long, long, string. The two longs and the two strings are
        // distinguished only by position.
        case 56: {
            if (callback instanceof RelationModelCallback.SendGetImYunMessageTicketReqCallback) {
                ((RelationModelCallback.SendGetImYunMessageTicketReqCallback)callback).sendGetImYunMessageTicketReq(TRelationResponseCode.valueOf(helper.readInt()), helper.readString(), helper.readLong(), helper.readLong(), helper.readString());
            }
            break;
        }
        // The TFriendStatus enum is read last, after the long.
        case 57: {
            if (callback instanceof RelationModelCallback.SendCheckRelationReqCallback) {
                ((RelationModelCallback.SendCheckRelationReqCallback)callback).sendCheckRelationReq(TRelationResponseCode.valueOf(helper.readInt()), helper.readLong(), TFriendStatus.valueOf(helper.readInt()));
            }
            break;
        }
        // Every reply from 58 to 160 except 76, 93 and 94 begins with a TRoomResultType int. This
        // one reads three enums in a row (result, board type, time type) and then one packed
        // SBoardUserInfo.
        case 58: {
            if (callback instanceof SmallRoomBillboardModelCallback.SendQueryUserRankReqCallback) {
                ((SmallRoomBillboardModelCallback.SendQueryUserRankReqCallback)callback).sendQueryUserRankReq(TRoomResultType.valueOf(helper.readInt()), TBoardType.valueOf(helper.readInt()), TTimeType.valueOf(helper.readInt()), helper.readPackable(Types.SBoardUserInfo.class));
            }
            break;
        }
        // Same three-enum header as case 58, but the tail is a list of SBoardUserInfo rather than
        // a single struct.
        case 59: {
            if (callback instanceof SmallRoomBillboardModelCallback.SendQueryBoardReqCallback) {
                ((SmallRoomBillboardModelCallback.SendQueryBoardReqCallback)callback).sendQueryBoardReq(TRoomResultType.valueOf(helper.readInt()), TBoardType.valueOf(helper.readInt()), TTimeType.valueOf(helper.readInt()), helper.readList(Types.SBoardUserInfo.class));
            }
            break;
        }
        // Result followed by a list of SBoardGiftInfo.
        case 60: {
            if (callback instanceof SmallRoomBillboardModelCallback.SendQueryUserRoomGiftHistoryReqCallback) {
                ((SmallRoomBillboardModelCallback.SendQueryUserRoomGiftHistoryReqCallback)callback).sendQueryUserRoomGiftHistoryReq(TRoomResultType.valueOf(helper.readInt()), helper.readList(Types.SBoardGiftInfo.class));
            }
            break;
        }
        // Result, long, int. Cases 62 and 65 decode the same three fields into different
        // interfaces.
        case 61: {
            if (callback instanceof SmallRoomFansModelCallback.SendSubscribeReqCallback) {
                ((SmallRoomFansModelCallback.SendSubscribeReqCallback)callback).sendSubscribeReq(TRoomResultType.valueOf(helper.readInt()), helper.readLong(), helper.readInt());
            }
            break;
        }
        case 62: {
            if (callback instanceof SmallRoomFansModelCallback.SendUnsubscribeReqCallback) {
                ((SmallRoomFansModelCallback.SendUnsubscribeReqCallback)callback).sendUnsubscribeReq(TRoomResultType.valueOf(helper.readInt()), helper.readLong(), helper.readInt());
            }
            break;
        }
        // Result only; no further fields.
        case 63: {
            if (callback instanceof SmallRoomFansModelCallback.SendCallFansReqCallback) {
                ((SmallRoomFansModelCallback.SendCallFansReqCallback)callback).sendCallFansReq(TRoomResultType.valueOf(helper.readInt()));
            }
            break;
        }
        // Result followed by a list read with readList(Long.class), so the elements arrive as
        // boxed Long values.
        case 64: {
            if (callback instanceof SmallRoomFansModelCallback.SendQueryFansReqCallback) {
                ((SmallRoomFansModelCallback.SendQueryFansReqCallback)callback).sendQueryFansReq(TRoomResultType.valueOf(helper.readInt()), helper.readList(Long.class));
            }
            break;
        }
        case 65: {
            if (callback instanceof SmallRoomFansModelCallback.SendQueryFansCountReqCallback) {
                ((SmallRoomFansModelCallback.SendQueryFansCountReqCallback)callback).sendQueryFansCountReq(TRoomResultType.valueOf(helper.readInt()), helper.readLong(), helper.readInt());
            }
            break;
        }
        // Result and a long, then a TFanRelation enum as the last field.
        case 66: {
            if (callback instanceof SmallRoomFansModelCallback.SendIsAlreadySubscribeReqCallback) {
                ((SmallRoomFansModelCallback.SendIsAlreadySubscribeReqCallback)callback).sendIsAlreadySubscribeReq(TRoomResultType.valueOf(helper.readInt()), helper.readLong(), TFanRelation.valueOf(helper.readInt()));
            }
            break;
        }
        // Result, a long, then a set of Long. The set is decoded only after the long.
        case 67: {
            if (callback instanceof SmallRoomFansModelCallback.SendQuerySubscribeReqCallback) {
                ((SmallRoomFansModelCallback.SendQuerySubscribeReqCallback)callback).sendQuerySubscribeReq(TRoomResultType.valueOf(helper.readInt()), helper.readLong(), helper.readSet(Long.class));
            }
            break;
        }
        // Result followed by a list of SFansRecommendUser.
        case 68: {
            if (callback instanceof SmallRoomFansModelCallback.SendQueryRecommendUsersReqCallback) {
                ((SmallRoomFansModelCallback.SendQueryRecommendUsersReqCallback)callback).sendQueryRecommendUsersReq(TRoomResultType.valueOf(helper.readInt()), helper.readList(Types.SFansRecommendUser.class));
            }
            break;
        }
        // Result plus a list of SUserRoomInfo, the same layout case 70 uses.
        case 69: {
            if (callback instanceof SmallRoomFansModelCallback.SendQuerySubscribedRoomReqCallback) {
                ((SmallRoomFansModelCallback.SendQuerySubscribedRoomReqCallback)callback).sendQuerySubscribedRoomReq(TRoomResultType.valueOf(helper.readInt()), helper.readList(Types.SUserRoomInfo.class));
            }
            break;
        }
        case 70: {
            if (callback instanceof SmallRoomFansModelCallback.SendBatchQueryUserRoomInfoReqCallback) {
                ((SmallRoomFansModelCallback.SendBatchQueryUserRoomInfoReqCallback)callback).sendBatchQueryUserRoomInfoReq(TRoomResultType.valueOf(helper.readInt()), helper.readList(Types.SUserRoomInfo.class));
            }
            break;
        }
        // Result only, the same as case 72.
        case 71: {
            if (callback instanceof SmallRoomGiftModelCallback.SendPickGiftReqCallback) {
                ((SmallRoomGiftModelCallback.SendPickGiftReqCallback)callback).sendPickGiftReq(TRoomResultType.valueOf(helper.readInt()));
            }
            break;
        }
        case 72: {
            if (callback instanceof SmallRoomGiftModelCallback.SendGiveGiftReqCallback) {
                ((SmallRoomGiftModelCallback.SendGiveGiftReqCallback)callback).sendGiveGiftReq(TRoomResultType.valueOf(helper.readInt()));
            }
            break;
        }
        // Result, two longs, then a list of SRoomGiftInfo.
        case 73: {
            if (callback instanceof SmallRoomGiftModelCallback.SendQueryReceivedGiftReqCallback) {
                ((SmallRoomGiftModelCallback.SendQueryReceivedGiftReqCallback)callback).sendQueryReceivedGiftReq(TRoomResultType.valueOf(helper.readInt()), helper.readLong(), helper.readLong(), helper.readList(Types.SRoomGiftInfo.class));
            }
            break;
        }
        // Result followed by two longs, the same first three fields as case 73 but without the
        // list.
        case 74: {
            if (callback instanceof SmallRoomGiftModelCallback.SendQueryScoreReqCallback) {
                ((SmallRoomGiftModelCallback.SendQueryScoreReqCallback)callback).sendQueryScoreReq(TRoomResultType.valueOf(helper.readInt()), helper.readLong(), helper.readLong());
            }
            break;
        }
        // Result plus one string.
        case 75: {
            if (callback instanceof SmallRoomGiftModelCallback.SendQueryGiftBarTextCallback) {
                ((SmallRoomGiftModelCallback.SendQueryGiftBarTextCallback)callback).sendQueryGiftBarText(TRoomResultType.valueOf(helper.readInt()), helper.readString());
            }
            break;
        }
        // The only reply in 58 to 160 whose first read is not a result enum. The entire payload is
        // a list of SNearbyInfo.
        case 76: {
            if (callback instanceof SmallRoomLocationModelCallback.SendQueryNearbyReqCallback) {
                ((SmallRoomLocationModelCallback.SendQueryNearbyReqCallback)callback).sendQueryNearbyReq(helper.readList(Types.SNearbyInfo.class));
            }
            break;
        }
        // Result followed by one packed SRoomInfo, the layout case 91 also uses.
        case 77: {
            if (callback instanceof SmallRoomModelCallback.SendCreateRoomRequestCallback) {
                ((SmallRoomModelCallback.SendCreateRoomRequestCallback)callback).sendCreateRoomRequest(TRoomResultType.valueOf(helper.readInt()), helper.readPackable(Types.SRoomInfo.class));
            }
            break;
        }
        // The longest layout here, nine reads in order: result, a list of SRoomInfo, three ints, a
        // TRoomOrderType, two more ints and a packed SRoomLabel. Miscounting any int shifts every
        // later field, including the enum and the label.
        case 78: {
            if (callback instanceof SmallRoomModelCallback.SendGetRoomListReqCallback) {
                ((SmallRoomModelCallback.SendGetRoomListReqCallback)callback).sendGetRoomListReq(TRoomResultType.valueOf(helper.readInt()), helper.readList(Types.SRoomInfo.class), helper.readInt(), helper.readInt(), helper.readInt(), TRoomOrderType.valueOf(helper.readInt()), helper.readInt(), helper.readInt(), helper.readPackable(Types.SRoomLabel.class));
            }
            break;
        }
        // Result, a list of SRoomInfo, two ints, then a boolean.
        case 79: {
            if (callback instanceof SmallRoomModelCallback.SendGetDatingRoomListReqCallback) {
                ((SmallRoomModelCallback.SendGetDatingRoomListReqCallback)callback).sendGetDatingRoomListReq(TRoomResultType.valueOf(helper.readInt()), helper.readList(Types.SRoomInfo.class), helper.readInt(), helper.readInt(), helper.readBoolean());
            }
            break;
        }
        // Result plus a list of SRoomInfo, the same as case 81.
        case 80: {
            if (callback instanceof SmallRoomModelCallback.SendRoomInfoRequestCallback) {
                ((SmallRoomModelCallback.SendRoomInfoRequestCallback)callback).sendRoomInfoRequest(TRoomResultType.valueOf(helper.readInt()), helper.readList(Types.SRoomInfo.class));
            }
            break;
        }
        case 81: {
            if (callback instanceof SmallRoomModelCallback.SendGetRoomInfoForUidRequestCallback) {
                ((SmallRoomModelCallback.SendGetRoomInfoForUidRequestCallback)callback).sendGetRoomInfoForUidRequest(TRoomResultType.valueOf(helper.readInt()), helper.readList(Types.SRoomInfo.class));
            }
            break;
        }
        // Result plus a string; cases 83, 95, 101 and 104 to 106 share this shape.
        case 82: {
            if (callback instanceof SmallRoomModelCallback.SendUpdateRoomInfoRequestCallback) {
                ((SmallRoomModelCallback.SendUpdateRoomInfoRequestCallback)callback).sendUpdateRoomInfoRequest(TRoomResultType.valueOf(helper.readInt()), helper.readString());
            }
            break;
        }
        case 83: {
            if (callback instanceof SmallRoomModelCallback.SendSetRoomPasswordRequestCallback) {
                ((SmallRoomModelCallback.SendSetRoomPasswordRequestCallback)callback).sendSetRoomPasswordRequest(TRoomResultType.valueOf(helper.readInt()), helper.readString());
            }
            break;
        }
        case 84: {
            if (callback instanceof SmallRoomModelCallback.SendRoomParticipantRequestCallback) {
                ((SmallRoomModelCallback.SendRoomParticipantRequestCallback)callback).sendRoomParticipantRequest(TRoomResultType.valueOf(helper.readInt()), helper.readList(Types.SRoomParticipantInfo.class));
            }
            break;
        }
        // Result, a TRoomChangeSeatType enum, an unsigned int, then a list of SRoomSeatInfo.
        case 85: {
            if (callback instanceof SmallRoomModelCallback.SendChangeSeatRequestCallback) {
                ((SmallRoomModelCallback.SendChangeSeatRequestCallback)callback).sendChangeSeatRequest(TRoomResultType.valueOf(helper.readInt()), TRoomChangeSeatType.valueOf(helper.readInt()), helper.readUnsignedInt(), helper.readList(Types.SRoomSeatInfo.class));
            }
            break;
        }
        // Result, a long, a TRoomSeatUserStatus enum, then a list of SRoomSeatInfo. Broadcast id
        // 112 decodes the same status enum.
        case 86: {
            if (callback instanceof SmallRoomModelCallback.SendSetSeatUserStatusRequestCallback) {
                ((SmallRoomModelCallback.SendSetSeatUserStatusRequestCallback)callback).sendSetSeatUserStatusRequest(TRoomResultType.valueOf(helper.readInt()), helper.readLong(), TRoomSeatUserStatus.valueOf(helper.readInt()), helper.readList(Types.SRoomSeatInfo.class));
            }
            break;
        }
        // Result followed by a list of Long.
        case 87: {
            if (callback instanceof SmallRoomModelCallback.SendKickUserOutRoomRequestCallback) {
                ((SmallRoomModelCallback.SendKickUserOutRoomRequestCallback)callback).sendKickUserOutRoomRequest(TRoomResultType.valueOf(helper.readInt()), helper.readList(Long.class));
            }
            break;
        }
        // Result followed by a TRoomReportType enum, two enum reads back to back.
        case 88: {
            if (callback instanceof SmallRoomModelCallback.SendReportRoomRequestCallback) {
                ((SmallRoomModelCallback.SendReportRoomRequestCallback)callback).sendReportRoomRequest(TRoomResultType.valueOf(helper.readInt()), TRoomReportType.valueOf(helper.readInt()));
            }
            break;
        }
        // Result followed by a list of SRoomLabel.
        case 89: {
            if (callback instanceof SmallRoomModelCallback.SendLabelsRequestCallback) {
                ((SmallRoomModelCallback.SendLabelsRequestCallback)callback).sendLabelsRequest(TRoomResultType.valueOf(helper.readInt()), helper.readList(Types.SRoomLabel.class));
            }
            break;
        }
        // Result followed by a list read with readList(String.class).
        case 90: {
            if (callback instanceof SmallRoomModelCallback.SendRandomNameRequestCallback) {
                ((SmallRoomModelCallback.SendRandomNameRequestCallback)callback).sendRandomNameRequest(TRoomResultType.valueOf(helper.readInt()), helper.readList(String.class));
            }
            break;
        }
        // Result plus one packed SRoomInfo, as in case 77.
        case 91: {
            if (callback instanceof SmallRoomModelCallback.SendQueryRoomByVidCallback) {
                ((SmallRoomModelCallback.SendQueryRoomByVidCallback)callback).sendQueryRoomByVid(TRoomResultType.valueOf(helper.readInt()), helper.readPackable(Types.SRoomInfo.class));
            }
            break;
        }
        // Result, boolean, long, then an unsigned int.
        case 92: {
            if (callback instanceof SmallRoomModelCallback.SendOwnerDragUserRequestCallback) {
                ((SmallRoomModelCallback.SendOwnerDragUserRequestCallback)callback).sendOwnerDragUserRequest(TRoomResultType.valueOf(helper.readInt()), helper.readBoolean(), helper.readLong(), helper.readUnsignedInt());
            }
            break;
        }
        // No result enum leads this payload: an unsigned int, then a boolean. Case 94 has the same
        // shape.
        case 93: {
            if (callback instanceof SmallRoomModelCallback.SendCloseSeatRequestCallback) {
                ((SmallRoomModelCallback.SendCloseSeatRequestCallback)callback).sendCloseSeatRequest(helper.readUnsignedInt(), helper.readBoolean());
            }
            break;
        }
        // Same unsigned int and boolean pair as case 93, sent to a different interface.
        case 94: {
            if (callback instanceof SmallRoomModelCallback.SendMuteSeatRequestCallback) {
                ((SmallRoomModelCallback.SendMuteSeatRequestCallback)callback).sendMuteSeatRequest(helper.readUnsignedInt(), helper.readBoolean());
            }
            break;
        }
        // Result plus one string.
        case 95: {
            if (callback instanceof SmallRoomModelCallback.SendQueryRoomPasswordReqCallback) {
                ((SmallRoomModelCallback.SendQueryRoomPasswordReqCallback)callback).sendQueryRoomPasswordReq(TRoomResultType.valueOf(helper.readInt()), helper.readString());
            }
            break;
        }
        // Result only. Cases 97 to 100 and 103 have the same one-field layout.
        case 96: {
            if (callback instanceof SmallRoomModelCallback.SendSetRoomPasswordReqCallback) {
                ((SmallRoomModelCallback.SendSetRoomPasswordReqCallback)callback).sendSetRoomPasswordReq(TRoomResultType.valueOf(helper.readInt()));
            }
            break;
        }
        // Result only; this and 98 and 99 differ solely by dispatch id and interface.
        case 97: {
            if (callback instanceof SmallRoomModelCallback.SendJoinWaitQueueReqCallback) {
                ((SmallRoomModelCallback.SendJoinWaitQueueReqCallback)callback).sendJoinWaitQueueReq(TRoomResultType.valueOf(helper.readInt()));
            }
            break;
        }
        case 98: {
            if (callback instanceof SmallRoomModelCallback.SendQuitWaitQueueReqCallback) {
                ((SmallRoomModelCallback.SendQuitWaitQueueReqCallback)callback).sendQuitWaitQueueReq(TRoomResultType.valueOf(helper.readInt()));
            }
            break;
        }
        case 99: {
            if (callback instanceof SmallRoomModelCallback.SendMoveTopWaitQueueReqCallback) {
                ((SmallRoomModelCallback.SendMoveTopWaitQueueReqCallback)callback).sendMoveTopWaitQueueReq(TRoomResultType.valueOf(helper.readInt()));
            }
            break;
        }
        case 100: {
            if (callback instanceof SmallRoomModelCallback.SendSetTemplateTypeCallback) {
                ((SmallRoomModelCallback.SendSetTemplateTypeCallback)callback).sendSetTemplateType(TRoomResultType.valueOf(helper.readInt()));
            }
            break;
        }
        // Result plus one string.
        case 101: {
            if (callback instanceof SmallRoomModelCallback.SendQueryRoomThemeReqCallback) {
                ((SmallRoomModelCallback.SendQueryRoomThemeReqCallback)callback).sendQueryRoomThemeReq(TRoomResultType.valueOf(helper.readInt()), helper.readString());
            }
            break;
        }
        // Result followed by one boolean.
        case 102: {
            if (callback instanceof SmallRoomModelCallback.SendQueryRoomSafeModeCallback) {
                ((SmallRoomModelCallback.SendQueryRoomSafeModeCallback)callback).sendQueryRoomSafeMode(TRoomResultType.valueOf(helper.readInt()), helper.readBoolean());
            }
            break;
        }
        case 103: {
            if (callback instanceof SmallRoomModelCallback.SendSetRoomSafeModeCallback) {
                ((SmallRoomModelCallback.SendSetRoomSafeModeCallback)callback).sendSetRoomSafeMode(TRoomResultType.valueOf(helper.readInt()));
            }
            break;
        }
        // Result plus one string; 105 and 106 decode the same two fields.
        case 104: {
            if (callback instanceof SmallRoomModelCallback.SendAddRoomRoleCallback) {
                ((SmallRoomModelCallback.SendAddRoomRoleCallback)callback).sendAddRoomRole(TRoomResultType.valueOf(helper.readInt()), helper.readString());
            }
            break;
        }
        case 105: {
            if (callback instanceof SmallRoomModelCallback.SendDelRoomRoleCallback) {
                ((SmallRoomModelCallback.SendDelRoomRoleCallback)callback).sendDelRoomRole(TRoomResultType.valueOf(helper.readInt()), helper.readString());
            }
            break;
        }
        case 106: {
            if (callback instanceof SmallRoomModelCallback.SendQueryRoomRoleCallback) {
                ((SmallRoomModelCallback.SendQueryRoomRoleCallback)callback).sendQueryRoomRole(TRoomResultType.valueOf(helper.readInt()), helper.readString());
            }
            break;
        }
        // Result, then a list of Long, then a list of SRoomRecommendInfo. The second list starts
        // right after the last Long.
        case 107: {
            if (callback instanceof SmallRoomModelCallback.SendQueryRoomListByTabCallback) {
                ((SmallRoomModelCallback.SendQueryRoomListByTabCallback)callback).sendQueryRoomListByTab(TRoomResultType.valueOf(helper.readInt()), helper.readList(Long.class), helper.readList(Types.SRoomRecommendInfo.class));
            }
            break;
        }
        // Result followed by a list of SRoomTabInfo.
        case 108: {
            if (callback instanceof SmallRoomModelCallback.SendQueryRoomTabListCallback) {
                ((SmallRoomModelCallback.SendQueryRoomTabListCallback)callback).sendQueryRoomTabList(TRoomResultType.valueOf(helper.readInt()), helper.readList(Types.SRoomTabInfo.class));
            }
            break;
        }
        // Result followed by a list of SRoomMedalInfo.
        case 109: {
            if (callback instanceof SmallRoomModelCallback.SendQueryRoomMedalsCallback) {
                ((SmallRoomModelCallback.SendQueryRoomMedalsCallback)callback).sendQueryRoomMedals(TRoomResultType.valueOf(helper.readInt()), helper.readList(Types.SRoomMedalInfo.class));
            }
            break;
        }
        // Result plus one long.
        case 110: {
            if (callback instanceof SmallRoomModelCallback.SendQueryMyVidCallback) {
                ((SmallRoomModelCallback.SendQueryMyVidCallback)callback).sendQueryMyVid(TRoomResultType.valueOf(helper.readInt()), helper.readLong());
            }
            break;
        }
        // Result, a boolean, then three strings that are told apart only by position.
        case 111: {
            if (callback instanceof SmallRoomPlayModelCallback.SendQueryNightTeaseModeReqCallback) {
                ((SmallRoomPlayModelCallback.SendQueryNightTeaseModeReqCallback)callback).sendQueryNightTeaseModeReq(TRoomResultType.valueOf(helper.readInt()), helper.readBoolean(), helper.readString(), helper.readString(), helper.readString());
            }
            break;
        }
        // Result followed by a list of SNightTeaseMsg; case 115 has the same layout.
        case 112: {
            if (callback instanceof SmallRoomPlayModelCallback.SendEnterNightTeaseZoneReqCallback) {
                ((SmallRoomPlayModelCallback.SendEnterNightTeaseZoneReqCallback)callback).sendEnterNightTeaseZoneReq(TRoomResultType.valueOf(helper.readInt()), helper.readList(Types.SNightTeaseMsg.class));
            }
            break;
        }
        case 113: {
            if (callback instanceof SmallRoomPlayModelCallback.SendLeaveNightTeaseZoneReqCallback) {
                ((SmallRoomPlayModelCallback.SendLeaveNightTeaseZoneReqCallback)callback).sendLeaveNightTeaseZoneReq(TRoomResultType.valueOf(helper.readInt()));
            }
            break;
        }
        // Result, a packed SNightTeaseMsg, then a long read after the struct.
        case 114: {
            if (callback instanceof SmallRoomPlayModelCallback.SendNightTeaseMsgReqCallback) {
                ((SmallRoomPlayModelCallback.SendNightTeaseMsgReqCallback)callback).sendNightTeaseMsgReq(TRoomResultType.valueOf(helper.readInt()), helper.readPackable(Types.SNightTeaseMsg.class), helper.readLong());
            }
            break;
        }
        case 115: {
            if (callback instanceof SmallRoomPlayModelCallback.SendQueryNightTeaseMsgInFindPageReqCallback) {
                ((SmallRoomPlayModelCallback.SendQueryNightTeaseMsgInFindPageReqCallback)callback).sendQueryNightTeaseMsgInFindPageReq(TRoomResultType.valueOf(helper.readInt()), helper.readList(Types.SNightTeaseMsg.class));
            }
            break;
        }
        // Extends case 111's layout (result, boolean, three strings) with a trailing packed
        // SNightTeaseMsg.
        case 116: {
            if (callback instanceof SmallRoomPlayModelCallback.SendQueryMyNightTeaseMsgReqCallback) {
                ((SmallRoomPlayModelCallback.SendQueryMyNightTeaseMsgReqCallback)callback).sendQueryMyNightTeaseMsgReq(TRoomResultType.valueOf(helper.readInt()), helper.readBoolean(), helper.readString(), helper.readString(), helper.readString(), helper.readPackable(Types.SNightTeaseMsg.class));
            }
            break;
        }
        // Two lists of SUserNightStatusInfo back to back. The first decoded becomes the first
        // argument and the second the second.
        case 117: {
            if (callback instanceof SmallRoomPlayModelCallback.SendQueryUserNightStatusInfosReqCallback) {
                ((SmallRoomPlayModelCallback.SendQueryUserNightStatusInfosReqCallback)callback).sendQueryUserNightStatusInfosReq(TRoomResultType.valueOf(helper.readInt()), helper.readList(Types.SUserNightStatusInfo.class), helper.readList(Types.SUserNightStatusInfo.class));
            }
            break;
        }
        case 118: {
            if (callback instanceof SmallRoomPlayModelCallback.SendNightTeaseReportReqCallback) {
                ((SmallRoomPlayModelCallback.SendNightTeaseReportReqCallback)callback).sendNightTeaseReportReq(TRoomResultType.valueOf(helper.readInt()));
            }
            break;
        }
        // Result plus one string.
        case 119: {
            if (callback instanceof SmallRoomPlayModelCallback.SendQueryNightTeaseRecommandTextReqCallback) {
                ((SmallRoomPlayModelCallback.SendQueryNightTeaseRecommandTextReqCallback)callback).sendQueryNightTeaseRecommandTextReq(TRoomResultType.valueOf(helper.readInt()), helper.readString());
            }
            break;
        }
        // Result followed by a packed SRoomEmotion, the type broadcast id 67 also decodes.
        case 120: {
            if (callback instanceof SmallRoomPluginModelCallback.SendEmotionReqCallback) {
                ((SmallRoomPluginModelCallback.SendEmotionReqCallback)callback).sendEmotionReq(TRoomResultType.valueOf(helper.readInt()), helper.readPackable(Types.SRoomEmotion.class));
            }
            break;
        }
        case 121: {
            if (callback instanceof SmallRoomPluginModelCallback.SendEmotionTogetherReqCallback) {
                ((SmallRoomPluginModelCallback.SendEmotionTogetherReqCallback)callback).sendEmotionTogetherReq(TRoomResultType.valueOf(helper.readInt()));
            }
            break;
        }
        // Result followed by a packed SRoomFlowerStatus.
        case 122: {
            if (callback instanceof SmallRoomPluginModelCallback.SendFlowerReqCallback) {
                ((SmallRoomPluginModelCallback.SendFlowerReqCallback)callback).sendFlowerReq(TRoomResultType.valueOf(helper.readInt()), helper.readPackable(Types.SRoomFlowerStatus.class));
            }
            break;
        }
        // Result, a packed SRoomId, then a TFavoriteType. The enum is read after the struct; case
        // 124 has the same layout.
        case 123: {
            if (callback instanceof SmallRoomPluginModelCallback.SendAddFavoriteRoomReqCallback) {
                ((SmallRoomPluginModelCallback.SendAddFavoriteRoomReqCallback)callback).sendAddFavoriteRoomReq(TRoomResultType.valueOf(helper.readInt()), helper.readPackable(Types.SRoomId.class), TFavoriteType.valueOf(helper.readInt()));
            }
            break;
        }
        case 124: {
            if (callback instanceof SmallRoomPluginModelCallback.SendRemoveFavoriteRoomReqCallback) {
                ((SmallRoomPluginModelCallback.SendRemoveFavoriteRoomReqCallback)callback).sendRemoveFavoriteRoomReq(TRoomResultType.valueOf(helper.readInt()), helper.readPackable(Types.SRoomId.class), TFavoriteType.valueOf(helper.readInt()));
            }
            break;
        }
        // Result, two ints, a TFavoriteType, then a list of SRoomIdWithOwnerInfo. Here the enum
        // follows the ints, not a packed SRoomId as in 123 and 124.
        case 125: {
            if (callback instanceof SmallRoomPluginModelCallback.SendQueryUserFavoriteRoomListReqCallback) {
                ((SmallRoomPluginModelCallback.SendQueryUserFavoriteRoomListReqCallback)callback).sendQueryUserFavoriteRoomListReq(TRoomResultType.valueOf(helper.readInt()), helper.readInt(), helper.readInt(), TFavoriteType.valueOf(helper.readInt()), helper.readList(Types.SRoomIdWithOwnerInfo.class));
            }
            break;
        }
        // Result, a packed SRoomId, then two unsigned ints.
        case 126: {
            if (callback instanceof SmallRoomPluginModelCallback.SendGetPluginInfoReqCallback) {
                ((SmallRoomPluginModelCallback.SendGetPluginInfoReqCallback)callback).sendGetPluginInfoReq(TRoomResultType.valueOf(helper.readInt()), helper.readPackable(Types.SRoomId.class), helper.readUnsignedInt(), helper.readUnsignedInt());
            }
            break;
        }
        // Six reads in order: result, boolean, long, unsigned int, long, then a packed
        // STrueWordsInfo. The two longs differ only by position.
        case 127: {
            if (callback instanceof SmallRoomPluginModelCallback.SendGetTrueWordsReqCallback) {
                ((SmallRoomPluginModelCallback.SendGetTrueWordsReqCallback)callback).sendGetTrueWordsReq(TRoomResultType.valueOf(helper.readInt()), helper.readBoolean(), helper.readLong(), helper.readUnsignedInt(), helper.readLong(), helper.readPackable(Types.STrueWordsInfo.class));
            }
            break;
        }
        // Result followed by a packed STrueWordsInfo.
        case 128: {
            if (callback instanceof SmallRoomPluginModelCallback.SendQueryTrueWordsReqCallback) {
                ((SmallRoomPluginModelCallback.SendQueryTrueWordsReqCallback)callback).sendQueryTrueWordsReq(TRoomResultType.valueOf(helper.readInt()), helper.readPackable(Types.STrueWordsInfo.class));
            }
            break;
        }
        case 129: {
            if (callback instanceof SmallRoomPluginModelCallback.SendAnswerTrueWordsReqCallback) {
                ((SmallRoomPluginModelCallback.SendAnswerTrueWordsReqCallback)callback).sendAnswerTrueWordsReq(TRoomResultType.valueOf(helper.readInt()));
            }
            break;
        }
        // Result plus one long.
        case 130: {
            if (callback instanceof SmallRoomPluginModelCallback.SendFindTruewordsPlayerCallback) {
                ((SmallRoomPluginModelCallback.SendFindTruewordsPlayerCallback)callback).sendFindTruewordsPlayer(TRoomResultType.valueOf(helper.readInt()), helper.readLong());
            }
            break;
        }
        case 131: {
            if (callback instanceof SmallRoomPluginModelCallback.SendCancelFindTruewordsPlayerCallback) {
                ((SmallRoomPluginModelCallback.SendCancelFindTruewordsPlayerCallback)callback).sendCancelFindTruewordsPlayer(TRoomResultType.valueOf(helper.readInt()));
            }
            break;
        }
        // Result followed by a list of SSongInfo.
        case 132: {
            if (callback instanceof SmallRoomPluginModelCallback.SendGetSongListReqCallback) {
                ((SmallRoomPluginModelCallback.SendGetSongListReqCallback)callback).sendGetSongListReq(TRoomResultType.valueOf(helper.readInt()), helper.readList(Types.SSongInfo.class));
            }
            break;
        }
        // Result plus one long.
        case 133: {
            if (callback instanceof SmallRoomPluginModelCallback.SendAddSongReqCallback) {
                ((SmallRoomPluginModelCallback.SendAddSongReqCallback)callback).sendAddSongReq(TRoomResultType.valueOf(helper.readInt()), helper.readLong());
            }
            break;
        }
        case 134: {
            if (callback instanceof SmallRoomPluginModelCallback.SendDelSongReqCallback) {
                ((SmallRoomPluginModelCallback.SendDelSongReqCallback)callback).sendDelSongReq(TRoomResultType.valueOf(helper.readInt()));
            }
            break;
        }
        case 135: {
            if (callback instanceof SmallRoomPluginModelCallback.SendMusicPlayActionCallback) {
                ((SmallRoomPluginModelCallback.SendMusicPlayActionCallback)callback).sendMusicPlayAction(TRoomResultType.valueOf(helper.readInt()));
            }
            break;
        }
        // Result, a packed SSongInfo, then a TRoomMusicAction enum read after the struct.
        case 136: {
            if (callback instanceof SmallRoomPluginModelCallback.SendGetCurrentMusicReqCallback) {
                ((SmallRoomPluginModelCallback.SendGetCurrentMusicReqCallback)callback).sendGetCurrentMusicReq(TRoomResultType.valueOf(helper.readInt()), helper.readPackable(Types.SSongInfo.class), TRoomMusicAction.valueOf(helper.readInt()));
            }
            break;
        }
        // Result plus one long.
        case 137: {
            if (callback instanceof SmallRoomPluginModelCallback.SendStartRandomMatchCallback) {
                ((SmallRoomPluginModelCallback.SendStartRandomMatchCallback)callback).sendStartRandomMatch(TRoomResultType.valueOf(helper.readInt()), helper.readLong());
            }
            break;
        }
        case 138: {
            if (callback instanceof SmallRoomPluginModelCallback.SendStopRandomMatchCallback) {
                ((SmallRoomPluginModelCallback.SendStopRandomMatchCallback)callback).sendStopRandomMatch(TRoomResultType.valueOf(helper.readInt()));
            }
            break;
        }
        // Result, a long, then a packed SRoomId.
        case 139: {
            if (callback instanceof SmallRoomPluginModelCallback.SendGetActiveRoomCallback) {
                ((SmallRoomPluginModelCallback.SendGetActiveRoomCallback)callback).sendGetActiveRoom(TRoomResultType.valueOf(helper.readInt()), helper.readLong(), helper.readPackable(Types.SRoomId.class));
            }
            break;
        }
        // Two lists of SRecommandRoomUserInfo after the result. The order of the lists in the
        // payload decides which argument each fills.
        case 140: {
            if (callback instanceof SmallRoomPluginModelCallback.SendQueryRoomRecommendUsersCallback) {
                ((SmallRoomPluginModelCallback.SendQueryRoomRecommendUsersCallback)callback).sendQueryRoomRecommendUsers(TRoomResultType.valueOf(helper.readInt()), helper.readList(Types.SRecommandRoomUserInfo.class), helper.readList(Types.SRecommandRoomUserInfo.class));
            }
            break;
        }
        // Result followed by a list of SBanTextInfo.
        case 141: {
            if (callback instanceof SmallRoomPluginModelCallback.SendGetTextStatusReqCallback) {
                ((SmallRoomPluginModelCallback.SendGetTextStatusReqCallback)callback).sendGetTextStatusReq(TRoomResultType.valueOf(helper.readInt()), helper.readList(Types.SBanTextInfo.class));
            }
            break;
        }
        case 142: {
            if (callback instanceof SmallRoomPluginModelCallback.SendSetTextPermissionReqCallback) {
                ((SmallRoomPluginModelCallback.SendSetTextPermissionReqCallback)callback).sendSetTextPermissionReq(TRoomResultType.valueOf(helper.readInt()));
            }
            break;
        }
        // Result and two strings, told apart only by position.
        case 143: {
            if (callback instanceof SmallRoomPluginModelCallback.SendGetConfigReqCallback) {
                ((SmallRoomPluginModelCallback.SendGetConfigReqCallback)callback).sendGetConfigReq(TRoomResultType.valueOf(helper.readInt()), helper.readString(), helper.readString());
            }
            break;
        }
        // Result followed by a list of SSearchRoomResult.
        case 144: {
            if (callback instanceof SmallRoomPluginModelCallback.SendSearchRoomReqCallback) {
                ((SmallRoomPluginModelCallback.SendSearchRoomReqCallback)callback).sendSearchRoomReq(TRoomResultType.valueOf(helper.readInt()), helper.readList(Types.SSearchRoomResult.class));
            }
            break;
        }
        // Result followed by a list of String, the same reader as case 90.
        case 145: {
            if (callback instanceof SmallRoomPluginModelCallback.SendQueryHotKeywordsCallback) {
                ((SmallRoomPluginModelCallback.SendQueryHotKeywordsCallback)callback).sendQueryHotKeywords(TRoomResultType.valueOf(helper.readInt()), helper.readList(String.class));
            }
            break;
        }
        // Result followed by a packed SRoomTemplateInfo, the type broadcast id 124 also decodes.
        case 146: {
            if (callback instanceof SmallRoomTemplateModelCallback.SendChangeActionInfoReqCallback) {
                ((SmallRoomTemplateModelCallback.SendChangeActionInfoReqCallback)callback).sendChangeActionInfoReq(TRoomResultType.valueOf(helper.readInt()), helper.readPackable(Types.SRoomTemplateInfo.class));
            }
            break;
        }
        case 147: {
            if (callback instanceof SmallRoomTemplateModelCallback.SendSelectLoveTargetReqCallback) {
                ((SmallRoomTemplateModelCallback.SendSelectLoveTargetReqCallback)callback).sendSelectLoveTargetReq(TRoomResultType.valueOf(helper.readInt()));
            }
            break;
        }
        // Two packed SRoomHatInfo structs after the result. The first decoded is the first
        // argument.
        case 148: {
            if (callback instanceof SmallRoomTemplateModelCallback.SendQueryHatReqCallback) {
                ((SmallRoomTemplateModelCallback.SendQueryHatReqCallback)callback).sendQueryHatReq(TRoomResultType.valueOf(helper.readInt()), helper.readPackable(Types.SRoomHatInfo.class), helper.readPackable(Types.SRoomHatInfo.class));
            }
            break;
        }
        // Result plus one long.
        case 149: {
            if (callback instanceof SmallRoomTemplateModelCallback.SendQueryCharmReqCallback) {
                ((SmallRoomTemplateModelCallback.SendQueryCharmReqCallback)callback).sendQueryCharmReq(TRoomResultType.valueOf(helper.readInt()), helper.readLong());
            }
            break;
        }
        case 150: {
            if (callback instanceof SmallRoomUserModelCallback.SendSetFollowLabelsReqCallback) {
                ((SmallRoomUserModelCallback.SendSetFollowLabelsReqCallback)callback).sendSetFollowLabelsReq(TRoomResultType.valueOf(helper.readInt()));
            }
            break;
        }
        // Result then two lists of SRoomLabel. The first list decoded fills the first argument.
        case 151: {
            if (callback instanceof SmallRoomUserModelCallback.SendGetFollowLabelsReqCallback) {
                ((SmallRoomUserModelCallback.SendGetFollowLabelsReqCallback)callback).sendGetFollowLabelsReq(TRoomResultType.valueOf(helper.readInt()), helper.readList(Types.SRoomLabel.class), helper.readList(Types.SRoomLabel.class));
            }
            break;
        }
        case 152: {
            if (callback instanceof SmallRoomUserModelCallback.SendCompleteMissionCallback) {
                ((SmallRoomUserModelCallback.SendCompleteMissionCallback)callback).sendCompleteMission(TRoomResultType.valueOf(helper.readInt()));
            }
            break;
        }
        // Uses readLongList, a separate helper method from the readList(Long.class) used by 64, 87
        // and 157. Swapping the two changes the decoder applied to these bytes.
        case 153: {
            if (callback instanceof SmallRoomUserModelCallback.SendQueryAllowedTemplatesCallback) {
                ((SmallRoomUserModelCallback.SendQueryAllowedTemplatesCallback)callback).sendQueryAllowedTemplates(TRoomResultType.valueOf(helper.readInt()), helper.readLongList());
            }
            break;
        }
        // Result plus one string.
        case 154: {
            if (callback instanceof SmallRoomUserModelCallback.SendQueryFamilyCallback) {
                ((SmallRoomUserModelCallback.SendQueryFamilyCallback)callback).sendQueryFamily(TRoomResultType.valueOf(helper.readInt()), helper.readString());
            }
            break;
        }
        // Result followed by a packed SUserLevelInfo.
        case 155: {
            if (callback instanceof SmallRoomUserModelCallback.SendQueryUserLevelInfoReqCallback) {
                ((SmallRoomUserModelCallback.SendQueryUserLevelInfoReqCallback)callback).sendQueryUserLevelInfoReq(TRoomResultType.valueOf(helper.readInt()), helper.readPackable(Types.SUserLevelInfo.class));
            }
            break;
        }
        // Result followed by a packed SUserLevelDetailInfo.
        case 156: {
            if (callback instanceof SmallRoomUserModelCallback.SendQueryUserLevelDetailReqCallback) {
                ((SmallRoomUserModelCallback.SendQueryUserLevelDetailReqCallback)callback).sendQueryUserLevelDetailReq(TRoomResultType.valueOf(helper.readInt()), helper.readPackable(Types.SUserLevelDetailInfo.class));
            }
            break;
        }
        // Result, a long, then a list read with readList(Long.class).
        case 157: {
            if (callback instanceof SmallRoomUserModelCallback.SendQueryUserPrivilegeReqCallback) {
                ((SmallRoomUserModelCallback.SendQueryUserPrivilegeReqCallback)callback).sendQueryUserPrivilegeReq(TRoomResultType.valueOf(helper.readInt()), helper.readLong(), helper.readList(Long.class));
            }
            break;
        }
        // Result followed by a TFirstChargeStatus enum.
        case 158: {
            if (callback instanceof SmallRoomUserModelCallback.SendQueryFirstChargeStatusReqCallback) {
                ((SmallRoomUserModelCallback.SendQueryFirstChargeStatusReqCallback)callback).sendQueryFirstChargeStatusReq(TRoomResultType.valueOf(helper.readInt()), TFirstChargeStatus.valueOf(helper.readInt()));
            }
            break;
        }
        // Result, three booleans, then a string. The booleans are told apart only by position.
        case 159: {
            if (callback instanceof SmallRoomUserModelCallback.SendQueryUserSignContractReqCallback) {
                ((SmallRoomUserModelCallback.SendQueryUserSignContractReqCallback)callback).sendQueryUserSignContractReq(TRoomResultType.valueOf(helper.readInt()), helper.readBoolean(), helper.readBoolean(), helper.readBoolean(), helper.readString());
            }
            break;
        }
        // Highest targeted id. Any larger value falls through to default.
        case 160: {
            if (callback instanceof SmallRoomUserModelCallback.SendSetUserKeywordsReqCallback) {
                ((SmallRoomUserModelCallback.SendSetUserKeywordsReqCallback)callback).sendSetUserKeywordsReq(TRoomResultType.valueOf(helper.readInt()));
            }
            break;
        }
            // Reached for any id outside 1 to 160. The payload is left unread, no listener is
            // called, and an error is logged under the Core tag.
            default: {
                Log.e("Core", "not matched context handler found for dispatchId: " + String.valueOf(dispatchId));
                break;
            }
        }
    }

    /**
     * Broadcast path for events with no context. There is no registry lookup: each case fetches an
     * observer for the chosen interface from NotificationCenter and calls it, so delivery never
     * depends on addCallback. There is no type test; the call goes to whatever getObserver
     * returns. Ids run from 1 to 133 and are numbered independently of the targeted method.
     */
    public static void onNativeEvent(int dispatchId, byte[] data) {
        // Logs only the dispatch id, since this path has no context value.
        Log.d("NativeMapDebug", String.format("NativeMapDebug onNativeEvent, id: %d", dispatchId));

        // Decoding follows the same left-to-right read order as the targeted path. The fields must
        // be packed in the order the arguments below read them.
        ByteBuffer buffer = ByteBuffer.wrap(data);
        UnPackHelper helper = new UnPackHelper(buffer);
        // Each case makes one observer call and then breaks. No event here goes to two interfaces.
        switch(dispatchId) {
        // One unsigned int. This id 1 has no relation to id 1 of the targeted method.
        case 1: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.ReportLoginCallback.class).onReportLogin(helper.readUnsignedInt());
            break;
        }
        // An unsigned int followed by a string.
        case 2: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.ReportStatisticsEventCallback.class).onReportStatisticsEvent(helper.readUnsignedInt(), helper.readString());
            break;
        }
        // The only readDouble in this class. The order is unsigned int, string, double, string, so
        // the double is read between the two strings.
        case 3: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.ReportStatisticsDetailEventCallback.class).onReportStatisticsDetailEvent(helper.readUnsignedInt(), helper.readString(), helper.readDouble(), helper.readString());
            break;
        }
        // Ids 4 and 5 share LoginNotificationCallback. Id 4 calls the success method and reads
        // nothing; id 5 calls the failure method with a packed LoginResultData.
        case 4: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.LoginNotificationCallback.class).onLoginSucceccedNotification();
            break;
        }
        // Same observer interface as id 4, but this id reaches the failure method and decodes one
        // packed struct.
        case 5: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.LoginNotificationCallback.class).onLoginFailedNotification(helper.readPackable(Types.LoginResultData.class));
            break;
        }
        case 6: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.RegisterFinishedCallback.class).onRegisterFinished();
            break;
        }
        // Ids 7 and 8 share GuestLoginSucceccedNotificationCallback. Id 7 calls the success method
        // with no payload, and id 8 calls the failed method with an int.
        case 7: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.GuestLoginSucceccedNotificationCallback.class).onGuestLoginSucceccedNotification();
            break;
        }
        // Same interface as id 7; a signed int is the only field.
        case 8: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.GuestLoginSucceccedNotificationCallback.class).onGuestLoginFailedNotification(helper.readInt());
            break;
        }
        // No fields are read.
        case 9: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.LogoutNotificationCallback.class).onLogoutNotification();
            break;
        }
        // A single signed int.
        case 10: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.KickedByOtherClientNotificationCallback.class).onKickedByOtherClientNotification(helper.readInt());
            break;
        }
        case 11: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.JoinChannelSuccessNotificationCallback.class).onJoinChannelSuccessNotification();
            break;
        }
        // A single signed int, the same shape as 10 and 34.
        case 12: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.JoinChannelFailedNotificationCallback.class).onJoinChannelFailedNotification(helper.readInt());
            break;
        }
        case 13: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.EnterGameSuccessNotificationCallback.class).onEnterGameSuccessNotification();
            break;
        }
        case 14: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.MyInfoReadyNotificationCallback.class).onMyInfoReadyNotification();
            break;
        }
        case 15: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.SubChannelChangedNotificationCallback.class).onSubChannelChangedNotification();
            break;
        }
        case 16: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.SubChannelChangeFailedNotificationCallback.class).onSubChannelChangeFailedNotification();
            break;
        }
        case 17: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.ChannelKickedByOtherClientNotificationCallback.class).onChannelKickedByOtherClientNotification();
            break;
        }
        // One unsigned int. Id 19 has the same shape for the stop method.
        case 18: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.StartSpeakNotificationCallback.class).onStartSpeakNotification(helper.readUnsignedInt());
            break;
        }
        case 19: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.StopSpeakNotificationCallback.class).onStopSpeakNotification(helper.readUnsignedInt());
            break;
        }
        // One unsigned int.
        case 20: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.ChannelFullInfoArrivedNotificationCallback.class).onChannelFullInfoArrivedNotification(helper.readUnsignedInt());
            break;
        }
        // One signed int, read with readInt rather than readUnsignedInt.
        case 21: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.ChannelOnlineCountNotificationCallback.class).onChannelOnlineCountNotification(helper.readInt());
            break;
        }
        // One boolean. Ids 23, 24, 26, 41 and 43 to 47 also carry a single boolean.
        case 22: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.LoginStateChangedNotificationCallback.class).onLoginStateChangedNotification(helper.readBoolean());
            break;
        }
        case 23: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.UploadHdPortraitNotificationCallback.class).onUploadHdPortraitNotification(helper.readBoolean());
            break;
        }
        case 24: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.PersonPhotoListChangedNotificationCallback.class).onPersonPhotoListChangedNotification(helper.readBoolean());
            break;
        }
        // The only field is a string.
        case 25: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.PersonPhotoListDeletedNotificationCallback.class).onPersonPhotoListDeletedNotification(helper.readString());
            break;
        }
        case 26: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.PersonPhotoListUploadedNotificationCallback.class).onPersonPhotoListUploadedNotification(helper.readBoolean());
            break;
        }
        case 27: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.PersonInfoChangedNotificationCallback.class).onPersonInfoChangedNotification();
            break;
        }
        case 28: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.JoinSmalllChannelSuccessNotificationCallback.class).onJoinSmalllChannelSuccessNotification();
            break;
        }
        case 29: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.QuitChannelNotificationCallback.class).onQuitChannelNotification();
            break;
        }
        // One unsigned int; id 31 uses the same reader.
        case 30: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.ChannelHavePwdChangedNotificationCallback.class).onChannelHavePwdChangedNotification(helper.readUnsignedInt());
            break;
        }
        case 31: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.SubChannelDetailChangedNotificationCallback.class).onSubChannelDetailChangedNotification(helper.readUnsignedInt());
            break;
        }
        // Uses readLongMap, a dedicated map reader also used by id 74, rather than readMap with
        // explicit key and value classes as in the targeted case 52.
        case 32: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.ChannelDisableVoiceNotificationCallback.class).onChannelDisableVoiceNotification(helper.readLongMap());
            break;
        }
        case 33: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.QueryInitInfoNotificationCallback.class).onQueryInitInfoNotification();
            break;
        }
        // One signed int.
        case 34: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.OnSubChannelChangeFailNotificationCallback.class).onOnSubChannelChangeFailNotification(helper.readInt());
            break;
        }
        case 35: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.SubchannelUpdateSelfRoleNotificationCallback.class).onSubchannelUpdateSelfRoleNotification();
            break;
        }
        case 36: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.UpdateChannelUserForKickedOffNotificationCallback.class).onUpdateChannelUserForKickedOffNotification();
            break;
        }
        // A list of ImMessage. Id 40 also reads a list, while 53 and 114 read a single packed
        // ImMessage.
        case 37: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.UpdateRecentSystemMessageNotificationCallback.class).onUpdateRecentSystemMessageNotification(helper.readList(Types.ImMessage.class));
            break;
        }
        case 38: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.UpdateRecentMessageNotificationCallback.class).onUpdateRecentMessageNotification();
            break;
        }
        case 39: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.NewImMessageNotificationCallback.class).onNewImMessageNotification(helper.readUnsignedInt());
            break;
        }
        // List of ImMessage, the same reader as id 37.
        case 40: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.ChatImMessageArrivedCallback.class).onChatImMessageArrived(helper.readList(Types.ImMessage.class));
            break;
        }
        // One boolean. Id 42, between this and 43, reads nothing.
        case 41: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.AddFollowNotificationCallback.class).onAddFollowNotification(helper.readBoolean());
            break;
        }
        case 42: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.CancelFollowNotificationCallback.class).onCancelFollowNotification();
            break;
        }
        case 43: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.AddBlackNotificationCallback.class).onAddBlackNotification(helper.readBoolean());
            break;
        }
        case 44: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.CancelBlackNotificationCallback.class).onCancelBlackNotification(helper.readBoolean());
            break;
        }
        case 45: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.GetFollowListNotificationCallback.class).onGetFollowListNotification(helper.readBoolean());
            break;
        }
        case 46: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.GetFansListNotificationCallback.class).onGetFansListNotification(helper.readBoolean());
            break;
        }
        case 47: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.GetBlackListNotificationCallback.class).onGetBlackListNotification(helper.readBoolean());
            break;
        }
        // Ids 48 to 50 all carry no payload and differ only in which observer method is called.
        case 48: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.ChargeSuccessedNotificationCallback.class).onChargeSuccessedNotification();
            break;
        }
        case 49: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.ChargeFailedNotificationCallback.class).onChargeFailedNotification();
            break;
        }
        case 50: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.ChargeCancelNotificationCallback.class).onChargeCancelNotification();
            break;
        }
        case 51: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.ChannelUserFetchedNotificationCallback.class).onChannelUserFetchedNotification();
            break;
        }
        // One string.
        case 52: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.ChatImMessageNotificationCallback.class).onChatImMessageNotification(helper.readString());
            break;
        }
        // A single packed ImMessage, not a list as in ids 37 and 40.
        case 53: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.ChatRoomChatMessageArrivedCallback.class).onChatRoomChatMessageArrived(helper.readPackable(Types.ImMessage.class));
            break;
        }
        case 54: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.JoinChatRoomNotificationCallback.class).onJoinChatRoomNotification();
            break;
        }
        case 55: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.CreateChatRoomFailNotificationCallback.class).onCreateChatRoomFailNotification();
            break;
        }
        case 56: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.CreateChatRoomSuccessNotificationCallback.class).onCreateChatRoomSuccessNotification();
            break;
        }
        case 57: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.QueryMyChatRoomNoExsitNotificationCallback.class).onQueryMyChatRoomNoExsitNotification();
            break;
        }
        case 58: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.QueryMyChatRoomNotificationCallback.class).onQueryMyChatRoomNotification();
            break;
        }
        case 59: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.AdvertDownloadOverCallback.class).onAdvertDownloadOver();
            break;
        }
        // One packed VerifyCodeReceivedData.
        case 60: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.VerifyCodeReceivedCallback.class).onVerifyCodeReceived(helper.readPackable(Types.VerifyCodeReceivedData.class));
            break;
        }
        // One packed TextVoiceData.
        case 61: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.TextVoiceDataCallback.class).onTextVoiceData(helper.readPackable(Types.TextVoiceData.class));
            break;
        }
        case 62: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.ServerSettingFetchedNotificationCallback.class).onServerSettingFetchedNotification();
            break;
        }
        case 63: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.BindingMobileFetchedNotificationCallback.class).onBindingMobileFetchedNotification();
            break;
        }
        // From here on, several observer interfaces are named with a Notification suffix instead
        // of Callback. They are still nested in NativeMapModelCallback and fetched the same way.
        // This case decodes one packed SRoomInfo, as id 103 does.
        case 64: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.SmallRoomInfoUpdatedNotification.class).onSmallRoomInfoUpdatedNotification(helper.readPackable(Types.SRoomInfo.class));
            break;
        }
        // One packed SSmallRoomSeatInfo, the same type id 113 decodes.
        case 65: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.SmallRoomSeatsInfoNotification.class).onSmallRoomSeatsInfoNotification(helper.readPackable(Types.SSmallRoomSeatInfo.class));
            break;
        }
        case 66: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.SmallRoomStateChangeNotification.class).onSmallRoomStateChangeNotification(helper.readPackable(Types.SSmallRoomStatChangeInfo.class));
            break;
        }
        // One packed SRoomEmotion; id 69 reads a list of the same type.
        case 67: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.PluginSendEmotionNotification.class).onPluginSendEmotionNotification(helper.readPackable(Types.SRoomEmotion.class));
            break;
        }
        case 68: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.PluginSendFlowerNotification.class).onPluginSendFlowerNotification(helper.readPackable(Types.SRoomSendFlowerInfo.class));
            break;
        }
        // A list of SRoomEmotion rather than the single struct of id 67.
        case 69: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.PluginSendEmotionTogetherNotification.class).onPluginSendEmotionTogetherNotification(helper.readList(Types.SRoomEmotion.class));
            break;
        }
        case 70: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.PluginEmotionConfigFetchedNotification.class).onPluginEmotionConfigFetchedNotification();
            break;
        }
        // One long; id 72 has the same shape.
        case 71: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.SendMessageSFailNotification.class).onSendMessageSFailNotification(helper.readLong());
            break;
        }
        case 72: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.SendMessageSuccessNotification.class).onSendMessageSuccessNotification(helper.readLong());
            break;
        }
        case 73: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.MyRoomInfoFetchedNotification.class).onMyRoomInfoFetchedNotification();
            break;
        }
        // A map read by readLongMap, the same reader as id 32.
        case 74: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.KAuidoMicUserVolumeNotification.class).onKAuidoMicUserVolumeNotification(helper.readLongMap());
            break;
        }
        case 75: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.MicStateInfoEventNotification.class).onMicStateInfoEventNotification();
            break;
        }
        case 76: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.HandsFreeStateChangedNotification.class).onHandsFreeStateChangedNotification();
            break;
        }
        case 77: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.AudioCaptureErrorNotification.class).onAudioCaptureErrorNotification();
            break;
        }
        // One boolean.
        case 78: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.ShouldCheckUpdateNotification.class).onShouldCheckUpdateNotification(helper.readBoolean());
            break;
        }
        // Decodes the same SSendGiftInfo type as targeted id 34, but delivers it through
        // NotificationCenter rather than to one registered object.
        case 79: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.GiftInfoArrivedNotification.class).onGiftInfoArrivedNotification(helper.readPackable(Types.SSendGiftInfo.class));
            break;
        }
        // One packed SSendMultiGiftInfo, matching targeted id 35.
        case 80: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.MultiPropInfoArrivedNotification.class).onMultiPropInfoArrivedNotification(helper.readPackable(Types.SSendMultiGiftInfo.class));
            break;
        }
        // One packed SPersonBaseInfo.
        case 81: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.UserBaseInfoFetchedNotification.class).onUserBaseInfoFetchedNotification(helper.readPackable(Types.SPersonBaseInfo.class));
            break;
        }
        // One unsigned int.
        case 82: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.DekeyReceivedNotification.class).onDekeyReceivedNotification(helper.readUnsignedInt());
            break;
        }
        case 83: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.DekeyFailedNotification.class).onDekeyFailedNotification();
            break;
        }
        case 84: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.NewUserLoginedNotification.class).onNewUserLoginedNotification();
            break;
        }
        // Ids 85 to 88 each decode exactly one packed struct, each of a different type.
        case 85: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.ContinueLoginNotification.class).onContinueLoginNotification(helper.readPackable(Types.SContinueLoginInfo.class));
            break;
        }
        case 86: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.BaoDengUrlNotification.class).onBaoDengUrlNotification(helper.readPackable(Types.SBaoDengUrlInfo.class));
            break;
        }
        case 87: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.AccountFreezeNotification.class).onAccountFreezeNotification(helper.readPackable(Types.SAccountFreezeInfo.class));
            break;
        }
        case 88: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.SendTransmitNotification.class).onSendTransmitNotification(helper.readPackable(Types.STransmitData.class));
            break;
        }
        // One signed int.
        case 89: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.PriceListFetchedNotification.class).onPriceListFetchedNotification(helper.readInt());
            break;
        }
        case 90: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.PropListFetchedNotification.class).onPropListFetchedNotification();
            break;
        }
        // One packed SFriendMessage; id 93 decodes the same type for a different observer.
        case 91: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.AddFriendNotification.class).onAddFriendNotification(helper.readPackable(Types.SFriendMessage.class));
            break;
        }
        // One long.
        case 92: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.BeingRemovedNotification.class).onBeingRemovedNotification(helper.readLong());
            break;
        }
        case 93: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.FriendVerifyNotification.class).onFriendVerifyNotification(helper.readPackable(Types.SFriendMessage.class));
            break;
        }
        case 94: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.BlackListUpdatedNotification.class).onBlackListUpdatedNotification();
            break;
        }
        case 95: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.FriendListUpdatedNotification.class).onFriendListUpdatedNotification();
            break;
        }
        // One packed SRoomGiftDropInfo; id 97 reads the matching SRoomGiftSendInfo.
        case 96: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.RoomGiftDropNotification.class).onRoomGiftDropNotification(helper.readPackable(Types.SRoomGiftDropInfo.class));
            break;
        }
        case 97: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.RoomGiftSendNotification.class).onRoomGiftSendNotification(helper.readPackable(Types.SRoomGiftSendInfo.class));
            break;
        }
        // One unsigned int.
        case 98: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.RoomGiftScoreChangedNotification.class).onRoomGiftScoreChangedNotification(helper.readUnsignedInt());
            break;
        }
        // One string.
        case 99: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.RoomGiftCallJSNotification.class).onRoomGiftCallJSNotification(helper.readString());
            break;
        }
        // One packed SRoomAnimationInfo.
        case 100: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.RoomAnimationNotification.class).onRoomAnimationNotification(helper.readPackable(Types.SRoomAnimationInfo.class));
            break;
        }
        // One packed SSmallRoomUserChangeInfo, the same type id 115 decodes.
        case 101: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.SmallRoomUserChangeNotification.class).onSmallRoomUserChangeNotification(helper.readPackable(Types.SSmallRoomUserChangeInfo.class));
            break;
        }
        case 102: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.SmallRoomActivityNotification.class).onSmallRoomActivityNotification(helper.readPackable(Types.SSmallRoomActivityInfo.class));
            break;
        }
        // One packed SRoomInfo, as in id 64.
        case 103: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.SmallRoomRecommendChannelFetchedNotification.class).onSmallRoomRecommendChannelFetchedNotification(helper.readPackable(Types.SRoomInfo.class));
            break;
        }
        // One boolean; id 108 uses the same reader.
        case 104: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.SmallRoomLockChangedNotification.class).onSmallRoomLockChangedNotification(helper.readBoolean());
            break;
        }
        case 105: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.SmallRoomJoinSuccessNotification.class).onSmallRoomJoinSuccessNotification();
            break;
        }
        case 106: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.SmallRoomAutoTakeSeatNotification.class).onSmallRoomAutoTakeSeatNotification();
            break;
        }
        case 107: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.SmallRoomTemplateChangedNotification.class).onSmallRoomTemplateChangedNotification();
            break;
        }
        case 108: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.SmallRoomSafeModeChangedNotification.class).onSmallRoomSafeModeChangedNotification(helper.readBoolean());
            break;
        }
        case 109: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.SmallRoomRoleChangedNotification.class).onSmallRoomRoleChangedNotification();
            break;
        }
        // One packed SRoomQueueChangeInfo.
        case 110: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.SmallRoomQueueChangedNotification.class).onSmallRoomQueueChangedNotification(helper.readPackable(Types.SRoomQueueChangeInfo.class));
            break;
        }
        // One packed SJoinRoomFailReason.
        case 111: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.SmallRoomJoinFailedNotification.class).onSmallRoomJoinFailedNotification(helper.readPackable(Types.SJoinRoomFailReason.class));
            break;
        }
        // The only enum conversion in this method: an int passed through
        // TRoomSeatUserStatus.valueOf, the same enum targeted case 86 decodes.
        case 112: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.SmallRoomMineForbiddenChangedNotification.class).onSmallRoomMineForbiddenChangedNotification(TRoomSeatUserStatus.valueOf(helper.readInt()));
            break;
        }
        // One packed SSmallRoomSeatInfo, as in id 65.
        case 113: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.SmallRoomBeingDraggedNotification.class).onSmallRoomBeingDraggedNotification(helper.readPackable(Types.SSmallRoomSeatInfo.class));
            break;
        }
        // One packed ImMessage, like id 53.
        case 114: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.SmallRoomChatMessageArrived.class).onSmallRoomChatMessageArrived(helper.readPackable(Types.ImMessage.class));
            break;
        }
        // One packed SSmallRoomUserChangeInfo, as in id 101.
        case 115: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.SmallRoomUserListChangedNotification.class).onSmallRoomUserListChangedNotification(helper.readPackable(Types.SSmallRoomUserChangeInfo.class));
            break;
        }
        // Ids 116 to 118 carry no payload.
        case 116: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.SmallRoomBeingKickedNotification.class).onSmallRoomBeingKickedNotification();
            break;
        }
        case 117: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.SmallRoomQuitNotification.class).onSmallRoomQuitNotification();
            break;
        }
        case 118: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.SmallRoomOwnerMicOpenedNotification.class).onSmallRoomOwnerMicOpenedNotification();
            break;
        }
        // One packed SNightTeaseUpdateInfo.
        case 119: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.NightTeaseUpdateNotification.class).onNightTeaseUpdateNotification(helper.readPackable(Types.SNightTeaseUpdateInfo.class));
            break;
        }
        // One packed STrueWordsInfo, the type targeted cases 127 and 128 also decode.
        case 120: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.PluginTrueWordsNotification.class).onPluginTrueWordsNotification(helper.readPackable(Types.STrueWordsInfo.class));
            break;
        }
        // One packed STrueWordsMatchInfo.
        case 121: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.PluginMatchTrueWordsNotification.class).onPluginMatchTrueWordsNotification(helper.readPackable(Types.STrueWordsMatchInfo.class));
            break;
        }
        // One packed SMusicActionInfo.
        case 122: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.MusicActionNotification.class).onMusicActionNotification(helper.readPackable(Types.SMusicActionInfo.class));
            break;
        }
        // One packed SMatchedRoomInfo.
        case 123: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.PluginMatchRoomNotification.class).onPluginMatchRoomNotification(helper.readPackable(Types.SMatchedRoomInfo.class));
            break;
        }
        // One packed SRoomTemplateInfo, as targeted case 146 decodes.
        case 124: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.RoomTemplateInfoNotification.class).onRoomTemplateInfoNotification(helper.readPackable(Types.SRoomTemplateInfo.class));
            break;
        }
        // Ids 125 and 126 carry no payload.
        case 125: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.RoomTemplateSelectLoverNotification.class).onRoomTemplateSelectLoverNotification();
            break;
        }
        case 126: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.RoomTemplateHatChangedNotification.class).onRoomTemplateHatChangedNotification();
            break;
        }
        // A list of SRoomLoverInfo.
        case 127: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.RoomTemplateLoversNotification.class).onRoomTemplateLoversNotification(helper.readList(Types.SRoomLoverInfo.class));
            break;
        }
        // No fields are read.
        case 128: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.SmallRoomWebMissionChangedNotification.class).onSmallRoomWebMissionChangedNotification();
            break;
        }
        // One packed SUserGrownInfo.
        case 129: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.GrownInfoQueriedNotification.class).onGrownInfoQueriedNotification(helper.readPackable(Types.SUserGrownInfo.class));
            break;
        }
        // One string; id 131 has the same shape.
        case 130: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.UserPopupWebNotification.class).onUserPopupWebNotification(helper.readString());
            break;
        }
        case 131: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.UserPopupTextNotification.class).onUserPopupTextNotification(helper.readString());
            break;
        }
        // No fields are read.
        case 132: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.PrivilegeConfigNotification.class).onPrivilegeConfigNotification();
            break;
        }
        // Highest broadcast id; 134 and above reach default.
        case 133: {
            NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.LevelUpNotification.class).onLevelUpNotification(helper.readPackable(Types.SUserLevelUpInfo.class));
            break;
        }
            // Unknown ids are logged under the Core tag and dropped without reading the payload.
            // The message lacks the word context, unlike the targeted default, so the two paths
            // can be told apart in logs.
            default: {
                Log.e("Core", "not matched handler found for dispatchId: " + String.valueOf(dispatchId));
                break;
            }
        }
    }
}
