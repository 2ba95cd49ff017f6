/*
 * Decodes Sess Service event packets into typed Java objects and maps each event type to a paired
 * message id. Every event class extends ETSessBase. Its constructor sets mEvtType, which
 * eventType() reports. Its unmarshall first runs the ProtoEvent decoding, then reads a shared
 * header of two strings and two ids, and then reads its own fields in strict wire order. Counts
 * that size arrays pass through checkCount, and key/value sections land in SparseArray,
 * SparseIntArray or TreeMap holders such as ChInfoKeyVal and SessUInfoKeyVal, whose getters supply
 * a fallback for absent keys. getMessageIdByEventId converts an evtType constant into its message
 * id and returns 0 for types it does not list.
 */
package com.bratevik.outlet;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.bratevik.base.ProtoEvent;
import com.bratevik.base.ProtoPacket;
import com.bratevik.utils.IntegerUtil;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Sess Service 事件类
 */
public class SessEvent {

    /**
     * 事件类型定义 ，注意如果修改这个类，记得在getMessageIdByEventId 中添加
     */
    public static class evtType {
        /**
         * These values are what eventType() returns. Most sit in 10001–10066, but this one and the
         * two others below 100 (41 and 39) are small. Any constant used as a case in
         * getMessageIdByEventId must differ from the others used there, because duplicate case
         * labels do not compile.
         */
        static public final int MSG_CHANNEL_ONTEXT = 3;
        static public final int EVENT_JOIN_RES = 10001;
        static public final int EVENT_SESS_MIC = 10002;
        static public final int EVENT_MEDIA_PROXY_INFO = 10003;  // 语音
        static public final int EVENT_VIDEO_PROXY_INFO = 10004;
        static public final int EVENT_SESS_STATUS = 10005;
        static public final int EVENT_ONLINE_STAT = 10006;
        static public final int EVENT_APP_ADD = 10007;
        static public final int EVENT_APP_DEL = 10008;
        static public final int EVENT_OPEN_VIDEO = 10009;
        static public final int EVENT_SET_APPID = 10010;
        static public final int EVENT_CHINFO_KEY_VAL = 10011;
        static public final int EVENT_USERINFO = 10012;
        static public final int EVENT_USERINFO_PAGE = 10013;
        static public final int EVENT_TUOREN = 10014;
        static public final int EVENT_SUBCHINFO_KEY_VAL = 10015;
        static public final int EVENT_SESS_KICKOFF = 10016;
        static public final int EVENT_SESS_MULTI_KICK = 10017;
        static public final int EVENT_SESS_MULTI_KICK_NTF = 10018;
        static public final int EVENT_USERINFO_CHANGED = 10032;

        static public final int EVENT_UPDATE_CHANEL_MEMBER = 10044;
        static public final int EVENT_CHANEL_ROLERS = 10045;
        static public final int EVENT_ONE_CHAT = 10046;
        static public final int EVENT_ONE_CHAT_AUTH = 10047;
        static public final int EVENT_ADMIN_LIST = 10048;
        static public final int EVENT_UPDATE_CHANNEL_INFO_FAIL = 10049;
        static public final int EVENT_KICK_TO_SUBCHANNEL = 10050;
        static public final int EVENT_KICK_OFF_CHANNEL = 10051;
        static public final int EVENT_REQUEST_OPERATE_RES = 10052;
        static public final int EVENT_RECV_IMG = 10053;
        static public final int EVENT_PUSH_ONLINE_USER = 10054;
        static public final int EVENT_ADD_SUBCHANNEL = 10055;
        static public final int EVENT_REMOVE_SUBCHANNEL = 10056;
        static public final int EVENT_PUSH_CHANNEL_ADMIN = 10057;
        static public final int EVENT_SUBCH_ADMIN_LIST = 10058;
        static public final int EVENT_SUBCH_DISABLE_INFO = 10059;
        static public final int EVENT_GET_USER_PERM_RES = 10060;
        static public final int EVENT_UPDATE_USER_PERM = 10061;
        static public final int EVENT_COMMON_AUTH_UNICAST = 10062;
        static public final int EVENT_SET_KEY_ACTIVE = 10063;
        static public final int EVENT_SET_ROOM_KEY_ACTIVE = 10064;
        static public final int EVENT_PUSH_SUBCHANNEL_USER = 10065;
        static public final int EVENT_BRO_APPLY_GUILD = 10066;
        static public final int MSG_TEXT_CHAT_SVC_RESULT_RES = 10030;

        static public final int EVENT_DISABLE_VOICE_TEXT = 10041;
        static public final int MSG_HISTORY_TEXT_CHAT_RES = 41;
        static public final int EVENT_RAW_PROTO_PACKET = 10031;
        static public final int EVENT_USER_CHAT_CTRL = 10040;
        static public final int EVENT_SET_USER_SPEAKABLE = 10043;
        static public final int EVENT_SET_CHANNEL_TEXT = 10042;
        static public final int MSG_CHANNEL_CHANGEFOLDER = 39;
    }

    /**
     * For most 100xx events the message id is the event id plus 10000, so 10044 gives 20044. The
     * exceptions are MSG_CHANNEL_ONTEXT (3 gives 20003), MSG_CHANNEL_CHANGEFOLDER (39 gives
     * 20039), MSG_HISTORY_TEXT_CHAT_RES (41 gives 20067) and EVENT_RAW_PROTO_PACKET (10031 gives
     * 20068). Seven types have no case and fall to the default: EVENT_MEDIA_PROXY_INFO,
     * EVENT_VIDEO_PROXY_INFO, EVENT_SESS_STATUS, EVENT_APP_ADD, EVENT_APP_DEL, EVENT_OPEN_VIDEO
     * and EVENT_SET_APPID. They return 0, as does any value outside evtType.
     */
    public static int getMessageIdByEventId(int evtype) {
        // 0 is what comes back for every type not matched below, so a caller cannot tell an
        // unknown type from a listed type that has no case.
        int messageId = 0;
        switch (evtype) {
            case evtType.EVENT_JOIN_RES:
                messageId = 20001;
                break;
            case evtType.EVENT_SESS_MIC:
                messageId = 20002;
                break;
            case evtType.EVENT_ONLINE_STAT:
                messageId = 20006;
                break;
            case evtType.EVENT_CHINFO_KEY_VAL:
                messageId = 20011;
                break;
            case evtType.EVENT_USERINFO:
                messageId = 20012;
                break;
            case evtType.EVENT_USERINFO_PAGE:
                messageId = 20013;
                break;
            case evtType.EVENT_TUOREN:
                messageId = 20014;
                break;
            case evtType.EVENT_SUBCHINFO_KEY_VAL:
                messageId = 20015;
                break;
            case evtType.EVENT_SESS_KICKOFF:
                messageId = 20016;
                break;
            case evtType.EVENT_SESS_MULTI_KICK:
                messageId = 20017;
                break;
            case evtType.EVENT_SESS_MULTI_KICK_NTF:
                messageId = 20018;
                break;
            case evtType.EVENT_USERINFO_CHANGED:
                messageId = 20032;
                break;
            case evtType.EVENT_UPDATE_CHANEL_MEMBER:
                messageId = 20044;
                break;
            case evtType.EVENT_CHANEL_ROLERS:
                messageId = 20045;
                break;
            case evtType.EVENT_ONE_CHAT:
                messageId = 20046;
                break;
            case evtType.EVENT_ONE_CHAT_AUTH:
                messageId = 20047;
                break;
            case evtType.EVENT_ADMIN_LIST:
                messageId = 20048;
                break;
            case evtType.EVENT_KICK_TO_SUBCHANNEL:
                messageId = 20050;
                break;
            case evtType.EVENT_KICK_OFF_CHANNEL:
                messageId = 20051;
                break;
            case evtType.EVENT_RECV_IMG:
                messageId = 20053;
                break;
            case evtType.EVENT_PUSH_ONLINE_USER:
                messageId = 20054;
                break;
            case evtType.EVENT_ADD_SUBCHANNEL:
                messageId = 20055;
                break;
            case evtType.EVENT_REMOVE_SUBCHANNEL:
                messageId = 20056;
                break;
            case evtType.EVENT_PUSH_CHANNEL_ADMIN:
                messageId = 20057;
                break;
            case evtType.EVENT_SUBCH_ADMIN_LIST:
                messageId = 20058;
                break;
            case evtType.EVENT_SUBCH_DISABLE_INFO:
                messageId = 20059;
                break;
            case evtType.EVENT_GET_USER_PERM_RES:
                messageId = 20060;
                break;
            case evtType.EVENT_UPDATE_USER_PERM:
                messageId = 20061;
                break;
            case evtType.EVENT_COMMON_AUTH_UNICAST:
                messageId = 20062;
                break;
            case evtType.EVENT_SET_KEY_ACTIVE:
                messageId = 20063;
                break;
            case evtType.EVENT_SET_ROOM_KEY_ACTIVE:
                messageId = 20064;
                break;
            case evtType.EVENT_PUSH_SUBCHANNEL_USER:
                messageId = 20065;
                break;
            case evtType.EVENT_BRO_APPLY_GUILD:
                messageId = 20066;
                break;
            case evtType.MSG_TEXT_CHAT_SVC_RESULT_RES:
                messageId = 20030;
                break;
            case evtType.EVENT_DISABLE_VOICE_TEXT:
                messageId = 20041;
                break;
            // The history response breaks the plus-10000 pattern: its event id is 41 but it maps
            // to 20067, not 20041.
            case evtType.MSG_HISTORY_TEXT_CHAT_RES:
                messageId = 20067;
                break;
            case evtType.EVENT_REQUEST_OPERATE_RES:
                messageId = 20052;
                break;
            // The raw packet event, 10031, maps to 20068 rather than 20031.
            case evtType.EVENT_RAW_PROTO_PACKET:
                messageId = 20068;
                break;
            case evtType.EVENT_USER_CHAT_CTRL:
                messageId = 20040;
                break;
            case evtType.EVENT_SET_USER_SPEAKABLE:
                messageId = 20043;
                break;
            case evtType.EVENT_SET_CHANNEL_TEXT:
                messageId = 20042;
                break;
            case evtType.EVENT_UPDATE_CHANNEL_INFO_FAIL:
                messageId = 20049;
                break;

            // The two small event ids map to 20000 plus their value, so 3 becomes 20003 and 39
            // becomes 20039.
            case evtType.MSG_CHANNEL_ONTEXT:
                messageId = 20003;
                break;
            case evtType.MSG_CHANNEL_CHANGEFOLDER:
                messageId = 20039;
                break;
            default:
                break;
        }
        return messageId;
    }

