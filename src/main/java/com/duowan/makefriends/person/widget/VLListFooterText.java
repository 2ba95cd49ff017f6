/*
 * Adds a two-value mode to the common list footer and keeps the footer's has-more state in step
 * with it.
 */
package com.duowan.makefriends.person.widget;

import com.duowan.makefriends.common.VLListFooterCommon;

/**
 * The load-more footer in one of two modes: LoadingMode, where reaching the last row asks its
 * {@link PullUpRefreshHandler} for more, and LimitMode, where no more rows will be loaded.
 */
public class VLListFooterText extends VLListFooterCommon {

    public enum ShowMode {
        LoadingMode, LimitMode
    }

    private ShowMode showMode = ShowMode.LoadingMode;

    public ShowMode getShowMode() {
        return showMode;
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        // Only LoadingMode means more rows can come.
        setHasMore(mode == ShowMode.LoadingMode);
    }

    public void setLimitText(int resId) {
        noMoreText = resId;
        // Re-applies the mode already set, so setHasMore runs again after the inherited text
        // changes.
        setShowMode(showMode);
    }
}
