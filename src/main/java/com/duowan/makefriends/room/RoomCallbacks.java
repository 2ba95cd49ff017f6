/*
 * Groups the listener interfaces that the room's senders call; the outer interface declares no
 * methods of its own. Each nested type is implemented by a receiver. RoomChatActivity takes
 * following, song play state and music actions. A receiver gets only the sender's payload, so it
 * must check ids such as smallRoomId or ownerUid against its own room before acting.
 */
package com.duowan.makefriends.room;

import com.duowan.makefriends.room.contributionlist.ContributionLabel;
import com.duowan.makefriends.room.model.RoomInfo;

import java.util.List;

import nativemap.java.Types;

/**
 * What the room's models tell the room's screens and widgets (through NotificationCenter or
 * Transfer, as each sender uses).
 */
public interface RoomCallbacks {

    /** The room's contribution boards: today's and the week's, then further pages of the week. */
    interface ContributionRank {
        /** A list is null when its query failed. */
        void onRefreshContributionRank(long smallRoomId, List<Types.SBoardUserInfo> dayList, List<Types.SBoardUserInfo> weekList);

        void onLoadedAllContributionRank(long smallRoomId, List<Types.SBoardUserInfo> weekList);
    }

    interface OnContributionLabelClickListener {
        void OnContributionLabelAllClick(ContributionLabel label);
    }

    interface QueryUserRoomGiftHistory {
        void onQueryUserRoomGiftHistory(Types.TTimeType timeType, long uid, List<Types.SBoardGiftInfo> recentGifts);
    }

    interface GetLabelsCallback {
        void onGetLabels(Types.TRoomResultType errorCode, List<Types.SRoomLabel> labels);
    }

    /** A followed room's info, fetched for the owner ownerUid. */
    interface RoomInfoCallback {
        void onRoomInfo(long ownerUid, RoomInfo roomInfo);
    }

    interface FollowRoomCallback {
        /**
         * Each method carries only whether the request worked. RoomChatActivity rereads the
         * favourite state on both, whether the request worked or not.
         */
        void onFollowRoom(boolean success);

        void onCancelFollowRoom(boolean success);
    }

    /** The gift combo button is shown (true) or gone (false). */
    interface RoomComboChange {
        void onRoomComboChange(boolean visible);
    }

    interface OnCopyTopicSuccess {
        void copyTopicSuc(boolean success);
    }

    interface VolumeChangedNotification {
        /**
         * Both values arrive together, so a receiver can scale the current level against the
         * maximum.
         */
        void onVolumeChanged(int currentVolume, int maxVolume);
    }

    /** The network came back while the user was in a room. */
    interface OnEnterRoomAgain {
        void onEnterRoomAgainConnect();
    }

    // room plugins (music): the owner's play list and what the room's player does (action 1 play,
    // 2 stop, 3 pause, 4 resume)
    interface OnSongPlayStateChangeListener {
        /**
         * Both song listeners use the action codes given above. RoomChatActivity only refreshes
         * its song bar on either one, whatever the code.
         */
        void onSongPlayStateChange(com.duowan.makefriends.room.plugin.music.SongInfo songInfo, int action);
    }

    interface OnSongListUpdateListener {
        void onSongListUpdate(List<com.duowan.makefriends.room.plugin.music.SongInfo> songList);
    }

    interface MusicActionNotification {
        void onMusicActionNotification(com.duowan.makefriends.room.plugin.music.SongInfo songInfo, int action);
    }

    interface AddSongActionNotification {
        void onAddSong(boolean isSuccess, long songId);
    }

    interface OnPhoneCallStopNotification {
        void onPhoneCallStop();
    }
}
