package com.yy.platform.loginlite;

/**
 * Stand-in for the login-lite SDK's SMS login callback (missing piece); flag 0 is the first
 * answer, -1 a failure; errType 3 is the network, 4 the server's refusal.
 */
public interface ISmsLoginCallback {
    void onSuccess(int flag, YYInfo info);

    void onNext(int flag, int errCode, String desc, NextVerify nextVerify);

    void onFail(int flag, int errType, int errCode, String desc);
}
