/*
 * Builds the outgoing request messages for protocol module type 4 as subclasses of ProtoReq. Each
 * request class keeps its payload in public fields and reports its request code from the nested
 * constant table. Its marshall pushes its own fields first, then calls SvcBaseReq.marshall, which
 * appends the context string and returns what ProtoReq.marshall returns. So each body's fields
 * come before the context on the wire, and the push order inside each marshall sets the layout the
 * receiver must read. The two holder classes at the end carry group identifiers for the join,
 * leave and versioned subscribe requests.
 */
package com.bratevik.outlet;

import android.util.SparseArray;

import com.bratevik.base.ProtoReq;

import java.io.UnsupportedEncodingException;

public class SvcRequest {
    /**
     * Module type that every request here returns from modType, whatever its request code.
     */
    public static final int mtype = 4;

    /**
     * One request code per request class below, and each code is used once. The constants are
     * package-private, so code outside the package reads them through each class's public rtype
     * field.
     */
    public static class reqType {
        static final int SVC_REQ_SERVICEDATA = 1;
        static final int SVC_REQ_SUBSCRIBE_SVC = 2;
        static final int SVC_REQ_CANCEL_SUBSCRIBE_SVC = 3;
        static final int SVC_REQ_TEXT_CHAT_SERVICE = 4;
        static final int SVC_REQ_JOIN_GROUP = 5;
        static final int SVC_REQ_LEAVE_GROUP = 6;
        static final int SVC_REQ_UINFOEX_MOD = 7; // 更新部分公开资料，目前主要是头像
        static final int SVC_REQ_BULLETIN_SVC = 8; // 公告
        static final int SVC_REQ_BROADCAST_TEXT_BY_SERVICE = 9; // 广播
        static final int SVC_REQ_UDP_SERVICEDATA = 10;//向用户在频道内广播陨石消息,暂时支持无法成功的时候一段时间后重传

        static final int SVC_REQ_GET_MOBILE_USER_INFO = 11;//根据手机号或者otp，获取用户uid

        static final int SVC_REQ_TEXT_CHAT_HISTORY = 12; // 获取历史文本消息

        static final int SVC_REQ_SUBSCRIBE_V1_SVC = 13; // V1版本
        static final int SVC_REQ_UNSUBSCRIBE_V1_SVC = 14;
    };

    /**
     * Shared base for every request here. It holds the context string and the module type, so
     * subclasses only add their own fields and request code.
     */
    public static class SvcBaseReq extends ProtoReq {
        /**
         * Starts as an empty string, so a request whose caller never calls setCtx still has a
         * context to push.
         */
        protected String mContext = "";

        public void setCtx(String mContext) {
            this.mContext = mContext;
        }

        public int modType() { return SvcRequest.mtype; }

        /**
         * Subclasses reach this through super.marshall after pushing their own fields. The context
         * therefore always follows the body fields. If a subclass skipped the super call, both the
         * context and the ProtoReq result would be lost.
         */
        public byte[] marshall() {
            pushString16(mContext);
            return super.marshall();
        }
    }

    public static class SvcJoinGroupReq extends SvcBaseReq {
        public static final int rtype = reqType.SVC_REQ_JOIN_GROUP;
        /**
         * May be null, which marshals as a count of zero with no entries.
         */
        public UserGroupIdAndType[] mGroupAndType = null;

        public SvcJoinGroupReq(UserGroupIdAndType[] group) {
            mGroupAndType = group;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            int i = 0;
            // A null array is sent the same way as an empty one: count 0 and nothing after it.
            int len = mGroupAndType != null ? mGroupAndType.length : 0;
            pushInt(len);
            for (i = 0; i < len; i ++) {
                // A null slot still takes its place as two zero 64-bit values, so the entries stay
                // in step with the count. Example: {a, null}, with a of type 3 and id 100, pushes
                // 2, then 3 and 100, then 0 and 0.
                if (mGroupAndType[i] == null) {
                    pushInt64(0);
                    pushInt64(0);
                    continue;
                }

                UserGroupIdAndType guAt = mGroupAndType[i];
                // Type is pushed before id, the reverse of the order the fields are declared in
                // UserGroupIdAndType.
                pushInt64(guAt.mGroupType);
                pushInt64(guAt.mGroupId);
            }
            return super.marshall();
        }

    }

