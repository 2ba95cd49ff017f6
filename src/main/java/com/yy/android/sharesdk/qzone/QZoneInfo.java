/*
 * Holds the QQ profile (nickname, portrait URL and gender code) that the controllers fill from
 * user-info replies and hand to listeners as BindInfo; getName and getNick both return the
 * nickname.
 */
package com.yy.android.sharesdk.qzone;

import com.yy.android.sharesdk.impl.BindInfo;

/**
 * QZone bind info
 *
 */
public class QZoneInfo implements BindInfo {

    /**
     * 昵称
     */
    private String nickname;

    /**
     * 头像地址，有可能为空
     */
    private String portraitUrl;


    /**
     * 性别 1 -- male , 2 -- female.
     */
    private int gender;

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * Returns no id; the open id travels with the token's getSnsUid.
     */
    @Override
    public String getSnsId() {
        return null;
    }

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

    public void setNickname(String s) {
        this.nickname = s;

    }

    public void setPortraitUrl(String s) {

        this.portraitUrl = s;
    }

    @Override
    public int getGender() {
        return gender;
    }
}
