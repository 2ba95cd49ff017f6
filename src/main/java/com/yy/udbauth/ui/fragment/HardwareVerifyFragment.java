/*
 * Shows a second-verification screen that asks the user to type a hardware token. The caller must
 * supply a NextVerify through putNextVerify before the fragment is created. onCreate reads it back
 * from the arguments, and onCreateView uses its prompt fields for the title and hint. Pressing OK
 * sends the trimmed token and the NextVerify strategy up to the parent fragment. A token rejection
 * is reported back through onTokenError as a message.
 */
package com.yy.udbauth.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.yy.android.udbauth_ui.R;
import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.ui.AuthUI;
import com.yy.udbauth.ui.tools.OnNextVerifyResultListener;
import com.yy.udbauth.ui.widget.UdbEditText;

public class HardwareVerifyFragment extends UdbAuthBaseFragment implements VerifyFragment.OnTokenErrorListener {


    View rootView;

    UdbEditText tokenEditText;

    TextView titleView;

    Button okButton;

    /**
     * Restored from the arguments in onCreate; it stays null if putNextVerify was never called,
     * and onCreateView dereferences it.
     */
    AuthEvent.NextVerify nextVerify;

    View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Trimming makes a whitespace-only entry count as empty.
            String token = tokenEditText.getText().toString().trim();

            if (TextUtils.isEmpty(token)) {
                showMessage(R.string.ua_empty_hardware_token);
                return;
            }

            // The result goes only to a parent that implements OnNextVerifyResultListener;
            // otherwise the click has no effect.
            if (getParentFragment() instanceof OnNextVerifyResultListener) {
                ((OnNextVerifyResultListener) getParentFragment()).onVerifyResult(token,nextVerify.strategy);
            }
        }
    };

    public void putNextVerify(AuthEvent.NextVerify nextVerify) {
        Bundle bundle = new Bundle();
        // Kept in the fragment arguments so it survives recreation; setArguments has to run before
        // the fragment is added.
        bundle.putSerializable("nextVerify", nextVerify);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {

            nextVerify = ((AuthEvent.NextVerify) args.getSerializable("nextVerify"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout comes from AuthUI's configuration, but the views are looked up by fixed ids,
        // so any configured layout must contain them.
        rootView = inflater.inflate(AuthUI.getInstance().getLayoutConfig().ua_fragment_hardware_verify, container, false);

        okButton = (Button) rootView.findViewById(R.id.ua_fragment_verify_btn_ok);
        tokenEditText = (UdbEditText) rootView.findViewById(R.id.ua_fragment_verify_et_token);
        titleView = (TextView) rootView.findViewById(R.id.ua_fragment_verify_txt_title);

        // Title and content are joined with no separator between them.
        titleView.setText(nextVerify.promptTitle + nextVerify.promptContent);
        okButton.setOnClickListener(okClickListener);
        tokenEditText.setClearButtonId(R.id.ua_fragment_verify_btn_clear_token);
        tokenEditText.setHint(nextVerify.selectTitle);

        setTitleText(R.string.ua_title_second_verify);

        applyStyles();

        return rootView;
    }

    private void applyStyles(){
        applyTheme(okButton);
        applyTheme(titleView);
    }

    @Override
    public void onTokenError() {
        showMessage(R.string.ua_login_failed_with_err_hcode);
    }
}
