/*
 * Opens two wallet web pages in WebActivity and waits for a result. Both paths go through open,
 * which adds the web token to the address with WebActivity.appendWebToken and passes a
 * withDrawFlag extra. The answer comes back to the caller's onActivityResult under the request
 * code it gave. The authentication address is the commission address with a route fragment added,
 * so both load the same page at different routes.
 */
package com.duowan.makefriends.realnameauth;

import android.app.Activity;
import android.content.Intent;

import com.duowan.makefriends.common.web.WebActivity;

/**
 * Real-name authentication and the commission (withdraw) page of the wallet, both web pages in the
 * app's web screen opened for a result under the caller's request code.
 */
public class RealNameAuthModel {

    private static final String COMMISSION_URL = "https://web.wallet.example/instant_cash_withdrawals/index.html";
    private static final String REAL_NAME_AUTH_URL = COMMISSION_URL + "#/real_name_auth";

    /** withdraw: the authentication is asked for on the way to a withdrawal. */
    public static void startRealNameAuth(Activity activity, int requestCode, boolean withdraw) {
        open(activity, REAL_NAME_AUTH_URL, requestCode, withdraw);
    }

    public static void openCommissionPage(Activity activity, int requestCode) {
        // The commission page always sets withDrawFlag to true.
        open(activity, COMMISSION_URL, requestCode, true);
    }

    private static void open(Activity activity, String url, int requestCode, boolean withdraw) {
        Intent intent = new Intent(activity, WebActivity.class)
                .putExtra("url", WebActivity.appendWebToken(url, "", false, true, false))
                .putExtra("withDrawFlag", withdraw);
        activity.startActivityForResult(intent, requestCode);
    }
}
