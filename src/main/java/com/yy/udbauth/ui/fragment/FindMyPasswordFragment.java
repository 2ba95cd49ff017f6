/*
 * Runs the four-page "find my password" flow inside a ViewFlipper: enter the username (page 0),
 * enter a mobile number if needed (page 1), enter the SMS code (page 2), then set a new password
 * (page 3). Each button click checks its input, sends an AuthRequest tagged with a fresh timestamp
 * context and shows a progress dialog. The matching AuthEvent callback accepts only a response
 * whose context equals the one in flight, then moves the flipper forward. A successful password
 * change reports its result through AuthCallbackProxy and closes the auth activity. Leaving by any
 * other route reports a cancel from onDestroy.
 */
package com.yy.udbauth.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.yy.android.udbauth_ui.R;
import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.AuthRequest;
import com.yy.udbauth.AuthSDK;
import com.yy.udbauth.ui.AuthCallbackProxy;
import com.yy.udbauth.ui.AuthUI;
import com.yy.udbauth.ui.tools.AndroidHelper;
import com.yy.udbauth.ui.tools.CountdownHelper;
import com.yy.udbauth.ui.tools.FragmentHelper;
import com.yy.udbauth.ui.tools.OpreateType;
import com.yy.udbauth.ui.widget.UdbButton;
import com.yy.udbauth.ui.widget.UdbDialog;
import com.yy.udbauth.ui.widget.UdbEditText;

public class FindMyPasswordFragment extends UdbAuthBaseFragment {

	/**
	 * Static, so every instance shares it and the SMS resend window outlives a recreated fragment;
	 * 0 means no window is running, and a failed send resets it to 0.
	 */
	public static long lastSmsSendTime = 0;
	/**
	 * 60 * 1000 = 60000 ms, the length of the resend countdown on the SMS button.
	 */
	private static int smsCountdownMillis = 60 * 1000;

	View rootView;
	ViewFlipper flipper;// 页面管理
	UdbEditText usernameEdit;
	UdbEditText mobileEdit;
	UdbEditText smsCodeEdit;
	UdbEditText passwordEdit;
	CheckBox showPasswordCheck;
	UdbButton getSmsCodeButton;
	Button step2Button;// 下一步
	Button step3Button;// 下一步
	Button step4Button;// 下一步
	Button submitButton;

	// 输入数据
	String username;
	String mobile;
	String smsCode;
	String newPassword;
	// 检测上下文
	String quickModPwdContext = null;

	/**
	 * Each context holds the timestamp string of the request still in flight; a callback with any
	 * other context is ignored, and cancelling the progress dialog sets the context to null so a
	 * late reply is dropped.
	 */
	String checkModPwdContext;
	String sendSmsContext;
	String verifySmsContext;

	// 回调是否已经送达
	boolean callbackDelivered = false;

