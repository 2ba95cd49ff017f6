/*
 * Builds the client-side requests of the login module as wire messages. Every nested request class
 * extends IMLoginBaseReq, which fixes the module type. Each one returns its own request id from
 * the reqType table. Its marshall pushes the stored fields in a fixed order and then hands off to
 * ProtoReq.marshall for the byte array. Constructors only store the references they receive, so
 * arrays and lists passed in are read when marshall runs, not when the request is built.
 * IMProtoMgrImpl.sendRequest sends the module type, request id and marshalled bytes together.
 */
package com.im.protocol.login;

import com.im.base.Marshallable;
import com.im.base.ProtoReq;

import java.util.ArrayList;

public class IMLoginRequest {
	/**
	 * Module id shared by every request here; IMProtoMgrImpl.onEvent routes incoming events with
	 * module type 0 to the login handler.
	 */
	public static final int mtype = 0;
	
	/**
	 * Common base, so each subclass supplies only reqType and its payload while modType always
	 * comes from mtype.
	 */
	public static class IMLoginBaseReq extends ProtoReq {

		@Override
		public int modType(){
			return mtype;
		}

	} 

	/**
	 * Account login; the payload order is uid, account, password, online state, cookie, ticket,
	 * ISP type.
	 */
	public static class IMReqLogin extends IMLoginBaseReq {
		public static final int rtype = reqType.LOGIN_REQ_LOGIN;
		int mUid;
		String mAccount;
		byte[] mPassword = null;
		int mOnlineState;
		byte[] mCookie = null;
		byte[] mTicket = null;
		int mISPType;

		/**
		 * onlineState arrives as a byte and is widened into an int field, so it is marshalled as a
		 * full int; a negative byte stays negative, e.g. (byte)-1 is sent as -1.
		 */
		public IMReqLogin(int uid, String account, byte[] pwd, byte onlineState, byte[] cookie, byte[] ticket, int ispType) {
			mUid = uid;
			mAccount = account;
			mPassword = pwd;
			mOnlineState = onlineState;
			mCookie = cookie;
			mTicket = ticket;
			mISPType = ispType;
		}

		@Override
		public byte[] marshall() {
			// The push order defines the wire layout and must match the reader on the other end;
			// inserting or swapping a push shifts every later field.
			pushInt(mUid);
			pushString16(mAccount);
			pushBytes(mPassword);
			pushInt(mOnlineState);
			pushBytes(mCookie);
			pushBytes(mTicket);
			pushInt(mISPType);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

	}

	/**
	 * Carries no payload; the module type and request id alone identify it.
	 */
	public static class IMReqLogout extends IMLoginBaseReq {
		public static final int rtype = reqType.LOGIN_REQ_LOGOUT;
		
		@Override
		public byte[] marshall() {
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}
	}

	/**
	 * Payload is the single status int given to the constructor.
	 */
	public static class IMReqNetworkStatus extends IMLoginBaseReq {
		public static final int rtype = reqType.LOGIN_REQ_NETWORKSTATUS;
		private int mStatus;

		public IMReqNetworkStatus(int onlineStatus){
			mStatus = onlineStatus;
		}

		@Override
		public byte[] marshall() {
			pushInt(mStatus);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}
	}

	public static class IMClientReportDeviceToken extends IMLoginBaseReq {
		public static final int rtype = reqType.LOGIN_REQ_REPORTDEVTOKEN;
		
		private String mDeviceID;
		private String mTokenID;

		public IMClientReportDeviceToken(String deviceID, String tokenID) {
			mDeviceID = deviceID;
			mTokenID = tokenID;
		}

		@Override
		public byte[] marshall() {
			pushString16(mDeviceID);
			pushString16(mTokenID);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}
	}

	/**
	 * Carries no payload, like IMReqLogout.
	 */
	public static class IMReqOfflineMsg extends IMLoginBaseReq {
		public static final int rtype = reqType.LOGIN_REQ_ACQUIREOFFMSG;
		
		@Override
		public byte[] marshall() {
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}
	}

	/**
	 * Payload is the single status int given to the constructor, pushed with the same call as in
	 * IMReqNetworkStatus but under a different request id.
	 */
	public static class IMReqChangeOnlineStatus extends IMLoginBaseReq {
		public static final int rtype = reqType.LOGIN_REQ_CHANGE_ONLINE_STATUS;
		
		private int mOnlineStatus;

		public IMReqChangeOnlineStatus(int onlineStatus) {
			mOnlineStatus = onlineStatus;
		}

		@Override
		public byte[] marshall() {
			pushInt(mOnlineStatus);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

	}

	/**
	 * The bool flag is pushed before the address string, matching the constructor's argument
	 * order.
	 */
	public static class IMReqSetTestFlag extends IMLoginBaseReq {
		public static final int rtype = reqType.LOGIN_REQ_SET_TEST_FLAG;
		
		private String mTestAp;
		private boolean mIsTestIP;

