/*
 * Drives every kind of member call from one entry point. verify runs the private, protected and
 * public methods, then verifyAnonymous builds an inner instance that bumps the outer count and
 * calls the static nested class.
 */
package com.yy.andfix.preverify;

import com.yy.andfix.util.LogUtil;

/**
 * Calls private, protected, public, inner and static nested class members in turn and logs each call.
 */
public class BaseVerifier{
    String TAG = "BaseVerifier";
    /**
     * Shared with every InnerBaseVerifier this object creates, and it grows by one per
     * verifyAnonymous call, so a second call logs count=2.
     */
    int count = 0;
    public void verify(){
        verifyPrivateFunc();
        // This call and the next dispatch to subclass overrides, unlike the private call above.
        verifyProtectdFunc();
        verifyPublicFunc();
        verifyAnonymous();
    }

    public void verifyPublicFunc(){
        LogUtil.d(TAG, "BaseVerifier verifyPublicFunc");
    }
    protected void verifyProtectdFunc(){
        LogUtil.d(TAG, "BaseVerifier verifyProtectedFunc");
    }

    private void verifyPrivateFunc(){
        LogUtil.d(TAG, "BaseVerifier verifyPrivateFunc");
    }

    public void verifyAnonymous() {
        InnerBaseVerifier mInnerVerifier = new InnerBaseVerifier();
        int ret = mInnerVerifier.verify();
        LogUtil.d(TAG, "BaseVerifier verifyAnonymous, count=" + ret);
    }

    class InnerBaseVerifier {
        String TAG = "InnerBaseVerifier";

        int verify() {
            LogUtil.d(TAG, "InnerBaseVerifier verify, count=" + count);
            count++;
            StaticBaseVerifier mStaticVerifier = new StaticBaseVerifier();
            mStaticVerifier.verify();
            return count;
        }
    }

    static class StaticBaseVerifier {
        String TAG = "StaticBaseVerifier";

        void verify() {
            LogUtil.d(TAG, "StaticBaseVerifier verify");
        }
    }
}
