/*
 * Entry point the app calls to send chat messages, download media and pull pushed messages, and to
 * send signature, read-state and offline-count requests. A call that takes a callback first
 * registers it with the ChatHandler singleton, which later delivers results from protocol events.
 * The requests themselves go out through the IIMProtoMgr channel or HttpMgr.
 */
package com.dalremex.chat;

import com.im.base.IIMProtoMgr;
import com.im.http.HttpMgr;
import com.im.http.UploadImCommon;
import com.im.listener.IMCallBack;
import com.im.listener.IMListener;
import com.im.login.LoginData;
import com.im.mobile.IMHandlerMgr;
import com.im.mobile.YYHandler;
import com.im.outlet.IManager;
import com.im.protocol.channel.IMP2PMsgEvent;
import com.im.protocol.channel.IMP2PMsgRequest;
import com.dalremex.chat.message.IMMessage;
import com.dalremex.common.ImConst;
import com.dalremex.utils.IMLog;

import java.nio.BufferOverflowException;
import java.util.ArrayList;
import java.util.Set;

public class ChatManager implements IManager {
	private static ChatManager mInstance = null;

	@Override
	public synchronized YYHandler getHandler() {
		return ChatHandler.instance();
	}

	public static ChatManager instance() {
		// Creation and lookup happen under the class lock, so concurrent first calls share one
		// manager.
		synchronized (ChatManager.class) {
			if (null == mInstance) {
				mInstance = new ChatManager();
			}
			return mInstance;
		}
	}

	private ChatManager() {
		super();
	}
	
	/**
	 * 注册多个监听者
	 * */
	public void registListener(IMListener listener) {
		ChatHandler.instance().addListener(listener);
	}
	/**
	 * 移除多个监听者
	 * */
	public void unregistListener(IMListener listener) {
		ChatHandler.instance().removeListener(listener);
	}
	
	private void registCallBack(IMCallBack listener) {
		ChatHandler.instance().addCallBack(listener);
	}
	
	public void unregistCallBack(IMCallBack listener) {
		ChatHandler.instance().removeCallBack(listener);
	}
	
	/**
	 * 发消息
	 * */
	public boolean sendMessage(IMMessage message,IMMessageSendCallBack mCallBack) {
		// Returns true only if message.send() ran without a BufferOverflowException. A null
		// message, a null recipient or a self-addressed message all return false.
		boolean ret = false;
		//尽量保证只加一个CallBack
		unregistCallBack(mCallBack);
		// The callback stays registered after this call and also receives results for other
		// messages. A null callback is ignored.
		registCallBack(mCallBack);
		if (message == null) {
			IMLog.info(this, "message null");
		}else{
			String myAccount = LoginData.instance().getUserName();
			String toAccount = message.getAccount();
			if(myAccount != null && toAccount != null && myAccount.equals(toAccount)){
				// sending to oneself is rejected with result code 5
				IMP2PMsgEvent.IMEvtSendP2PMsgResWithSign res = new IMP2PMsgEvent.IMEvtSendP2PMsgResWithSign();
				res.mResCode = 5;
				res.mSdkMsgID = message.getMsgId();
				res.mMsgType = message.getMsgType();
				// Posted under 42005, the id onSendP2PMsgResWithSignRes handles, so callbacks
				// receive it like a server send result.
				IMHandlerMgr.instance().notify2UIThread(42005,res);
			}else if(toAccount == null){
				IMLog.info(this, "ERROR!Message need to user!");
			}else{
				try {
					// A message too large to encode shows up as a BufferOverflowException from
					// send(). It is logged and gives a false return.
					message.send();
					ret = true;
				} catch (BufferOverflowException e) {
					IMLog.info(this, "ERROR!Message too large!");
				}
			}
		}
		return ret;
	}

	/**
	 * 下载多媒体文件，包括 表情，截图，语音三种文件类型
	 * */
	public void downLoadMediaFile(String url, ImConst.MediaType mediaType,IMDownloadCallBack mCallBack) {
		unregistCallBack(mCallBack);
		registCallBack(mCallBack);
		// Any other media type does nothing beyond registering the callback.
		switch (mediaType) {
		case SMILEY:
			HttpMgr.instance().download(url, UploadImCommon.MediaType.SMILEY);
			break;
		case AUDIO:
			HttpMgr.instance().download(url, UploadImCommon.MediaType.AUDIO);
			break;
		case SCREEN_SHOT:
			HttpMgr.instance().download(url, UploadImCommon.MediaType.SCREEN_SHOT);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 设置聊天签名
	 * */
	public void setAppSignature(ArrayList<String> accounts,byte[] signature,long ts,byte[] nonce,int bindTestID){
		// Sends one request per account, each with the same signature, timestamp, nonce and
		// bindTestID. An empty list sends nothing.
		for (String account : accounts) {
			IMP2PMsgRequest.IMReqGetCIMSignatureReq req = new IMP2PMsgRequest.IMReqGetCIMSignatureReq(account,signature,ts,nonce,bindTestID);
			IIMProtoMgr.instance().getChannel().sendRequest(req);
		}
	}
	
	/**
	 * 上传已读消息
	 * */
	public void uploadReadInfo(Set<String> accounts){
		// One request covers the whole account set.
		IMP2PMsgRequest.IMReqUploadReadInfo req = new IMP2PMsgRequest.IMReqUploadReadInfo(accounts);
		IIMProtoMgr.instance().getChannel().sendRequest(req);
	}
	/**
	 * 设置离线消息拉取数
	 * */
	public void setSessionOfflineMsgCount(int totalCount){
		IMP2PMsgRequest.IMReqSetLoginPullOfflineMsgCount loginPullMsgCount = new IMP2PMsgRequest.IMReqSetLoginPullOfflineMsgCount(totalCount);
		IIMProtoMgr.instance().getChannel().sendRequest(loginPullMsgCount);
	}
	/**
	 * 给多个用户发送消息
	 * */
	public void sendMultiMessage(IMMessage message,IMMessageMultiSendCallBack mCallBack) {
		unregistCallBack(mCallBack);
		registCallBack(mCallBack);
		// Results arrive through onMultiSendMsgRes, or as code 1 when a media upload fails.
		message.send();
	}
	/**
	 * 拉取系统消息
	 * @param seqId
	 * @param idc
	 * @param msgCount
	 */
	public void pullSysPushMsg(long seqId,int idc,int msgCount,IMPullMsgCallback mCallBack){
		unregistCallBack(mCallBack);
		// The callback receives the pulled messages through ChatHandler.onPullSysMsgRes.
		registCallBack(mCallBack);
		// pull type 2: system push
		IMP2PMsgRequest.IMReqPullMsg syspush = new IMP2PMsgRequest.IMReqPullMsg(2, idc, seqId, msgCount);
		IIMProtoMgr.instance().getChannel().sendRequest(syspush);
	}
	
	/**
	 * 拉取普通推送消息
	 * @param seqId
	 * @param idc
	 * @param msgCount
	 */
	public void pullCommonPushMsg(long seqId,int idc,int msgCount){
		// pull type 0: common push
		IMP2PMsgRequest.IMReqPullMsg commonpush = new IMP2PMsgRequest.IMReqPullMsg(0, idc, seqId, msgCount);
		// No callback is registered for common pushes.
		IIMProtoMgr.instance().getChannel().sendRequest(commonpush);
	}
}
