/*
 * Keeps user profiles as LiveData keyed by uid and fetches missing ones from the server in
 * batches. Single lookups pass through forceUserInfo into pendingUids. That set is flushed once it
 * holds 90 uids, or by a runnable delayed 200 ms on the main looper. Replies go through
 * batchReceiver to putNewUserInfo, which posts to myUserInfo for the logged-in uid and to
 * userInfoCache for anyone else. getListUserInfo takes what it can from these holders, requests
 * the rest in slices of 90 and posts one combined list. updateUserInfo needs putMyDatingInfo to
 * have been called first, because it merges edits into that stored copy before sending it.
 */
package com.duowan.makefriends.personaldata;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;

import com.duowan.makefriends.common.prersonaldata.IPersonalCallBack;
import com.duowan.makefriends.common.prersonaldata.UpdateUserInfoResp;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.common.protocol.nano.YyfriendsWwuserinfo;
import com.duowan.makefriends.common.provider.login.api.ILogin;
import com.duowan.makefriends.framework.SafeDispatchHandler;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.framework.util.UnsignedInteger;
import com.duowan.makefriends.framework.viewmodel.SafeLiveData;
import com.duowan.makefriends.personaldata.api.IUserInfoPool;
import com.zallanex.hub_annotation.HubInject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.lannovo.ProtoReceiver;

/**
 * 批量请求用户资料：待请求的 uid 攒够 90 个立即请求，否则延迟 200ms 后以目前的数据进行请求
 */
@HubInject(api = IUserInfoPool.class)
@Deprecated
public class UserInfoPool2 implements IUserInfoPool {

    /**
     * Holds the logged-in user's profile apart from userInfoCache; putNewUserInfo routes the own
     * uid here and never into the cache.
     */
    private SafeLiveData<UserInfo> myUserInfo = new SafeLiveData<UserInfo>();
    /**
     * Server-format copy of the own profile. updateUserInfo answers with code -2 while it is null
     * and otherwise merges edits into it in place.
     */
    private YyfriendsWwuserinfo.DatingInfo myDatingInfo;

    /**
     * LRU of up to 1000 uids. After an entry is evicted, the next lookup creates a new LiveData,
     * so observers of the evicted instance get no further updates.
     */
    private LruCache<Long, SafeLiveData<UserInfo>> userInfoCache = new LruCache<>(1000);
    /**
     * A TreeSet, so a uid requested twice before a flush is sent once and the uids go out sorted.
     * The scheduler and the runnable both lock on this set.
     */
    private final Set<Long> pendingUids = new TreeSet<>();

    private Handler handler = new SafeDispatchHandler(Looper.getMainLooper());
    private Runnable batchRunnable = new Runnable() {
        @Override
        public void run() {
            // Each scheduleUserInfoRequest below the threshold posts this runnable again; three
            // calls within 200 ms queue three copies. The first to run flushes everything and
            // removes the remaining copies.
            handler.removeCallbacks(this);
            synchronized (pendingUids) {
                flushPendingRequests();
            }
        }
    };

    @Override
    public void onCreate() {

    }

    @Override
    public SafeLiveData<UserInfo> getMyUserInfo() {

        UserInfo userInfo = myUserInfo.getValue();
        // Refetches when nothing is stored or the stored profile has another uid, e.g. after the
        // login changes. The same LiveData is returned either way, so observers receive the reply
        // when it arrives.
        if (userInfo == null || userInfo.uid != getMyUid()) {
            forceUserInfo(getMyUid());
        }
        return myUserInfo;
    }

    @Override
    public SafeLiveData<UserInfo> getUserInfo(long uid) {
        SafeLiveData<UserInfo> data;
        // The own uid is always served from myUserInfo, never from userInfoCache.
        if (uid == getMyUid()) {
            data = getMyUserInfo();
        } else {
            data = userInfoCache.get(uid);
            // A cached LiveData without a value means no reply has filled it yet, so each such
            // call schedules another request.
            if (data == null || data.getValue() == null) {
                data = forceUserInfo(uid);
            }
        }
        return data;
    }

