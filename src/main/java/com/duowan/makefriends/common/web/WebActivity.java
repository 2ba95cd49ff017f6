/*
 * Shows web content in a WebView screen and links it to app features. Static navigateFrom adds
 * query parameters through appendWebToken, then starts this activity with extras for the address,
 * a title resource and a JavaScript bridge class and name; openUrl instead passes an HTML page
 * around a picture. onCreate builds and configures the WebView, injects the bridge by reflection,
 * registers the weblink modules and then calls loadView, which reads the extras. onNewIntent
 * repeats only loadView. The back key walks web history first, and onDestroy detaches and destroys
 * the WebView.
 */
package com.duowan.makefriends.common.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.JavaScripteProxyCallbacks;
import com.duowan.makefriends.common.Utils;
import com.duowan.makefriends.common.log.MLog;
import com.duowan.makefriends.main.model.ThemeModel;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.room.RoomModel;
import com.duowan.makefriends.sdkwrapper.SdkWrapper;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.weblinkmodule.DataModule;
import com.duowan.makefriends.weblinkmodule.DeviceModule;
import com.duowan.makefriends.weblinkmodule.CommonUiModule;
import com.duowan.xunhuan.R;
import com.duowan.makefriends.util.FP;

import info.itvincent.weblink.WeblinkInterface;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import nativemap.java.NativeMapModel;
import nativemap.java.SmallRoomModel;
import nativemap.java.Types;
import nativemap.java.callback.NativeMapModelCallback;

/**
 * The page can be driven from native code: room gift scripts run inside the page, and a close
 * request finishes the screen when the current address contains the given text.
 */
public class WebActivity extends MakeFriendsActivity implements NativeMapModelCallback.RoomGiftCallJSNotification, JavaScripteProxyCallbacks.OnCloseWindowWithUrlCallback {

    private static final String PROXY_NAME = "webActProxyName";
    private static final String PROXY_MODE = "webActProxyMode";
    private static final String GIF_FLAG = "gifFlag";
    private static final String ROOM_DATE_FLAG = "roomDateFlag";
    private static final String URL = "url";
    /**
     * When this extra is true, onCreate skips the bridge even if a class and a name are given.
     */
    private static final String DISABLE_JS_INJECT = "nojs";
    private static final String TITLE = "title";
    /**
     * When an activity started with this code returns RESULT_OK, onActivityResult reloads the
     * page.
     */
    public static final int REQUEST_CODE = 299;
    private static final String WITH_DRAW_FLAG = "withDrawFlag";

    public static void navigateFrom(Context context, String url) {
        navigateFrom(context, url, 0);
    }

    /**
     * The default bridge is JavascriptProxy, exposed to the page as "nativeApp". A title of 0
     * means no fixed title, so the page's own title is shown.
     */
    public static void navigateFrom(Context context, String url, int title) {
        String proxyClassName = JavascriptProxy.class.getName();
        String proxyModelName = "nativeApp";
        navigateFrom(context, url, title, proxyClassName, proxyModelName);
    }

    public static void navigateFrom(Context context, String url, String proxyClassName, String proxyModelName) {
        navigateFrom(context, url, 0, proxyClassName, proxyModelName);
    }

