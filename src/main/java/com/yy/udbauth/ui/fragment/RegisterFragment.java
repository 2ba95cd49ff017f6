/*
 * Drives a three-step phone registration screen. The first step sends an SMS code to the mobile
 * number, the second verifies that code, and the third registers with a password, or registers and
 * logs in when the config flag useSmsRegLogin is set. Each request is tagged with a context string
 * built from the current time and kept in a field; a handler acts only when the event's context
 * equals that field, and cancelling the progress dialog nulls the field so late replies are
 * dropped. A ViewFlipper holds the steps, and a static send time is read again each time the view
 * is built to restart the resend countdown.
 */
package com.yy.udbauth.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.yy.udbauth.ui.tools.CountdownHelper;
import com.yy.udbauth.ui.tools.CountryHelper;
import com.yy.udbauth.ui.tools.FragmentHelper;
import com.yy.udbauth.ui.tools.OpreateType;
import com.yy.udbauth.ui.widget.UdbButton;
import com.yy.udbauth.ui.widget.UdbDialog;
import com.yy.udbauth.ui.widget.UdbEditText;

public class RegisterFragment extends UdbAuthBaseFragment {
    View rootView;
    /**
     * Holds the steps as children 0 to 2; showNext moves forward, and onBackPressed treats any
     * index above 0 as being partway through registration.
     */
    ViewFlipper stepFlipper;
    View countryLayout;
    UdbEditText mobileEdit;
    UdbEditText smsCodeEdit;
    UdbEditText passwordEdit;
    CheckBox showPasswordCheck;
    UdbButton getSmsCodeButton;
    Button goToStep2Button;
    Button goToStep3Button;
    Button submitButton;
    TextView licenseText;
    TextView countryNameText;
    TextView countryNumberText;
    CheckBox agreeCheck;

    /**
     * Captured when each step's request is sent; later requests reuse mobile and smsCode, so they
     * must already be set when submitPassword runs.
     */
    String mobile;
    String smsCode;
    String password;


    /**
     * Each holds the context of the pending request of its kind, or null when none is awaited or
     * the user cancelled its progress dialog.
     */
    String checkRegisterContext;
    String sendSmsContext;
    String verifySmsContext;

    // 协议链接
    private final String LICENSE_URL = "http://license.example/license.html";

    /**
     * Tags both RegisterReq and SmsRegloginReq, so onRegisterEvent and onLoginEvent both match
     * against it.
     */
    String registerContext = null;
    /**
     * Set only on a successful register or login event; onDestroy reads it to decide whether to
     * report failure.
     */
    boolean registerSucceeded = false;

    /**
     * Chooses SmsRegloginReq over RegisterReq in submitPassword.
     */
    boolean smsRegLogin = false;