    @Override
    public SafeLiveData<UserInfo> forceUserInfo(long uid) {
        // Reuses an existing LiveData so that observers already attached receive the reply. A
        // request is scheduled even when a value is already cached.
        SafeLiveData<UserInfo> data = userInfoCache.get(uid);
        if (data == null) {
            data = new SafeLiveData<UserInfo>();
            userInfoCache.put(uid, data);
        }

        scheduleUserInfoRequest(uid);
        return data;
    }

    @Override
    public void putMyDatingInfo(YyfriendsWwuserinfo.DatingInfo datingInfo) {
        SLog.info("UserInfoPool2", "putMyDatingInfo");
        this.myDatingInfo = datingInfo;
    }

    /**
     * Shared sink for batch replies and broadcasts; uids of 0 or below are ignored. The own uid
     * only updates myUserInfo and fires no GetBaseUserInfo callback. Any other uid is posted into
     * its cache entry, created if absent, and announced to observers.
     */
    private void putNewUserInfo(UserInfo userInfo) {
        SLog.info("UserInfoPool2", "putNewUserInfo %d", userInfo.uid);
        final Long uid = userInfo.uid;
        if (uid > 0) {
            if (uid == getMyUid()) {
                postMyUserInfo(userInfo);
            } else {
                SafeLiveData<UserInfo> liveData = userInfoCache.get(uid);
                if (liveData == null) {
                    liveData = new SafeLiveData<UserInfo>();
                    userInfoCache.put(uid, liveData);
                }
                liveData.postValue(userInfo);
                Transfer.getObserver(IPersonalCallBack.GetBaseUserInfo.class).onGetUserInfo(userInfo);
            }
        }
    }

    @Override
    public SafeLiveData<UpdateUserInfoResp> updateUserInfo(final UserInfo userInfo, final boolean showEntry) {
        SLog.info("UserInfoPool2", "updateUserInfo");
        final SafeLiveData<UpdateUserInfoResp> liveData = new SafeLiveData<>();
        // There is nothing to merge edits into yet, so the reply is immediate, with code -2 and
        // the current own profile.
        if (myDatingInfo == null) {
            SLog.error("UserInfoPool2", "updateUserInfo error myDatingInfo null");
            liveData.postValue(new UpdateUserInfoResp(-2, "未获取到用户信息", myUserInfo.getValue(), showEntry));
            return liveData;
        }

        if (UnsignedInteger.unsignedToLong(myDatingInfo.getUid()) != userInfo.uid) {
            SLog.error("UserInfoPool2", "updateUserInfo error uid != myUid()");
            liveData.postValue(new UpdateUserInfoResp(-1, "当前用户不是本人", myUserInfo.getValue(), showEntry));
        }

        // Edits are written into myDatingInfo before the request goes out, so the stored copy
        // keeps them whatever the server answers.
        UserInfoUtils.applyUserInfo(myDatingInfo, userInfo);

        FriendsTemplateServiceLannoVo.getInstance().reqUpdateUserInfo(UserInfoUtils.toDatingInfoProto(myDatingInfo), showEntry, new ProtoReceiver<UpdateUserInfoResp>() {
            @Override
            public void onProto(final UpdateUserInfoResp updateUserInfoResp) {
                // Code 0 replaces myUserInfo with the profile the server returns. For any other
                // code the caller gets a fixed message (117, 2, or a generic one) plus the current
                // own profile. The UpdateUserInfo callback always receives the raw server
                // response.
                if (updateUserInfoResp.code == 0) {
                    SLog.info("UserInfoPool2", "updateUserInfo ok");
                    postMyUserInfo(updateUserInfoResp.userInfo);

                    liveData.postValue(updateUserInfoResp);
                } else {
                    SLog.info("UserInfoPool2", "updateUserInfo error %d", updateUserInfoResp.code);
                    if (updateUserInfoResp.code == 117) {
                        liveData.postValue(new UpdateUserInfoResp(updateUserInfoResp.code, "内容中含有敏感词，请重新输入", myUserInfo.getValue(), showEntry ));
                    } else if (updateUserInfoResp.code == 2) {
                        liveData.postValue(new UpdateUserInfoResp(updateUserInfoResp.code, "系统维护升级中，个人资料将无法修改", myUserInfo.getValue(), showEntry));
                    } else {
                        liveData.postValue(new UpdateUserInfoResp(updateUserInfoResp.code, "资料更新错误", myUserInfo.getValue(), showEntry));
                    }
                }
                Transfer.getObserver(IPersonalCallBack.UpdateUserInfo.class).onUpdateUserInfo(updateUserInfoResp);
            }
        });

        return liveData;
    }

