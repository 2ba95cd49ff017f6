/*
 * Holds a user's display name, gender code and three icon URLs, set once by the constructor, and
 * renders them as newline-separated lines.
 */
package com.tencent.zone.tauth.bean;

public class UserProfile {

    //用户昵称
    private String realName;

    //性别
    private int gender;

    //头像url
    private String icon30;
    private String icon50;
    private String icon100;

    public UserProfile(String realName, int gender, String icon30, String icon50, String icon100){
        this.realName = realName;
        this.gender = gender;
        this.icon30 = icon30;
        this.icon50 = icon50;
        this.icon100 = icon100;
    }

    @Override
    public String toString() {
        // Gender 0 prints one fixed label and every other value prints a second one; an icon that
        // was passed as null prints as null.
        return "realName: " + realName + "\n"
                + "gender: " + ((gender == 0) ?"\u016e" :"\ufffd\ufffd") + "\n"
                + "icon_30: " + icon30 + "\n"
                        + "icon_50: " + icon50 + "\n"
                        + "icon_100: " + icon100 + "\n";
    }

}
