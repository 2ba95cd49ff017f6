/*
 * Decodes point-to-point messaging events that arrive on the channel into typed objects, one
 * nested class per event kind. Each class sets its own mEvtType code in its constructor, and the
 * ten codes used here are all distinct. Each unmarshall first lets the base class read its part of
 * the buffer, then pops its own fields in a fixed order. That pop order, and the choice between
 * popString16 and popString32, must match the sender's layout, because one misread field shifts
 * every field after it.
 */
package com.im.protocol.channel;

import com.im.protocol.base.IMP2PMsgProtocol;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * C2C消息请求事件
 * 
 *
 */
public class IMP2PMsgEvent extends IMChannelEvent {

	/**
	 * 发送消息超时
	 * 
	 *
	 */
	public static class IMEvtSendP2PMsgTimeOut extends IMEvtChannelBase {
		public long mSDKMsgID;
		public String mPeerAccount;
		public int mMsgType;
		public boolean mNeedCheckRelationship;

		public IMEvtSendP2PMsgTimeOut() {
			mEvtType = 1;
		}

		/**
		 * The peer account is read before the message ID, although the fields are declared the
		 * other way round, because the read order follows the sender's layout and not the
		 * declaration order.
		 */
		public void unmarshall(final byte[] data) {
			super.unmarshall(data);
			// This reads with popString32, while the other events here read their accounts with
			// popString16.
			mPeerAccount = popString32();
			mSDKMsgID = popInt64();
			mMsgType = popInt();
			mNeedCheckRelationship = popBool();
		}
	}

	/**
	 *  发送消息成功
	 *  
	 *
	 */
	public static class IMEvtSendP2PMsgRes  extends IMEvtChannelBase {
		public long mSDKMsgID;
		public long mPeerUserID;
		public int mMsgType;
		
		public IMEvtSendP2PMsgRes() {
			mEvtType = 0;
		}
		public void unmarshall(final byte[] data) {
			super.unmarshall(data);
			// The peer is given as a numeric user ID here, not as an account string as in the
			// timeout event.
			mPeerUserID = popInt64();
			mSDKMsgID = popInt64();
			mMsgType = popInt();
		}
	}
	
	/**
	 * 收到消息
	 * 
	 *
	 */
	public static class IMEvtRecvP2PMsg  extends IMEvtChannelBase {
		public Map<Long, IMP2PMsgProtocol.P2PMsgList> mMapP2PMsgList; 
		public IMEvtRecvP2PMsg() {
			mEvtType = 2;
		}
		public void unmarshall(final byte[] data) {
			super.unmarshall(data);
			// Keys are read as Long and values as P2PMsgList. The event with type 6 below has the
			// same map shape but holds P2PMsgList2 values.
			mMapP2PMsgList = popMap(Long.class, IMP2PMsgProtocol.P2PMsgList.class);
		}
	}
	
	
	public static class IMEvtRecvP2PMsg2 extends IMEvtChannelBase {
		public Map<Long, IMP2PMsgProtocol.P2PMsgList2> mMapP2PMsgList; 
		public IMEvtRecvP2PMsg2() {
			mEvtType = 6;
		}
		public void unmarshall(final byte[] data) {
			super.unmarshall(data);
			mMapP2PMsgList = popMap(Long.class, IMP2PMsgProtocol.P2PMsgList2.class);
		}
	}
	
	/**
	 * 询问用户应用签名
	 * 
	 *
	 */
	public static class IMEvtAskForAppSignature  extends IMEvtChannelBase {
		public String mMyAccount;     //我自己的帐号
		public long mAppKey;
		public ArrayList<String> mToAccounts;
		
		public IMEvtAskForAppSignature() {
			mEvtType = 3;
		}
		public void unmarshall(final byte[] data) {
			super.unmarshall(data);
			mMyAccount = popString16();
			mAppKey = popInt64();
			// The recipient accounts come after the app key and are read into an ArrayList of
			// strings.
			mToAccounts = popCollection(ArrayList.class, String.class);
		}
		
	}
	
	
	public static class IMEvtSendP2PMsgResWithSign extends IMEvtChannelBase {
		public String mToAccount;
		public long mSdkMsgID;
		public int mMsgType;
		public int mResCode;
		
		
		public IMEvtSendP2PMsgResWithSign() {
			mEvtType = 4;
		}
		public void unmarshall(final byte[] data) {
			super.unmarshall(data);
			mToAccount = popString16();
			mSdkMsgID = popInt64();
			mMsgType = popInt();
			// The result code is read last, after the message type.
			mResCode = popInt();
		}
	}
	
	/**
	 * 获取图片上传的http token
	 * 
	 *
	 */
	public static class IMEvtGetImageUploadHttpToken extends IMEvtChannelBase {
		public String mToken;
		
		public IMEvtGetImageUploadHttpToken() {
			mEvtType = 5;
		}
		public void unmarshall(final byte[] data) {
			super.unmarshall(data);
			mToken = popString16();
		}
	}
	
	/**
	 * 一对多消息发送结果
	 * 
	 *
	 */
	public static class IMEvtMultiSendMsgRes extends IMEvtChannelBase {
		public Set<String> mToAccs;
		public long mMsgId;
		public int mMsgType;
		public int mResCode;
		
		public IMEvtMultiSendMsgRes() {
			mEvtType = 7;
		}
		public void unmarshall(final byte[] data) {
			super.unmarshall(data);
			// This event starts with the recipient set, using HashSet as the collection class,
			// before the message ID, type and result code.
			mToAccs = popCollection(HashSet.class, String.class);
			mMsgId = popInt64();
			mMsgType = popInt();
			mResCode = popInt();
		}
	}
	
	/**
	 * 收到应用系统消息
	 * 
	 *
	 */
	public static class IMEvtRecvAppSysMsg extends IMEvtChannelBase {
		public int mMsgType;
		public byte[] mMsgLoad;
		
		public IMEvtRecvAppSysMsg() {
			mEvtType = 8;
		}
		public void unmarshall(final byte[] data) {
			super.unmarshall(data);
			mMsgType = popInt();
			// The rest of the payload is kept as raw bytes and is not decoded here.
			mMsgLoad = popBytes();
		}
	}
	
	/**
	 * 拉取系统消息返回事件
	 * 
	 *
	 */
	public static class IMEvtPullSysMsgRes  extends IMEvtChannelBase{
		public int mIdcId;
		public long mPushSeqId;
		public ArrayList<IMP2PMsgProtocol.SysMsgItem> mSysMsgs;
		
		public IMEvtPullSysMsgRes(){
			mEvtType = 9;
		}
		
		public void unmarshall(final byte[] data){
			super.unmarshall(data);

			// The pull response is an int ID, then a 64-bit push sequence, then the list of system
			// message items.
			mIdcId = popInt();
			mPushSeqId = popInt64();
			mSysMsgs = popCollection(ArrayList.class, IMP2PMsgProtocol.SysMsgItem.class);
		}
	}
}
