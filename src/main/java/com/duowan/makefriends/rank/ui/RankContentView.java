/*
 * Wraps the inflated rank_content layout: a pull-to-refresh list with a common header and footer,
 * plus a refresh hint text that slides in and out. The constructor connects the caller's pull-up
 * and pull-down handlers to the list. Callers then call startRefresh when a load begins and
 * showRefreshSuccess or showRefreshFailure when it ends. Each of those sets the hint text and then
 * slides it out through hideRefreshHint.
 */
package com.duowan.makefriends.rank.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.duowan.makefriends.common.VLListFooterCommon;
import com.duowan.makefriends.common.VLListHeaderCommon;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;

public class RankContentView {
    public ViewGroup rootView;
    public VLListView listView;
    private Context context;
    private VLListFooterCommon footerView;
    private VLListHeaderCommon headerView;
    private Animation enterAnimation;
    private Animation exitAnimation;
    private TextView refreshText;
    private boolean isRefreshing = false;


    public RankContentView(Context context, VLListFooterCommon.PullUpRefreshHandler pullUpRefreshHandler,
                           VLListHeaderCommon.PullDownRefreshListener pullDownRefreshListener) {

        this.context = context;
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.rank_content, null);
        enterAnimation = AnimationUtils.loadAnimation(this.context, R.anim.translate_in);
        exitAnimation = AnimationUtils.loadAnimation(this.context, R.anim.translate_out);
        // The start offset delays the slide-out by 1500 ms, so the success or failure text set
        // just before hideRefreshHint stays readable before it leaves.
        exitAnimation.setStartOffset(1500);
        refreshText = (TextView) rootView.findViewById(R.id.tv_refresh);
        listView = (VLListView) rootView.findViewById(R.id.vl_list);
        listView.getListView().setDivider(null);
        listView.getListView().setDividerHeight(0);
        listView.getListView().setSelector(R.drawable.common_empty_list_selector);
        // Dividers and header dividers are turned off and an empty selector is used, so rows draw
        // their own separators and show no pressed highlight.
        listView.getListView().setHeaderDividersEnabled(false);
        listView.setBackgroundColor(this.context.getResources().getColor(R.color.common_bg_default));
        footerView = new VLListFooterCommon();
        footerView.setPullUpRefreshHandler(pullUpRefreshHandler);
        listView.setListFooter(footerView);
        listView.resetFooter();
        headerView = new VLListHeaderCommon(0);
        headerView.setPullDownRefreshListener(pullDownRefreshListener);
        listView.setListHeader(headerView);
        listView.resetHeader();


    }

    public void startRefresh() {
        isRefreshing = true;
        refreshText.startAnimation(enterAnimation);
        // Resetting both ends returns any pulled header or footer to its idle state while the new
        // load runs.
        listView.resetFooter();
        listView.resetHeader();
    }

    public void hideRefreshHint() {
        isRefreshing = false;
        refreshText.startAnimation(exitAnimation);
    }

    public void showRefreshFailure() {
        // The text is set before hideRefreshHint so that the exit animation carries the failure
        // message rather than the previous one.
        refreshText.setText(R.string.common_refresh_failure);
        listView.showLoadFailed();
        listView.resetFooter();
        hideRefreshHint();


    }

    public void showRefreshSuccess() {
        refreshText.setText(R.string.common_refresh_successful);
        // The list is redrawn with the new data and the header is reset before the success text
        // slides out.
        listView.notifyDataSetChanged();
        listView.resetHeader();
        hideRefreshHint();
    }


}
