package com.yy.udbauth.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yy.android.udbauth_ui.R;
import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.AuthRequest;
import com.yy.udbauth.ui.tools.OnNextVerifyResultListener;

import java.util.ArrayList;

/**
 * Stand-in for the UDB auth UI's second-check page (missing piece). LoginFragment opens it with
 * the checks the server asked for ("extra_strategies"), the user and the password's SHA-1. It
 * shows the page of the first check (picture code, or a token typed from a phone or hardware
 * token), logs in again with the token, and returns the LoginEvent as "extra_account_info" with
 * result code 345271; a wrong token goes back to the check page.
 */
public class VerifyFragment extends UdbAuthBaseFragment implements OnNextVerifyResultListener {
    public static final int RESULT_VERIFIED = 345271;

    /** A check page, told that the token it gave was refused. */
    public interface OnTokenErrorListener {
        void onTokenError();
    }

    private String username;
    private String passwordSha1;
    private String loginContext;

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(R.id.ua_verify_container);
        Bundle args = getArguments();
        username = args.getString("extra_username");
        passwordSha1 = args.getString("extra_password_sha1");
        ArrayList<AuthEvent.NextVerify> strategies = (ArrayList<AuthEvent.NextVerify>) args.getSerializable("extra_strategies");
        if (savedInstanceState == null && strategies != null && !strategies.isEmpty()) {
            AuthEvent.NextVerify next = strategies.get(0);
            Fragment page;
            if (next.strategy == AuthRequest.STRATEGY.PICCODE) {
                PictureVerifyFragment picture = new PictureVerifyFragment();
                picture.setVerifyArguments(next, username);
                page = picture;
            } else {
                HardwareVerifyFragment token = new HardwareVerifyFragment();
                token.putNextVerify(next);
                page = token;
            }
            getChildFragmentManager().beginTransaction().replace(R.id.ua_verify_container, page).commit();
        }
        setTitleBarText(R.string.ua_title_second_verify);
        return root;
    }

    @Override
    public void onVerifyResult(String token, int strategy) {
        loginContext = Long.toString(System.currentTimeMillis());
        if (sendRequest(new AuthRequest.LoginReq(username, passwordSha1, strategy, token, loginContext))) {
            showProgressDialog(R.string.ua_logining, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    loginContext = null;
                }
            });
        }
    }

    @Override
    protected void onLoginEvent(AuthEvent.LoginEvent event) {
        if (loginContext == null || !loginContext.equals(event.context)) {
            return;
        }
        updateProgressDialog(null, null);
        if (event.uiAction == 0) {
            getActivity().setResult(RESULT_VERIFIED, new Intent().putExtra("extra_account_info", event));
            getActivity().finish();
        } else if (event.uiAction == 2) {
            Fragment page = getChildFragmentManager().findFragmentById(R.id.ua_verify_container);
            if (page instanceof OnTokenErrorListener) {
                ((OnTokenErrorListener) page).onTokenError();
            }
        } else {
            showToastText(event.description);
        }
    }

    @Override
    protected void onTimeoutEvent(AuthEvent.TimeoutEvent event) {
        if (loginContext != null && loginContext.equals(event.context)) {
            updateProgressDialog(null, null);
            showHint(R.string.ua_timeout_login);
        }
    }
}
