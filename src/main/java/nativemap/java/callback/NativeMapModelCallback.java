/*
 * Groups listener contracts as nested interfaces inside one outer interface that declares no
 * methods of its own, so the outer type serves only as a namespace and a caller implements just
 * the nested type it needs. Each nested interface names one event or request result and fixes the
 * arguments delivered with it: primitives, Strings, Lists, Maps or values from Types. Several
 * outcomes are split across separate contracts, such as chat room creation success and failure,
 * charge success, cancel and failure, or message send success and failure. A caller that wants the
 * whole outcome must implement every member of such a group. The interfaces hold no state of their
 * own.
 */
package nativemap.java.callback;

import java.util.List;
import java.util.Map;

import nativemap.java.Types;

/**
 * Types nested in an interface are implicitly public and static, so each nested interface can be
 * implemented without any instance of the outer type, and the explicit public modifiers on them
 * change nothing.
 */
public interface NativeMapModelCallback {
	
	/**聊天消息到来回调*/
	public interface ChatImMessageArrivedCallback{
		/**
		 * Messages arrive as one List per call, so an implementation handles a batch rather than a
		 * single message, and nothing in the contract promises the list is non-empty.
		 */
		void onChatImMessageArrived(List<Types.ImMessage> messages);
	}
	/**聊天消息通知回调*/
	public interface ChatImMessageNotificationCallback{
		/**
		 * Unlike the arrival callback above, the payload is a raw JSON String, so the implementer
		 * parses it and must handle malformed text itself.
		 */
		void onChatImMessageNotification(String json);
	}
	/**离开频道请求回调*/
	public interface QuitChannelNotificationCallback{
		void onQuitChannelNotification();
	}
	/**加入频道成功回调*/
	public interface JoinChannelSuccessNotificationCallback{
		void onJoinChannelSuccessNotification();
	}
	/**加入频道失败回调*/
	public interface JoinChannelFailedNotificationCallback{
		/**
		 * reason is a bare int, and its values are not defined in this interface, so an
		 * implementation cannot check them against any type here.
		 */
		void onJoinChannelFailedNotification(int reason);
	}
	/**被移除通知回调*/
	public interface BeingRemovedNotification{
		/**
		 * The channel id arrives as a primitive long, so it can never be null.
		 */
		void onBeingRemovedNotification(long channelId);
	}
	/**频道禁麦通知回调*/
	public interface ChannelDisableVoiceNotificationCallback{
		/**
		 * Keys and values are boxed Long, so get on an absent key returns null and unboxing that
		 * into a long throws NullPointerException; check containsKey or use getOrDefault.
		 */
		void onChannelDisableVoiceNotification(Map<Long,Long> list);
	}
	/**停止说话通知回调*/
	public interface StopSpeakNotificationCallback{
		/**
		 * Start and stop speaking each pass only a long time, with no speaker id, so an
		 * implementer must take anything else it needs from its own state.
		 */
		void onStopSpeakNotification(long time);
	}
	/**开始说话通知回调*/
	public interface StartSpeakNotificationCallback{
		void onStartSpeakNotification(long time);
	}
	/**加入聊天房成功通知回调*/
	public interface JoinChatRoomNotificationCallback{
		void onJoinChatRoomNotification();
	}
	/**创建聊天房消息回调*/
	public interface CreateChatRoomSuccessNotificationCallback{
		/**
		 * Creation success and failure are separate no-argument contracts, so to see both outcomes
		 * an implementer must implement both interfaces.
		 */
		void onCreateChatRoomSuccessNotification();
	}
	/**创建聊天房失败回调*/
	public interface CreateChatRoomFailNotificationCallback{
		void onCreateChatRoomFailNotification();
	}
	/**查询我的聊天房消息回调*/
	public interface QueryMyChatRoomNotificationCallback{
		void onQueryMyChatRoomNotification();
	}
	/**查询我的聊天房消息为空回调*/
	public interface QueryMyChatRoomNoExsitNotificationCallback{
		/**
		 * An empty query result is signalled by which contract is called, not by an argument, so
		 * an implementer of the query callback alone never learns of it.
		 */
		void onQueryMyChatRoomNoExsitNotification();
	}
	/**更新房间信息回调*/
	public interface UpdateChannelUserForKickedOffNotificationCallback{
		void onUpdateChannelUserForKickedOffNotification();
	}
	/**查询新房间信息回调*/
	public interface QueryInitInfoNotificationCallback{
		void onQueryInitInfoNotification();
	}
	public interface ReportLoginCallback{
		/**
		 * timestamp is the only value passed; no success flag or code accompanies it.
		 */
		void onReportLogin(long timestamp);
	}
	/**登录通知回调*/
	public interface LoginNotificationCallback{
		/**
		 * With two abstract methods, this interface cannot be the target of a lambda, so an
		 * implementation must supply both methods, for example in an anonymous class. A failure
		 * delivers a Types.LoginResultData, while a success delivers nothing.
		 */
		void onLoginFailedNotification(Types.LoginResultData resultData);
		void onLoginSucceccedNotification();
	}
	/**游客登录通知回调*/
	public interface GuestLoginSucceccedNotificationCallback{
		/**
		 * This also has two methods, but here a failure carries a bare int reason instead of a
		 * result object as in LoginNotificationCallback.
		 */
		void onGuestLoginFailedNotification(int reason);
		void onGuestLoginSucceccedNotification();
	}
	/**语音数据回调*/
	public interface TextVoiceDataCallback{
		void onTextVoiceData(Types.TextVoiceData textVoiceData);
	}
	/**关注通知回调*/
	public interface AddFollowNotificationCallback{
		/**
		 * complete is the only outcome signal; the follow-list callback below uses the same
		 * single-boolean shape.
		 */
		void onAddFollowNotification(boolean complete);
	}
	/**取消关注通知回调*/
	public interface CancelFollowNotificationCallback{
		void onCancelFollowNotification();
	}
	/**获取关注列表通知回调*/
	public interface GetFollowListNotificationCallback{
		void onGetFollowListNotification(boolean complete);
	}
	/**加入小房间成功通知回调*/
	public interface JoinSmalllChannelSuccessNotificationCallback{
		void onJoinSmalllChannelSuccessNotification();
	}
	/**聊天房聊天消息到达回调*/
	public interface ChatRoomChatMessageArrivedCallback{
		/**
		 * Only one message arrives per call here, in contrast to ChatImMessageArrivedCallback,
		 * which delivers a List.
		 */
		void onChatRoomChatMessageArrived(Types.ImMessage message);
	}
	/**小房间用户变更通知回调*/
	public interface SmallRoomUserChangeNotification{
		void onSmallRoomUserChangeNotification(Types.SSmallRoomUserChangeInfo userChangeInfo);
	}
	/**小房间信息变更通知回调*/
	public interface SmallRoomInfoUpdatedNotification{
		void onSmallRoomInfoUpdatedNotification(Types.SRoomInfo roomInfo);
	}
	/**小房间换房模板通知回调*/
	public interface SmallRoomTemplateChangedNotification{
		void onSmallRoomTemplateChangedNotification();
	}
	/**小房间用户列表变更通知回调*/
	public interface SmallRoomUserListChangedNotification{
		/**
		 * The parameter type is the same as in SmallRoomUserChangeNotification above, though here
		 * the parameter is named list.
		 */
		void onSmallRoomUserListChangedNotification(Types.SSmallRoomUserChangeInfo list);
	}
	/**小房间座位信息通知回调*/
	public interface SmallRoomSeatsInfoNotification{
		void onSmallRoomSeatsInfoNotification(Types.SSmallRoomSeatInfo seatInfo);
	}
	public interface SendBoxLoginCallback{
		/**
		 * It takes no arguments and returns void, so its implementer receives no result data.
		 */
		void sendBoxLogin();
	}
	/**接收房内礼物消息回调*/
	public interface RoomGiftSendNotification{
		void onRoomGiftSendNotification(Types.SRoomGiftSendInfo giftSendInfo);
	}
	/**获取个人信息回调*/
	public interface SendGetPersonInfoReqCallback{
		/**
		 * A response code arrives alongside the person info, and the contract does not say
		 * personInfo is filled when code reports failure, so check code before reading personInfo.
		 */
		void sendGetPersonInfoReq(Types.TResponseCode code,Types.SPersonInfo personInfo);
	}
	public interface SendBoxAddMoneyCallback{
		/**
		 * Both values are primitives, so neither can be null: is_support is a boolean and rmb_num
		 * an int.
		 */
		void sendBoxAddMoney(boolean is_support,int rmb_num);
	}
	/**发送鲜花*/
	public interface PluginSendFlowerNotification{
		void onPluginSendFlowerNotification(Types.SRoomSendFlowerInfo roomSendFlowerInfo);
	}
	public interface  HandsFreeStateChangedNotification{
		void onHandsFreeStateChangedNotification();
	}
	public interface RoomGiftDropNotification{
		void onRoomGiftDropNotification(Types.SRoomGiftDropInfo roomGiftDropInfo);
	}
	public interface SendSayHiCallback{
		/**
		 * The code and sessionId are delivered together, so check code before trusting sessionId.
		 */
		void sendSayHi(Types.TResponseCode code,long sessionId);
	}
	public interface SendPickupFreePropsCallback{
		/**
		 * Four longs follow the code with no type to tell them apart, so the argument order
		 * propId, userId, count, channelId is the only guard against mixing them up in an
		 * implementation.
		 */
		void sendPickupFreeProps(Types.TResponseCode code,long propId,long userId, long count,long channelId);
	}
	public interface LevelUpNotification{
		void onLevelUpNotification(Types.SUserLevelUpInfo userLevelUpInfo);
	}
	public interface RoomAnimationNotification{
		void onRoomAnimationNotification(Types.SRoomAnimationInfo roomAnimationInfo);
	}
	public interface UserPopupTextNotification{
		/**
		 * The text and web popups use separate contracts that carry one String each, so a handler
		 * for one never sees the other.
		 */
		void onUserPopupTextNotification(String text);
	}
	public interface UserPopupWebNotification{
		void onUserPopupWebNotification(String Web);
	}
	public interface MicStateInfoEventNotification{
		void onMicStateInfoEventNotification();
	}
	public interface SendExchangeRedDiamondCallback{
		/**
		 * The outcome arrives as success plus errCode and errInfo, and all four values are passed
		 * on every call, so success decides whether redDiamond or the error fields are meaningful.
		 */
		void sendExchangeRedDiamond(boolean success,int redDiamond,int errCode,String errInfo);
	}
	public interface UploadHdPortraitNotificationCallback{
		/**
		 * A single boolean is the whole result, with no error detail.
		 */
		void onUploadHdPortraitNotification(boolean success);
	}
	public interface FriendListUpdatedNotification{
		void onFriendListUpdatedNotification();
	}
	public interface BlackListUpdatedNotification{
		void onBlackListUpdatedNotification();
	}
	public interface AddBlackNotificationCallback{
		/**
		 * Adding and cancelling a black list entry each report only a success flag.
		 */
		void onAddBlackNotification(boolean success);
	}
	public interface CancelBlackNotificationCallback{
		void onCancelBlackNotification(boolean success);
	}
	public interface GetFansListNotificationCallback{
		void onGetFansListNotification(boolean success);
	}
	public interface GetBlackListNotificationCallback{
		void onGetBlackListNotification(boolean success);
	}
	public interface DekeyReceivedNotification{
		/**
		 * SendUserID is a primitive long, so it is always present.
		 */
		void onDekeyReceivedNotification(long SendUserID);
	}
	public interface DekeyFailedNotification{
		void onDekeyFailedNotification();

	}
	public interface SendUpdatePersonInfoReqCallback{
		/**
		 * Only a response code is delivered, without the updated info.
		 */
		void sendUpdatePersonInfoReq(Types.TResponseCode code);
	}
	public interface ServerSettingFetchedNotificationCallback{
		void onServerSettingFetchedNotification();
	}
	public interface PersonInfoChangedNotificationCallback{
		void onPersonInfoChangedNotification();
	}
	public interface MyInfoReadyNotificationCallback{
		void onMyInfoReadyNotification();
	}
	public interface BindingMobileFetchedNotificationCallback{
		void onBindingMobileFetchedNotification();
	}
	public interface GrownInfoQueriedNotification{
		/**
		 * The grown info object is the sole argument; the contract says nothing about null, so an
		 * implementation should guard against it.
		 */
		void onGrownInfoQueriedNotification(Types.SUserGrownInfo userGrownInfo);
	}
	public interface ChargeSuccessedNotificationCallback{
		void onChargeSuccessedNotification();
	}
	public interface ChargeCancelNotificationCallback{
		void onChargeCancelNotification();
	}
	public interface ChargeFailedNotificationCallback{
		void onChargeFailedNotification();
	}
	public interface EnterGameSuccessNotificationCallback{
		void onEnterGameSuccessNotification();
	}
	public interface ChannelFullInfoArrivedNotificationCallback{
		void onChannelFullInfoArrivedNotification(long charlnelId);
	}
	public interface MultiPropInfoArrivedNotification{
		void onMultiPropInfoArrivedNotification(Types.SSendMultiGiftInfo sSendMultiGiftInfo);
	}
	public interface SmallRoomLockChangedNotification{
		/**
		 * The lock state is delivered as a boolean value and not as a toggle, so an implementer
		 * can assign it directly.
		 */
		void onSmallRoomLockChangedNotification(boolean is_lock);
	}
	public interface SmallRoomRecommendChannelFetchedNotification{
		void onSmallRoomRecommendChannelFetchedNotification(Types.SRoomInfo sRoomInfo);
	}
	public interface PrivilegeConfigNotification{
		void onPrivilegeConfigNotification();
	}
	public interface PriceListFetchedNotification{
		/**
		 * Only the count of fetched prices arrives, not the prices themselves.
		 */
		void onPriceListFetchedNotification(int size);
	}
	public interface SmallRoomRoleChangedNotification{
		void onSmallRoomRoleChangedNotification();
	}
	public interface SmallRoomAutoTakeSeatNotification{
		void onSmallRoomAutoTakeSeatNotification();
	}
	public interface SmallRoomSafeModeChangedNotification{
		/**
		 * is_safe delivers the new mode as a plain boolean.
		 */
		void onSmallRoomSafeModeChangedNotification(boolean is_safe);
	}
	public interface SmallRoomQueueChangedNotification{
		void onSmallRoomQueueChangedNotification(Types.SRoomQueueChangeInfo sRoomQueueChangeInfo);
	}
	public interface SmallRoomOwnerMicOpenedNotification{
		void onSmallRoomOwnerMicOpenedNotification();
	}
	public interface OnCandidateListUpdateNoticeCallback{
		/**
		 * Both arguments are Lists of the same element type, so the compiler cannot catch
		 * candidates and updatedCandidates being swapped in an implementation; candidates always
		 * comes first.
		 */
		void onCandidateListUpdateNotice(List<Types.SCandidateInfo> candidates,List<Types.SCandidateInfo> updatedCandidates);
	}
	public interface SmallRoomBeingDraggedNotification{
		void onSmallRoomBeingDraggedNotification(Types.SSmallRoomSeatInfo sSmallRoomSeatInfo);
	}
	public interface SmallRoomMineForbiddenChangedNotification{
		void onSmallRoomMineForbiddenChangedNotification(Types.TRoomSeatUserStatus room_user_status);
	}
	public interface OnRoleUpdateCallback{
		/**
		 * A single Types.TRoler value is delivered with no channel id beside it.
		 */
		void onRoleUpdate(Types.TRoler roler);
	}
	public interface SubChannelChangeFailedNotificationCallback{
		void onSubChannelChangeFailedNotification();
	}
	public interface SubChannelChangedNotificationCallback{
		void onSubChannelChangedNotification();
	}
	public interface SubChannelDetailChangedNotificationCallback{
		/**
		 * Unlike the two sub-channel callbacks above, this one carries the affected channel id.
		 */
		void onSubChannelDetailChangedNotification(long channelId);
	}
	public interface SubchannelUpdateSelfRoleNotificationCallback{
		void onSubchannelUpdateSelfRoleNotification();
	}
	public interface UpdateRecentSystemMessageNotificationCallback{
		/**
		 * The system messages arrive as a List, the same shape as ChatImMessageArrivedCallback.
		 */
		void onUpdateRecentSystemMessageNotification(List<Types.ImMessage> messages);
	}
	public interface SendUserAssistReqCallback{
		void sendUserAssistReq(Types.TResponseCode code);
	}
	public interface SmallRoomQuitNotification{
		void onSmallRoomQuitNotification();
	}
	public interface SmallRoomJoinSuccessNotification{
		void onSmallRoomJoinSuccessNotification();
	}
	public interface SmallRoomJoinFailedNotification{
		/**
		 * Failure detail comes as a Types.SJoinRoomFailReason object, not as an int code like
		 * JoinChannelFailedNotificationCallback.
		 */
		void onSmallRoomJoinFailedNotification(Types.SJoinRoomFailReason sJoinRoomFailReason);
	}
	public interface GiftInfoArrivedNotification{
		void onGiftInfoArrivedNotification(Types.SSendGiftInfo sSendGiftInfo);
	}
	public interface SendMessageSuccessNotification{
		/**
		 * Success and failure both pass only time_stamp, so that value is the only thing linking
		 * an outcome to a sent message.
		 */
		void onSendMessageSuccessNotification(long time_stamp);
	}
	public interface SendMessageSFailNotification{
		void onSendMessageSFailNotification(long time_stamp);
	}
	public interface NewImMessageNotificationCallback{
		void onNewImMessageNotification(long imMessageTime);
	}
	public interface RegisterFinishedCallback{
		void onRegisterFinished();
	}
	public interface    ShouldCheckUpdateNotification{
		/**
		 * is_should delivers the decision as a boolean, and there is no separate no-update
		 * contract.
		 */
		void onShouldCheckUpdateNotification(boolean is_should);
	}
	public interface    AdvertDownloadOverCallback{
		void onAdvertDownloadOver();
	}
	public interface QueryMonthStatusCallback{
		/**
		 * isMonth is an int rather than a boolean, and startTime and endTime arrive as Strings
		 * while pauseTime is a long, so an implementer parses the two Strings itself.
		 */
		void queryMonthStatus(int isMonth, long pauseTime, String startTime,String endTime);
	}
	public interface ChannelOnlineCountNotificationCallback{
		/**
		 * The count is an int, so it is bounded by Integer.MAX_VALUE.
		 */
		void onChannelOnlineCountNotification(int onlineCount);
	}
	public interface SetDataChangedDelegateCallback{
		void setDataChangedDelegate();
	}
	public interface SendHeartBeatCallback{
		/**
		 * Only a response code comes back from the heartbeat.
		 */
		void sendHeartBeat(Types.TResponseCode code);
	}
	public interface OnPropertiesNoticeCallback{
		/**
		 * Three longs precede the list, and since they share one type, argument order is the only
		 * thing that distinguishes fromRoomId, fromUserId and userId.
		 */
		void onPropertiesNotice(long fromRoomId,long fromUserId,
								long userId,List<Types.SFortuneInfo> infos);
	}
	/**真心话回调*/
	public interface PluginTrueWordsNotification{
		void onPluginTrueWordsNotification(Types.STrueWordsInfo trueWordsInfo);
	}
	/**匹配真心话回调*/
	public interface PluginMatchTrueWordsNotification{
		void onPluginMatchTrueWordsNotification(Types.STrueWordsMatchInfo trueWordsMatchInfo);
	}
	/**房间模板提示消息回调*/
	public interface RoomTemplateInfoNotification{
		void onRoomTemplateInfoNotification(Types.SRoomTemplateInfo roomTemplateInfo);
	}
	public interface RoomGiftScoreChangedNotification{
		/**
		 * A single long is delivered with no score value beside it.
		 */
		void onRoomGiftScoreChangedNotification(long timeNotification);
	}
	public interface SetTextMessageDelegateCallback{
		/**
		 * The message kind is given by textMessageType, and the content follows as two separate
		 * Strings, byte_string and js.
		 */
		void setTextMessageDelegate(long channelId,Types.TChannelTextType textMessageType,
									String byte_string,String js);
	}
	public interface SetGiftInfoDelegateCallback{
		void setGiftInfoDelegate(Types.SSendGiftInfo sSendGiftInfo);
	}
	public interface ReportStatisticsEventCallback{
		void onReportStatisticsEvent(long id ,String event);
	}
	public interface ReportStatisticsDetailEventCallback{
		/**
		 * The detail variant adds a double num and a String trackId to the id and event passed by
		 * ReportStatisticsEventCallback.
		 */
		void onReportStatisticsDetailEvent(long id ,String event,double num ,String trackId);
	}
	public interface PropListFetchedNotification{
		void onPropListFetchedNotification();
	}
	public interface AddFriendNotification{
		void onAddFriendNotification(Types.SFriendMessage sFriendMessage);
	}
	/**处理服务器发过来的好友请求回调*/
	public interface FriendVerifyNotification{
		/**
		 * It takes the same Types.SFriendMessage argument as AddFriendNotification above, so one
		 * handler type can process both.
		 */
		void onFriendVerifyNotification(Types.SFriendMessage sFriendMessage);
	}
	/**处理服务器发过来的播放动画回调*/
	public interface RoomGiftCallJSNotification{
		void onRoomGiftCallJSNotification(String byte_string);
	}
	/**处理服务器发过来的私聊回调*/
	public interface UpdateRecentMessageNotificationCallback{
		void onUpdateRecentMessageNotification();
	}
	/**处理活动回调*/
	public interface SendGetActivityReqCallback{
		void sendGetActivityReq(Types.TResponseCode code);
	}
	public interface QuerySendPropsCallback{
		/**
		 * The send and receive queries share one signature of result code, bHasMore flag and list,
		 * so one implementation shape fits both.
		 */
		void querySendProps(Types.TQueryExchangeGiftListResult code, boolean bHasMore, List<Types.SExchangePropsInfo> vProps);
	}
	public interface QueryRecvPropsCallback{
		void queryRecvProps(Types.TQueryExchangeGiftListResult code, boolean bHasMore, List<Types.SExchangePropsInfo> vProps);
	}
	/**动态表情回调*/
	public interface PluginEmotionConfigFetchedNotification{
		void onPluginEmotionConfigFetchedNotification();
	}
	public interface PluginSendEmotionNotification{
		void onPluginSendEmotionNotification(Types.SRoomEmotion roomEmotion);
	}
	public interface PluginSendEmotionTogetherNotification{
		/**
		 * A List of emotions arrives in one call, unlike PluginSendEmotionNotification, which
		 * delivers a single one.
		 */
		void onPluginSendEmotionTogetherNotification(List<Types.SRoomEmotion> roomEmotions);
	}
	public interface SetChorusDelegateCallback{
		void setChorusDelegate(long playerId,boolean status);
	}
	public interface SendTransmitNotification{
		void onSendTransmitNotification(Types.STransmitData ltData);
	}
	public interface RoomTemplateHatChangedNotification{
		void onRoomTemplateHatChangedNotification();
	}
	public interface RoomTemplateLoversNotification{
		/**
		 * java.util.List is written fully qualified although List is imported; both name the same
		 * type.
		 */
		void onRoomTemplateLoversNotification(java.util.List<Types.SRoomLoverInfo> loverInfos);
	}
	public interface RoomTemplateSelectLoverNotification{
		void onRoomTemplateSelectLoverNotification();
	}
	public interface AudioCaptureErrorNotification{
		void onAudioCaptureErrorNotification();
	}
	public interface NightTeaseUpdateNotification{
		void onNightTeaseUpdateNotification(Types.SNightTeaseUpdateInfo info);
	}
	public interface QueryMyPropsInfoCallback{
		void queryMyPropsInfo();
	}
	public interface NewUserLoginedNotification{
		void onNewUserLoginedNotification();
	}
	public interface AccountFreezeNotification{
		/**
		 * The freeze detail arrives as a single object with no response code.
		 */
		void onAccountFreezeNotification(Types.SAccountFreezeInfo info);
	}
	public interface SendGetOnlineUserReqCallback{
		void sendGetOnlineUserReq(Types.TResponseCode tResponseCode);
	}
	public interface SendGetDatingIntentCfgReqCallback{
		/**
		 * Check tResponseCode before reading info, since the contract does not say info is filled
		 * on failure.
		 */
		void sendGetDatingIntentCfgReq(Types.TResponseCode tResponseCode,Types.SDatingIntentConfig info);
	}
	public interface SendQueryUserCharacterReqCallback{
		/**
		 * character is an int paired with userId, so a handler knows which user the value belongs
		 * to.
		 */
		void sendQueryUserCharacterReq(Types.TResponseCode tResponseCode,long userId, int character);
	}
	public interface SendQueryMobileMaskReqCallback{
		void sendQueryMobileMaskReq(Types.TResponseCode tResponseCode,String sMask);
	}
	public interface SendSelectLoveCallback{
		/**
		 * rc comes first, then txuid and bSelect, so check rc before acting on the selection.
		 */
		void sendSelectLove(Types.TResponseCode rc, long txuid, boolean bSelect);
	}
	public interface SmallRoomActivityNotification{
		void onSmallRoomActivityNotification(Types.SSmallRoomActivityInfo smallRoomActivityInfo);
	}
	public interface SendQueryLatestVisitorReqCallback{
		void sendQueryLatestVisitorReq(Types.TResponseCode rc,Types.SLatestVisitorInfo latestVisitorInfo);
	}
	public interface MusicActionNotification{
		void onMusicActionNotification(Types.SMusicActionInfo musicActionInfo);
	}
	public interface SendGetCandidateRequestCallback{
		/**
		 * Besides the code, the list arrives with a Types.TSex value, so the candidates come
		 * tagged with it.
		 */
		void sendGetCandidateRequest(Types.TResponseCode code,List<Types.SCandidateInfo> list,Types.TSex tSex);
	}
	public interface OnKeyInfoNoticeCallback{
		void onKeyInfoNotice(Types.SActivityKeyInfo info);
	}
	public interface OnUserLikeGuestNoticeCallback{
		/**
		 * It has the same three-long shape as OnSayHiNoticeCallback further down (senderId,
		 * fromUserId, fromChannelId), so argument order alone separates the ids.
		 */
		void onUserLikeGuestNotice(long senderId,long fromUserId,long fromChannelId);
	}
	public interface ContinueLoginNotification{
		void onContinueLoginNotification(Types.SContinueLoginInfo info);
	}
	public interface SmallRoomStateChangeNotification{
		void onSmallRoomStateChangeNotification(Types.SSmallRoomStatChangeInfo info);
	}
	public interface SendRefreshFakeNameCallback{
		/**
		 * fakeName arrives as a String next to the code; check the code before using it.
		 */
		void sendRefreshFakeName(Types.TResponseCode code,String fakeName);
	}
	public interface UserBaseInfoFetchedNotification{
		void onUserBaseInfoFetchedNotification(Types.SPersonBaseInfo baseInfo);
	}
	public interface SetMultiPropInfoDelegateCallback{
		void setMultiPropInfoDelegate(Types.SSendMultiGiftInfo sSendMultiGiftInfo);
	}
	public interface MyRoomInfoFetchedNotification{
		void onMyRoomInfoFetchedNotification();
	}
	public interface ChannelHavePwdChangedNotificationCallback{
		void onChannelHavePwdChangedNotification(long channelId);
	}
	public interface PluginMatchRoomNotification{
		void onPluginMatchRoomNotification(Types.SMatchedRoomInfo matchedRoomInfo);
	}
	public interface VerifyCodeReceivedCallback{
		void onVerifyCodeReceived(Types.VerifyCodeReceivedData data);
	}
	public interface SmallRoomChatMessageArrived{
		void onSmallRoomChatMessageArrived(Types.ImMessage message);
	}
	public interface PersonPhotoListChangedNotificationCallback{
		void onPersonPhotoListChangedNotification(boolean success);
	}
	public interface SendUserLeaveCallback{
		void sendUserLeave(boolean success);
	}
	public interface SetUserListArrivedDelegateCallback{
		void setUserListArrivedDelegate();
	}
	public interface QueryDiscountListCallback{
		void queryDiscountList(List<Types.SPropDiscountInfo> discountInfos);
	}
	public interface LogoutNotificationCallback{
		void onLogoutNotification();
	}
	public interface KAuidoMicUserVolumeNotification{
		/**
		 * It has the same boxed Map<Long,Long> shape as the voice-disable callback above, so the
		 * same null-on-get rule applies.
		 */
		void onKAuidoMicUserVolumeNotification(Map<Long,Long> volumes);
	}
	public interface BaoDengUrlNotification{
		void onBaoDengUrlNotification(Types.SBaoDengUrlInfo info);
	}
	public interface SendUserLeaveActivityCallback{
		void sendUserLeaveActivity(Types.TResponseCode code);
	}
	public interface ChargePurpleCrystalCallback{
		/**
		 * It has the same four-argument shape as SendChargeCallback: an int amount, a
		 * Types.TPaymentType and two Strings, data and extra.
		 */
		void chargePurpleCrystal(int amount,Types.TPaymentType paymentType,String data,String extra);
	}
	public interface ChannelUserFetchedNotificationCallback{
		void onChannelUserFetchedNotification();
	}
	public interface UpdatePersonInfoCallback{
		void updatePersonInfo(boolean success);
	}
	public interface ChannelKickedByOtherClientNotificationCallback{
		void onChannelKickedByOtherClientNotification();
	}
	public interface OnSayHiNoticeCallback{
		void onSayHiNotice(long senderId,long fromUserId,long fromChannelId);
	}
	public interface SmallRoomBeingKickedNotification{
		void onSmallRoomBeingKickedNotification();
	}
	public interface SendChargeCallback{
		void sendCharge(int amount,Types.TPaymentType paymentType,String data,String extra);
	}
	public interface PersonPhotoListUploadedNotificationCallback{
		void onPersonPhotoListUploadedNotification(boolean success);
	}
	public interface SendConsumeAndUseMultiCallback{
		/**
		 * The multi and single consume variants share one signature of a
		 * Types.TConsumeAndUseResult plus an info String.
		 */
		void sendConsumeAndUseMulti(Types.TConsumeAndUseResult result,String info);
	}
	public interface KickedByOtherClientNotificationCallback{
		/**
		 * reason is a bare int, as in JoinChannelFailedNotificationCallback.
		 */
		void onKickedByOtherClientNotification(int reason);
	}
	public interface SendUserEnterCallback{
		void sendUserEnter(Types.TResponseCode code);
	}
	public interface PersonPhotoListDeletedNotificationCallback{
		void onPersonPhotoListDeletedNotification(String photo);
	}
	public interface OnSubChannelChangeFailNotificationCallback{
		/**
		 * An int reason is carried here, whereas SubChannelChangeFailedNotificationCallback
		 * signals failure with no arguments.
		 */
		void onOnSubChannelChangeFailNotification(int reason);
	}
	public interface OnActivityInfoNoticeCallback{
		/**
		 * Three info objects arrive together in one call, and the contract does not say which may
		 * be null, so an implementer should check each one.
		 */
		void onActivityInfoNotice(Types.SShowLoveInfo showLoveInfo,Types.SPublicLoveInfo publicLoveInfo,Types.SGuestLeaveInfo guestLeaveInfo);
	}
	public interface SendUserLikeGuestCallback{
		void sendUserLikeGuest(Types.TResponseCode code,long userId,long guestId);
	}
	public interface LoginStateChangedNotificationCallback{
		/**
		 * One boolean covers both logged-in and logged-out states, unlike
		 * LoginNotificationCallback, which splits outcomes into separate methods.
		 */
		void onLoginStateChangedNotification(boolean isLogin);
	}
	public interface SmallRoomWebMissionChangedNotification{
		void onSmallRoomWebMissionChangedNotification();
	}
	public interface SendUserJoinActivityCallback{
		/**
		 * activityType and activityState are plain ints beside the code, and their values are not
		 * defined here.
		 */
		void sendUserJoinActivity(Types.TResponseCode code,int activityType,int activityState);
	}
	public interface SendConsumeAndUseCallback{
		void sendConsumeAndUse(Types.TConsumeAndUseResult result,String info);
	}
}
