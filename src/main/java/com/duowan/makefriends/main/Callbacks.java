/*
 * Declares the listener interfaces that are reached through Transfer.getObserver: a sender calls a
 * method on the observer for an interface, and that interface's implementers hear it. MainActivity
 * announces tab changes, selection of the rooms tab and a second tap on it. MainModel announces
 * server readiness, broadcast updates, nearby results, night broadcast turns and the night panel
 * text.
 */
package com.duowan.makefriends.main;

import com.duowan.makefriends.events.Main_OnTabChanged_EventArgs;
import com.duowan.makefriends.main.data.NearbyInfo;
import com.duowan.makefriends.main.data.RoomRankUserData;
import com.duowan.makefriends.main.data.SmallRoom;

import java.util.List;

/**
 * What the main screen and its model announce through the NotificationCenter; the tab pages and
 * widgets implement the interfaces they listen to.
 */
public class Callbacks {

    /** The server is ready: pages that waited for it load their data. */
    public interface OnInitReadyCallback {
        void onInitReady();
    }

    /** The broadcast settings changed: the banner's broadcast line is rebuilt. */
    public interface BroadcastConfigCallBack {
        void onBroadcastUpdate();
    }

    /** The rooms tab was tapped again while shown. */
    public interface DoubleTapCallBack {
        void onDoubleTapCallBack();
    }

    /** The rooms tab was selected in the main screen. */
    public interface SelectHotTabCallback {
        void onSelectHotTabCallback();
    }

    /** Another page of the main screen was selected. */
    public interface MainTabChangedCallback {
        void onMainTabChanged(Main_OnTabChanged_EventArgs args);
    }

    /** The channel the user is in. */
    public interface CurrentChannelCallback {
        void onJoinChannelSuccess();

        void onQuitChannel();

        void onOnlineCountUpdate(int count);
    }

    public interface RecommendRoomNotification {
        void onRecommendRoomNotification(SmallRoom room);
    }

    /** The answer to one room-rank query. */
    public interface RoomRanks {
        void onRoomRankdSucc(List<RoomRankUserData> roomRankUserDataList);

        void onRoomRandkFail();
    }

    public interface NearbyUserInfoCallback {
        /**
         * Fired by MainModel.queryNearby: success carries the list, which may be empty, and
         * failure comes when the core answers null.
         */
        void onNearbyCallbackSuccess(List<NearbyInfo> nearbyInfoList);

        void onNearbyCallbackFail();
    }

    public interface NightBroadCallBack {
        /**
         * Fired after an answer of night messages has been queued, unless the animation is
         * running; the listener takes the turns with getNightBroadcastFromList.
         */
        void onNightBroadCallBack();
    }

    public interface FindNightTextCallBack {
        /**
         * promotType carries the night-mode flag. startTime and endTime are null unless the time
         * text splits into exactly two parts, and MainModel always passes null for content.
         */
        void onFindNightTextCallBack(boolean promotType, String startTime, String endTime, String content);
    }
}
