/*
 * Shows one tab's live rooms as a list topped by a banner built from the launch intent's thumb and
 * description. start packs the tab id, name, thumb and description into extras, and onCreate reads
 * them back. onCreate then builds the VLListView with pull-down and pull-up handlers, hands it to
 * a LoadingAnimator as its content and runs the first load. loadLives, refreshLives and
 * loadMoreLives all call MainModel.queryTabLiveList with the stored tabId. The first two start at
 * offset 0 and replace the rows through showLives; the last appends rows through appendLives.
 * VLBannerType and VLLiveType create and fill the two row kinds.
 */
package com.duowan.makefriends.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.VLListFooterCommon;
import com.duowan.makefriends.common.VLListHeaderCommon;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.main.data.Live;
import com.duowan.makefriends.main.data.Result;
import com.duowan.makefriends.main.data.TabLiveListData;
import com.duowan.makefriends.main.util.RefreshNetworkVLResHandler;
import com.duowan.makefriends.main.widget.CommonViewFactory;
import com.duowan.makefriends.main.widget.LoadingAnimator;
import com.duowan.makefriends.common.MFTitle;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.makefriends.vl.VLResHandler;
import com.duowan.xunhuan.R;
import com.duowan.makefriends.framework.util.DimensionUtil;

public class TabLiveListActivity extends MakeFriendsActivity {

    /**
     * Read from EXTRA_TAB_ID in onCreate, falling back to 0 when the extra is absent, and passed
     * to every queryTabLiveList call.
     */
    private int tabId;
    private VLListView liveListView;
    private LoadingAnimator loadingAnimator;
    /**
     * Kept so that showLives can put the same banner back at the top after clearing the list.
     */
    private BannerItem banner;