    /**
     * Throws BufferUnderflowException for a negative count, a null packet, or a count larger than
     * the whole packet's byte length, before any array is allocated from it. Each counted element
     * consumes at least one byte, so a genuine count cannot exceed data.length. For a 120-byte
     * packet, a count of 500 is rejected while 30 passes. The count is returned unchanged so the
     * check can wrap the popInt call inline.
     */
    private static int checkCount(int count, byte[] data) {
        if (count < 0 || data == null || count > data.length) {
            throw new BufferUnderflowException();
        }
        return count;
    }


    /**
     * Join result: a success flag, an error id, three ids and an error text, read in that order
     * after the shared header.
     */
    public static class ETSessJoinRes extends ETSessBase {

        /**
         * Each event constructor sets mEvtType, and eventType() returns only that field, so a
         * subclass without this assignment reports 0.
         */
        public ETSessJoinRes() {
            this.mEvtType = evtType.EVENT_JOIN_RES;
        }

        public boolean mSuccess;
        public int mErrId;
        public long mRootSid;
        public long mAsid;
        public long mSubSid;
        public String mErrInfo;

        public void unmarshall(byte[] data) {
            // super.unmarshall must run first. It consumes the ProtoEvent data and the shared
            // ETSessBase header, leaving the read position at this event's first field. Reading
            // anything before it would shift every later field.
            super.unmarshall(data);
            mSuccess = popBool();
            mErrId = popInt();
            // mAsid is read between the root and sub ids even though toString leaves it out.
            // Skipping the read would misalign mSubSid and the error text.
            mRootSid = popInt2Long();
            mAsid = popInt2Long();
            mSubSid = popInt2Long();
            // The error text is read with popString16UTF8, the same reader the base header uses
            // for its two strings.
            mErrInfo = popString16UTF8();
        }

        @Override
        public String toString() {
            return "ETSessJoinRes suc:" + mSuccess + ", errId:" + mErrId
                    + ", rootSid:" + mRootSid + ", subSid:" + mSubSid
                    + ", errInfo:" + mErrInfo;
        }
    }


    /**
     * Media proxy list: a counted list of endpoints followed by two retry settings.
     */
    public static class ETSessMediaProxyInfo extends ETSessBase {

        public ETSessMediaProxyInfo() {
            this.mEvtType = evtType.EVENT_MEDIA_PROXY_INFO;
        }

        /**
         * One IPInfo per wire entry, in wire order. It is an empty array when the count is 0.
         */
        public IPInfo[] mMediaInfo;
        public int mRetryTyep;
        public short mRetryFreq;


        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            // Each entry is an int address and two short arrays. The count is therefore bounded by
            // checkCount before it sizes the array, so an inflated count throws instead of
            // allocating.
            int size = checkCount(popInt(), data);
            mMediaInfo = new IPInfo[size];
            for (int i = 0; i < size; ++i) {
                mMediaInfo[i] = new IPInfo();
                mMediaInfo[i].ip = popInt();
                mMediaInfo[i].tcpPorts = popShortArray();
                mMediaInfo[i].udpPorts = popShortArray();
            }
            // The retry type is a 4-byte popInt here but a single popByte in ETSessVideoProxyInfo,
            // so the two layouts cannot share a reader.
            mRetryTyep = popInt();
            mRetryFreq = popShort();
        }

