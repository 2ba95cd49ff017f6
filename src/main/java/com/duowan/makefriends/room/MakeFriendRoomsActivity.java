/*
 * Shows a paged list of dating rooms from MainModel, with pull-down refresh and pull-up loading.
 * onCreate builds a VLListView and lets a LoadingAnimator show it as content, or retry. Every
 * trigger goes through loadRooms. A reload resets pageIndex to 0, and a page is counted only when
 * it brings rooms. showRooms swaps the loading view for the list on a reload.
 */
package com.duowan.makefriends.room;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.MFTitle;
import com.duowan.makefriends.common.VLListFooterCommon;
import com.duowan.makefriends.common.VLListHeaderCommon;
import com.duowan.makefriends.main.MainModel;
import com.duowan.makefriends.main.data.SmallRoom;
import com.duowan.makefriends.main.util.RefreshNetworkVLResHandler;
import com.duowan.makefriends.main.widget.CommonViewFactory;
import com.duowan.makefriends.main.widget.LoadingAnimator;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;

import java.util.List;

public class MakeFriendRoomsActivity extends MakeFriendsActivity {

    private VLListView listView;
    private LoadingAnimator loadingAnimator;
    /**
     * Index of the next page to request. It is reset on every reload and advanced only by a
     * non-empty page.
     */
    private int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_animator);
        MFTitle title = (MFTitle) findViewById(com.duowan.makefriends.R.id.title);
        title.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setTitleWithColor(R.string.make_friend, R.color.white);

        listView = new VLListView(this);

        ListView lv = listView.getListView();
        lv.setSelector(R.drawable.common_empty_list_selector);
        lv.setDrawSelectorOnTop(false);
        lv.setCacheColorHint(getResources().getColor(R.color.transparent));
        lv.setDivider(null);
        lv.setScrollingCacheEnabled(false);

        VLListHeaderCommon listHeader = new VLListHeaderCommon(0);
        listHeader.setPullDownRefreshListener(new VLListHeaderCommon.PullDownRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                loadRooms(true);
            }
        });
        listView.setListHeader(listHeader);

        VLListFooterCommon listFooter = new VLListFooterCommon();
        listFooter.setPullUpRefreshHandler(new VLListFooterCommon.PullUpRefreshHandler() {
            @Override
            public void onPullUpToRefresh() {
                loadRooms(false);
            }
        });
        listView.setListFooter(listFooter);

        loadingAnimator = (LoadingAnimator) findViewById(R.id.list_loading_animator);
        // The factory supplies the list as the content view, and a retry restarts from the first
        // page.
        loadingAnimator.setViewFactory(new CommonViewFactory(this) {

            @Override
            protected void onRetry() {
                loadRooms(true);
            }
            @Override
            protected View createContentView(Context context) {
                return listView;
            }
        });
        loadingAnimator.showLoading();

        loadRooms(true);
    }

    private void loadRooms(final boolean init) {
        if (init) {
            pageIndex = 0;
        }
        VLApplication.instance().getModel(MainModel.class).queryDatingRoomList(pageIndex, true, new RefreshNetworkVLResHandler(this, this) {
            @Override
            protected void onComplete(boolean isSucceed) {
                super.onComplete(isSucceed);
                if (isSucceed) {
                    Object[] data = (Object[])getData();
                    // The second element of the result array holds the room list.
                    List<SmallRoom> rooms = (List<SmallRoom>)data[1];
                    // An empty page leaves pageIndex unchanged, so the next pull-up asks for the
                    // same page again.
                    if (!FP.empty(rooms) ) {
                        pageIndex += 1;
                    }
                    showRooms(rooms, init);
                }
                // Runs whether or not the request succeeded, so both the header and footer
                // indicators always stop.
                finishRefresh();
            }
        });
    }

    private void finishRefresh() {
        listView.getListHeader().stopRefreshing();
        listView.getListFooter().stopLoading();
    }

    public void showRooms(List<SmallRoom> rooms, boolean init) {
        if (init) {
            loadingAnimator.showContent();
            listView.clearItems();
        }
        if (init) {
            listView.notifyDataChanged(0);
        } else {
            listView.notifyDataChanged(2);
        }
    }
}
