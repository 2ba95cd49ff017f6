package com.yy.android.udbopensdk.callback;

import com.yy.android.udbopensdk.entity.AccountData;

import java.util.List;

/**
 * Stand-in for the UDB open SDK's listener of the accounts that other apps share (missing piece).
 */
public interface IAccountBackListener {
    void onSuc(List<AccountData> accounts);

    void onFail(int failCode);
}
