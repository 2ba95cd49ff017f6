/*
 * Shows gang-room search results in a pull-to-refresh VLListView inside a LoadingAnimator, which
 * switches between loading, retry and content states. Pulling down calls the callback's reload and
 * pulling up calls its loadMore. Answers come back through startPullDown, which replaces every
 * row, and finishPullUp, which merges another page and skips rooms already listed. A match banner
 * header is rebuilt for each result set, and an empty result adds a footer whose button opens the
 * user's own game room. While the view is attached to a window it is registered with
 * NotificationCenter and redraws its rows when user info arrives.
 */
package com.duowan.makefriends.gang.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.makefriends.common.VLListFooterCommon;
import com.duowan.makefriends.common.VLListHeaderCommon;
import com.duowan.makefriends.common.prersonaldata.IPersonalCallBack;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.gang.GangUpCallbacks;
import com.duowan.makefriends.gang.data.GangRoomSearchResult;
import com.duowan.makefriends.gang.model.GangUpModel;
import com.duowan.makefriends.gang.utils.NoDoubleClickUtils;
import com.duowan.makefriends.main.widget.CommonViewFactory;
import com.duowan.makefriends.main.widget.LoadingAnimator;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GangUpSearchResultView extends LoadingAnimator implements VLListFooterCommon.PullUpRefreshHandler, VLListHeaderCommon.PullDownRefreshListener, IPersonalCallBack.GetBaseUserInfo{
    VLListView listView;
    GangUpCallbacks.GangRoomSearchResultCallback callback;
    private View headView;
    private View footView;
    private ImageView headImage;
    private TextView footText;
    /**
     * Direction of the last refresh: true after a pull-up, false after a pull-down; read through
     * isPullUp.
     */
    private boolean pullUp;

    public GangUpSearchResultView(Context context) {
        super(context);
        resetStates();
    }

    public GangUpSearchResultView(Context context, AttributeSet attrs){
        super(context, attrs);
        resetStates();
    }

    /**
     * Can run more than once: initListView builds the list only on the first call, while a new
     * view factory is installed every time.
     */
    public void resetStates() {
        final Context context = getContext();
        initListView(context);
        setViewFactory(new CommonViewFactory(context) {

            @Override
            protected void onRetry() {
                // Retry reloads through the callback when one is set, and shows the loading state
                // in either case.
                if (callback != null) {
                    callback.reload();
                }
                showLoading();
            }

            @Override
            protected View createContentView(Context context) {
                return listView;
            }

            @Override
            protected View createEmptyView(Context context) {
                // There is no separate empty view; empty results are shown inside the list through
                // showEmptyFooter.
                return null;
            }
        });
    }

    public void setCallback(GangUpCallbacks.GangRoomSearchResultCallback callback) {
        this.callback = callback;
    }

    void initListView(Context context) {
        // With a null context listView stays null, and finishPullUp and startPullDown then log and
        // return.
        if (context == null) {
            SLog.e("GangUpSearchResultView", "[initListView], null context");
            return;
        }
        if (this.listView == null) {
            listView = VLListView.create(context);
            listView.getListView().setSelector(R.drawable.common_empty_list_selector);
            listView.getListView().setDrawSelectorOnTop(false);
            listView.getListView().setCacheColorHint(getResources().getColor(R.color.transparent));
            listView.getListView().setDivider(null);
            listView.setBackgroundColor(getResources().getColor(R.color.common_bg_default));
            listView.getListView().setScrollingCacheEnabled(false);

            VLListFooterCommon footer = new VLListFooterCommon();
            footer.setPullUpRefreshHandler(this);
            listView.setListFooter(footer);

            VLListHeaderCommon header = new VLListHeaderCommon(0);
            header.setPullDownRefreshListener(this);
            listView.setListHeader(header);

            // Rows are rendered by VLGangRoomSearchType. The header and footer layouts are
            // inflated once here and later attached or detached by setHeadView and
            // showEmptyFooter.
            listView.registerType(VLGangRoomSearchType.class);
            headView = LayoutInflater.from(context).inflate(R.layout.layout_item_gang_match, listView.getListView() , false);
            headImage = (ImageView) headView.findViewById(R.id.match_bg);
            footView = LayoutInflater.from(context).inflate(R.layout.layout_item_gang_fail, listView.getListView() , false);
            footText = (TextView) footView.findViewById(R.id.make_room_tv);
        }
    }

    public void finishPullUp(long keyword, List<GangRoomSearchResult> list) {
        if (listView == null) {
            SLog.e("GangUpSearchResultView", "[endPullUpToRefresh], null ListView");
            return;
        }

        // The footer's loading state is ended before merging, so it stops even when the page is
        // empty.
        if (listView.getListFooter() != null) {
            listView.getListFooter().endLoading();
        }

        mergeResults(keyword, list);

    }

    /**
     * Merges one more page into the rows, matching rooms by sid and ssid only; vid is just logged.
     * Example: the rows hold (sid 10, ssid 20) and the page brings (10, 20) and (11, 5), so only
     * (11, 5) is added.
     */
    private void mergeResults(long id, List<GangRoomSearchResult> list) {
        if (!FP.isEmpty(list)) {
            List oldList = listView.getDataList(VLGangRoomSearchType.class);
            if (!FP.isEmpty(oldList)) {
                //去重
                for (GangRoomSearchResult newResult: list) {
                    // A null new entry counts as found, and is skipped, as soon as any non-null
                    // old row is seen.
                    boolean found = false;
                    for( Iterator it = oldList.iterator(); it.hasNext();){
                        GangRoomSearchResult oldResult = (GangRoomSearchResult)it.next();
                        if (oldResult == null) {
                            continue;
                        }
                        if (newResult == null) {
                            found = true;
                            break;
                        }
                        if (newResult.getRoomId().sid == oldResult.getRoomId().sid && newResult.getRoomId().ssid == oldResult.getRoomId().ssid) {
                            found = true;
                            if (newResult.getRoomId() != null) {
                                SLog.d("GangUpSearchResultView", "skip repeat, sid: %d, ssid: %d, vid: %d",newResult.getRoomId().sid, newResult.getRoomId().ssid, newResult.getRoomId().vid);
                            }
                            break;
                        }
                    }
                    if (!found) {
                        listView.addData(VLGangRoomSearchType.class, newResult);
                    }
                }
                // The second pass runs the other way: each old row whose room is absent from the
                // new page is passed to updateData.
                for (GangRoomSearchResult oldResult: (List<GangRoomSearchResult>)oldList) {
                    boolean found = false;
                    for( Iterator it = list.iterator(); it.hasNext();){
                        GangRoomSearchResult newResult = (GangRoomSearchResult)it.next();
                        if (newResult == null) {
                            continue;
                        }

                        if (oldResult == null) {
                            found = true;
                            break;
                        }
                        if (newResult.getRoomId().sid == oldResult.getRoomId().sid && newResult.getRoomId().ssid == oldResult.getRoomId().ssid) {
                            found = true;
                            if (oldResult.getRoomId() != null) {
                                SLog.d("GangUpSearchResultView", "skip repeat, sid: %d, ssid: %d, vid: %d",oldResult.getRoomId().sid, oldResult.getRoomId().ssid, oldResult.getRoomId().vid);
                            }
                            break;
                        }
                    }
                    if (!found) {
                        listView.updateData(VLGangRoomSearchType.class, oldResult);
                    }
                }

            }
            // The header, footer and commit steps run only for a non-empty page; an empty page
            // keeps the current rows and just shows the content.
            setHeadView(id);
            hideEmptyFooter();
            listView.commitData(2);
        }
        showContent();
    }

    public void startPullDown(long keyword, List<GangRoomSearchResult> list) {
        if (listView == null) {
            SLog.e("GangUpSearchResultView", "[startPullDownToRefresh], null ListView");
            return;
        }

        // The header's refresh state is ended before the rows are replaced.
        if (listView.getListHeader() != null) {
            listView.getListHeader().endRefresh();
        }

        delegateResults(keyword, list);
    }

    private void delegateResults(long id, List<GangRoomSearchResult> list) {
        showResults(id, list);
    }

    /**
     * Replaces all rows with the list, and both branches rebuild the header for id and end the
     * header refresh. An empty list adds the footer with the make-room button in place of an empty
     * view.
     */
    public void showResults(long id, List<GangRoomSearchResult> list) {
        if (FP.isEmpty(list)) {
            showEmptyFooter();
            setHeadView(id);
            listView.clearData();
            listView.commitData(0);
            listView.getListHeader().endRefresh();
            showContent();
        } else {
            if (listView != null) {
                hideEmptyFooter();
                setHeadView(id);
                listView.clearData();
                listView.addDataList(VLGangRoomSearchType.class, list);
                listView.commitData(0);
                listView.getListHeader().endRefresh();
            }
            showContent();
        }
    }

    private void showEmptyFooter() {
        hideEmptyFooter();
        // The OnEnterGameRoomCallback observer is looked up at click time, so the observer
        // registered at that moment handles gotoMyGameRoom.
        footText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationCenter.INSTANCE.getObserver(GangUpCallbacks.OnEnterGameRoomCallback.class).gotoMyGameRoom();
            }
        });
        listView.getListView().addFooterView(footView);
    }

    private void hideEmptyFooter() {
        // The footer is removed only when the ListView does not report exactly one footer view;
        // with one footer it stays attached.
        if (footView != null && footText != null && listView.getListView().getFooterViewsCount() != 1) {
            listView.getListView().removeFooterView(footView);
        }
    }

    private void setHeadView(final long id) {
        removeHeadView();
        // The banner image uses the model's current game background URL, which is read again each
        // time the header is rebuilt.
        Images.with(GangUpSearchResultView.this).load(GangUpModel.getInstance().getCurGameBackgroundUrl()).into(headImage);
        headImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeated taps are filtered out, so one tap sends one match request for the
                // id this header was built with.
                if (!NoDoubleClickUtils.isFastDoubleClick()) {
                    GangUpModel.getInstance().sendGameGangUpMatchReq(id);
                }
            }
        });
        listView.getListView().addHeaderView(headView);
    }

    private void removeHeadView() {
        // Same rule as hideEmptyFooter: the header is removed only when the header count is not
        // exactly one.
        if (headView != null && headImage != null && listView.getListView().getHeaderViewsCount() != 1) {
            listView.getListView().removeHeaderView(headView);
        }
    }


    /**
     * Records the direction, then asks the callback for the next page; callback must already be
     * set, since it is not null-checked.
     */
    @Override
    public void onPullUpToRefresh() {
        pullUp = true;
        callback.loadMore();
    }

    /**
     * Records the direction, then reloads from the first page through the callback.
     */
    @Override
    public void onPullDownRefresh() {
        pullUp = false;
        callback.reload();
    }

    @Override
    public void onGetUserInfo(@NotNull UserInfo userInfo) {
        // Any user info that arrives redraws the rows; the info itself is not stored here.
        if (listView != null && userInfo != null) {
            listView.notifyDataChanged();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows window attachment, so a detached view receives no notifications.
        NotificationCenter.INSTANCE.addObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NotificationCenter.INSTANCE.removeObserver(this);
    }

    public boolean isPullUp() {
        return pullUp;
    }
}
