/*
 * Wraps one server record; baseInfo stays null until NearbyActivity.onGetUserInfo sets it for the
 * matching uid.
 */
package com.duowan.makefriends.main.data;

import com.duowan.makefriends.common.prersonaldata.UserInfo;

import nativemap.java.Types;

/**
 * A nearby user: the server's record and, once fetched, the user's base info.
 */
public class NearbyInfo {

    public Types.SNearbyInfo sNearbyInfo;

    public UserInfo baseInfo;

    public NearbyInfo(Types.SNearbyInfo sNearbyInfo) {
        this.sNearbyInfo = sNearbyInfo;
    }
}