		public IMReqSetTestFlag(boolean isTestIP, String testAp) {
			mTestAp = testAp;
			mIsTestIP = isTestIP;
		}

		@Override
		public byte[] marshall() {
			pushBool(mIsTestIP);
			pushString16(mTestAp);

			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

	}

	public static class IMReqLoginUauth extends IMLoginBaseReq {
		public static final int rtype = reqType.LOGIN_REQ_UAUTH_TEST;

		boolean mUauth;

		public IMReqLoginUauth(boolean uauth) {
			mUauth = uauth;
		}

		@Override
		public byte[] marshall() {
			pushBool(mUauth);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

	}

	/**
	 * Only platform, network type and app key are set by the constructor. The other public fields
	 * must be assigned before marshall, or ints go out as 0 and strings and arrays as null.
	 */
	public static class IMReqSetSystemInfo extends IMLoginBaseReq {
		public static final int rtype = reqType.LOGIN_REQ_SET_SYSTEM_INFO;
		
		public byte mplatform;
		public byte mnetType;
		public int mcc;			//Mobile Country Code(国家代号)
		public int mnc;			//Mobile Network Code(网络代号)
		public String imei;		//用户唯一识别码
		public String mphoneModel; 
		public String mSystemVer;
		public byte[] appname;
		public byte[] appVer;
		public String mAppDataPath;
		public long mAppKey;
		public int mVerInt;
		public int mMsgRecvMode;
		
		public IMReqSetSystemInfo(byte platform, byte netType, long appKey){
			mplatform = platform;
			mnetType = netType;
			mAppKey = appKey;
		}

		@Override
		public byte[] marshall() {

			pushByte(mplatform);
			pushByte(mnetType);
			// mnc is pushed before mcc, the reverse of the field declarations; keep this order,
			// since the receiver reads by position.
			pushInt(mnc);
			pushInt(mcc);
			pushString16(imei);
			pushString16(mphoneModel);
			pushString16(mSystemVer);
			pushBytes(appname);
			pushBytes(appVer);
			// mVerInt sits between the app version bytes and the data path, and mAppKey is the
			// only 64-bit field in this payload.
			pushInt(mVerInt);

			pushString16(mAppDataPath);
			pushInt64(mAppKey);
			pushInt(mMsgRecvMode);

			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}
	}

	/**
	 * Login by user name; unlike IMReqLogin it sends no uid, cookie or ticket, but adds a login
	 * type before the online status.
	 */
	public static class IMReqLoginWithUserName extends IMLoginBaseReq {
		public static final int rtype = reqType.LOGIN_REQ_LOGIN_WITH_USER_NAME;
		
		private String mUserName;
		private byte[] mPassword;
		private int mLoginType;
		private int mOnlineStatus;
		private int mISPType;

		public IMReqLoginWithUserName(String userName, byte[] password, int LoginType, int OnlineStatus, int ISPType){
			mUserName = userName;
			mPassword = password;
			mLoginType = LoginType;
			mOnlineStatus = OnlineStatus;
			mISPType = ISPType;
		}

		@Override
		public byte[] marshall() {
			pushString16(mUserName);
			pushBytes(mPassword);
			pushInt(mLoginType);
			pushInt(mOnlineStatus);
			pushInt(mISPType);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}
	}
	
	/**
	 * Login with a ticket produced elsewhere; the generation timestamp and nonce that belong to
	 * the ticket are sent right after it.
	 */
	public static class IMReqThirdPartLogin extends IMLoginBaseReq {
		public static final int rtype = reqType.LOGIN_REQ_THIRD_PART_LOGIN;
		
		private String mUserAccount;
		private byte[] mLoginTicket;
		private long mGenTimeStamp;
		private byte[] mGenNonce;
		private int mOnlineStatus;
		private int mISPType; // tps_type

		public IMReqThirdPartLogin(String userAccount, byte[] loginTicket, long genTimeStamp,
				byte[] genNonce, int OnlineStatus, int tps_type){
			mUserAccount = userAccount;
			mLoginTicket = loginTicket;
			mGenTimeStamp = genTimeStamp;
			mGenNonce = genNonce;
			mOnlineStatus = OnlineStatus;
			mISPType = tps_type;
		}

		@Override
		public byte[] marshall() {
			pushString16(mUserAccount);
			pushBytes(mLoginTicket);
			// Pushed with pushInt64 because the timestamp is a long, unlike the int fields around
			// it.
			pushInt64(mGenTimeStamp);
			pushBytes(mGenNonce);
			pushInt(mOnlineStatus);
			pushInt(mISPType);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}
	}

	public static class IMReqAppState extends IMLoginBaseReq {
		public static final int rtype = reqType.LOGIN_REQ_APPSTATE;
		
		private int mAppState;

		public IMReqAppState(int appState){
			mAppState = appState;
		}

		@Override
		public byte[] marshall() {
			pushInt(mAppState);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}
	}
	
