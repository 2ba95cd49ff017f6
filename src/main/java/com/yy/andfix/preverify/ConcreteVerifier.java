/*
 * Keeps BaseVerifier's call order and appends its own log line after each overridden public and
 * protected step.
 */
package com.yy.andfix.preverify;

import com.yy.andfix.util.LogUtil;

public class ConcreteVerifier extends BaseVerifier {
    /**
     * Hides the base TAG field, so the base methods still log with their own tag.
     */
    String TAG = "ConcreteVerifier";

    @Override
    public void verify(){
        super.verify();
    }

    @Override
    public void verifyPublicFunc() {
        super.verifyPublicFunc();
        LogUtil.d(TAG, "ConcreteVerifier verifyPublicFunc");
    }

    @Override
    protected void verifyProtectdFunc() {
        super.verifyProtectdFunc();
        LogUtil.d(TAG, "ConcreteVerifier verifyProtectedFunc");
    }
}
