package com.yy.udbauth.ui.tools;

/**
 * Stand-in for the UDB auth UI's second-check callback (missing piece): a verify page hands the
 * token the user typed, with its strategy (AuthRequest.STRATEGY), to the fragment that hosts it.
 */
public interface OnNextVerifyResultListener {
    void onVerifyResult(String token, int strategy);
}
