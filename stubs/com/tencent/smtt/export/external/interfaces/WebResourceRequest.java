/*
 * Stand-in for Tencent X5's WebResourceRequest (com.tencent.smtt, not served): the request whose
 * load failed, as the X5 WebView stand-in (com.tencent.smtt.sdk.WebView) hands it to its client.
 */
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {

    Uri getUrl();

    boolean isForMainFrame();
}
