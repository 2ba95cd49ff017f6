/*
 * Defines the outgoing request messages of a session protocol, each a static nested class that
 * extends SessBaseReq and so ProtoReq, and turns each into bytes through ProtoReq's push methods.
 * ReqType supplies the code each class returns from reqType(), while MicCmdType supplies the
 * sub-command written at the front of every mic request. Callers fill a request through its
 * constructor, setters such as setSid, setCtx or setProps, or public fields, then call marshall().
 * Each subclass pushes its own fields first and then calls super.marshall(), so SessBaseReq adds
 * the sid and two context strings after them before ProtoReq.marshall() produces the result. The
 * order of the push calls in each marshall is the order of fields in the output, so reordering
 * them changes the bytes sent.
 */
package com.bratevik.outlet;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.bratevik.base.ProtoReq;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Holds no state of its own and only groups the request codes, the mic sub-commands and the
 * request classes as static nested types, so callers reach them as SessRequest.X.
 */
public class SessRequest {

    /**
     * Request codes returned by reqType(). Each request class maps to one code, except that all
     * mic command classes share SESS_MIC_REQ and are told apart by the mic_cmd int they push
     * first. SESS_JOIN_REQ also serves as the module type that SessBaseReq.modType() returns for
     * every request.
     */
    public static class ReqType {

        public final static int SESS_JOIN_REQ=1;
        public final static int SESS_CHANGESUBCHANNEL_REQ=2;
        public final static int SESS_LEAVE_REQ=3;
        public final static int SESS_ENQ_REQ=4;
        public final static int SESS_DEQ_REQ=5;
        public final static int SESS_GET_CHINFO_REQ=15;
        public final static int SESS_TEXTCHAT_REQ=8;
        public final static int SESS_ONLINE_REQ=7;
        public final static int SESS_UINFO_PAGE_REQ=16;
        public final static int SESS_GET_VEDIO_INFO = 10;
        public final static int SESS_APP_SUBSCRIBE = 11;
        public final static int SESS_GET_MEDIA_INFO = 14;
        public static final int SESS_UINFO_REQ = 12;
        public static final int SESS_SUBCHINFO_REQ = 17;
        public static final int SESS_CLIENT_BROADCAST_REQ = 31;
        public static final int SESS_ONECHAT_REQ = 18;
        public static final int SESS_SUB_BROADCAST_REQ = 29;
        public static final int SESS_PULL_SUBCH_ADMIN_REQ = 30;
        public static final int SESS_PULL_ADMIN_REQ = 19;
        public static final int SESS_KICK_OFF_REQ = 114;
        public static final int SESS_DIRECT_KICK_OFF_REQ = 115;
        public static final int SESS_DISABLE_VOICE_REQ = 116;
        public static final int SESS_DISABLE_TEXT_REQ = 124;
        public static final int SESS_STATE_REPORT = 110;
        public static final int SESS_GET_SUNCHANNLE_DISABLE_INFO = 125;
        public static final int SESS_SET_USERSPEAKABLE_REQ = 32;
        public static final int SESS_BRO_APPLY_GUILD_REQ = 131;
        public static final int SESS_UPDATE_CHANNEL_INFO_REQ = 113;
        public static final int SESS_CREATE_SUBCHANNEL = 118;
        public static final int SESS_DISMISS_SUBCHANNEL = 119;
        public static final int SESS_UPDATE_CHANNEL_ROLER = 120;
        public static final int SESS_BAN_ID = 121;
        public static final int SESS_BAN_DEVICE = 122;
        public static final int SESS_CHANNEL_TEXT_CTRL= 126;
        public static final int SESS_GET_USER_PERMISSION= 127;
        public static final int SESS_TUOREN_REQ= 129;
        public static final int SESS_TUOREN_BATCH_REQ= 130;
        public static final int SESS_UPDATE_CHANNEL_MEMBER_WITH_USER_PERMISSION= 128;
        public static final int SESS_MIC_REQ= 28;
        public static final int SESS_SET_APPID= 104;
        public static final int SESS_USER_CHAT_CTRL_REQ =112; // 用户频道内聊天控制
        public static final int SESS_BROADCAST_IMG = 117;
        public static final int SESS_TRANSMIT_DATA = 111;
    }

    /**
     * The constructor stores topSid both as mSid and as mTopSid, so the same id is pushed twice:
     * once here as the payload and once more by SessBaseReq as the sid.
     */
    public static class SessBroApplyGuildReq extends SessBaseReq {
        public long mTopSid;
        private static final int rtype = SessRequest.ReqType.SESS_BRO_APPLY_GUILD_REQ;

