/*
 * Shows a zero-height container with one line of text at the top of the list and grows it with the
 * pull distance that VLListView reports. A state field moves from idle to pulling, and to
 * release-to-refresh once the pull reaches 50dp. On release it moves to refreshing, holds at that
 * height and calls the listener. finishRefresh drops it back to idle at zero height. Colours set
 * before the view exists are stored and applied when the view is built.
 */
package com.duowan.makefriends.common;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;

/**
 * The pull-down header of the app's lists: pulled past its height it asks to be released, and
 * released there it shows that it is refreshing and calls its {@link PullDownRefreshListener}
 * until {@link #finishRefresh()}. Mode 0 refreshes the list; mode 1 loads earlier rows (chat
 * history).
 */
public class VLListHeaderCommon extends VLListView.VLListHeader {

    public interface PullDownRefreshListener {
        void onPullDownRefresh();
    }

    private static final int STATE_IDLE = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    /**
     * Only 1 selects the load-earlier texts; any other value behaves like 0.
     */
    private final int mode;
    private PullDownRefreshListener pullDownRefreshListener;
    private LinearLayout container;
    private TextView textView;
    private int triggerHeight;
    private int state = STATE_IDLE;
    /**
     * Null means the colour was never set, so the view keeps its defaults; boxing lets 0 still
     * count as a chosen colour.
     */
    private Integer bgColor;
    private Integer textColor;

    public VLListHeaderCommon(int mode) {
        this.mode = mode;
    }

    public void setPullDownRefreshListener(PullDownRefreshListener listener) {
        this.pullDownRefreshListener = listener;
    }

    public void setBgColor(int color) {
        bgColor = color;
        if (container != null) {
            container.setBackgroundColor(color);
        }
    }

    public void setColor(int color) {
        textColor = color;
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    @Override
    protected View onCreateView(VLListView listView, LayoutInflater inflater) {
        // 50dp in pixels, e.g. 150px at density 3; it is both the trigger distance and the height
        // held while refreshing.
        triggerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                listView.getResources().getDisplayMetrics());
        container = new LinearLayout(listView.getContext());
        container.setGravity(Gravity.CENTER);
        // Starts at height 0, so the header takes no room until it is pulled.
        container.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        textView = new TextView(listView.getContext());
        textView.setGravity(Gravity.CENTER);
        container.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (bgColor != null) {
            container.setBackgroundColor(bgColor);
        }
        if (textColor != null) {
            textView.setTextColor(textColor);
        }
        return container;
    }

    @Override
    protected void onPull(int distance) {
        // Pulls during a refresh are ignored, so the text and height stay until finishRefresh.
        if (state == STATE_REFRESHING) {
            return;
        }
        // Example with triggerHeight 100: a pull of 80 gives pulling, 100 or more gives
        // release-to-refresh, and dragging back below 100 returns to pulling.
        state = distance >= triggerHeight ? STATE_RELEASE_TO_REFRESH : STATE_PULLING;
        // Expects onCreateView to have run, since textView is used here without a check.
        textView.setText(state == STATE_RELEASE_TO_REFRESH ? R.string.fw_list_release_to_refresh
                : (mode == 1 ? R.string.fw_list_pull_to_load_earlier : R.string.fw_list_pull_to_refresh));
        setHeight(distance);
    }

    @Override
    protected void onRelease() {
        // A release past the trigger starts the refresh; a release short of it returns to idle and
        // hides the header; a release while idle or refreshing changes nothing.
        if (state == STATE_RELEASE_TO_REFRESH) {
            state = STATE_REFRESHING;
            textView.setText(mode == 1 ? R.string.fw_list_loading : R.string.fw_list_refreshing);
            // Snaps to the trigger height, so the refreshing text stays in view whatever the pull
            // distance was.
            setHeight(triggerHeight);
            if (pullDownRefreshListener != null) {
                pullDownRefreshListener.onPullDownRefresh();
            }
        } else if (state == STATE_PULLING) {
            state = STATE_IDLE;
            setHeight(0);
        }
    }

    @Override
    public void finishRefresh() {
        state = STATE_IDLE;
        // Resets even when no refresh was running, which also hides a header left half pulled.
        setHeight(0);
    }

    private void setHeight(int height) {
        // Before onCreateView there is no container, so height changes are dropped.
        if (container == null) {
            return;
        }
        ViewGroup.LayoutParams params = container.getLayoutParams();
        // The params set in onCreateView are changed and set again, because changing the height
        // field alone does not trigger a new layout.
        params.height = height;
        container.setLayoutParams(params);
    }
}
