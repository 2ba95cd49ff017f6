/*
 * Callbacks the search presenter drives: first-page results or failure, later pages appended, and
 * a reset to the initial state.
 */
package com.duowan.makefriends.gang.ui;

import com.duowan.makefriends.gang.data.GangRoomSearchResult;

import java.util.List;

public interface IGangRoomSearchView {
    void showSearchResult(long gameId, List<GangRoomSearchResult> list);

    void showSearchFailure(long id);

    void changeToInitStatus();

    void showMoreData(long gameId, List<GangRoomSearchResult> list);
}
