package com.yy.udbauth.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the UDB auth UI's change-password page (missing piece): a plain, empty page, so that the
 * links to it open and close like the others.
 */
public class ModifyPasswordFragment extends UdbAuthBaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