    @Override
    public SafeLiveData<List<UserInfo>> getListUserInfo(final List<Long> uids, boolean force) {
        SLog.info("UserInfoPool2", "getListUserInfo size = %d , %s", FP.size(uids), uids);
        final SafeLiveData<List<UserInfo>> resultData = new SafeLiveData<>();

        if (FP.empty(uids)) {
            resultData.postValue(new ArrayList<UserInfo>());
            return resultData;
        }

        // One slot per input position, so the result keeps the caller's order.
        final UserInfo[] userInfos = new UserInfo[uids.size()];

        // Maps each missing uid to its slot. If a uid appears twice in the input, only its last
        // index is kept, so the earlier slot stays empty and is dropped from the result.
        final Map<Long, Integer> indexMap = new HashMap<>();
        fillFromCache(uids, userInfos, indexMap);


        if (!FP.empty(indexMap)) {
            //不是所有的数据都有, 还要请求

            //90条请求一次, 需要分多少次请求
            int requestCount = indexMap.size() / 90 + 1;
            SLog.info("UserInfoPool2", "getListUserInfo need req %d", requestCount);

            // Shared by all slice callbacks. Each reply subtracts its slice size, and the list is
            // posted only after every slice has answered.
            final UnFillCount unFillCount = new UnFillCount(indexMap.size());


            final List<Long> unFillIds = new ArrayList<>(indexMap.keySet());

            // Slices cover 90 uids each. With 200 missing uids, requestCount is 3, giving slices
            // 0–90, 90–180 and 180–200. With 180 missing, requestCount is also 3, but the third
            // slice would run from 180 to 180, so the loop breaks.
            for (int i = 0; i < requestCount; i++) {
                int from = i * 90;
                int to = (i == requestCount - 1) ? unFillIds.size() : (i + 1) * 90;
                if (from < to) {
                    // A subList view of unFillIds; its size is what the callback later subtracts
                    // from the counter.
                    final List<Long> needReqIds = unFillIds.subList(from, to);
                    FriendsTemplateServiceLannoVo.getInstance().reqBatchGetUserInfo(needReqIds, new ProtoReceiver<List<UserInfo>>() {
                        @Override
                        public void onProto(List<UserInfo> userInfoRet) {
                            SLog.info("UserInfoPool2", "getListUserInfo rsp %s", toUidList(userInfoRet));
                            // The reply also goes through batchReceiver into the shared cache, so
                            // later getUserInfo calls hit.
                            batchReceiver.onProto(userInfoRet);

                            for (UserInfo u : userInfoRet) {
                                Integer index = indexMap.get(u.uid);//找到原来这条数据所在的index
                                // Only uids still listed in indexMap are placed; anything else in
                                // the reply is ignored here.
                                if (index != null && index >= 0 && index < userInfos.length) {
                                    userInfos[index] = u;
                                }
                            }
                            // The result is posted once every requested slice has answered; uids
                            // the server leaves out are simply missing from the list.
                            unFillCount.count -= needReqIds.size();

                            if (unFillCount.count <= 0) {
                                SLog.info("UserInfoPool2", "getListUserInfo unFillCount.count <= 0");
                                // Empty slots are dropped, so the list follows input order but is
                                // shorter by every uid left unfilled.
                                List<UserInfo> infoList = new ArrayList<>();
                                for (UserInfo userInfo : userInfos) {
                                    if (userInfo != null) {
                                        infoList.add(userInfo);
                                    }
                                }
                                SLog.info("UserInfoPool2", "getListUserInfo infoList.size = %d", infoList.size());
                                resultData.postValue(infoList);
                            }

                        }
                    });

                } else {
                    break;
                }
            }

        } else {
            // Every slot is filled from the holders, so the list has the input's order and length.
            SLog.info("UserInfoPool2", "getListUserInfo not need req");
            //全部都有, 不需要再请求了
            resultData.postValue(new ArrayList<UserInfo>(Arrays.asList(userInfos)));
        }
        return resultData;
    }

