/*
 * Shows a screen listing anchors as a two-column grid of thumbnails inside a pull-to-refresh list,
 * opening the anchor's room on tap. The first load goes through a LoadingAnimator that shows a
 * loading view, then the list or a failure view with retry; pulling down queries MainModel again
 * without the loading view. The whole anchor list is added as a single list item, which
 * VLAnchorListType renders as one grid of AnchorAdapter cells sized to the screen width.
 */
package com.duowan.makefriends.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.VLListHeaderCommon;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.main.data.Anchor;
import com.duowan.makefriends.main.data.AnchorListData;
import com.duowan.makefriends.main.data.Result;
import com.duowan.makefriends.main.util.RefreshNetworkVLResHandler;
import com.duowan.makefriends.main.widget.CommonViewFactory;
import com.duowan.makefriends.main.widget.ExpandableHeightGridView;
import com.duowan.makefriends.main.widget.LoadingAnimator;
import com.duowan.makefriends.common.MFTitle;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.makefriends.vl.VLResHandler;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.sdk.BaseAdapter;
import com.duowan.makefriends.framework.util.DimensionUtil;

import java.util.List;

public class AnchorListActivity extends MakeFriendsActivity {

    private VLListView listView;
    private LoadingAnimator loadingAnimator;

    public static void start(Context context) {
        Intent intent = new Intent(context, AnchorListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_anchor_list_activity);
        MFTitle titleBar = (MFTitle) findViewById(R.id.mainAnchorListTitleBar);
        titleBar.setTitle(R.string.main_host_title);
        titleBar.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Built in code and handed to the LoadingAnimator below as its content view, so it is not
        // part of the inflated layout.
        listView = new VLListView(this);
        listView.getListView().setDivider(null);
        // The header's pull-down gesture runs refreshAnchorList, which keeps the current list
        // visible while it loads.
        VLListHeaderCommon header = new VLListHeaderCommon(0);
        header.setPullDownRefreshListener(new VLListHeaderCommon.PullDownRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                refreshAnchorList();
            }
        });
        listView.setListHeader(header);

        loadingAnimator = (LoadingAnimator) findViewById(R.id.mainAnchorListView);
        loadingAnimator.setViewFactory(new CommonViewFactory(this) {
            @Override
            protected void onRetry() {
                loadAnchorList();
            }

            @Override
            protected View createContentView(Context context) {
                return listView;
            }
        });

        loadAnchorList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and passes this activity, the same object each
        // RefreshNetworkVLResHandler here is built with.
        VLResHandler.cancel(this);
    }

    private void loadAnchorList() {
        // Shows the loading view first; the handler later swaps in the list on success or the
        // failure view, whose retry calls this method again.
        loadingAnimator.showLoading();
        getModel(MainModel.class).queryAnchorList(new RefreshNetworkVLResHandler(this){
            @Override
            protected void onComplete(boolean success) {
                super.onComplete(success);
                if (success) {
                    // getData is cast unchecked to the anchor result; a Result that reports
                    // failure leaves the list unchanged yet the content view is still shown.
                    showAnchors((Result<AnchorListData>) getData());
                    loadingAnimator.showContent();
                } else {
                    loadingAnimator.showFail();
                }
            }
        });
    }

    private void refreshAnchorList() {
        // Unlike loadAnchorList there is no loading view, and a failed query keeps the list
        // already shown.
        getModel(MainModel.class).queryAnchorList(new RefreshNetworkVLResHandler(this){
            @Override
            protected void onComplete(boolean success) {
                super.onComplete(success);
                if (success) {
                    showAnchors((Result<AnchorListData>) getData());
                }
                // Called on both outcomes so the pull-down header leaves its refreshing state.
                listView.getListHeader().finishRefresh();
            }
        });
    }

    public void showAnchors(Result<AnchorListData> result) {
        if (result.isSuccess()) {
            AnchorListData data = result.getData();
            // Clears before adding because the list holds exactly one item, the whole anchor list;
            // adding without clearing would stack a second grid.
            listView.clearDataItems();
            listView.addDataItem(VLAnchorListType.class, data.list);
            listView.notifyDataChanged(2);
        }
    }

    public static class VLAnchorListType implements VLListView.VLListViewType<List<Anchor>> {

        @Override
        public View onViewCreate(VLListView viewGroup, int viewType, LayoutInflater inflater, List<Anchor> item, Object bindExtra) {
            final Context context = inflater.getContext();
            final ExpandableHeightGridView gridView = new ExpandableHeightGridView(context);
            gridView.setNumColumns(2);
            int padding = context.getResources().getDimensionPixelSize(R.dimen.main_anchor_grid_padding);
            gridView.setHorizontalSpacing(padding);
            // Row spacing is half the padding by integer division: a 25 px padding gives 25 px
            // between columns, 12 px between rows and 25 px above and below.
            gridView.setVerticalSpacing(padding /2);
            gridView.setPadding(0, padding, 0, padding);
            gridView.setAdapter(new AnchorAdapter());
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Looks the anchor up through the adapter at the tapped position; a null entry
                    // is ignored.
                    Anchor anchor = (Anchor) parent.getAdapter().getItem(position);
                    if (anchor != null) {
                       // sid and ssid are converted with Long.valueOf before navigating to the
                       // room, along with the anchor's name and thumbnail.
                       Navigator.INSTANCE.toRoom(parent.getContext(),
                                Long.valueOf(anchor.sid),
                                Long.valueOf(anchor.ssid),
                                anchor.name,
                                anchor.thumb);
                    }
                }
            });
            return gridView;
        }

        @Override
        public void onViewUpdate(VLListView viewGroup, int viewType, View view, List<Anchor> item, Object bindExtra) {
            GridView gridView = (GridView) view;
            // Reuses the adapter set in onViewCreate and only swaps its items, so a refresh does
            // not rebuild the grid.
            AnchorAdapter adapter = (AnchorAdapter) gridView.getAdapter();
            adapter.setItems(item);
        }
    }

    public static class AnchorAdapter extends BaseAdapter<Anchor> {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates and caches child views only for a fresh cell; recycled cells reuse the
            // ViewHolder stored in their tag.
            if (convertView == null) {
                Context context = parent.getContext();
                convertView = LayoutInflater.from(context).inflate(R.layout.main_anchor_list_item, parent, false);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.thumbImage = (ImageView) convertView.findViewById(R.id.mainAnchorListItemImage);
                int screenWidth = DimensionUtil.getScreenWidth(context);
                // Height keeps a 640:305 ratio to the screen width, multiplying before dividing: a
                // 1080 px screen gives 1080 * 305 / 640 = 514 px.
                viewHolder.thumbImage.getLayoutParams().height = screenWidth * 305 / 640;
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.mainAnchorListItemText);
                viewHolder.roomIdText = (TextView) convertView.findViewById(R.id.mainAnchorItemRoomId);
                viewHolder.onlineCountText = (TextView) convertView.findViewById(R.id.mainAnchorItemOnlineCount);
                convertView.setTag(viewHolder);
            }
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            Anchor anchor = getItem(position);
            if (viewHolder != null && anchor != null) {
                // Thumbnails load only when the cell's context is this activity, since Images.with
                // is given the activity; otherwise the image view is left as it was.
                if (convertView.getContext() instanceof AnchorListActivity) {
                    Images.with((AnchorListActivity) convertView.getContext()).load(anchor.thumb)
                            .into(viewHolder.thumbImage);
                }
                viewHolder.nameText.setText(anchor.name);
                // The room id label shows asid, while taps navigate with sid and ssid.
                viewHolder.roomIdText.setText(String.valueOf(anchor.asid));
                viewHolder.onlineCountText.setText(String.valueOf(anchor.users));
            }
            return convertView;
        }

        static class ViewHolder {
            ImageView thumbImage;
            TextView nameText;
            TextView roomIdText;
            TextView onlineCountText;
        }
    }
}
