/*
 * Declares one listener type per event of the engagement channel, and a screen implements only the
 * interfaces it needs. Several interfaces pair success with failure, or start with stop, in one
 * type, so an implementer must handle both sides. Payloads are plain ids and counts, or structures
 * from nativemap.java.Types.
 */
package com.duowan.makefriends.engagement;

import com.duowan.makefriends.engagement.data.TextMessage;

import java.util.List;

import nativemap.java.Types;

/**
 * Notifications of the engagement channel, sent through Transfer.getObserver.
 */
public interface EngagementCallbacks {

    /**
     * Success carries only the isJoinGame flag and failure only an int result code, and an
     * implementer must provide both.
     */
    interface JoinChannelResultCallback {
        void onJoinChannelSuccess(boolean isJoinGame);

        void onJoinChannelFailed(int resultCode);
    }

    interface JoinChannelStartCallback {
        void onJoinChannelStart();
    }

    interface QuitChannelCallback {
        void onQuitChannel();
    }

    interface ChannelKickedByOtherClientCallback {
        void onChannelKickedByOtherClient();
    }

    interface ChannelFullInfoCallback {
        void onChannelFullInfo(long asid);
    }

    interface ChannelOnlineCountCallback {
        void onChannelOnlineCount(int onlineCount);
    }

    interface ChannelUserArrivedCallback {
        void onChannelUserArrived();
    }

    interface SubChannelChangedCallback {
        void onSubChannelChanged();
    }

    interface SubChannelDetailChangedCallback {
        void onSubChannelDetailChanged(long subId);
    }

    interface CompereInfoCallback {
        void onCompereInfo(long uid, String nickName, String headUrl);
    }

    interface ReportCallback {
        void onReport();
    }

    interface KeyInfoCallback {
        void onKeyInfo(Types.SActivityKeyInfo info);
    }

    /**
     * The three info structures arrive together in one call rather than as separate events.
     */
    interface ActivityInfoCallback {
        void onActivityInfo(Types.SShowLoveInfo showLoveInfo, Types.SPublicLoveInfo publicLoveInfo, Types.SGuestLeaveInfo guestLeaveInfo);
    }

    /**
     * Men and women come as two separate lists in one call, whereas CandidateResponseCallback
     * gives one list together with its TSex.
     */
    interface CandidateListUpdateCallback {
        void onCandidateListUpdate(List<Types.SCandidateInfo> candidateMan, List<Types.SCandidateInfo> candidateWoman);
    }

    interface CandidateResponseCallback {
        void onCandidateResponse(List<Types.SCandidateInfo> infos, Types.TSex sex);
    }

    interface UserCharacterCallback {
        void onUserCharacter(long character, int order);
    }

    /**
     * The join result and a cancel's success share one listener, and onJoinSuccess reports a long
     * position in the list.
     */
    interface JoinGameCallback {
        void onJoinSuccess(long positionInList);

        void onJoinFailed();

        void onCancelJoinSuccess();
    }

    interface sendLoveCallback {
        void onSendLove(long uid);
    }

    interface sendSayHiCallback {
        void sendSayHiSuccess();

        void sendSayHiSend();

        void sendSayHiFail();
    }

    interface sendUserLikeGuestCallback {
        void onSendUserSuccess();

        void onSendUserSupport();

        void onGuestCannotSupportSameSex();
    }

    /**
     * Start and stop are separate calls keyed by uid, while ChorusChangedCallback reports on and
     * off through one flag.
     */
    interface SpeakCallback {
        void onStartSpeak(long uid);

        void onStopSpeak(long uid);
    }

    interface ChorusChangedCallback {
        void onChorusChanged(long uid, boolean isChorus);
    }

    interface GiftNotification {
        void onGiftNotification(Types.SSendGiftInfo info);
    }

    /**
     * Text messages and gift messages share this listener, so one implementer receives both kinds.
     */
    interface TextMessageCallback {
        void onTextMessage(TextMessage textMessage);

        void onSendGiftMessage(Types.SSendGiftInfo giftInfo);
    }
}