        public SessBroApplyGuildReq(long topSid) {
            setSid(topSid);
            mTopSid = topSid;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mTopSid);
            return super.marshall();
        }
    }

    /**
     * Reuses the role-change payload of SessUpdateChannelRolerReq but prepends mUserPerm and
     * reports code 128 instead of 120. For userPerm true the pushes are: the bool, channel id,
     * uid, target role, original role, then the base sid and contexts.
     */
    public static class SessUpdateChMemeberPerm extends SessUpdateChannelRolerReq {
        public boolean mUserPerm;
        /**
         * This private static field hides the parent's rtype of the same name; the reqType()
         * override below is what makes the subclass report its own code.
         */
        private static final int rtype = SessRequest.ReqType.SESS_UPDATE_CHANNEL_MEMBER_WITH_USER_PERMISSION;

        public SessUpdateChMemeberPerm(long sid, long channId, long original_uid, int origRoler, int targetRoler, boolean userPerm) {
            super(sid, channId, original_uid, origRoler, targetRoler);
            mUserPerm = userPerm;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            // Pushed before super.marshall(), so the flag lands ahead of every field the parent
            // pushes.
            pushBool(mUserPerm);
            return super.marshall();
        }
    }

    /**
     * Moves several users at once: the uid array is pushed first, then the source and destination
     * channel ids.
     */
    public static class SessTuorenBatchReq extends SessBaseReq {
        public long[] mUids;
        public long mFromChannelId;
        public long mToChannelId;

        private static final int rtype = SessRequest.ReqType.SESS_TUOREN_BATCH_REQ;

        public SessTuorenBatchReq(long sid, long[] uids, long fromChannelId, long toChannelId) {
            mUids = uids;
            mFromChannelId = fromChannelId;
            mToChannelId = toChannelId;
            setSid(sid);
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushIntArray(mUids);
            // The explicit (int) cast keeps only the low 32 bits of each channel id; for example
            // 0x100000005L is pushed as 5.
            pushInt((int) mFromChannelId);
            pushInt((int) mToChannelId);
            return super.marshall();
        }
    }

    /**
     * Single-user variant of the batch move, with an extra mIsChannel flag pushed after the three
     * ids.
     */
    public static class SessTuorenReq extends SessBaseReq {
        public long mUid = 0;
        public long mFromChannelId;
        public long mToChannelId;
        public boolean mIsChannel;
        private static final int rtype = SessRequest.ReqType.SESS_TUOREN_REQ;
        public SessTuorenReq(long sid, long uid, long fromChannelId, long toChannelId, boolean isChannel) {
            mUid = uid;
            mFromChannelId = fromChannelId;
            mToChannelId = toChannelId;
            mIsChannel = isChannel;
            setSid(sid);

        }
        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            // Each id is cast to int before pushing, so values above the int range lose their high
            // bits.
            pushInt((int)mUid);
            pushInt((int)mFromChannelId);
            pushInt((int)mToChannelId);
            pushBool(mIsChannel);
            return super.marshall();
        }
    }
    /**
     * Asks for one user's permissions; the payload is just the uid, cast to int, ahead of the base
     * fields.
     */
    public static class SessGetUserPermReq extends SessBaseReq {
        public long mUid = 0;
        private static final int rtype = SessRequest.ReqType.SESS_GET_USER_PERMISSION;
        public SessGetUserPermReq(long sid, long uid) {
            mUid = uid;
            setSid(sid);
        }
        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt((int)mUid);
            return super.marshall();
        }
    }

    /**
     * Bans or unbans by device. The reason comes in as ready-made bytes; this class does no text
     * encoding and pushes them unchanged after the uid and the ban flag.
     */
    public static class SessBanDeviceReq extends SessBaseReq {
        public long mUid = 0;
        public byte[] mReason = null;
        /**
         * Defaults to true, but the constructor overwrites it with its bBan argument.
         */
        public boolean mBan = true;
        private static final int rtype = SessRequest.ReqType.SESS_BAN_DEVICE;
        public SessBanDeviceReq(long sid, long uid, boolean bBan, byte[] utf16le_reason) {
            mUid = uid;
            mBan = bBan;
            mReason = utf16le_reason;
            setSid(sid);
        }
        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt((int)mUid);
            pushBool(mBan);
            pushBytes(mReason);
            return super.marshall();
        }

    }

    /**
     * Same payload layout as SessBanDeviceReq: uid, ban flag, reason bytes. It differs in its
     * request code and in passing mUid to pushInt without the (int) cast.
     */
    public static class SessBanIDReq extends SessBaseReq {
        public long mUid = 0;
        public byte[] mReason = null;
        public boolean mBan = true;
        private static final int rtype = SessRequest.ReqType.SESS_BAN_ID;
        public SessBanIDReq(long sid, long uid, boolean bBan, byte[] utf16le_reason) {
            mUid = uid;
            mBan = bBan;
            mReason = utf16le_reason;
            setSid(sid);
        }
        @Override
        public int reqType() {
            return rtype;
        }
        @Override
        public byte[] marshall() {
            pushInt(mUid);
            pushBool(mBan);
            pushBytes(mReason);
            return super.marshall();
        }
    }

    /**
     * Sets a text-chat mode for one sub-channel. mTextCtrl is pushed unchanged, so the three
     * static values below are the settings this class names but any int passes through.
     */
    public static class SessSubChannelTextCtrlReq extends SessBaseReq {
        public long mSubSid;
        public int mTextCtrl;
        public static int ALLUSER_TEXT_ENABLE = 1;
        public static int ALLUSER_TEXT_DISABLE = 2;
        public static int GUEST_TEXT_DISABLE = 3;
        private static final int rtype = SessRequest.ReqType.SESS_CHANNEL_TEXT_CTRL;
        public SessSubChannelTextCtrlReq(long sid, long subSid, int textCtrl) {
            mSubSid = subSid;
            mTextCtrl = textCtrl;
            setSid(sid);
        }
        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mSubSid);
            pushInt(mTextCtrl);
            return super.marshall();
        }
    }

    /**
     * Changes a member's role in a channel. The constructor takes the original role before the
     * target role, but marshall pushes the target role first; callers reading the bytes must
     * follow the push order.
     */
    public static class SessUpdateChannelRolerReq extends SessBaseReq {
        public long channelId;
        public long muid;
        public int mTargetRoler;
        public int mOrigRoler;
        private static final int rtype = SessRequest.ReqType.SESS_UPDATE_CHANNEL_ROLER;
        public SessUpdateChannelRolerReq(long sid, long channId, long original_uid, int origRoler, int targetRoler ) {
            setSid(sid);
            channelId = channId;
            muid = original_uid;
            mTargetRoler = targetRoler;
            mOrigRoler = origRoler;
        }
        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(channelId);

            pushInt(muid);

            // Target role goes out before the original role, the reverse of the constructor's
            // parameter order.
            pushInt(mTargetRoler);
            pushInt(mOrigRoler);
            return super.marshall();
        }
    }

    /**
     * Payload is only the sub-channel id, followed by the base sid and contexts.
     */
    public static class SessDismissSubChannelReq extends SessBaseReq {
        public long mSubsid;
        private static final int rtype = SessRequest.ReqType.SESS_DISMISS_SUBCHANNEL;
        public SessDismissSubChannelReq(long sid, long subSid) {
            setSid(sid);
            mSubsid = subSid;
        }
        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mSubsid);
            return super.marshall();
        }
    }

    /**
     * Creates a sub-channel. limit and pub are not constructor parameters and stay false unless
     * the caller assigns these public fields before marshall().
     */
    public static class SessCreateSubChannelReq extends SessBaseReq {
        public byte[] name;
        public boolean limit = false;
        public boolean pub = false;
        public byte[] passwd = null;
        public long pid;
        /**
         * Initialised from SDKParam.VoiceQC.quality at construction and never set by the
         * constructor, so changing it means assigning the public field.
         */
        public int qc = SDKParam.VoiceQC.quality;
        public int mTemplatedId;
        private static final int rtype = SessRequest.ReqType.SESS_CREATE_SUBCHANNEL;

        public SessCreateSubChannelReq(long sid, byte[] name, long pid, int templatedId, byte[] passwd) {
            this.name = name;
            this.pid = pid;
            mTemplatedId = templatedId;
            this.passwd = passwd;
            setSid(sid);
        }
        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            // Push order is name, limit, pub, password, parent id, quality, template id; both byte
            // arrays go through pushBytes.
            pushBytes(name);
            pushBool(limit);
            pushBool(pub);
            pushBytes(passwd);
            pushInt(pid);
            pushInt(qc);
            pushInt(mTemplatedId);
            return super.marshall();
        }
    }

    /**
     * Toggles speaking rights for a list of users. The constructor takes no sid and never calls
     * setSid, so mSid stays 0 unless the caller sets it.
     */
    public static class SessSetUserSpeakableReq extends SessBaseReq {
        public long[] mUids = null;
        public long mSubSid;
        public boolean mEnable = false;
        public long mAppKey;
        public byte[] mAppToken = null;
        public static final int rtype = SessRequest.ReqType.SESS_SET_USERSPEAKABLE_REQ;

        public SessSetUserSpeakableReq(long[] uids, long subSid, boolean enable, long appkey, byte[] apptoken) {
            mUids = uids;
            mSubSid = subSid;
            mEnable = enable;
            mAppKey = appkey;
            mAppToken = apptoken;
        }
        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            // The uid array goes first, then the sub-channel id and app key, both narrowed to int
            // by the casts.
            pushIntArray(mUids);
            pushInt((int) mSubSid);
            pushBool(mEnable);
            pushInt((int) mAppKey);
            pushBytes(mAppToken);
            return super.marshall();
        }
    }

    /**
     * Broadcasts an opaque payload, either to the whole channel or to the listed sub-channels,
     * depending on the flag pushed first.
     */
    public static class SessClientBroadcastReq extends SessBaseReq {
        public long[] targetSubSids = null;
        public byte[] payLoad = null;
        boolean toEntireChannel;
        public static final int rtype = SessRequest.ReqType.SESS_CLIENT_BROADCAST_REQ;
        public SessClientBroadcastReq(long sid, boolean toEntireChannel, long[] targetSubSids, byte[] payLoad) {
            mSid = sid;
            this.toEntireChannel = toEntireChannel;
            this.targetSubSids = targetSubSids;
            this.payLoad = payLoad;
        }
        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushBool(toEntireChannel);
            pushIntArray(targetSubSids);
            // Unlike most byte fields in this file, the payload goes through pushBytes32 rather
            // than pushBytes.
            pushBytes32(payLoad);
            return super.marshall();
        }
    }

    /**
     * Sends image data. No sid is taken and setSid is not called, so mSid stays 0 unless set by
     * the caller.
     */
    public static class SessBroadcastImageReq extends SessBaseReq {
        byte[] mData = null;
        int mReserve1;
        int mReserve2;
        long mUniqueSeq;
        private static final int rtype = SessRequest.ReqType.SESS_BROADCAST_IMG;
        public SessBroadcastImageReq(int reserve1, int reserve2, long uniqueSeq, byte[] imageData) {
            mReserve1 = reserve1;
            mReserve2 = reserve2;
            mUniqueSeq = uniqueSeq;
            mData = imageData;
        }
        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mReserve1);
            pushInt(mReserve2);
            // mUniqueSeq is the only field in this file written with pushInt64, so it keeps all 64
            // bits.
            pushInt64(mUniqueSeq);
            pushBytes(mData);
            return super.marshall();
        }
    }

    /**
     * Requests admin lists for several sub-channels. The payload is a count followed by that many
     * ids.
     */
    public static class SessPullSubChAdminReq extends SessBaseReq {

        public ArrayList<Long> mSubSids = new ArrayList<Long>();
        public static final int rtype = SessRequest.ReqType.SESS_PULL_SUBCH_ADMIN_REQ;

        public SessPullSubChAdminReq(long sid, ArrayList<Long> subsids) {
            mSid = sid;
            // Copies the elements into this request's own list, so later changes to the caller's
            // list do not affect what is sent. A null subsids argument throws NullPointerException
            // here.
            for(Long i : subsids) {
                mSubSids.add(i);
            }
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            // mSubSids is public and can be reassigned to null after construction; in that case a
            // count of 0 is pushed with no ids. For the list [7, 42] the pushes are 2, 7, 42.
            if(mSubSids == null) {
                pushInt(0);
            } else {
                pushInt(mSubSids.size());
                for(Long i : mSubSids) {
                    pushInt(i);
                }
            }

            return super.marshall();
        }
    }

    /**
     * Subscribes to or unsubscribes from a broadcast service type: the flag is pushed first, then
     * the service type.
     */
    public static class SessSubBroadcastReq extends SessBaseReq {
        private boolean mSub;
        private int mSvcType;
        public static final int rtype = SessRequest.ReqType.SESS_SUB_BROADCAST_REQ;

        public SessSubBroadcastReq(long sid, boolean sub, int svctype) {
            mSid = sid;
            mSub = sub;
            mSvcType = svctype;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushBool(mSub);
            pushInt(mSvcType);
            return super.marshall();
        }
    }

    /**
     * Payload is only the sub-channel id, ahead of the base fields.
     */
    public static class SessGetSubChannelDisableInfo extends SessBaseReq {
        private long mSubSid;
        public static final int rtype = SessRequest.ReqType.SESS_GET_SUNCHANNLE_DISABLE_INFO;

        public SessGetSubChannelDisableInfo(long sid, long subsid) {
            mSid = sid;
            mSubSid = subsid;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mSubSid);
            return super.marshall();
        }
    }

    /**
     * Has the same layout as SessDisableVoiceReq (sub-channel, flag, target uid, reason bytes);
     * only the request code differs, 124 here against 116.
     */
    public static class SessDisableUserTextReq extends SessBaseReq {
        private boolean mDisable;
        private long mSubSid;
        private long mBeOperated;
        private byte[] mReason = null;
        public static final int rtype = SessRequest.ReqType.SESS_DISABLE_TEXT_REQ;

        public SessDisableUserTextReq(long sid, long subSid, boolean disable,
                                      long beOperated, byte[] reason) {
            mSid = sid;
            mSubSid = subSid;
            mDisable = disable;
            mBeOperated = beOperated;
            mReason = reason;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mSubSid);
            pushBool(mDisable);
            pushInt(mBeOperated);
            pushBytes(mReason);
            return super.marshall();
        }
    }

    /**
     * Payload order is sub-channel id, disable flag, the affected uid, then the reason bytes.
     */
    public static class SessDisableVoiceReq extends SessBaseReq {
        private boolean mDisable;
        private long mSubSid;
        private long mBeOperated;
        private byte[] mReason = null;
        public static final int rtype = SessRequest.ReqType.SESS_DISABLE_VOICE_REQ;

        public SessDisableVoiceReq(long sid, long subSid, boolean disable,
                                   long beOperated, byte[] reason) {
            mSid = sid;
            mSubSid = subSid;
            mDisable = disable;
            mBeOperated = beOperated;
            mReason = reason;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mSubSid);
            pushBool(mDisable);
            pushInt(mBeOperated);
            pushBytes(mReason);
            return super.marshall();
        }
    }

    /**
     * Inherits every field and the whole payload of SessKickOffReq; only the reported code
     * changes, 115 instead of 114.
     */
    public static class SessDirectKickOffReq extends SessKickOffReq {
        public static final int rtype = SessRequest.ReqType.SESS_DIRECT_KICK_OFF_REQ;

        public SessDirectKickOffReq(long sid, long subSid, long beRemoved,
                                    int secs, byte[] reason) {
            super(sid, subSid, beRemoved, secs, reason);
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            // Only delegates, so the bytes match SessKickOffReq's layout exactly.
            return super.marshall();
        }
    }

    /**
     * Removes a user from a sub-channel: sub-channel id, removed uid, a seconds count and reason
     * bytes, in that order. The fields are private, so SessDirectKickOffReq sets them only through
     * this constructor.
     */
    public static class SessKickOffReq extends SessBaseReq {
        private long mSubSid;
        private long mBeRemoved;
        private int mSecs;
        private byte[] mReason = null;
        public static final int rtype = SessRequest.ReqType.SESS_KICK_OFF_REQ;

        public SessKickOffReq(long sid, long subSid, long beRemoved, int secs,
                              byte[] reason) {
            mSid = sid;
            mSubSid = subSid;
            mBeRemoved = beRemoved;
            mSecs = secs;
            mReason = reason;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mSubSid);
            pushInt(mBeRemoved);
            pushInt(mSecs);
            pushBytes(mReason);
            return super.marshall();
        }
    }

    /**
     * Updates sub-channel properties given as short keys mapped to byte values, added through
     * setProps before marshall().
     */
    public static class SessUpdateChInfoReq extends SessBaseReq {
        public static final int rtype = SessRequest.ReqType.SESS_UPDATE_CHANNEL_INFO_REQ;

        private long mSubSid;
        private SparseArray<byte[]> mProps = new SparseArray<byte[]>();

        public SessUpdateChInfoReq(long sid, long subSid) {
            mSid = sid;
            mSubSid = subSid;
        }

        /**
         * Null values are skipped, so a key set to null is simply never sent. A second call with
         * the same key replaces the earlier value. The short key is widened to int for the
         * SparseArray and cast back to short when pushed.
         */
        public void setProps(short key, byte[] value) {
            if (value != null)
                mProps.put(key, value);
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mSubSid);

            // SparseArray.keyAt walks keys in ascending order, so the output is sorted by key
            // whatever the insertion order. After setProps(3, a) then setProps(1, b), the pushes
            // are count 2, key 1, b, key 3, a.
            int count = mProps.size();
            pushInt(count);
            for (int i = 0; i < count; i++) {
                int key = mProps.keyAt(i);
                pushShort((short) key);
                pushBytes(mProps.get(key));
            }

            return super.marshall();
        }
    }

    /**
     * Carries no payload of its own; only the sid and the contexts pushed by the base class are
     * sent.
     */
    public static class SessPullAdminReq extends SessBaseReq {
        public static final int rtype = SessRequest.ReqType.SESS_PULL_ADMIN_REQ;
        public SessPullAdminReq(long sid) {
            mSid = sid;
        }
        @Override
        public int reqType() {
            return rtype;
        }
        @Override
        public byte[] marshall() {
            return super.marshall();
        }
    }
    /**
     * Private chat to one user. No sid is taken, so mSid stays 0 unless setSid is called.
     */
    public static class SessOneChatReq extends SessBaseReq {
        public long mToUid;
        public String mChat;
        public static final int rtype = SessRequest.ReqType.SESS_ONECHAT_REQ;
        public SessOneChatReq(long touid, String chat) {
            mToUid = touid;
            mChat = chat;
        }
        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mToUid);
            try {
                // The text is encoded as UTF-16LE and written through pushBytes32. That charset is
                // one every Java platform must support, so the catch branch does not run in
                // practice; if it did, the chat bytes would be left out and marshalling would
                // carry on. A null mChat throws NullPointerException here.
                pushBytes32(mChat.getBytes("utf-16LE"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return super.marshall();
        }
    }

    /**
     * Mic command 16: pushes the command, the uid, then the time value.
     */
    public static class SessAdd2ndQueueAndChorusReq extends SessBaseReq {
        public int mic_cmd = MicCmdType.MIC_CMD_ADD_2NDQUEUE_CHORUS;
        public long mUid;
        public int mTime;
        public static final int rtype = ReqType.SESS_MIC_REQ;

        public SessAdd2ndQueueAndChorusReq(long sid, long uid, int time) {
            mUid = uid;
            mTime = time;
            setSid(sid);
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mic_cmd);
            pushInt(mUid);
            pushInt(mTime);
            return super.marshall();
        }
    }
    /**
     * Mic command 15: pushes the command followed by the time value.
     */
    public static class SessSetTopQueueTimeReq extends SessBaseReq {
        public int mic_cmd = MicCmdType.MIC_CMD_SET_TOPQUEUE_TIME;
        public int mTime;
        public static final int rtype = ReqType.SESS_MIC_REQ;

        public SessSetTopQueueTimeReq(long sid, int time) {
            mTime = time;
            setSid(sid);
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mic_cmd);
            pushInt(mTime);
            return super.marshall();
        }
    }
    /**
     * Mic command 14: same layout as the command 16 request, namely command, uid, time.
     */
    public static class SessAdd2TopFirstReq extends SessBaseReq {
        public int mic_cmd = MicCmdType.MIC_CMD_ADD2TOPFIRST;
        public long mUid;
        public int mTime;
        public static final int rtype = ReqType.SESS_MIC_REQ;

        public SessAdd2TopFirstReq(long sid, long uid, int time) {
            mUid = uid;
            mTime = time;
            setSid(sid);
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mic_cmd);
            pushInt(mUid);
            pushInt(mTime);

            return super.marshall();
        }
    }

    /**
     * Mic command 13, with no arguments beyond the command itself.
     */
    public static class SessGetMicListReq extends SessBaseReq {
        public int mic_cmd = MicCmdType.MIC_CMD_GET_MIC_LIST;
        public static final int rtype = ReqType.SESS_MIC_REQ;

        public SessGetMicListReq(long sid) {
            setSid(sid);
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mic_cmd);
            return super.marshall();
        }
    }

    /**
     * Mic command 12: command, direction flag, then the other uid.
     */
    public static class SessMoveQueueReq extends SessBaseReq {
        public boolean mDown;
        public long mUid;
        public int mic_cmd = MicCmdType.MIC_CMD_MOVE_QUEUE;
        public static final int rtype = ReqType.SESS_MIC_REQ;

        /**
         * @param down
         *            down move the one
         * @param uid
         *            other guy involved in
         */
        @Deprecated
        public SessMoveQueueReq(boolean down, long uid) {
            // The deprecated constructor does not set the sid, so mSid stays 0 unless setSid is
            // called.
            mDown = down;
            mUid = uid;
        }

        public SessMoveQueueReq(long sid, boolean down, long uid) {
            mDown = down;
            mUid = uid;
            setSid(sid);
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mic_cmd);
            pushBool(mDown);
            pushInt(mUid);
            return super.marshall();
        }
    }

    /**
     * Mic command 10. res and mic_first are public and no constructor sets them, so they are 0
     * until the caller assigns them before marshall().
     */
    public static class SessInviteChorusMicRes extends SessBaseReq {
        public int res;
        public long mic_first;
        private int mic_cmd = MicCmdType.MIC_CMD_INVITE_CHORUS_RES;
        public static final int rtype = ReqType.SESS_MIC_REQ;

        @Deprecated
        public SessInviteChorusMicRes() {
        }

        public SessInviteChorusMicRes(long sid) {
            setSid(sid);
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mic_cmd);
            pushInt(res);
            pushInt(mic_first);
            return super.marshall();
        }
    }

    /**
     * Mic command 9. bAdd, invitee and mic_first are public fields that the caller fills after
     * construction; push order is command, bAdd, invitee, mic_first.
     */
    public static class SessInviteModChorusMic extends SessBaseReq {
        public boolean bAdd;
        public long invitee;
        public long mic_first;
        private int mic_cmd = MicCmdType.MIC_CMD_INVITE_MODCHORUS;
        public static final int rtype = ReqType.SESS_MIC_REQ;

        @Deprecated
        public SessInviteModChorusMic() {
        }

        public SessInviteModChorusMic(long sid) {
            setSid(sid);
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mic_cmd);
            pushBool(bAdd);
            pushInt(invitee);
            pushInt(mic_first);
            return super.marshall();
        }
    }

    /**
     * Same layout as SessInviteModChorusMic; only the command value differs, 11 instead of 9.
     */
    public static class SessAdminModChorusMic extends SessBaseReq {
        public boolean bAdd;
        public long invitee;
        public long mic_first;
        private int mic_cmd = MicCmdType.MIC_CMD_ADMIN_MODCHORUS;
        public static final int rtype = ReqType.SESS_MIC_REQ;

        @Deprecated
        public SessAdminModChorusMic() {
        }

        public SessAdminModChorusMic(long sid) {
            setSid(sid);
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mic_cmd);
            pushBool(bAdd);
            pushInt(invitee);
            pushInt(mic_first);
            return super.marshall();
        }
    }

    /**
     * Mic command 8, with nothing pushed besides the command.
     */
    public static class SessMicKickAllReq extends SessBaseReq {
        public int mic_cmd = MicCmdType.MIC_CMD_KICKALL;
        public static final int rtype = ReqType.SESS_MIC_REQ;

        @Deprecated
        public SessMicKickAllReq() {
        }

        public SessMicKickAllReq(long sid) {
            setSid(sid);
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mic_cmd);
            return super.marshall();
        }
    }

    /**
     * Mic command 7: command followed by the disable flag.
     */
    public static class SessMicDisableReq extends SessBaseReq {
        public int mic_cmd = MicCmdType.MIC_CMD_DISABLE;
        public static final int rtype = ReqType.SESS_MIC_REQ;
        boolean mdisable;

        @Deprecated
        public SessMicDisableReq(boolean disable) {
            mdisable = disable;
        }

        public SessMicDisableReq(long sid, boolean disable) {
            mdisable = disable;
            setSid(sid);
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mic_cmd);
            pushBool(mdisable);
            return super.marshall();
        }
    }

    /**
     * Mic command 6, with nothing pushed besides the command.
     */
    public static class SessMicDoubleTimeReq extends SessBaseReq {
        public int mic_cmd = MicCmdType.MIC_CMD_DOUBLE_TIME;
        public static final int rtype = ReqType.SESS_MIC_REQ;

        @Deprecated
        public SessMicDoubleTimeReq() {
        }

        public SessMicDoubleTimeReq(long sid) {
            setSid(sid);
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mic_cmd);
            return super.marshall();
        }
    }

    /**
     * Mic command 5: command followed by the mute flag.
     */
    public static class SessMicMuteReq extends SessBaseReq {
        public boolean mute;
        public int mic_cmd = MicCmdType.MIC_CMD_MUTE;
        public static final int rtype = ReqType.SESS_MIC_REQ;

        @Deprecated
        public SessMicMuteReq(boolean mute) {
            this.mute = mute;
        }

        public SessMicMuteReq(long sid, boolean mute) {
            this.mute = mute;
            setSid(sid);
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mic_cmd);
            pushBool(mute);
            return super.marshall();
        }
    }

    /**
     * Mic command 4: command followed by the uid to move.
     */
    public static class SessMicMoveTopReq extends SessBaseReq {
        public long muid;
        public int mic_cmd = MicCmdType.MIC_CMD_MOVE_TOP;
        public static final int rtype = ReqType.SESS_MIC_REQ;

        @Deprecated
        public SessMicMoveTopReq(long moveUid) {
            this.muid = moveUid;
        }

        public SessMicMoveTopReq(long sid, long moveUid) {
            this.muid = moveUid;
            setSid(sid);
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mic_cmd);
            pushInt(muid);
            return super.marshall();
        }
    }

    /**
     * Mic command 3: command followed by the target uid.
     */
    public static class SessMicTuorenReq extends SessBaseReq {
        public long muid;
        public int mic_cmd = MicCmdType.MIC_CMD_TUOREN;
        public static final int rtype = ReqType.SESS_MIC_REQ;

        @Deprecated
        public SessMicTuorenReq(long tuorenId) {
            this.muid = tuorenId;
        }

        public SessMicTuorenReq(long sid, long tuorenId) {
            this.muid = tuorenId;
            setSid(sid);
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mic_cmd);
            pushInt(muid);
            return super.marshall();
        }
    }

    /**
     * Mic command 2: command followed by the uid to remove.
     */
    public static class SessMicKickOffReq extends SessBaseReq {
        public long muid;
        public int mic_cmd = MicCmdType.MIC_CMD_KICKOFF;
        public static final int rtype = ReqType.SESS_MIC_REQ;

        @Deprecated
        public SessMicKickOffReq(long kickoffId) {
            this.muid = kickoffId;
        }

        public SessMicKickOffReq(long sid, long kickoffId) {
            this.muid = kickoffId;
            setSid(sid);
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mic_cmd);
            pushInt(muid);
            return super.marshall();
        }
    }

    /**
     * Mic command 1, with nothing pushed besides the command.
     */
    public static class SessMicLeaveReq extends SessBaseReq {
        public int mic_cmd = MicCmdType.MIC_CMD_LEAVE_MIC;
        public static final int rtype = ReqType.SESS_MIC_REQ;

        @Deprecated
        public SessMicLeaveReq() {
        }

        public SessMicLeaveReq(long sid) {
            setSid(sid);
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mic_cmd);
            return super.marshall();
        }
    }

    /**
     * Mic command 0. The deprecated no-argument constructor leaves mSid at 0, while this one sets
     * it.
     */
    public static class SessMicJoinReq extends SessBaseReq {
        public int mic_cmd = MicCmdType.MIC_CMD_JOIN_MIC;
        public static final int rtype = ReqType.SESS_MIC_REQ;

        @Deprecated
        public SessMicJoinReq() {
        }

        public SessMicJoinReq(long sid) {
            setSid(sid);
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mic_cmd);
            return super.marshall();
        }
    }

    /**
     * Sub-commands of SESS_MIC_REQ, numbered 0 to 16 with no gaps. Each mic request class keeps
     * one in its mic_cmd field and pushes it as the first payload int; since those fields are
     * assignable, changing one changes which command is sent.
     */
    public static class MicCmdType {
        public final static int MIC_CMD_JOIN_MIC = 0;
        public final static int MIC_CMD_LEAVE_MIC = 1;
        public final static int MIC_CMD_KICKOFF = 2;
        public final static int MIC_CMD_TUOREN = 3;
        public final static int MIC_CMD_MOVE_TOP = 4;
        public final static int MIC_CMD_MUTE = 5;
        public final static int MIC_CMD_DOUBLE_TIME = 6;
        public final static int MIC_CMD_DISABLE = 7;
        public final static int MIC_CMD_KICKALL = 8;
        public final static int MIC_CMD_INVITE_MODCHORUS = 9;
        public final static int MIC_CMD_INVITE_CHORUS_RES = 10;
        public final static int MIC_CMD_ADMIN_MODCHORUS = 11;
        public final static int MIC_CMD_MOVE_QUEUE = 12;
        public final static int MIC_CMD_GET_MIC_LIST = 13;
        public final static int MIC_CMD_ADD2TOPFIRST = 14;
        public final static int MIC_CMD_SET_TOPQUEUE_TIME = 15;
        public final static int MIC_CMD_ADD_2NDQUEUE_CHORUS = 16;
    }
    /**
     * Payload is the uid then the sub-channel id; the second constructor argument becomes the sid
     * pushed by the base class.
     */
    public static class SessUserChatCtrlReq extends SessBaseReq {
       public long mUid;
       public long mSubSid;
       public static final int rtype = ReqType.SESS_USER_CHAT_CTRL_REQ;
       public SessUserChatCtrlReq(long uid, long mainCHSid, long subSid) {
            mUid = uid;
            mSid = mainCHSid;
            mSubSid = subSid;
       }
       @Override
       public int reqType() {
           return rtype;
       }

       @Override
       public byte[] marshall() {
           pushInt(mUid);
           pushInt(mSubSid);
            return super.marshall();
    }
    }
    /**
     * Forwards an opaque payload. The first constructor argument is stored as mSid, the sid pushed
     * by the base class.
     */
    public static class SessTransmitData extends SessBaseReq {
        public String mDstServerName;
        public boolean mBwrapperRouter;
        public int mInnerUri;
        public byte[]  mPayload;
        public static final int rtype = ReqType.SESS_TRANSMIT_DATA;
        public SessTransmitData(long subSid,  String dstServerName, boolean bwrapperRouter, int inNerUri, byte[] payLoad) {
             mSid = subSid;
             mDstServerName = dstServerName;
             mBwrapperRouter = bwrapperRouter;
             mInnerUri = inNerUri;
             mPayload = payLoad;
        }
        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
             // The server name goes through pushString16 while the payload goes through
             // pushBytes32; between them sit the router flag and the inner uri.
             pushString16(mDstServerName);
             pushBool(mBwrapperRouter);
             pushInt(mInnerUri);
             pushBytes32(mPayload);
             return super.marshall();
     }
    }
    /**
     * Reports per-key state values for a sub-channel. shouldHaveVideo and receivedVideoStream are
     * the two keys this class names for the state map.
     */
    public static class SessStateReport extends SessBaseReq {
       public long mSubSid;
       /**
        * Public and filled by the caller with put(key, value); a repeated key overwrites the
        * earlier value, so each key is sent at most once.
        */
       public SparseIntArray state = new SparseIntArray();
       public static final int rtype = ReqType.SESS_STATE_REPORT;
       public static final int shouldHaveVideo = 0;
       public static final int receivedVideoStream = 1;
       public SessStateReport(long mainCHSid, long subSid) {
            mSid = mainCHSid;
            mSubSid = subSid;
       }
       @Override
       public int reqType() {
           return rtype;
       }

       @Override
       public byte[] marshall() {
           pushInt(mSubSid);
           int count = state.size();
           pushInt(count);
           // Keys come out in ascending order, each followed by its value. With state {1: 0, 0: 1}
           // the pushes are subSid, 2, then 0, 1, 1, 0.
           for (int i = 0; i < count; i++) {
               int key = state.keyAt(i);
               int value = state.valueAt(i);
               pushInt(key);
               pushInt(value);
           }
           return super.marshall();
       }
    }
    /**
     * Asks for info on sub-channels, optionally limited to certain property keys. Push order is
     * sub-channel ids, the all flag, then the key array.
     */
    public static class SessGetSubChInfoReq extends SessBaseReq {

        public long[] mSubsids;
        public short[] mKeys;
        public boolean mIsAll;
        public static final int rtype = SessRequest.ReqType.SESS_SUBCHINFO_REQ;

        public SessGetSubChInfoReq(long sid, long[] subsids, boolean isAll) {
            mSid = sid;
            mSubsids = subsids;
            mIsAll = isAll;
            // The three-argument constructor leaves mKeys null, and that null is what marshall
            // passes to pushShortArray.
            mKeys = null;
        }

        public SessGetSubChInfoReq(long sid, long[] subsids, boolean isAll,
                                   short[] keys) {
            mSid = sid;
            mSubsids = subsids;
            mIsAll = isAll;
            mKeys = keys;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushIntArray(mSubsids);

            pushBool(mIsAll);

            pushShortArray(mKeys);

            return super.marshall();
        }
    }

    /**
     * Requests one page of the user list: sub-channel, start position and count. No sid is set, so
     * mSid stays 0 unless setSid is called.
     */
    public static class SessUinfoPageReq extends SessBaseReq {

        public long mSubSid;
        public int mPos;
        public int mNum;
        public static final int rtype = ReqType.SESS_UINFO_PAGE_REQ;

        public SessUinfoPageReq(long subsid, int pos, int num) {
            mSubSid = subsid;
            mPos = pos;
            mNum = num;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mSubSid);
            pushInt(mPos);
            pushInt(mNum);
            return super.marshall();
        }
    }

    /**
     * Has no constructor of its own. The caller assigns uids and, if needed, calls setSid before
     * marshall(); otherwise mSid stays 0.
     */
    public static class SessUinfoReq extends SessBaseReq {

        public long[] uids;
        public static final int rtype = ReqType.SESS_UINFO_REQ;

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushIntArray(uids);
            return super.marshall();
        }
    }

    /**
     * mCmd chooses subscribe or cancel and is pushed ahead of the app id array. No sid is set
     * here.
     */
    public static class SessAppSubcribeReq extends SessBaseReq {

        public int mCmd;
        public int[] mAppIds;
        public static final int CMD_APPSUB_BYAPPID = 1;
        public static final int CMD_APPCANCL_BYAPPID = 3;
        public static final int CMD_APPCANCL_ALL = 4;
        public static final int rtype = ReqType.SESS_APP_SUBSCRIBE;

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mCmd);
            pushIntArray(mAppIds);
            return super.marshall();
        }
    }

    /**
     * Channel text chat: the text is encoded as UTF-16LE and written with pushBytes, where
     * SessOneChatReq uses pushBytes32.
     */
    public static class TextChatReq extends SessBaseReq {

        private String mChat;
        public final static int rtype = ReqType.SESS_TEXTCHAT_REQ;

        public TextChatReq(long sid, String text) {
            mSid = sid;
            mChat = text;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            try {
                // A null mChat throws NullPointerException. If the charset were rejected, only the
                // text would be left out and the base fields would still be pushed.
                pushBytes(mChat.getBytes("utf-16LE"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return super.marshall();
        }
    }

    /**
     * Switches sub-channel: the target sub-channel id is pushed first, then the password bytes.
     */
    public static class SessChangeSubChanReq extends SessBaseReq {

        private long mSubSid;
        private byte[] mPasswd;
        public final static int rtype = ReqType.SESS_CHANGESUBCHANNEL_REQ;

        public SessChangeSubChanReq(long sid, long subSid, byte[] passwd) {
            mSid = sid;
            mSubSid = subSid;
            mPasswd = passwd;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mSubSid);
            pushBytes(mPasswd);
            return super.marshall();
        }
    }

    /**
     * No constructor and no payload; only the base fields are sent, with mSid at 0 unless setSid
     * is called.
     */
    public static class SessDeQReq extends SessBaseReq {

        public final static int rtype = ReqType.SESS_DEQ_REQ;

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            return super.marshall();
        }
    }

    /**
     * Like SessDeQReq, this sends only the base fields; only the request code differs.
     */
    public static class SessEnQReq extends SessBaseReq {

        public final static int rtype = ReqType.SESS_ENQ_REQ;

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            return super.marshall();
        }
    }

    /**
     * Payload is the root sid alone; the first constructor argument becomes the sid pushed by the
     * base class.
     */
    public static class SessOnlineReq extends SessBaseReq {

        public final static int rtype = ReqType.SESS_ONLINE_REQ;

        private long mRootSid;

        public SessOnlineReq(long sid, long rootsid) {
            mSid = sid;
            mRootSid = rootsid;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mRootSid);
            return super.marshall();
        }
    }

    /**
     * Sends only the base fields, so the channel is identified by the sid alone.
     */
    public static class SessGetChInfoReq extends SessBaseReq {

        public final static int rtype = ReqType.SESS_GET_CHINFO_REQ;

        public SessGetChInfoReq(long sid) {
            mSid = sid;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {

            return super.marshall();
        }
    }

    /**
     * Payload is the current sid, sent separately from the base sid.
     */
    public static class SessGetMediaInfoReq extends SessBaseReq {

        public final static int rtype = ReqType.SESS_GET_MEDIA_INFO;

        private long mCurrentSid;

        public SessGetMediaInfoReq(long sid, long currentSid) {
            mSid = sid;
            mCurrentSid = currentSid;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mCurrentSid);
            return super.marshall();
        }
    }

    /**
     * The constructor takes the sub-channel before the app id, but marshall pushes the app id
     * first, then the sub-channel, then the user type.
     */
    public static class SessGetVideoInfoReq extends SessBaseReq {

        public final static int rtype = ReqType.SESS_GET_VEDIO_INFO;

        private long mSubSid;
        private int mAppId;
        private int mUserType;

        public SessGetVideoInfoReq(long sid, long subSid, int appId,
                                   int userType) {
            mSid = sid;
            mSubSid = subSid;
            mAppId = appId;
            mUserType = userType;
        }

        public static final int PC_YY = 0;
        public static final int WEB_YY = 1;
        public static final int ANDROID_YY = 2;
        public static final int IOS_YY = 3;
        public static final int ALL_YY = 4;
        public static final int MOBILE_OTHER = 255;

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mAppId);
            pushInt(mSubSid);
            pushInt(mUserType);
            return super.marshall();
        }

    }

    /**
     * Carries only the base fields; the sid names the channel being left.
     */
    public static class SessLeaveReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_LEAVE_REQ;

        public SessLeaveReq(long sid) {
            mSid = sid;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            return super.marshall();
        }

    }

    /**
     * Joins a channel. Push order is asid, sub-channel id, join type, then a count and key/value
     * pairs for every property added with setProps.
     */
    public static class SessJoinReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_JOIN_REQ;
        private long mAsid;
        private long mSubSid;
        /**
         * Stays 0 when the three-argument constructor is used.
         */
        private int mAppJoinType = 0;
        private SparseArray<byte[]> mProps = new SparseArray<byte[]>();

        public final static int JOIN_REQ_PASSWD = 0;
        public final static int JOIN_REQ_CONTEXT = 1;
        public final static int JOIN_REQ_MULTI_KICK = 2;
        public final static int JOIN_REQ_APP_KEY = 3;
        public final static int JOIN_REQ_APP_TOKEN = 4;

        public SessJoinReq(long sid, long asid, long subsid) {
            mSid = sid;
            mAsid = asid;
            mSubSid = subsid;
        }

        public SessJoinReq(long sid, long asid, long subsid, int appType) {
            mSid = sid;
            mAsid = asid;
            mSubSid = subsid;
            mAppJoinType = appType;
        }

        /**
         * Accepts any int key. Null values are skipped, and a repeated key replaces the earlier
         * value.
         */
        public void setProps(int key, byte[] value) {
            if(value != null)
                mProps.put(key, value);
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mAsid);
            pushInt(mSubSid);
            pushInt(mAppJoinType);

            // Unlike SessUpdateChInfoReq, keys here are pushed as full ints, in ascending key
            // order from the SparseArray.
            int count = mProps.size();
            pushInt(count);
            for (int i = 0; i < count; i++) {
                int key = mProps.keyAt(i);
                pushInt(key);
                pushBytes(mProps.get(key));
            }
            return super.marshall();
        }
    }

    /**
     * Common base of every request in this file. It supplies modType(), holds the sid and two
     * context strings, and pushes them after the subclass payload.
     */
    public static class SessBaseReq extends ProtoReq {

        /**
         * Every request inherits this and none overrides modType(), so all of them report
         * SESS_JOIN_REQ as their module type.
         */
        public final static int mtype = ReqType.SESS_JOIN_REQ;
        protected long mSid;

        @Override
        public int modType() {
            return mtype;
        }

        /**
         * Both strings start as "", so pushString16 gets a non-null value unless a setter is
         * passed null.
         */
        protected String mContext = "";
        protected String mOpentracingContext = "";

        public void setCtx(String ctx) {
            mContext = ctx;
        }

        public void setmOpentracingContext(String context) {
            this.mOpentracingContext = context;
        }

        public void setSid(long sid) {
            mSid = sid;
        }

        /**
         * Runs after each subclass has pushed its fields, so the sid and the two context strings
         * always come after the payload, in this order, before ProtoReq.marshall() builds the
         * result.
         */
        @Override
        public byte[] marshall() {
            pushInt(mSid);
            pushString16(mContext);
            pushString16(mOpentracingContext);
            return super.marshall();
        }

    }

    /**
     * Sends a list of app ids ahead of the base fields.
     */
    public static class SessSetAppidReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_SET_APPID;
        public int[] mAppIds;

        /**
         * The sid argument is stored as mSid, the session id pushed by the base class.
         */
        public SessSetAppidReq(long sid, int[] appIds) {
            mAppIds = appIds;
            setSid(sid);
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
}