    public static void navigateFrom(Context context, String url, int title, String proxyClassName, String proxyModelName) {
        // Addresses opened this way always get the web token, and a room id when one is positive,
        // but never the identity parameter or an appendix.
        String webUrl = appendWebToken(url,"",false,true,true);
        // FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity start this screen.
        context.startActivity(new Intent(context, WebActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(URL, webUrl).putExtra(TITLE, title).putExtra(PROXY_NAME, proxyClassName).putExtra(PROXY_MODE, proxyModelName));
    }

    /**
     * Shows a picture (an animated GIF) by itself: the page is made here around the picture's
     * address and shown without the title bar (GIF_FLAG).
     */
    public static void openUrl(Context context, String url) {
        // Escaping keeps a quote in the address from ending the src attribute early. The markup
        // travels in the URL extra and is loaded as data, not fetched as an address.
        String page = "<html><body style=\"margin:0\"><img src=\"" + TextUtils.htmlEncode(url) + "\" width=\"100%\"/></body></html>";
        context.startActivity(new Intent(context, WebActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(URL, page).putExtra(GIF_FLAG, true));
    }

    /**
     * @param urlAppendix 其他需要追加的参数
     */
    public static String appendWebToken(String url, String urlAppendix, boolean needIdentity, boolean needxhWebToken, boolean needRoomId) {
        // An empty url yields "", so no parameters are added to it.
        if (FP.empty(url))
            return "";

        if (url.contains("?")) {
            if (url.endsWith("&") || url.endsWith("?")) {
            } else {
                url = url + "&";
            }
        } else {
            // A '?' is added only when identity or the token is requested.
            if (needIdentity || needxhWebToken)
                url += "?";
        }
        if (needIdentity) {
            if (url.endsWith("?") || url.endsWith("&")) {
            } else {
                url = url + "&";
            }
            url += "identity=";
            // The device UUID plus a fixed suffix is encoded by the native makefriendsDes3Encode
            // and then URL-encoded, so characters in the result cannot split the query.
            url += URLEncoder.encode(NativeMapModel.makefriendsDes3Encode(NativeMapModel.getDeviceUuid() + "SJJY"));

        }

        if (needxhWebToken) {
            if (url.endsWith("?") || url.endsWith("&")) {
            } else {
                url = url + "&";
            }

            url += "xhWebToken=";
            // The token is appended exactly as SdkWrapper returns it, without URL encoding.
            url += SdkWrapper.instance().getWebToken();
        }
        if (needRoomId) {
            // A vid of zero or less adds no roomId parameter.
            long roomid = SmallRoomModel.getCurrentRoomInfo().roomId.vid;
            if (roomid > 0) {
                if (url.endsWith("?") || url.endsWith("&")) {
                } else {
                    url = url + "&";
                }
                url += "roomId=";
                url += roomid;
            }
        }

        // The appendix is added raw, with no separator. After "roomId=5", an appendix of "a=1"
        // gives "roomId=5a=1", so callers supply their own leading "&".
        url += FP.empty(urlAppendix) ? "" : urlAppendix;
        return url;
    }

    private WebView mWebView;
    /**
     * Set from GIF_FLAG on every loadView. It selects HTML data loading and hides the title bar.
     */
    private boolean loadGif;
    private ProgressBar progressBarLoading;
    private FrameLayout mParentView;
    /**
     * When true, the date-room tip is shown and any pause finishes the screen.
     */
    private boolean showRoomDateTextView;
    private TextView tvFirstDateRoomTipView;
    private View mTitleLayout;
    private WeblinkInterface weblinkInterface;
    /**
     * True when no title resource was given, which lets onReceivedTitle show the page's own title.
     */
    private boolean mUseWebTitle;
    private TextView mWebTitle;
    private ThemeModel mThemeModel;

    @Override
    @SuppressLint("JavascriptInterface")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.engagement_web_activity);
        // Read once from the launch intent. It controls the 501 result on the back button and the
        // extra settings below.
        final boolean withDraw = getIntent().getBooleanExtra(WITH_DRAW_FLAG, false);
        mParentView = (FrameLayout) findViewById(R.id.web_view_container_ll);

        // Creating a WebView can throw when the system WebView cannot be loaded. The screen then
        // finishes and returns before any other field is set, and the null check in onDestroy
        // covers this path.
        try {
            mWebView = new WebView(this);
        } catch (Throwable e) {
            finish();
            return;
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(params);
        // Index 0 puts the WebView beneath the container's other children, which the FrameLayout
        // draws on top.
        mParentView.addView(mWebView, 0);
        progressBarLoading = (ProgressBar) findViewById(R.id.load_progress);
        tvFirstDateRoomTipView = (TextView) findViewById(R.id.tv_web_view_sure_date_room);
        mTitleLayout = findViewById(R.id.rl_title_layout);
        mWebTitle = (TextView) findViewById(R.id.engagement_web_title);
        tvFirstDateRoomTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In a room, the room switches to the appointment template with an empty list and
                // this screen closes. Otherwise the user's own template room is opened. Either way
                // the tip is recorded as shown.
                if (RoomModel.instance().isInRoom()) {
                    List<Long> list = new ArrayList<>();
                    RoomModel.instance().sendSetTemplateType(Types.TTemplateType.ETemplateTypeAppointment, list);
                    finish();
                } else {
                    RoomModel.instance().goMyTemplateRoom(
                            WebActivity.this,
                            MakeFriendsApplication.instance().getModel(PersonModel.class).getMyPortraitUrl(),
                            Types.TTemplateType.ETemplateTypeAppointment);
                }
                VLApplication.instance().getModel(RoomModel.class).setSetting("first_date_room", "showed");
            }
        });

        findViewById(R.id.engagement_web_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (withDraw) {
                    // Result 501 is set only by this button. The hardware back key finishes
                    // through super.onKeyDown without it.
                    setResult(501);
                }
                finish();
            }
        });

        // From API 24 upward, a hardware layer is set in a posted task, which runs after onCreate
        // has returned.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            getHandler().post(new Runnable() {
				@Override
				public void run() {
                    mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				}
			});
        }
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setUseWideViewPort(true);

        String agent = mWebView.getSettings().getUserAgentString();
        String appendString = Utils.getUserAgent();
        // The WebView's default agent gets the Utils.getUserAgent() suffix appended, so pages can
        // recognise the app.
        String newUA = agent + appendString;
        mWebView.getSettings().setUserAgentString(newUA);
        // Only pages opened with WITH_DRAW_FLAG get explicit UTF-8, zoom controls and file access.
        if (withDraw) {
            webSetting.setDefaultTextEncodingName("utf-8");
            webSetting.setBuiltInZoomControls(true);
            webSetting.setAllowFileAccess(true);
        }

        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                // Downloads are handed to another app via ACTION_VIEW. If no app can handle them,
                // the exception is caught and logged.
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception ex) {
                    MLog.error("WebActivity", "->setDownLoadListener" + ex);
                }
            }
        });
        String proxyClassName = getIntent().getStringExtra(PROXY_NAME);
        String proxyModelName = getIntent().getStringExtra(PROXY_MODE);
        boolean noInject = getIntent().getBooleanExtra(DISABLE_JS_INJECT, false);
        // The bridge class is loaded by name and built with its no-argument constructor. The page
        // sees it as the global proxyModelName. On failure the error is logged and the page loads
        // without a bridge.
        if (!noInject && !FP.empty(proxyClassName) && !FP.empty(proxyModelName)) {
            try {
                Class<?> classType = getClassLoader().loadClass(proxyClassName);
                Object javaScriptInterface = classType.newInstance();
                mWebView.addJavascriptInterface(javaScriptInterface, proxyModelName);
            } catch (Exception ex) {
                MLog.error("WebActivity", "->loadClassException" + ex);
            }
        }
        mWebView.setWebChromeClient(new CusWebChromeClient());
        mWebView.setWebViewClient(new CusWebViewClient());

        weblinkInterface = new WeblinkInterface(mWebView);
        // init() runs on the WebView before any module is added.
        weblinkInterface.init();
        weblinkInterface.addModule(CommonUiModule.INSTANCE);
        weblinkInterface.addModule(new DataModule());
        weblinkInterface.addModule(new DeviceModule());

        // Loading happens last, so settings, clients and bridges are in place before the first
        // request.
        loadView(getIntent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            if (mWebView != null) {
                mWebView.reload();
            }
        }
    }


    @Override
    public void onRoomGiftCallJSNotification(String script) {
        if (mWebView != null) {
            // The "javascript:" prefix makes loadUrl run the script in the current page instead of
            // navigating.
            mWebView.loadUrl("javascript:" + script);
            MLog.info("WebActivity", "onRoomGiftCallJSNotification script:" + script);
        }
    }

    @Override
    public void onCloseWindowWithUrl(String url) {
        if (mWebView != null) {
            String currentUrl = mWebView.getUrl();
            // Matches by substring: "pay" closes the screen when the current address is
            // ".../pay/done".
            if (currentUrl.contains(url)) {
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        mWebView.onPause();
        super.onPause();
        // Any pause finishes the tip screen, including the one caused by opening a room from the
        // tip.
        if (showRoomDateTextView) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        mWebView.onResume();
        super.onResume();
    }


    private class CusWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false makes the WebView load every link itself instead of passing it to
            // another app.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The bar is shown only for the picture page in loadView, and is hidden here once any
            // page finishes.
            progressBarLoading.setVisibility(View.GONE);
        }
    }

    private class CusWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (mUseWebTitle && title != null) {
                // Titles over 10 characters keep their first 8 characters and are formatted
                // through short_name. A 12-character title becomes 8 characters plus that format,
                // while a 10-character title is shown whole.
                if (title.length() > 10) {
                    title = title.substring(0, 8);
                    title = getString(R.string.short_name, title);
                }
                mWebTitle.setText(title);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first steps through web history; the activity handles the key only when no earlier
        // page remains.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Loading is stopped, and the WebView is detached from its parent before destroy(),
            // which expects a WebView no longer in the view hierarchy.
            mWebView.stopLoading();
            mWebView.removeAllViews();

            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.setTag(null);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() is not updated here, so withDraw and the bridge from the first launch stay,
        // while the address, flags and title come from the new intent.
        loadView(intent);
    }

    private void loadView(Intent intent) {
        if (intent == null) {
            MLog.error(this, "intent is not null");
            return;
        }
        loadGif = intent.getBooleanExtra(GIF_FLAG, false);
        showRoomDateTextView = intent.getBooleanExtra(ROOM_DATE_FLAG, false);
        final String url = intent.getStringExtra(URL);
        if (mWebView != null && mTitleLayout != null) {
            if (loadGif) {
                // Here the URL extra holds HTML markup, loaded as data with an empty base URL. The
                // progress bar stays visible until onPageFinished.
                mWebView.loadDataWithBaseURL("", url, "text/html", "utf-8", "");
                mWebView.clearCache(true);
                progressBarLoading.setVisibility(View.VISIBLE);
                mTitleLayout.setVisibility(View.GONE);
            } else {
                mTitleLayout.setVisibility(View.VISIBLE);
                mWebView.loadUrl(url);
                progressBarLoading.setVisibility(View.GONE);
            }
        }
        tvFirstDateRoomTipView.setVisibility(showRoomDateTextView ? View.VISIBLE : View.GONE);
        int res = intent.getIntExtra(TITLE, 0);
        String title = "";
        // With a title resource of 0, the loading text shows until onReceivedTitle replaces it
        // with the page title.
        if (res != 0) {
            title = getString(res);
        }
        mUseWebTitle = FP.empty(title);
        if (mWebTitle != null) {
            if (mUseWebTitle) {
                mWebTitle.setText(R.string.common_loading);
            } else {
                mWebTitle.setText(title);
            }
            // The theme is reapplied to the title bar on every loadView, so a reused screen picks
            // up the current theme.
            mThemeModel = getModel(ThemeModel.class);
            if (mThemeModel != null) {
                mThemeModel.setTitleBackground(mTitleLayout);
                mThemeModel.setTitleTextColor(mWebTitle);
            }
        }
    }
}
