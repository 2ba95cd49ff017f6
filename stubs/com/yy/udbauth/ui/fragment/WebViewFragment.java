package com.yy.udbauth.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for the UDB auth UI's web page (missing piece): shows "extra_url" under the title
 * "extra_title" (the licence, the web way of changing a password).
 */
public class WebViewFragment extends UdbAuthBaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        webView.setWebViewClient(new WebViewClient());
        Bundle args = getArguments();
        if (args != null) {
            getActivity().setTitle(args.getString("extra_title"));
            webView.loadUrl(args.getString("extra_url"));
        }
        return webView;
    }
}
