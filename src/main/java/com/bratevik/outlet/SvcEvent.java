/*
 * Decodes service-module events from byte buffers. EtSvcBase reads the ProtoEvent fields and then
 * an event type, and each subclass pops its own fields after calling super.unmarshall. Every event
 * here reports module type 4. The type set in each constructor holds only until unmarshall
 * replaces it with the value read from the buffer. getMessageIdByEventId translates the event
 * types it lists into message ids.
 */
package com.bratevik.outlet;

import android.util.SparseArray;

import com.bratevik.base.ProtoEvent;
import com.bratevik.utils.StringUtils;

import java.io.UnsupportedEncodingException;

public class SvcEvent
{

    /**
     * Event-type codes returned by eventType(); getMessageIdByEventId maps most of them to message
     * ids.
     */
    public static class evtType
    {
        public final static int ETSVC_SERVICE_DATA                        = 1;
        public final static int ETSVC_SUBSCRIBE_RES                       = 2;
        public final static int ETSVC_LOGIN_RES                           = 3;
        public final static int ETSVC_CHANNEL_STATE                       = 4;

        public final static int ETSVC_OPERATE_RES                         = 5;
        public final static int ETSVC_BULLITE_SERVICE_RES                 = 6;

        public final static int ETSVC_BULLITE_UPDATE_BROCAST              = 7;
        public final static int ETSVC_BROADCAST_TEXT_BY_SERVICE_RES       = 8;
        public final static int ETSVC_BROADCAST_TEXT_BY_SERVICE_BROADCAST = 9;
        public final static int ETSVC_GET_MOBILE_USER_INFO_RES            = 10;
    }

    public static class EtSvcBase extends ProtoEvent {
        /**
         * Package-private and shared by every subclass; constructors seed it and unmarshall
         * overwrites it.
         */
        int mEvtType;
        @Override
        public int modType(){
            return 4;
        }

        @Override
        public int eventType(){
            return mEvtType;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            // Replaces the constructor-assigned type with whatever the buffer carries, so after
            // parsing eventType() reports the wire value.
            mEvtType = popInt();
        }
    }

    public static class ETSvcMobileUserInfoRes extends EtSvcBase
    {
        public ETSvcMobileUserInfoRes() {
            mEvtType = evtType.ETSVC_GET_MOBILE_USER_INFO_RES;
        }

        public String mContext;
        public int    mErrcode;
        public String mErrmsg;

        public long   mUid;
        public MobileUserInfo mMobiles[];

        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            // Layout is the context string, error code, error message and 64-bit uid, then a count
            // and that many (64-bit uid, mobile string) pairs.
            mContext = popString16UTF8();
            mErrcode = popInt();
            mErrmsg = popString16UTF8();

            mUid = popInt64();

