/*
 * Loads a URL into a shared web view kept in static state. Only when the page finishes does it
 * create a dialog fragment that shows that web view full screen and transparent on the resumed
 * current activity. One request runs at a time: while webViewBusy is set, later requests wait in
 * pendingQueue. resetAndShowNext frees the flags and starts the next queued request after a load
 * error, a timeout, an unshowable activity or a dismissal. Page JavaScript can close the dialog
 * through the nativeApp bridge, and room gift notifications run script in the loaded page.
 */
package com.duowan.makefriends.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.JavaScripteProxyCallbacks;
import com.duowan.makefriends.common.LoadingTipBox;
import com.duowan.makefriends.common.MFToast;
import com.duowan.makefriends.common.Utils;
import com.duowan.makefriends.common.web.BaseWebViewClient;
import com.duowan.makefriends.common.web.JavascriptProxy;
import com.duowan.makefriends.common.web.X5WebView;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.util.DimensionUtil;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.vl.VLActivity;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.weblinkmodule.DataModule;
import com.duowan.makefriends.weblinkmodule.DeviceModule;
import com.duowan.makefriends.weblinkmodule.CommonUiModule;
import com.duowan.xunhuan.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.yy.androidlib.util.notification.NotificationCenter;

import info.itvincent.weblink.WeblinkInterface;

import java.util.LinkedList;

import nativemap.java.callback.NativeMapModelCallback;

public class TransparentWebDialog extends BaseDialog implements JavaScripteProxyCallbacks.OnCloseWindowCallback, JavaScripteProxyCallbacks.OnCloseWindowWithUrlCallback, NativeMapModelCallback.RoomGiftCallJSNotification {

    public interface OnWebDialogDismissListener {
        void onWebDialogDismiss();
    }

    /**
     * Set on the instance that onPageFinished creates. onDismiss calls it once the dialog closes.
     */
    private OnWebDialogDismissListener dismissListener;

    /**
     * Shared across requests: reset for each load, and set to null after a timeout so the next
     * load creates a new one.
     */
    private static DialogWebClient webClient;


    private static class DialogWebClient extends BaseWebViewClient {
        private boolean showErrorToast;
        private OnWebDialogDismissListener dismissListener;
        private boolean loadFailed;
        private boolean pageFinished;

        public DialogWebClient(boolean showErrorToast, OnWebDialogDismissListener dismissListener) {
            this.showErrorToast = showErrorToast;
            this.dismissListener = dismissListener;
            loadFailed = false;
            pageFinished = false;
        }

        public void reset(boolean showErrorToast, OnWebDialogDismissListener dismissListener) {
            this.showErrorToast = showErrorToast;
            this.dismissListener = dismissListener;
            loadFailed = false;
            pageFinished = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Events from any web view other than the current static one are ignored, such as one
            // already replaced by a later request.
            if (view != webView) {
                return;
            }

            // Taken and cleared before any check, so a load hands its listener to at most one
            // dialog.
            OnWebDialogDismissListener tmpDismissListener = dismissListener;
            dismissListener = null;

            // Repeated finish events for one load are logged and ignored. reset clears this flag
            // for the next load.
            if (pageFinished) {
                SLog.e("TransparentWebDialog", "page finish twice");
                return;
            } else {
                pageFinished = true;
            }

            if (null != loadingTip && loadingTip.isShowing()) {
                loadingTip.hideDialog();
            }
            loadingTip = null;

            // onReceivedError has already dropped the listener and advanced the queue. Here the
            // failure only adds a toast, and only when the request asked for a loading indicator,
            // since showLoading is passed in as showErrorToast.
            if (loadFailed) {
                SLog.e("TransparentWebDialog", "load page fail");
                resetAndShowNext();

                if (showErrorToast) {
                    MFToast.showOkToastRes(MakeFriendsApplication.instance().getApplicationContext(), R.string.main_load_failed);
                }
                return;
            }

            // Shows only on a resumed activity that equals the requested one, or on any resumed
            // activity when none was requested. Otherwise the loaded page is dropped and the next
            // request starts.
            final VLActivity current = MakeFriendsApplication.instance().getCurrentActivity();
            if (current != null && current.getActivityState() == VLActivity.ActivityState.ActivityResumed
                    && (targetActivity == null || targetActivity.equals(current))) {
                instance = new TransparentWebDialog();
                instance.setDismissListener(tmpDismissListener);
                instance.showDialog(current);
            } else {
                resetAndShowNext();
                SLog.e("TransparentWebDialog", "can not show dialog with wrong activity status on page finish");
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Marks the load failed so the later onPageFinished shows a toast instead of the
            // dialog. The queue advances right away, not at finish.
            loadFailed = true;
            dismissListener = null;

            if (null != loadingTip && loadingTip.isShowing()) {
                loadingTip.hideDialog();
            }
            loadingTip = null;
            resetAndShowNext();
            SLog.e("TransparentWebDialog", "load page error errorCode:%d, desc:%s, url:%s", errorCode, description, failingUrl);
        }
    }

