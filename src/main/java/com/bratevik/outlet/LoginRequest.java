/*
 * Defines the request messages a client sends to the login module, with one nested class per
 * message. Each message is a LoginBaseReq that reports module type 0 and a request type from
 * reqType. Callers build a request, fill its public fields or call its setters, then call
 * marshall. That pushes the request's own fields in a fixed order, then the two context strings
 * from LoginBaseReq, and returns what ProtoReq.marshall produces. The push order in each marshall
 * is the whole byte layout, so reordering pushes changes the bytes produced.
 */
package com.bratevik.outlet;

import android.util.SparseArray;

import com.bratevik.base.ProtoReq;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LoginRequest {

    /**
     * Module type shared by every request here; LoginBaseReq.modType returns it, so all these
     * messages carry module 0.
     */
    public static final int mtype = 0;
    /**
     * Request type codes, each returned by one subclass's reqType; all values are distinct. They
     * are not listed in numeric order and some numbers are skipped, so a new code has to be
     * checked against the whole list.
     */
    public static class reqType
    {
        static final int LOGIN_REQ_LOGOUT = 2;
        /* 网络状态上报消息 */
        static final int NETWORK_STATUS_REQ = 3;

        /* login server透传的service数据 */
        static final int LOGIN_REQ_SERVICEDATA = 4;
        static final int LOGIN_REQ_APP_SUBSCRIBE = 5;
        
        static final int NETWORK_TRAFFIC_STATISTIC_REQ = 6;
        static final int SYSTEMINFO_SET_REQ = 7;

        static final int HB_REQ = 8;

        static final int LOGIN_REQ_APP_STATUS = 9;
        
        static final int LOGIN_REQ_GET_UINFO_LOGO = 10;

        static final int LOGIN_REQ_SYNC_MYLIST = 13;
        static final int LOGIN_REQ_IM_UINFO = 12;
        static final int LOGIN_REQ_MOD_UINFO = 14;

        static final int LOGIN_REQ_MOD_SLIST = 15;
        static final int LOGIN_REQ_LINK_RECON = 16;
        static final int LOGIN_REQ_ANONYM_CHECK =21;
        static final int LOGIN_REQ_CHARGE_FREE_AUTH =  20;
        
        static final int LOGIN_REQ_MULTI_CHANNEL_INFO = 22;

        static final int LOGIN_REQ_GET_GUILD = 23;
        static final int LOGIN_REQ_LEAVE_GUILD = 24;
        static final int LOGIN_REQ_GET_MY_CHANLIST = 25;
        static final int LOGIN_REQ_GET_CHANNEL_VP_INFO = 26;
        static final int LOGIN_REQ_UPDATE_CHANNEL_ROLER = 27;

        /*自定义推送*/
        static final int LOGIN_REQ_TRANSMIT_PUSH_TOKEN = 100;
        static final int LOGIN_REQ_TRANSMIT_VIA_SIGNAL = 101;
        static final int CONFIG_DEBUG_AP_REQ = 102;
        static final int LOGIN_PING_SDK = 103;
        static final int LOGIN_REQ_GET_AP_RTT = 104; //请求AP rtt
        static final int LOGIN_WITH_AUTH_REQ = 105;   //带auth信息的登陆
        static final int LOGIN_REQ_IM_USER_SETTING = 32; // ImUserSetting - 请求
        
        static final int LOGIN_DESTROY_TMP_CHANNEL = 151; //清理临时频道
        static final int ASYN_SYSTEMINFO_SET_REQ = 30;
        static final int LOGIN_REQ_APPLY_GUILD = 31;
        static final int LOGIN_ALLOCATE_TMP_CHANNEL = 150;   //申请临时频道
    }
    
    /**
     * Common base for every login request: it fixes modType to mtype and appends the context
     * strings after the subclass body.
     */
    public static class LoginBaseReq extends ProtoReq
    {
        @Override
        public int modType()
        {
            return mtype;
        }

        /**
         * Both context strings start empty, so marshall has a value to push even if neither setter
         * is called.
         */
        protected String mContext = "";
        protected String mOpentracingContext = "";

        public void setCtx(String ctx)
        {
            mContext = ctx;
        }

        public void setmOpentracingContext(String context)
        {
            this.mOpentracingContext = context;
        }

        @Override
        public byte[] marshall() {
            pushString16(mContext);
            pushString16(mOpentracingContext);
            return super.marshall();
        }
    }

    public static class ApplyTempChannelReq extends LoginBaseReq
    {

        public String mType;
        public String mTeam;

        public ApplyTempChannelReq(String type, String team) {
            mType = type;
            mTeam = team;
        }

        public static final int rtype = reqType.LOGIN_ALLOCATE_TMP_CHANNEL;

        @Override
        public int reqType() {
            return rtype;
        }

        /**
         * Wire order is type then team, both through pushString16.
         */
        @Override
        public byte[] marshall() {
            pushString16(mType);
            pushString16(mTeam);
            return super.marshall();
        }
    }

    /**
     * Asks to release a temporary channel; the body is just the channel id.
     */
    public static class DestroyTempChannleReq extends LoginBaseReq
    {

        public long mChannelId;

        public DestroyTempChannleReq(long channelId) {
            mChannelId = channelId;
        }

        public static final int rtype = reqType.LOGIN_DESTROY_TMP_CHANNEL;

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mChannelId);
            return super.marshall();
        }
    }

    /**
     * Applies to a guild identified by its top-level sid, with a free-text reason.
     */
    public static class ApplyGuildReq extends LoginBaseReq
    {
        public long mTopSid;
        public String mReason;

        public ApplyGuildReq(long topSid, String strReason)
        {
            mTopSid = topSid;
            mReason = strReason;
        }

        public static final int rtype = reqType.LOGIN_REQ_APPLY_GUILD;
        @Override
        public int reqType()
        {
            return rtype;
        }

        @Override
        public byte[] marshall()
        {
            pushInt(mTopSid);
            try
            {
                // The reason goes out as raw UTF-16LE bytes through pushBytes rather than
                // pushString16. If getBytes throws, the catch only prints the trace, and the
                // request is marshalled with no reason bytes at all.
                pushBytes(mReason.getBytes("utf-16LE"));
            } catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
            return super.marshall();
        }
    }

    /**
     * Carries no body of its own; only the request type and the base context strings are sent.
     */
    public static class GetApRtt extends LoginBaseReq
    {
        public GetApRtt()
        {
        }

        public static final int rtype = reqType.LOGIN_REQ_GET_AP_RTT;
        @Override
        public int reqType()
        {
            return rtype;
        }

        @Override
        public byte[] marshall()
        {
            return super.marshall();
        }
    }

    /**
     * Ping carrying a request time and an opaque byte payload.
     */
    public static class PingSdkWithDataBin extends LoginBaseReq
    {
        public long reqTime;
        public byte[] binData = null;

        public PingSdkWithDataBin(long rTime, byte[] binBuf){
            reqTime = rTime;
            binData = binBuf;
        }

        public static final int rtype = reqType.LOGIN_PING_SDK;
        @Override
        public int reqType()
        {
            return rtype;
        }

        @Override
        public byte[] marshall()
        {
            // The time goes through pushInt64 and the payload follows it.
            pushInt64(reqTime);
            pushBytes(binData);
            return super.marshall();
        }
    }

    /**
     * Wraps an opaque payload for a named destination service, together with a routing flag and an
     * inner uri.
     */
    public static class TransmitDataViaSignalTunel extends LoginBaseReq
    {
        public String mdstSrvName = null;
        public boolean mbWrapperRouter = true;
        public int minnerUri = 0;
        public byte[] mpayload = null;

        public TransmitDataViaSignalTunel(String strDstSrv, boolean bWrapperRouter, int nInnerUri, byte[] payload){
            mdstSrvName = strDstSrv;
            mbWrapperRouter = bWrapperRouter;
            minnerUri = nInnerUri;
            mpayload = payload;
        }

        public static final int rtype = reqType.LOGIN_REQ_TRANSMIT_VIA_SIGNAL;
        @Override
        public int reqType()
        {
            return rtype;
        }

        @Override
        public byte[] marshall()
        {
            // Wire order is destination name, routing flag, inner uri, then payload.
            pushString16(mdstSrvName);
            pushBool(mbWrapperRouter);
            pushInt(minnerUri);
            pushBytes(mpayload);
            return super.marshall();
        }
    }

    /**
     * Builds a debug endpoint configuration: one ip/port pair per mode bit, plus a debug flag.
     */
    public static class ConfigDbgAPReq extends LoginBaseReq
    {
        public static final byte DBG_DISABLE = (byte)0x0000;
        public static final byte DBG_SIGNAL = (byte)0x0001;
        public static final byte DBG_SVC = (byte)0x0002;

        /**
         * Bit set of DBG_SIGNAL and DBG_SVC. It starts at 0, which equals DBG_DISABLE, and
         * configSignalAp only ever adds bits to it.
         */
        public byte mDbgMode;
        public byte[] mSignalApIp = "".getBytes();
        public byte[] mSignalApPort = "".getBytes();
        public byte[] mSvcApIp = "".getBytes();
        public byte[] mSvcApPort = "".getBytes();
        public boolean mIsDebug = false;

        public ConfigDbgAPReq(){
            ;
        }

        public static final int rtype = reqType.CONFIG_DEBUG_AP_REQ;
        @Override
        public int reqType()
        {
            return rtype;
        }

        /**
         * Stores ip and port for the endpoint that matches mode and ORs that mode into mDbgMode.
         * Example: calling with DBG_SIGNAL and then with DBG_SVC leaves mDbgMode at 0x03 with both
         * endpoints set. Any other mode, including DBG_DISABLE, is ignored. Repeating a mode only
         * replaces that endpoint's ip and port.
         */
        public void configSignalAp(byte mode, byte[] ip , byte[] port)
        {
            if (mode == DBG_SIGNAL)
            {
                mDbgMode |= mode;
                mSignalApIp = ip;
                mSignalApPort = port;
            }
            else if (mode == DBG_SVC)
            {
                mDbgMode |= mode;
                mSvcApIp = ip;
                mSvcApPort = port;
            }
        }

        public void setDebugState(boolean isDbg){
            mIsDebug = isDbg;
        }

        @Override
        public byte[] marshall()
        {
            // All four endpoint arrays are pushed whatever bits are set, so the layout is the same
            // for every mode. mDbgMode is the only marker of which endpoints were configured.
            pushByte(mDbgMode);
            pushBytes(mSignalApIp);
            pushBytes(mSignalApPort);
            pushBytes(mSvcApIp);
            pushBytes(mSvcApPort);
            pushBool(mIsDebug);
            return super.marshall();
        }
    }

    public static class ConfigDbgItem
    {
        public String mIP = "";
        public String mPort = "";
        public ConfigDbgItem(String ip, String prot){
            mIP = ip;
            mPort = prot;
        }
    }

    /**
     * Registers or unregisters a device push token. The no-argument constructor sets nothing, so
     * callers fill the public fields before marshall.
     */
    public static class TransmitPushToken extends LoginBaseReq
    {

        public static final byte CMD_REGISTER = 0;    //注册
        public static final byte CMD_UNREGISTER = 1; //注销		

        public byte[] btDeviceId;
        public byte[] btTokenId;
        /**
         * Takes CMD_REGISTER or CMD_UNREGISTER.
         */
        public byte cmd;
        public byte platform = 0;

        public TransmitPushToken(){
        }

        public static final int rtype = reqType.LOGIN_REQ_TRANSMIT_PUSH_TOKEN;
        @Override
        public int reqType()
        {
            return rtype;
        }

        @Override
        public byte[] marshall()
        {
            pushBytes(btDeviceId);
            pushBytes(btTokenId);
            pushByte(cmd);
            pushByte(platform);
            return super.marshall();
        }
    }

    public static class UpdateChannelRoler extends LoginBaseReq
    {	
        private long mTopSid;
        private long mUid;
        private int mTargetRoler;
        private int mOrigRoler;
        
        public UpdateChannelRoler(long topSid, long uid, int origRoler, int targetRoler){
            mTopSid = topSid;
            mUid = uid;
            mOrigRoler = origRoler;
            mTargetRoler = targetRoler;
        }
        
        public static final int rtype = reqType.LOGIN_REQ_UPDATE_CHANNEL_ROLER;
        @Override
        public int reqType()
        {
            return rtype;
        }

        @Override
        public byte[] marshall()
        {
            // The constructor takes the original role before the target role, but the wire order
            // is top sid, uid, target role, original role.
            pushInt(mTopSid);
            pushInt(mUid);
            pushInt(mTargetRoler);
            pushInt(mOrigRoler);
            return super.marshall();
        }
    }
    
    public static class GetChannelVpInfo extends LoginBaseReq
    {	
        private long mTopSid;
        private long mContextId;
        private short[] mColumns = null;
        
        public GetChannelVpInfo(long topsid, long contextId, short[] columns){
            mTopSid = topsid;
            mContextId = contextId;
            mColumns = columns;
        }
        
        public static final int rtype = reqType.LOGIN_REQ_GET_CHANNEL_VP_INFO;
        @Override
        public int reqType()
        {
            return rtype;
        }

        @Override
        public byte[] marshall()
        {
            // The top sid goes through pushInt and the context id through pushInt64, followed by
            // the requested column keys as a short array.
            pushInt(mTopSid);
            pushInt64(mContextId);
            pushShortArray(mColumns);
            return super.marshall();
        }
    }
    
    /**
     * Empty body: only the type and the base context strings identify this request.
     */
    public static class GetMyChanListReq extends LoginBaseReq
    {
        public static final int rtype = reqType.LOGIN_REQ_GET_MY_CHANLIST;
        
        @Override
        public int reqType()
        {
            return rtype;
        }

        @Override
        public byte[] marshall()
        {
            return super.marshall();
        }
    }
    
    /**
     * The body is the sid of the guild to leave.
     */
    public static class LeaveGuildReq extends LoginBaseReq
    {
        public static final int rtype = reqType.LOGIN_REQ_LEAVE_GUILD;
        private long mSid;
        
        @Override
        public int reqType()
        {
            return rtype;
        }
        
        public LeaveGuildReq(long sid)
        {
            mSid = sid;
        }

        @Override
        public byte[] marshall()
        {
            pushInt(mSid);
            return super.marshall();
        }
    }
    
    /**
     * Requests guild information for one user id.
     */
    public static class GetGuildInfoReq extends LoginBaseReq
    {
        public static final int rtype = reqType.LOGIN_REQ_GET_GUILD;

        private long mUid;

        @Override
        public int reqType()
        {
            return rtype;
        }
        
        public GetGuildInfoReq(long uid){
        	mUid = uid;
        }

        @Override
        public byte[] marshall()
        {
        	pushInt((int)mUid);
            return super.marshall();
        }
    }

    /**
     * Growable list of sub-channel ids for one top channel, stored as a plain array;
     * MultiChannelInfoReq marshals it.
     */
    public static class ChannSubIdSet
    {
        public long[] mSubSids = null;
        public ChannSubIdSet(long[] SubId){
            mSubSids = SubId;
        }

        public void setSubSids(long[] SubId){
            mSubSids = SubId;
        }

        /**
         * Appends SubId after the existing ids by copying both into a new array. A null argument
         * does nothing, and a null current list counts as empty. Example: {7, 8} plus {9} gives
         * {7, 8, 9}. Duplicates are kept.
         */
        public void addSubSids(long[] SubId){
            long newsubsid[] = null;
            if (SubId != null){
                int size = 0;
                if (mSubSids != null){
                    size = mSubSids.length;
                }

                newsubsid = new long[size + SubId.length];
                for (int subsid = 0 ; subsid < size; subsid ++){
                    newsubsid[subsid] = this.mSubSids[subsid];
                }

                for (int newsubid = 0; newsubid < SubId.length; newsubid++){
                    newsubsid[size+newsubid] = SubId[newsubid];
                }

                this.mSubSids = newsubsid;
            }
        }
    }

    public static class MultiChannelInfoReq extends LoginBaseReq
    {
        public boolean mNeedAllProp = false;
        /**
         * Maps each top channel id to its sub ids. As a TreeMap it iterates in ascending key
         * order, and that fixes the order of entries on the wire.
         */
        public TreeMap<Long, ChannSubIdSet> mTopId2SubSids = new TreeMap<>();
        public short[] mPropKeySet = null;

        public MultiChannelInfoReq(){
            mNeedAllProp = false;
        }

        public MultiChannelInfoReq(boolean bAllProp, short[] propKeySet, TreeMap<Long, ChannSubIdSet> subsids){
            mNeedAllProp = bAllProp;
            mTopId2SubSids = subsids;
            mPropKeySet = propKeySet;
        }

        public static final int rtype = reqType.LOGIN_REQ_MULTI_CHANNEL_INFO;
        @Override
        public int reqType()
        {
            return rtype;
        }

        @Override
        public byte[] marshall()
        {
            // Layout: the all-props flag, then the entry count, then each entry's top sid and
            // sub-id array, then the property key set.
            pushBool(mNeedAllProp);
            // A null map is sent as a count of 0 with no entries, so the count always matches the
            // entries that follow.
            int propSize = (mTopId2SubSids != null) ? mTopId2SubSids.size() : 0;
            pushInt(propSize);
            long topsid = 0;
            Map.Entry<Long, ChannSubIdSet> entry;
            if (mTopId2SubSids != null) {
                for(Map.Entry<Long, ChannSubIdSet> entrytmp : mTopId2SubSids.entrySet()){
                    entry = entrytmp;
                    topsid = entry.getKey();
                    ChannSubIdSet subSIds = entry.getValue();
                    // Each top sid goes through pushInt, and its sub ids through pushIntArray.
                    pushInt(topsid);
                    pushIntArray(subSIds.mSubSids);
                }
            }
            pushShortArray(mPropKeySet);
            return super.marshall();
        }
    }

    /**
     * The body is the single int type, which is 0 unless the caller sets it.
     */
    public static class LoginChargeFreeAuthorized extends LoginBaseReq
    {
        public int type = 0;

        public LoginChargeFreeAuthorized(){
            ;
        }

        public static final int rtype = reqType.LOGIN_REQ_CHARGE_FREE_AUTH;
        @Override
        public int reqType()
        {
            return rtype;
        }


        @Override
        public byte[] marshall()
        {
            pushInt(type);
            return super.marshall();
        }
    }

    /**
     * The body is one int naming who asked. REQUESTER_APP (0) is the only value defined here and
     * is also the default.
     */
    public static class LoginCheckLoginStopped extends LoginBaseReq
    {
        public static final int REQUESTER_APP = 0;	//App调用

        public int requester = 0;

        public LoginCheckLoginStopped(){
            ;
        }

        public static final int rtype = reqType.LOGIN_REQ_ANONYM_CHECK;
        @Override
        public int reqType()
        {
            return rtype;
        }


        @Override
        public byte[] marshall()
        {
            pushInt(requester);
            return super.marshall();
        }
    }

    /**
     * Same one-int requester body as LoginCheckLoginStopped, but sent under LOGIN_REQ_LINK_RECON.
     */
    public static class LoginLinkRecon extends LoginBaseReq
    {
        public static final int REQUESTER_APP = 0;	//App调用

        public int requester = 0;

        public LoginLinkRecon(){
            ;
        }

        public static final int rtype = reqType.LOGIN_REQ_LINK_RECON;
        @Override
        public int reqType()
        {
            return rtype;
        }


        @Override
        public byte[] marshall()
        {
            pushInt(requester);
            return super.marshall();
        }
    }

    public static class ModSListReq extends LoginBaseReq
    {
        public ModSListReq(long sid, boolean bAdd)
        {
            this.sid = sid;
            this.bAdd = bAdd;
            // pid is public and starts at 0; callers that need a parent id set it after
            // construction.
            pid = 0;
        }

        public long sid;
        public boolean bAdd;
        public long pid;

        public static final int rtype = reqType.LOGIN_REQ_MOD_SLIST;
        @Override
        public int reqType()
        {
            return rtype;
        }


        @Override
        public byte[] marshall()
        {
            // Wire order is sid, pid, then the add flag, which differs from the constructor
            // argument order.
            pushInt(sid);
            pushInt(pid);
            pushBool(bAdd);
            return super.marshall();
        }
    }

    public static class ModIMUInfoReq extends LoginBaseReq
    {
        /**
         * Property values keyed by int id. SparseArray keeps its keys sorted, so marshall emits
         * properties in ascending key order. setProps with an existing key replaces the old value.
         */
        SparseArray<byte[]> mProps = new SparseArray<byte[]>();

        public void setProps(int key, byte[] value)
        {
            mProps.put(key, value);
        }

        public static final int rtype = reqType.LOGIN_REQ_MOD_UINFO;
        @Override
        public int reqType()
        {
            return rtype;
        }

        @Override
        public byte[] marshall()
        {
            int size = mProps.size();
            pushInt(size);
            for(int i = 0; i< size; ++i)
            {
                // Keys are sent here as shorts, whereas LoginWithAuthReq sends its keys as ints.
                short key = (short) mProps.keyAt(i);
                pushShort(key);
                pushBytes(mProps.get(key));
            }
            return super.marshall();
        }
    }

    public static class SyncMyListReq extends LoginBaseReq
    {
        /**
         * Each flag is a separate bit, so flags can be ORed into cmd; for example, slist plus
         * guild gives 0x05.
         */
        public static final byte CMD_SYNC_SLIT_FLAG = 0x0001;
        public static final byte CMD_SYNC_QLIST_FLAG = 0x0002;
        public static final byte CMD_YSNC_GUILD_FLAG = 0x0004;

        public byte cmd;

        public static final int rtype = reqType.LOGIN_REQ_SYNC_MYLIST;
        @Override
        public int reqType()
        {
            return rtype;
        }

        @Override
        public byte[] marshall()
        {
            pushByte(cmd);
            return super.marshall();
        }
    }

    public static class LoginWithAuthReq extends LoginBaseReq
    {
        public static final int LOGIN_PROP_FREE_CHARGE = 0; //是否免费流量

        public byte[] mAuthData;

        private SparseArray<byte[]> mProps = new SparseArray<byte[]>();

        /**
         * Null values are dropped rather than stored, so every property counted in marshall has a
         * value.
         */
        public void setProps(int key, byte[] value)
        {
            if (value != null){
                mProps.put(key, value);
            }
        }

        public static final int rtype = reqType.LOGIN_WITH_AUTH_REQ;
        @Override
        public int reqType()
        {
            return rtype;
        }

        @Override
        public byte[] marshall()
        {
            // Auth data uses pushBytes32, while property values use pushBytes. The layout is auth
            // data, property count, then an int key and its value for each entry, in ascending key
            // order.
            pushBytes32(mAuthData);
            int size = mProps.size();
            pushInt(size);
            for(int i = 0; i< size; ++i)
            {
                int key = mProps.keyAt(i);
                pushInt(key);
                pushBytes(mProps.get(key));
            }
            return super.marshall();
        }
    }

    public static class GetIMUInfoReq extends LoginBaseReq {
        public boolean mGetall;
        public long[] mUids;
        public List<byte[]> mProps = new ArrayList<byte[]>();


        public static final int rtype = reqType.LOGIN_REQ_IM_UINFO;

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {

            // Layout: the get-all flag, the uid array through pushIntArray, then the number of
            // property blobs and each blob in list order.
            pushBool(mGetall);
            pushIntArray(mUids);
            pushInt(mProps.size());
            for (int i = 0; i < mProps.size(); i++) {
                pushBytes(mProps.get(i));
            }
            return super.marshall();
        }
    }

    public static class GetIMUserSettingReq extends LoginBaseReq{
        public long[] mUids;
        public short[] mProps;

        public static final int rtype = reqType.LOGIN_REQ_IM_USER_SETTING;

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            // Unlike GetIMUInfoReq, uids here go through pushInt64Array; the requested settings
            // are short keys.
            pushInt64Array(mUids);
            pushShortArray(mProps);
            return super.marshall();
        }
    }

    public static class AppStatusReq extends LoginBaseReq
    {
        public Boolean isForeGround;
        public long mTimestamp;

        public AppStatusReq(Boolean isForeGround)
        {
            // The timestamp is taken when the request is built, not when it is marshalled, so a
            // delayed send still reports construction time.
            mTimestamp = System.currentTimeMillis();
            this.isForeGround = isForeGround;
        }

        public static final int rtype = reqType.LOGIN_REQ_APP_STATUS;

        @Override
        public int reqType()
        {
            return rtype;
        }

        @Override
        public byte[] marshall()
        {
            pushBool(isForeGround);
            pushInt64(mTimestamp);
            return super.marshall();
        }
    }


    /**
     * Heartbeat-type request with no body of its own; only its type and the base context strings
     * are sent.
     */
    public static class HBReq extends LoginBaseReq
    {
        public static final int rtype = reqType.HB_REQ;

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            return super.marshall();
        }
    }
    
    public static class GetUInfoLogoReq extends LoginBaseReq
    {
    	public static final int rtype = reqType.LOGIN_REQ_GET_UINFO_LOGO;
        long muid;
        int mlogoType;

        public GetUInfoLogoReq(long uid, int logoType)
        {
        	muid = uid;
        	mlogoType = logoType;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
    		// Logo type goes before the uid on the wire, the reverse of the constructor argument
    		// order.
    		pushInt(mlogoType);
    		pushInt((int)muid);
            return super.marshall();
        }
    }

    public static class TrafficStatisticReq extends LoginBaseReq
    {

        public TrafficStatisticReq(byte period, int rx, int tx){
            poll_peroid = period;
            mRx = rx;
            mTx = tx;
        }

        public static final int rtype = reqType.NETWORK_TRAFFIC_STATISTIC_REQ;
        @Override
        public int reqType()
        {
            return rtype;
        }

        public byte poll_peroid;
        public int mRx;
        public int mTx;

        @Override
        public byte[] marshall()
        {
            // Layout: the poll period byte, then mRx and mTx as ints.
            pushByte(poll_peroid);
            pushInt(mRx);
            pushInt(mTx);
            return super.marshall();
        }
    }

    public static class SystemInfoSetReq extends LoginBaseReq
    {
        public static final int rtype = reqType.SYSTEMINFO_SET_REQ;
        public int mTelNetType = 0;

        public byte mplatform;

        public byte mnetType;

        public int mnc;

        public int mcc;

        public String imei = "";

        public String mphoneModel = "";

        public String mSystemVer = "";

        public String macaddr = "";

        public String lcid = "";           //语言id

        public byte[] appname = null;
        public byte[] appVer = null;

        public byte[] logFilePath = null;
        public boolean enableAnonymous = true;
        public long terminalType;
        public SparseArray<byte[]> mType2Icon = new SparseArray<byte[]>();

        public byte[] mWiFiSSid = null;

        /**
         * Only platform and network type are arguments; every other field is public with a
         * default, and callers set it before marshall.
         */
        public SystemInfoSetReq(byte platform, byte netType)
        {
            mplatform = platform;
            mnetType = netType;
        }

        @Override
        public int reqType()
        {
            return rtype;
        }


        @Override
        public byte[] marshall()
        {
            // The push order below is the whole layout and no field carries a tag, so moving or
            // inserting a push shifts every later field.
            pushByte(mplatform);
            pushByte(mnetType);
            pushInt(mnc);
            pushInt(mcc);
            pushString16(imei);
            pushString16(mphoneModel);
            pushString16(mSystemVer);
            pushString16(macaddr);
            pushBytes(appname);
            pushBytes(appVer);
            pushBytes(logFilePath);

            pushInt64(terminalType);

            // Icon map: the entry count, then each key narrowed to short and followed by its
            // bytes, in ascending key order.
            int size = mType2Icon.size();
            pushInt(size);
            for(int i=0; i<size;++i){
                int key = mType2Icon.keyAt(i);
                pushShort((short) key);
                pushBytes(mType2Icon.get(key));
            }

            // Language id, anonymous flag, telephony network type and Wi-Fi SSID come after the
            // icon map, not next to the other strings.
            pushString16(lcid);
            pushBool(enableAnonymous);
            pushInt(mTelNetType);
            pushBytes(mWiFiSSid);
            return super.marshall();
        }
    }

    public static class AsynSystemInfoSetReq extends LoginBaseReq
    {
        public static final int rtype = reqType.ASYN_SYSTEMINFO_SET_REQ;
        public String imei = "";
        public byte[] mWiFiSSid = null;

        public AsynSystemInfoSetReq()
        {
        }

        @Override
        public int reqType()
        {
            return rtype;
        }


        @Override
        public byte[] marshall()
        {
            // The body is imei alone, followed by the base context strings.
            pushString16(imei);
            return super.marshall();
        }
    }

    public static class AppSubcribeReq extends LoginBaseReq
    {

        public static final int CMD_APPSUB_BYAPPID = 0x0001;
        public static final int CMD_APPCANCL_BYAPPID = 0x0003;
        public static final int CMD_APPCANCL_ALL = 0x0004;

        public int	mCmd = 0;
        public int[] mAppIds = null;
        public AppSubcribeReq(int cmd, int[] appids)
        {
            mCmd = cmd;
            mAppIds = appids;
        }

        public static final int rtype = reqType.LOGIN_REQ_APP_SUBSCRIBE;
        @Override
        public int reqType()
        {
            return rtype;
        }


        @Override
        public byte[] marshall()
        {
            // The command code, such as one of the CMD_ constants, then the app id array.
            pushInt(mCmd);
            pushIntArray(mAppIds);
            return super.marshall();
        }
    }

    public static class SvcDataReq extends LoginBaseReq
    {
        public int mSvcType;

        public byte[] mData;

        public SvcDataReq(int type, byte[] data)
        {
            mSvcType = type;
            mData = data;
        }


        public static final int rtype = reqType.LOGIN_REQ_SERVICEDATA;

        @Override
        public int reqType()
        {
            return rtype;
        }


        @Override
        public byte[] marshall()
        {
            // Service type as an int, then the payload through pushBytes32, the same helper
            // LoginWithAuthReq uses for its auth data.
            pushInt(mSvcType);
            pushBytes32(mData);
            return super.marshall();
        }
    }

    public static class NetworkStatusReq extends LoginBaseReq
    {
        public static final int STATUS_WIFI = 0;
        public static final int STATUS_MOBILE = 1;
        public static final int STATUS_DISCONNECT = 2;
        public static final int STATUS_UNKNOWN = 3;
        private int mStatus = 0;
        private int mStatusExt = 0;
        public int mTelNetType = 0;

        public byte[] mWiFiSsid = null;

        /**
         * Only the status is an argument. Telephony type and SSID are public and start at 0 and
         * null, so callers set them after construction if needed.
         */
        public NetworkStatusReq(int status)
        {
            mStatus = status;
            mStatusExt = 0;
            mTelNetType = 0;
            mWiFiSsid = null;
        }

        public static final int rtype = reqType.NETWORK_STATUS_REQ;
        @Override
        public int reqType()
        {
            return rtype;
        }


        @Override
        public byte[] marshall()
        {
            // Layout: status, extended status and telephony network type as ints, then the SSID
            // bytes.
            pushInt(mStatus);
            pushInt(mStatusExt);
            pushInt(mTelNetType);

            pushBytes(mWiFiSsid);
            return super.marshall();
        }
    }

    /**
     * Logout carries no body of its own.
     */
    public static class LoginReqLogout extends LoginBaseReq
    {
        public static final int rtype = reqType.LOGIN_REQ_LOGOUT;

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            return super.marshall();
        }
    }
}
