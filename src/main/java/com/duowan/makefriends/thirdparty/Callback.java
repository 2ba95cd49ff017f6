/*
 * Declares the listener contracts for third-party sign-in and binding: sign-in reports a platform
 * type with its token, a cancel or a failure, and binding reports a URL.
 */
package com.duowan.makefriends.thirdparty;

import com.yy.android.sharesdk.impl.TokenInfo;

/**
 * 回调类，第三方登录和绑定
 */
public interface Callback {
    /**
     * 第三方登录步骤
     */
    public interface OnThirdpartyLogin {
        /**
         * 第三方登录步骤
         */
        void thirdpartyLogining(int type, TokenInfo tokenInfo);
        /**
         * 第三方登录取消
         */
        void thirdpartyLoginCancel();

        /**
         * 第三方登录失败
         */
        void thirdpartyLoginFail();
    }

    public interface OnThirdpartyBind {
        void getBindUrl(String url);
    }
}
