/*
 * Screen where the user enters a one-time verification code during login, titled according to the
 * verifyType intent extra. Pressing OK with a non-empty code shows a loading box that dims the
 * window, sends the code through NativeMapModel.answerDekeyCodeVerify, and starts a 10-second
 * timeout. Each of the four login and code notifications hides the loading box, which also cancels
 * the timeout; if none arrives in time, the screen closes with a timeout toast. timeoutTimer and
 * timeoutTask are shared by startTimeout, cancelTimeout and the scheduled task.
 */
package com.duowan.makefriends.prelogin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.LoadingTipBox;
import com.duowan.makefriends.common.MFTitle;
import com.duowan.makefriends.common.MFToast;
import com.duowan.makefriends.prelogin.preloginprocessmodel.ProcessUtils;
import com.duowan.makefriends.util.Navigator;
import com.duowan.xunhuan.R;

import java.util.Timer;
import java.util.TimerTask;

import nativemap.java.NativeMapModel;
import nativemap.java.Types;
import nativemap.java.callback.NativeMapModelCallback;

public class DynamicPasswordActivity extends MakeFriendsActivity implements NativeMapModelCallback.DekeyFailedNotification,
        NativeMapModelCallback.DekeyReceivedNotification, NativeMapModelCallback.LoginNotificationCallback {

    private EditText codeInput;
    private LoadingTipBox loadingBox = null;
    private Timer timeoutTimer;
    private TimerTask timeoutTask;


    /**
     * Values 2, 16, 8 and 4 each select their own title; any other value, including 0 when the
     * intent has no verifyType extra, falls back to the same title as 2.
     */
    private void setTitleForVerifyType(int verifyType) {
        int titleResId;
        switch (verifyType) {
            case 2:
                titleResId = R.string.dynamic_mobile;
                break;
            case 16:
                titleResId = R.string.dynamic_secquestion;
                break;
            case 8:
                titleResId = R.string.dynamic_sms;
                break;
            case 4:
                titleResId = R.string.dynamic_hardware;
                break;
            default:
                titleResId = R.string.dynamic_mobile;
                break;
        }
        MFTitle title = (MFTitle) findViewById(R.id.mf_title);
        title.setTitleWithColor(titleResId, R.color.white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dybamic_password);
        MFTitle title = (MFTitle) findViewById(R.id.mf_title);
        Intent intent = getIntent();
        int verifyType = intent.getIntExtra("verifyType", 0);
        setTitleForVerifyType(verifyType);
        codeInput = (EditText) findViewById(R.id.commendCodeEt);
        title.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.INSTANCE.navigateBack(DynamicPasswordActivity.this);
            }
        });

        findViewById(R.id.commendOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field only shows a warning; nothing is sent and no timeout starts.
                if (codeInput.getText() != null && codeInput.getText().length() > 0) {
                    showLoading();
                    //发送验证
                    NativeMapModel.answerDekeyCodeVerify(codeInput.getText().toString());
                    // The countdown starts only after the request is sent; any reply calls
                    // hideLoading, which cancels it.
                    startTimeout();
                } else {
                    MFToast.showWarningToast(DynamicPasswordActivity.this, getString(R.string.person_input_empty));
                }
            }
        });

    }


    /**
     * Runs on the UI thread through the Runnable posted by the timer task; the second
     * cancelTimeout is a no-op because hideLoading has already cleared both fields.
     */
    private void onLoginTimeout() {
        hideLoading();
        cancelTimeout();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
                MFToast.showWarningToast(DynamicPasswordActivity.this, getString(R.string.dynamic_login_timeout));
            }
        });
    }

    /**
     * cancelTimeout nulls both fields, so the null checks below always create a fresh task and
     * timer. Example: pressing OK again after 4 seconds drops the first countdown and starts a new
     * 10000 ms one.
     */
    private void startTimeout() {
        cancelTimeout();
        if (timeoutTask == null) {
            timeoutTask = new TimerTask() {
                @Override
                public void run() {
                    // Captures this task so the UI-thread check can ignore it if it was cancelled
                    // or replaced after it had already fired.
                    final TimerTask task = this;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (timeoutTask == task) {
                                onLoginTimeout();
                            }
                        }
                    });
                }
            };
        }
        if (timeoutTimer == null) {
            timeoutTimer = new Timer();
        }
        if (timeoutTask != null) {
            int timeoutSeconds = 10;
            // 10 seconds times 1000 gives a 10000 ms delay; Timer.schedule runs the task once.
            timeoutTimer.schedule(timeoutTask, timeoutSeconds * 1000);
        }
    }

    private void cancelTimeout() {
        if (null != timeoutTimer) {
            // A cancelled Timer cannot schedule again, so it is dropped and startTimeout builds a
            // new one.
            timeoutTimer.cancel();
            timeoutTimer = null;
        }

        if (null != timeoutTask) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
    }

    /**
     * Only the first call creates the box and dims the window to 0.2 alpha; calls while it is
     * showing do nothing.
     */
    private void showLoading() {
        if (loadingBox == null) {
            loadingBox = new LoadingTipBox(this);
            loadingBox.setText(R.string.dynamic_verify);
            loadingBox.show(0);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ProcessUtils.setWindowAlpha(DynamicPasswordActivity.this, 0.2f);
                }
            });
        }
    }

    /**
     * Cancels the timeout first, so every notification handler also stops the countdown; full
     * alpha is restored only if a box was showing.
     */
    private void hideLoading() {
        cancelTimeout();
        if (loadingBox != null) {
            loadingBox.dismiss();
            loadingBox = null;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ProcessUtils.setWindowAlpha(DynamicPasswordActivity.this, 1f);
                }
            });
        }
    }

    @Override
    public void onLoginSucceccedNotification() {
        hideLoading();
        finish();
    }

    @Override
    public void onLoginFailedNotification(Types.LoginResultData loginResultData) {
        hideLoading();
        // Clears the field so the user can type a new code.
        codeInput.setText("");
        MFToast.showErrorToast(this, getString(R.string.dynamic_login_fail));
    }

    /**
     * The code was received, but the screen stays open; it closes on login success, on timeout, or
     * through the back icon.
     */
    @Override
    public void onDekeyReceivedNotification(long uid) {
        hideLoading();
        codeInput.setText("");
    }

    @Override
    public void onDekeyFailedNotification() {
        hideLoading();
        codeInput.setText("");
        MFToast.showErrorToast(this, getString(R.string.dynamic_verify_error));
    }
}
