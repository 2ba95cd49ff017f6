package com.yy.udbauth.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.yy.android.udbauth_ui.R;
import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.AuthSDK;
import com.yy.udbauth.ui.fragment.FindMyPasswordFragment;
import com.yy.udbauth.ui.fragment.LoginFragment;
import com.yy.udbauth.ui.fragment.RegisterFragment;
import com.yy.udbauth.ui.fragment.UdbAuthBaseFragment;
import com.yy.udbauth.ui.info.PageSetting;
import com.yy.udbauth.ui.tools.FragmentHelper;
import com.yy.udbauth.ui.tools.OpreateType;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the UDB auth UI's entry (missing piece): the host opens a flow with start(), the
 * pages find their layouts and settings here, and the auth library's events (onAuthEvent, the
 * inbound path for what the native library reports) reach the live pages on the main thread.
 */
public class AuthUI {
    private static final AuthUI instance = new AuthUI();

    /** The layouts of the pages; a host may put its own in their place. */
    public static class LayoutConfig {
        public int ua_fragment_login = R.layout.ua_fragment_login;
        public int ua_fragment_register = R.layout.ua_fragment_register;
        public int ua_fragment_find_my_password = R.layout.ua_fragment_find_my_password;
        public int ua_fragment_picture_verify = R.layout.ua_fragment_picture_verify;
        public int ua_fragment_hardware_verify = R.layout.ua_fragment_hardware_verify;
    }

    public static class Config {
        /** register with an SMS code and password in one step (SmsRegloginReq) */
        public boolean useSmsRegLogin = false;
    }

    private final LayoutConfig layoutConfig = new LayoutConfig();
    private final PageSetting pageSetting = new PageSetting();
    private final Config config = new Config();
    private final CopyOnWriteArrayList<UdbAuthBaseFragment> pages = new CopyOnWriteArrayList<UdbAuthBaseFragment>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AuthUI getInstance() {
        return instance;
    }

    /** Opens the page of a flow; the callback hears how it ends. */
    public boolean start(Activity activity, OpreateType type, AuthCallbackProxy.AuthCallback callback) {
        AuthCallbackProxy.setCallback(type, callback);
        Class<? extends Fragment> page = type == OpreateType.SMS_REGISTER ? RegisterFragment.class
                : type == OpreateType.FIND_MY_PWD ? FindMyPasswordFragment.class : LoginFragment.class;
        return FragmentHelper.startFragment(activity, page, null);
    }

    public LayoutConfig getLayoutConfig() {
        return layoutConfig;
    }

    public PageSetting getPageSetting() {
        return pageSetting;
    }

    public Config getConfig() {
        return config;
    }

    public void notifyVerifyCanceled() {
        Log.i("AuthUI", "second verification canceled");
    }

    public void addPage(UdbAuthBaseFragment page) {
        pages.add(page);
    }

    public void removePage(UdbAuthBaseFragment page) {
        pages.remove(page);
    }

    /** An event of the native auth library, as AuthEvent.parse reads it. */
    public void onAuthEvent(byte[] data) {
        final AuthEvent.AuthBaseEvent event = AuthSDK.parseEvent(data);
        if (event == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (UdbAuthBaseFragment page : pages) {
                    page.onAuthEvent(event);
                }
            }
        });
    }
}
