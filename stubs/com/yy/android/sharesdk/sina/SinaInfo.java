// Stand-in for a missing class of the maker's share SDK (com.yy.android.sharesdk.sina): the Weibo
// profile read from users/show.json.
package com.yy.android.sharesdk.sina;

import com.yy.android.sharesdk.impl.BindInfo;

/**
 * Plain setter-filled profile whose BindInfo getters return the screen name as nick and the uid as
 * SNS id.
 */
public class SinaInfo implements BindInfo {
    private String uid;
    private String screenName;
    private String name;
    private String profileImageUrl;
    private int gender;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    @Override
    public String getNick() {
        return screenName;
    }

    @Override
    public String getSnsId() {
        return uid;
    }

    @Override
    public String getPortraitUrl() {
        return profileImageUrl;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getGender() {
        return gender;
    }
}
