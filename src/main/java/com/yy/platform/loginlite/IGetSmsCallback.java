package com.yy.platform.loginlite;

/**
 * 获取短信验证码结果回调接口
 */
public interface IGetSmsCallback {
    /**
     * 获取验证码成功
     */
    public void onSuccess(int retrySeconds);

    /**
     * 请求其他条件(短信验证, push验证, 图文验证)
     */
    public void onNext(int nextErr, int next, String slidVerifyToken, NextVerify nextVerify);

    /**
     * 获取验证码失败
     */
    public void onFail(int nextErr, int err, int retrySeconds,String msg);
}
