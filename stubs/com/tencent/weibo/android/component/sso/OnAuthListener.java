// Stand-in for the Tencent Weibo SDK (com.tencent.weibo): the outcome of a sign-in through the
// Tencent Weibo app.
package com.tencent.weibo.android.component.sso;

public interface OnAuthListener {
    void onAuthFail(int result, String err);

    void onAuthPassed(String name, WeiboToken token);

    void onWeiBoNotInstalled();

    void onWeiboVersionMisMatch();
}
