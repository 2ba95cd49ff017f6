/*
 * Supplies one page per room tab to the ViewPager owned by ParallaxHeaderViewPager, each page a
 * two-column RecyclerView of rooms plus an empty view. Pages are inflated once per tab id and kept
 * in viewCache, so the forced rebuild after every setTabInfos reuses them, and addRoomDatas can
 * reach a page by tab id. Data flow is push-based: callers hand room lists to addRoomDatas, which
 * fills the page's adapter or shows the empty view.
 */
package com.duowan.makefriends.main.newRooms;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.duowan.makefriends.common.EmptyView;
import com.duowan.makefriends.common.provider.home.api.IHomeRoomListApi;
import com.duowan.makefriends.framework.appinfo.AppInfo;
import com.duowan.makefriends.framework.ui.recycleview.layoutmanager.GridLayoutManagerWrapper;
import com.duowan.makefriends.main.MainModel;
import com.duowan.makefriends.main.data.HotTabOtherData;
import com.duowan.makefriends.main.holder.HomeRoomHolder;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;

import com.duowan.makefriends.main.util.RecyclerViewHelper;

import net.multiadapter.lib.MultipleViewTypeAdapter;

import com.duowan.makefriends.common.provider.home.data.RoomTabInfo;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.util.DimensionUtil;
import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.framework.slog.SLog;

public class ParallaxPagerAdapter extends PagerAdapter {
    public Context context;
    public IHomeRoomListApi roomListApi;

    public ViewPager viewPager;
    /**
     * Inflated pages keyed by tab id, not position, so a page follows its tab when the tab list is
     * reordered.
     */
    public SparseArray<View> viewCache = new SparseArray<>();
    public ParallaxHeaderViewPager headerViewPager;

    /**
     * Own copy of the tab list; setTabInfos replaces its contents in place.
     */
    public ArrayList<RoomTabInfo> tabInfos = new ArrayList<>();

    public ParallaxPagerAdapter(ViewPager viewPager, ParallaxHeaderViewPager headerViewPager) {
        this.viewPager = viewPager;
        roomListApi = Transfer.getImpl(IHomeRoomListApi.class);
        MainModel mainModel = MakeFriendsApplication.instance().getModel(MainModel.class);
        this.context = viewPager.getContext();

        this.headerViewPager = headerViewPager;
    }

    @Override
    public int getCount() {
        return tabInfos.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabInfos.get(position).getTabName();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every page as gone, so each notifyDataSetChanged makes the ViewPager destroy and
        // re-instantiate all pages, which then come back from viewCache.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RoomTabInfo tabInfo = getTabInfo(position);
        // Reuses the cached page for this tab id when one exists.
        View view = viewCache.get(tabInfo.getTabId());
        if (view == null) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_main_page_room, null);
            RecyclerView roomList = view.findViewById(R.id.room_list);
            EmptyView emptyView = view.findViewById(R.id.empty_view);

            if ( context != null) {
                final MultipleViewTypeAdapter.Builder adapterBuilder = new MultipleViewTypeAdapter.Builder();
                // The cast requires the ViewPager's context to be a FragmentActivity.
                FragmentActivity  activity = (FragmentActivity)context;
                adapterBuilder.setActivity(activity);
                adapterBuilder.addHolder(new HomeRoomHolder(headerViewPager));
                MultipleViewTypeAdapter roomListAdapter = adapterBuilder.build();
                // Two rooms per row, with 5 dp side padding on the list.
                roomList.setLayoutManager(new GridLayoutManagerWrapper(context, 2));
                roomList.setPadding(DimensionUtil.dp2px(5.0f), 0, DimensionUtil.dp2px(5.0f), 0);
                roomList.setAdapter(roomListAdapter);
                RecyclerViewHelper.setup(roomList);
            }

