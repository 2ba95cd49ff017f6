/*
 * Runs the pre-login screen. It offers entry buttons for registering, for third-party sign-in, and
 * for opening an account/password form, and it handles the outcome of each login. A login starts
 * from attemptLogin, from a third-party token, or from a just-registered account. Each of these
 * paths shows the loading box and arms a 6 second timeout on the main-thread handler, and the
 * success, failure, picture-code and second-factor callbacks cancel that timeout. The form's enter
 * and exit animations share the alpha and animationFinished fields with fade loops that run off
 * the UI thread. On success the screen either opens the main screen or finishes back to the screen
 * that opened it.
 */
package com.duowan.makefriends.prelogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.CommonModel;
import com.duowan.makefriends.common.LoadingTipBox;
import com.duowan.makefriends.common.MFTopToast;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.common.web.JavascriptProxy;
import com.duowan.makefriends.dialog.BaseAlertDialog;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.util.StringUtils;
import com.duowan.makefriends.prelogin.account.AccountInfo;
import com.duowan.makefriends.prelogin.account.AccountManager;
import com.duowan.makefriends.prelogin.components.MFEditText;
import com.duowan.makefriends.share.ShareBaseActivity;
import com.duowan.makefriends.statistics.XunHunStatistics;
import com.duowan.makefriends.thirdparty.ThirdpartyLoginModel;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.util.Navigator;
import com.duowan.xunhuan.R;
import com.zallanex.taskscheduler.TaskScheduler;
import com.yy.android.sharesdk.impl.TokenInfo;
import com.yy.androidlib.util.notification.NotificationCenter;

import nativemap.java.Types;
import nativemap.java.callback.NativeMapModelCallback;

/**
 * Registered with NotificationCenter from onCreate so that the native login notifications reach
 * the callback methods below.
 */
