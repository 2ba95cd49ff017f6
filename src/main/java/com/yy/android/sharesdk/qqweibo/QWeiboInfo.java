/*
 * BindInfo for a weibo user that holds only a name and a nick, set through setters. getPortraitUrl
 * and getSnsId always return null, and getGender always returns 0.
 */
package com.yy.android.sharesdk.qqweibo;

import com.yy.android.sharesdk.impl.BindInfo;

/**
 * 腾讯微博的用户信息
 */
public class QWeiboInfo implements BindInfo {
    private String name;
    private String nick;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getNick() {
        return nick;
    }

    @Override
    public String getPortraitUrl() {
        return null;
    }

    @Override
    public int getGender() {
        return 0;
    }

    @Override
    public String getSnsId() {
        return null;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
