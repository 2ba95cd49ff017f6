/*
 * Custom message (factory type 10) sent straight onto the protocol channel. It uses the same
 * chat-type dispatch as TextMessage, so in the request only the message type tells the two apart.
 */
package com.dalremex.chat.message;

import com.im.base.IIMProtoMgr;
import com.im.protocol.channel.IMGroupChatRequest;
import com.im.protocol.channel.IMP2PMsgRequest;

/*
 * 自定义消息
 */

public class CustomMessage extends IMMessage {

    /**
     * Public, unlike the id-taking constructor, so callers may build one directly with an id from
     * getSeqID().
     */
    public CustomMessage(int msgType) {
        super(msgType);
    }

    protected CustomMessage(int msgType, long msgId) {
        super(msgType, msgId);
    }

	@Override
	public void send() {
		// PRIVATE_CHAT goes to mAccount and GROUP_CHAT to mGroupId, both with the nickname.
		// MULTI_CHAT goes to the mToAccounts set with mAppSign's signature, timestamp and nonce
		// but no nickname. Any other chat type sends nothing.
		if (mChatType == IMMessage.ChatType.PRIVATE_CHAT) {
			IMP2PMsgRequest.IMReqP2PChatMsgWithSignReq msg = new IMP2PMsgRequest.IMReqP2PChatMsgWithSignReq(mMsgID,
					mAccount, mMsgType, mMsgContent, mMapExtraBool, mMapExtraInt, mMapExtraString, mNickName);
			IIMProtoMgr.instance().getChannel().sendRequest(msg);
		} else if (mChatType == IMMessage.ChatType.GROUP_CHAT) {
			IMGroupChatRequest.IMReqGroupChatMsg groupMsg = new IMGroupChatRequest.IMReqGroupChatMsg(mMsgID,
					mGroupId, mMsgType, mMsgContent, mMapExtraBool, mMapExtraInt, mMapExtraString, mNickName);
			IIMProtoMgr.instance().getChannel().sendRequest(groupMsg);
		} else if (mChatType == IMMessage.ChatType.MULTI_CHAT) {
			IMP2PMsgRequest.IMReqMultiPeerMessage multiMsg = new IMP2PMsgRequest.IMReqMultiPeerMessage(mMsgID,
					mToAccounts, mMsgType, mMsgContent, mAppSign.mAppSignature,
					mAppSign.mGenTs, mAppSign.mGenNonce,
					mMapExtraBool, mMapExtraInt, mMapExtraString);
			IIMProtoMgr.instance().getChannel().sendRequest(multiMsg);
		}
	}
}