    /**
     * A queued request: the arguments of showUrlDialog plus the activity it was made for, which is
     * put back into requestActivity when it is dequeued.
     */
    private static class DialogPendingInfo {
        public String url;
        public boolean showLoading;
        public OnWebDialogDismissListener listener;
        public Activity activity;
    }

    private static TransparentWebDialog instance;

    private static LinkedList<DialogPendingInfo> pendingQueue = new LinkedList<DialogPendingInfo>();
    /**
     * webViewBusy blocks new loads until reset. keepCurrentActivity lets the next request load
     * even while busy. targetActivity is the activity the current load must show on (null means
     * any). requestActivity carries an activity into the next showUrlDialog call, which reads and
     * clears it.
     */
    private static boolean webViewBusy = false;
    private static boolean keepCurrentActivity = false;
    private static Activity targetActivity = null;
    private static Activity requestActivity = null;

    private static X5WebView webView;
    private static LoadingTipBox loadingTip;
    /**
     * Creates a new web view for every load on the application context, with JavaScript on, the
     * app's user agent suffix, the nativeApp bridge and the weblink modules. If getSettings
     * throws, it returns early and the new web view has no client or bridges.
     */
    private static void initWebView(boolean showErrorToast, OnWebDialogDismissListener dismissListener) {
        if (null == webClient) {
            webClient = new DialogWebClient(showErrorToast, dismissListener);
        } else {
            webClient.reset(showErrorToast, dismissListener);
        }

        webView = new X5WebView(MakeFriendsApplication.instance().getApplicationContext());
        webView.setBackgroundColor(Color.TRANSPARENT);

        WebSettings webSettings = null;
        try {
             webSettings = webView.getSettings();
        } catch (Exception e) {
            SLog.e("TransparentWebDialog", "getSettings error");
            return;
        }
        if (webSettings == null) {
            SLog.debug("TransparentWebDialog", "webSettings is null");
        } else {
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUserAgentString(webSettings.getUserAgentString() + Utils.getUserAgent());

            JavascriptProxy mJavascriptProxy = new JavascriptProxy() {
                @JavascriptInterface
                @Override
                public void closeWindow() {
                    // Dismissal is posted to the main handler so it runs on the UI thread.
                    // instance is read when the runnable runs, not when the script calls.
                    VLApplication.instance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != instance) {
                                instance.dismiss();
                            }
                        }

                    });
                }
            };

            webView.addJavascriptInterface(mJavascriptProxy, "nativeApp");
            new WeblinkInterface(webView).init().addModule(CommonUiModule.INSTANCE).addModule(new DataModule()).addModule(new DeviceModule());

            webView.setWebViewClient(webClient);
        }
    }

    public static synchronized void showWebDialogForActivity(Activity activity, String url, boolean showLoading, OnWebDialogDismissListener dismissListener) {
        // Stored before the shared call because showUrlDialog reads and clears requestActivity
        // first.
        requestActivity = activity;
        showUrlDialog(url, showLoading, dismissListener);
        // Set after the request, so it affects the next call. After showWebDialogPinned the
        // following request loads even while busy, and this method and showWebDialog clear the
        // flag again.
        keepCurrentActivity = false;
    }

    public static synchronized void showWebDialog(String url, boolean showLoading) {
        showUrlDialog(url, showLoading, null);
        keepCurrentActivity = false;
    }

    public static synchronized void showWebDialogPinned(String url, boolean showLoading) {
        showUrlDialog(url, showLoading, null);
        keepCurrentActivity = true;
    }

    public static synchronized void showUrlDialog(String url, boolean showLoading, OnWebDialogDismissListener listener) {
        final Activity requested = requestActivity;
        // Cleared at once so a stale activity never carries into an unrelated later call, even
        // when an empty url drops this request.
        requestActivity = null;
        if (FP.isEmpty(url)) {
            SLog.e("TransparentWebDialog", "showWebDialog with empty url");
            return;
        }

        SLog.info("TransparentWebDialog", "showWebDialog with url:%s", url);

        if (keepCurrentActivity || !webViewBusy) {
            webViewBusy = true;
            targetActivity = requested;
            final VLActivity current = MakeFriendsApplication.instance().getCurrentActivity();
            // A request that cannot be shown now is dropped, not queued, and the next queued
            // request is tried.
            if (null == current|| current.getActivityState() != VLActivity.ActivityState.ActivityResumed
		|| (targetActivity != null && !targetActivity.equals(current))) {
                SLog.e("TransparentWebDialog", "get null current mActivity");
                resetAndShowNext();
                return;
            }

            // One loading tip is reused while it stays non-null. It is cleared when a page
            // finishes, fails or times out, or when the dialog is dismissed.
            if (null == loadingTip && showLoading) {
                loadingTip = new LoadingTipBox(current);
                loadingTip.setText(R.string.common_loading);
            }

            try {
                initWebView(showLoading, listener);
            } catch (Exception e) {
                SLog.e("TransparentWebDialog", "initWebView error:" + e);
                resetAndShowNext();
                return;
            }

            webClient.markRequest(url);
            webView.loadUrl(url);

            if (showLoading) {
                // On timeout everything is torn down. The web view is stopped and destroyed, the
                // client is cleared so initWebView builds a new one, any shown dialog is
                // dismissed, and the queue advances.
                loadingTip.showWithTimeout(10000);
                loadingTip.setOnTimeoutListener(new LoadingTipBox.OnTimeoutListener() {
                    @Override
                    public void onTimeout() {
                        Toast.makeText(MakeFriendsApplication.instance().getCurrentActivity(), R.string.room_web_time_out, Toast.LENGTH_SHORT).show();
                        if (null != webView) {
                            webView.stopLoading();
                            webView.destroy();
                            webView = null;
                        }
                        if (null != webClient) {
                            webClient = null;
                        }
                        if (null != instance) {
                            instance.dismiss();
                            instance = null;
                        }
                        loadingTip = null;
                        resetAndShowNext();
                    }
                });
            }
        } else {
            // another dialog is loading or showing, queue this one
            DialogPendingInfo info = new DialogPendingInfo();
            info.url = url;
            info.showLoading = showLoading;
            info.listener = listener;
            info.activity = requested;
            // Added at the tail and popped from the head by showNextPending, so requests run first
            // in, first out.
            pendingQueue.addLast(info);
        }
    }

    public void setDismissListener(OnWebDialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * onDismiss also clears instance and advances the queue once the dismissal completes.
     */
    public static void dismissWebDialog() {
        if (null != instance) {
            instance.dismiss();
            instance = null;
        }
    }

    private X5WebView contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registered before the null check, so this fragment receives notifications even when it
        // has no view. onDismiss removes it.
        NotificationCenter.INSTANCE.addObserver(this);

        if (null == webView) {
            SLog.e("TransparentWebDialog", "onCreateView with null WebView");
            return null;
        }

        // The already loaded static web view becomes this dialog's content. It is removed from any
        // earlier parent first, because a view can belong to only one parent.
        contentView = webView;

        // Transparent background and no dimming, so only the page's own drawing is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setDimAmount(0);
        final ViewGroup parent = (ViewGroup) contentView.getParent();
        if (null != parent) {
            parent.removeView(contentView);
        }
        if (null != container) {
            container.addView(contentView);
        }

        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Covers the whole screen and ignores the width and height logic in BaseDialog.onStart.
        int width = DimensionUtil.getScreenWidth(getActivity());
        int height = DimensionUtil.getScreenHeight(getActivity());
        getDialog().getWindow().setLayout(width, height);
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialog) {
        SLog.debug("TransparentWebDialog", "onDismiss web view is null: " + (null == webView));
        super.onDismiss(dialog);

        // Called before teardown. This is the listener handed over by onPageFinished, or null.
        if (null != dismissListener) {
            dismissListener.onWebDialogDismiss();
        }

        if (null != contentView) {
            final ViewGroup parent = (ViewGroup) contentView.getParent();
            if (null != parent) {
                parent.removeView(contentView);
            }
            // contentView is the shared web view, so this destroys the one that was loaded.
            contentView.destroy();
        }

        contentView = null;
        loadingTip = null;
        instance = null;

        // Frees the busy flag and starts the next queued request now that this dialog is gone.
        resetAndShowNext();

        NotificationCenter.INSTANCE.removeObserver(this);
    }

    private static void resetState() {
        keepCurrentActivity = false;
        webViewBusy = false;
        targetActivity = null;
    }

    private static void showNextPending() {
        DialogPendingInfo info = null;
        // Pops one request. If it cannot be shown, showUrlDialog calls resetAndShowNext again, so
        // unshowable requests drain one after another until one loads or the queue is empty.
        if (pendingQueue.size() > 0) {
            info = pendingQueue.pop();
        }

        if (null != info) {
            requestActivity = info.activity;
            showUrlDialog(info.url, info.showLoading, info.listener);
        }
    }

    private static void resetAndShowNext() {
        resetState();
        showNextPending();
    }

    @Override
    public void onRoomGiftCallJSNotification(String callJs) {
        if(null != webView) {
            // Runs the script in the current page through a javascript: URL.
            webView.loadUrl("javascript:" + callJs);
            SLog.info("TransparentWebDialog","onRoomGiftCallJSNotification script:" + callJs);
        }
    }

    @Override
    public void onCloseWindow() {
        dismiss();
    }

    @Override
    public void onCloseWindowWithUrl(String filter) {
        // Dismisses only when the page's current URL contains the filter text.
        if (null != webView && webView.getUrl().contains(filter)) {
            dismiss();
        }
    }
}
