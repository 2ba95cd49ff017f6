/*
 * Welcome screen for a user who is not logged in, offering to browse without an account, register,
 * or log in, while it also starts an automatic login through PreLoginModel. The activity registers
 * with NotificationCenter in onCreate and unregisters in onDestroy, so a login-success
 * notification closes it. The back key needs two presses within 1.5 seconds to exit the process.
 */
package com.duowan.makefriends.prelogin;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.CommonModel;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.Timer;
import java.util.TimerTask;

import nativemap.java.Types;
import nativemap.java.callback.NativeMapModelCallback;

public class CheckAnonymousActivity extends MakeFriendsActivity implements NativeMapModelCallback.LoginNotificationCallback {

    private boolean backPressed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_anonymous);
        // Registered before autoLogin is called, so login notifications produced by that attempt
        // can reach this activity; the matching removeObserver is in onDestroy.
        NotificationCenter.INSTANCE.addObserver(this);

        findViewById(R.id.tv_with_anonymous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsLogic.getInstance().reportEvent("v2_3_LookAround_Welcome");
                // Browsing without an account just closes this screen and returns to the activity
                // beneath it.
                finish();
            }
        });

        findViewById(R.id.btn_to_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsLogic.getInstance().reportEvent("v2_3_Register_Welcome");
                Navigator.INSTANCE.toRegister((Context) CheckAnonymousActivity.this, null, null);
            }
        });

        findViewById(R.id.btn_to_log_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsLogic.getInstance().reportEvent("v2_3_Login_Welcome");
                Navigator.INSTANCE.toLogin(CheckAnonymousActivity.this);
            }
        });
        PreLoginModel mPreLoginModel = VLApplication.instance().getModelManager().getModel(PreLoginModel.class);
        // Starts the automatic login; if it succeeds, onLoginSucceccedNotification finishes this
        // screen.
        mPreLoginModel.autoLogin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotificationCenter.INSTANCE.removeObserver(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean needDefaultHandle = true;
        final int backDelayTime = 1500;
        // Only the first down event counts, because held-key repeats have a repeat count above 0
        // and fall through to default handling. Example: the first press sets backPressed and
        // shows a toast; a second press within 1500 ms exits the process; otherwise the timer
        // clears the flag.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            needDefaultHandle = false;
            if (!backPressed) {
                backPressed = true;
                Toast.makeText(this, R.string.main_back_bnt_toast_tip,
                        Toast.LENGTH_SHORT).show();
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's own background thread, not the UI thread.
                        backPressed = false;
                    }
                }, backDelayTime);
            } else {
                //退出程序
                getModel(CommonModel.class).exitProcess(CheckAnonymousActivity.this);
            }
        }

        if (needDefaultHandle) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onLoginSucceccedNotification() {
        // Login succeeded, so the welcome choices are no longer needed.
        finish();
    }

    /**
     * A failed automatic login is ignored; the user stays here and can still pick any of the three
     * buttons.
     */
    @Override
    public void onLoginFailedNotification(Types.LoginResultData loginResultData) {

    }
}
