/*
 * Waits SHOW_MILLIS after a successful application init, then routes once by the stored guide
 * version and whether a uid is logged in. The routing runnable is removed if the screen is
 * destroyed before it fires.
 */
package com.duowan.makefriends.prelogin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.provider.login.api.ILogin;
import com.duowan.makefriends.common.provider.setting.api.ISplash;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.slog.JsonPreference;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.util.CommonUtils;
import com.duowan.xunhuan.R;

/**
 * The launcher screen. The start leaves the services' set-up to it (sdk.SystemApi); once shown for
 * a moment it hands on: to the guide pages when this version's guide has not been shown
 * (preference "guide_view"), else home through ISplash when a user is logged in, else to the
 * welcome screen that logs in. The guide and the welcome screen only finish when done, so the
 * home screen is started beneath them.
 */
public class SplashActivity extends MakeFriendsActivity {

    /**
     * The delay in milliseconds before handOn runs.
     */
    static final long SHOW_MILLIS = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable handOn = new Runnable() {
        @Override
        public void run() {
            handOn();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prelogin_splash);
        if (!MakeFriendsApplication.instance().init()) {
            // the app crashed at its start too often: the start stops here
            finish();
            return;
        }
        // Posted on the main looper, so handOn runs on the UI thread.
        handler.postDelayed(handOn, SHOW_MILLIS);
    }

    @Override
    protected void onDestroy() {
        // Without this, a splash closed within the delay would still start the next screens.
        handler.removeCallbacks(handOn);
        super.onDestroy();
    }

    private void handOn() {
        String guideShown = JsonPreference.get(this, "guide_view", String.class);
        ISplash splash = Transfer.getImpl(ISplash.class);
        Intent home = splash.newIntent(this);
        // Any stored value other than the current version string counts as not shown, including
        // null on a first install.
        if (!CommonUtils.getAppVersion(this).equals(guideShown)) {
            // a new install sees the new guide pages, an update the pages of the older guide
            SLog.info("SplashActivity", "guide for version %s, last shown %s", CommonUtils.getAppVersion(this), guideShown);
            // Home goes first and the guide on top of it. splashType is 0 when no guide version
            // was ever stored and 1 when an older one was.
            startActivities(new Intent[]{home, new Intent(this, GuideActivity.class).putExtra("splashType", guideShown == null ? 0 : 1)});
        } else if (Transfer.getImpl(ILogin.class).getMyUid() != 0) {
            splash.toHomeActivity(this, home);
        } else {
            // A visitor gets the same stacking, with CheckAnonymousActivity on top of home.
            startActivities(new Intent[]{home, new Intent(this, CheckAnonymousActivity.class)});
        }
        // The splash finishes on every path, so it never stays in the back stack.
        finish();
    }
}