            // Top padding comes from main_list_empty_top_padding.
            emptyView.setPadding(emptyView.getLeft(), context.getResources().getDimensionPixelOffset(R.dimen.main_list_empty_top_padding),
                    emptyView.getRight(), emptyView.getBottom());
            emptyView.setEmptyType(EmptyView.TYPE_ROOM);
            viewCache.put(tabInfo.getTabId(), view);
        } else {
            // A cached view may still be attached; removing it first keeps addView from receiving
            // a view that already has this parent.
            container.removeView(view);
        }
        SLog.info("ParallaxPagerAdapter", "[instantiateItem] pos: %d, name: %s", position, tabInfo.getTabName());
        container.addView(view);

        return view;
    }



    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        SLog.info("ParallaxPagerAdapter", "[destroyItem] pos: %d", position);
        container.removeView((View) object);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void setPrimaryFragment(Fragment fragment) {

    }

    /**
     * Example debug log for two tabs A and B: "[0: A, 1: B]".
     */
    public void setTabInfos(List<RoomTabInfo> tabInfos) {
        if (AppInfo.INSTANCE.isDebug()) {
            String info = "[";
            for (int i = 0; i < tabInfos.size(); i++) {
                info += i + ": " + tabInfos.get(i).getTabName();
                if (i < tabInfos.size() - 1) {
                    info += ", ";
                }
            }

            info += "]";
            SLog.info("ParallaxPagerAdapter", "[setTabInfos] info: " + info);
        }

        // Copied into the owned list, so later changes to the caller's list do not affect the
        // adapter.
        this.tabInfos.clear();
        this.tabInfos.addAll(tabInfos);
        notifyDataSetChanged();
    }

    public void scrollToTop() {
        // Uses the cached page of the tab at the ViewPager's current item.
        View view = viewCache.get(getCurrentTabInfo().getTabId());
        RecyclerView roomList = view.findViewById(R.id.room_list);
        if (roomList != null) {
            roomList.smoothScrollToPosition(0);
        }
    }

    /**
     * Pages not yet instantiated have no cached view, so data for them is dropped.
     */
    public void addRoomDatas(int tabId, List<HomeRoomHolder.RoomItem> roomDatas, boolean updateNoMore) {
        View view = viewCache.get(tabId);
        SLog.info("ParallaxPagerAdapter", "[addRoomDatas] tabId: %d datas: %d，view: %s", tabId, roomDatas == null ? 0 : roomDatas.size(), view);
        if (view == null) {
            return;
        }

        RecyclerView roomList = view.findViewById(R.id.room_list);
        EmptyView emptyView = view.findViewById(R.id.empty_view);

        if (roomList != null && emptyView != null) {
            MultipleViewTypeAdapter roomListAdapter = (MultipleViewTypeAdapter) roomList.getAdapter();

            // A null or empty list, or a page without an adapter, hides the list and shows the
            // empty view instead.
            if (roomListAdapter == null || roomDatas == null || roomDatas.isEmpty()) {
                roomList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                roomList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);

                roomListAdapter.submitList(roomDatas);
            }
        }
    }

    /**
     * An empty tab list returns null; a nonempty one still requires position to be in range.
     */
    public RoomTabInfo getTabInfo(int position) {
        if (tabInfos.isEmpty()) {
            return null;
        }

        return tabInfos.get(position);
    }

    /**
     * Returns -1 when no tab has this id.
     */
    public int getTabPosition(int tabId) {
        for (int i = 0; i < tabInfos.size(); i++) {
            if (tabId == tabInfos.get(i).getTabId()) {
                return i;
            }
        }

        return -1;
    }

    public RoomTabInfo getCurrentTabInfo() {
        // Null when no tabs are set, since getTabInfo returns null on an empty list.
        return getTabInfo(viewPager.getCurrentItem());
    }

    public interface DatasInterface {
        public void addDatas(int type, Object object);
        void updateThreeHourAndRecommendCompere(HotTabOtherData data);
        void updateGame();
    }

    public interface OnLoadTabListener {
        public void onLoadTab(int tabId);
    }

}
