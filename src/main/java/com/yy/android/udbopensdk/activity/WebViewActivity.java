/*
 * Shows a web page full-screen, with a centred spinner over it while it loads. onCreate builds the
 * view tree in code, turns on JavaScript and clears cache, form data and history. It then loads
 * the URL passed in the intent extra named by URL. The inner CusWebViewClient hides the spinner at
 * the first page finish that follows any resource load.
 */
package com.yy.android.udbopensdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * 
 * @description Webview界面
 *
 */
public class WebViewActivity extends Activity {

	private CusWebViewClient mCusWebViewClient = new CusWebViewClient();
	private ProgressBar progressBar;
	private WebView webView;
	public static final String URL="url";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LinearLayout mainLayout=new LinearLayout(getApplicationContext());
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		FrameLayout view=new FrameLayout(getApplicationContext());
		// Height 0 with weight 1 makes the frame take all of the vertical space in the linear
		// layout.
		LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		params1.weight=1;
		view.setLayoutParams(params1);
		
		webView = new WebView(this);
		FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(params);
		
		progressBar = new ProgressBar(this);
		FrameLayout.LayoutParams params2=new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params2.gravity=Gravity.CENTER;
		progressBar.setLayoutParams(params2);
		
		// In a FrameLayout, later children draw on top, so the progress bar is added after the
		// WebView to stay visible over it.
		view.addView(webView);
		view.addView(progressBar);
		mainLayout.addView(view);

		setContentView(mainLayout);

		
		webView.setWebViewClient(mCusWebViewClient);
		webView.getSettings().setJavaScriptEnabled(true);
		
		
		// Blank content is loaded first. Cache, form data and history are then cleared and caching
		// is turned off, so the requested URL is fetched fresh and has no earlier page in history.
		webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		webView.clearCache(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.clearFormData();
		webView.clearHistory();
		
		String url=getIntent().getStringExtra(URL);
		webView.loadUrl(url);
	}

	class CusWebViewClient extends WebViewClient {

		/**
		 * Set by any resource load; onPageFinished hides the spinner only while this is true, then
		 * resets it.
		 */
		private boolean mStartDownloadRes = false;

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
			mStartDownloadRes = true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			if (mStartDownloadRes) {
				mStartDownloadRes = false;
				progressBar.setVisibility(View.GONE);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

	}
}
