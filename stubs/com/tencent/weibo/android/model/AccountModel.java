// Stand-in for the Tencent Weibo SDK (com.tencent.weibo): the signed-in account a call is made
// for.
package com.tencent.weibo.android.model;

public class AccountModel {
    public final String accessToken;

    public AccountModel(String accessToken) {
        this.accessToken = accessToken;
    }
}
