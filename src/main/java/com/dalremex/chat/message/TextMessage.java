/*
 * Text message whose send() builds one protocol request from the chat type and hands it to the
 * IIMProtoMgr channel. Unlike image and voice messages, it has no upload step.
 */
package com.dalremex.chat.message;

import com.im.base.IIMProtoMgr;
import com.im.protocol.channel.IMGroupChatRequest;
import com.im.protocol.channel.IMP2PMsgRequest;

/*
 * 文本消息
 */

public class TextMessage extends IMMessage {

    public TextMessage(int msgType) {
        super(msgType);
    }

    /**
     * Protected, so code outside this package gets id-carrying text messages through
     * IMMessageFactory.
     */
    protected TextMessage(int msgType, long msgId) {
        super(msgType, msgId);
    }

	@Override
	public void send() {
		// Private requests carry the peer account and nickname, and group requests carry the group
		// id and nickname. Multi-peer requests carry the recipient set plus mAppSign's signature,
		// timestamp and nonce. A chat type outside ChatType's three values sends nothing.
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
