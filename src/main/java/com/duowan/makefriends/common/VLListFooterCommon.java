/*
 * Keeps two flags, loading and hasMore, and shows them as text in one TextView 44dp high.
 * onReachEnd starts a load only when no load is running, more rows exist and a handler is set. The
 * owner then calls finishLoadMore or showLoadFailed, and calls setHasMore(false) once the last
 * page has come. State set before the view exists is kept and shown when onCreateView runs.
 */
package com.duowan.makefriends.common;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;

/**
 * The load-more footer of the app's lists: when the last row comes into view and more rows can be
 * had, it shows that it is loading and calls its {@link PullUpRefreshHandler} once, until
 * {@link #finishLoadMore()}; with no more rows it says so.
 */
public class VLListFooterCommon extends VLListView.VLListFooter {

    public interface PullUpRefreshHandler {
        void onPullUpToRefresh();
    }

    private PullUpRefreshHandler pullUpRefreshHandler;
    private TextView textView;
    private boolean hasMore = true;
    private boolean loading;
    /** What the footer says when no more rows can be had. */
    protected int noMoreText = R.string.fw_list_no_more;

    public void setPullUpRefreshHandler(PullUpRefreshHandler handler) {
        this.pullUpRefreshHandler = handler;
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    protected View onCreateView(VLListView listView, LayoutInflater inflater) {
        textView = new TextView(listView.getContext());
        textView.setGravity(Gravity.CENTER);
        // 44dp converted to pixels for this screen, e.g. 88px at density 2.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                listView.getResources().getDisplayMetrics());
        textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        showState();
        return textView;
    }

    @Override
    protected void onReachEnd() {
        // Stops repeated triggers, since the list may report reaching the end several times while
        // one load is running.
        if (loading || !hasMore || pullUpRefreshHandler == null) {
            return;
        }
        // Set before the handler is called, so a handler that calls finishLoadMore synchronously
        // leaves the footer idle.
        loading = true;
        showState();
        pullUpRefreshHandler.onPullUpToRefresh();
    }

    @Override
    public void finishLoadMore() {
        loading = false;
        showState();
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        showState();
    }

    @Override
    public void showLoadFailed() {
        // Clears loading without calling showState, so the failure text stays; the next time the
        // end is reached the load is tried again and the text is replaced.
        loading = false;
        if (textView != null) {
            textView.setText(R.string.fw_list_load_failed);
        }
    }

    private void showState() {
        if (textView != null) {
            // Loading takes precedence over hasMore, so a list with no more rows still shows
            // loading while a load runs.
            textView.setText(loading ? R.string.fw_list_loading : (hasMore ? R.string.fw_list_load_more : noMoreText));
        }
    }
}
