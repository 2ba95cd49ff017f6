/*
 * Data holder for one gift entry of a user's received gift details, filled from a response.
 */
package com.duowan.makefriends.model.gift.bean;

import android.support.annotation.Keep;

/**
 * 个人礼物详情
 */
@Keep
public class UserGiftDetail {
    public long propsId;
    public String propName;
    public String iconUrl;
    public int count;
    public String priority;
    public String tagName;
    public String tagBgImgUrl;
}
