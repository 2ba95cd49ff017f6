/*
 * Builds a rank list screen from R.layout.rank_content and manages its refresh tip and list header
 * and footer. The constructor connects the caller's pull-up and pull-down handlers to a
 * VLListFooterCommon and a VLListHeaderCommon, and starts with both hidden. showRefreshing slides
 * the tip in and hides the header and footer. onRefreshSuccessful or onRefreshFailure then sets
 * the tip text, shows the footer or the header, and slides the tip out. isRefreshing reports
 * whether the view is between those calls.
 */
package com.duowan.makefriends.rank;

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
    private final static String TAG = "RankContentView";
    private Context mContext;
    private Animation showRefreshingAnimation;
    private Animation hideRefreshingAnimation;
    private TextView refreshingTV;
    private VLListFooterCommon footer;
    private VLListHeaderCommon header;
    public VLListView listView;
    public ViewGroup container;
    private boolean isRefreshing = false;

    public RankContentView(Context context,
                           VLListFooterCommon.PullUpRefreshHandler footerHandler,
                           VLListHeaderCommon.PullDownRefreshListener headerHandler) {
        mContext = context;
        // The inflated root is exposed as container so the owner can add it to its own layout.
        container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.rank_content, null);

        // about refreshing tip
        showRefreshingAnimation = AnimationUtils.loadAnimation(mContext, R.anim.translate_in);
        hideRefreshingAnimation = AnimationUtils.loadAnimation(mContext, R.anim.translate_out);
        // The slide-out waits 1.5 s, so the success or failure text stays visible before it
        // leaves.
        hideRefreshingAnimation.setStartOffset(1500L);
        refreshingTV = (TextView) container.findViewById(R.id.tv_refresh);

        // about list-header and list-footer
        listView = (VLListView) container.findViewById(R.id.vl_list);
        // Dividers are removed completely by both clearing the drawable and setting the height to
        // 0.
        listView.listView().setDivider(null);
        listView.listView().setDividerHeight(0);
        listView.listView().setSelector(R.drawable.common_empty_list_selector);
        listView.listView().setHeaderDividersEnabled(false);
        listView.setBackgroundColor(mContext.getResources().getColor(R.color.common_bg_default));
        footer = new VLListFooterCommon();
        footer.setPullUpRefreshHandler(footerHandler);
        listView.setListFooter(footer);
        listView.hideFoot();
        header = new VLListHeaderCommon(0);
        header.setPullDownRefreshListener(headerHandler);
        listView.setListHeader(header);
        listView.hideHead();
    }

    public void showRefreshing(){
        isRefreshing = true;
        refreshingTV.startAnimation(showRefreshingAnimation);
        listView.hideFoot();
        listView.hideHead();
    }

    public void cancelRefreshing(){
        isRefreshing = false;
        refreshingTV.startAnimation(hideRefreshingAnimation);
    }

    /**
     * A failure shows the pull-down header and hides the footer, the reverse of
     * onRefreshSuccessful.
     */
    public void onRefreshFailure() {
        refreshingTV.setText(R.string.common_refresh_failure);
        listView.showHead();
        listView.hideFoot();
        cancelRefreshing();
    }

    public void onRefreshSuccessful() {
        refreshingTV.setText(R.string.common_refresh_successful);
        // A success shows the pull-up footer and hides the header; the tip text is set before the
        // slide-out starts, so it shows the result.
        listView.showFoot();
        listView.hideHead();
        cancelRefreshing();
    }

    public boolean isRefreshing() {
        return isRefreshing;
    }
}
