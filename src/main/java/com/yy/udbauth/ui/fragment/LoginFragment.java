/*
 * Shows the password login screen: a username field filled from the accounts kept by
 * LastAccountManager, a dropdown popup to pick or delete those accounts, a password field with a
 * show/hide box, and links to register, SMS login and password recovery. A login click checks
 * input, hashes the password with SHA-1 and sends a LoginReq tagged with a timestamp context.
 * onLoginEvent accepts only the matching reply. A reply asking for a second check opens
 * VerifyFragment for request code 1110, and onActivityResult finishes the login from its result.
 * On success the account is saved, the result goes to AuthCallbackProxy and the auth activity
 * closes; otherwise onDestroy reports a cancel.
 */
package com.yy.udbauth.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yy.android.udbauth_ui.R;
import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.AuthRequest;
import com.yy.udbauth.AuthSDK;
import com.yy.udbauth.ui.AuthCallbackProxy;
import com.yy.udbauth.ui.AuthUI;
import com.yy.udbauth.ui.adapter.AccountAdapter;
import com.yy.udbauth.ui.info.PageSetting;
import com.yy.udbauth.ui.tools.AndroidHelper;
import com.yy.udbauth.ui.tools.CountdownHelper;
import com.yy.udbauth.ui.tools.FragmentHelper;
import com.yy.udbauth.ui.tools.LastAccountManager;
import com.yy.udbauth.ui.tools.OpreateType;
import com.yy.udbauth.ui.widget.UdbEditText;

import java.util.List;

public class LoginFragment extends UdbAuthBaseFragment implements View.OnClickListener {
	private View rootView;
	private LinearLayout usernameContainer;
	private UdbEditText usernameEdit;
	private UdbEditText passwordEdit;
	private ListView accountListView;
	private CheckBox showPasswordCheck;
	private Button registerButton;
	private Button loginButton;
	private TextView smsLoginLink;
	private TextView findPasswordLink;
	private ImageButton clearUsernameButton;
	private ImageButton showAccountsButton;
	private PopupWindow accountsPopup;
	private AccountAdapter accountAdapter;
	private List<String> accounts;

	// 用户信息
	private String username;
	private String password;

	/**
	 * Timestamp string of the login in flight; replies and timeouts with another context are
	 * ignored, and cancelling the progress dialog sets it to null.
	 */
	String loginContext = null;

	// 回调是否已经送达
	boolean callbackDelivered = false;

