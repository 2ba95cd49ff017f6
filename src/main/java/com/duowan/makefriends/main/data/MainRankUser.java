package com.duowan.makefriends.main.data;

import android.text.TextUtils;

import com.duowan.makefriends.common.prersonaldata.UserInfo;

import nativemap.java.Types;

public class MainRankUser {

    public UserInfo baseInfo;
    public Types.SBoardUserInfo boardUserInfo;

    /**
     * Never returns null: an empty string is returned when baseInfo is null or its portrait is
     * empty.
     */
    public String portrait() {
        if (baseInfo == null || TextUtils.isEmpty(baseInfo.portrait)) return "";
        return baseInfo.portrait;
    }
}
