package com.duowan.makefriends.person.widget;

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
 * A list footer in one of two modes: LoadingMode, where reaching the last row asks its
 * {@link PullUpRefreshHandler} for more once until the load ends, and LimitMode, where it only shows
 * its limit text (no more rows will be loaded).
 */
public class VLListFooterText extends VLListView.VLListFooter {

    public enum ShowMode {
        LoadingMode, LimitMode
    }

    public interface PullUpRefreshHandler {
        void onPullUpToRefresh();
    }

    private PullUpRefreshHandler pullUpRefreshHandler;
    private ShowMode showMode = ShowMode.LoadingMode;
    private TextView textView;
    private int limitText = R.string.fw_list_no_more;
    private boolean loading;

    public void setPullUpRefreshHandler(PullUpRefreshHandler handler) {
        pullUpRefreshHandler = handler;
    }

    public ShowMode getShowMode() {
        return showMode;
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        showState();
    }

    public void setLimitText(int resId) {
        limitText = resId;
        showState();
    }

    @Override
    protected View onCreateView(VLListView listView, LayoutInflater inflater) {
        textView = new TextView(listView.getContext());
        textView.setGravity(Gravity.CENTER);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                listView.getResources().getDisplayMetrics());
        textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        showState();
        return textView;
    }

    @Override
    protected void onReachEnd() {
        if (loading || showMode != ShowMode.LoadingMode || pullUpRefreshHandler == null) {
            return;
        }
        loading = true;
        showState();
        pullUpRefreshHandler.onPullUpToRefresh();
    }

    @Override
    public void finishLoadMore() {
        loading = false;
        showState();
    }

    private void showState() {
        if (textView != null) {
            textView.setText(showMode == ShowMode.LimitMode ? limitText : (loading ? R.string.fw_list_loading : R.string.fw_list_load_more));
        }
    }
}
