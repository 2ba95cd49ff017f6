/*
 * Stand-in for Tencent X5's WebView (com.tencent.smtt, not served; the X5 kernel can't be had). Like
 * X5's own fallback it is a frame around the system's android.webkit.WebView: pages load there,
 * JavaScript interfaces are added there, and the system view's load callbacks reach the X5-style
 * WebViewClient set here.
 */
package com.tencent.smtt.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public class WebView extends FrameLayout {

    private final android.webkit.WebView systemView;
    private WebSettings settings;

    public WebView(Context context) {
        super(context);
        systemView = new android.webkit.WebView(context);
        addView(systemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void loadUrl(String url) {
        systemView.loadUrl(url);
    }

    public String getUrl() {
        return systemView.getUrl();
    }

    public void stopLoading() {
        systemView.stopLoading();
    }

    public void destroy() {
        removeView(systemView);
        systemView.destroy();
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJavascriptInterface(Object object, String name) {
        systemView.addJavascriptInterface(object, name);
    }

    public WebSettings getSettings() {
        if (settings == null) {
            settings = new WebSettings(systemView.getSettings());
        }
        return settings;
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        systemView.setBackgroundColor(color);
    }

    public void setWebViewClient(final WebViewClient client) {
        if (client == null) {
            systemView.setWebViewClient(null);
            return;
        }
        // Only page finish, load errors, HTTP errors and certificate errors are passed on; other
        // X5 client callbacks such as onPageStarted and shouldOverrideUrlLoading never reach the
        // client, so the system view's defaults apply.
        systemView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }

            // Android calls this form of onReceivedError, like onReceivedHttpError, only from API
            // 23, and the older form is not overridden, so on earlier devices load errors never
            // reach the client here.
            @Override
            public void onReceivedError(android.webkit.WebView view, android.webkit.WebResourceRequest request,
                                        android.webkit.WebResourceError error) {
                client.onReceivedError(WebView.this, request(request), error(error.getErrorCode(), error.getDescription()));
            }

            @Override
            public void onReceivedHttpError(android.webkit.WebView view, android.webkit.WebResourceRequest request,
                                            android.webkit.WebResourceResponse response) {
                client.onReceivedHttpError(WebView.this, request(request), new WebResourceResponse(response.getStatusCode()));
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView view, final android.webkit.SslErrorHandler handler,
                                           final android.net.http.SslError error) {
                client.onReceivedSslError(WebView.this, new SslErrorHandler() {
                    @Override
                    public void proceed() {
                        handler.proceed();
                    }

                    @Override
                    public void cancel() {
                        handler.cancel();
                    }
                }, new SslError() {
                    @Override
                    public int getPrimaryError() {
                        return error.getPrimaryError();
                    }
                });
            }
        });
    }

    private static WebResourceRequest request(final android.webkit.WebResourceRequest request) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return request.getUrl();
            }

            @Override
            public boolean isForMainFrame() {
                return request.isForMainFrame();
            }
        };
    }

    private static WebResourceError error(final int code, final CharSequence description) {
        return new WebResourceError() {
            @Override
            public int getErrorCode() {
                return code;
            }

            @Override
            public CharSequence getDescription() {
                return description;
            }
        };
    }
}
