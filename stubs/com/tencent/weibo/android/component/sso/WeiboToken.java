// Stand-in for the Tencent Weibo SDK (com.tencent.weibo): the credentials a sign-in gives.
package com.tencent.weibo.android.component.sso;

public class WeiboToken {
    public String accessToken;
    public long expiresIn;
    public String openId;
    public String refreshToken;
    public String omasToken;
    public String omasKey;
}