	/**
	 * Sends the same ticket, timestamp and nonce as IMReqThirdPartLogin, in the same relative
	 * order, but without account, status or ISP type.
	 */
	public static class IMReqSetLoginTicket extends IMLoginBaseReq {
		public static final int rtype = reqType.LOGIN_REQ_SET_LOGIN_TICKET;
		
		private byte[] mLoginTicket;
		private long mGenTimeStamp;
		private byte[] mGenNonce;

		public IMReqSetLoginTicket(byte[] loginTicket, long genTimeStamp,byte[] genNonce){
			mLoginTicket = loginTicket;
			mGenTimeStamp = genTimeStamp;
			mGenNonce = genNonce;
		}

		@Override
		public byte[] marshall() {
			pushBytes(mLoginTicket);
			pushInt64(mGenTimeStamp);
			pushBytes(mGenNonce);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}
	}
	
	/**
	 * Payload is the single delay int.
	 */
	public static class IMReqSetReloginNotifyTime extends IMLoginBaseReq {
		public static final int rtype = reqType.LOGIN_REQ_SET_RELOGIN_NOTIFY_TIME;
		
		private int mTimeDelay;

		public IMReqSetReloginNotifyTime(int timeDelay){
			mTimeDelay = timeDelay;
		}

		@Override
		public byte[] marshall() {
			pushInt(mTimeDelay);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}
	}
	
	/**
	 * Asks about one account; IMReqGetImOnlieBatch covers several accounts in one request.
	 */
	public static class IMReqGetImOnlie extends IMLoginBaseReq {
		public static final int rtype = reqType.LOGIN_REQ_GET_IMONLINE;
		
		public String mAcc;

		public IMReqGetImOnlie(String account){
			mAcc = account;
		}

		@Override
		public byte[] marshall() {
			pushString16(mAcc);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}
	}
	
	public static class IMReqGetImOnlieBatch extends IMLoginBaseReq {
		public static final int rtype = reqType.LOGIN_REQ_GET_IMONLINE_BATCH;
		
		public ArrayList<String> mAccs;

		public IMReqGetImOnlieBatch(ArrayList<String> accs){
			mAccs = accs;
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public byte[] marshall() {
			// The accounts go out as one collection whose length prefix uses the E_SHORT type; the
			// unchecked warning is suppressed for this generic call.
			pushCollection(mAccs, String.class, Marshallable.ELenType.E_SHORT);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}
	}
	
	/**
	 * Carries no payload, like IMReqLogout.
	 */
	public static class IMReqGetSyncTimeDiff extends IMLoginBaseReq {
		public static final int rtype = reqType.LOGIN_REQ_GET_SRV_TIME_DIFF;
		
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
	 * Uses request id 100 from reqType but, as an IMLoginBaseReq, still reports module type 0, so
	 * it is sent under the login module.
	 */
	public static class IMReqSetUseModule extends IMLoginBaseReq {
		public static final int rtype = reqType.IM_MODULE_USE;
		public int mUseModule;
		
		public IMReqSetUseModule(int useMod) {
			mUseModule = useMod;
		}

		@Override
		public int reqType() {
			return rtype;
		}

		@Override
		public byte[] marshall() {
			pushInt(mUseModule);
			return super.marshall();
		}
		
	}

	/**
	 * Request ids that each class above copies into its rtype. Values 1 to 17 are the login
	 * requests in sequence, and 100 is kept apart for the module-use request.
	 * IMProtoMgrImpl.sendRequest passes these numbers to the native side unchanged, so changing a
	 * value changes which request the receiver sees. The constants are package-private.
	 */
	public static class reqType {
		static final int LOGIN_REQ_LOGIN = 1;
		static final int LOGIN_REQ_LOGOUT = 2;
		static final int LOGIN_REQ_NETWORKSTATUS = 3;
		static final int LOGIN_REQ_REPORTDEVTOKEN = 4;
		static final int LOGIN_REQ_ACQUIREOFFMSG = 5;
		static final int LOGIN_REQ_CHANGE_ONLINE_STATUS = 6;
		static final int LOGIN_REQ_SET_TEST_FLAG = 7;
		static final int LOGIN_REQ_SET_SYSTEM_INFO = 8;
		static final int LOGIN_REQ_UAUTH_TEST = 9;
		static final int LOGIN_REQ_LOGIN_WITH_USER_NAME = 10;
		static final int LOGIN_REQ_THIRD_PART_LOGIN = 11;
		static final int LOGIN_REQ_APPSTATE = 12;
		static final int LOGIN_REQ_SET_LOGIN_TICKET = 13;
		static final int LOGIN_REQ_SET_RELOGIN_NOTIFY_TIME = 14;
		static final int LOGIN_REQ_GET_IMONLINE = 15;
		static final int LOGIN_REQ_GET_IMONLINE_BATCH = 16;
		static final int LOGIN_REQ_GET_SRV_TIME_DIFF = 17;
		
		static final int IM_MODULE_USE = 100;
	}
}
