/*
 * Takes the SMS code and a new password for the phone number passed in the intent, registers the
 * account through PreLoginModel, then logs in with the same phone and password and moves to the
 * next screen. The register result comes back through onRegisterEvent and the login result through
 * the login notification callbacks, which reach this activity only while it is added to
 * NotificationCenter. From submit until a result arrives, a loading box dims the window and a 60 s
 * Timer guard runs. isWaitingLogin tells whether that wait is for login or for register, and so
 * decides what a timeout does. A separate 60 s CountDownTimer keeps the resend button disabled,
 * and SmsReceiver fills in the code.
 */
package com.duowan.makefriends.prelogin;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.LoadingTipBox;
import com.duowan.makefriends.common.MFTitle;
import com.duowan.makefriends.common.MFToast;
import com.duowan.makefriends.common.MFTopToast;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.util.StringUtils;
import com.duowan.makefriends.prelogin.components.MFEditText;
import com.duowan.makefriends.prelogin.preloginprocessmodel.ProcessUtils;
import com.duowan.makefriends.statistics.XunHunStatistics;
import com.duowan.makefriends.util.Navigator;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.Timer;
import java.util.TimerTask;

import nativemap.java.Types;
import nativemap.java.callback.NativeMapModelCallback;

/**
 * 接收短信验证码，设置密码
 * 
 */
