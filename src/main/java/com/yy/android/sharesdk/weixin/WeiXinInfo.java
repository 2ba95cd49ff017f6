/*
 * Holds the WeChat profile fields parsed by getSnsInfo, exposing them through BindInfo; name and
 * nick both return the nickname, and the SNS id is the union id rather than the open id.
 */
package com.yy.android.sharesdk.weixin;

import com.yy.android.sharesdk.impl.BindInfo;

public class WeiXinInfo implements BindInfo {
    public String unionId;
    public String openId;
    public String portraitUrl;
    public int gender;
    public String nickname;

    @Override
    public String getName() {
        return nickname;
    }

    @Override
    public String getNick() {
        return nickname;
    }

    @Override
    public String getPortraitUrl() {
        return portraitUrl;
    }

    @Override
    public int getGender() {
        return gender;
    }

    @Override
    public String getSnsId() {
        return unionId;
    }
}