public class LoginActivity extends ShareBaseActivity implements com.duowan.makefriends.thirdparty.Callback.OnThirdpartyLogin, NativeMapModelCallback.LoginNotificationCallback, NativeMapModelCallback.ServerSettingFetchedNotificationCallback, NativeMapModelCallback.VerifyCodeReceivedCallback,
        NativeMapModelCallback.DekeyReceivedNotification
{
    private View preloginLayout;
    private View normalLoginLayout;
    /**
     * These entry controls make up the first screen. The login-entry click hides all five, and
     * only the form's exit animation shows them again.
     */
    private View qqButtonBg;
    private View wechatButtonBg;
    private View weiboLoginButton;
    private View registerEntryButton;
    private View loginEntryButton;

    private PreLoginModel preLoginModel;

    private MFEditText passportInput = null;
    private MFEditText passwordInput = null;
    private TextView loginButton = null;
    /**
     * Fade state shared with the background loops: set true when fadeOutStep reaches 0 and false
     * when fadeInStep reaches 255. Each loop uses it as its stop condition.
     */
    boolean animationFinished = true;
    boolean initialized;
    /**
     * Taken from AccountManager's first account when the last login is restored. attemptLogin uses
     * its name when the password field holds the no-password marker text.
     */
    AccountInfo lastLoginAccount;
    /**
     * Created on the main thread in onCreate. It carries the login timeout task and the fade step
     * messages.
     */
    private Handler handler;
    /**
     * Fade level from 0 to 255, moved in steps of 51.
     */
    private int alpha = 255;

    /**
     * Box for an account login in progress. showLoading replaces it, and hideLoading clears it;
     * finish also calls hideLoading.
     */
    private LoadingTipBox loadingBox = null;
    /**
     * Separate box for the third-party buttons. It is cleared by its timeout listener, by the
     * close button, or in onStop.
     */
    private LoadingTipBox timeoutLoadingBox = null;
    private boolean isLoggingIn = false;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.prelogin_fast_login_activity);
        preLoginModel = getModel(PreLoginModel.class);
        passportInput = (MFEditText) findViewById(R.id.passportinput);
        passwordInput = (MFEditText) findViewById(R.id.passwordinput);
        TextView forgetPwdTextView = (TextView) findViewById(R.id.forgetPwdTextView);
        loginButton = (TextView) findViewById(R.id.btn_login);
        // Stays disabled until the password field gets text or a saved account is restored.
        loginButton.setEnabled(false);
        preloginLayout = findViewById(R.id.layout_prelogin);
        normalLoginLayout = findViewById(R.id.layout_normal_login);
        // Only the entry buttons show at first; the form appears through the login-entry button.
        normalLoginLayout.setVisibility(View.GONE);
        qqButtonBg = findViewById(R.id.qq_btn_bg);
        wechatButtonBg = findViewById(R.id.wechat_btn_bg);
        weiboLoginButton = findViewById(R.id.weibo_login_btn);
        registerEntryButton = findViewById(R.id.btn_register_entry);
        registerEntryButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                StatisticsLogic.getInstance().reportEvent("v2_3_Register_Welcome");
                XunHunStatistics.reportCustom("function_id", "sign_up");
                Navigator.INSTANCE.navigateToRegister(LoginActivity.this, null, null);
            }
        });
        loginEntryButton = findViewById(R.id.btn_login_entry);
        loginEntryButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                StatisticsLogic.getInstance().reportEvent("v2_3_Login_Welcome");
                qqButtonBg.setVisibility(View.GONE);
                wechatButtonBg.setVisibility(View.GONE);
                weiboLoginButton.setVisibility(View.GONE);
                registerEntryButton.setVisibility(View.GONE);
                loginEntryButton.setVisibility(View.GONE);

                Animation normalLoginAnim = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.normal_login_anim_enter);
                normalLoginAnim.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {
                        normalLoginLayout.setVisibility(View.VISIBLE);
                        // Runs on the task scheduler rather than the UI thread and calls
                        // fadeInStep every 40 ms while animationFinished is true. From alpha 0 the
                        // steps give 51, 102, 153, 204, 255, and the sixth step clamps to 255 and
                        // clears the flag, so the loop takes about 240 ms. Starting from 255, it
                        // ends after one step.
                        TaskScheduler.a().post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                while (animationFinished)
                                {
                                    try
                                    {
                                        Thread.sleep(40);
                                        fadeInStep();
                                    }
                                    catch (InterruptedException e)
                                    {
                                        SLog.e("LoginActivity", "->onAnimationStart run " + e);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {
                        if (normalLoginLayout.getAnimation() != null)
                        {
                            normalLoginLayout.clearAnimation();
                        }
                    }

                });

                // Clearing any running animation first keeps an unfinished exit animation from
                // overlapping this one.
                if (normalLoginLayout.getAnimation() != null)
                {
                    normalLoginLayout.clearAnimation();
                }
                normalLoginLayout.startAnimation(normalLoginAnim);
            }

        });

        qqButtonBg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    ThirdpartyLoginModel thirdpartyLoginModel = getModel(ThirdpartyLoginModel.class);
                    // The timed loading box appears only when the app is installed. The statistics
                    // report and the login call run in both cases.
                    if (thirdpartyLoginModel.isQQInstalled())
                    {
                        showLoadingWithTimeout();
                    }
                    XunHunStatistics.reportCustom("function_id", "login", "login_type", "qq");
                    // Passing this activity as the callback lets the result come back through
                    // thirdpartyLogining, thirdpartyLoginFail or thirdpartyLoginCancel.
                    thirdpartyLoginModel.loginToQQ(LoginActivity.this);
                }
                catch (Exception e)
                {
                    // An exception here is only logged; a loading box already shown still ends
                    // through its own timeout.
                    SLog.e("LoginActivity", "->onClick qqView " + e);
                }
            }
        });
        wechatButtonBg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    ThirdpartyLoginModel thirdpartyLoginModel = getModel(ThirdpartyLoginModel.class);
                    // Same flow as the first third-party button, with its own install check and
                    // login type.
                    if (thirdpartyLoginModel.isWXInstalled())
                    {
                        showLoadingWithTimeout();
                    }
                    XunHunStatistics.reportCustom("function_id", "login", "login_type", "wechat");
                    thirdpartyLoginModel.loginToWeixin(LoginActivity.this);
                }
                catch (Exception e)
                {
                    SLog.e("LoginActivity", "->onClick wxView " + e);
                }
            }
        });
        weiboLoginButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    ThirdpartyLoginModel thirdpartyLoginModel = getModel(ThirdpartyLoginModel.class);
                    // Same flow again, for the third provider.
                    if (thirdpartyLoginModel.isSinaInstalled())
                    {
                        showLoadingWithTimeout();
                    }
                    XunHunStatistics.reportCustom("function_id", "login", "login_type", "weibo");
                    thirdpartyLoginModel.loginToSina(LoginActivity.this);
                }
                catch (Exception e)
                {
                    SLog.e("LoginActivity", "->onClick sinaView " + e);
                }
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Closing the form also drops a pending third-party loading box.
                hideTimeoutLoading();
                hideNormalLoginView();
            }
        });
        registerNotifications();
        initialized = true;
        initViews();
        passportInput.addTextChangedListener(new TextWatcher()
        {
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Any edit to the account clears the password, so marker text for stored
                // credentials never goes out with a different account.
                passwordInput.setText("");
                passwordInput.setEnabled(true);
            }

            public void afterTextChanged(Editable s)
            {
                String account = null;
                if (passportInput.getText() != null)
                    account = passportInput.getText().toString();
                // A name known to AccountManager gets the encrypted-password marker back, and
                // attemptLogin turns that into a stored-credential login. Typing a saved name
                // clears the field on each keystroke, and the keystroke that completes the name
                // refills the marker.
                if (!FP.empty(account) && isAccountRegistered(account))
                {
                    passwordInput.setText(getResources().getString(R.string.prelogin_encrypt_password));
                }
            }

        });

        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (!hasFocus)
                {
                    passwordInput.setClearIconVisible(false);
                }
                else
                {
                    passwordInput.setClearIconVisible(passwordInput.getText().toString().length() > 0);
                    // Gaining focus switches the field to masked text input.
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }

        });
        passwordInput.addTextChangedListener(new TextWatcher()
        {
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                passwordInput.setClearIconVisible(s.length() > 0 && passwordInput.hasFocus()); // Accessing the clear button

                // The login button follows the password length: an empty field disables it and any
                // text enables it.
                if (s.length() > 0)
                {
                    loginButton.setEnabled(true);
                }
                else
                {
                    loginButton.setEnabled(false);
                }
            }

            public void afterTextChanged(Editable s)
            {

            }
        });

        passwordInput.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {

                // On Enter key-down, the keyboard is hidden and a login starts only when both
                // fields have text. The event is consumed either way.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER))
                {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive())
                    {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    String passport = passportInput.getText().toString();
                    String password = passwordInput.getText().toString();
                    if (!passport.isEmpty() && !password.isEmpty())
                    {
                        attemptLogin(v);
                    }

                    return true;
                }
                return false;
            }
        });

        forgetPwdTextView.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
            	CommonModel commonModel = getModel(CommonModel.class);
        		// The recovery web page opens only with a network; otherwise a short toast is
        		// shown.
        		if (!commonModel.hasNetwork())
        		{
        			Toast.makeText(LoginActivity.this, R.string.prelogin_noNetworkTip, Toast.LENGTH_SHORT).show();
        		}
        		else
        		{
        			Navigator.INSTANCE.navigateToWeb(LoginActivity.this, "https://account.example/p/pwd/fgt/m/index.do?appid=YOUR_APP_ID", R.string.prelogin_forgetPwd, JavascriptProxy.class.getName(), "external");
        		}
            }

        });

        // A non-empty passport extra means a registration just finished, so that account is filled
        // in and may log in at once; otherwise the last normal login is restored. A non-zero
        // errcode shows errDes as an error toast.
        Intent i = getIntent();
        String passport = i.getStringExtra("passport");
        int errcode = i.getIntExtra("errcode", 0);
        String errDes = i.getStringExtra("errDes");
        if (!StringUtils.isEmpty(passport))
        {
            restoreLatestRegisterAccount();
        }
        else
        {
            restoreLastLoginAccount();
        }

        if (errcode != 0)
        {
            MFTopToast.showError(this, errDes, Toast.LENGTH_SHORT);
        }
        loginButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                XunHunStatistics.reportCustom("function_id", "login", "login_type", "main");
                attemptLogin(v);
            }
        });
        // Built in onCreate, so it is bound to the main thread's looper.
        handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
            }
        };
        // Runs the same ban-dialog check that follows a failed login.
        getModel(PreLoginModel.class).checkBanDialog(LoginActivity.this);

        XunHunStatistics.reportCustom("function_id", "show");
    }

    /**
     * True when AccountManager holds an entry for this name; this decides whether the
     * stored-credential marker applies.
     */
    private boolean isAccountRegistered(String account)
    {
        AccountInfo accountInfo = AccountManager.getInstance().getAccountByName(account);
        return accountInfo != null;
    }

    private void initViews()
    {

    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
        return super.onKeyDown(keyCode, event);
	}

	@Override
    public void onBackPressed()
    {
        // Back first closes the form and returns to the entry buttons; only a back press from the
        // entry screen leaves.
        if (normalLoginLayout.getVisibility() == View.VISIBLE)
        {
            hideNormalLoginView();
            return;
        }
        // Before leaving, a user who was in a room or channel rejoins it. Then finishAllActivies
        // runs ahead of the default back handling.
        if (PreLoginModel.isInRoomOrChannel())
        {
            preLoginModel.joinLastChannel();
        }
		MakeFriendsApplication.instance().finishAllActivies(this);
	    super.onBackPressed();
    }
    @Override
	protected void onStop()
	{
		super.onStop();
		// Leaving the screen drops the third-party loading box so that it is not still showing on
		// return.
		hideTimeoutLoading();
	}
    private void hideNormalLoginView()
    {
        // Mirrors the enter animation: a background loop fades out while it runs, and the end
        // callback hides the form and restores the entry buttons.
        Animation normalLoginAnim = AnimationUtils.loadAnimation(this, R.anim.normal_login_anim_exit);
        normalLoginAnim.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
                TaskScheduler.a().post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Calls fadeOutStep every 40 ms while animationFinished is false. From 255
                        // the steps give 204, 153, 102, 51, 0, and the sixth step clamps at 0 and
                        // sets the flag.
                        while (!animationFinished)
                        {
                            try
                            {
                                Thread.sleep(40);
                                fadeOutStep();
                            }
                            catch (InterruptedException e)
                            {
                                SLog.e("LoginActivity", "->hideNormalLoginView run " + e);
                            }
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                normalLoginLayout.setVisibility(View.GONE);
                qqButtonBg.setVisibility(View.VISIBLE);
                wechatButtonBg.setVisibility(View.VISIBLE);
                weiboLoginButton.setVisibility(View.VISIBLE);
                registerEntryButton.setVisibility(View.VISIBLE);
                loginEntryButton.setVisibility(View.VISIBLE);
                if (normalLoginLayout.getAnimation() != null)
                {
                    normalLoginLayout.clearAnimation();
                }
            }

        });

        if (normalLoginLayout.getAnimation() != null)
        {
            normalLoginLayout.clearAnimation();
        }
        normalLoginLayout.startAnimation(normalLoginAnim);
    }

    @Override
    public void onVerifyCodeReceived(Types.VerifyCodeReceivedData verifyCodeReceivedData)
	{
        SLog.i("LoginActivity", "onVerifyCodeReceived");
        // A picture challenge pauses the login, so the timeout and loading box stop before the
        // picture screen opens.
        cancelLoginTimeout();
        hideLoading();
        // The picture code is answered on its own screen, which then hears the next pictures.
        if (!(MakeFriendsApplication.instance().getCurrentActivity() instanceof VerifyLoginActivity)) {
            Intent intent = new Intent(this, VerifyLoginActivity.class);
            intent.putExtra("theId", verifyCodeReceivedData.theId);
            intent.putExtra("context", verifyCodeReceivedData.context);
            intent.putExtra("imageCodePath", verifyCodeReceivedData.imageCodePath);
            intent.putExtra("title", getString(R.string.prelogin_verifyCodeHint));
            startActivity(intent);
        }
    }
	
    /** The account asks for a second factor: the dynamic password is answered on its own screen. */
    @Override
    public void onDekeyReceivedNotification(long uid)
    {
        cancelLoginTimeout();
        hideLoading();
        // The current-screen check keeps a repeated notification from opening the dynamic password
        // screen a second time.
        if (!(MakeFriendsApplication.instance().getCurrentActivity() instanceof DynamicPasswordActivity)) {
            startActivity(new Intent(this, DynamicPasswordActivity.class));
        }
    }

    @Override
	public void onLoginSucceccedNotification()
    {
        SLog.i("LoginActivity", "onLoginSucceccedNotification");
        // The loading box stays up through the 500 ms delay. finish clears it in the branches of
        // jumpSceneAfterLogin that end this screen. No jump happens while the set-password screen
        // is in front.
        cancelLoginTimeout();
        if (!(MakeFriendsApplication.instance().getCurrentActivity() instanceof SetPasswordActivity)) {
        	 getHandler().postDelayed(new Runnable() {
                 @Override
                 public void run() {
                     jumpSceneAfterLogin();

                 }
             },500);
        }

    }

    @Override
    public void onLoginFailedNotification(Types.LoginResultData loginResultData)
	{
        SLog.e("LoginActivity", "Login failed!resCode=" + loginResultData.loginResult.getValue() + " desc=" + loginResultData.strResult);

        int resCode = loginResultData.loginResult.getValue();
        cancelLoginTimeout();

        hideLoading();
        // Shows the server's own description text to the user.
        BaseAlertDialog.showAlert(loginResultData.strResult);
		PreLoginModel preLoginModel = getModel(PreLoginModel.class);
        // A frozen or server-banned result is recorded in the model before checkBanDialog runs, so
        // the ban dialog can take it into account.
        if (loginResultData.loginResult == Types.TLoginResult.ELoginUserFrozen|| loginResultData.loginResult == Types.TLoginResult.ELoginUdbServerBanned)
        {
        	preLoginModel.setUDBBanned(true);
		  }
        preLoginModel.checkBanDialog(LoginActivity.this);
        // Re-enabled here because attemptLogin disabled it.
        loginButton.setEnabled(true);
    }
    
	@Override
	public void thirdpartyLogining(int dynamic_thirdparty_type_qq,TokenInfo tokenInfo)
	{
        // Receives the provider type and token from the third-party flow. Without a network only
        // an error shows; otherwise the token login runs under the usual loading box and 6 second
        // timeout.
        CommonModel commonModel = getModel(CommonModel.class);
        if (!commonModel.hasNetwork())
        {
			MFTopToast.showError(this, getResources().getString(R.string.prelogin_noNetworkTip), Toast.LENGTH_SHORT);
        }
        else
        {
        	SLog.e("LoginActivity", "thirdpartyLogining");
            showLoading();
            startLoginTimeout();
            getModel(ThirdpartyLoginModel.class).loginWithToken(dynamic_thirdparty_type_qq, tokenInfo);
        }
	}
	
	@Override
	public void thirdpartyLoginFail()
	{
    	SLog.e("LoginActivity", "thirdpartyLogining fail");
    	// Drops the account loading box and the timeout; the third-party box is left to its own
    	// timeout or to onStop.
    	cancelLoginTimeout();
        hideLoading();
    	MFTopToast.showError(this, getString(R.string.dynamic_login_fail), Toast.LENGTH_SHORT);
	}

	@Override
	public void thirdpartyLoginCancel()
	{
    	SLog.e("LoginActivity", "thirdpartyLogining cancel");
    	cancelLoginTimeout();
        hideLoading();
    	MFTopToast.showError(this, getString(R.string.dynamic_login_cancel), Toast.LENGTH_SHORT);
	}

	@Override
    public void onServerSettingFetchedNotification()
	{

    }

    private void restoreLastLoginAccount()
    {
		Types.LastLoginUserInfo lastLoginUserInfo = preLoginModel.getLastLoginUserInfo();
        // Nothing is prefilled when there is no info, the uid is 0, the name is empty, or the name
        // starts with sina_, qqU_, newqq_ or qq. For example, qq12345 returns here and leaves both
        // fields empty.
        if (lastLoginUserInfo == null ||
            0L == lastLoginUserInfo.uid ||
            StringUtils.isEmpty(lastLoginUserInfo.acccount) ||
            lastLoginUserInfo.acccount.startsWith("sina_") ||
            lastLoginUserInfo.acccount.startsWith("qqU_") ||
            lastLoginUserInfo.acccount.startsWith("newqq_") ||
            lastLoginUserInfo.acccount.startsWith("qq"))
        {
            return;
        }

        // Setting the name fires the account watcher, which clears the password, so the marker is
        // written after it and the button is enabled for the completed form.
        passportInput.setText(lastLoginUserInfo.acccount);
        passwordInput.setText(getResources().getString(R.string.prelogin_encrypt_password));
        loginButton.setEnabled(true);
        // attemptLogin takes its name from this account when the no-password marker is used.
        lastLoginAccount = AccountManager.getInstance().getFirstAccount();
    }

    private void restoreLatestRegisterAccount()
    {
        String latestPassport = preLoginModel.latestRegisterAccount();
        // An empty result leaves the form untouched.
        if (!latestPassport.isEmpty())
        {
            fillAccount(latestPassport);
        }
    }

    private void fillAccount(String passport)
    {
		passportInput.setText(passport);
        // An automatic login follows 100 ms later, but only when isLatestRegisterAccount is false.
        if (!preLoginModel.isLatestRegisterAccount())
        {
            getHandler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    loginWithRegisterAccount();
                }
            }, 100);
        }
    }

    private void loginWithRegisterAccount()
    {
        // Logs in with the passport, account info and token of the last registration. The loading
        // box and timeout start even when no such info is returned.
        Types.RegisterFinishedEventData resultData = preLoginModel.getLatestRegisterInfo();
        if (resultData != null)
        {
            preLoginModel.login3rdParty(resultData.passport, resultData.acctInfo, resultData.token);
        }
        SLog.e("LoginActivity","goingToLoginWithRegisterAccount");
        showLoading();
        startLoginTimeout();
    }

    private void attemptLogin(View v)
    {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive())
        {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
        // Disabled so that repeated taps do not start a second login. Each rejected branch below
        // enables it again.
        loginButton.setEnabled(false);
        CommonModel commonModel = getModel(CommonModel.class);
        if (!commonModel.hasNetwork())
        {
            MFTopToast.showError(this, getResources().getString(R.string.prelogin_noNetworkTip), Toast.LENGTH_SHORT);
            loginButton.setEnabled(true);
        }
        // 查看是否填写帐号
        else
        {
            String account = passportInput.getText().toString();
            String password = passwordInput.getText().toString();
            if (account.isEmpty())
            {
                MFTopToast.showError(this, getResources().getString(R.string.prelogin_enterNickTip), Toast.LENGTH_LONG);
                loginButton.setEnabled(true);
            }
            else if (password.isEmpty())
            {
                MFTopToast.showError(this, getResources().getString(R.string.prelogin_enterPasswordTip), Toast.LENGTH_LONG);
                loginButton.setEnabled(true);
            }
            else
            {
                // The marker strings stand for stored credentials, not typed text. The no-password
                // marker also swaps the account for lastLoginAccount's name, or for the last login
                // info's name when none was kept. Both markers then call loginWithExistUser, and
                // any other text calls login with the typed password.
                if (StringUtils.isEqual(password, getResources().getString(R.string.prelogin_no_password)))
                {
                    if (lastLoginAccount != null)
                    {
                        account = lastLoginAccount.account;
                    }
                    else
                    {
                        account = preLoginModel.getLastLoginUserInfo().acccount;
                    }
                }
	            if (StringUtils.isEqual(password, getResources().getString(R.string.prelogin_encrypt_password))
	                || StringUtils.isEqual(password, getResources().getString(R.string.prelogin_no_password)))
	            {
	                preLoginModel.loginWithExistUser(account);
	            }
	            else
	            {
	                preLoginModel.login(account, password);
	            }
                SLog.e("LoginActivity","onLoginBtnClicked");
                // A login in flight ends in one of the notification callbacks, or in
                // onLoginTimeout after 6 seconds.
                showLoading();
                startLoginTimeout();
            }
        }
	}
	public static void navigateFrom(Context context){
		// Does nothing when isInChannelWithZeroSid holds. Otherwise the caller's class and the
		// jump flag are stored in the model, and jumpSceneAfterLogin resets both when it returns
		// to that caller.
		if(!PreLoginModel.isInChannelWithZeroSid()){
			PreLoginModel.saveCurrentActivity(context.getClass());
			PreLoginModel.setHasJumpToLogin(true);
			Intent intent = new Intent(context, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
	}
    private void jumpSceneAfterLogin()
    {
    	SLog.i("PreloginModel", "->goingToJumpSceneAfterLogin ");
    	// As task root there is no screen beneath. An unfrozen account opens the main screen and
    	// finishes; a frozen one reopens this screen through navigateFrom.
    	if (isTaskRoot()){
			SLog.i("PreloginModel", "->goingToJumpSceneAfterLogin isTaskRoot=true");
    	    if(!getModel(PreLoginModel.class).isFreeze()){
				SLog.i("PreloginModel", "->goingToJumpSceneAfterLogin isFreeze=false");
				Navigator.INSTANCE.navigateToMain(this);
				finish();
    	    }else{
    	    	navigateFrom(this);
    	    }
		}else {
			// This screen was opened over another one. It finishes, resets the saved caller and
			// jump flag, sets the main tab index to 0, and rejoins a pending room or channel with
			// join status 0.
			finish();
			SLog.i("PreloginModel", "->goingToJumpSceneAfterLogin finish");
			PreLoginModel.saveCurrentActivity(null);
			preLoginModel.setCurrentMainActivityIndex(0);
			PreLoginModel.setHasJumpToLogin(false);
			if (PreLoginModel.isInRoomOrChannel()){
				preLoginModel.setJoinStatus(0);
				preLoginModel.joinLastChannel();
			}
		}

    }
    private void startLoginTimeout()
    {
    	// Cancelling first keeps only one timeout pending, so a repeated login restarts the 6
    	// second window rather than adding a second task.
    	cancelLoginTimeout();
    	handler.postDelayed(loginTimeoutTask, 6*1000);
    }
    private void cancelLoginTimeout()
    {
    	handler.removeCallbacks(loginTimeoutTask);
    }
    private Runnable loginTimeoutTask = new Runnable()
	{
		@Override
		public void run()
		{
			onLoginTimeout();
		}
	};
    private void onLoginTimeout()
    {
    	// Restores the form after 6 seconds with no login notification: the loading box goes away,
    	// the button comes back, and a long timeout toast is shown.
    	SLog.e("LoginActivity", "Login local timeout");
    	hideLoading();
    	cancelLoginTimeout();
        loginButton.setEnabled(true);
        MFTopToast.showError(this, getResources().getString(R.string.prelogin_timeoutTip),Toast.LENGTH_LONG);
    }
	@Override
	public void onPause()
	{
		super.onPause();
	}
	@Override
	public void onResume()
	{
		super.onResume();
	    // Re-enabled on each return to the screen, for example from the picture-code or dynamic
	    // password screen.
	    loginButton.setEnabled(true);
	}
	@Override
    public void onDestroy()
	{
		super.onDestroy();
		hideLoading();
		// Removing the pending task keeps loginTimeoutTask from running against a destroyed
		// activity.
		cancelLoginTimeout();
    }
    private void showLoading()
    {
        // Each call creates a new box and overwrites the field. showDialog gets 0 here, unlike the
        // 5000 passed for the third-party box.
        loadingBox = new LoadingTipBox(this);
        loadingBox.setText(R.string.prelogin_loging);
    	loadingBox.showDialog(0);
    }

    private void hideLoading()
    {
    	SLog.i("LoginActivity", "hideLoading");
    	// The field is null after the first call, so a repeated call only logs.
    	if (loadingBox != null)
        {
            loadingBox.hideDialog();
            loadingBox = null;
        }
    	else
    	{
    		SLog.i("LoginActivity","hideLoading while no mLoadingtipBox");
    	}
    }
    
    private void showLoadingWithTimeout()
    {
    	timeoutLoadingBox = new LoadingTipBox(this);
        timeoutLoadingBox.setText(R.string.common_loading);
        // This listener goes with the 5000 ms passed to showDialog and clears the box through
        // hideTimeoutLoading.
        timeoutLoadingBox.setOnTimeoutListener(new LoadingTipBox.OnTimeoutListener()
		{
			@Override
			public void onTimeout()
			{
				hideTimeoutLoading();
			}
		});
		timeoutLoadingBox.showDialog(5*1000);
    }
    
    private void hideTimeoutLoading()
    {
    	if (timeoutLoadingBox != null)
        {
            timeoutLoadingBox.hideDialog();
            timeoutLoadingBox = null;
        }
    }
    
    private void registerNotifications()
    {
        // 添加通知回调
        NotificationCenter.INSTANCE.addCallbacks(NativeMapModelCallback.VerifyCodeReceivedCallback.class);
        NotificationCenter.INSTANCE.addCallbacks(NativeMapModelCallback.LoginNotificationCallback.class);

        NotificationCenter.INSTANCE.addObserver(this);
    }
    
	@Override
	public void finish()
	{
		// Every path through finish also closes the account loading box, including the
		// successful-login jump.
		hideLoading();
		super.finish();
	}

    /**
     * 每次将alpha减少51，降到0时标记动画结束
     */
    public void fadeOutStep()
    {
        // Trace from 51: 51 minus 51 is 0, which is allowed, so alpha becomes 0 and the flag
        // stays. The next call computes -51, clamps to 0 and sets animationFinished.
        if (alpha - 51 >= 0)
        {
            alpha -= 51;
        }
        else
        {
            alpha = 0;
            animationFinished = true;
        }
        // Sends an empty message to the main-thread handler after each step, from the background
        // loop's thread.
        handler.sendMessage(handler.obtainMessage());
    }

    public void fadeInStep()
    {
        // From 204, adding 51 gives 255, which is kept. Only the next call, at 306, clamps to 255
        // and clears animationFinished, which ends the enter loop.
        if (alpha + 51 <= 255)
        {
            alpha += 51;
        }
        else
        {
            alpha = 255;
            animationFinished = false;
        }
        handler.sendMessage(handler.obtainMessage());
    }
}
