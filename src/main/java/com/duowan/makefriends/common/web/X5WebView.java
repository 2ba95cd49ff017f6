/*
 * Subclasses the X5 WebView with only the context constructor, so it cannot be inflated from XML.
 */
package com.duowan.makefriends.common.web;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

/**
 * The app's X5 web view, as the web popup (TransparentWebDialog) makes it in code.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }
}