    @Override
    public void onDestroy() {
        // 如果注册没有成功，回调错误信息
        if(!registerSucceeded && needCallback()){
            // Failure is reported only when the proxy's current operation is SMS_REGISTER, so
            // leaving this screen during another flow sends nothing.
            if(AuthCallbackProxy.getOpreateType()==OpreateType.SMS_REGISTER){
                AuthCallbackProxy.notifyFailure(OpreateType.SMS_REGISTER);
            }
        }

        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout comes from the UI's layout config, so every view ID looked up below must
        // exist in whatever layout that config supplies.
        rootView = inflater.inflate(AuthUI.getInstance().getLayoutConfig().ua_fragment_register, container, false);
        stepFlipper = (ViewFlipper) rootView.findViewById(R.id.ua_register_viewflipper);
        countryLayout = rootView.findViewById(R.id.ua_register_country_layout);
        mobileEdit = (UdbEditText)rootView.findViewById(R.id.ua_register_et_mobile);
        smsCodeEdit = (UdbEditText)rootView.findViewById(R.id.ua_register_et_smscode);
        passwordEdit = (UdbEditText)rootView.findViewById(R.id.ua_register_et_password);
        showPasswordCheck = (CheckBox)rootView.findViewById(R.id.ua_register_cb_show_password);
        submitButton = (Button)rootView.findViewById(R.id.ua_register_btn_submit);
        getSmsCodeButton = (UdbButton)rootView.findViewById(R.id.ua_register_btn_get_sms_code);
        goToStep2Button = (Button)rootView.findViewById(R.id.ua_register_btn_goto_step2);
        goToStep3Button = (Button)rootView.findViewById(R.id.ua_register_btn_goto_step3);
        licenseText = (TextView)rootView.findViewById(R.id.ua_register_btn_see_license);
        countryNameText = (TextView) rootView.findViewById(R.id.ua_register_tv_country_name);
        countryNumberText = (TextView) rootView.findViewById(R.id.ua_register_tv_country_number);
        agreeCheck = (CheckBox) rootView.findViewById(R.id.ua_register_cb_agree);
        // 设置title
        setTitle(R.string.ua_title_register1);
        // 获取短信按钮
        getSmsCodeButton.startCountdown(smsSendTime, smsSendTime + smsCountdownMs, getString(R.string.ua_reg_btn_get_sms_code), getString(R.string.ua_reg_btn_get_sms_code_disable));

        mobileEdit.setClearButtonId(R.id.ua_register_btn_clear_mobile);
        smsCodeEdit.setClearButtonId(R.id.ua_register_btn_clear_sms_code);
        passwordEdit.setClearButtonId(R.id.ua_register_btn_clear_password);
        // If the layout starts this box checked, the setChecked(false) below fires the listener
        // and switches the field to hidden input.
        showPasswordCheck.setOnCheckedChangeListener(passwordVisibilityListener);
        // 默认不显示密码
        showPasswordCheck.setChecked(false);
        // 设置监听器
        // 获取验证码
        getSmsCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSmsCode();
            }
        });
        // 跳转到第二步
        goToStep2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mobile number is read only here; sendSmsCode and the later verify and
                // register requests all use this field.
                mobile = mobileEdit.getText().toString().trim();
                sendSmsCode();

                // Read again on every step-2 press, so the value picked here is the one
                // submitPassword uses.
                smsRegLogin = AuthUI.getInstance().getConfig().useSmsRegLogin;
            }
        });
        // 跳转到第三步
        goToStep3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifySmsCode(v);
            }
        });
        // 查看协议
        licenseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle arguments = new Bundle();
                arguments.putString("extra_url", LICENSE_URL);
                arguments.putString("extra_title", licenseText.getText().toString());
                startFragment(WebViewFragment.class, arguments);
            }
        });
        // 提交密码注册
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPassword(v);
            }
        });
        // 选择国家
        countryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 3234 is the request code onActivityResult checks to recognise the country
                // picker's result.
                startFragmentForResult(CountrySelectFragment.class, 3234, null);
            }
        });

        agreeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The step-2 button can be pressed only while the agreement box is ticked.
                goToStep2Button.setEnabled(isChecked);
            }
        });

        // If the box starts unchecked, this fires the listener above and enables the step-2
        // button.
        agreeCheck.setChecked(true);

        // 初始化按钮状态
        initButtonStates();

        return rootView;
    }

    /**
     * 初始化按钮状态
     */
    private void initButtonStates() {
        applyButtonStyle(getSmsCodeButton);
        applyButtonStyle(goToStep2Button);
        applyButtonStyle(goToStep3Button);
        applyButtonStyle(submitButton);
        applyLinkStyle(licenseText);
        // Starting value of smsRegLogin; the step-2 handler reads it again later.
        smsRegLogin = AuthUI.getInstance().getConfig().useSmsRegLogin;
    }


    @Override
    public boolean onBackPressed() {
        boolean result = true;
        // Past the first step a confirmation dialog appears instead of leaving, and true is
        // returned so the press counts as handled; goBack runs only if the user confirms.
        if(getActivity()!=null && stepFlipper.getDisplayedChild()>0){
            // The abort message template is filled with the registration title.
            String confirmText = String.format(getString(R.string.ua_abort_opreation),getString(R.string.ua_title_register1));
            UdbDialog.Builder builder = new UdbDialog.Builder(getActivity());
            builder.setTitle(R.string.ua_a_tip);
            builder.setMessage(confirmText);
            builder.setCancelable(true);
            builder.setNegativeButton(R.string.ua_dialog_cancel, null);
            builder.setPositiveButton(R.string.ua_dialog_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    goBack();
                }
            });

            UdbDialog udbDialog = builder.create();
            udbDialog.show();
        }else{
            // On the first step, or with no activity, the base class decides how to handle the
            // press.
            result = super.onBackPressed();
        }
        return result;
    }

    /**
     * 处理activity的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the country picker updates the labels; every result is
        // still passed on to the base class.
        if(requestCode==3234 && resultCode== Activity.RESULT_OK){
            // The picker returns a CountryHelper.CountryInfo under country_info, and its name and
            // number fill the two labels.
            CountryHelper.CountryInfo ci = (CountryHelper.CountryInfo) data.getSerializableExtra("country_info");
            countryNameText.setText(ci.name);
            countryNumberText.setText(ci.number);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 发送验证码
     */
    private void sendSmsCode(){
        // A new context on every send means a reply to an earlier, superseded send no longer
        // matches and is ignored.
        sendSmsContext = Long.toString(System.currentTimeMillis());
        // If sendRequest returns false, nothing below runs: no countdown, no button changes and no
        // progress dialog.
        if(sendRequest(new AuthRequest.SendSmsReq(mobile,1,0,null,sendSmsContext))){
            // Stored in the static field that onCreateView reads again and that onSendSmsEvent
            // resets on failure.
            smsSendTime = System.currentTimeMillis();
            // 使下一步按钮可点击
            goToStep2Button.setEnabled(true);
            // 使发送短信按钮不可点击
            getSmsCodeButton.setEnabled(false);
            // 启动倒计时
            getSmsCodeButton.startCountdown(smsSendTime, smsSendTime+smsCountdownMs, getString(R.string.ua_reg_btn_get_sms_code), getString(R.string.ua_reg_btn_get_sms_code_disable));
            // 显示等待进度条
            showProgressDialog(R.string.ua_requesting_sms_code, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the wait drops the context, so onSendSmsEvent and onTimeoutEvent
                    // ignore the eventual reply.
                    sendSmsContext = null;
                }
            });
        }
    }

    /**
     * 验证验证码
     */
    public void verifySmsCode(View view){
        smsCode = smsCodeEdit.getText().toString().trim();
        // An empty code is rejected locally with an error tip and no request is sent; the mobile
        // sent with a code is the one captured at step 2.
        if(TextUtils.isEmpty(smsCode)){
            smsCodeEdit.requestFocus();
            showErrorTip(R.string.ua_empty_sms_code);
        }else {
            // A fresh context per attempt, so only the latest verify reply is acted on.
            verifySmsContext = Long.toString(System.currentTimeMillis());
            if(sendRequest(new AuthRequest.VerifySmsCodeReq(mobile, smsCode, verifySmsContext))){
                showProgressDialog(R.string.ua_requesting, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // As with the SMS send, cancelling makes the later verify reply and its
                        // timeout unmatched.
                        verifySmsContext = null;
                    }
                });
            }
        }
    }

    /**
     * 提交密码
     */
    public void submitPassword(View view){
        // Not trimmed, unlike the mobile and code, so spaces stay in the value and reach the blank
        // check.
        password = passwordEdit.getText().toString();
        if(TextUtils.isEmpty(password)){
            passwordEdit.requestFocus();
            showToast(R.string.ua_empty_password);
        }else if(TextUtils.isDigitsOnly(password) && password.length()<9){
            passwordEdit.requestFocus();
            showToast(R.string.ua_invalid_password_with_9_number);
        }else if(password.contains(" ")){
            passwordEdit.requestFocus();
            showToast(R.string.ua_invalid_password_within_blank);
        }else if(password.length()<8 || password.length()>20){
            passwordEdit.requestFocus();
            showToast(R.string.ua_invalid_password_out_8_20);
        }else{
            // Only the SHA-1 hash from AuthSDK goes into the request; the plain password is not
            // sent.
            String hashPassword = AuthSDK.hashSha1(password);
            registerContext = Long.toString(System.currentTimeMillis());
            // Both request types carry the same mobile, code, hash and context. The reply may come
            // through onRegisterEvent or onLoginEvent, and both match registerContext.
            if(sendRequest(smsRegLogin
                    ? new AuthRequest.SmsRegloginReq(mobile,smsCode,hashPassword,registerContext)
                    : new AuthRequest.RegisterReq(mobile,smsCode,hashPassword,registerContext))){
                showProgressDialog(R.string.ua_requesting, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        registerContext = null;
                    }
                });
            }
        }
    }

    @Override
    protected void onCheckRegisterEvent(AuthEvent.CheckRegisterEvent event){
        // A free number (uiAction 0) leads straight into sendSmsCode; any other result shows the
        // server's description.
        if(checkRegisterContext!= null && checkRegisterContext.equals(event.context)) {
            showProgressDialog((String) null, (DialogInterface.OnCancelListener) null);
            // 账号没有注册过
            if(event.uiAction== 0){
                sendSmsCode();
            }else{// 该号码已经注册
                showToast(event.description);
            }
        }
    }

    @Override
    protected void onSendSmsEvent(AuthEvent.SendSmsEvent event){
        // Only the reply to the most recent, uncancelled send is handled.
        if(sendSmsContext!=null && sendSmsContext.equals(event.context)){
            showProgressDialog((String) null, (DialogInterface.OnCancelListener) null);
            if(event.uiAction==0){
                showToast(R.string.ua_send_sms_success);
                smsCodeEdit.requestFocus();
                // 进行第二步
                if(stepFlipper.getChildAt(0)==stepFlipper.getCurrentView()){
                    stepFlipper.setInAnimation(getContext(), R.anim.ua_right_in);
                    stepFlipper.setOutAnimation(getContext(), R.anim.ua_left_out);
                    stepFlipper.showNext();
                }
            }else{
                // 发送失败，取消掉倒计时
                smsSendTime = 0;
                // Resetting smsSendTime to 0 along with stopping the button means the value
                // onCreateView passes to startCountdown no longer refers to the failed send.
                getSmsCodeButton.stopCountdown();
                showToast(event.description);
            }
        }
    }

    @Override
    protected void onVerifySmsCodeEvent(AuthEvent.VerifySmsCodeEvent event){
        if(verifySmsContext!=null && verifySmsContext.equals(event.context)){
            showProgressDialog((String) null, (DialogInterface.OnCancelListener) null);
            // uiAction 0 moves on to the password step, 4 reports through showErrorTip, and any
            // other value through a toast.
            if(event.uiAction==0){
                stepFlipper.setInAnimation(getContext(),R.anim.ua_right_in);
                stepFlipper.setOutAnimation(getContext(),R.anim.ua_left_out);
                stepFlipper.showNext();
            }else if(event.uiAction==4){
                showErrorTip(event.description);
            }else {
                showToast(event.description);
            }
        }
    }

    @Override
    protected void onRegisterEvent(AuthEvent.RegisterEvent event){
        if(registerContext!= null && registerContext.equals(event.context)) {
            showProgressDialog((String) null, (DialogInterface.OnCancelListener) null);

            // Success cancels the shared countdown, puts the mobile into event.user before passing
            // the event to the proxy, and sets registerSucceeded before the activity finishes so
            // onDestroy reports no failure.
            if(event.uiAction==0){
                showToast(R.string.ua_register_success);
                // 取消掉倒计时
                CountdownHelper.cancelCountdown();
                // 注册成功后回调事件
                event.user = mobile;
                AuthCallbackProxy.notifyEvent(event,OpreateType.SMS_REGISTER);
                registerSucceeded = true;
                // 结束认证界面
                FragmentHelper.finishAuthActivity();
            }else{
                showToast(event.description);
            }
        }
    }

    @Override
    protected void onLoginEvent(AuthEvent.LoginEvent event){
        // Login events tagged with registerContext follow the same success and failure path as
        // onRegisterEvent and are also reported as SMS_REGISTER.
        if(registerContext!= null && registerContext.equals(event.context)) {
            showProgressDialog((String) null, (DialogInterface.OnCancelListener) null);

            if(event.uiAction==0){
                showToast(R.string.ua_register_success);
                // 取消掉倒计时
                CountdownHelper.cancelCountdown();
                // 注册成功后回调事件
                event.user = mobile;
                AuthCallbackProxy.notifyEvent(event,OpreateType.SMS_REGISTER);
                registerSucceeded = true;
                // 结束认证界面
                FragmentHelper.finishAuthActivity();
            }else{
                showToast(event.description);
            }
        }
    }

    @Override
    protected void onTimeoutEvent(AuthEvent.TimeoutEvent event){
        // Contexts are tried in a fixed order and only the first match is handled, each with its
        // own timeout message; the matched context field keeps its value.
        if(checkRegisterContext!=null && checkRegisterContext.equals(event.context)){
            showProgressDialog((String) null, (DialogInterface.OnCancelListener) null);
            showToast(R.string.ua_timeout_check_reg);
        }else if(sendSmsContext!=null && sendSmsContext.equals(event.context)){
            showProgressDialog((String) null, (DialogInterface.OnCancelListener) null);
            showToast(R.string.ua_timeout_send_sms_code);
        }else if(verifySmsContext!=null && verifySmsContext.equals(event.context)){
            showProgressDialog((String) null, (DialogInterface.OnCancelListener) null);
            showToast(R.string.ua_timeout_register);
        }else if(registerContext!=null && registerContext.equals(event.context)){
            showProgressDialog((String) null, (DialogInterface.OnCancelListener) null);
            showToast(R.string.ua_timeout_set_password);
        }
    }

    // 密码是否可见开关
    CompoundButton.OnCheckedChangeListener passwordVisibilityListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(isChecked){
                // The visible mode sets only the visible-password variation, while the hidden mode
                // combines TYPE_CLASS_TEXT with the password variation; after either switch the
                // cursor is moved back to the end of the text.
                passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                passwordEdit.setSelection(passwordEdit.getText().length());
            }else{
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordEdit.setSelection(passwordEdit.getText().length());
            }
        }
    };


    // 注册倒计时设置
    public static long smsSendTime = 0;
    // 短信倒计时时长（毫秒）
    private static int smsCountdownMs = 60*1000;
}