    /**
     * The extra keys written here must match the ones onCreate reads; a mismatched string key
     * reads back as null and a mismatched tab id as 0.
     */
    public static void start(Context context, int tabId, String tabName, String thumb, String description) {
        Intent intent = new Intent(context, TabLiveListActivity.class);
        intent.putExtra("EXTRA_TAB_ID", tabId);
        intent.putExtra("EXTRA_TAB_NAME", tabName);
        intent.putExtra("EXTRA_THUMB", thumb);
        intent.putExtra("EXTRA_DESCRIPTION", description);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tab_live_list_activity);
        MFTitle titleBar = (MFTitle) findViewById(R.id.mainTabLiveListTitleBar);
        titleBar.setTitle(getIntent().getStringExtra("EXTRA_TAB_NAME"));
        titleBar.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Built before the LoadingAnimator factory is installed, so createContentView returns this
        // instance rather than null.
        liveListView = new VLListView(this);
        liveListView.getListView().setDivider(new ColorDrawable(getResources().getColor(R.color.main_list_divider)));
        liveListView.getListView().setDividerHeight(getResources().getDimensionPixelSize(R.dimen.main_list_divider_height));
        VLListHeaderCommon listHeader = new VLListHeaderCommon(0);
        // Pull-down reloads from offset 0 without switching the animator to its loading state.
        listHeader.setPullDownRefreshListener(new VLListHeaderCommon.PullDownRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                refreshLives();
            }
        });
        VLListFooterCommon listFooter = new VLListFooterCommon();
        // Pull-up asks for the next page and appends it below the current rows.
        listFooter.setPullUpRefreshHandler(new VLListFooterCommon.PullUpRefreshHandler() {
            @Override
            public void onPullUpToRefresh() {
                loadMoreLives();
            }
        });

        liveListView.setListHeader(listHeader);
        liveListView.setListFooter(listFooter);

        loadingAnimator = (LoadingAnimator) findViewById(R.id.mainTabLiveListView);
        // The factory's retry path reruns loadLives, which shows the loading state again before
        // querying.
        loadingAnimator.setViewFactory(new CommonViewFactory(this) {
            @Override
            protected void onRetry() {
                loadLives();
            }

            @Override
            protected View createContentView(Context context) {
                return liveListView;
            }
        });

        tabId = getIntent().getIntExtra("EXTRA_TAB_ID", 0);
        // The thumb and description are null if the caller left them out, and they reach the
        // banner row unchanged.
        banner = new BannerItem(getIntent().getStringExtra("EXTRA_THUMB"),
                getIntent().getStringExtra("EXTRA_DESCRIPTION"));
        // The banner row is committed before any network data arrives, so the list already holds
        // it when the first load completes or fails.
        liveListView.addItem(VLBannerType.class, banner);
        liveListView.commit(2);
        loadLives();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending VLResHandler callbacks owned by this activity, such as those of the
        // queries started below.
        VLResHandler.cancelByOwner(this);
    }

    private void loadMoreLives() {
        // The start offset is the ListView row count minus 3. For example, 23 rows request lives
        // from index 20.
        int startIndex = liveListView.getListView().getCount() - 3;
        getModel(MainModel.class).queryTabLiveList(tabId, startIndex, new RefreshNetworkVLResHandler(this, this) {
            @Override
            protected void onComplete(boolean isReuqestSuccess) {
                super.onComplete(isReuqestSuccess);
                if (isReuqestSuccess) {
                    // The raw data is cast unchecked to Result<TabLiveListData>, and appendLives
                    // still ignores it unless isSuccess is true.
                    appendLives((Result<TabLiveListData>) getData());
                }
                // Runs on success and on failure, so the footer leaves its loading state either
                // way.
                liveListView.getListFooter().onLoadMoreComplete();
            }
        });
    }

    private void loadLives() {
        // The loading state stays up until onComplete switches the animator to content or to
        // failure.
        loadingAnimator.showLoading();
        getModel(MainModel.class).queryTabLiveList(tabId, 0, new RefreshNetworkVLResHandler(this, this) {
            @Override
            protected void onComplete(boolean isReuqestSuccess) {
                super.onComplete(isReuqestSuccess);
                if (isReuqestSuccess) {
                    // A request that succeeds with an unsuccessful Result still reaches
                    // showContent, which leaves the list as it was, at first just the banner.
                    showLives((Result<TabLiveListData>) getData());
                    loadingAnimator.showContent();
                } else {
                    loadingAnimator.showFail();
                }
            }
        });
    }

    private void refreshLives() {
        // Same query as loadLives, but it leaves the animator alone, so the header is the only
        // progress shown.
        getModel(MainModel.class).queryTabLiveList(tabId, 0, new RefreshNetworkVLResHandler(this, this) {
            @Override
            protected void onComplete(boolean isReuqestSuccess) {
                super.onComplete(isReuqestSuccess);
                if (isReuqestSuccess) {
                    showLives((Result<TabLiveListData>) getData());
                }
                // Always reached, so a failed refresh still ends the pull-down state and keeps the
                // old rows.
                liveListView.getListHeader().onRefreshComplete();
            }
        });
    }

    /**
     * Replaces every row by clearing the list, re-adding the banner so it stays first, then adding
     * the lives. An unsuccessful Result leaves the list untouched.
     */
    public void showLives(Result<TabLiveListData> data) {
        if (data.isSuccess()) {
            TabLiveListData list = data.getData();
            liveListView.clearItems();
            liveListView.addItem(VLBannerType.class, banner);
            liveListView.addItems(VLLiveType.class, list.list);
            liveListView.commit(0);
        }
    }

    /**
     * Adds the page after the existing rows without clearing them. An unsuccessful Result adds
     * nothing.
     */
    private void appendLives(Result<TabLiveListData> data) {
        if (data.isSuccess()) {
            TabLiveListData list = data.getData();
            liveListView.addItems(VLLiveType.class, list.list);
            liveListView.commit(2);
        }
    }

    /**
     * Holds the intent's thumb and description for the single banner row.
     */
    public static class BannerItem {
        String thumb;
        String description;
        public BannerItem(String thumb,String description) {
            this.thumb = thumb;
            this.description = description;
        }
    }

    /**
     * Row type for the banner. It creates the view with a fixed-height image and fills it from a
     * BannerItem.
     */
    public static class VLBannerType implements VLListView.VLListViewType<BannerItem> {


        @Override
        public View onViewCreate(VLListView parent, int type, LayoutInflater inflater, BannerItem data, Object customData) {
            Context context = inflater.getContext();
            View view = inflater.inflate(R.layout.main_tab_live_list_banner, null, false);
            ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.mainTabLiveListBannerImage);
            holder.text = (TextView) view.findViewById(R.id.mainTabLiveListBannerText);
            // banner image keeps a 640:240 aspect ratio across the screen width
            int w = DimensionUtil.getScreenWidth(context);
            // Multiplying before dividing keeps integer precision. A 1080-pixel-wide screen gives
            // 1080 * 240 / 640 = 405.
            int h = w * 240 / 640;
            holder.image.getLayoutParams().height = h;
            view.setTag(holder);
            return view;
        }

        @Override
        public void onViewUpdate(VLListView parent, int type, View convertView, BannerItem data, Object customData) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // A view without a ViewHolder tag is left unchanged.
            if (holder == null) return;
            Images.with(convertView).load(data.thumb).into(holder.image);
            holder.text.setText(data.description);
        }

        static class ViewHolder {
            ImageView image;
            TextView text;
        }
    }

    /**
     * Row type for each Live. It caches the four child views in a ViewHolder when the view is
     * created and fills them on update.
     */
    public static class VLLiveType implements VLListView.VLListViewType<Live> {

        @Override
        public View onViewCreate(VLListView parent, int type, LayoutInflater inflater, Live data, Object customData) {
            View view = inflater.inflate(R.layout.main_tab_live_list_item, null, false);
            ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.mainTabLiveListItemImage);
            holder.name = (TextView) view.findViewById(R.id.mainTabLiveListItemName);
            holder.roomId = (TextView) view.findViewById(R.id.mainTabLiveListItemRoomId);
            holder.onlineCount = (TextView) view.findViewById(R.id.mainTabLiveListItemOnlineCount);
            view.setTag(holder);
            return view;
        }

        @Override
        public void onViewUpdate(VLListView parent, int type, View convertView, final Live data, Object customData) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // Rows with no holder or no data keep their previous contents.
            if (holder == null || data == null) return;
            Images.with(convertView).load(data.thumb).into(holder.image);
            holder.name.setText(data.name);
            // asid and users are shown as plain numbers through String.valueOf.
            holder.roomId.setText(String.valueOf(data.asid));
            holder.onlineCount.setText(String.valueOf(data.users));
            // The listener is replaced on every update, so a reused view opens the room of the
            // Live it now shows, captured through the final data parameter.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // sid and ssid go through Long.valueOf, and name and thumb are passed along to
                    // the channel screen.
                    Navigator.INSTANCE.toChannel(v.getContext(), Long.valueOf(data.sid), Long.valueOf(data.ssid), data.name, data.thumb);
                }
            });
        }

        static class ViewHolder {
            ImageView image;
            TextView name;
            TextView roomId;
            TextView onlineCount;
        }
    }
}