    @Override
    public void onPersonalInfoUpdateBroadcast(UserInfo u) {
        // A pushed profile takes the same path as a batch reply.
        putNewUserInfo(u);
    }

    /**
     * @param uids 需要填充的uid数组
     * @param outList 输出填充uid的user info
     * @param outUnFillMap 输出未填充的 uid 和 对应的index
     */
    private void fillFromCache(List<Long> uids, UserInfo[] outList, Map<Long, Integer> outUnFillMap) {
        int len = uids.size();
        SafeLiveData<UserInfo> liveData;
        UserInfo userInfo;
        for (int i = 0; i < len; i++) {
            Long uid = uids.get(i);
            // Long is compared with the long uid by value, since it is unboxed. The own uid is
            // read from myUserInfo because it is never stored in userInfoCache.
            if (uid == getMyUid()) {
                liveData = myUserInfo;
            } else {
                liveData = userInfoCache.get(uid);
            }
            userInfo = null;
            if (liveData != null) {
                userInfo = liveData.getValue();
            }
            if (userInfo != null) {
                outList[i] = userInfo;
            } else {
                // A missing LiveData and one without a value are treated the same: both go into
                // the request map.
                outUnFillMap.put(uid, i);
            }
        }
    }

    /**
     * Read from the ILogin hub on every call, so the comparisons follow the current login.
     */
    private long getMyUid() {
        ILogin iLogin = Transfer.getHub(ILogin.class);
        return iLogin.getMyUid();
    }

    /**
     * A mutable holder, so the anonymous per-slice callbacks can decrement one shared count.
     */
    private class UnFillCount {
        int count;

        UnFillCount(int count) {
            this.count = count;
        }
    }


    /**
     * Target of every pooled batch request and of each getListUserInfo slice reply; it fans the
     * list out through putNewUserInfo.
     */
    private final ProtoReceiver<List<UserInfo>> batchReceiver = new ProtoReceiver<List<UserInfo>>() {
        @Override
        public void onProto(List<UserInfo> userInfoRet) {
            handleUserInfos(userInfoRet);
        }

        public void handleUserInfos(List<UserInfo> userInfos) {
            for (UserInfo info : userInfos) {
                putNewUserInfo(info);
            }
        }
    };

    private void scheduleUserInfoRequest(long uid) {

        synchronized (pendingUids) {
            pendingUids.add(uid);
            // At 90 pending uids the batch is sent at once, under the lock. Delayed runs already
            // posted are not cancelled; they find the set empty or holding newer uids.
            if (FP.size(pendingUids) >= 90) {
                flushPendingRequests();
            } else {
                handler.postDelayed(batchRunnable, 200L);
            }
        }
    }

    /**
     * The caller must hold the pendingUids lock. The uids are copied before the set is cleared, so
     * the request list does not change with later additions.
     */
    private void flushPendingRequests() {
        if (!FP.empty(pendingUids)) {
            ArrayList<Long> uids = new ArrayList<>(pendingUids);
            FriendsTemplateServiceLannoVo.getInstance().reqBatchGetUserInfo(uids, batchReceiver);
            pendingUids.clear();
        }
    }

    /**
     * Used only to log which uids a slice reply contained; an empty or null list gives an empty
     * result.
     */
    private List<Long> toUidList(List<UserInfo> infos) {
        List<Long> uids;
        if (FP.empty(infos)) {
            uids = new ArrayList<>();
        } else {
            uids = new ArrayList<>(infos.size());
            for (UserInfo info : infos) {
                uids.add(info.uid);
            }
        }
        return uids;
    }
    private void postMyUserInfo(UserInfo u) {
        // A null profile leaves the previous value in place.
        if (u != null) {
            myUserInfo.postValue(u);
        }
    }

}
