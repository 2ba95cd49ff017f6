/*
 * Front for the engagement show channel over the native core in NativeMapModel. Reads such as
 * seat, candidate, prop and user data pass straight through to the native calls. Each request
 * action passes a one-shot native callback, which removes itself and then forwards the answer to
 * Transfer observers declared in EngagementCallbacks. Native push notices arrive through the
 * implemented callback interfaces and are fanned out to those same observers. Gift sending keeps
 * the pending gift in fields, because a payment confirmation has to resend it through consume.
 */
package com.duowan.makefriends.engagement;

import android.content.Context;
import android.media.AudioManager;

import nativemap.java.Types;
import nativemap.java.callback.NativeMapModelCallback;
import com.duowan.makefriends.common.CommonModel;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.common.provider.sdkmiddleware.api.IChannel;
import com.duowan.makefriends.room.RoomModel;
import com.duowan.makefriends.sdkwrapper.SdkWrapper;
import com.duowan.xunhuan.annotation.VLModelWrapper;

import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.model.BaseModel;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.engagement.data.GiftPayConfirmData;
import com.duowan.makefriends.engagement.data.TextMessage;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.vl.VLResHandler;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.NativeMapModel;

@VLModelWrapper
public class EngagementModel extends BaseModel implements NativeMapModelCallback.JoinChannelSuccessNotificationCallback, NativeMapModelCallback.JoinChannelFailedNotificationCallback, NativeMapModelCallback.QuitChannelNotificationCallback, NativeMapModelCallback.ChannelKickedByOtherClientNotificationCallback,
        NativeMapModelCallback.ChannelFullInfoArrivedNotificationCallback, NativeMapModelCallback.ChannelOnlineCountNotificationCallback,
        NativeMapModelCallback.ChannelUserFetchedNotificationCallback, NativeMapModelCallback.SubChannelChangedNotificationCallback,
        NativeMapModelCallback.SubChannelDetailChangedNotificationCallback, NativeMapModelCallback.StartSpeakNotificationCallback,
        NativeMapModelCallback.StopSpeakNotificationCallback, NativeMapModelCallback.OnKeyInfoNoticeCallback,
        NativeMapModelCallback.OnActivityInfoNoticeCallback, NativeMapModelCallback.OnCandidateListUpdateNoticeCallback,
        NativeMapModelCallback.SetChorusDelegateCallback, NativeMapModelCallback.SetGiftInfoDelegateCallback,
        NativeMapModelCallback.SetTextMessageDelegateCallback {
    /**
     * Log tag used by the channel-kick and quit notices and by the free-prop pickup log.
     */
    private static final String TAG = "EngagementModel";
    /** The prop type of the channel's gifts in the native core's prop tables. */
    private static final int PROPS_TYPE_GIFT = 2;
    /**
     * Setting key written with "1" or "0" by the two confirmPay methods.
     */
    private static final String SETTING_PAY_REMIND = "engagement_gift_pay_remind";

    /**
     * Tracks only what openMic was last told, so quitChannel knows whether to close the mic first.
     */
    private boolean micOpened;
    /** The gift send that waits for the user's payment confirmation. */
    private long pendingTarget;
    /**
     * The gift prop id, kept as a long, although sendGift takes it as an int.
     */
    private long pendingPropId;
    /**
     * The number of gifts to send, passed unchanged to the native consume call.
     */
    private int pendingCount;
    /**
     * The seat position, sent to the native core as its decimal string, so position 3 becomes "3".
     */
    private int pendingPosition;

    /**
     * Requires both a positive top channel id and the default join type, so a channel joined with
     * another type counts as not in the channel.
     */
    public boolean isInChannel() {
        return Transfer.getImpl(IChannel.class).getSid() > 0 && SdkWrapper.getChannelType() == Types.EJoinRoomType.EJoinRoomDefault;
    }

    /** The profile of a user as the native core holds it, null while it is not known. */
    public UserInfo getUserBaseInfo(long uid) {
        return getModel(CommonModel.class).getBaseUserInfo(uid);
    }

    /**
     * Returns the native core's uid for the current user, which also keys getMyPortrait's profile
     * lookup.
     */
    public long getMyUid() {
        return NativeMapModel.myUid();
    }

    public String getMyNickname() {
        return NativeMapModel.myNickname();
    }

    public Types.TSex getMySex() {
        return NativeMapModel.myGender();
    }

    /**
     * Returns an empty string, never null, while the user's own profile is not yet known.
     */
    public String getMyPortrait() {
        UserInfo me = getUserBaseInfo(getMyUid());
        return me == null ? "" : me.portrait;
    }

    public Types.SActivityKeyInfo getKeyInfo() {
        return NativeMapModel.getKeyInfo();
    }

    public Types.SChannelInfo getChannelInfo() {
        return NativeMapModel.getChannelInfo();
    }

    public long getChannelAsid() {
        return NativeMapModel.getAsid();
    }

    public long getTopSid() {
        return NativeMapModel.getTopSid();
    }

    public long getSubSid() {
        return NativeMapModel.getSubSid();
    }

    /**
     * Builds a fresh SRoomId on each call from the current top and sub channel ids, so changing it
     * does not touch the model.
     */
    public Types.SRoomId getCurRoomid() {
        Types.SRoomId roomId = new Types.SRoomId();
        roomId.sid = getTopSid();
        roomId.ssid = getSubSid();
        return roomId;
    }

    /**
     * True only for the exact pair. For example, with top 100 and sub 200, isInSameChannel(100,
     * 201) is false even though the user is in channel 100.
     */
    public boolean isInSameChannel(long sid, long ssid) {
        return isInChannel() && getTopSid() == sid && getSubSid() == ssid;
    }

    /**
     * Observers get the start notice before the native join begins. The outcome comes later
     * through onJoinChannelSuccessNotification or onJoinChannelFailedNotification.
     */
    public void joinChannel(long sid, long ssid) {
        Transfer.getObserver(EngagementCallbacks.JoinChannelStartCallback.class).onJoinChannelStart();
        NativeMapModel.joinChannel(sid, ssid, Types.EJoinRoomType.EJoinRoomDefault);
    }

    public void quitChannel() {
        // Closes an open mic before leaving, which also resets micOpened, so the flag never stays
        // true after a quit.
        if (micOpened) {
            openMic(false);
        }
        // Quit observers are told right after the quit request, without waiting for
        // onQuitChannelNotification.
        SdkWrapper.quitChannel();
        Transfer.getObserver(EngagementCallbacks.QuitChannelCallback.class).onQuitChannel();
    }

    public void setDisplayChannelTitle(String title) {
        NativeMapModel.setDisplayChannelTitle(title);
    }

    public String getDisplayChannelTitle() {
        return NativeMapModel.getDisplayChannelTitle();
    }

    public void setDisplayChannelLogo(String logo) {
        NativeMapModel.setDisplayChannelLogo(logo);
    }

    public int getDisplayChannelUserCount() {
        return NativeMapModel.getDisplayChannelUserCount();
    }

    public List<Types.SChannelUserInfo> getChannelUsers() {
        return NativeMapModel.getChannelUsers();
    }

    public void queryChannelUserPage() {
        NativeMapModel.queryChannelUserPage();
    }

    public boolean isMicOpened() {
        return micOpened;
    }

    /**
     * The flag is set before the native call, so it records the request even if the native side
     * does not act on it.
     */
    public void openMic(boolean open) {
        micOpened = open;
        NativeMapModel.openMic(open);
    }

    /** Whether the channel plays through the loudspeaker (RoomModel.handsfree switches it). */
    public boolean isHandsfree() {
        return ((AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn();
    }

    public Types.SGuestSeatInfo getInfoForGuest(long uid) {
        return NativeMapModel.getInfoForGuest(uid);
    }

    public boolean isPersonBeingLikedByMe(long uid) {
        return NativeMapModel.isPersonBeingLikedByMe(uid);
    }

    public List<Long> getChorusList() {
        return NativeMapModel.getChorusList();
    }

    public int getWaitPosition() {
        return NativeMapModel.getWaitPosition();
    }

    public void resetWaitPosition() {
        NativeMapModel.resetWaitPosition();
    }

    public long getCharacter() {
        return NativeMapModel.getCharacter();
    }

    public String getFullGodUrl(String scaleUrl, int width, int height, int containMode) {
        return NativeMapModel.getFullGodUrl(scaleUrl, width, height, containMode);
    }

    /**
     * Always looks in the gift prop table, so getGiftInfo below is the same lookup under another
     * name.
     */
    public Types.PropInfo getPropInfoById(long propId) {
        return NativeMapModel.getPropInfoById(PROPS_TYPE_GIFT, propId);
    }

    public Types.PropInfo getGiftInfo(long giftId) {
        return getPropInfoById(giftId);
    }

    /** The gifts of the channel that are shown. */
    public List<Types.PropInfo> getAvailablePropInfoList() {
        List<Types.PropInfo> available = new ArrayList<Types.PropInfo>();
        List<Types.PropInfo> all = NativeMapModel.getPropInfoListByChannel(PROPS_TYPE_GIFT);
        // A null native list gives an empty list, so callers never get null.
        if (all != null) {
            for (Types.PropInfo info : all) {
                // Only props marked visible are kept, so hidden gifts stay in the native table but
                // are never offered.
                if (info.isVisible) {
                    available.add(info);
                }
            }
        }
        return available;
    }

    /**
     * Sends the text with an empty smiley list and returns the native send result right away.
     */
    public Types.TSendTextResult sendText(String text) {
        return NativeMapModel.sendTextMessage(text, new ArrayList<Types.OneSmile>());
    }

    /** Joins the queue of candidates; the answer comes as JoinGameCallback. */
    public void sendUserJoinActivity() {
        NativeMapModel.sendUserJoinActivity(new NativeMapModelCallback.SendUserJoinActivityCallback() {
            @Override
            public void sendUserJoinActivity(Types.TResponseCode code, int activityType, int activityState) {
                // The callback removes itself first because it is one-shot, so a later reply
                // cannot reach it.
                NativeMapModel.removeCallback(this);
                if (code == Types.TResponseCode.kRespOK) {
                    // On success, the current candidate queue position is read at reply time and
                    // passed along with the success notice.
                    Transfer.getObserver(EngagementCallbacks.JoinGameCallback.class).onJoinSuccess(NativeMapModel.getPositionInCandidates());
                } else {
                    Transfer.getObserver(EngagementCallbacks.JoinGameCallback.class).onJoinFailed();
                }
            }
        });
    }

    /**
     * Only a successful leave reaches observers; a failed reply is dropped without any notice.
     */
    public void sendUserLeaveActivity() {
        NativeMapModel.sendUserLeaveActivity(new NativeMapModelCallback.SendUserLeaveActivityCallback() {
            @Override
            public void sendUserLeaveActivity(Types.TResponseCode code) {
                NativeMapModel.removeCallback(this);
                if (code == Types.TResponseCode.kRespOK) {
                    Transfer.getObserver(EngagementCallbacks.JoinGameCallback.class).onCancelJoinSuccess();
                }
            }
        });
    }

    /** Votes for (or, with isV false, selects) the guest uid as the one to match. */
    public void sendSelectLove(long uid, boolean isV) {
        NativeMapModel.sendSelectLove(uid, isV, new NativeMapModelCallback.SendSelectLoveCallback() {
            @Override
            public void sendSelectLove(Types.TResponseCode rc, long txuid, boolean bSelect) {
                NativeMapModel.removeCallback(this);
                if (rc == Types.TResponseCode.kRespOK) {
                    // Observers get the uid echoed in the reply (txuid), not the uid that was
                    // passed in.
                    Transfer.getObserver(EngagementCallbacks.sendLoveCallback.class).onSendLove(txuid);
                }
            }
        });
    }

    public void sendUserLikeGuest(long uid, Types.TSex sex) {
        // Sends the user's current native role with the request, so the same call works whatever
        // role the user holds.
        NativeMapModel.sendUserLikeGuest(uid, NativeMapModel.getRole(), sex, true, new NativeMapModelCallback.SendUserLikeGuestCallback() {
            @Override
            public void sendUserLikeGuest(Types.TResponseCode code, long userId, long guestId) {
                NativeMapModel.removeCallback(this);
                EngagementCallbacks.sendUserLikeGuestCallback cb = Transfer.getObserver(EngagementCallbacks.sendUserLikeGuestCallback.class);
                // Only these three codes reach observers; any other code is dropped without a
                // callback.
                if (code == Types.TResponseCode.kRespOK) {
                    cb.onSendUserSuccess();
                } else if (code == Types.TResponseCode.kRespAlreadySupported) {
                    cb.onSendUserSupport();
                } else if (code == Types.TResponseCode.kRespGuestCannotSupportSameSex) {
                    cb.onGuestCannotSupportSameSex();
                }
            }
        });
    }

    /**
     * Like sendUserLikeGuest, this sends the current role along with the target uid and sex.
     */
    public void sendSayHi(long uid, Types.TSex sex) {
        NativeMapModel.sendSayHi(uid, NativeMapModel.getRole(), sex, new NativeMapModelCallback.SendSayHiCallback() {
            @Override
            public void sendSayHi(Types.TResponseCode code, long sessionId) {
                NativeMapModel.removeCallback(this);
                EngagementCallbacks.sendSayHiCallback cb = Transfer.getObserver(EngagementCallbacks.sendSayHiCallback.class);
                // Unlike sendUserLikeGuest, every code other than OK and already-said-hi goes to
                // sendSayHiFail, so observers always hear back.
                if (code == Types.TResponseCode.kRespOK) {
                    cb.sendSayHiSuccess();
                } else if (code == Types.TResponseCode.kRespAlreadySayHiToUser) {
                    cb.sendSayHiSend();
                } else {
                    cb.sendSayHiFail();
                }
            }
        });
    }

    public void sendGetCandidateRequest(Types.TSex sex) {
        // The request is scoped to the channel the user is in right now, read when the call is
        // made.
        NativeMapModel.sendGetCandidateRequest(getTopSid(), getSubSid(), sex, new NativeMapModelCallback.SendGetCandidateRequestCallback() {
            @Override
            public void sendGetCandidateRequest(Types.TResponseCode code, List<Types.SCandidateInfo> list, Types.TSex tSex) {
                NativeMapModel.removeCallback(this);
                if (code == Types.TResponseCode.kRespOK) {
                    Transfer.getObserver(EngagementCallbacks.CandidateResponseCallback.class).onCandidateResponse(list, tSex);
                }
            }
        });
    }

    public void sendQueryUserCharacterReq() {
        NativeMapModel.sendQueryUserCharacterReq(new NativeMapModelCallback.SendQueryUserCharacterReqCallback() {
            @Override
            public void sendQueryUserCharacterReq(Types.TResponseCode code, long userId, int character) {
                NativeMapModel.removeCallback(this);
                if (code == Types.TResponseCode.kRespOK) {
                    // The candidate position is narrowed from long to int before it reaches
                    // observers.
                    Transfer.getObserver(EngagementCallbacks.UserCharacterCallback.class).onUserCharacter(character, (int) NativeMapModel.getPositionInCandidates());
                }
            }
        });
    }

    /**
     * The reply is only logged, so no observer learns whether the pickup worked.
     */
    public void sendPickupFreeProps(long sid, long pid) {
        NativeMapModel.sendPickupFreeProps(sid, pid, new NativeMapModelCallback.SendPickupFreePropsCallback() {
            @Override
            public void sendPickupFreeProps(Types.TResponseCode code, long propId, long userId, long count, long channelId) {
                NativeMapModel.removeCallback(this);
                SLog.i(TAG, "sendPickupFreeProps code: %s count: %d", code, count);
            }
        });
    }

    /**
     * Gives count of the gift to the guest (or compere) target on seat position. The handler gets
     * the consume result, or the GiftPayConfirmData when the payment needs the user's consent.
     */
    public void sendGift(long target, int propId, int count, int position, VLResHandler handler) {
        // The gift is stored in fields before consume runs, because the confirmPay methods resend
        // this same gift later. A second sendGift made before the user confirms overwrites it, and
        // the confirmation then pays for the newer gift.
        pendingTarget = target;
        pendingPropId = propId;
        pendingCount = count;
        pendingPosition = position;
        consume(handler, "");
    }

    /**
     * Saves the remind choice as "1" and then resends the pending gift. The server's urlKey is
     * sent as the confirm key, so the consume can go through. This is valid only after a sendGift
     * whose handler got a GiftPayConfirmData.
     */
    public void confirmPayWithRemind(GiftPayConfirmData data, VLResHandler handler) {
        NativeMapModel.setSetting(SETTING_PAY_REMIND, "1");
        consume(handler, data.urlKey);
    }

    /**
     * Same as confirmPayWithRemind, but stores "0" under the remind setting before resending.
     */
    public void confirmPayWithoutRemind(GiftPayConfirmData data, VLResHandler handler) {
        NativeMapModel.setSetting(SETTING_PAY_REMIND, "0");
        consume(handler, data.urlKey);
    }

    /**
     * Sends one consume request built from the pending fields. sendGift passes an empty confirm
     * key, and a confirmation passes the server's key.
     */
    private void consume(final VLResHandler handler, String confirmKey) {
        Types.PropInfo prop = getPropInfoById(pendingPropId);
        // If the prop is not in the gift table, currency type 0 is sent.
        int currency = prop == null ? 0 : prop.currencyType;
        NativeMapModel.sendConsumeAndUse(0, "", confirmKey == null ? "" : confirmKey, pendingTarget, pendingPropId, pendingCount, currency,
                String.valueOf(pendingPosition), new NativeMapModelCallback.SendConsumeAndUseCallback() {
                    @Override
                    public void sendConsumeAndUse(Types.TConsumeAndUseResult result, String info) {
                        NativeMapModel.removeCallback(this);
                        // When payment needs consent, the info JSON is parsed into
                        // GiftPayConfirmData. Its urlKey is what the caller passes back through a
                        // confirmPay method. Any other result is handed over as the enum itself,
                        // so the handler must check the data's type.
                        if (result == Types.TConsumeAndUseResult.EConsumeResultConsumeConfirmNeed) {
                            handler.setData(new Gson().fromJson(info, GiftPayConfirmData.class));
                        } else {
                            handler.setData(result);
                        }
                        // complete runs exactly once per reply, after setData in both branches.
                        handler.complete();
                    }
                });
    }

    /**
     * Logged at error level and forwarded to observers, which are the only ones told that another
     * client took the channel.
     */
    @Override
    public void onChannelKickedByOtherClientNotification() {
        SLog.e(TAG, "onChannelKickedByOtherClientNotification");
        Transfer.getObserver(EngagementCallbacks.ChannelKickedByOtherClientCallback.class).onChannelKickedByOtherClient();
    }

    @Override
    public void onChannelFullInfoArrivedNotification(long channelId) {
        Transfer.getObserver(EngagementCallbacks.ChannelFullInfoCallback.class).onChannelFullInfo(channelId);
    }

    @Override
    public void onChannelOnlineCountNotification(int onlineCount) {
        Transfer.getObserver(EngagementCallbacks.ChannelOnlineCountCallback.class).onChannelOnlineCount(onlineCount);
    }

    @Override
    public void onChannelUserFetchedNotification() {
        Transfer.getObserver(EngagementCallbacks.ChannelUserArrivedCallback.class).onChannelUserArrived();
    }

    @Override
    public void onSubChannelChangedNotification() {
        Transfer.getObserver(EngagementCallbacks.SubChannelChangedCallback.class).onSubChannelChanged();
    }

    @Override
    public void onSubChannelDetailChangedNotification(long channelId) {
        Transfer.getObserver(EngagementCallbacks.SubChannelDetailChangedCallback.class).onSubChannelDetailChanged(channelId);
    }

    @Override
    public void onStartSpeakNotification(long uid) {
        Transfer.getObserver(EngagementCallbacks.SpeakCallback.class).onStartSpeak(uid);
    }

    @Override
    public void onStopSpeakNotification(long uid) {
        Transfer.getObserver(EngagementCallbacks.SpeakCallback.class).onStopSpeak(uid);
    }

    @Override
    public void onKeyInfoNotice(Types.SActivityKeyInfo info) {
        // Observers get the key info even when it is null. The compere notice below fires only
        // when info and its compereInfo are both present.
        Transfer.getObserver(EngagementCallbacks.KeyInfoCallback.class).onKeyInfo(info);
        if (info != null && info.compereInfo != null) {
            // A uid of zero or less skips the profile lookup. An unknown profile, like an absent
            // compere, gives empty nickname and portrait strings.
            UserInfo compere = info.compereInfo.uid > 0 ? getUserBaseInfo(info.compereInfo.uid) : null;
            Transfer.getObserver(EngagementCallbacks.CompereInfoCallback.class).onCompereInfo(info.compereInfo.uid,
                    compere == null ? "" : compere.nickname, compere == null ? "" : compere.portrait);
        }
    }

    @Override
    public void onActivityInfoNotice(Types.SShowLoveInfo showLoveInfo, Types.SPublicLoveInfo publicLoveInfo, Types.SGuestLeaveInfo guestLeaveInfo) {
        Transfer.getObserver(EngagementCallbacks.ActivityInfoCallback.class).onActivityInfo(showLoveInfo, publicLoveInfo, guestLeaveInfo);
    }

    @Override
    public void onCandidateListUpdateNotice(List<Types.SCandidateInfo> candidateMan, List<Types.SCandidateInfo> candidateWoman) {
        Transfer.getObserver(EngagementCallbacks.CandidateListUpdateCallback.class).onCandidateListUpdate(candidateMan, candidateWoman);
    }

    @Override
    public void setChorusDelegate(long playerId, boolean status) {
        Transfer.getObserver(EngagementCallbacks.ChorusChangedCallback.class).onChorusChanged(playerId, status);
    }

    @Override
    public void setGiftInfoDelegate(Types.SSendGiftInfo sSendGiftInfo) {
        // One gift event goes to two observers: once as a gift notice and once as a chat-line
        // entry.
        Transfer.getObserver(EngagementCallbacks.GiftNotification.class).onGiftNotification(sSendGiftInfo);
        Transfer.getObserver(EngagementCallbacks.TextMessageCallback.class).onSendGiftMessage(sSendGiftInfo);
    }

    /** A chat line of the channel: byte_string holds the sender's name, js the text. */
    @Override
    public void setTextMessageDelegate(long channelId, Types.TChannelTextType textMessageType, String byte_string, String js) {
        Transfer.getObserver(EngagementCallbacks.TextMessageCallback.class).onTextMessage(new TextMessage(textMessageType, byte_string, js));
    }

    /**
     * Messages for the ids registered in onCreate are only logged here.
     */
    @Override
    public void onMessage(int msgId, Object params) {
        SLog.e("onMessage", "msgId:" + msgId);
    }

    /**
     * Registers this model as a Transfer observer and for message ids 4 and 5. It then installs
     * itself as the native delegate for key info, activity info, candidate list, chorus, gift and
     * text messages.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Transfer.register(this);
        registerMessageIds(4);
        registerMessageIds(5);
        NativeMapModel.onKeyInfoNotice(this);
        NativeMapModel.onActivityInfoNotice(this);
        NativeMapModel.onCandidateListUpdateNotice(this);
        NativeMapModel.setChorusDelegate(this);
        NativeMapModel.setGiftInfoDelegate(this);
        NativeMapModel.setTextMessageDelegate(this);
    }

    @Override
    public void onJoinChannelFailedNotification(int resultCode) {
        Transfer.getObserver(EngagementCallbacks.JoinChannelResultCallback.class).onJoinChannelFailed(resultCode);
    }

    /**
     * Runs after a plain join only, so observers get isReconnect false. It then opens the
     * engagement screen, turns the loudspeaker on and registers the headset receiver.
     */
    @Override
    public void onJoinChannelSuccessNotification() {
        StatisticsLogic.getInstance().reportEvent("v2_EnterShow_Show");
        SLog.d("onJoinChannelSuccess", "onJoinChannelSuccessNotification");
        Transfer.getObserver(EngagementCallbacks.JoinChannelResultCallback.class).onJoinChannelSuccess(false);
        Navigator.INSTANCE.toEngagement(getApplicationContext());
        SdkWrapper.instance().handsfree(true);
        // The receiver registered here is unregistered in onQuitChannelNotification.
        getModel(RoomModel.class).registerHeadsetPlugReceiver();
    }

    /**
     * Only undoes the headset receiver. Mic state and quit observers are handled in quitChannel.
     */
    @Override
    public void onQuitChannelNotification() {
        SLog.e(TAG, "onQuitChannelNotification");
        getModel(RoomModel.class).unRegisterHeadsetPlugReceiver();
    }
}
