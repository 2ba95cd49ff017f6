package com.yy.android.udbopensdk.callback;

import com.yy.android.udbopensdk.entity.TransferAccount;

import java.util.List;

/**
 * Stand-in for the UDB open SDK's callback of ClientCenter.getAccount (missing piece): the
 * encrypted accounts that the other apps' MessengerService sent back.
 */
public interface ITransferAccountBack {
    void onSuc(List<TransferAccount> accounts);

    void onFail(int failCode);
}