    /**
     * Same body layout as SvcJoinGroupReq; only the request code differs.
     */
    public static class SvcLeaveGroupReq extends SvcBaseReq {
        public static final int rtype = reqType.SVC_REQ_LEAVE_GROUP;
        public UserGroupIdAndType[] mGroupAndType = null;

        public SvcLeaveGroupReq(UserGroupIdAndType[] group) {
            mGroupAndType = group;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            int i = 0;
            int len = mGroupAndType != null ? mGroupAndType.length : 0;
            pushInt(len);
            for (i = 0; i < len; i ++) {
                if (mGroupAndType[i] == null) {
                    pushInt64(0);
                    pushInt64(0);
                    continue;
                }

                UserGroupIdAndType guAt = mGroupAndType[i];
                pushInt64(guAt.mGroupType);
                pushInt64(guAt.mGroupId);
            }
            return super.marshall();
        }

    }

    public static class SvcUInfoExModReq extends SvcBaseReq {
        public static final int rtype = reqType.SVC_REQ_UINFOEX_MOD;
        /**
         * SparseArray keeps its keys sorted ascending, and that order fixes the order in which
         * icons are marshalled.
         */
        public SparseArray<byte[]>  mType2Icon = new SparseArray<byte[]>();

        @Override
        public int reqType() {
            return rtype;
        }

        /**
         * Null data is ignored. A second call with the same type replaces the earlier bytes
         * instead of adding an entry, so the count sent equals the number of distinct types.
         */
        public void setIcon(int iconType, byte[] iconData) {
            if (iconData != null)
                mType2Icon.put(iconType, iconData);
        }

        @Override
        public byte[] marshall() {
            int i = 0;
            int len = mType2Icon.size();
            pushInt(len);
            while (i < len) {
                // keyAt walks the keys in ascending order, so setIcon(5, a) followed by setIcon(2,
                // b) is sent as 2 then 5. The key is narrowed to 16 bits, so a type of 65537 would
                // be sent as 1.
                int type = mType2Icon.keyAt(i);
                pushShort((short)type);
                pushBytes(mType2Icon.get(type));
                i++;
            }
            return super.marshall();
        }

    }


    public static class SvcBulletinServiceReq extends SvcBaseReq {
        public static final int rtype = reqType.SVC_REQ_BULLETIN_SVC;
        public long mTopSid = 0;
        public long mSubSid = 0;

        public SvcBulletinServiceReq(long topSid, long subSid) {
            mTopSid = topSid;
            mSubSid = subSid;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            // Top id is pushed before sub id. SvcHistoryTextChatReq uses the same two-field body.
            pushInt(mTopSid);
            pushInt(mSubSid);
            return super.marshall();
        }

    }

    public static class SvcBroadcastTextByServiceReq extends SvcBaseReq {
        public static final int rtype = reqType.SVC_REQ_BROADCAST_TEXT_BY_SERVICE;
        public long[] mSubSids;
        public long mRolerMask = 0;
        public String mData = null;
        public SparseArray<byte[]> mExtInfo = new SparseArray<byte[]>();