public class SetPasswordActivity extends MakeFriendsActivity implements PreLoginCallback.IRegisterCallback,
		SmsReceiver.OnSmsReceiverListener, NativeMapModelCallback.LoginNotificationCallback {
	private final String logTag ="SetPasswordActivity";
	private final Types.RegisterFinishedEventData registerFinishedData =
            new Types.RegisterFinishedEventData();
	private LoadingTipBox loadingTipBox = null;

	private Button getIdentifyButton;
	private Button nextButton;
	private TextView smsOkText;
	private MFEditText passwordInput;
	private MFEditText identifyInput;
	private CountDownTimer countDownTimer;

	private String phone;
	private String notice;

	/**
	 * Next is enabled only while the code is exactly 6 characters and the password is 8 to 20
	 * characters long.
	 */
	final private  int identifyCodeLength = 6;
	final  private int minPasswordLength = 8;
	final  private int maxPasswordLength = 20;
	/**
	 * Tick period of the resend countdown, so the button label changes once per second.
	 */
	final private int resendIntervalMillis = 1000;

	/**
	 * Set once login is requested after a successful register. It picks the timeout branch and
	 * tells onResume to add the observer back.
	 */
	private boolean isWaitingLogin = false;

	private Timer timer;
	private TimerTask timerTask;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SmsReceiver.addListener(this);
        setContentView(R.layout.prelogin_setpwd_activity);
        MFTitle mfTitle = (MFTitle)findViewById(R.id.mf_title);
        nextButton = (Button)findViewById(R.id.btn_nextStep);
        passwordInput = (MFEditText) findViewById(R.id.passwordinput);
        smsOkText = (TextView)findViewById(R.id.tv_smsOk);
        getIdentifyButton = (Button)findViewById(R.id.btn_getIdentify);
        identifyInput = (MFEditText)findViewById(R.id.identyinput);

        // Defaults to 0 when absent. It is stored as the current registration step and shown in
        // the title as "(step/total)".
        int step = getIntent().getIntExtra("step", 0);

        phone = getIntent().getStringExtra("phone");
        notice = getIntent().getStringExtra("notice");
        // notice is a format string with a %s for the phone number. It is only shown when present,
        // and 500 ms later on the activity handler.
        if (!StringUtils.isEmpty(notice)){
        	getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					showPhoneInNotice();
					showSmsSentToast();
				}
			}, 500);

        }
        getModel(PreLoginModel.class).setCellphoneRegCurrentStep(step);
        mfTitle.setTitleTextWithColor(String.format("%s（%d/%d）", getResources().getString(R.string.prelogin_set_pwd),step,
				getModel(PreLoginModel.class).getCellphoneRegTotalStep() ) , R.color.white);

        mfTitle.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        nextButton.setEnabled(false);
        nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				submitRegister(view);
			}
		});

        // The resend button starts out disabled and counting down as soon as the screen opens.
        startResendCountdown();

        getIdentifyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				XunHunStatistics.reportCustom("function_id", "code_send", "page", "2");
				StatisticsLogic.getInstance().reportEvent("v2.2 _RetrySMS_Register");
				// Disabled before the request is sent. A failed request calls resetIdentifyButton,
				// which cancels this countdown and enables the button again.
				getIdentifyButton.setEnabled(false);
				startResendCountdown();
				requestSmsCode(phone);
			}
		});

		identifyInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each watcher sees only its own field's text, so it must also read the other
				// input's length. Both watchers apply the same rule.
				nextButton.setEnabled(s.length() == identifyCodeLength && passwordInput.length() >= minPasswordLength &&
						passwordInput.length() <= maxPasswordLength );
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
        // On Enter key-down, hides the keyboard and submits only under the same rule that enables
        // Next. Enter is consumed even when nothing is submitted.
        identifyInput.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int i, KeyEvent keyEvent) {
				if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
					if (i == KeyEvent.KEYCODE_ENTER) {
						InputMethodManager imm = (InputMethodManager) view.getContext()
								.getSystemService(INPUT_METHOD_SERVICE);
						if (imm.isActive()) {
							imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
						}

						if (identifyInput.length() == identifyCodeLength && passwordInput.length() >= minPasswordLength &&
								passwordInput.length() <= maxPasswordLength ) {

							submitRegister(view);
						}

						return true;
					}
				}
				return false;
			}
		});

        passwordInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
					nextButton.setEnabled(s.length() >= minPasswordLength && s.length() <= maxPasswordLength &&
							identifyInput.length() == identifyCodeLength);
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});


        disableSpaceInput(passwordInput);
        disableSpaceInput(identifyInput);
    }
	
	/**
	 * setFilters replaces any filters the view already had. Only an inserted chunk that equals
	 * exactly one space is dropped; a paste such as "a b" passes unchanged, and returning null
	 * keeps the input as typed.
	 */
	private void disableSpaceInput(EditText et) {
		InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {	
				return source.equals(" ") ? "" : null;
			}
		};
		et.setFilters(new InputFilter[] {filter});
	}
    
    /**
     * The minimum length is checked on the trimmed password, while the button was enabled by the
     * raw length. A password padded with spaces can therefore enable Next and still get the
     * minimum-length toast here.
     */
    private void submitRegister(View view) {
    	XunHunStatistics.reportCustom(new String[]{"function_id", "click_next"});
    	InputMethodManager imm = 
    			(InputMethodManager) view.getContext().
    			getSystemService(INPUT_METHOD_SERVICE);
    	if(imm.isActive()){
    		imm.hideSoftInputFromWindow(view.getApplicationWindowToken() , 0);
    	}
        String password = passwordInput.getText().toString().trim();
        String identifyCode = identifyInput.getText().toString().trim();
        if (password.trim().length() < minPasswordLength){
			MFToast.showOkToastRes(this, R.string.prelogin_password_limit_min);
		}else {
			// The loading box and the 60 s guard start before the request, so a register result
			// that never arrives ends in onLocalTimeout.
			showLoadingBox();
			startLocalTimeout();
			if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(password)
					&& !StringUtils.isEmpty(identifyCode)) {
				registerAccount(phone, password, identifyCode);
			}
		}
    }
    
    /**
     * Back finishes the activity. Every key returns false and skips the superclass handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        if (KeyEvent.KEYCODE_BACK == keyCode) {                  
            finish(); 
        }
        return false;
    }
    private void startResendCountdown(){
    	// Runs for 60000 ms. The label shows l/1000 truncated, so 59999 ms displays as 59.
    	countDownTimer = new CountDownTimer(60 * 1000, resendIntervalMillis) {
            @Override
            public void onTick(long l) {
                getIdentifyButton.setText(String.format(getResources()
                        .getString(R.string.prelogin_resend), l/1000));
            }
            @Override
            public void onFinish() {
                resetIdentifyButton();
            }
        };
        countDownTimer.start();
        getIdentifyButton.setEnabled(false);	
    }

    private void registerAccount(String phone, String password, String identifyCode) {
    	// The observer is added right after the register request, so login notifications can reach
    	// this activity.
    	getModel(PreLoginModel.class).registerByPhone(phone, identifyCode, password);
    	addNotificationObserver();
    }

	@Override
	public void onRegisterEvent(boolean success, int resCode, String resDesc) {
		SLog.info(logTag, "onRegisterEvent " + success);
		// On success the loading box and timeout are kept running through the login step. On
		// failure both are cleared and the server's description is shown.
		if(success) {
			XunHunStatistics.reportCustom(new String[]{"function_id", "sign_up_success"});
			StatisticsLogic.getInstance().reportEvent("v2.2_Register_Start");
			getModel(PreLoginModel.class).setNeedPerfectInfoAccount(phone);
			loginAfterRegister();
		}else{
			XunHunStatistics.reportCustom("function_id", "register_error", "failed_message", "验证码错误");
			cancelLocalTimeout();
			hideLoadingBox();
			MFTopToast.showError(this, resDesc, Toast.LENGTH_SHORT);
		}
	}

	private void requestSmsCode(String moblie) {
		// On failure, resetIdentifyButton cancels the countdown so the user can ask for a new code
		// right away.
		boolean result = getModel(PreLoginModel.class).getReqSmsCode(moblie);
		if(result){
			showSmsSentToast();
		}else{
			MFTopToast.showError(AppContext.INSTANCE.getContext(), "验证码发送失败", Toast.LENGTH_SHORT);
			resetIdentifyButton();
		}
	}

	/**
	 * Also called from onDestroy, where it stops a running countdown.
	 */
	private void resetIdentifyButton() {
		getIdentifyButton.setText(R.string.prelogin_get_identify);
		if(countDownTimer!=null){
			countDownTimer.cancel();
			countDownTimer = null;
		}
		getIdentifyButton.setEnabled(true);
	}

	private void loginAfterRegister() {
		// The observer is added before login is requested, so a fast result is not missed.
		addNotificationObserver();
		getModel(PreLoginModel.class).login(phone,passwordInput.getText().toString().trim());
		isWaitingLogin = true; //wait for login callback
	}
	
	private void addNotificationObserver(){
 		NotificationCenter.INSTANCE.addObserver(this);
	}

	@Override
	public void onLoginSucceccedNotification() {
		SLog.info(logTag, "Login Success!");
		StatisticsLogic.getInstance().reportEvent("v2.2_RegisterSucces_Register");
		// Only the timeout is cancelled here. The loading box stays up until navigation, which
		// runs 500 ms later.
		cancelLocalTimeout();
		getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				navigateAfterLogin();
			}
		}, 500);
		NotificationCenter.INSTANCE.removeObserver(this);
	}

	@Override
	public void onLoginFailedNotification(Types.LoginResultData data) {
		SLog.e(logTag, "Login failed!resCode=" + data.loginResult.getValue() + " desc="
				+ data.strResult);
		cancelLocalTimeout();
		hideLoadingBox();
		// login , with error param
		openLoginWithError(data);
		NotificationCenter.INSTANCE.removeObserver(this);
	}

	private void openLoginWithError(Types.LoginResultData data) {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("errcode", data.loginResult.getValue());
		intent.putExtra("errDes", data.strResult);
		startActivity(intent);
		finish();
	}
	
	private void showPhoneInNotice()
	{
		// The text before the phone number and after it gets the hint colour, and the number
		// itself gets dark red. For example, with the number at 10..21 in a 30-character string,
		// the spans cover 0..10, 10..21 and 21..30.
		String value = String.format(notice, phone);
		int spanStart = value.indexOf(phone);
		int spanEnd = spanStart + phone.length();
		SpannableStringBuilder builder = new SpannableStringBuilder(value);
		builder.setSpan(new ForegroundColorSpan(
				getResources().getColor(R.color.common_edit_hint_color)), 0,
				spanStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		builder.setSpan(
				new ForegroundColorSpan(getResources().getColor(R.color.dark_red)),
				spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		builder.setSpan(new ForegroundColorSpan(
				getResources().getColor(R.color.common_edit_hint_color)), spanEnd,
				value.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		smsOkText.setText(builder);
	}

	private void showSmsSentToast() {
		MFTopToast.showSuccess(this, getResources().getString(R.string.prelogin_sms_issue_ok),
				Toast.LENGTH_SHORT);
	}
	
	private void showLoadingBox() {
		// The loading box is created at most once. A second call while it is showing changes
		// nothing, and the window dims to 0.2 alpha until hideLoadingBox restores 1.0.
		if (loadingTipBox == null) {
			loadingTipBox = new LoadingTipBox(this);
			loadingTipBox.setText(R.string.prelogin_registering);
			loadingTipBox.showDialog(0);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ProcessUtils.setWindowAlpha(SetPasswordActivity.this, 0.2f);
				}
			});
		}
	}

	private void hideLoadingBox(){
		if (loadingTipBox != null) {
			loadingTipBox.dismiss();
			loadingTipBox = null;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ProcessUtils.setWindowAlpha(SetPasswordActivity.this, 1.0f);
				}
			});
		}
	}

	/**
	 * Arms a one-shot 60 s guard. The task runs on the Timer's own thread and hands
	 * onLocalTimeout() to the UI thread for its toasts and dialog calls.
	 */
	private void startLocalTimeout() {
		// Cancelling first leaves both fields null, so a fresh task and Timer are always built. A
		// cancelled Timer cannot schedule again.
		cancelLocalTimeout();
		if (timerTask == null) {
			timerTask = new TimerTask() {
				@Override
				public void run() {
					final TimerTask task = this;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// If the guard was cancelled or re-armed after this task fired,
							// timerTask no longer equals this task and the late run does nothing.
							if (timerTask == task) {
								onLocalTimeout();
							}
						}
					});
				}
			};
		}
		if (timer == null) {
			timer = new Timer();
		}
		if (timerTask != null) {
			timer.schedule(timerTask, 60 * 1000);
		}
	}
	
	private void cancelLocalTimeout() {
		if(timer!=null){
			// Timer.cancel drops pending tasks and ends the timer's background thread.
			timer.cancel();
			timer = null;
		}
		
		if(timerTask!=null){
			timerTask.cancel();
			timerTask = null;
		}
	}

	private void onLocalTimeout() {
		SLog.e(logTag, "Local timer timeout");
		hideLoadingBox();
		cancelLocalTimeout();
		// During a login wait, a timeout builds a failed login result and goes to the login screen
		// like a real failure. During a register wait, it only shows a toast and leaves the user
		// on this screen.
		if (isWaitingLogin) {
			Types.LoginResultData data = new Types.LoginResultData();
			data.strResult = "登录超时，请检查网络后重试";
			data.loginResult = Types.TLoginResult.ELoginResultFailed;
			openLoginWithError(data);
			isWaitingLogin = false;
		} else {
			MFTopToast.showError(this, getResources().getString(R.string.prelogin_register_timeout),
					Toast.LENGTH_SHORT);
		}
	}

	private void navigateAfterLogin() {
		if(! getModel(PreLoginModel.class).isNeedPerfectInfoAccount()){
			Navigator.INSTANCE.toMainActivity(this);
		}else{
			// A new account that still needs profile info moves one registration step forward
			// before opening the profile screen.
			PreLoginModel.setCellphoneRegCurrentStep(PreLoginModel.getCellphoneRegCurrentStep()+1);
			Navigator.INSTANCE.toPerfectInfoActivity(this, false);
		}
		finish();
	}

	@Override
	public void onReceive(String smsInfo) {

		if (!StringUtils.isEmpty(smsInfo) && null != identifyInput){
			// Setting the text fires the code watcher, which rechecks whether Next is enabled.
			identifyInput.setText(smsInfo);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// While paused, no login notifications are delivered here. onResume adds the observer back
		// only for a pending login.
		NotificationCenter.INSTANCE.removeObserver(this);
	}
	
	@Override
    public void onResume() {
        super.onResume();
        // Coming back to the screen drops any loading box and pending timeout, unless a login is
        // still awaited, in which case the observer is added back. It also refills the
        // code from the last SMS that SmsReceiver caught.
        if (isWaitingLogin) {
            addNotificationObserver();
        } else {
            hideLoadingBox();
            cancelLocalTimeout();
        }
		// SmsReceiver.smsCode is a static field, so it holds the last code caught even while this
		// screen was away.
		String smsInfo = SmsReceiver.smsCode;
        if (!StringUtils.isEmpty(smsInfo)){
			identifyInput.setText(smsInfo);
		}
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the countdown, dismisses the box, ends the Timer thread and detaches from
		// SmsReceiver and NotificationCenter.
		resetIdentifyButton();
		hideLoadingBox();
		cancelLocalTimeout();
		SmsReceiver.unregister();
		SmsReceiver.removeListener();
		NotificationCenter.INSTANCE.removeObserver(this);
	}
}
