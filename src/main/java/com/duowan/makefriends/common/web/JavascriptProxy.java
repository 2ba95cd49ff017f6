/*
 * Receives page calls marked JavascriptInterface, logs each one and reposts it to the main thread,
 * where the observer of the matching callback interface is fetched from NotificationCenter and
 * called.
 */
package com.duowan.makefriends.common.web;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.duowan.makefriends.common.JavaScripteProxyCallbacks;
import com.duowan.makefriends.framework.slog.SLog;
import com.yy.androidlib.util.notification.NotificationCenter;

/**
 * What a web page may ask of the app through the object put into it ("nativeApp" by default, see
 * WebActivity.navigateFrom): the page's calls come on the browser's thread and are announced on the
 * main thread to the screens that show pages (JavaScripteProxyCallbacks).
 */
public class JavascriptProxy {

    private static final String TAG = "JavascriptProxy";

    /**
     * Bound to the main looper, so every post runs on the UI thread whichever thread made the
     * call.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The page is done: the window showing it closes. */
    @JavascriptInterface
    public void closeWindow() {
        SLog.info(TAG, "closeWindow");
        // Posting rather than calling directly runs the observers on the main thread, where views
        // may be changed.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NotificationCenter.INSTANCE.getObserver(JavaScripteProxyCallbacks.OnCloseWindowCallback.class).onCloseWindow();
            }
        });
    }

    /** Closes the windows whose page address contains url. */
    @JavascriptInterface
    public void closeWindowWithUrl(final String url) {
        SLog.info(TAG, "closeWindowWithUrl %s", url);
        // A null url is dropped before posting, so observers never receive null.
        if (url == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                NotificationCenter.INSTANCE.getObserver(JavaScripteProxyCallbacks.OnCloseWindowWithUrlCallback.class).onCloseWindowWithUrl(url);
            }
        });
    }
}
