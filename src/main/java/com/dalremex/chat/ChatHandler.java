/*
 * Routes incoming IM protocol events to the listeners and callbacks the app has registered, and
 * holds media messages whose upload is still pending. Each method annotated with @MessageHandler
 * takes an event by id. It converts protocol items into IMMessage or IMSystemMessage objects and
 * hands them to the matching set. ChatManager registers callbacks through addCallBack and
 * listeners through addListener, then sends requests, and the results come back here. A media
 * message stays in the static cache under its SDK message id until onUploadScreenShotRes sends its
 * download URL or reports failure. An invalid upload token triggers a token request, and its
 * reply, onGetImgHttpTokenRes, resends every cached message.
 */
package com.dalremex.chat;

import com.im.base.CallbackBase;
import com.im.base.IIMProtoMgr;
import com.im.http.HttpResultBase;
import com.im.http.UploadImCommon;
import com.im.listener.IMCallBack;
import com.im.listener.IMListener;
import com.im.login.LoginData;
import com.im.mobile.YYHandler;
import com.im.protocol.base.IMP2PMsgProtocol;
import com.im.protocol.base.ImGroupProtocol;
import com.im.protocol.channel.IMGroupChatEvent;
import com.im.protocol.channel.IMGroupChatRequest;
import com.im.protocol.channel.IMP2PMsgEvent;
import com.im.protocol.channel.IMP2PMsgRequest;
import com.dalremex.chat.message.IMMessage;
import com.dalremex.chat.message.IMMessageFactory;
import com.dalremex.chat.message.IMSystemMessage;
import com.dalremex.utils.IMLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public class ChatHandler extends YYHandler {
	/**
	 * Set by instance() on first use, at the same moment mCacheMsgs is created.
	 */
	public static ChatHandler mInstance = null;
	/**
	 * Pending media messages keyed by SDK message id. It stays null until instance() runs, so the
	 * handler must be obtained before any cache method is used.
	 */
	private static Map<Long, IMMessage> mCacheMsgs;

	/**
	 * Copy-on-write sets: each dispatch loop walks a snapshot, so a listener may register or
	 * unregister inside its own callback, and adding the same object twice keeps one entry.
	 */
	private CopyOnWriteArraySet<IMMessageSendCallBack> mMsgSendCallBacks = new CopyOnWriteArraySet<IMMessageSendCallBack>();
	private CopyOnWriteArraySet<IMMessageRecvListener> mMsgRecvListeners = new CopyOnWriteArraySet<IMMessageRecvListener>();
	private CopyOnWriteArraySet<IMDownloadCallBack> mDownloadCallBacks = new CopyOnWriteArraySet<IMDownloadCallBack>();
	private CopyOnWriteArraySet<IMChatSignatureListener> mChatSignListeners = new CopyOnWriteArraySet<IMChatSignatureListener>();
	private CopyOnWriteArraySet<IMMessageMultiSendCallBack> mMsgMultiSendCallBacks = new CopyOnWriteArraySet<IMMessageMultiSendCallBack>();
	private CopyOnWriteArraySet<IMPullMsgCallback> mSysMsgPullCallBacks = new CopyOnWriteArraySet<IMPullMsgCallback>();

	/**
	 * Callback lists keyed by method name. removeCallbacks empties a list but leaves its key in
	 * place.
	 */
	private Map<String, List<CallbackBase>> mCallbacks = new HashMap<String, List<CallbackBase>>();
	private List<String> mMethods;

	private ChatHandler() {

	}

	public static ChatHandler instance() {
		if (mInstance == null) {
			mInstance = new ChatHandler();
			mCacheMsgs = new HashMap<Long, IMMessage>();
		}
		return mInstance;
	}

	/**
	 * 添加callback到已方法名存储的map中
	 * 
	 * @param callback
	 * @return
	 */
	public boolean addCallback(CallbackBase callback) {
		// Returns false for a null callback, a callback whose init did not succeed, or one with no
		// method, and stores nothing in those cases.
		if (null == callback || !callback.isInitSuccess() || callback.getMethod() == null) {
			return false;
		}

		// A list is created the first time a method is seen. Later callbacks for the same method
		// are appended, and ArrayList keeps duplicates, so adding one callback twice stores it
		// twice.
		List<CallbackBase> callbacks = mCallbacks.get(callback.getMethod());
		if (callbacks == null) {
			callbacks = new ArrayList<CallbackBase>();
			callbacks.add(callback);
			mCallbacks.put(callback.getMethod().toString(), callbacks);
		} else {
			callbacks.add(callback);
		}

		return true;
	}

	/**
	 * 根据方法名从缓存中移除方法对应的所有callback
	 * 
	 * @param method
	 */
	public void removeCallbacks(String method) {
		if (null == method) {
			return;
		}

		List<CallbackBase> list = mCallbacks.get(method);
		if (null != list) {
			// The list is cleared in place and not removed, so a later getCallbacks returns an
			// empty list instead of null.
			list.clear();
		}
	}

	/**
	 * 根据请求方法名从缓存中取出对应的callbacks列表
	 * 
	 * @param method
	 * @return
	 */
	public List<CallbackBase> getCallbacks(String method) {
		if (null == method) {
			return null;
		}

		// Returns the stored list itself, or null if the method never had a callback, so changes
		// the caller makes to it change the stored list.
		return mCallbacks.get(method);
	}

	/**
	 * An object implementing both listener interfaces joins both sets. A null or unrelated
	 * listener matches neither check and is ignored.
	 */
	public void addListener(IMListener listener) {
		if (IMChatSignatureListener.class.isInstance(listener)) {
			mChatSignListeners.add((IMChatSignatureListener) listener);
		}

		if (IMMessageRecvListener.class.isInstance(listener)) {
			mMsgRecvListeners.add((IMMessageRecvListener) listener);
		}
	}

	public void removeListener(IMListener listener) {
		if (IMChatSignatureListener.class.isInstance(listener)) {
			mChatSignListeners.remove((IMChatSignatureListener) listener);
		}

		if (IMMessageRecvListener.class.isInstance(listener)) {
			mMsgRecvListeners.remove((IMMessageRecvListener) listener);
		}
	}

	/**
	 * Send and download callbacks are exclusive: an object implementing both is stored only as a
	 * send callback. Multi-send and pull callbacks are checked separately, so one object can join
	 * several sets. A null argument matches nothing, which is why ChatManager.sendMessage can pass
	 * null.
	 */
	public void addCallBack(IMCallBack listener) {
		if (IMMessageSendCallBack.class.isInstance(listener)) {
			mMsgSendCallBacks.add((IMMessageSendCallBack) listener);
		} else if (IMDownloadCallBack.class.isInstance(listener)) {
			mDownloadCallBacks.add((IMDownloadCallBack) listener);
		}

		if (IMMessageMultiSendCallBack.class.isInstance(listener)) {
			mMsgMultiSendCallBacks.add((IMMessageMultiSendCallBack) listener);
		}
		
		if (IMPullMsgCallback.class.isInstance(listener)) {
			mSysMsgPullCallBacks.add((IMPullMsgCallback) listener);
		}
	}

	/**
	 * Uses the same branch order as addCallBack, so an object implementing both send and download
	 * is removed only from the send set, where addCallBack put it.
	 */
	public void removeCallBack(IMCallBack listener) {
		if (IMMessageSendCallBack.class.isInstance(listener)) {
			mMsgSendCallBacks.remove((IMMessageSendCallBack) listener);
		} else if (IMDownloadCallBack.class.isInstance(listener)) {
			mDownloadCallBacks.remove((IMDownloadCallBack) listener);
		}

		if (IMMessageMultiSendCallBack.class.isInstance(listener)) {
			mMsgMultiSendCallBacks.remove((IMMessageMultiSendCallBack) listener);
		}
		
		if (IMPullMsgCallback.class.isInstance(listener)) {
			mSysMsgPullCallBacks.remove((IMPullMsgCallback) listener);
		}
	}

	@MessageHandler(message = 42003)
	public void onRecvP2PMsg(IMP2PMsgEvent.IMEvtRecvP2PMsg event) {
		// Messages from every sender in the event are flattened into one list, and every listener
		// receives that same list instance.
		ArrayList<IMMessage> messages = getMessageList(event.mMapP2PMsgList);
		for (IMMessageRecvListener listener : mMsgRecvListeners) {
			if (listener != null) {
				listener.onRecvMessage(messages);
			}
		}
	}

	/**
	 * Walks each sender's item list in map iteration order and builds one IMMessage with chat type
	 * 0 per item. The grouping by sender is lost in the result, and an empty map gives an empty
	 * list.
	 */
	public ArrayList<IMMessage> getMessageList(Map<Long, IMP2PMsgProtocol.P2PMsgList> map) {
		ArrayList<IMMessage> ret = new ArrayList<IMMessage>();
		for (Iterator<Map.Entry<Long, IMP2PMsgProtocol.P2PMsgList>> iterator = map.entrySet().iterator(); iterator
				.hasNext();) {
			IMP2PMsgProtocol.P2PMsgList p2pMsgList = iterator.next().getValue();
			for (Iterator<IMP2PMsgProtocol.P2PMsgIterm> it = p2pMsgList.msgList.iterator(); it.hasNext();) {
				IMP2PMsgProtocol.P2PMsgIterm p2pMsgIterm = it.next();
				// The factory picks the message object from the protocol message type, and the SDK
				// message id is kept so that later results can be matched to it.
				IMMessage message = IMMessageFactory.createRecvMessage(p2pMsgIterm.mMsgType, p2pMsgIterm.mSDKMsgID);
				// 0: P2P chat
				message.setChatType(0);
				message.setMsgTime(p2pMsgIterm.mSrvTime);
				message.setAccount(p2pMsgIterm.mFromUserAccount);
				message.setContent(p2pMsgIterm.mLoadInfo);
				message.setNickName(p2pMsgIterm.mNickName);
				message.setExtraBooleanMap(p2pMsgIterm.mMapExtraBool);
				message.setExtraIntMap(p2pMsgIterm.mMapExtraInt);
				message.setExtraStringMap(p2pMsgIterm.mMapExtraString);
				ret.add(message);
			}
		}
		return ret;
	}

	@MessageHandler(message = 42004)
	public void onAskForAppSignature(IMP2PMsgEvent.IMEvtAskForAppSignature event) {
		for (IMChatSignatureListener listener : mChatSignListeners) {
			if (listener != null) {
				// The event's mAppKey is passed as the listener's third argument.
				listener.onGetAppSignature(event.mMyAccount, event.mToAccounts, event.mAppKey);
			}
		}
	}
	
	@MessageHandler(message = 42005)
	public void onSendP2PMsgResWithSignRes(IMP2PMsgEvent.IMEvtSendP2PMsgResWithSign event){
		// Every registered send callback gets every P2P send result, not only the callback that
		// sent this message, so a callback that tracks one message has to compare the SDK message
		// id. ChatManager.sendMessage also posts to this event id, with code 5 for messages
		// addressed to oneself.
		for (IMMessageSendCallBack listener : mMsgSendCallBacks) {
			if (listener != null) {
				listener.onSendMessageRes(event.mSdkMsgID, event.mResCode);
			}
		}
	}
	
	@MessageHandler(message = 42006)
	public void onGetImgHttpTokenRes(IMP2PMsgEvent.IMEvtGetImageUploadHttpToken event){
		// Stores the fresh token, then resends every message still cached. After a Token_InVailid
		// upload result, that includes the message that caused the token request.
		LoginData.instance().setImgToken(event.mToken);
		for (Iterator<Map.Entry<Long, IMMessage>> it = mCacheMsgs.entrySet().iterator(); it.hasNext();) {
			Map.Entry<Long, IMMessage> item = it.next();
			IMMessage message = item.getValue();
			// The null callback registers nothing new, so results of the resend go to the send
			// callbacks already in the set.
			ChatManager.instance().sendMessage(message, null); 
		}
	}
	
	@MessageHandler(message = 42050)
	public void onSendGroupChatMsgRes(IMGroupChatEvent.IMEvtSendGroupChatMsgRes event){
		// Group send results go to the same send callbacks as P2P results, and are told apart only
		// by SDK message id.
		for (IMMessageSendCallBack listener : mMsgSendCallBacks) {
			if (listener != null) {
				listener.onSendMessageRes(event.mSDKMsgID, event.mResCode);
			}
		}
	}
	
	@MessageHandler(message = 42051)
	public void onRecvGroupChatMsg(IMGroupChatEvent.IMEvtRecvGroupChatMsg event){
		ArrayList<IMMessage> messages = getMessageList(event.mGroupMsgList);
		for (IMMessageRecvListener listener : mMsgRecvListeners) {
			if (listener != null) {
				listener.onRecvMessage(messages);
			}
		}
	}
	
	/**
	 * Builds one IMMessage per group item, keeping list order. Each gets chat type 1 and the group
	 * it was sent to.
	 */
	public ArrayList<IMMessage> getMessageList(ArrayList<ImGroupProtocol.GroupMsgItem> list) {
		ArrayList<IMMessage> messages = new ArrayList<IMMessage>();
		for (ImGroupProtocol.GroupMsgItem item : list) {
			IMMessage message = IMMessageFactory.createRecvMessage(item.mMsgType, item.mSDKMsgID);
			message.setContent(item.mLoadInfo);
			// 1: group chat
			message.setChatType(1);
			message.setMsgTime(item.mSrvTime);
			message.setAccount(item.mFromUserAccount);
			message.setGroupId(item.mToGroupID);
			message.setNickName(item.mNickName);
			message.setExtraBooleanMap(item.mMapExtraBool);
			message.setExtraIntMap(item.mMapExtraInt);
			message.setExtraStringMap(item.mMapExtraString);
			messages.add(message);
		}
		return messages;
	}
	
	@MessageHandler(message = 42052)
	public void onRecvAppSysMsg(IMP2PMsgEvent.IMEvtRecvAppSysMsg event){
		for (IMMessageRecvListener listener : mMsgRecvListeners) {
			if (listener != null) {
				// System messages are not turned into IMMessage objects; listeners receive the raw
				// type and payload.
				listener.onRecvSysMessage(event.mMsgType, event.mMsgLoad);
			}
		}
	}
	
	public void addCacheMessage(Long seq, IMMessage message) {
		// A second put with the same seq replaces the earlier message, so only the last message
		// cached under an id can receive the upload result.
		mCacheMsgs.put(seq, message);
	}
	
	public void removeCacheMessage(Long seq) {
		mCacheMsgs.remove(seq);
	}
	
	@MessageHandler(message = 60001)
	public void onUploadScreenShotRes(Long sdkMsgId, int msgType, String imgStr, HttpResultBase.Result result) {
		IMLog.info(this, "result:%s,upurl:%s", result.name(),imgStr);
		// Can be null if the entry was already removed or never cached. The success branch and the
		// failure branch each handle that case.
		IMMessage message = mCacheMsgs.get(sdkMsgId);
		if (result == HttpResultBase.Result.Success) {
			if (null != message) {
				String downurl = null;
				// 1: screen shot, 2: audio
				if (message.getMsgType() == 1) {
					// For type 1 the upload info comes from the extra string map key imageInfo,
					// and for type 2 from the content. Any other type leaves downurl null, and the
					// request below is still built with it.
					String imageInfo = message.getExtraStringMap().get("imageInfo");
					downurl = UploadImCommon.getDownloadUrl(imageInfo, UploadImCommon.MediaType.SCREEN_SHOT, msgType, true);
				} else if (message.getMsgType() == 2) {
					String soundInfo = message.getContent();
					downurl = UploadImCommon.getDownloadUrl(soundInfo, UploadImCommon.MediaType.AUDIO, msgType, true);
				}
				IMLog.info(this, "send downloadurl to receiver,downurl:%s", downurl);

				// chat type 0: P2P, 1: group, 2: multi peer
				if (message.getChatType() == 0) {
					// P2P requests go to the single account, group requests to the group id, and
					// multi-peer requests to the account list. Any other chat type sends nothing,
					// but its entry is still removed below.
					IMP2PMsgRequest.IMReqP2PChatMsgWithSignReq req = new IMP2PMsgRequest.IMReqP2PChatMsgWithSignReq(message.getMsgId(),
							message.getAccount(), message.getMsgType(), downurl, message.getExtraBooleanMap(),
							message.getExtraIntMap(), message.getExtraStringMap(), message.getNickName());
					IIMProtoMgr.instance().getChannel().sendRequest(req);
				}else if (message.getChatType() == 1) {
					IMGroupChatRequest.IMReqGroupChatMsg req = new IMGroupChatRequest.IMReqGroupChatMsg(message.getMsgId(),
							message.getGroupId(), message.getMsgType(), downurl, message.getExtraBooleanMap(),
							message.getExtraIntMap(), message.getExtraStringMap(),message.getNickName());
					IIMProtoMgr.instance().getChannel().sendRequest(req);
				}else if (message.getChatType() == 2) {
					// Multi-peer requests carry the message's app signature, generation timestamp
					// and nonce, and no nickname.
					IMP2PMsgRequest.IMReqMultiPeerMessage req = new IMP2PMsgRequest.IMReqMultiPeerMessage(message.getMsgId(),
							message.getAccounts(),message.getMsgType(),downurl,message.getAppSignature().mAppSignature,message.getAppSignature().mGenTs,
							message.getAppSignature().mGenNonce,message.getExtraBooleanMap(),message.getExtraIntMap(),message.getExtraStringMap());
					IIMProtoMgr.instance().getChannel().sendRequest(req);
				}
				// The entry leaves the cache on success or on a failed upload. An invalid token keeps it so that
				// onGetImgHttpTokenRes can resend it.
				mCacheMsgs.remove(sdkMsgId);
			} else {
				IMLog.info(this, "error");
			}
		} else if (result == HttpResultBase.Result.Token_InVailid) {
			// The cache entry is left in place so that the token reply can resend it. No send
			// callback is told anything in this branch.
			IMP2PMsgRequest.IMReqGetImageUploadHttpToken req = new IMP2PMsgRequest.IMReqGetImageUploadHttpToken();
			IIMProtoMgr.instance().getChannel().sendRequest(req);
		} else {
			if (message == null) {
				IMLog.info(this, "error");
			} else {
				IMLog.info(this, "message send fail, type [%d]", message.getMsgType());
			}
			// Every other result drops the entry and reports code 1 to every send and multi-send
			// callback, even when the message was not in the cache.
			mCacheMsgs.remove(sdkMsgId);
			for (IMMessageSendCallBack listener : mMsgSendCallBacks) {
				if (listener != null) {
					listener.onSendMessageRes(sdkMsgId, 1);
				}
			}
			for (IMMessageMultiSendCallBack listener : mMsgMultiSendCallBacks) {
				if (listener != null) {
					listener.onMultiSendMessageRes(sdkMsgId, 1);
				}
			}
		}
	}
	
	@MessageHandler(message = 60002)
	public void onDownloadScreenShotRes(String imURl, HttpResultBase.Result result) {
		// Every download callback gets every download result, so callbacks tell requests apart by
		// URL. The codes are: Success 0, Fail_InvalidContent 1, Fail_Exception 2, Fail_Server 3,
		// Fail_Unknown 4, No_Content 5. Any other result, such as Token_InVailid, is only logged.
		for (IMDownloadCallBack mDownloadCallBack : mDownloadCallBacks) {
			if (mDownloadCallBack != null) {
				if (result == HttpResultBase.Result.Success) {
					mDownloadCallBack.onDownloadRes(imURl, 0);
				} else if (result == HttpResultBase.Result.Fail_InvalidContent) {
					mDownloadCallBack.onDownloadRes(imURl, 1);
				} else if (result == HttpResultBase.Result.Fail_Exception) {
					mDownloadCallBack.onDownloadRes(imURl, 2);
				} else if (result == HttpResultBase.Result.Fail_Server) {
					mDownloadCallBack.onDownloadRes(imURl, 3);
				} else if (result == HttpResultBase.Result.Fail_Unknown) {
					mDownloadCallBack.onDownloadRes(imURl, 4);
				} else if (result == HttpResultBase.Result.No_Content) {
					mDownloadCallBack.onDownloadRes(imURl, 5);
				} else  {
					IMLog.info(this, "error");
				}
			}
		}
	}
	/*******************************************
	 * 添加了方便APP接收离线消息的接口
	 **************************************************/
	@MessageHandler(message = 42007)
	public void onRecvP2PMsg2(IMP2PMsgEvent.IMEvtRecvP2PMsg2 event){
		IMMessageExt messageExt = toMessageExt(event.mMapP2PMsgList);
		for (IMMessageRecvListener listener : mMsgRecvListeners) {
			if (listener != null) {
				// Unlike onRecvP2PMsg, listeners get the messages together with an unread count
				// per sender.
				listener.onRecvOfflineMessage(messageExt.mMessages,messageExt.mUnreadInfo);
			}
		}
	}

	/**
	 * Builds the same chat-type-0 messages as getMessageList, plus a map of unread counts. For
	 * each map entry, the key is the sender of that entry's last message and the value is the
	 * entry's mUnreadInfo. Example: an entry from "a" with mUnreadInfo 3 and one from "b" with 1
	 * give {"a":3,"b":1}. Two entries ending with the same sender keep only the value seen later.
	 */
	public IMMessageExt toMessageExt(Map<Long, IMP2PMsgProtocol.P2PMsgList2> map){
		Map<String,Integer> unreadInfo = new HashMap<String,Integer>();
		ArrayList<IMMessage> ret = new ArrayList<IMMessage>();
		for (Iterator<Map.Entry<Long, IMP2PMsgProtocol.P2PMsgList2>> iterator = map.entrySet().iterator(); iterator
				.hasNext();) {			
			Map.Entry<Long, IMP2PMsgProtocol.P2PMsgList2> entry = iterator.next();
			IMP2PMsgProtocol.P2PMsgList2 p2pMsgList = entry.getValue();
			ArrayList<IMP2PMsgProtocol.P2PMsgIterm> list = p2pMsgList.msgList;
			String fromUserAccount = "";
			for (Iterator<IMP2PMsgProtocol.P2PMsgIterm> it = list.iterator(); it.hasNext();) {
				IMP2PMsgProtocol.P2PMsgIterm p2pMsgIterm = it.next();
				IMMessage message = IMMessageFactory.createRecvMessage(p2pMsgIterm.mMsgType, p2pMsgIterm.mSDKMsgID);
				message.setChatType(0);
				message.setMsgTime(p2pMsgIterm.mSrvTime);
				message.setAccount(p2pMsgIterm.mFromUserAccount);
				message.setContent(p2pMsgIterm.mLoadInfo);
				message.setNickName(p2pMsgIterm.mNickName);
				message.setExtraBooleanMap(p2pMsgIterm.mMapExtraBool);
				message.setExtraIntMap(p2pMsgIterm.mMapExtraInt);
				message.setExtraStringMap(p2pMsgIterm.mMapExtraString);
				ret.add(message);
				fromUserAccount = p2pMsgIterm.mFromUserAccount;
			}
			unreadInfo.put(fromUserAccount, entry.getValue().mUnreadInfo);
		}
		return new IMMessageExt(unreadInfo,ret);
	}
	@MessageHandler(message = 42008)
	public void onMultiSendMsgRes(IMP2PMsgEvent.IMEvtMultiSendMsgRes event) {
		for (IMMessageMultiSendCallBack listener : mMsgMultiSendCallBacks) {
			if (listener != null) {
				listener.onMultiSendMessageRes(event.mMsgId, event.mResCode);
			}
		}
	}
	/*******************************************
	 * 添加了方便APP接收系统消息的接口
	 **************************************************/
	
	public static class IMMessageExt{
		/**
		 * Sender account to unread count, as built by toMessageExt.
		 */
		public Map<String,Integer> mUnreadInfo;
		/**
		 * Messages from all senders, in one list.
		 */
		public ArrayList<IMMessage> mMessages;
		public IMMessageExt(Map<String,Integer> unreadInfo,ArrayList<IMMessage> messages){
			mUnreadInfo = unreadInfo;
			mMessages = messages;
		}
	}
	@MessageHandler(message = 42009)
	public void onPullSysMsgRes(IMP2PMsgEvent.IMEvtPullSysMsgRes event){
		// The list is converted once and shared by every callback, along with the event's push
		// sequence id and idc id.
		ArrayList<IMSystemMessage> sysMsgs = this.getSystemMsgs(event.mSysMsgs);
		for (IMPullMsgCallback callback : mSysMsgPullCallBacks) {
			if (callback != null) {
				callback.onPullSysMsgRes(event.mPushSeqId,event.mIdcId,sysMsgs);
			}
		}
	}
	
	/**
	 * Builds one IMSystemMessage per item in order; an empty list gives an empty list.
	 */
	private ArrayList<IMSystemMessage> getSystemMsgs(ArrayList<IMP2PMsgProtocol.SysMsgItem> slist){
		ArrayList<IMSystemMessage> sysMsgs = new ArrayList<IMSystemMessage>();
		for (IMP2PMsgProtocol.SysMsgItem item : slist) {
			IMSystemMessage sysMsg = new IMSystemMessage(item.mMsgType,item.mSDKMsgID,item.mLoadInfo);
			sysMsgs.add(sysMsg);
		}
		return sysMsgs;
	}
}
