/*
 * First step of phone-number registration: the user enters an 11-digit number, and the screen asks
 * the model whether it is registered, then requests an SMS code, then opens SetPasswordActivity.
 * Results arrive through the two callback methods, which continue or stop the chain. While a
 * request is pending, a loading box dims the window and a 60-second Timer runs. Whichever comes
 * first, a callback or the timeout, hides the box, cancels the timer and re-enables the button,
 * and onResume and onDestroy reset this state too.
 */
package com.duowan.makefriends.prelogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.LoadingTipBox;
import com.duowan.makefriends.common.MFTitle;
import com.duowan.makefriends.common.MFTopToast;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.util.StringUtils;
import com.duowan.makefriends.prelogin.components.MFEditText;
import com.duowan.makefriends.prelogin.preloginprocessmodel.ProcessUtils;
import com.duowan.makefriends.statistics.XunHunStatistics;
import com.duowan.makefriends.util.Navigator;
import com.duowan.xunhuan.R;

import java.util.Timer;
import java.util.TimerTask;

public class CellPhoneRegActivity extends MakeFriendsActivity
		implements PreLoginCallback.ICheckRegisterCallback,
				PreLoginCallback.ISmsCodeDownCallback {
	private Button nextButton;
	private final String logTag = "CellPhoneRegActivity";
	/**
	 * Timer and its one pending task; both are dropped on cancel because a cancelled Timer cannot
	 * schedule again.
	 */
	private Timer countdownTimer;
	private TimerTask countdownTask;
	// 手机注册第一步
	private final int initialStep = 1;
	// 手机号码长度
	private final int phoneLength = 11;
	private MFEditText phoneInput;
	private String phoneNumber;
	/**
	 * Set when the SMS request succeeds, so the next password screen shows a notice;
	 * gotoSetPassword clears it.
	 */
	private boolean smsSentSuccess = false;
	private LoadingTipBox loadingTipBox = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prelogin_cellphone_reg_activity);
		initMsgCheckText();

		MFTitle title = (MFTitle) findViewById(R.id.mf_title);

		// 获取"下一步"按钮
		nextButton = (Button) findViewById(R.id.btn_nextStep);

		phoneInput = (MFEditText) findViewById(R.id.phonenuminput);

		TextView tvProtocol = (TextView) findViewById(R.id.tv_protocol);
		PreLoginModel model = getModel(PreLoginModel.class);
		// The step starts at 1 here, so the first request runs the registered-number check; the
		// title shows it as 1 of the model's total steps.
		model.setCellphoneRegCurrentStep(initialStep);
		title.setTitleTextWithColor(String.format("%s（%d/%d）", getResources().getString(R.string.prelogin_enter_phone_num), initialStep, getModel(PreLoginModel.class).getCellphoneRegTotalStep()),
				R.color.white);
		title.setLeftIcon(R.drawable.common_back_white_arrow,new View.OnClickListener(){
			@Override
			public void onClick(View view){
				CellPhoneRegActivity.this.finish();
			}
		});

		nextButton.setEnabled(false);
		
		tvProtocol.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator.INSTANCE.navigateWeb(CellPhoneRegActivity.this,
						"https://terms.example/license.html", R.string.prelogin_protocol);
			}
		});

		/*
		 * 只有手机号成功输入时才可用
		 */
		phoneInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Length is counted on the raw text, so the button enables at exactly 11
				// characters, whitespace included.
				nextButton.setEnabled(phoneLength == s.length());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// 禁掉回车键输入
		phoneInput.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The Enter press is consumed, so no line break reaches the field; it hides the
				// keyboard and requests a code only when 11 characters are present.
				if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
					InputMethodManager imm = (InputMethodManager) ((View) v).getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive())
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					if (!phoneInput.getText().toString().isEmpty() && phoneInput.length() == 11) {
						requestSmsCode(v);
					}
					return true;
				}
				return false;
			}
		});

		// 按钮点击事件
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SmsReceiver.register();
				StatisticsLogic.getInstance().reportEvent("v2.2_GetSMS_Register");
				requestSmsCode(v);
			}
		});

	}

	private void requestSmsCode(View v) {
		// Clicks stay blocked until a callback, the timeout, onResume or a wrong-number error
		// makes the button clickable again.
		nextButton.setClickable(false);
		InputMethodManager imm = (InputMethodManager) ((View) v).getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive())
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

		// 输入的手机号与上一次输入的手机号不同时，复位步骤为1
		if (phoneNumber != null
				&& !StringUtils.isEqual(phoneNumber, phoneInput.getText().toString().trim())) {
			// Example: 13800000000 was submitted before and 13900000000 is entered now, so the
			// step goes back to 1 and the new number is checked; the same number keeps whatever
			// step the model holds.
			PreLoginModel model = getModel(PreLoginModel.class);
			model.setCellphoneRegCurrentStep(1);
		}

		PreLoginModel model = getModel(PreLoginModel.class);
		// Only step 1 shows loading, starts the timeout and checks the number; any other step goes
		// straight to the password screen as step 2.
		if (model.getCellphoneRegCurrentStep() == 1) {
			showLoading();

			// 启动等待计时器
			startCountdown();

			// 检查是否已经注册
			checkPhoneRegistered();
		} else {
			// 直接跳转到设置用户密码页面
			gotoSetPassword(1);
		}
	}

	/*
	 * 设置短信提示文本的颜色
	 */
	private void initMsgCheckText() {
		TextView tvMsgCheck = (TextView) findViewById(R.id.tv_msgcheck);
		String tvStr1 = getResources().getString(R.string.prelogin_cellphone_reg_msgcheck);
		String tvStr2 = getResources().getString(R.string.prelogin_cellphone_reg_sub_msgcheck);
		SpannableStringBuilder style = new SpannableStringBuilder(tvStr1);
		// The sub-string must occur inside the full text: text before it gets the hint color, the
		// sub-string dark red, and anything after keeps the default color.
		int startIdx = tvStr1.indexOf(tvStr2);
		int endIdx = startIdx + tvStr2.length();
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_edit_hint_color)), 0, startIdx,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_red)), startIdx, endIdx,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		tvMsgCheck.setText(style);
	}

	private void checkPhoneRegistered() {
		// 检查手机号是否注册
		phoneNumber = phoneInput.getText().toString().trim();

		// The trimmed number is stored first, so later comparisons and the SMS request use exactly
		// what was checked.
		if (phoneNumber != null && phoneLength == phoneNumber.length()) {
            XunHunStatistics.reportCustom("function_id", "code_send", "page", "1");
			getModel(PreLoginModel.class).checkMobileRegister(phoneNumber);
		} else {
			nextButton.setClickable(true);
			// wrong cellphone num
			MFTopToast.showError(this,
					getResources().getString(R.string.prelogin_wrong_cellphone_num),
					0);
		}
	}

	/**
	 * 手机号注册检查结果回调
	 */
	@Override
	public void onCheckRegisterEvent(boolean success, int err, String msg) {
		nextButton.setClickable(true);
		// On success the loading box and timer stay up, since the SMS request is still pending;
		// its callback ends them.
		if (success) {
			// 请求发送短信验证码
			getModel(PreLoginModel.class).getReqSmsCode(phoneNumber);
		} else {
			XunHunStatistics.reportCustom("function_id","register_error","failed_message",
					"该号码已被注册");
			hideLoading();
			cancelCountdown();
			MFTopToast.showError(this, msg, 0);
		}
	}

	/**
	 * 短信验证码请求回调
	 */
	@Override
	public void onSmsCodeDown(boolean success, int err, String msg, boolean bCallNotify) {
		// Timer and loading box end on either outcome before the result is shown or acted on.
		cancelCountdown();

		hideLoading();

        if (!success) {
            XunHunStatistics.reportCustom("function_id","register_error","failed_message",
                    msg);
            MFTopToast.showError(this, msg, 0);
        } else {
            smsSentSuccess = true;
            gotoSetPassword(1);
        }
	}

	private void gotoSetPassword(int previousStep) {
		// 跳转到设置密码页面，并且将输入的手机号传递给设置密码页面
		Intent intent = new Intent(this, SetPasswordActivity.class);
		// The page receives the following step number, so passing 1 opens it as step 2, along with
		// the trimmed number.
		intent.putExtra("step", previousStep + 1);
		intent.putExtra("phone", phoneInput.getText().toString().trim());

		if (smsSentSuccess) {
			intent.putExtra("notice",
					getResources().getString(R.string.prelogin_sms_issue_success));
			smsSentSuccess = false;
		}
		startActivity(intent);
	}

	private void showLoading() {
		// Only one box is shown at a time; repeat calls while one is up do nothing, and
		// hideLoading restores full opacity.
		if (loadingTipBox == null) {
			loadingTipBox = new LoadingTipBox(this);
			loadingTipBox.setTipText(R.string.prelogin_gettint_verify);
			loadingTipBox.show(0);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ProcessUtils.setWindowAlpha(CellPhoneRegActivity.this, 0.2f);
				}
			});
		}
	}

	private void hideLoading() {
		if (loadingTipBox != null) {
			loadingTipBox.dismiss();
			loadingTipBox = null;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ProcessUtils.setWindowAlpha(CellPhoneRegActivity.this, 1f);
				}
			});
		}
	}

	private void startCountdown() {
		// Cancelling first leaves both fields null, so each call makes a new task and Timer and
		// only one timeout is pending.
		cancelCountdown();
		if (countdownTask == null) {
			countdownTask = new TimerTask() {
				@Override
				public void run() {
					// The TimerTask runs on the Timer's own thread, so the timeout is handed to
					// the UI thread, where views and the toast can be touched.
					final TimerTask task = this;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A timeout already queued for the UI thread is dropped if its task
							// was cancelled or replaced meanwhile.
							if (countdownTask == task) {
								onCountdownTimeout();
							}
						}
					});
				}
			};
		}

		if (countdownTimer == null) {
			countdownTimer = new Timer();
		}
		if (countdownTask != null) {
			countdownTimer.schedule(countdownTask, 60000);
		}

	}

	private void cancelCountdown() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}

		if (countdownTask != null) {
			countdownTask.cancel();
			countdownTask = null;
		}
	}

	private void onCountdownTimeout() {
		SLog.error(logTag, "Local timer timeout");
		hideLoading();
		cancelCountdown();
		nextButton.setClickable(true);
		MFTopToast.showError(this,
				getResources().getString(R.string.prelogin_get_verify_timeout),
				0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back to this screen clears any pending request state and re-enables the button.
		hideLoading();
		cancelCountdown();
		nextButton.setClickable(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		hideLoading();
		cancelCountdown();
		// Unregisters the SMS receiver that the button click registers.
		SmsReceiver.unregister();
	}
}
