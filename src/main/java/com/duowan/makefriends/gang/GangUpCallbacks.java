/*
 * Groups the observer interfaces of the gang-up screens. GangUpModel and GangUpTransmitModel call
 * the room-page and match interfaces through NotificationCenter proxies as server answers arrive.
 */
package com.duowan.makefriends.gang;

import com.duowan.makefriends.gang.data.GangUpItemInfo;

import java.util.List;

import nativemap.java.Types;

/**
 * Notifications of the gang-up list, sent through NotificationCenter.getObserver.
 */
public interface GangUpCallbacks {

    /** The room list view asks its screen for a fresh page or the next one. */
    interface GangRoomSearchResultCallback {
        void reload();

        void loadMore();
    }

    /** A page of the room list of one game, or its failure. */
    interface GangRoomSearchByKeywordCallback {
        /**
         * keyword carries the game id the page was asked for; the list holds only the rooms of
         * this page.
         */
        void onRoomSearchResult(long keyword, List<GangUpItemInfo> list);

        void onRoomSearchError(long keyword);

        void onServiceNotReady();
    }

    interface OnEnterGameRoomCallback {
        void gotoMyGameRoom();
    }

    interface OnMatchCallback {
        void matchRoom();
    }

    /** The server took the match request: a non-zero match means the search runs. */
    interface OnGameGangUpMatchCallback {
        void onGameGangUpMatch(long match);
    }

    /** The match ended: result 0 with the room found, any other result without one. */
    interface OnGameGangUpMatchNotifyCallback {
        /**
         * roomId comes with sid and ssid only; its vid is left at its default.
         */
        void onGameGangUpMatchNotify(int result, Types.SRoomId roomId);
    }
}
