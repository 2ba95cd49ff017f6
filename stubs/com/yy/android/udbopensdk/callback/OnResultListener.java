package com.yy.android.udbopensdk.callback;

/**
 * Stand-in for the UDB open SDK's public result listener (missing piece): OpenUdbSdk calls it
 * with the answer entity or a "code##text" failure (see ErrorCode).
 */
public interface OnResultListener {
    void onResult(IUdbResult result);

    void onFail(String failMsg);
}
