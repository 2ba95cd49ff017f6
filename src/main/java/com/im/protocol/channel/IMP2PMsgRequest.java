/*
 * Builds outgoing point-to-point messaging requests for the channel. Each nested class has a
 * static rtype that reqType returns, and the twelve codes are all distinct. Each marshall pushes
 * its own fields in a fixed order, then calls super.marshall() and returns its bytes. Three
 * requests push nothing and rely on the base call alone. The push order and the choice of writer
 * variant (String16 or String32, default or E_SHORT collection length) make up the layout the
 * receiver reads, so changing either one breaks decoding.
 */
package com.im.protocol.channel;

import com.im.base.Marshallable;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class IMP2PMsgRequest extends IMChannelRequest {

	/**
	 * 发送和接收点对点消息
	 * 
	 *
	 */
	public static class IMReqSendP2PChatMsg extends IMChannelBaseReq {
		private long mSDKMsgID;			      //消息的本地消息
		private String mToUserAccount;		      // 接收者帐号
		private int mMsgType;					  // 消息类型
		private String mLoadInfo;				  // 消息内容
		
		/**
		 * The no-argument constructor leaves both strings null and the ID and type at zero.
		 * marshall still pushes all four fields.
		 */
		public IMReqSendP2PChatMsg() { 
		}
		public IMReqSendP2PChatMsg(long msdkMsgId,
				String toUserAccount, int msgType, String loadInfo) {
			mSDKMsgID = msdkMsgId;
			mToUserAccount = toUserAccount;
			mMsgType = msgType;
			mLoadInfo = loadInfo;
		}

		public static final int rtype = 2;
		public int reqType() {
			return rtype;
		}
		/**
		 * The fields are written as message ID, recipient, type, then content. The account uses
		 * the String16 writer and the content uses String32.
		 */
		public byte[] marshall(){
			pushInt64(mSDKMsgID);
			pushString16(mToUserAccount);
			pushInt(mMsgType);
			pushString32(mLoadInfo);
			return super.marshall();
		}
	}

	/**
	 * 推送拉取请求
	 * 
	 *
	 */
	public static class IMReqPullMsg extends IMChannelBaseReq {
		private int    mPushType;
		private int    mSrcGroupID;
		private long   mNotifySeqID;
		private int    mPullCount;
		
		/**
		 * seqID is stored as the notify sequence, and the pull count is pushed after it.
		 */
		public IMReqPullMsg(int pushType,int srcGroupId,long seqID, int pullCount) {
			mPushType = pushType;
			mSrcGroupID = srcGroupId;
			mNotifySeqID = seqID;
			mPullCount = pullCount;
		}

		public static final int rtype = 3;
		public int reqType() {
			return rtype;
		}
		public byte[] marshall(){
			pushInt(mPushType);
			pushInt(mSrcGroupID);
			pushInt64(mNotifySeqID);
			pushInt(mPullCount);
			return super.marshall();
		}
	}
	
	/**
	 * 设置用户已读通知类消息--已读消息设置
	 * 
	 *
	 */
	public static class IMReqSetCommPushFlag extends IMChannelBaseReq {
		private int    mSetFlag;
		private Collection<Long>  mSDKMsgID;
		
		/**
		 * The ids collection is kept by reference, so any change the caller makes to it before
		 * marshall is what gets written.
		 */
		public IMReqSetCommPushFlag(int setFlag,Collection<Long> ids) {
			mSetFlag = setFlag;
			mSDKMsgID = ids;
		}

		public static final int rtype = 4;
		public int reqType() {
			return rtype;
		}
		public byte[] marshall(){
			pushInt(mSetFlag);
			// This collection uses the default length type, unlike the E_SHORT length used for the
			// account sets further down.
			pushCollection(mSDKMsgID, Long.class);
			return super.marshall();
		}
	}
	
	
	/**
	 * for debug. 获取database的一些信息(就是为了验证一下我们的database代码的正确性)
	 * 
	 *
	 */
	public static class IMReqDataBaseTest extends IMChannelBaseReq {
	
		public static final int rtype = 5;
		public int reqType() {
			return rtype;
		}
		/**
		 * This request has no fields of its own, so its body is only what super.marshall()
		 * produces.
		 */
		public byte[] marshall(){
			return super.marshall();
		}
	}
	
	
	public static class IMReqAppTransNormalReq extends IMChannelBaseReq {
		private short mSubAppKey ;
		private int mAppPacketType;
		private String mOriAppPacket; 
		
		public IMReqAppTransNormalReq(short subAppKey, int appPacketType, String oriAppPacket) {
			mSubAppKey = subAppKey;
			mAppPacketType = appPacketType;
			mOriAppPacket = oriAppPacket;
		}
		
		public static final int rtype = 6;
		public int reqType() {
			return rtype;
		}
		public byte[] marshall(){
			// The sub-app key is pushed as a short, then the packet type, then the original packet
			// text with the String32 writer.
			pushShort(mSubAppKey);
			pushInt(mAppPacketType);
			pushString32(mOriAppPacket);
			return super.marshall();
		}
	}
	
	
	/**
	 * 获取cim签名的请求
	 * 
	 */
	public static class IMReqGetCIMSignatureReq extends IMChannelBaseReq {
		private String mToAccount;
		private byte[] mAppSignature;
		private long mGenTimeStamp;
		private byte[] mGenNonus;
		private int mAppSignType;
		
		public IMReqGetCIMSignatureReq(String toAccount, byte[]  signature, long genTimestamp, byte[] genNonus, int signType) {
			mToAccount = toAccount;
			mAppSignature = signature;
			mGenTimeStamp = genTimestamp;
			mGenNonus = genNonus;
			mAppSignType = signType;
		}

		public static final int rtype = 9;
		public int reqType() {
			return rtype;
		}
		/**
		 * The signature and the nonce are pushed as raw bytes on either side of the 64-bit
		 * timestamp, and the sign type goes last.
		 */
		public byte[] marshall(){
			pushString16(mToAccount);
			pushBytes(mAppSignature);
			pushInt64(mGenTimeStamp);
			pushBytes(mGenNonus);
			pushInt(mAppSignType);
			return super.marshall();
		}
	}
	
	/**
	 * 发送和接收点对点消息（带签名的消息内容 ）
	 */
	public static class IMReqP2PChatMsgWithSignReq extends IMChannelBaseReq {
		private long mSdkMsgID;
		private int mMsgType;
		private String mLoadInfo;
		private String mToAccount;
		private Map<String, Boolean> mMapExtraBool;
	    private Map<String, Integer> mMapExtraInt;
	    private Map<String, String>  mMapExtraString;
	    private String mNickName;
	    
	    /**
	     * This shorter constructor leaves the nickname and the three extra maps null, and marshall
	     * still pushes them.
	     */
	    public IMReqP2PChatMsgWithSignReq(long sdkMsgID, String toAccount, int msgType,
				String loadInfo) {
			mSdkMsgID = sdkMsgID;
			mToAccount = toAccount;
			mMsgType = msgType;
			mLoadInfo = loadInfo;
		}
	    
	    /**
	     * 带附加关系数据的point to point消息
	     * @param nickName    发送者昵称
	     */
	    public IMReqP2PChatMsgWithSignReq(long sdkMsgID, String toAccount, int msgType,
	    							String loadInfo, Map<String, Boolean> extraBool, 
	    							Map<String, Integer> extraInt,
	    							Map<String, String>  extraString, String nickName) {
			mSdkMsgID = sdkMsgID;
			mToAccount = toAccount;
			mMsgType = msgType;
			mLoadInfo = loadInfo;
			mNickName = nickName;
			mMapExtraBool = extraBool;
			mMapExtraInt = extraInt;
			mMapExtraString = extraString;
		}

		public static final int rtype = 8;
		public int reqType() {
			return rtype;
		}
		/**
		 * The nickname follows the content, then the bool, int and string maps come in that fixed
		 * order. Each map push names its value class.
		 */
		public byte[] marshall(){
			pushInt64(mSdkMsgID);
			pushString16(mToAccount);
			pushInt(mMsgType);
			pushString32(mLoadInfo);
			pushString32(mNickName);
			pushMap(mMapExtraBool, Boolean.class);
	        pushMap(mMapExtraInt, Integer.class);
	        pushMap(mMapExtraString, String.class);
			return super.marshall();
		}
	}
	
	/**
	 * 获取需要用于上传图片到http的token请求
	 * 
	 *
	 */
	public static class IMReqGetImageUploadHttpToken extends IMChannelBaseReq {
		
		public static final int rtype = 10;
		public int reqType() {
			return rtype;
		}
		/**
		 * This request has no fields, so only its rtype sets it apart from the other empty
		 * requests in this file.
		 */
		public byte[] marshall(){
			return super.marshall();
		}
	}
	
	/**
	 * 退出IM前上传已读消息
	 * 
	 *
	 */
	public static class IMReqUploadReadedMsgBeforeImOut extends IMChannelBaseReq {
		public static final int rtype = 12;
		public int reqType() {
			return rtype;
		}
		public byte[] marshall(){
			return super.marshall();
		}
	}
	
	/**
	 * 上传会话已读信息
	 * 
	 *
	 */
	public static class IMReqUploadReadInfo extends IMChannelBaseReq {
		public Set<String> mPeerAccounts;
		public IMReqUploadReadInfo(Set<String> peerAccounts) {
			mPeerAccounts = peerAccounts;
		}
		
		public static final int rtype = 13;
		public int reqType() {
			return rtype;
		}
		public byte[] marshall(){
			// The peer accounts use the E_SHORT length type, the same choice the multi-peer
			// request makes for its recipients.
			pushCollection(mPeerAccounts, String.class, Marshallable.ELenType.E_SHORT);
			return super.marshall();
		}
	}
	
	public static class IMReqSetLoginPullOfflineMsgCount extends IMChannelBaseReq {
		public int mCount;
		public IMReqSetLoginPullOfflineMsgCount(int count) {
			mCount =  count;
		}
		
		public static final int rtype = 14;
		public int reqType() {
			return rtype;
		}
		public byte[] marshall(){
			// The count is the only field this request writes.
			pushInt(mCount);
			return super.marshall();
		}
	}
	
	public static class IMReqMultiPeerMessage extends IMChannelBaseReq {

		private long mSdkMsgID;			      // 消息的本地消息
		private Set<String> mToAccounts;		  // 接收者帐号
		private int mMsgType;					  // 消息类型
		private String mLoadInfo;				  // 消息内容
		private byte[] mAppSignature;              // app签名信息
		private long   mGenTimeStamp;             // 生成签名时间
		private String mGenNonus;                 // 生成签名的随机串
		private Map<String, Boolean> mMapExtraBool;
	    private Map<String, Integer> mMapExtraInt;
	    private Map<String, String>  mMapExtraString;
		/**
		 * Recipients are the second argument but are assigned after the signature fields. The
		 * assignment order has no effect; only the push order in marshall matters.
		 */
		public IMReqMultiPeerMessage(long sdkMsgID, Set<String> peerAccounts, int msgType,
				String loadInfo, byte[]  signature, long genTimestamp, String genNonus, Map<String, Boolean> extraBool, Map<String, Integer> extraInt, Map<String, String> extraString ) {
			mSdkMsgID = sdkMsgID;
			mMsgType = msgType;
			mLoadInfo = loadInfo;
			mAppSignature = signature;
			mGenTimeStamp = genTimestamp;
			mGenNonus = genNonus;
			
			mToAccounts = peerAccounts;
		    mMapExtraBool  = extraBool;
		    mMapExtraInt   = extraInt;
		    mMapExtraString  = extraString;
		}

		public static final int rtype = 15;
		public int reqType() {
			return rtype;
		}
		/**
		 * The push order differs from the constructor's argument order: ID, type, content,
		 * signature bytes, timestamp, nonce as String16, recipient set with E_SHORT length, then
		 * the three maps. The nonce is a string here, while the signature request above pushes it
		 * as bytes.
		 */
		public byte[] marshall(){
			pushInt64(mSdkMsgID);
			pushInt(mMsgType);
			pushString32(mLoadInfo);
			pushBytes(mAppSignature);
			pushInt64(mGenTimeStamp);
			pushString16(mGenNonus);
			pushCollection(mToAccounts, String.class, Marshallable.ELenType.E_SHORT);
		    pushMap(mMapExtraBool, Boolean.class);
	        pushMap(mMapExtraInt, Integer.class);
	        pushMap(mMapExtraString, String.class);
			return super.marshall();
		}
	}
	
}
