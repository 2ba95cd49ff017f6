/*
 * Shows hot topics in a three-column grid and opens a topic screen when one is tapped. If
 * MainModel holds a successful cached topic list, it is shown at once and a silent query refreshes
 * it; otherwise the loading view runs until the query finishes, ending in the grid or a failure
 * view whose retry queries again. Both query paths feed showTopics, which only replaces the
 * adapter's items when the list is non-empty.
 */
package com.duowan.makefriends.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.main.data.Result;
import com.duowan.makefriends.main.data.Topic;
import com.duowan.makefriends.main.data.TopicListData;
import com.duowan.makefriends.main.util.RefreshNetworkVLResHandler;
import com.duowan.makefriends.main.widget.CommonViewFactory;
import com.duowan.makefriends.main.widget.LoadingAnimator;
import com.duowan.makefriends.common.MFTitle;
import com.duowan.makefriends.main.widget.TopicAdapter;
import com.duowan.makefriends.topic.data.TopicUserInfo;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.vl.VLResHandler;
import com.duowan.xunhuan.R;

import java.util.List;

public class HotTopicActivity extends MakeFriendsActivity {

    private GridView topicGrid;
    private LoadingAnimator loadingAnimator;
    private TopicAdapter topicAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_hot_topic_activity);

        MFTitle titleBar = (MFTitle) findViewById(R.id.mainTitleBar);
        titleBar.setTitle(R.string.main_hot_topic);
        titleBar.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        // Built in code and supplied to the LoadingAnimator as its content view.
        topicGrid = new GridView(this);
        topicGrid.setSelector(R.drawable.common_empty_list_selector);
        topicGrid.setNumColumns(3);

        topicGrid.setVerticalScrollBarEnabled(false);
        topicGrid.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.rhythm_8));
        topicGrid.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.rhythm_8));

        topicAdapter = new TopicAdapter();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Three icons share the width left after six gaps of rhythm_8: with a 1080 px screen and a
        // 16 px gap, (1080 - 96) / 3 = 328 px.
        topicAdapter.setIconSize((screenWidth
                - getResources().getDimensionPixelSize(R.dimen.rhythm_8) * 6) / 3);
        topicGrid.setAdapter(topicAdapter);

        loadingAnimator = (LoadingAnimator) findViewById(R.id.mainTopicListAnimator);
        loadingAnimator.setViewFactory(new CommonViewFactory(this) {
            @Override
            protected View createContentView(Context context) {
                return topicGrid;
            }

            @Override
            protected void onRetry() {
                refreshTopics();
            }
        });
        Result<TopicListData> topicListResult = getModel(MainModel.class).getCacheTopicList();
        if (topicListResult != null && topicListResult.isSuccess()) {
            // Cached data shows without a loading view, and loadTopics then updates it in place;
            // if that query fails the cached grid stays.
            loadingAnimator.showContent();
            showTopics(topicListResult.getData());
            loadTopics();
        } else {
            refreshTopics();
        }

        topicGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List items = topicAdapter.getItems();
                // Bounds-checks the tapped position against the adapter's current items before
                // casting to Topic.
                if (items != null && items.size() > position) {
                    Navigator.INSTANCE.toTopic(HotTopicActivity.this, TopicUserInfo.Tag.fromTopic((Topic) items.get(position)));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes this activity to VLResHandler.cancel after super.onDestroy; the query handlers
        // here are built with this activity.
        VLResHandler.cancel(this);
    }

    private void loadTopics() {
        // Silent refresh: it never touches the loading animator, so failures leave whatever is on
        // screen.
        getModel(MainModel.class).queryTopics(new RefreshNetworkVLResHandler(this, this) {
            @Override
            protected void onComplete(boolean success) {
                super.onComplete(success);
                if (success) {
                    // getData is cast unchecked to Result; a null or unsuccessful result is
                    // skipped without any visible change.
                    Result result = (Result) getData();
                    if (result != null && result.isSuccess()) {
                        SLog.info("HotTopicActivity", String.valueOf(FP.size(((TopicListData) result.getData()).topicList)));
                        showTopics((TopicListData) result.getData());
                    }
                }
            }
        });
    }

    private void refreshTopics() {
        loadingAnimator.showLoading();
        getModel(MainModel.class).queryTopics(new RefreshNetworkVLResHandler(this, this) {
            @Override
            protected void onComplete(boolean success) {
                super.onComplete(success);
                if (success) {
                    // Content is shown before the result is checked; an unsuccessful Result falls
                    // through to showFail, which replaces it.
                    loadingAnimator.showContent();
                    Result result = (Result) getData();
                    if (result != null && result.isSuccess()) {
                        SLog.info("HotTopicActivity", String.valueOf(FP.size(((TopicListData) result.getData()).topicList)));
                        showTopics((TopicListData) result.getData());
                        // The return skips the showFail below, which every other outcome reaches.
                        return;
                    }
                }
                loadingAnimator.showFail();
            }
        });
    }

    private void showTopics(TopicListData result) {
        // An empty list is ignored, so an empty reply keeps the previous topics rather than
        // clearing the grid.
        if (result != null && !FP.empty(result.topicList)) {
            topicAdapter.setItems(result.topicList);
        }
    }


}