        @Override
        public String toString() {
            return "ETSessMediaProxyInfo suc:";
        }
    }


    /**
     * One proxy endpoint: the address as the raw int popInt returned, and separate TCP and UDP
     * port lists. Ports are Java shorts, so a port above 32767 can only appear as a negative
     * value; masking with 0xFFFF recovers the 0–65535 range.
     */
    public static class IPInfo {
        public int ip;
        public short[] tcpPorts;
        public short[] udpPorts;
    }

    /**
     * Video proxy info: an app id, the same endpoint list as the media event, a byte-keyed config
     * map, and then a one-byte retry type and a short retry frequency.
     */
    public static class ETSessVideoProxyInfo extends ETSessBase {

        public ETSessVideoProxyInfo() {
            this.mEvtType = evtType.EVENT_VIDEO_PROXY_INFO;
        }

        /**
         * The app id is the first field after the shared header, before the endpoint count.
         */
        public int appId;

        public IPInfo[] mVideoInfo;

        /**
         * Keyed by a one-byte config id. SparseIntArray.put replaces an earlier value for a
         * repeated key, so the last pair in the packet wins.
         */
        public SparseIntArray configs;

        public byte mRetryTyep;

        public short mRetryFreq;

        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            appId = popInt();

            int size = checkCount(popInt(), data);
            mVideoInfo = new IPInfo[size];
            for (int i = 0; i < size; ++i) {
                mVideoInfo[i] = new IPInfo();

                mVideoInfo[i].ip = popInt();
                mVideoInfo[i].tcpPorts = popShortArray();
                mVideoInfo[i].udpPorts = popShortArray();
            }

            // This count only drives a loop and sizes no array, so it is not passed to checkCount.
            // A negative value skips the loop entirely.
            int csize = popInt();
            configs = new SparseIntArray();
            for (int i = 0; i < csize; ++i) {
                // Widening the byte to an int key sign-extends it, so a wire key of 0x80 is stored
                // under -128.
                byte key = popByte();
                int val = popInt();
                configs.put(key, val);
            }

            // The two retry fields come after the config map and can only be read once the map has
            // been fully consumed.
            mRetryTyep = popByte();
            mRetryFreq = popShort();
        }

        @Override
        public String toString() {
            return "ETSessMediaProxyInfo suc:";
        }
    }

    /**
     * Online counts: a total, then int-counted pairs of sub-channel id and user count.
     */
    public static class ETSessOnlineCount extends ETSessBase {

        public ETSessOnlineCount() {
            this.mEvtType = evtType.EVENT_ONLINE_STAT;
        }

        public boolean mSuccess;
        public int mErrId;
        public int mTotalCnt;
        /**
         * The TreeMap keeps sub-channel ids ascending, which gives toString a stable order, and a
         * repeated id overwrites its earlier count. The map is created once per instance and never
         * cleared, so decoding two packets into one object merges their entries.
         */
        public TreeMap<Long, Integer> mSidAndOnLineCntArray = new TreeMap<Long, Integer>();  //子频道的在线人数

        @Override
        public String toString() {
            StringBuilder result = new StringBuilder();
            result.append("OnLineCountAck mSuccess:" + mSuccess + ", mErrId:" + mErrId);
            if (mSidAndOnLineCntArray != null) {
                result.append(", mSidAndOnLineCntArray: ");
                for (Map.Entry<Long, Integer> info : mSidAndOnLineCntArray.entrySet()) {
                    result.append(info.getKey() + ":" + info.getValue() + " ");
                }
            }

            return result.toString();
        }

        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            // mSuccess is set true on every decode. The packet carries no success flag or error
            // id, so mErrId keeps its default of 0.
            mSuccess = true;
            // The total is read before the per-channel pairs and is not checked against their sum.
            mTotalCnt = popInt();
            int nCount = popInt();
            for (int i = 0; i < nCount; i++) {
                long sid = popInt2Long();
                int cnt = popInt();
                mSidAndOnLineCntArray.put(sid, cnt);
            }
        }

    }

    /**
     * Carries only an app id list read with popIntArray after the header. ETAppDel uses the
     * identical layout and differs only in its event type.
     */
    public static class ETAppAdd extends ETSessBase {
        public int[] mAppIds;

        public ETAppAdd() {
            this.mEvtType = evtType.EVENT_APP_ADD;
        }

        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            mAppIds = popIntArray();
        }
    }

    /**
     * Same body as ETAppAdd, reported under EVENT_APP_DEL.
     */
    public static class ETAppDel extends ETSessBase {
        public int[] mAppIds;

        public ETAppDel() {
            this.mEvtType = evtType.EVENT_APP_DEL;
        }

        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            mAppIds = popIntArray();
        }
    }

    /**
     * 基类
     */
    public static class ETSessBase extends ProtoEvent {
        /**
         * Assigned by each subclass constructor and returned by eventType(). These fields are
         * package-private, so code outside this package reads them only through the getters below.
         */
        int mEvtType;
        /**
         * mContext and mOpentracingContext are the first two values of the shared header, in that
         * order, both read with popString16UTF8.
         */
        String mContext;
        String mOpentracingContext;
        /**
         * These two ids end the shared header and are exposed through getTopSid and getASid. They
         * come from the header, not from any id a subclass reads later.
         */
        long sessEventTopSid;
        long sessEventASid;

        @Override
        public int eventType() {
            return mEvtType;
        }

        @Override
        public int modType() {
            // No subclass in this file overrides modType(), so every event here reports 1.
            return 1;
        }

        public String getCtx() {
            return mContext;
        }

        public String getmOpentracingContext() {
            return mOpentracingContext;
        }

        public long getTopSid() {
            return sessEventTopSid;
        }

        public long getASid() {
            return sessEventASid;
        }

        /**
         * Defines the header every Sess event starts with: ProtoEvent's own unmarshall, then two
         * strings, then two ids. Subclasses call this first and continue from the position it
         * leaves, so adding or reordering a read here changes the layout of every event below.
         */
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            mContext = popString16UTF8();
            mOpentracingContext = popString16UTF8();
            sessEventTopSid = popInt2Long();
            sessEventASid = popInt2Long();
        }

    }

    /**
     * kickType carries one of the four constants here, 0 through 3, matching the field comment
     * below.
     */
    public static class ETSessKickoff extends ETSessBase {
        public static final int KICK_OFF = 0;
        public static final int BAN_ID = 1; ///<  ban当前uid
        public static final int BAN_IP = 2;
        public static final int BAN_PC = 3;  //< ban PC

        public ETSessKickoff() {
            this.mEvtType = evtType.EVENT_SESS_KICKOFF;
        }

        public long uid;
        public long sid;
        public long admin;
        public long toCh;  //< 拉到哪里
        public int secs;
        public int kickType;  //< 0 kick off   1 kick account  2 kick ip   3 kick pc
        public byte[] reason; //< 拉人理由

        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            // Four ids are read, then seconds and kick type, then the reason bytes. Each field
            // depends on the previous read for its position.
            uid = popInt2Long();
            sid = popInt2Long();
            admin = popInt2Long();
            toCh = popInt2Long();
            secs = popInt();
            kickType = popInt();
            // The reason stays raw bytes; this class applies no text encoding to it.
            reason = popBytes();
        }
    }

    /**
     * Multi-kick: a channel id followed by an opaque kick context kept as raw bytes.
     */
    public static class ETSessMultiKick extends ETSessBase {
        public long mSid;
        public byte[] mKickContext;

        public ETSessMultiKick() {
            this.mEvtType = evtType.EVENT_SESS_MULTI_KICK;
        }

        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            mSid = popInt2Long();
            mKickContext = popBytes();
        }
    }

    /**
     * Multi-kick notice with user, channel and destination ids plus raw reason bytes.
     */
    public static class ETSessMultiKickNtf extends ETSessBase {
        public long mUid;
        public long mSid;
        public byte[] mReason;
        public long mToCh;

        public ETSessMultiKickNtf() {
            this.mEvtType = evtType.EVENT_SESS_MULTI_KICK_NTF;
        }

        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            mUid = popInt2Long();
            mSid = popInt2Long();
            // mToCh is read before mReason, the reverse of the field declaration order. The wire
            // order is the one that matters.
            mToCh = popInt2Long();
            mReason = popBytes();
        }
    }


    /**
     * One channel's byte-valued properties keyed by the CHINFO_* codes. The event readers below
     * fill strVal directly instead of using a constructor.
     */
    public static class ChInfoKeyVal {
        /**
         * 频道信息字段定义
         */
        public static final int CHINFO_NAME = 0x0100;
        public static final int CHINFO_SID = 0x0101;
        public static final int CHINFO_HASPASSWD = 0x0112;
        public static final int CHINFO_STYLE = 0x0113;
        public static final int CHINFO_PID = 0x0106;


        // figid频道信息
        public static final int CHINFO_CHANNEL_ORDER = 0x0122;          ///< 频道排序信息 param: R_ChannelOrder
        // 频道logo地址
        public static final int CHINFO_LOGO_URL = 0x0124;         ///< logo地址 频道VIP表情地址  相对地址 参数：R_ChannelLogoUrl
        public static final int CHINFO_TEMPLATE_ID = 0x2004;      ///< Figid模版ID 											  参数：R_ChannelTemplate

        /**
         * SIT 即 站点信息 伪频道
         */
        public static final int CHINFO_SIT_JIEDAI = 0x0125;       ///< 站点信息命令字

        /**
         * Source of the fallback bytes that getStrVal returns when a key is absent.
         */
        public static final String INVALID_VALUE = "";
        /**
         * Stays null until an unmarshall assigns it, so calling getStrVal on a freshly built
         * holder throws NullPointerException.
         */
        public SparseArray<byte[]> strVal;

        public byte[] getStrVal(int key) {
            // SparseArray.get with a default returns the fallback when the key is missing.
            // String.getBytes builds a new array on each call, so a caller can change the returned
            // fallback without affecting later lookups.
            return strVal.get(key, INVALID_VALUE.getBytes());
        }

    }

    /**
     * Reads a checked count of channel property sets. Each set is an int count followed by that
     * many pairs of an int key and a popBytes value.
     */
    public static class ETGetChInfoKeyVal extends ETSessBase {
        public ETGetChInfoKeyVal() {
            this.mEvtType = evtType.EVENT_CHINFO_KEY_VAL;
        }

        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            int chinfoSize = checkCount(popInt(), data);
            chInfos = new ChInfoKeyVal[chinfoSize];
            for (int i = 0; i < chinfoSize; i++) {
                chInfos[i] = new ChInfoKeyVal();
                // The inner count sizes no array and is not bounded by checkCount. A zero or
                // negative value reads no pairs.
                int strValSize = popInt();
                chInfos[i].strVal = new SparseArray<byte[]>();
                for (int j = 0; j < strValSize; j++) {
                    int key = popInt();
                    byte[] byres = popBytes();
                    // A null value is dropped rather than stored, so getStrVal treats it the same
                    // as an absent key and returns the fallback.
                    if (byres != null) {
                        chInfos[i].strVal.put(key, byres);
                    }
                }
            }
        }

        /**
         * Null until unmarshall runs; afterwards it holds one ChInfoKeyVal per set, in wire order.
         */
        public ChInfoKeyVal[] chInfos;
    }

    /**
     * Same layout and decoding as ETGetChInfoKeyVal, reported under the sub-channel event type.
     */
    public static class ETGetSubChInfoKeyVal extends ETSessBase {

        public ETGetSubChInfoKeyVal() {
            this.mEvtType = evtType.EVENT_SUBCHINFO_KEY_VAL;
        }

        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            int chinfoSize = checkCount(popInt(), data);
            chInfos = new ChInfoKeyVal[chinfoSize];
            for (int i = 0; i < chinfoSize; i++) {
                chInfos[i] = new ChInfoKeyVal();
                int strValSize = popInt();
                chInfos[i].strVal = new SparseArray<byte[]>();
                for (int j = 0; j < strValSize; j++) {
                    int key = popInt();
                    byte[] byres = popBytes();
                    if (byres != null) {
                        chInfos[i].strVal.put(key, byres);
                    }
                }
            }
        }

        public ChInfoKeyVal[] chInfos;
    }


    /**
     * Channel-info update result: two ids, a result code compared against the RES_* constants, the
     * updater id, then a counted property map.
     */
    public static class EUpdateChInfo extends ETSessBase {
        public static final int RES_SUCCESS = 200;
        public static final int RES_MODIFY_LOGO_FAIL = 601;     //< 修改logo地址失败
        public static final int RES_UNKNOWN = 500;                               //< 未知错误

        public EUpdateChInfo() {
            // Registered under EVENT_UPDATE_CHANNEL_INFO_FAIL, which getMessageIdByEventId maps to
            // 20049.
            this.mEvtType = evtType.EVENT_UPDATE_CHANNEL_INFO_FAIL;
        }

        public long mTopSid;
        public long mSubSid;
        public int mResCode;
        public long mUpdator;    // 修改者
        /**
         * Allocated with the instance and never cleared, so reusing one object for a second packet
         * keeps the first packet's properties.
         */
        public SparseArray<byte[]> mProps = new SparseArray<byte[]>();


        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            mTopSid = popInt2Long();
            mSubSid = popInt2Long();
            mResCode = popInt();
            mUpdator = popInt2Long();

            int propCount = popInt();

            for (int i = 0; i < propCount; ++i) {
                // Property keys are read as shorts here, unlike the int keys elsewhere in this
                // file. Widening sign-extends them, so a wire key at or above 0x8000 is stored
                // under a negative int.
                int key = popShort();
                byte[] value = popBytes();
                // Null values are skipped, as in the other property readers that check for them.
                if (value != null) {
                    mProps.put(key, value);
                }
            }
        }
    }

    /**
     * Operation result: three ids, a result code from the OPERATOR_* constants, a counted property
     * map, then the operation type and subtype.
     */
    public static class ERequestOperRes extends ETSessBase {
        public static final int OPERATOR_SUCCESS = 0;
        public static final int OPERATOR_OVER_TIMES = 1;        //< 操作过于频繁
        public static final int OPERATOR_FROM_USER_NOEXIST = 2; //< 操作请求的目标用户不存在
        public static final int OPERATOR_TO_USER_NOEXIST = 3;  //< 操作回复的目标用户不存在 用于接口多条回复
        public static final int OPERATOR_CHAN_NOEXIST = 4;     //< 操作目标频道不存在
        public static final int OPERATOR_SUBCHAN_NOEXIST = 5;  //< 操作目标子频道不存在
        public static final int OPERATOR_PARAM_ERROR = 6;      //< src 源参数错误
        public static final int OPERATOR_NO_PERMISSION = 7;     //< 权限不足
        public static final int OPERATOR_DB_ERROR = 8;          //< 后台错误
        public static final int OPERATOR_VP_UPATE_ERROR = 12;   //< vp更新错误
        public static final int OPERATOR_REAL_NAME_REGISTER_LIMIT = 13; //<实名认证未通过用户
        public static final int OPERATOR_ANON_LIMIT = 14; //< 匿名用户

        public ERequestOperRes() {
            this.mEvtType = evtType.EVENT_REQUEST_OPERATE_RES;
        }

        public long mTopSid;
        public long mUid;
        public long mSubSid;
        public int mResCode;
        public int mOperType;
        public int mSubOperType;
        /**
         * Created with the instance and added to on each decode without being cleared.
         */
        public SparseArray<byte[]> mProps = new SparseArray<byte[]>();


        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            mTopSid = popInt2Long();
            mUid = popInt2Long();
            mSubSid = popInt2Long();
            mResCode = popInt();

            int propCount = popInt();

            for (int i = 0; i < propCount; ++i) {
                int key = popInt();
                byte[] value = popBytes();

                // Every value is stored exactly as popBytes returned it, with no null filter.
                // mProps.get can therefore return null for a key that was present on the wire.
                mProps.put(key, value);
            }

            // The operation type and subtype follow the variable-length property list, so they can
            // only be read after every pair has been consumed.
            mOperType = popInt();
            mSubOperType = popInt();
        }
    }

    /**
     * Image delivery: three ids, a 64-bit sequence, two reserved ints, and the raw image bytes.
     */
    public static class ERecvImg extends ETSessBase {
        public long mTopSid;
        public long mExecutor;
        public long mSubSid;
        public long mUniqueSeq;
        public int mReserve1;
        public int mReserve2;
        public byte[] mData;

        public ERecvImg() {
            this.mEvtType = evtType.EVENT_RECV_IMG;
        }

        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            mTopSid = popInt2Long();
            mExecutor = popInt2Long();
            mSubSid = popInt2Long();
            // The sequence is this event's only 64-bit field, read with popInt64 instead of
            // popInt2Long.
            mUniqueSeq = popInt64();
            // Both reserved ints must still be read so that the data bytes that follow start at
            // the correct position.
            mReserve1 = popInt();
            mReserve2 = popInt();
            mData = popBytes();
        }
    }

    /**
     * One user's properties, split into int values (intVal) and byte-array values (strVal) keyed
     * by the UINFO_* codes. Every user-list event below fills both maps directly, so both are null
     * on a new instance.
     */
    public static class SessUInfoKeyVal {
        public static final int UINFO_UID = 0x0001;
        public static final int UINFO_YYID = 0x0002;
        public static final int UINFO_SEX = 0x0003;
        public static final int UINFO_TOPSID = 0x0004;
        public static final int UINFO_SUBSID = 0x0005;
        public static final int UINFO_NICK = 0x0064;
        public static final int UINFO_SIGN = 0x0065;
        public static final int UINFO_UDB = 0x0066;
        public static final int UINFO_COOKIE = 0x0067;

        public static final int UINFO_PASSPORT = 0x0068;  // 账号
        public static final int UINFO_EXT = 0x0069;  // 用户标志位信息
        public static final int UINFO_ROLE = 0x006a;   // 角色信息

        public static final int UINFO_VIP = 0x006b;  // vip信息

        /**
         * getIntVal returns this for a missing key, so a stored value of -1 cannot be told apart
         * from an absent one.
         */
        public static final int UINFO_INVALID_VALUE = -1;
        public static final String UINFO_INVALID_STR = "";
        public SparseIntArray intVal;
        public SparseArray<byte[]> strVal;

        public int getIntVal(int key) {
            return intVal.get(key, UINFO_INVALID_VALUE);
        }

        public byte[] getStrVal(int key) {
            return strVal.get(key, UINFO_INVALID_STR.getBytes());
        }

        /**
         * Looks up UINFO_UID with -1 as the fallback and passes the int to
         * IntegerUtil.getUnsignedInt. getTopSid and getSubSid follow the same pattern with their
         * own keys, so a missing key feeds -1 into that conversion.
         */
        public long getUid() {
            return IntegerUtil.getUnsignedInt(intVal.get(UINFO_UID, UINFO_INVALID_VALUE));
        }

        public long getTopSid() {
            return IntegerUtil.getUnsignedInt(intVal.get(UINFO_TOPSID, UINFO_INVALID_VALUE));
        }

        public long getSubSid() {
            return IntegerUtil.getUnsignedInt(intVal.get(UINFO_SUBSID, UINFO_INVALID_VALUE));
        }

        /**
         * 从 UINFO_ROLE 信息中解析出来
         */
        public List<SubChannelRoler> getRoler() {
            // Parses the UINFO_ROLE bytes as little-endian: a 4-byte count, then records of a
            // 4-byte sub-channel id and a 2-byte role. For example, 10 bytes holding count 1, id 5
            // and role 200 give one SubChannelRoler with mSubSid 5 and mRoler 200.
            List<SubChannelRoler> vRoler = new ArrayList<SubChannelRoler>();
            byte[] roler = strVal.get(UINFO_ROLE, UINFO_INVALID_STR.getBytes());

            // A null array, or one shorter than the 4-byte count, yields an empty list instead of
            // an exception.
            if (roler == null
                    || roler.length < 4) {
                return vRoler;
            }

            ByteBuffer byteBuffer = ByteBuffer.wrap(roler);
            // ByteBuffer reads big-endian by default, so the order must be set before the first
            // getInt or every number comes out byte-swapped.
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

            int count = byteBuffer.getInt();

            // The loop stops at the declared count or when fewer than 6 bytes remain, whichever
            // comes first. A count of 3 over 12 record bytes returns 2 records, a negative count
            // returns none, and no read can run past the buffer.
            for (int i = 0; i < count && byteBuffer.remaining() >= 6; ++i) {
                SubChannelRoler subRoler = new SubChannelRoler();
                subRoler.mSubSid = IntegerUtil.getUnsignedInt(byteBuffer.getInt());
                // getShort is signed, so role values from 0x8000 upward become negative ints in
                // mRoler.
                subRoler.mRoler = byteBuffer.getShort();

                vRoler.add(subRoler);
            }

            return vRoler;
        }
    }

    /**
     * Reads a checked count of users. Each user is an int count of int key/value pairs followed by
     * an int count of int key/byte-array pairs. The same per-user layout repeats in the page,
     * disable, key-active and push events below.
     */
    public static class ETSessUInfo extends ETSessBase {
        public ETSessUInfo() {
            this.mEvtType = evtType.EVENT_USERINFO;
        }

        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            int infoSize = checkCount(popInt(), data);
            uinfos = new SessUInfoKeyVal[infoSize];
            for (int i = 0; i < infoSize; i++) {
                uinfos[i] = new SessUInfoKeyVal();
                int intValSize = popInt();
                uinfos[i].intVal = new SparseIntArray();
                for (int j = 0; j < intValSize; j++) {
                    int key = popInt();
                    int val = popInt();
                    // A repeated key within one user overwrites the earlier value in intVal.
                    uinfos[i].intVal.put(key, val);
                }
                int strValSize = popInt();
                uinfos[i].strVal = new SparseArray<byte[]>();
                for (int j = 0; j < strValSize; j++) {
                    int key = popInt();
                    byte[] byres = popBytes();
                    if (byres != null) {
                        uinfos[i].strVal.put(key, byres);
                    }
                }
            }
        }

        public SessUInfoKeyVal[] uinfos;
    }

    public static class ETSessUInfoPage extends ETSessBase {
        public ETSessUInfoPage() {
            this.mEvtType = evtType.EVENT_USERINFO_PAGE;
        }

        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            // The sub-channel id and the page position precede the user list; the list itself uses
            // the same per-user layout as ETSessUInfo.
            subSid = popInt2Long();
            pos = popInt();

            int infoSize = checkCount(popInt(), data);
            uinfos = new SessUInfoKeyVal[infoSize];
            for (int i = 0; i < infoSize; i++) {
                uinfos[i] = new SessUInfoKeyVal();
                int intValSize = popInt();
                uinfos[i].intVal = new SparseIntArray();
                for (int j = 0; j < intValSize; j++) {
                    int key = popInt();
                    int val = popInt();
                    uinfos[i].intVal.put(key, val);
                }
                int strValSize = popInt();
                uinfos[i].strVal = new SparseArray<byte[]>();
                for (int j = 0; j < strValSize; j++) {
                    int key = popInt();
                    byte[] byres = popBytes();
                    if (byres != null) {
                        uinfos[i].strVal.put(key, byres);
                    }
                }
            }
        }


        public long subSid;
        public int pos;
        public SessUInfoKeyVal[] uinfos;
    }


    /**
     * Three ids read in the order uid, admin, pid after the header.
     */
    public static class ETSessTuoRen extends ETSessBase {
        public ETSessTuoRen() {
            this.mEvtType = evtType.EVENT_TUOREN;
        }

        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            uid = popInt2Long();
            admin = popInt2Long();
            pid = popInt2Long();
        }

        public long uid;
        public long admin;
        public long pid;
    }

    /**
     * Profile change: a user id, a gender int, then nick and sign bytes.
     */
    public static class ETSessPInfoChanged extends ETSessBase {
        public ETSessPInfoChanged() {
            this.mEvtType = evtType.EVENT_USERINFO_CHANGED;
        }

        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            uid = popInt2Long();
            gender = popInt();
            // nick and sign stay raw bytes; unlike ETSessOnText, this class picks no charset for
            // them.
            nick = popBytes();
            sign = popBytes();
        }

        public long uid;
        public int gender;
        public byte[] nick;
        public byte[] sign;
    }

    /**
     * Pairs a sub-channel id with a role value. It is filled both by ETSessChannelRolers and by
     * SessUInfoKeyVal.getRoler.
     */
    public static class SubChannelRoler {
        public long mSubSid;
        public int mRoler;
    }

    public static class ETSessChannelRolers extends ETSessBase {
        public ETSessChannelRolers() {
            this.mEvtType = evtType.EVENT_CHANEL_ROLERS;
        }

        public long mTopSid;
        public long mUid;
        /**
         * Appended to on each decode and never cleared, so one instance should decode only one
         * packet.
         */
        public List<SubChannelRoler> mRolers = new ArrayList<SubChannelRoler>();

        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            mTopSid = popInt2Long();
            mUid = popInt2Long();

            int count = popInt();
            for (int i = 0; i < count; ++i) {
                SubChannelRoler roler = new SubChannelRoler();
                roler.mSubSid = popInt2Long();
                // Here the role arrives as a 4-byte int, whereas getRoler reads it from a 2-byte
                // short.
                roler.mRoler = popInt();
                mRolers.add(roler);
            }
        }
    }

    /**
     * mOp takes one of the OP_* constants 0–3; the other fields are ids read in declaration order,
     * then mRoler.
     */
    public static class ETSessUpdateChanelMember extends ETSessBase {
        public static final int OP_NULOP = 0;
        public static final int OP_ADD = 1;
        public static final int OP_REMOVE = 2;
        public static final int OP_CHANGE = 3;

        public ETSessUpdateChanelMember() {
            this.mEvtType = evtType.EVENT_UPDATE_CHANEL_MEMBER;
        }

        public long mTopSid;
        public long mSubSid;
        public long mAdmin;
        public long mUid;
        public int mOp;
        public int mRoler;

        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            mTopSid = popInt2Long();
            mSubSid = popInt2Long();
            mAdmin = popInt2Long();
            mUid = popInt2Long();
            mOp = popInt();
            mRoler = popInt();
        }
    }

    /**
     * mSet sits between the top id and the admin id in the wire order, and the uid list comes last
     * via popIntArray2Long.
     */
    public static class ETSessSetUserSpeakable extends ETSessBase {
        public ETSessSetUserSpeakable() {
            this.mEvtType = evtType.EVENT_SET_USER_SPEAKABLE;
        }

        public long mTopSid;
        public boolean mSet;
        public long mAdmin;
        public long mSubSid;
        public long[] mUids;

        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            mTopSid = popInt2Long();
            mSet = popBool();
            mAdmin = popInt2Long();
            mSubSid = popInt2Long();
            mUids = popIntArray2Long();
        }
    }

    /**
     * mStatus carries ALLOW_ALL, DISABLE_ALL or DISABLE_VISITOR, the values 1 to 3.
     */
    public static class ETSessSetChannelText extends ETSessBase {
        public static final int ALLOW_ALL = 1;         // 全允许
        public static final int DISABLE_ALL = 2;      // 全禁止
        public static final int DISABLE_VISITOR = 3;  // 游客禁止

        public ETSessSetChannelText() {
            this.mEvtType = evtType.EVENT_SET_CHANNEL_TEXT;
        }

        public long mTopSid;
        public long mSubSid;
        public long mAdmin;
        public int mStatus;

        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            mTopSid = popInt2Long();
            mSubSid = popInt2Long();
            mAdmin = popInt2Long();
            mStatus = popInt();
        }
    }

    /**
     * mType is compared against VOICE (0) or TEXT (1). The user records that end the packet use
     * the shared per-user layout.
     */
    public static class ETSessDisableVoiceText extends ETSessBase {
        public static final int VOICE = 0;     //  禁言语音
        public static final int TEXT = 1;      //  禁止文字

        public ETSessDisableVoiceText() {
            this.mEvtType = evtType.EVENT_DISABLE_VOICE_TEXT;
        }

        public long mTopSid;
        public boolean mDisable;
        public int mType;
        public long mUid;
        public long mSubSid;
        public long mAdmin;
        public byte[] mReason;
        public SessUInfoKeyVal[] uinfos;

        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            mTopSid = popInt2Long();
            mDisable = popBool();
            mType = popInt();
            mUid = popInt2Long();
            mSubSid = popInt2Long();
            mAdmin = popInt2Long();
            mReason = popBytes();
            // The affected user records follow the reason bytes, and their count is bounded by
            // checkCount before the array is sized.
            int infoSize = checkCount(popInt(), data);
            uinfos = new SessUInfoKeyVal[infoSize];
            for (int i = 0; i < infoSize; i++) {
                uinfos[i] = new SessUInfoKeyVal();
                int intValSize = popInt();
                uinfos[i].intVal = new SparseIntArray();
                for (int j = 0; j < intValSize; j++) {
                    int key = popInt();
                    int val = popInt();
                    uinfos[i].intVal.put(key, val);
                }
                int strValSize = popInt();
                uinfos[i].strVal = new SparseArray<byte[]>();
                for (int j = 0; j < strValSize; j++) {
                    int key = popInt();
                    byte[] byres = popBytes();
                    if (byres != null) {
                        uinfos[i].strVal.put(key, byres);
                    }
                }
            }
        }
    }

    /**
     * Wraps the text-chat result's property map so getStrVal can return fallback bytes for a
     * missing key. strVal is null until the owning event decodes.
     */
    public static class TextChatSvcResultResProps {
        public static final String UINFO_INVALID_STR = "";
        public SparseArray<byte[]> strVal;

        public byte[] getStrVal(int key) {
            return strVal.get(key, UINFO_INVALID_STR.getBytes());
        }
    }

    /**
     * Text-chat check result: three ids, a reason code compared against the constants below, then
     * a counted key/bytes property list.
     */
    public static class ETTextChatSvcResultRes extends ETSessBase {
        public static final String UINFO_INVALID_STR = "";
        public static final int PASS = 0;  //通过
        public static final int GLOBAL_BLACK_LIST = 1;  //全局黑名单
        public static final int TID_NOT_FOUND = 2; //topsid不存在
        public static final int SID_NOT_FOUND = 3;  //subsid不存在
        public static final int USER_NOT_EXIST = 4;  //用户不存在
        public static final int CHAN_DISABLE_TEXT = 5;  //主播开启禁言
        public static final int USR_DISABLE_TEXT = 6;  //主播禁言该用户
        public static final int VISITOR_DISALBE_TEXT = 7;  //禁言游客
        public static final int ACCESS_TIME_LIMIT = 8;  //访问次数受限
        public static final int INTERVAL_TIME_LIMIT = 9;  //间隔时间受限
        public static final int BIND_PHONE_LIMIT = 10;     // 未绑定手机
        public static final int TEXT_COUNTER_LIMITED = 11;  //文字重复度受限
        public static final int FILTER_LIMITED = 12;  //关键字过滤受限
        public static final int CHAN_TIMEOUT = 13;  //频道等级不够
        public static final int ROLE_TIMEOUT = 14;  //角色等级不够
        public static final int ONLINE_TIMEOUT = 15;  //频道在线时长不够
        public static final int DISABLE_TIMEOUT = 16;  //禁言废弃时间不够
        public static final int ANONYMOUS_UID = 17;  //匿名用户uid
        public static final int REQ_LIMITED = 18;  //请求回包受限

        public static final int TEXT_MAX_LONG_LIMITED = 19;  //发言最长限制
        public static final int TEXT_LENGTH_LIMITED = 20;  //发言内容长度过长
        public static final int TICKET_OR_URL_LIMITED = 21;  //发言内容包含超链接受限


        public static final int REN_PIN_LIMITED = 23;  //人品值受限
        public static final int REN_BAN_TIME_SEC = 24; // 封禁时间
        public static final int POLICE_LIMITED = 25; // 连续发最短间隔时间
        public static final int VIP_EXPRESSION_TOO_MUCH_LIMITED = 26; // 连续发vip表情字数
        public static final int TICKET_TOO_MUCH = 27; //  连续发同字符的次数
        public static final int SPECIFIC_TICKET_TOO_MUCH = 28; //  连续发同字符的次数
        public static final int TICK_LIMITED = 29; //  连续发间隔时间
        public static final int URL_LIMITED = 30; // URL频率&URL是否含屏蔽词
        public static final int NORNAL_TEXT_INTERVAL_LIMITED = 31; // 普号发言频率限制
        public static final int MANAGER_TEXT_INTERVAL_LIMITED = 32; // 超管发言频率限制

        public static final int PROP_ACCESS_WAITING_TIME = 1; //访问受限剩余时间
        public static final int PROP_INTERVAL_LEFT_TIME = 2; //间隔受限剩余时间
        public static final int PROP_TEXT_LIMIT_LENGTH = 3;  //发言长度限制
        public static final int PROP_FILTER_LIMIT_REASON = 4;  //过滤提示
        public static final int PROP_GLOBAL_FILTER_RESCODE = 5;  //过滤提示
        public static final int RENPIN_UNIFY_RES = 34;

        public ETTextChatSvcResultRes() {
            this.mEvtType = evtType.MSG_TEXT_CHAT_SVC_RESULT_RES;
        }

        public long sid;
        public long uid;
        public long topSid;
        public int reason;   //  返回原因代号

        /**
         * The holder is created once per instance, but unmarshall replaces its strVal map every
         * time, so properties from an earlier packet do not carry over.
         */
        public TextChatSvcResultResProps props = new TextChatSvcResultResProps();

        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            // The order is sid, then uid, then topSid. The top-level id comes last here, unlike
            // most events in this file.
            sid = popInt2Long();
            uid = popInt2Long();
            topSid = popInt2Long();
            reason = popInt();
            props.strVal = new SparseArray<byte[]>();
            int propSize = popInt();
            for (int i = 0; i < propSize; i++) {
                int key = popInt();
                byte[] byres = popBytes();
                if (props.strVal != null && byres != null) {
                    props.strVal.put(key, byres);
                }
            }

        }
    }

    /**
     * Carries an embedded packet as a uri int plus a payload read with popBytes32. popBytes32 is a
     * different reader from the popBytes used elsewhere, so the two must not be swapped.
     */
    public static class ETSessProtoPacket extends ETSessBase {
        public ETSessProtoPacket() {
            this.mEvtType = evtType.EVENT_RAW_PROTO_PACKET;
        }

        public int uri;
        public byte[] proto;

        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            uri = popInt();
            // The payload is stored undecoded; interpreting it is left to whoever reads uri.
            proto = popBytes32();
        }
    }

    /**
     * Chat control flags: a top id, five booleans in fixed order, then mSubSid before mUid, which
     * is the reverse of the field declaration order.
     */
    public static class ETSessUserChatCtrl extends ETSessBase {
        public ETSessUserChatCtrl() {
            this.mEvtType = evtType.EVENT_USER_CHAT_CTRL;
        }

        public long mTopSid;
        public boolean mDisableAllText;
        public boolean mDisableVisitorText;
        public boolean mDisableVoice;
        public boolean mDisableText;
        public boolean mInSpeakableList;
        public long mUid;
        public long mSubSid;

        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            mTopSid = popInt2Long();
            mDisableAllText = popBool();
            mDisableVisitorText = popBool();
            mDisableVoice = popBool();
            mDisableText = popBool();
            mInSpeakableList = popBool();
            mSubSid = popInt2Long();
            mUid = popInt2Long();
        }
    }


    /**
     * A chat line decoded as a ProtoPacket rather than an event, so it has no Sess header and can
     * be read from either a byte array or a ByteBuffer. It is the element class given to
     * popCollection by ETSessHistoryTextChatRes.
     */
    public static class MsgTextChat extends ProtoPacket {
        public long sid;
        public long uid;
        public String nickname;
        public String text;
        public SparseArray<byte[]> extInfo = new SparseArray<byte[]>();

        /**
         * Reads two ids, the nick and text bytes, then an int-counted key/bytes ext map. Both
         * unmarshall overrides call it after the ProtoPacket decoding, so the two input forms
         * yield the same fields.
         */
        public void doUnmarshall() {
            sid = popInt2Long();
            uid = popInt2Long();

            byte[] nick = popBytes();
            byte[] textBytes = popBytes();

            // The nickname is decoded as UTF-8 but the text as UTF-16LE; swapping them would
            // garble both. Every Java platform must support both charsets, so the catch is not
            // expected to run.
            try {
                nickname = new String(nick, "utf-8");
                text = new String(textBytes, "utf-16LE");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The ext map is read after the strings whatever the decoding outcome, which keeps the
            // read position aligned with the packet.
            int extinfosize = popInt();
            for (int i = 0; i < extinfosize; i++) {

                int key = popInt();
                byte[] byres = popBytes();
                if (byres != null) {
                    extInfo.put(key, byres);
                }
            }
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            doUnmarshall();
        }

        @Override
        public void unmarshall(ByteBuffer buffer) {
            super.unmarshall(buffer);
            doUnmarshall();
        }
    }

    /**
     * History reply: topSid and subSid, followed by a collection of MsgTextChat entries.
     */
    public static class ETSessHistoryTextChatRes extends ETSessBase {
        public ETSessHistoryTextChatRes() {
            this.mEvtType = evtType.MSG_HISTORY_TEXT_CHAT_RES;
        }

        public long topSid;
        public long subSid;
        public List<MsgTextChat> historyTexts;

        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            topSid = popInt2Long();
            subSid = popInt2Long();
            // The raw ArrayList cast is unchecked. The list holds MsgTextChat only because that is
            // the element class passed to popCollection.
            historyTexts = (ArrayList) popCollection(ArrayList.class, MsgTextChat.class);

        }
    }

    /**
     * Channel text message with the same body layout as MsgTextChat, but read after the Sess
     * header. getStrVal returns fallback bytes for any ext key that is missing.
     */
    public static class ETSessOnText extends ETSessBase {
        public static final String INVALID_VALUE = "";
        public static final int EXT_VIP_TYPE = 0x01;           // VIP
        public static final int EXT_ROLE_TYPE = 0x02;          // 角色
        public static final int EXT_GENDER = 0x03;             // 性别
        public static final int EXT_IMID = 0x04;             // imid 可以为空
        public static final int EXT_VIP_LIANGNO = 0x05;        // vip靓号
        public static final int EXT_ACTIVE = 0x06;             // 活跃度等级
        public static final int EXT_GAMING = 0x07;             // 是否为游戏用户
        public static final int EXT_EXTENSION = 0x08;          // 场景扩展字段

        public ETSessOnText() {
            this.mEvtType = evtType.MSG_CHANNEL_ONTEXT;
        }

        public long sid;
        public long uid;
        public String nickname;
        public String text;
        /**
         * Allocated with the instance and never cleared, so entries from an earlier decode stay
         * unless a new object is used.
         */
        public SparseArray<byte[]> extInfo = new SparseArray<byte[]>();

        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            sid = popInt2Long();
            uid = popInt2Long();

            byte[] nick = popBytes();
            byte[] textBytes = popBytes();

            try {
                nickname = new String(nick, "utf-8");
                text = new String(textBytes, "utf-16LE");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            int extinfosize = popInt();
            for (int i = 0; i < extinfosize; i++) {

                int key = popInt();
                byte[] byres = popBytes();
                if (byres != null) {
                    extInfo.put(key, byres);
                }
            }
        }

        public byte[] getStrVal(int key) {
            // Falls back to the bytes of INVALID_VALUE for an absent key, and to the same for a
            // null ext value, since those are skipped when read.
            return extInfo.get(key, INVALID_VALUE.getBytes());
        }
    }

    /**
     * A target id and a channel id, then user records in the shared per-user layout. This reader
     * creates intVal before reading its count, but it consumes bytes in the same order as
     * ETSessUInfo.
     */
    public static class ETSessSetKeyActive extends ETSessBase {
        public ETSessSetKeyActive() {
            this.mEvtType = evtType.EVENT_SET_KEY_ACTIVE;
        }

        public long mTarget;
        public long mSid;
        public SessUInfoKeyVal[] mUserInfos;

        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            mTarget = popInt2Long();
            mSid = popInt2Long();
            int count = checkCount(popInt(), data);
            mUserInfos = new SessUInfoKeyVal[count];

            for (int i = 0; i < count; ++i) {
                mUserInfos[i] = new SessUInfoKeyVal();
                mUserInfos[i].intVal = new SparseIntArray();
                int intCount = popInt();
                for (int j = 0; j < intCount; ++j) {
                    int key = popInt();
                    int val = popInt();
                    mUserInfos[i].intVal.put(key, val);
                }
                mUserInfos[i].strVal = new SparseArray<byte[]>();
                int strCount = popInt();
                for (int j = 0; j < strCount; ++j) {
                    int key = popInt();
                    byte[] val = popBytes();
                    if (val != null) {
                        mUserInfos[i].strVal.put(key, val);
                    }
                }
            }
        }
    }

    /**
     * Decoded like ETSessSetKeyActive, with mSid and mAdmin as the two leading ids and the user
     * count checked before allocation.
     */
    public static class ETSessSetRoomKeyActive extends ETSessBase {
        public ETSessSetRoomKeyActive() {
            this.mEvtType = evtType.EVENT_SET_ROOM_KEY_ACTIVE;
        }

        public long mSid;
        public long mAdmin;
        public SessUInfoKeyVal[] mUserInfos;

        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            mSid = popInt2Long();
            mAdmin = popInt2Long();
            int count = checkCount(popInt(), data);

            mUserInfos = new SessUInfoKeyVal[count];

            for (int i = 0; i < count; ++i) {
                mUserInfos[i] = new SessUInfoKeyVal();
                mUserInfos[i].intVal = new SparseIntArray();
                int intCount = popInt();
                for (int j = 0; j < intCount; ++j) {
                    int key = popInt();
                    int val = popInt();
                    mUserInfos[i].intVal.put(key, val);
                }

                mUserInfos[i].strVal = new SparseArray<byte[]>();
                int strCount = popInt();
                for (int j = 0; j < strCount; ++j) {
                    int key = popInt();
                    byte[] val = popBytes();
                    if (val != null) {
                        mUserInfos[i].strVal.put(key, val);
                    }
                }
            }
        }
    }

    /**
     * Three ids and an event code, then an int-counted key/bytes property map with null values
     * dropped.
     */
    public static class ETSessCommonAuthUnicast extends ETSessBase {
        // user property define
        public final static int Nick = 0;
        public final static int Roler = 1;
        public final static int RolerOp = 2;

        public ETSessCommonAuthUnicast() {
            this.mEvtType = evtType.EVENT_COMMON_AUTH_UNICAST;
        }

        public long mTid;
        public long mSid;
        public long mUid;
        public int mEvent;
        public SparseArray<byte[]> mProps = new SparseArray<byte[]>();

        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            mTid = popInt2Long();
            mSid = popInt2Long();
            mUid = popInt2Long();
            mEvent = popInt();
            int count = popInt();

            for (int i = 0; i < count; ++i) {
                int key = popInt();
                byte[] value = popBytes();
                if (value != null) {
                    mProps.put(key, value);
                }
            }
        }
    }

    /**
     * Permission update: a user id and a 64-bit mask read with popInt64.
     */
    public static class ETSessUpdateUserPerm extends ETSessBase {
        public ETSessUpdateUserPerm() {
            this.mEvtType = evtType.EVENT_UPDATE_USER_PERM;
        }

        public long mUid;
        public long mPermission;

        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            mUid = popInt2Long();
            mPermission = popInt64();
        }

        /**
         * pos is 1-based, so bit pos-1 is tested, and the method returns true when that bit is
         * clear. With mPermission = 0b101, hasPerm(2) is true and hasPerm(3) is false. Java masks
         * long shift distances to 6 bits, so pos 65 tests bit 0 again and pos 0 tests bit 63.
         */
        public boolean hasPerm(int pos) {
            return (mPermission & (1L << (pos - 1))) == 0;
        }
    }

    /**
     * Same layout and hasPerm rule as ETSessUpdateUserPerm, reported under the get-response event
     * type.
     */
    public static class ETSessGetUserPermRes extends ETSessBase {

        public ETSessGetUserPermRes() {
            this.mEvtType = evtType.EVENT_GET_USER_PERM_RES;
        }

        public long mUid;
        public long mPermission;

        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            mUid = popInt2Long();
            mPermission = popInt64();
        }

        public boolean hasPerm(int pos) {
            return (mPermission & (1L << (pos - 1))) == 0;
        }
    }


    /**
     * Disable lists for one sub-channel: a count and ids for voice, then a count and ids for text.
     */
    public static class ETGetSubChannelDisableInfoRes extends ETSessBase {
        public ETGetSubChannelDisableInfoRes() {
            this.mEvtType = evtType.EVENT_SUBCH_DISABLE_INFO;
        }

        public long mSubSid;
        /**
         * Both arrays stay null, not empty, when their count is 0, so readers must check for null
         * before iterating.
         */
        public long[] mDisableVoiceUsers = null;
        public long[] mDisableTextUsers = null;

        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            mSubSid = popInt2Long();

            // Each count is bounded by checkCount before its array is allocated; a count of 0
            // skips both the allocation and the loop.
            int voiceCount = checkCount(popInt(), data);
            if (voiceCount != 0) {
                mDisableVoiceUsers = new long[voiceCount];
            }

            for (int i = 0; i < voiceCount; ++i) {
                mDisableVoiceUsers[i] = popInt2Long();
            }

            int textCount = checkCount(popInt(), data);
            if (textCount != 0) {
                mDisableTextUsers = new long[textCount];
            }

            for (int i = 0; i < textCount; ++i) {
                mDisableTextUsers[i] = popInt2Long();
            }
        }
    }

    /**
     * Maps each key id read from the wire to an array of admin ids. The TreeMap keeps keys
     * ascending, and a repeated key keeps the last array.
     */
    public static class ETSubChAdminList extends ETSessBase {
        public ETSubChAdminList() {
            this.mEvtType = evtType.EVENT_SUBCH_ADMIN_LIST;
        }

        public TreeMap<Long, long[]> admin = new TreeMap<Long, long[]>();
        public long topsid;

        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            topsid = popInt2Long();

            // mapSize sizes no array and is not passed to checkCount; a negative value reads
            // nothing.
            int mapSize = popInt();
            for (int i = 0; i < mapSize; ++i) {
                long key = popInt2Long();
                long[] value = popIntArray2Long();
                admin.put(key, value);
            }
        }
    }

    /**
     * Two ids, mPid then mSubSid. ETRemoveSubChannel reads the identical pair under its own event
     * type.
     */
    public static class ETAddSubChannel extends ETSessBase {
        public ETAddSubChannel() {
            this.mEvtType = evtType.EVENT_ADD_SUBCHANNEL;
        }

        public long mPid;
        public long mSubSid;

        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            mPid = popInt2Long();
            mSubSid = popInt2Long();
        }
    }

    public static class ETRemoveSubChannel extends ETSessBase {
        public ETRemoveSubChannel() {
            this.mEvtType = evtType.EVENT_REMOVE_SUBCHANNEL;
        }

        public long mPid;
        public long mSubSid;

        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            mPid = popInt2Long();
            mSubSid = popInt2Long();
        }
    }

    /**
     * Three sections in fixed order: updated user records in the shared per-user layout, removed
     * user ids, then a per-user map of sub-channel id to role value.
     */
    public static class ETPushChannelAdmin extends ETSessBase {
        public ETPushChannelAdmin() {
            this.mEvtType = evtType.EVENT_PUSH_CHANNEL_ADMIN;
        }

        /**
         * The outer key is the user id and the inner TreeMap maps sub-channel id to role value.
         * Both are only ever added to, so an instance should decode a single packet.
         */
        public TreeMap<Long, TreeMap<Long, Integer>> userRolers = new TreeMap<Long, TreeMap<Long, Integer>>();
        public SessUInfoKeyVal[] updates;
        public long[] removes;

        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            int updateSize = checkCount(popInt(), data);
            updates = new SessUInfoKeyVal[updateSize];

            for (int i = 0; i < updateSize; i++) {
                updates[i] = new SessUInfoKeyVal();
                int intValSize = popInt();
                updates[i].intVal = new SparseIntArray();
                for (int j = 0; j < intValSize; j++) {
                    int key = popInt();
                    int val = popInt();
                    updates[i].intVal.put(key, val);
                }
                int strValSize = popInt();
                updates[i].strVal = new SparseArray<byte[]>();
                for (int j = 0; j < strValSize; j++) {
                    int key = popInt();
                    byte[] byres = popBytes();
                    if (byres != null) {
                        updates[i].strVal.put(key, byres);
                    }
                }
            }

            removes = popIntArray2Long();

            // The third section's counts size no arrays and are not bounded by checkCount;
            // negative values read nothing.
            int subChannelSize = popInt();
            for (int i = 0; i < subChannelSize; ++i) {
                long userId = popInt2Long();
                TreeMap<Long, Integer> roler = new TreeMap<Long, Integer>();

                int rolerSize = popInt();

                for (int j = 0; j < rolerSize; ++j) {
                    long subSid = popInt2Long();
                    int rolerBit = popInt();
                    roler.put(subSid, rolerBit);
                }

                // A user id that appears twice replaces its earlier inner map rather than merging
                // with it.
                userRolers.put(userId, roler);
            }
        }
    }

    /**
     * Same first two sections as ETPushChannelAdmin, without the role map: updated user records,
     * then removed ids.
     */
    public static class ETPushOnlineUser extends ETSessBase {
        public ETPushOnlineUser() {
            this.mEvtType = evtType.EVENT_PUSH_ONLINE_USER;
        }

        public SessUInfoKeyVal[] updates;
        public long[] removes;

        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            int updateSize = checkCount(popInt(), data);
            updates = new SessUInfoKeyVal[updateSize];

            for (int i = 0; i < updateSize; i++) {
                updates[i] = new SessUInfoKeyVal();
                int intValSize = popInt();
                updates[i].intVal = new SparseIntArray();
                for (int j = 0; j < intValSize; j++) {
                    int key = popInt();
                    int val = popInt();
                    updates[i].intVal.put(key, val);
                }
                int strValSize = popInt();
                updates[i].strVal = new SparseArray<byte[]>();
                for (int j = 0; j < strValSize; j++) {
                    int key = popInt();
                    byte[] byres = popBytes();
                    if (byres != null) {
                        updates[i].strVal.put(key, byres);
                    }
                }
            }

            // Removed users arrive as bare ids here, whereas ETSessPushSubChannelUser sends full
            // user records for removals.
            removes = popIntArray2Long();
        }
    }

    /**
     * Reads the top, sub and destination sub ids before the admin and the kicked user.
     * EKickToSubChannel uses a different order, so the two readers are not interchangeable.
     */
    public static class EKickOffChannel extends ETSessBase {
        public EKickOffChannel() {
            this.mEvtType = evtType.EVENT_KICK_OFF_CHANNEL;
        }

        public long mTopSid;
        public long mSubSid;
        public long mToSubSid;
        public long mAdmin;
        public long mBeKicked;

        public int mSecs;
        public byte[] mReason = null;

        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            mTopSid = popInt2Long();
            mSubSid = popInt2Long();
            mToSubSid = popInt2Long();
            mAdmin = popInt2Long();
            mBeKicked = popInt2Long();
            mSecs = popInt();
            mReason = popBytes();
        }
    }

    public static class EKickToSubChannel extends ETSessBase {
        public EKickToSubChannel() {
            this.mEvtType = evtType.EVENT_KICK_TO_SUBCHANNEL;
        }

        public long mTopSid;
        public long mAdmin;
        public long mBeKicked;
        public long mFromSid;
        public long mToSubSid;

        public int mSecs;
        public byte[] mReason = null;

        /**
         * Here the order is top id, admin, kicked user, source id, destination id, then seconds
         * and reason.
         */
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            mTopSid = popInt2Long();
            mAdmin = popInt2Long();
            mBeKicked = popInt2Long();
            mFromSid = popInt2Long();
            mToSubSid = popInt2Long();
            mSecs = popInt();
            mReason = popBytes();
        }
    }

    /**
     * A top id followed by the admin ids read with popIntArray2Long.
     */
    public static class ETAdminList extends ETSessBase {
        public ETAdminList() {
            this.mEvtType = evtType.EVENT_ADMIN_LIST;
        }

        public long topsid;
        public long[] admin;

        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            topsid = popInt2Long();
            admin = popIntArray2Long();
        }
    }

    /**
     * Private-chat check result: a target id, a reason compared against the RES_* constants, then
     * an int-counted key/bytes property map.
     */
    public static class ETOneChatAuth extends ETSessBase {
        // ETOneChatAuth.reason 的常量 RES_XX， 用于描述 子频道一对一聊天鉴权失败原因

        public static final int RES_OK = 0;
        public static final int RES_KEY_MAX_LENGTH = 1;             // 一对一字符数超过最大限制
        public static final int RES_U_LEFT = 2;                    // 一对一发言者已经离开了频道
        public static final int RES_VIS_FORBIT = 3;                // 游客禁止一对一发言
        public static final int RES_ACCESS_WAITING_TIME = 2;       // 用户上次访问时间距离本次小于配置时间
        public static final int RES_OVER_LENGTH = 4;               // 长度超过上限
        public static final int RES_URL_LIMIT = 5;                 // 包含超链接
        public static final int RES_TICKET_LIMIT = 6;              // 含有敏感词
        public static final int RES_TEXT_DISABLE = 7;              // 子频道禁言
        public static final int RES_TOO_FAST = 8;                  // 说话太频繁
        public static final int RES_ACCESS_TIME_LIMIT = 9;         // 访问时间限制
        public static final int RES_GUEST_TO_MANAGER_LIMIT = 10;    // guest to 超管 频率限制
        public static final int RES_USERSET_GUEST_TO_MANAGER_LIMIT = 11; // 非超管和频道拥有者 guest to 超管 频率限制
        public static final int RES_FAILED = 1;

        public ETOneChatAuth() {
            this.mEvtType = evtType.EVENT_ONE_CHAT_AUTH;
        }

        public long to;
        public int reason;
        public SparseArray<byte[]> props = new SparseArray<byte[]>();

        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            to = popInt2Long();
            reason = popInt();
            int propsize = popInt();
            for (int i = 0; i < propsize; i++) {
                int key = popInt();
                byte[] byres = popBytes();
                // Values are stored without a null check, so props.get can return null for a key
                // that was present on the wire.
                props.put(key, byres);

            }
        }
    }

    /**
     * Reads the text bytes before the nick bytes, the reverse of ETSessOnText. The text is decoded
     * as UTF-16LE and the nick as UTF-8.
     */
    public static class ETOneChatText extends ETSessBase {
        public ETOneChatText() {
            this.mEvtType = evtType.EVENT_ONE_CHAT;
        }

        public long from;
        public String nick;
        public String text;

        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            from = popInt2Long();

            byte[] textBytes = popBytes();
            byte[] nickBytes = popBytes();

            try {
                text = new String(textBytes, "utf-16LE");
                nick = new String(nickBytes, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Declares no constructor and no fields, so mEvtType keeps the int default 0 and unmarshall
     * reads only the shared header.
     */
    public static class ETBroApplyGuild extends ETSessBase {
    }

    /**
     * A top id and a uid read after the header, reported under EVENT_BRO_APPLY_GUILD, which maps
     * to 20066.
     */
    public static class ETSessBroApplyGuild extends ETSessBase {
        public ETSessBroApplyGuild() {
            this.mEvtType = evtType.EVENT_BRO_APPLY_GUILD;
        }

        public long mTopSid;
        public long uid;

        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            mTopSid = popInt2Long();
            uid = popInt2Long();
        }
    }

    /**
     * Unlike ETPushOnlineUser, removed users arrive as full user records in the same per-user
     * layout as the updates, and each list has its own checked count.
     */
    public static class ETSessPushSubChannelUser extends ETSessBase {
        public ETSessPushSubChannelUser() {
            this.mEvtType = evtType.EVENT_PUSH_SUBCHANNEL_USER;
        }

        public long mTopsid;
        public long mSubsid;
        public SessUInfoKeyVal[] mUpdates;
        public SessUInfoKeyVal[] mRemoves;

        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            mTopsid = popInt2Long();
            mSubsid = popInt2Long();

            int updateSize = checkCount(popInt(), data);
            mUpdates = new SessUInfoKeyVal[updateSize];
            for (int i = 0; i < updateSize; i++) {
                mUpdates[i] = new SessUInfoKeyVal();
                int intValSize = popInt();
                mUpdates[i].intVal = new SparseIntArray();
                for (int j = 0; j < intValSize; j++) {
                    int key = popInt();
                    int val = popInt();
                    mUpdates[i].intVal.put(key, val);
                }
                int strValSize = popInt();
                mUpdates[i].strVal = new SparseArray<byte[]>();
                for (int j = 0; j < strValSize; j++) {
                    int key = popInt();
                    byte[] byres = popBytes();
                    if (byres != null) {
                        mUpdates[i].strVal.put(key, byres);
                    }
                }
            }

            // The removal count is read only after every update record has been consumed, and it
            // is bounded by checkCount like the update count.
            int removeSize = checkCount(popInt(), data);
            mRemoves = new SessUInfoKeyVal[removeSize];
            for (int i = 0; i < removeSize; i++) {
                mRemoves[i] = new SessUInfoKeyVal();
                int intValSize = popInt();
                mRemoves[i].intVal = new SparseIntArray();
                for (int j = 0; j < intValSize; j++) {
                    int key = popInt();
                    int val = popInt();
                    mRemoves[i].intVal.put(key, val);
                }
                int strValSize = popInt();
                mRemoves[i].strVal = new SparseArray<byte[]>();
                for (int j = 0; j < strValSize; j++) {
                    int key = popInt();
                    byte[] byres = popBytes();
                    if (byres != null) {
                        mRemoves[i].strVal.put(key, byres);
                    }
                }
            }
        }
    }

    /**
     * Event id 39, which maps to message id 20039. The body is mUid, mSid and an int result, in
     * that order.
     */
    public static class ETChangeFolderRes extends ETSessBase {
        public ETChangeFolderRes() {
            this.mEvtType = evtType.MSG_CHANNEL_CHANGEFOLDER;
        }

        public long mUid;
        public long mSid;
        public int mRes;

        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            mUid = popInt2Long();
            mSid = popInt2Long();
            mRes = popInt();
        }

        @Override
        public String toString() {
            return "ETChangeFolderRes res:" + mRes + " uid " + mUid + " subsid " + mSid;
        }
    }
}
