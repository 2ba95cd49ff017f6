package com.duowan.makefriends.personaldata.api;

import com.duowan.makefriends.common.prersonaldata.UpdateUserInfoResp;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.common.protocol.nano.YyfriendsWwuserinfo;
import com.duowan.makefriends.common.provider.ICoreApi;
import com.duowan.makefriends.framework.viewmodel.SafeLiveData;

import java.util.List;

/**
 * Data source for users' personal information
 */
@Deprecated
public interface IUserInfoPool extends ICoreApi{

    // get my user info
    SafeLiveData<UserInfo> getMyUserInfo();

    /**
     * Get a user's info by uid
     */
    SafeLiveData<UserInfo> getUserInfo(long uid);

    /**
     * Unlike getUserInfo, this always refreshes the entry for uid rather than settling for what is
     * already held.
     */
    SafeLiveData<UserInfo> forceUserInfo(long uid);

    /**
     * Get a list of users' info by uids
     */
    SafeLiveData<List<UserInfo>> getListUserInfo(List<Long> uids, boolean forceUpdate);

    /**
     * Update some user info
     */
    SafeLiveData<UpdateUserInfoResp> updateUserInfo(UserInfo userInfo, boolean needIcon);

    /**
     * Called when a broadcast reports a user's personal info changed, so the pool can replace its
     * copy.
     */
    void onPersonalInfoUpdateBroadcast(UserInfo userInfo);

    /**
     * Stores dating info for the current user only; there is no uid parameter.
     */
    void putMyDatingInfo(YyfriendsWwuserinfo.DatingInfo datingInfo);
}
