package com.yy.android.udbopensdk.callback;

/**
 * Stand-in for the UDB open SDK's socket callback (missing piece): SocketThread hands it the
 * parsed answer and the account that the request builds from it, or a "code##text" failure.
 */
public interface ISocketCallBack {
    void onResult(IUdbResult result, Object accountData);

    void onFail(String failMsg);
}
