/*
 * Runs paged room searches for a numeric keyword and passes the outcome to an IGangRoomSearchView.
 * create binds the view and the shared GangUpModel, then registers the presenter with
 * NotificationCenter. The model's search callbacks reach the presenter that way until destroy
 * unregisters it. search and reload clear the model's offset to restart at the first page, while
 * loadMore asks for the next page from the current offset. The model's isFirstPage then decides
 * whether an answer replaces the list or is appended to it.
 */
package com.duowan.makefriends.gang.ui;

import android.support.annotation.Keep;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.MFToast;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.gang.GangUpCallbacks;
import com.duowan.makefriends.gang.data.GangRoomSearchResult;
import com.duowan.makefriends.gang.data.GangUpItemInfo;
import com.duowan.makefriends.gang.model.GangUpModel;
import com.duowan.makefriends.util.FP;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GangUpSearchPresenter implements GangUpCallbacks.GangRoomSearchByKeywordCallback {
    IGangRoomSearchView view;
    GangUpModel model;
    /**
     * Last searched keyword; 0 means no search has run yet, and reload and loadMore then only log.
     */
    long keyword;

    public static GangUpSearchPresenter create(IGangRoomSearchView gangRoomSearchView) {
        if (gangRoomSearchView == null) {
            SLog.e("GangUpSearchPresenter", "register GangUpSearchPresenter with null view");
        }
        GangUpSearchPresenter presenter = new GangUpSearchPresenter();
        presenter.view = gangRoomSearchView;
        presenter.model = GangUpModel.getInstance();
        NotificationCenter.INSTANCE.addObserver(presenter);
        return presenter;
    }

    public void destroy() {
        this.view = null;
        NotificationCenter.INSTANCE.removeObserver(this);
    }

    private GangUpSearchPresenter() {
    }


    /**
     * A zero keyword is ignored, which leaves the previous keyword and request state unchanged.
     */
    public void search(long keyword) {
        if (keyword != 0) {
            this.keyword = keyword;
            if (model != null) {
                // Clearing the offset first makes the request fetch the first page, so its answer
                // goes to showSearchResult and is not appended.
                model.clearOffset();
                model.sendGameGangUpGetRoomListReq(this.keyword);
            }
        }
    }

    public void reload() {
        if(keyword != 0) {
            search(this.keyword);
        } else {
            SLog.d("GangUpSearchPresenter", "[reload], empty keyword");
        }
    }

    public void loadMore() {
        if (keyword != 0) {
            // clearOffset is not called here, so the model continues from the offset the previous
            // page left behind.
            model.sendGameGangUpGetRoomListReq(this.keyword);
        } else {
            SLog.d("GangUpSearchPresenter", "[loadMore], empty keyword");
        }
    }

    @Keep
    @Override
    public void onRoomSearchResult(long keyword, List<GangUpItemInfo> list) {
        // Null items are dropped; a null or empty list still reaches the view, as an empty result
        // list.
        List<GangRoomSearchResult> resultList = new ArrayList<>();
        this.keyword = keyword;
        if (!FP.isEmpty(list)) {
            for (GangUpItemInfo item: list) {
                if (item != null) {
                    SLog.info("GangUpSearchPresenter", "GangUpItemInfo: %d", list.size());
                    resultList.add(new GangRoomSearchResult(item));
                }
            }
        }

        // isFirstPage is read when the answer arrives: the first page replaces the shown rows, and
        // later pages go to showMoreData.
        if (model.isFirstPage()) {
            view.showSearchResult(keyword, resultList);
        } else {
            view.showMoreData(keyword, resultList);
        }
    }

    @Keep
    @Override
    public void onRoomSearchError(long keyword) {
        this.keyword = keyword;
        if (model.isFirstPage()) {
            view.showSearchFailure(keyword);
        } else {
            // A failed later page shows a toast and still calls showMoreData with an empty list,
            // so the view gets an answer for the page it requested.
            MFToast.showOkToastRes(MakeFriendsApplication.instance().getApplicationContext(), R.string.main_load_failed);
            view.showMoreData(keyword, Collections.<GangRoomSearchResult>emptyList());
        }
    }

    @Override
    public void onServiceNotReady() {
        MFToast.showErrorToastRes(MakeFriendsApplication.instance().getApplicationContext(), R.string.service_not_ready);
        view.changeToInitStatus();
    }
}