	// 修改密码的界面隐藏或者显示
	CompoundButton.OnCheckedChangeListener showPasswordListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Switching input type between visible and masked; the selection is put back at the
			// end of the text each time so the cursor stays after the last character.
			if (isChecked) {
				passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				passwordEdit.setSelection(passwordEdit.getText().length());
			} else {
				passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
				passwordEdit.setSelection(passwordEdit.getText().length());
			}
		}
	};

	@Override
	public void onDestroy() {
		// Reports a cancel only when no result was delivered, this is the last fragment in the
		// auth activity, and the current operation is still FIND_MY_PWD, so a finished or replaced
		// flow is not cancelled twice.
		if (!callbackDelivered && isLastFragment()
				&& AuthCallbackProxy.getOpreateType() == OpreateType.FIND_MY_PWD) {
			AuthCallbackProxy.notifyCancel(OpreateType.FIND_MY_PWD);
		}
		super.onDestroy();
	}

	// 初始化界面
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Takes the layout id from AuthUI's layout config, so the layout can be swapped, but the
		// view ids looked up below must exist in it.
		rootView = inflater.inflate(AuthUI.getInstance().getLayoutConfig().ua_fragment_find_my_password,
				container, false);

		flipper = (ViewFlipper) rootView.findViewById(R.id.ua_find_my_password_viewflipper);
		usernameEdit = (UdbEditText) rootView.findViewById(R.id.ua_find_my_password_et_user);
		mobileEdit = (UdbEditText) rootView.findViewById(R.id.ua_find_my_password_et_mobile);
		smsCodeEdit = (UdbEditText) rootView.findViewById(R.id.ua_find_my_password_et_smscode);
		passwordEdit = (UdbEditText) rootView.findViewById(R.id.ua_find_my_password_et_password);
		showPasswordCheck = (CheckBox) rootView.findViewById(R.id.ua_find_my_password_cb_show_password);
		getSmsCodeButton = (UdbButton) rootView.findViewById(R.id.ua_find_my_password_btn_get_sms_code);
		step2Button = (Button) rootView.findViewById(R.id.ua_find_my_password_btn_goto_step2);
		step3Button = (Button) rootView.findViewById(R.id.ua_find_my_password_btn_goto_step3);
		step4Button = (Button) rootView.findViewById(R.id.ua_find_my_password_btn_goto_step4);
		submitButton = (Button) rootView.findViewById(R.id.ua_find_my_password_btn_submit);

		setTitleBarText(R.string.ua_title_find_my_password);
		// Gives the button the window that starts at the shared last send time and ends 60000 ms
		// later, so a send made by an earlier instance 20 s ago still blocks the button; with
		// lastSmsSendTime 0 that window lies in the past.
		getSmsCodeButton.startCountdown(lastSmsSendTime, lastSmsSendTime
				+ smsCountdownMillis,
				getString(R.string.ua_find_my_password_btn_get_sms_code),
				getString(R.string.ua_find_my_password_btn_get_sms_code_disable));
		usernameEdit.setClearButtonId(R.id.ua_find_my_password_btn_clear_user);
		mobileEdit.setClearButtonId(R.id.ua_find_my_password_btn_clear_mobile);
		smsCodeEdit.setClearButtonId(R.id.ua_find_my_password_btn_clear_sms_code);
		passwordEdit.setClearButtonId(R.id.ua_find_my_password_btn_clear_password);
		showPasswordCheck.setOnCheckedChangeListener(showPasswordListener);
		showPasswordCheck.setChecked(false);
		// 按钮事件监听
		step2Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCheckUserClick(v);
			}
		});
		step3Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onVerifyMobileClick(v);
			}
		});
		step4Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onVerifySmsClick(v);
			}
		});
		getSmsCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSendSmsClick(v);
			}
		});
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSubmitPasswordClick(v);
			}
		});

		styleButtons();

		return rootView;
	}

	// 这部分对图片文字公共的部分进行配置
	private void styleButtons() {

		applyPrimaryStyle(getSmsCodeButton);
		applyPrimaryStyle(step2Button);
		applyPrimaryStyle(step3Button);
		applyPrimaryStyle(step4Button);
		applyPrimaryStyle(submitButton);
	}

	/**
	 * From page 1 onward, back asks for confirmation and consumes the event (returns true); only
	 * the positive button calls goBack. On page 0 or with no activity, the base class decides.
	 */
	@Override
	public boolean onBackPressed() {
		// 已进入后续步骤时，先确认是否放弃操作
		if (getActivity() != null && flipper.getDisplayedChild() > 0) {
			String msg = String.format(getString(R.string.ua_abort_opreation),
					getString(R.string.ua_title_find_my_password));

			UdbDialog.Builder builder = new UdbDialog.Builder(getActivity());
			builder.setTitle(R.string.ua_a_tip);
			builder.setMessage(msg);
			builder.setCancelable(true);
			builder.setNegativeButton(R.string.ua_dialog_cancel, null);
			builder.setPositiveButton(R.string.ua_dialog_ok, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					goBack();
				}
			});

			builder.create().show();

			return true;
		} else {
			return super.onBackPressed();
		}
	}

	// 这下面是五个函数,分别是用户点击的响应事件
	public void onCheckUserClick(View v) {
		// The username is trimmed and must not be empty; its value is kept in the field because
		// every later request in this flow sends it.
		username = usernameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(username)) {
			usernameEdit.requestFocus();
			showHint(R.string.ua_empty_username);
		} else {
			checkModPwdContext = Long.toString(System.currentTimeMillis());
			if (sendRequest(new AuthRequest.CheckModPwdReq(
					username, checkModPwdContext))) {
				showProgressDialog(R.string.ua_checking_user,
						new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								checkModPwdContext = null;
							}
						});
			}
		}
	}

	public void onVerifyMobileClick(View v) {
		mobile = mobileEdit.getText().toString().trim();
		if (TextUtils.isEmpty(mobile)) {
			mobileEdit.requestFocus();
			showHint(R.string.ua_empty_mobile);
		} else if (!AndroidHelper.isForeignPhoneNumber(mobile)) {
			mobileEdit.requestFocus();
			showHint(R.string.ua_invalid_mobile);
		} else {
			// onSendSmsClick reads the mobile field just set above; its return value is not used
			// here.
			onSendSmsClick(getSmsCodeButton);
		}
	}

	public void onVerifySmsClick(View v) {
		smsCode = smsCodeEdit.getText().toString().trim();
		if (TextUtils.isEmpty(smsCode)) {
			smsCodeEdit.requestFocus();
			showHint(R.string.ua_empty_sms_code);
		} else {
			verifySmsContext = Long.toString(System.currentTimeMillis());
			if (sendRequest(new AuthRequest.VerifySmsCodeReq(
					username, smsCode, verifySmsContext))) {
				showProgressDialog(R.string.ua_requesting,
						new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								verifySmsContext = null;
							}
						});
			}
		}
	}

	public boolean onSendSmsClick(View v) {

		// Sends username and mobile. Only when sendRequest accepts the request does it record the
		// send time, start the 60 s countdown and show the progress dialog; onSendSmsEvent then
		// moves to page 2 or clears the countdown on failure. The return value is always true.
		sendSmsContext = Long.toString(System.currentTimeMillis());
		if (sendRequest(new AuthRequest.SendSmsReq(
				username, mobile, 0, null, sendSmsContext))) {
			lastSmsSendTime = System.currentTimeMillis();
			step2Button.setEnabled(true);
			getSmsCodeButton.setEnabled(false);
			getSmsCodeButton.startCountdown(lastSmsSendTime,
					lastSmsSendTime + smsCountdownMillis,
					getString(R.string.ua_find_my_password_btn_get_sms_code),
					getString(R.string.ua_find_my_password_btn_get_sms_code_disable));

			showProgressDialog(R.string.ua_requesting_sms_code,
					new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							sendSmsContext = null;
						}
					});
		}

		return true;
	}

	public void onSubmitPasswordClick(View v) {
		// The password is not trimmed, so spaces stay and hit the blank check. The order of the
		// checks decides the message: "12345678" is all digits and shorter than 9, so it is
		// rejected; "123456789" passes and fits 8–20; "abc defgh" hits the blank rule; "abcdefg"
		// (7) hits the 8–20 rule.
		newPassword = passwordEdit.getText().toString();
		if (TextUtils.isEmpty(newPassword)) {
			passwordEdit.requestFocus();
			showToast(R.string.ua_empty_password);
		} else if (TextUtils.isDigitsOnly(newPassword)
				&& newPassword.length() < 9) {
			passwordEdit.requestFocus();
			showToast(R.string.ua_invalid_password_with_9_number);
		} else if (newPassword.contains(" ")){
			passwordEdit.requestFocus();
			showToast(R.string.ua_invalid_password_within_blank);
		} else if (newPassword.length() < 8 || newPassword.length() > 20) {
			passwordEdit.requestFocus();
			showToast(R.string.ua_invalid_password_out_8_20);

		} else {
			// Only the SHA-1 hash from AuthSDK is sent, never the plain password.
			String hashedPwd = AuthSDK.hashSha1(newPassword);
			quickModPwdContext = Long.toString(System.currentTimeMillis());
			if (sendRequest(new AuthRequest.QuickModPwdReq(
					username, hashedPwd, quickModPwdContext))) {
				showProgressDialog(R.string.ua_requesting,
						new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								quickModPwdContext = null;
							}
						});
			}
		}
	}

	// 这下面是五个回调函数
	@Override
	protected void onCheckModPwdEvent(AuthEvent.CheckModPwdEvent data) {
		// All four callbacks first match the context and then close the progress dialog; a reply
		// to a request no longer in flight changes nothing.
		if (checkModPwdContext != null && checkModPwdContext.equals(data.context)) {
			updateProgressDialog(null, null);

			// The account has a separate secure mobile, so page 1 shows its masked number and
			// slides forward.
			if (data.uiAction == 0 && !data.isLoginMobile) {
				TextView textView = (TextView) rootView
						.findViewById(R.id.ua_find_my_password_tv_secmobile);
				textView.setText(String.format(
						getString(R.string.ua_find_my_password_mobile_hint),
						data.mobileMask));
				flipper.setInAnimation(getContext(), R.anim.ua_right_in);
				flipper.setOutAnimation(getContext(), R.anim.ua_left_out);
				flipper.showNext();
			} else if (data.uiAction == 0 && data.isLoginMobile) {
				mobile = username;
				onSendSmsClick(getSmsCodeButton);
			} else if (data.uiAction == 6) {
				Bundle bundle = new Bundle();
				bundle.putString("extra_title",
						getString(R.string.ua_title_find_my_password));
				bundle.putString("extra_url", data.url);
				startFragmentWithArgs(WebViewFragment.class, bundle);
			} else {
				showToastText(data.description);
			}
		}
	}

	@Override
	protected void onSendSmsEvent(AuthEvent.SendSmsEvent data) {
		if (sendSmsContext != null && sendSmsContext.equals(data.context)) {
			updateProgressDialog(null, null);
			if (data.uiAction == 0) {
				showToast(R.string.ua_send_sms_success);
				smsCodeEdit.requestFocus();
				// Moves to page 2 only if it is not already showing, so a resend made from page 2
				// does not replay the slide.
				if (flipper.getChildAt(2) != flipper.getCurrentView()) {
					flipper.setInAnimation(getContext(), R.anim.ua_right_in);
					flipper.setOutAnimation(getContext(), R.anim.ua_left_out);
					flipper.setDisplayedChild(2);
				}
			} else {
				// On failure the shared send time and the countdown are cleared so the user can
				// request a code again at once.
				lastSmsSendTime = 0;
				getSmsCodeButton.stopCountdown();

				showToastText(data.description);
			}
		}
	}

	@Override
	protected void onVerifySmsCodeEvent(AuthEvent.VerifySmsCodeEvent data) {
		// uiAction 0 moves to page 3; 4 shows the description as an inline hint; anything else
		// shows it as a toast.
		if (verifySmsContext != null && verifySmsContext.equals(data.context)) {
			updateProgressDialog(null, null);
			if (data.uiAction == 0) {
				flipper.setInAnimation(getContext(), R.anim.ua_right_in);
				flipper.setOutAnimation(getContext(), R.anim.ua_left_out);
				flipper.setDisplayedChild(3);
			} else if (data.uiAction == 4) {
				showHintText(data.description);
			} else {
				showToastText(data.description);
			}
		}
	}

	@Override
	protected void onSmsModPwdEvent(AuthEvent.SmsModPwdEvent data) {
		// On success the order matters: the username is set on the event before notifyResult, and
		// callbackDelivered is set before finishAuthActivity, so onDestroy does not also send a
		// cancel.
		if (quickModPwdContext != null
				&& quickModPwdContext.equals(data.context)) {
			updateProgressDialog(null, null);
			if (data.uiAction == 0) {
				showToast(R.string.ua_set_passwrod_success);

				CountdownHelper.resetCountdown();
				data.user = username;
				AuthCallbackProxy.notifyResult(data, OpreateType.FIND_MY_PWD);
				callbackDelivered = true;
				FragmentHelper.finishAuthActivity();
			} else {
				showToastText(data.description);
			}
		}
	}

	@Override
	protected void onTimeoutEvent(AuthEvent.TimeoutEvent data) {
		// Checks the four contexts in turn; the first that matches closes the dialog and shows its
		// timeout message. The context is not cleared, so a late reply with the same context is
		// still handled.
		if (checkModPwdContext != null
				&& checkModPwdContext.equals(data.context)) {
			updateProgressDialog(null, null);
			showToast(R.string.ua_timeout_check_modpwd);
		} else if (sendSmsContext != null
				&& sendSmsContext.equals(data.context)) {
			updateProgressDialog(null, null);
			showToast(R.string.ua_timeout_verify_sms);
		} else if (verifySmsContext != null
				&& verifySmsContext.equals(data.context)) {
			updateProgressDialog(null, null);
			showToast(R.string.ua_timeout_set_password);
		} else if (quickModPwdContext != null
				&& quickModPwdContext.equals(data.context)) {
			updateProgressDialog(null, null);
			showToast(R.string.ua_timeout_set_password);
		}
	}

}
