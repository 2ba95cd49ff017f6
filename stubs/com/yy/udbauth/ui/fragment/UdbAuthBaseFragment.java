package com.yy.udbauth.ui.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.android.udbauth_ui.R;
import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.AuthRequest;
import com.yy.udbauth.AuthSDK;
import com.yy.udbauth.ui.AuthUI;
import com.yy.udbauth.ui.activity.UdbAuthActivity;
import com.yy.udbauth.ui.tools.FragmentHelper;

/**
 * Stand-in for the UDB auth UI's page base (missing piece): each page lives in its own
 * UdbAuthActivity, sends its requests through AuthSDK, and gets the auth events of AuthUI in the
 * on...Event hook of their type. The pages were written against several versions of this base, so
 * some helpers answer to more than one name.
 */
public class UdbAuthBaseFragment extends Fragment {
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AuthUI.getInstance().addPage(this);
    }

    @Override
    public void onDestroy() {
        AuthUI.getInstance().removePage(this);
        updateProgressDialog(null, null);
        super.onDestroy();
    }

    /** Back was pressed on this page's screen; true when the page handled it. */
    public boolean onBackPressed() {
        return false;
    }

    protected boolean sendRequest(AuthRequest.AuthBaseReq request) {
        return AuthSDK.sendRequest(request);
    }

    /** This page's screen is the only auth screen left, so closing it ends the flow. */
    protected boolean isLastFragment() {
        return UdbAuthActivity.countActivities() <= 1;
    }

    protected boolean needCallback() {
        return isLastFragment();
    }

    protected void goBack() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    protected void startFragment(Class<? extends Fragment> page) {
        startFragment(page, null);
    }

    protected void startFragment(Class<? extends Fragment> page, Bundle arguments) {
        FragmentHelper.startFragment(getActivity(), page, arguments);
    }

    protected void startFragmentWithArgs(Class<? extends Fragment> page, Bundle arguments) {
        startFragment(page, arguments);
    }

    /** The result comes back to this page's onActivityResult. */
    protected void startFragmentForResult(Class<? extends Fragment> page, int requestCode, Bundle arguments) {
        Intent intent = new Intent(getActivity(), UdbAuthActivity.class);
        intent.putExtra("extra_fragment_class", page);
        if (arguments != null) {
            intent.putExtras(arguments);
        }
        startActivityForResult(intent, requestCode);
    }

    protected void setTitleBarText(int textId) {
        if (getActivity() != null) {
            getActivity().setTitle(textId);
        }
    }

    protected void setTitle(int textId) {
        setTitleBarText(textId);
    }

    protected void setTitleText(int textId) {
        setTitleBarText(textId);
    }

    protected void setChildVisible(View root, int id, boolean visible) {
        View child = root.findViewById(id);
        if (child != null) {
            child.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Buttons get the primary colour behind white text, links and labels the primary text colour. */
    protected void applyPrimaryStyle(TextView view) {
        if (view instanceof Button) {
            view.setBackgroundResource(R.color.ua_primary);
            view.setTextColor(getResources().getColor(R.color.ua_text_on_primary));
        } else {
            view.setTextColor(getResources().getColor(R.color.ua_primary));
        }
    }

    protected void applySecondaryStyle(TextView view) {
        view.setTextColor(getResources().getColor(R.color.ua_primary));
        if (view instanceof Button) {
            view.setBackgroundResource(R.color.ua_secondary);
        }
    }

    protected void applyButtonStyle(Button button) {
        applyPrimaryStyle(button);
    }

    protected void applyLinkStyle(TextView view) {
        applyPrimaryStyle(view);
    }

    protected void applyTheme(TextView view) {
        applyPrimaryStyle(view);
    }

    /** A prompt about what the user typed. */
    protected void showHint(int textId) {
        showHintText(getString(textId));
    }

    protected void showHintText(String text) {
        showToastText(text);
    }

    protected void showErrorTip(int textId) {
        showHint(textId);
    }

    protected void showErrorTip(String text) {
        showHintText(text);
    }

    protected void showToast(int textId) {
        showToastText(getString(textId));
    }

    protected void showToast(String text) {
        showToastText(text);
    }

    protected void showMessage(int textId) {
        showToast(textId);
    }

    protected void showToastText(String text) {
        if (getContext() != null && text != null) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    protected void showProgressDialog(int textId, DialogInterface.OnCancelListener onCancel) {
        showProgressDialog(getString(textId), onCancel);
    }

    /** A null text closes the dialog. */
    protected void showProgressDialog(String text, DialogInterface.OnCancelListener onCancel) {
        updateProgressDialog(text, onCancel);
    }

    protected void updateProgressDialog(String text, DialogInterface.OnCancelListener onCancel) {
        if (text == null) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            return;
        }
        if (progressDialog == null && getActivity() != null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
        if (progressDialog != null) {
            progressDialog.setMessage(text);
            progressDialog.setOnCancelListener(onCancel);
        }
    }

    /** Hands an event of AuthUI to the hook of its type. */
    public void onAuthEvent(AuthEvent.AuthBaseEvent event) {
        if (event instanceof AuthEvent.LoginEvent) {
            onLoginEvent((AuthEvent.LoginEvent) event);
        } else if (event instanceof AuthEvent.TimeoutEvent) {
            onTimeoutEvent((AuthEvent.TimeoutEvent) event);
        } else if (event instanceof AuthEvent.SendSmsEvent) {
            onSendSmsEvent((AuthEvent.SendSmsEvent) event);
        } else if (event instanceof AuthEvent.VerifySmsCodeEvent) {
            onVerifySmsCodeEvent((AuthEvent.VerifySmsCodeEvent) event);
        } else if (event instanceof AuthEvent.CheckModPwdEvent) {
            onCheckModPwdEvent((AuthEvent.CheckModPwdEvent) event);
        } else if (event instanceof AuthEvent.SmsModPwdEvent) {
            onSmsModPwdEvent((AuthEvent.SmsModPwdEvent) event);
        } else if (event instanceof AuthEvent.CheckRegisterEvent) {
            onCheckRegisterEvent((AuthEvent.CheckRegisterEvent) event);
        } else if (event instanceof AuthEvent.RegisterEvent) {
            onRegisterEvent((AuthEvent.RegisterEvent) event);
        } else if (event instanceof AuthEvent.RefreshPicEvent) {
            onRefreshPicEvent((AuthEvent.RefreshPicEvent) event);
        }
    }

    protected void onLoginEvent(AuthEvent.LoginEvent event) {
    }

    protected void onTimeoutEvent(AuthEvent.TimeoutEvent event) {
    }

    protected void onSendSmsEvent(AuthEvent.SendSmsEvent event) {
    }

    protected void onVerifySmsCodeEvent(AuthEvent.VerifySmsCodeEvent event) {
    }

    protected void onCheckModPwdEvent(AuthEvent.CheckModPwdEvent event) {
    }

    protected void onSmsModPwdEvent(AuthEvent.SmsModPwdEvent event) {
    }

    protected void onCheckRegisterEvent(AuthEvent.CheckRegisterEvent event) {
    }

    protected void onRegisterEvent(AuthEvent.RegisterEvent event) {
    }

    protected void onRefreshPicEvent(AuthEvent.RefreshPicEvent event) {
    }
}