            int len = popInt();
            // A count of 0 yields an empty array; a negative count makes the allocation throw
            // NegativeArraySizeException.
            mMobiles = new MobileUserInfo[len];
            for(int i=0; i<len; ++i) {
                mMobiles[i] = new MobileUserInfo();

                mMobiles[i].uid    = popInt64();
                mMobiles[i].mobile = popString16UTF8();
            }
        }
    }

    public static class MobileUserInfo
    {
        public long uid;
        public String mobile;
    }

    public static class ETSvcChannelBroadcastText extends EtSvcBase
    {
        public ETSvcChannelBroadcastText()
        {
            mEvtType = evtType.ETSVC_BROADCAST_TEXT_BY_SERVICE_BROADCAST;
            // Created once here, so unmarshall puts into this map; a second call on the same
            // object keeps earlier keys and overwrites matching ones.
            mExtInfo = new SparseArray<byte[]>();
        }

        public long    mUid;
        public long mTopSid;
        public long mSid;
        public long mRolerMask;
        public String mNick;
        public String mChat;
        public SparseArray<byte[]> mExtInfo;
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            // Wire order is uid, sid, top sid, role mask, which differs from the field declaration
            // order for sid and top sid.
            mUid      = popInt2Long();
            mSid      = popInt2Long();
            mTopSid   = popInt2Long();
            mRolerMask= popInt2Long();
            // Chat bytes precede nick bytes on the wire, even though the nick is decoded first
            // below.
            byte[] chatbyte = popBytes();
            byte[] nickByte = popBytes();


            try {
                mNick = new String(nickByte, "utf-8");
                // Chat text is decoded as UTF-16LE and the nick as UTF-8; both are charsets every
                // Java platform must support, so the catch branch is not expected to run.
                mChat = new String(chatbyte, "utf-16LE");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Count-prefixed (key, bytes) pairs; any entry whose bytes pop as null is skipped and
            // not stored.
            int len = popInt();
            for(int i=0; i<len; ++i)
            {
                int key = popInt();
                byte[] extByte = popBytes();
                if(extByte!=null) {
                    mExtInfo.put(key, extByte);
                }
            }
        }
    }

    public static class ETSvcBroadcastTextByServiceRes extends EtSvcBase
    {
        /**
         * Result codes compared against mRescode: 0 means success, 1 through 9 are general
         * failures, and 1100 through 1108 form a separate block.
         */
        public final static int RESCODE_SUCCESS          = 0;
        public final static int RESCODE_COMMON_FAIL      = 1;   //通用错误码
        public final static int RESCODE_ROLE             = 2;   //权限不够

        public final static int RESCODE_NOT_ONLINE       = 3;   //向用户发消息用户不在线
        public final static int RESCODE_INTERVAL         = 4;   //发消息太快
        public final static int RESCODE_TOO_LONG         = 5;   //消息太长

        public final static int RESCODE_BLACKLIST        = 6;   //黑名单
        public final static int RESCODE_ANONYMOUS_USER   = 7;   //匿名用户

        public final static int RESCODE_SESS_ROLE        = 8;   //role 不符合
        public final static int RESCODE_SID_MISMATCH     = 9;   //sid不符合

        public final static int RESCODE_POLITICAL        = 1100;   //政(0x44C)
        public final static int RESCODE_PORNOGTAPHY      = 1101;   //黄(0x44D)
        public final static int RESCODE_SCAM             = 1102;   //骗(0x44E)
        public final static int RESCODE_ADVERTISE        = 1103;   //商(0x44F)

        public final static int RESCODE_BET_POISON       = 1104;  //赌(0x450)
        public final static int RESCODE_FAKE_OFFICAL     = 1105;  //冒(0x451)
        public final static int RESCODE_VOILENCE         = 1106;  //暴(0x452)
        public final static int RESCODE_LINK_WEBSITE     = 1107;  //网(0x453)
        public final static int RESCODE_STREAM_TO_ARTIFICAL = 1108; //人(0x454)

        public long mUid;
        public long mSid;
        public long mTopSid;
        public int  mRescode;

        public ETSvcBroadcastTextByServiceRes()
        {
            mEvtType = evtType.ETSVC_BROADCAST_TEXT_BY_SERVICE_RES;

        }

        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            // Same uid, sid, top sid order as the broadcast event, followed by the result code.
            mUid     = popInt2Long();
            mSid     = popInt2Long();
            mTopSid  = popInt2Long();
            mRescode = popInt();
        }
    }

    /**
     * Extends ETSvcBulliteServiceRes rather than EtSvcBase, so it first parses all of that event's
     * fields and then the operator uid. Its constructor runs after the parent's and replaces type
     * 6 with 7.
     */
    public static class ETSvcBulliteUpdateBrocast extends ETSvcBulliteServiceRes         //7
    {
        public long operaterUid;

        public ETSvcBulliteUpdateBrocast()
        {
            mEvtType = evtType.ETSVC_BULLITE_UPDATE_BROCAST;

        }

        @Override
        public void unmarshall(byte[] data)
        {
            super.unmarshall(data);
            operaterUid = popInt2Long();
        }
    }

    public static class ETSvcBulliteServiceRes extends EtSvcBase         //6
    {
        public long topSid;
        public long subSid;
        public int timestamp;
        public byte[] strContext;
        public int lenUnzip;

        public ETSvcBulliteServiceRes()
        {
            mEvtType = evtType.ETSVC_BULLITE_SERVICE_RES;

        }

        @Override
        public void unmarshall(byte[] data)
        {
            super.unmarshall(data);

            topSid    = popInt2Long();
            subSid    = popInt2Long();
            timestamp = popInt();
            // The content stays as raw bytes, and lenUnzip is read after it; nothing in this class
            // decodes the bytes.
            strContext= popBytes();
            lenUnzip   = popInt();
        }
    }

    public static class ETSvcOperateRes extends EtSvcBase
    {
        public final static int SUCCESS = 0;   //成功
        public final static int NO_LOGIN = 1;   //没有登录信道
        public final static int SVC_NO_READY = 2;   //svc没有工作中


        public int  resCode;
        public String context;

        public ETSvcOperateRes()
        {
            mEvtType = evtType.ETSVC_OPERATE_RES;

        }

        @Override
        public void unmarshall(byte[] data)
        {
            super.unmarshall(data);

            // context is popped before resCode, the reverse of the declaration order.
            context = popString16UTF8();
            resCode = popInt();

        }
    }

    public static class ETSvcChannelState extends EtSvcBase       //4
    {
        public final static int STATE_INIT          = 0;
        public final static int STATE_CONNECTING    = 1;
        public final static int STATE_READY         = 2;
        public final static int STATE_RECONNECTING  = 3;
        public final static int STATE_ERROR         = 4;
        public final static int STATE_CONNECTED     = 5;

        public int  state;
        public int mApIp;         //接入点IP

        public ETSvcChannelState()
        {
            mEvtType = evtType.ETSVC_CHANNEL_STATE;
        }

        /**
         * Formatting is left to StringUtils.ipv4ToString; mApIp holds the int exactly as popped.
         */
        public String getApIpString(){
            return StringUtils.ipv4ToString(mApIp);
        }

        @Override
        public void  unmarshall(byte[] data)
        {
            super.unmarshall(data);

            state = popInt();
            mApIp = popInt();
        }

    }

    public static class ETSvcData extends EtSvcBase      //1
    {
        public int  mSvcType;
        public byte[] mData;

        public ETSvcData()
        {
            mEvtType = evtType.ETSVC_SERVICE_DATA;
        }
        @Override
        public void unmarshall(byte[] data)
        {
            super.unmarshall(data);
            mSvcType = popInt();
            // The payload is read with popBytes32, not the popBytes used elsewhere in this file,
            // so the two readers are not interchangeable for this event.
            mData = popBytes32();
        }/*void unmarshall*/

    }


    public static class ETSvcSubscribeRes extends EtSvcBase     //2
    {
        public int[] mSuccessTypes;
        public int[] mFailSvcTypes;

        public ETSvcSubscribeRes()
        {
            mEvtType = evtType.ETSVC_SUBSCRIBE_RES;
        }

        @Override
        public void unmarshall(byte[] data)
        {
            super.unmarshall(data);
            // Two int arrays in sequence: the successful types first, then the failed ones.
            mSuccessTypes = popIntArray();
            mFailSvcTypes = popIntArray();

        }/*void unmarshall*/

    }


    public static class ETSvcLoginRes extends EtSvcBase      //3
    {
        /**
         * Package-private with no accessor here, so only code in this package can read the login
         * result.
         */
        int mResCode;

        public ETSvcLoginRes()
        {
            mEvtType = evtType.ETSVC_LOGIN_RES;

        }
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            mResCode = popInt();
        }
    }


    /**
     * Maps an event type to a message id. Most codes map to themselves, but CHANNEL_STATE (4)
     * yields 3. SUBSCRIBE_RES (2), LOGIN_RES (3) and any unlisted code fall through to 0. For
     * example, 9 returns 9 and 2 returns 0.
     */
    public static int getMessageIdByEventId(int eventId){
        int messageId = 0;
        switch (eventId){
            case evtType.ETSVC_SERVICE_DATA:
                messageId = 1;
                break;
            case evtType.ETSVC_CHANNEL_STATE:
                messageId = 3;
                break;
            case evtType.ETSVC_OPERATE_RES:
                messageId = 5;
                break;
            case evtType.ETSVC_BULLITE_SERVICE_RES:
                messageId = 6;
                break;
            case evtType.ETSVC_BULLITE_UPDATE_BROCAST:
                messageId = 7;
                break;
            case evtType.ETSVC_BROADCAST_TEXT_BY_SERVICE_RES:
                messageId = 8;
                break;
            case evtType.ETSVC_BROADCAST_TEXT_BY_SERVICE_BROADCAST:
                messageId = 9;
                break;
            case evtType.ETSVC_GET_MOBILE_USER_INFO_RES:
                messageId = 10;
                break;
        }
        return messageId;
    }
}
