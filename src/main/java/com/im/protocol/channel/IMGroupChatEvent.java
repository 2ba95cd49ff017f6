/*
 * Decodes server events about group chat: the send result (event type 200) and a batch of incoming
 * group messages (201). Each unmarshall lets IMEvtChannelBase read its part first, then pops its
 * own fields in the exact order the sender wrote them.
 */
package com.im.protocol.channel;

import com.im.protocol.base.ImGroupProtocol;

import java.util.ArrayList;

public class IMGroupChatEvent extends IMChannelEvent {
	
	public static class IMEvtSendGroupChatMsgRes extends IMEvtChannelBase{
		/**
		 * 发送群聊消息结果
		 */
		public IMEvtSendGroupChatMsgRes() {
			mEvtType = 200;
		}
		public long mToGID;
		public long mSDKMsgID;
		public int mMsgType;
		public int mResCode;
		
		@Override
		public void unmarshall(byte[] buf) {
			super.unmarshall(buf);
			mToGID = popInt64();
			mSDKMsgID = popInt64();
			mMsgType = popInt();
			mResCode = popInt();
		}
	}
	
	public static class IMEvtRecvGroupChatMsg extends IMEvtChannelBase {
		public ArrayList<ImGroupProtocol.GroupMsgItem> mGroupMsgList;
		
		public IMEvtRecvGroupChatMsg() {
			mEvtType = 201;
		}
		@Override
		public void unmarshall(byte[] buf) {
			super.unmarshall(buf);
			mGroupMsgList = popCollection(ArrayList.class, ImGroupProtocol.GroupMsgItem.class);
		}
	}
	
}
