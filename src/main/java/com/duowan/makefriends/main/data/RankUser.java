package com.duowan.makefriends.main.data;

import android.text.TextUtils;

import com.duowan.makefriends.common.prersonaldata.UserInfo;

import nativemap.java.Types;

public class RankUser {

    public UserInfo owner;
    public Types.SRecommandRoomUserInfo roomUserInfo;

    public String portrait() {
        // Returns owner.portrait unchecked, so this can still be null or empty when owner exists.
        return owner != null ? owner.portrait : "";
    }

    public String nickname() {
        // Never null: it falls back to an empty string when owner is null or its nickname is empty.
        return owner != null && !TextUtils.isEmpty(owner.nickname) ? owner.nickname : "";
    }
}