	// 密码是否可见
	CompoundButton.OnCheckedChangeListener showPasswordListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Switching input type between visible and masked; the selection is put back at the
			// end each time so the cursor stays after the last character.
			if (isChecked) {
				passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				passwordEdit.setSelection(passwordEdit.getText().length());
			} else {
				passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
				passwordEdit.setSelection(passwordEdit.getText().length());
			}
		}
	};

	// 删除账户
	AccountAdapter.OnDeleteAccountListener deleteAccountListener = new AccountAdapter.OnDeleteAccountListener() {
		@Override
		public void onDelete(String selectedAccount) {
			// Removes the account from storage, closes the popup, and then refreshAccounts refills
			// the username field with the first account left, or clears it if none remain.
			LastAccountManager.removeAccount(getContext(), selectedAccount);
			accountsPopup.dismiss();
			refreshAccounts();
		}
	};

	// 选择下拉列表中的账号
	AdapterView.OnItemClickListener accountClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
			// The position indexes the same accounts list that showAccountsPopup gave the adapter,
			// so they stay in step; the password is cleared because it belonged to the previous
			// username.
			usernameEdit.setText(accounts.get(position));
			passwordEdit.setText("");
			accountsPopup.dismiss();
		}
	};

	@Override
	public void onDestroy() {
		// Reports a cancel only if no result was delivered, this is the last fragment, and the
		// current operation is PWD_LOGIN.
		if (!callbackDelivered && isLastFragment()
				&& AuthCallbackProxy.getOpreateType() == OpreateType.PWD_LOGIN) {
			AuthCallbackProxy.notifyCancel(OpreateType.PWD_LOGIN);
		}

		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(AuthUI.getInstance().getLayoutConfig().ua_fragment_login, container,
				false);

		// 初始化控件
		usernameContainer = (LinearLayout) rootView
				.findViewById(R.id.ua_login_ll_username);

		// 实例化用户名输入框
		usernameEdit = (UdbEditText) rootView
				.findViewById(R.id.ua_login_et_username);

		// 实例化输入密码框
		passwordEdit = (UdbEditText) rootView
				.findViewById(R.id.ua_login_et_password);

		// 显示密码复选框
		showPasswordCheck = (CheckBox) rootView
				.findViewById(R.id.ua_login_cb_show_password);

		// 显示账户列表
		showAccountsButton = (ImageButton) rootView
				.findViewById(R.id.ua_login_btn_show_accounts_list);

		clearUsernameButton = (ImageButton) rootView
				.findViewById(R.id.ua_login_btn_clear_username);

		smsLoginLink = (TextView) rootView
				.findViewById(R.id.ua_login_btn_sms_login);

		findPasswordLink = (TextView) rootView
				.findViewById(R.id.ua_login_btn_find_my_password);

		registerButton = (Button) rootView.findViewById(R.id.ua_login_btn_register);
		loginButton = (Button) rootView.findViewById(R.id.ua_login_btn_login);

		// The list is inflated on its own, not inside the page, because it becomes the content of
		// the accounts popup.
		accountListView = (ListView) inflater.inflate(
				R.layout.ua_popun_window_account, container, false);

		// 设置按钮监听事件
		showAccountsButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		smsLoginLink.setOnClickListener(this);
		findPasswordLink.setOnClickListener(this);
		loginButton.setOnClickListener(this);

		showPasswordCheck.setOnCheckedChangeListener(showPasswordListener);
		showPasswordCheck.setChecked(false);
		// Focusable lets the popup take touches and key events while it is open; the
		// ColorDrawable(0) background is fully transparent.
		accountsPopup = new PopupWindow(accountListView);// 账户下拉列表
		accountsPopup.setFocusable(true);
		accountsPopup.setOutsideTouchable(false);
		Drawable dw = new ColorDrawable(0);
		accountsPopup.setBackgroundDrawable(dw);

		usernameEdit.setClearButtonId(R.id.ua_login_btn_clear_username);
		passwordEdit.setClearButtonId(R.id.ua_login_btn_clear_password);

		// Clearing the username also clears the password, since a password without its username is
		// of no use.
		clearUsernameButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				usernameEdit.setText("");
				passwordEdit.setText("");
			}
		});

		setTitleBarText(R.string.ua_title_login);
		// Only the username field is restored. onActivityResult saves the account and fills
		// event.user from it, so it must survive if the fragment is recreated while VerifyFragment
		// is open.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey("username")) {
			username = savedInstanceState.getString("username");
		}
		refreshAccounts();
		applyPageSettings();
		return rootView;
	}

	// 应用页面的设置
	private void applyPageSettings() {
		// Styles come from the base class; the three PageSetting flags decide which links and
		// buttons are shown.
		applyPrimaryStyle(loginButton);// 登陆键
		applyPrimaryStyle(findPasswordLink);// 找回修改密码
		applyPrimaryStyle(smsLoginLink);// 短信登陆
		applySecondaryStyle(registerButton);// 注册

		PageSetting s = AuthUI.getInstance().getPageSetting();
		setChildVisible(rootView, R.id.ua_login_btn_find_my_password,
				s.showFindMyPassword);
		setChildVisible(rootView, R.id.ua_login_btn_register, s.showRegister);
		setChildVisible(rootView, R.id.ua_login_btn_sms_login, s.showSmsLogin);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("username", username);

		super.onSaveInstanceState(outState);
	}

	private void refreshAccounts() {
		accounts = LastAccountManager.getAccounts(getContext());// 显示上次登陆的用户名
		// With no saved accounts the dropdown button is hidden and both fields are emptied;
		// otherwise the username is set to the first saved account and the password is emptied.
		if (accounts.size() <= 0) {
			showAccountsButton.setVisibility(View.GONE);
			usernameEdit.setText("");
			passwordEdit.setText("");
		} else {
			showAccountsButton.setVisibility(View.VISIBLE);
			usernameEdit.setText(accounts.get(0));
			passwordEdit.setText("");
			showAccountsButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ua_login_btn_show_accounts_list) {
			showAccountsPopup(v);
		} else if (id == R.id.ua_login_btn_register) {
			startFragment(RegisterFragment.class);
		} else if (id == R.id.ua_login_btn_sms_login) {
			// If an SmsLoginFragment already exists in the auth activity, going back returns to it
			// instead of stacking a second one.
			if (FragmentHelper.getAuthActivity(SmsLoginFragment.class) == null) {
				startFragment(SmsLoginFragment.class);
			} else {
				goBack();
			}
		} else if (id == R.id.ua_login_btn_find_my_password) {
			startFragment(FindMyPasswordFragment.class);
		} else if (id == R.id.ua_login_btn_login) {
			onLoginClick(v);
		}
	}

	/**
	 * Toggles the popup. Each opening reloads the accounts so deletions show, sizes the popup to
	 * the username row's width, and anchors it below that row.
	 */
	public void showAccountsPopup(View dropdownView) {
		if (accountsPopup.isShowing()) {
			accountsPopup.dismiss();
		} else {
			accounts = LastAccountManager.getAccounts(getContext());
			// 显示账户列表
			accountAdapter = new AccountAdapter(getContext(), accounts,
					deleteAccountListener);// 包含显示的用户名，
			accountListView.setAdapter(accountAdapter);
			accountListView.setOnItemClickListener(accountClickListener);
			accountsPopup.setWidth(usernameContainer.getWidth());
			accountsPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
			if (accountAdapter.getCount() <= 0) {
				// An empty list gets a fixed height of 40 dp, converted with the screen density;
				// for example 40 dp at density 2.0 is 80 px.
				accountsPopup.setHeight((int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 40,
						getResources().getDisplayMetrics()));
			}
			accountsPopup.showAsDropDown(usernameContainer);
			showAccountsButton.setImageResource(R.drawable.ua_ic_shrink);
			// The listener is set on every opening and puts back the expand icon whenever the
			// popup closes, whether by selection, deletion or a touch.
			accountsPopup
					.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							showAccountsButton
									.setImageResource(R.drawable.ua_ic_stretch);
						}
					});
		}
	}

	public void onLoginClick(View view) {
		// Rules run in this order: the trimmed username must not be empty; a username starting
		// with "00", such as "0044…", must pass isForeignPhoneNumber; the password, not trimmed,
		// must not be empty.
		username = usernameEdit.getText().toString().trim();
		password = passwordEdit.getText().toString();
		if (TextUtils.isEmpty(username)) {
			usernameEdit.requestFocus();
			showHint(R.string.ua_empty_username);
		} else if (username.startsWith("00") && !AndroidHelper.isForeignPhoneNumber(username)) {
			usernameEdit.requestFocus();
			showHint(R.string.ua_invalid_mobile);
		} else if (TextUtils.isEmpty(password)) {
			passwordEdit.requestFocus();
			showHint(R.string.ua_empty_password);
		} else {
			// Only the SHA-1 hash is sent; the progress dialog opens only if sendRequest accepted
			// the request.
			String hashedPwd = AuthSDK.hashSha1(password);
			loginContext = Long.toString(System.currentTimeMillis());
			if (sendRequest(new AuthRequest.LoginReq(
					username, hashedPwd, 0, null, loginContext))) {
				showProgressDialog(R.string.ua_logining,
						new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								loginContext = null;
							}
						});
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 1110 is the request started by startVerify. Only the result code checked here,
		// together with a LoginEvent in "extra_account_info", completes the login; any other
		// result for 1110 tells AuthUI that verification was cancelled.
		if (requestCode == 1110 && resultCode == 345271) {// 登陆结果用户身份二次验证结果
			AuthEvent.LoginEvent event = (AuthEvent.LoginEvent) data
					.getSerializableExtra("extra_account_info");

			// A null event ends the flow quietly: nothing is delivered, and the screen stays open.
			if (event != null) {
				LastAccountManager.saveAccount(getContext(), username);
				event.user = username;
				AuthCallbackProxy.notifyResult(event, OpreateType.PWD_LOGIN);
				callbackDelivered = true;

				FragmentHelper.finishAuthActivity();
			}
		} else if (requestCode == 1110) {
			AuthUI.getInstance().notifyVerifyCanceled();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	// 用户登陆截回调的显示
	@Override
	protected void onLoginEvent(AuthEvent.LoginEvent data) {
		if (loginContext != null && loginContext.equals(data.context)) {
			updateProgressDialog(null, null);
			// uiAction 0 finishes the login; 2 starts second verification; 3 shows the credit hint
			// and clears the password for a new try; anything else shows the server description.
			// callbackDelivered is set before finishAuthActivity so onDestroy will not also report
			// a cancel.
			if (data.uiAction == 0) {
				CountdownHelper.resetCountdown();

				showHint(R.string.ua_login_success);
				LastAccountManager.saveAccount(getContext(), username);

				data.user = username;
				AuthCallbackProxy.notifyResult(data, OpreateType.PWD_LOGIN);
				callbackDelivered = true;

				FragmentHelper.finishAuthActivity();
			} else if (data.uiAction == 2) {// 登陆失败，进行登陆二次验证
				startVerify(data);
			} else if (data.uiAction == 3) {

				showHint(R.string.ua_credit_is_unavailable);
				passwordEdit.setText("");// 密码置空
				passwordEdit.requestFocus();// 获取焦点
			} else {
				showToastText(data.description);// 显示原因吐丝
			}
		}
	}

	private void startVerify(AuthEvent.LoginEvent data) {

		// Verification needs at least one strategy in nextVerifies; otherwise only a failure toast
		// appears. VerifyFragment gets the strategies, the username and a fresh SHA-1 of the
		// password typed for this login.
		if (data.nextVerifies != null && data.nextVerifies.size() > 0) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("extra_strategies",
					data.nextVerifies);
			bundle.putString("extra_username", username);
			bundle.putString("extra_password_sha1",
					AuthSDK.hashSha1(password));
			startFragmentForResult(VerifyFragment.class, 1110, bundle);
		} else {
			showToast(R.string.ua_login_failed_with_empty_verify);
		}
	}

	@Override
	protected void onTimeoutEvent(AuthEvent.TimeoutEvent data) {
		// A timeout for the pending login closes the dialog and shows a hint; loginContext is
		// kept, so a later matching reply is still handled.
		if (loginContext != null && loginContext.equals(data.context)) {
			updateProgressDialog(null, null);
			showHint(R.string.ua_timeout_login);
		}
	}

}
