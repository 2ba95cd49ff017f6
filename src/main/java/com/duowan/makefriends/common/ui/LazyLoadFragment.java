/*
 * Splits view setup into createContentView and onContentViewCreated, and starts onLazyLoad from
 * two places: onResume and setUserVisibleHint. Together they cover both orders, a page marked
 * visible before it resumes and one resumed before it is selected. A fragment outside a pager
 * keeps the default hint of true, so it loads on every resume.
 */
package com.duowan.makefriends.common.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.makefriends.MakeFriendsFragment;

/**
 * A page that loads its content when the user sees it: {@link #onLazyLoad()} runs each time the
 * page is resumed while visible to the user, or becomes visible while resumed (a pager's page that
 * is selected). The subclass makes its view in {@link #createContentView}.
 */
public abstract class LazyLoadFragment extends MakeFriendsFragment {

    public abstract View createContentView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container,
                                           @Nullable Bundle savedInstanceState);

    public void onContentViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    public abstract void onLazyLoad();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onContentViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            onLazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The old hint must be read before super stores the new one, or the change could no longer
        // be seen. Sending true again while already visible therefore does not load again.
        boolean becameVisible = isVisibleToUser && !getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        // Before the page resumes, the load is left to onResume, which then finds the hint true,
        // so each path gives exactly one load.
        if (becameVisible && isResumed()) {
            onLazyLoad();
        }
    }
}
