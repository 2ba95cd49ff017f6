/*
 * Shows a captcha image passed in by the intent, lets the user type the code, and sends it through
 * PreLoginModel together with the current challenge id and context. The intent extras supply the
 * first challenge. onVerifyCodeReceived then replaces the id, context and image each time a new
 * challenge arrives, so the next submit answers the latest one. loadingTip is state shared by
 * submit, the timeout box, both login callbacks and the captcha callback; each of them hides it
 * and sets it to null. codeRequested tells a refresh the user asked for (by tapping the image)
 * apart from a new challenge sent after a rejected answer.
 */
package com.duowan.makefriends.prelogin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.CommonModel;
import com.duowan.makefriends.common.LoadingTipBox;
import com.duowan.makefriends.common.MFTitle;
import com.duowan.makefriends.common.MessageBox;
import com.duowan.makefriends.prelogin.preloginprocessmodel.ProcessUtils;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import nativemap.java.Types;
import nativemap.java.callback.NativeMapModelCallback;

/**
 * 用户登录验证码登录界面页面
 */

public class VerifyLoginActivity extends MakeFriendsActivity implements NativeMapModelCallback.VerifyCodeReceivedCallback {

    private ImageView captchaImage;
    private EditText codeInput;
    /**
     * Non-null only while a submit is waiting for its answer; every path that hides it also nulls
     * it, so the next submit can create a fresh one.
     */
    private LoadingTipBox loadingTip = null;
    /**
     * Both are sent with every answer by requestImageCodeVerify and replaced by each
     * onVerifyCodeReceived.
     */
    private String verifyId;       // 验证码ID
    private String verifyContext;  // 验证码上下文
    /**
     * Set by tapping the image and read by onVerifyCodeReceived to skip the wrong-code box for
     * that reply.
     */
    private boolean codeRequested = false;   // 重新请求验证码
    /**
     * Kept in a field so onDestroy can remove the same observer object.
     */
    private NativeMapModelCallback.LoginNotificationCallback loginCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prelogin_verify_activity);

        //验证按钮
        Button submitBtn = (Button) findViewById(R.id.btn_submit);
        //验证图片
        captchaImage = (ImageView) findViewById(R.id.img_verify);
        //验证输入
        codeInput = (EditText) findViewById(R.id.verifyCodeInput);

        MFTitle titleView = (MFTitle) findViewById(R.id.mf_title);
        titleView.setTitleTextWithColor(getIntent().getStringExtra("title"), R.color.white);
        titleView.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePage();
            }
        });

        Intent intent = getIntent();
        verifyId = intent.getStringExtra("theId");
        verifyContext = intent.getStringExtra("context");
        // If the image cannot be loaded, the image view keeps whatever the layout gave it.
        Bitmap bm = ProcessUtils.getLocalBitmap(intent.getStringExtra("imageCodePath"));
        if (bm != null) {
            captchaImage.setImageBitmap(bm);
        }

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitVerifyCode();
            }
        });

        captchaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the request so the reply, arriving through onVerifyCodeReceived,
                // counts as a refresh rather than a rejected code.
                codeRequested = true;
                requestImageCodeVerify("123456");  // dummy code只为取得新图片
            }
        });

        codeInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only ACTION_DOWN is acted on, so one Enter press submits once rather than also
                // on key up; returning true consumes the key.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    // 隐藏软键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    }
                    submitVerifyCode();
                    return true;
                }
                return false;
            }
        });

        // Registered once per onCreate; it removes itself after a successful login, and stays
        // registered after a failure so a second submit still gets its result.
        NotificationCenter.INSTANCE.addObserver(loginCallback = new NativeMapModelCallback.LoginNotificationCallback() {
            @Override
            public void onLoginSucceccedNotification() {

                // A timeout confirmation or an earlier result may already have dismissed and
                // cleared the tip.
                if(loadingTip != null) {
                    loadingTip.hideDialog();
                    loadingTip = null;
                }
                closePage();
                NotificationCenter.INSTANCE.removeObserver(this);
            }

            @Override
            public void onLoginFailedNotification(final Types.LoginResultData data) {
                if (loadingTip != null) {
                    loadingTip.hideDialog();
                    loadingTip = null;
                }
                final MessageBox messageBox = new MessageBox(VerifyLoginActivity.this);
                // Shows the failure text carried in the login result as it is.
                messageBox.setText(data.strResult);
                messageBox.setConfirmButton(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageBox.hideMsgBox();
                    }
                });
                messageBox.showMsgBox();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 lets a held Back key close the page only once.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            closePage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onVerifyCodeReceived(Types.VerifyCodeReceivedData data) {

        // Stored first and whether or not an image path came with it, so the next submit answers
        // this challenge.
        verifyContext = data.context;
        verifyId = data.theId;
        // With codeRequested false, this challenge came back after a submitted answer, meaning the
        // code was rejected.
        if (!codeRequested) {
            final MessageBox messageBox = new MessageBox(VerifyLoginActivity.this);
            messageBox.setText(getResources().getString(R.string.prelogin_verify_wrong));
            messageBox.setConfirmButton(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageBox.hideMsgBox();
                }
            });
            messageBox.showMsgBox();
        }
        // An empty path leaves the old image, the loading tip and codeRequested unchanged.
        if (!data.imageCodePath.isEmpty()) {
            Bitmap bm = ProcessUtils.getLocalBitmap(data.imageCodePath);
            if (bm != null) {
                captchaImage.setImageBitmap(bm);
            }

            if (loadingTip != null) {
                loadingTip.hideDialog();
                loadingTip = null;
                // codeRequested is cleared only here, when a loading tip was open; after a tap on
                // the image with no tip open it stays true.
                codeRequested = false;
            }
        }
    }


    /**
     * Used by the title back icon, the Back key and a successful login.
     */
    private void closePage() {
        finish();
    }

    private void submitVerifyCode() {

        boolean hasNetwork = getModel(CommonModel.class).hasNetwork();
        if (!hasNetwork) {
            final MessageBox messageBox = new MessageBox(this);
            messageBox.setText(getResources().getString(R.string.prelogin_noNetworkTip));
            messageBox.setConfirmButton(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageBox.hideMsgBox();
                }
            });
            messageBox.showMsgBox();
        }

        // Empty input shows the hint box and sends nothing.
        if (!codeInput.getText().toString().isEmpty()) {

            requestImageCodeVerify(codeInput.getText().toString());

            // On a repeated submit while the tip is open, the answer is sent again but no second
            // tip is created.
            if (loadingTip == null) {
                loadingTip = new LoadingTipBox(this);
                loadingTip.setText(R.string.prelogin_verifying);
                loadingTip.setTimeoutListener(new LoadingTipBox.OnTimeoutListener() {
                    @Override
                    public void onTimeout() {
                        final MessageBox box = new MessageBox(VerifyLoginActivity.this);
                        box.setText(getResources().getString(R.string.prelogin_verify_timeout));
                        box.setConfirmButton(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (loadingTip != null) {
                                    loadingTip.hideDialog();
                                    loadingTip = null;
                                }
                                box.hideMsgBox();
                            }
                        });
                        box.showMsgBox();
                    }
                });
                // 60 * 1000 = 60000 ms, one minute. After that onTimeout shows a box, and the
                // loading tip is dismissed only when the user confirms that box.
                loadingTip.showDialog(60 * 1000);
            }
        } else {
            final MessageBox messageBox = new MessageBox(this);
            messageBox.setText(getResources().getString(R.string.prelogin_verifyCodeHint));
            messageBox.setConfirmButton(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageBox.hideMsgBox();
                }
            });
            messageBox.showMsgBox();
        }
    }

    private void requestImageCodeVerify(String code) {

        // The result arrives asynchronously, either as a login notification or as a new challenge
        // in onVerifyCodeReceived.
        getModel(PreLoginModel.class).answerImageCodeVerify(verifyId, code, verifyContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this activity and the login observer above as observers.
        NotificationCenter.INSTANCE.removeObserver(this);
        NotificationCenter.INSTANCE.removeObserver(loginCallback);
    }
}