        /**
         * The text, mask and sub id array are stored as given. marshall reads the text with
         * getBytes, so it expects a non-null string.
         */
        public SvcBroadcastTextByServiceReq(String data, long rolerMask, long[] subSids) {
            mData = data;
            mRolerMask = rolerMask;
            mSubSids = subSids;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        /**
         * Null extinfo is ignored, and a repeated key replaces the earlier bytes.
         */
        public void setExtInfo(int key, byte[] extinfo) {
            if (extinfo != null)
                mExtInfo.put(key, extinfo);
        }

        @Override
        public byte[] marshall() {
            try {
                // The text is encoded as UTF-16 little-endian, which takes two bytes per character
                // for BMP text, so "hi" becomes 4 bytes. It is pushed with pushBytes32, not
                // pushBytes as the extension values are.
                pushBytes32(mData.getBytes("utf-16LE"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            pushInt(mRolerMask);
            // The sub id array goes out through pushIntArray after the mask, ahead of the
            // extension map.
            pushIntArray(mSubSids);

            int count = mExtInfo.size();
            pushInt(count);
            for (int i = 0; i < count; i++) {
                // Extension keys go out in ascending order, each narrowed to 16 bits and followed
                // by its bytes.
                int key = mExtInfo.keyAt(i);
                pushShort((short)key);
                pushBytes(mExtInfo.get(key));
            }
            return super.marshall();
        }

    }

    public static class SvcDataReq extends SvcBaseReq {
        public static final int rtype = reqType.SVC_REQ_SERVICEDATA;
        public long msid = 0;
        public long mSubSid = 0;
        public byte[] mData = null;
        public int mSvcType;
        /**
         * The url and uri fields start with non-null byte arrays. The constructors that take no
         * url or uri set them again, so marshall always has something to push for them.
         */
        public byte[] mUrl = "".getBytes();
        public long mHashKey = 0;
        public byte[] mBusinessUri = "".getBytes();

        /**
         * Shortest form: sub id is 0, hash key is 0, and url and uri keep their defaults.
         */
        public SvcDataReq(int subSvcType, long sid, byte[] data) {
            mSvcType = subSvcType;
            msid = sid;
            mSubSid = 0;
            mData = data;
            mUrl = "".getBytes();
            mHashKey = 0;
            mBusinessUri = "".getBytes();
        }

        public SvcDataReq(int subSvcType, long sid, long subSid, byte[] data) {
            mSvcType = subSvcType;
            msid = sid;
            mSubSid = subSid;
            mData = data;
            mUrl = "".getBytes();
            mHashKey = 0;
            mBusinessUri = "".getBytes();
        }

        public SvcDataReq(int subSvcType, long sid, long subSid, byte[] data, byte[] url, long hashKey) {
            mSvcType = subSvcType;
            msid = sid;
            mSubSid = subSid;
            mData = data;
            mUrl = url;
            mHashKey = hashKey;
            mBusinessUri = "".getBytes();
        }

        public SvcDataReq(int subSvcType, long sid, long subSid, byte[] data, byte[] url, long hashKey, byte[] businessUri) {
            mSvcType = subSvcType;
            msid = sid;
            mSubSid = subSid;
            mData = data;
            mUrl = url;
            mHashKey = hashKey;
            mBusinessUri = businessUri;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            // Wire order is sub type, sid, sub sid, data, url, hash key, uri. Only the data
            // payload uses pushBytes32; url and uri use pushBytes. Reordering these lines changes
            // the layout the receiver reads.
            pushInt(mSvcType);
            pushInt(msid);
            pushInt(mSubSid);
            pushBytes32(mData);
            pushBytes(mUrl);
            pushInt(mHashKey);
            pushBytes(mBusinessUri);
            return super.marshall();
        }

    }

    public static class SvcUDPDataSendReq extends SvcBaseReq {
        public static final int rtype = reqType.SVC_REQ_UDP_SERVICEDATA;
        public long mServiceType = 0;
        public long mTopSid = 0;
        public long mSubSid = 0;
        public byte[] mData = null;
        /**
         * Resend flag chosen by the caller; it is pushed before the payload.
         */
        public boolean mIsResend = false;

        public SvcUDPDataSendReq(long serviceType, long topSid, long subSid, byte[] data, boolean isResend) {
            mServiceType = serviceType;
            mTopSid = topSid;
            mSubSid = subSid;
            mData = data;
            mIsResend = isResend;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            // Layout is service type, top id, sub id, resend flag, then the payload through
            // pushBytes32.
            pushInt(mServiceType);
            pushInt(mTopSid);
            pushInt(mSubSid);
            pushBool(mIsResend);
            pushBytes32(mData);
            return super.marshall();

        }

    }

    // 按手机(mobiles)号或者otp获取用户信息的request
    public static class SvcGetMobileUserInfoReq extends SvcBaseReq {
        /**
         * The constructor assigns mContext directly, so this request needs no separate setCtx
         * call.
         */
        public static final int rtype = reqType.SVC_REQ_GET_MOBILE_USER_INFO;
        public String mAppid = null;
        public String mDeviceInfo = null;
        public String mOtp = null;
        public String[] mMobiles;

        public SvcGetMobileUserInfoReq(String context, String appid, String deviceInfo, String otp, String[] mobiles) {
            mContext = context;
            mAppid = appid;
            mDeviceInfo = deviceInfo;
            mOtp = otp;
            mMobiles = mobiles;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            // Three strings come first, then a count and each mobile string in array order. With
            // otp set and two mobiles, the body is appid, device info, otp, 2, m0, m1, followed by
            // the context from the base class.
            pushString16(mAppid);
            pushString16(mDeviceInfo);
            pushString16(mOtp);
            // Reads the length of mMobiles directly, so the array must be set, even if it is
            // empty.
            int len = mMobiles.length;
            pushInt(len);
            for (int i = 0; i < len; i++) {
                pushString16(mMobiles[i]);
            }
            return super.marshall();
        }
    }

    public static class SvcTextChatReq extends SvcBaseReq {
        public static final int rtype = reqType.SVC_REQ_TEXT_CHAT_SERVICE;
        public static final int NEED_BIND_PHONE = 0x1;//需要绑定手机号码
        public static final int RES_TAIL_LIGHT = 0x2;//获取资源尾灯，表示是否新版本
        public static final int TERMINAL_TYPE = 0x3;//主动上报终端类型。
        public static final int IS_DEFAULT_CHAT = 0x4;//是否是默认黑金层聊天

        public long msid = 0;
        public long mSubSid = 0;
        public int mSvcType;
        public String mData = null;
        /**
         * Pushed exactly as the caller supplies it, ahead of the text. Nothing here checks it
         * against the text's length.
         */
        public int mOriginLen = 0;
        /**
         * Two extension maps that use different key widths on the wire. mExtInfo keys are narrowed
         * to 16 bits; mExtProps keys go through pushInt.
         */
        public SparseArray<byte[]> mExtInfo = new SparseArray<byte[]>();
        public SparseArray<byte[]> mExtProps = new SparseArray<byte[]>();

        public SvcTextChatReq(int subSvcType, long sid, long subSid,  int originLen, String data) {
            mSvcType = subSvcType;
            msid = sid;
            mSubSid = subSid;
            mOriginLen = originLen;
            mData = data;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        public void setExtInfo(int key, byte[] extinfo) {
            if (extinfo != null)
                mExtInfo.put(key, extinfo);
        }

        /**
         * Same rule as setExtInfo: null bytes are ignored and a repeated key replaces the earlier
         * value.
         */
        public void setExtProps(int key, byte[] extinfo) {
            if (extinfo != null)
                mExtProps.put(key,extinfo);
        }

        @Override
        public byte[] marshall() {
            // Body order is sub type, sid, sub sid, original length, UTF-16LE text, the extInfo
            // count with its entries, then the extProps count with its entries.
            pushInt(mSvcType);
            pushInt(msid);
            pushInt(mSubSid);
            pushInt(mOriginLen);
            try {
                pushBytes32(mData.getBytes("utf-16LE"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            int len = mExtInfo.size();
            pushInt(len);
            for (int i= 0; i< len; i++) {
                int key = mExtInfo.keyAt(i);
                pushShort((short)key);
                pushBytes(mExtInfo.get(key));
            }
            // len is reused for the second map's count. Each map is preceded by its own count, so
            // an empty map still writes a 0.
            len = mExtProps.size();
            pushInt(len);
            for(int i = 0; i < len; i++) {
                int key = mExtProps.keyAt(i);
                pushInt(key);
                pushBytes(mExtProps.get(key));
            }
            return super.marshall();
        }

    }


    public static class SvcSubscribeReq extends SvcBaseReq {
        public static final int rtype = reqType.SVC_REQ_SUBSCRIBE_SVC;
        public int[] mAppIds = new int[] {};

        /**
         * Replaces the empty default. A null argument therefore leaves the field null, and
         * marshall passes it on to pushIntArray as it is.
         */
        public SvcSubscribeReq(int[] appIds) {
            this.mAppIds = appIds;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushIntArray(mAppIds);
            return super.marshall();
        }

    }

    public static class SvcSubScribeGroupAndAppidReq extends SvcBaseReq {
        public static final int rtype = reqType.SVC_REQ_SUBSCRIBE_V1_SVC;
        public UserGroupIdAndAppid[] mGroupIdAndAppid = null;

        public SvcSubScribeGroupAndAppidReq(UserGroupIdAndAppid[] data) {
            mGroupIdAndAppid = data;
        }

        @Override
        public int reqType() {
            return rtype;
        }


        @Override
        public byte[] marshall() {
            int i = 0;
            // A null array is sent as count 0 with no entries.
            int len = mGroupIdAndAppid != null ? mGroupIdAndAppid.length : 0;
            pushInt(len);
            for (i = 0; i < len; i++) {
                // A null entry is sent as type 0, id 0 and the one-element array {0}, not an empty
                // array, so every entry carries an app id list.
                if (mGroupIdAndAppid[i] == null) {
                    pushInt64(0);
                    pushInt64(0);
                    pushIntArray(new int[] {0});
                    continue;
                }
                UserGroupIdAndAppid guAt = mGroupIdAndAppid[i];
                // Type, then id, then that entry's app id array.
                pushInt64(guAt.mGroupType);
                pushInt64(guAt.mGroupId);
                pushIntArray(guAt.mAppIds);
            }

            return super.marshall();
        }
    }

    /**
     * Same body layout as SvcSubScribeGroupAndAppidReq; only the request code differs.
     */
    public static class SvcUnsubScribeGroupAndAppidReq extends SvcBaseReq {
        public static final int rtype = reqType.SVC_REQ_UNSUBSCRIBE_V1_SVC;
        public UserGroupIdAndAppid[] mGroupIdAndAppid = null;

        public SvcUnsubScribeGroupAndAppidReq(UserGroupIdAndAppid[] data) {
            mGroupIdAndAppid = data;
        }

        @Override
        public int reqType() {
            return rtype;
        }


        @Override
        public byte[] marshall() {
            int i = 0;
            int len = mGroupIdAndAppid != null ? mGroupIdAndAppid.length : 0;
            pushInt(len);
            for (i = 0; i < len; i++) {
                if (mGroupIdAndAppid[i] == null) {
                    pushInt64(0);
                    pushInt64(0);
                    pushIntArray(new int[] {0});
                    continue;
                }
                UserGroupIdAndAppid guAt = mGroupIdAndAppid[i];
                pushInt64(guAt.mGroupType);
                pushInt64(guAt.mGroupId);
                pushIntArray(guAt.mAppIds);
            }

            return super.marshall();
        }
    }

    // 查询历史文本消息
    public static class SvcHistoryTextChatReq extends SvcBaseReq {
        public static final int rtype = reqType.SVC_REQ_TEXT_CHAT_HISTORY;

        public long mTopSid;
        public long mSubSid;

        /**
         * Body is top id then sub id, the same two fields in the same order as
         * SvcBulletinServiceReq.
         */
        public SvcHistoryTextChatReq(long topSid, long subSid) {
            mTopSid = topSid;
            mSubSid = subSid;
        }

        @Override
        public int reqType() {
            return rtype;
        }


        @Override
        public byte[] marshall() {
            pushInt(mTopSid);
            pushInt(mSubSid);
            return super.marshall();
        }
    }


    /**
     * Same single-array body as SvcSubscribeReq, sent under the cancel request code.
     */
    public static class SvcCancelSubscribeReq extends SvcBaseReq {
        public static final int rtype = reqType.SVC_REQ_CANCEL_SUBSCRIBE_SVC;
        public int[] mAppIds = new int[] {};

        public SvcCancelSubscribeReq(int[] appIds) {
            this.mAppIds = appIds;
        }

        @Override
        public int reqType() {
            return rtype;
        }


        @Override
        public byte[] marshall() {
            pushIntArray(mAppIds);
            return super.marshall();
        }

    }

    /**
     * Group type and id pair used by the join and leave requests. Fields left unset stay 0.
     */
    public static class UserGroupIdAndType {
        public long mGroupType;
        public long mGroupId;
    }

    public static class UserGroupIdAndAppid {
        public long mGroupType;
        public long mGroupId;
        public int[] mAppIds;

        /**
         * Leaves mAppIds null. An entry built this way passes a null array to pushIntArray when
         * marshalled.
         */
        public UserGroupIdAndAppid() {
            mGroupType = 0;
            mGroupId = 0;
        }

        public UserGroupIdAndAppid(long groupType, long groupId, int[] appIds) {
            mGroupType = groupType;
            mGroupId = groupId;
            mAppIds = appIds;
        }
    }

};
