/*
 * Builds the request that sends one group chat message under the code IMCHAN_SEND_GROUP_CHAT_MSG.
 */
package com.im.protocol.channel;

import java.util.Map;

public class IMGroupChatRequest extends IMChannelRequest {

	public static class IMReqGroupChatMsg extends IMChannelBaseReq {

		public static final int rtype = reqType.IMCHAN_SEND_GROUP_CHAT_MSG;
		
		private long mSdkMsgID;
		private long mToGroupID;
		private int mMsgType;
		private String mLoadInfo;
		private String mNickName;
		private Map<String, Boolean> mMapExtraBool;
		private Map<String, Integer> mMapExtraInt;
		private Map<String, String> mMapExtraString;
		

		/**
		 * In this short form the nick name and all three extra maps stay null, yet marshall()
		 * still pushes them, so the encoder's null handling decides what is sent.
		 */
		public IMReqGroupChatMsg(long sdkMsgID, long toGroupID, int msgType,
				String loadInfo) {
			mSdkMsgID = sdkMsgID;
			mToGroupID = toGroupID;
			mMsgType = msgType;
			mLoadInfo = loadInfo;
		}
		
		/**
		 * <p>创建一个完整的群组聊天消息
		 * @param sdkMsgID
		 * @param toGroupID
		 * @param msgType
		 * @param loadInfo
		 * @param bMap : 发送 bool 类型扩展字段
		 * @param iMap ： 发送 int 类型扩展字段
		 * @param sMap  ：发送 string 类型扩展字段
		 * @param nickName ： 发送talker 在该群组中的昵称
		 */
		public IMReqGroupChatMsg(long sdkMsgID, long toGroupID, int msgType,
				String loadInfo, Map<String, Boolean> bMap,
				Map<String, Integer> iMap, Map<String, String> sMap, String nickName) {
			mSdkMsgID = sdkMsgID;
			mToGroupID = toGroupID;
			mMsgType = msgType;
			mLoadInfo = loadInfo;
			mNickName = nickName;
			mMapExtraBool = bMap;
			mMapExtraInt = iMap;
			mMapExtraString = sMap;
		}

		@Override
		public int reqType() {
			return rtype;
		}

		@Override
		public byte[] marshall() {
			// Wire order is msg id, group id, type, load text and nick name, then the bool, int
			// and string maps, and the reader depends on this order. Both strings use
			// pushString32, unlike the pushString16 strings of the group management requests.
			pushInt64(mSdkMsgID);
			pushInt64(mToGroupID);
			pushInt(mMsgType);
			pushString32(mLoadInfo);
			pushString32(mNickName);
			//ext fields
			pushMap(mMapExtraBool, Boolean.class);
			pushMap(mMapExtraInt, Integer.class);
			pushMap(mMapExtraString, String.class);	
			return super.marshall();
		}
	}
}
