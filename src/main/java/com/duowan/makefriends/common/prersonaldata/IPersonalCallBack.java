/*
 * Observers implement GetBaseUserInfo to receive a fetched profile and UpdateUserInfo to receive
 * the reply to a profile update.
 */
package com.duowan.makefriends.common.prersonaldata;

/**
 * Notifications about user profiles, sent through Transfer.getObserver.
 */
public interface IPersonalCallBack {

    interface GetBaseUserInfo {
        void onGetUserInfo(UserInfo userInfo);
    }

    interface UpdateUserInfo {
        void onUpdateUserInfo(UpdateUserInfoResp resp);
    }
}
