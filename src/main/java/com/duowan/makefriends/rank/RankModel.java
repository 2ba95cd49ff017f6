/*
 * Fetches charm and money leaderboards and the current user's place on them from the native
 * billboard model, and tracks paging offsets and request timeouts for each board and period.
 * refreshRankList and loadMoreRankList start a timeout, then send requests whose replies come back
 * to this object's sendQueryBoardReq and sendQueryUserRankReq. Those handlers choose refresh or
 * load-more by the stored offset, drop replies whose timeout already fired, and broadcast results
 * through NotificationCenter observers. onTimeout reports failure for requests that do not answer
 * in time. A JSON preference cache stores a board as one flat list and splits it back into my
 * rank, top three and the rest.
 */
package com.duowan.makefriends.rank;

import android.content.Context;
import android.util.SparseArray;

import com.duowan.makefriends.common.CommonModel;
import com.duowan.makefriends.framework.slog.JsonPreference;
import com.duowan.makefriends.common.log.MLog;
import com.duowan.makefriends.main.data.MainRankUser;
import com.duowan.makefriends.person.callback.PersonCallBack;
import com.duowan.makefriends.framework.util.ToastUtil;
import com.duowan.makefriends.vl.VLModel;
import com.duowan.xunhuan.R;
import com.duowan.xunhuan.annotation.VLModelWrapper;
import com.google.gson.reflect.TypeToken;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import nativemap.java.NativeMapModel;
import nativemap.java.SmallRoomBillboardModel;
import nativemap.java.SmallRoomUserModel;
import nativemap.java.Types.SBoardUserInfo;
import nativemap.java.Types.TBoardType;
import nativemap.java.Types.TRoomResultType;
import nativemap.java.Types.TTimeType;
import nativemap.java.callback.SmallRoomBillboardModelCallback;
import nativemap.java.callback.SmallRoomUserModelCallback;

@VLModelWrapper
public class RankModel extends VLModel implements TimeoutHandler.OnTimeoutListener, SmallRoomBillboardModelCallback.SendQueryUserRankReqCallback, SmallRoomBillboardModelCallback.SendQueryBoardReqCallback {
    /**
     * Written into SBoardUserInfo.rank when the server answers not-in-board, so observers see -1
     * instead of a rank.
     */
    public static final int RANK_NOT_IN_BOARD = -1;

    private static final String TAG = "RankModel";

    /**
     * Rows asked per page by queryRankList; the offsets grow by the number of rows actually
     * returned, not by this value.
     */
    public static final int pageSize = 10;
    private int weeklyOffset = 0;
    private int totallyOffset = 0;
    /**
     * Next offset to request for each board and period; 0 means the next board reply is handled as
     * a refresh. Any board type other than charm uses the money fields.
     */
    private int charmWeeklyOffset = 0;
    private int charmTotallyOffset = 0;
    private int moneyWeeklyOffset = 0;
    private int moneyTotallyOffset = 0;

    private TimeoutHandler mTimeoutHandler = new TimeoutHandler();
    // -1: no pending timeout, -2: the request already timed out and its late response is ignored
    private int weeklyRefreshTimeoutId = -1;
    private int weeklyLoadMoreTimeoutId = -1;
    private int totallyRefreshTimeoutId = -1;
    private int totallyLoadMoreTimeoutId = -1;
    private int weeklyQueryMyRankTimeoutId = -1;
    private int totallyQueryMyRankTimeoutId = -1;
    /**
     * Board and period of each pending timeout, keyed by timeout id, so onTimeout can tell
     * observers which list failed; entries are removed when the timeout fires, is replaced or is
     * cancelled.
     */
    private SparseArray<TBoardType> timeoutRankType = new SparseArray<TBoardType>();
    private SparseArray<TTimeType> timeoutTimeType = new SparseArray<TTimeType>();
    private boolean isRun = false;

    @Override
    protected void onCreate() {
        super.onCreate();
        NotificationCenter.INSTANCE.addCallbacks(RankModelCallback.class);
    }

    /**
     * Replies go to this object's sendQueryBoardReq. A negative offset sends nothing, so any
     * timeout the caller started for that request will fire.
     */
    public void queryRankList(TBoardType rankType, TTimeType timeType, int offset) {
        if (offset >= 0)
            SmallRoomBillboardModel.sendQueryBoardReq(rankType, timeType, offset, pageSize, this);
    }

    /**
     * Asks for the first three weekly rows with a one-off callback that unregisters itself, wraps
     * each row with the user's base info from CommonModel, and reports them through QueryRankList;
     * this path touches no offsets or timeouts.
     */
    public void queryRankList(TBoardType rankType) {
        SmallRoomBillboardModel.sendQueryBoardReq(rankType, TTimeType.ETimeTypeWeek, 0, 3, new SmallRoomBillboardModelCallback.SendQueryBoardReqCallback() {
            @Override
            public void sendQueryBoardReq(TRoomResultType result, TBoardType rankType, TTimeType timeType, List<SBoardUserInfo> results) {
                NativeMapModel.removeCallback(this);
                if (results == null || results.size() <= 0) {
                    NotificationCenter.INSTANCE.getObserver(RankModelCallback.QueryRankList.class).onQueryRankEmpty(rankType, timeType);
                } else {
                    List<MainRankUser> rankUsers = new ArrayList<>();
                    for (SBoardUserInfo sBoardUserInfo : results) {
                        MainRankUser mainRankUser = new MainRankUser();
                        mainRankUser.baseInfo = getApplication().getModel(CommonModel.class).getBaseUserInfo(sBoardUserInfo.uid);
                        mainRankUser.boardUserInfo = sBoardUserInfo;
                        rankUsers.add(mainRankUser);
                    }
                    NotificationCenter.INSTANCE.getObserver(RankModelCallback.QueryRankList.class).onQueryRankList(rankType, timeType, rankUsers);
                }
            }
        });
    }

    /**
     * The reply goes to sendQueryUserRankReq, which also settles the my-rank timeout started by
     * refreshRankList.
     */
    public void queryMyRankInfo(TBoardType rankType, TTimeType timeType) {
        SmallRoomBillboardModel.sendQueryUserRankReq(rankType, timeType, NativeMapModel.myUid(), this);
    }

    /**
     * One-off all-time lookup of the current user's rank, reported through QueryMyRank with no
     * timeout.
     */
    public void queryMyRankInfo(TBoardType rankType) {
        SmallRoomBillboardModel.sendQueryUserRankReq(rankType, TTimeType.ETimeTypeAll, NativeMapModel.myUid(), new SmallRoomBillboardModelCallback.SendQueryUserRankReqCallback() {
            @Override
            public void sendQueryUserRankReq(TRoomResultType rt, TBoardType rankType, TTimeType timeType, SBoardUserInfo result) {
                NativeMapModel.removeCallback(this);
                if (rt == TRoomResultType.kRoomResultTypeOk) {
                    NotificationCenter.INSTANCE.getObserver(RankModelCallback.QueryMyRank.class).onQueryMyRank(rankType, timeType, result);
                } else {
                    NotificationCenter.INSTANCE.getObserver(RankModelCallback.QueryMyRank.class).onQueryMyRankFail(rankType, timeType, rt);
                }
            }
        });
    }

    /**
     * Starts both the list and my-rank timeouts before sending, and resets the offset to 0 so the
     * list reply takes the refresh branch of sendQueryBoardReq. Any time type other than all uses
     * the weekly fields.
     */
    public void refreshRankList(TBoardType rankType, TTimeType timeType) {
        if (timeType == TTimeType.ETimeTypeAll) {
            totallyRefreshTimeoutId = startRankTimeout(totallyRefreshTimeoutId, rankType, timeType);
            totallyQueryMyRankTimeoutId = startRankTimeout(totallyQueryMyRankTimeoutId, rankType, timeType);
        } else {
            weeklyRefreshTimeoutId = startRankTimeout(weeklyRefreshTimeoutId, rankType, timeType);
            weeklyQueryMyRankTimeoutId = startRankTimeout(weeklyQueryMyRankTimeoutId, rankType, timeType);
        }
        if (timeType == TTimeType.ETimeTypeAll)
            setTotallyOffset(rankType, 0);
        else
            setWeeklyOffset(rankType, 0);
        queryMyRankInfo(rankType, timeType);
        queryRankList(rankType, timeType, 0);
    }

    /**
     * One load-more timeout per period: starting another replaces the previous one. It requests at
     * the stored offset, which is above 0 after a successful refresh, so the reply takes the
     * load-more branch.
     */
    public void loadMoreRankList(TBoardType rankType, TTimeType timeType) {
        if (timeType == TTimeType.ETimeTypeAll) {
            totallyLoadMoreTimeoutId = startRankTimeout(totallyLoadMoreTimeoutId, rankType, timeType);
        } else {
            weeklyLoadMoreTimeoutId = startRankTimeout(weeklyLoadMoreTimeoutId, rankType, timeType);
        }
        int currOffset;
        if (timeType == TTimeType.ETimeTypeAll)
            currOffset = getTotallyOffset(rankType);
        else
            currOffset = getWeeklyOffset(rankType);
        queryRankList(rankType, timeType, currOffset);
    }

    /**
     * Stores one flat list under the key rankType name + timeType name: my rank first (it may be
     * null), then the top three, then the rest. getRankListCache depends on this order.
     */
    public void saveRankListCache(Context context, TBoardType rankType, TTimeType timeType, List<SBoardUserInfo> otherRank, List<SBoardUserInfo> topThreeRank, SBoardUserInfo myRank) {
        if (otherRank == null || rankType == null || timeType == null) {
            MLog.info(this, "save rank cache fail");
            return;
        }
        LinkedList<SBoardUserInfo> cacheList = new LinkedList<>();
        cacheList.add(0, myRank);
        cacheList.addAll(topThreeRank);
        cacheList.addAll(otherRank);

        JsonPreference.save(context, rankType.name() + timeType.name(), cacheList);
    }

    /**
     * Returns null when any argument is null or nothing is stored. The cast relies on the stored
     * JSON matching the list type.
     */
    public LinkedList<SBoardUserInfo> getRankListCacheList(Context context, TBoardType rankType, TTimeType timeType) {
        LinkedList<SBoardUserInfo> linkedList;
        if (context == null || rankType == null || timeType == null) {
            linkedList = null;
        } else {
            linkedList = (LinkedList<SBoardUserInfo>) JsonPreference.get(context, rankType.name() + timeType.name(),
                    new TypeToken<LinkedList<SBoardUserInfo>>() {
            }.getType());
        }
        return linkedList;
    }

    /**
     * The reply goes to sendQueryUserRankReq, which reports the score for any uid through
     * UserCharmScoreCalbck.
     */
    public void queryCharmScore(long uid) {
        SmallRoomBillboardModel.sendQueryUserRankReq(TBoardType.EBoardTypeCharm, TTimeType.ETimeTypeAll, uid, this);
    }

    /**
     * Rebuilds [myRank, list of three top users, remaining users] from the flat cache. Example: a
     * cache of myRank, A, B, C, D gives [myRank, [A, B, C], [D]]. A null myRank, a null top user,
     * or fewer than three users after myRank gives null. The remaining list is the popped cache
     * list itself and may be empty.
     */
    public List<Object> getRankListCache(Context context, TBoardType rankType, TTimeType timeType) {
        LinkedList<SBoardUserInfo> cacheList = getRankListCacheList(context, rankType, timeType);
        if (cacheList == null || cacheList.size() == 0) {
            MLog.info(this, "null cache for empty cacheList");
            return null;
        } else {
            List<Object> rList = new ArrayList<>();
            SBoardUserInfo myRank = cacheList.pop();
            if (myRank == null) {
                MLog.info(this, "null cache for null myRank");
                return null;
            }
            rList.add(myRank);
            if (cacheList.size() < 3) {
                MLog.info(this, "null cache for size<3");
                return null;
            }
            List<SBoardUserInfo> topThreeList = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                SBoardUserInfo topUserInfo = cacheList.pop();
                if (topUserInfo == null) {
                    MLog.info(this, "null cache for null topUserInfo");
                    return null;
                }
                topThreeList.add(topUserInfo);
            }
            rList.add(topThreeList);
            rList.add(cacheList);
            return rList;
        }
    }

    /**
     * Matches the fired id against the stored ids in the order my-rank, refresh, load-more. It
     * marks the match -2 so its late reply is dropped, and reports failure with the board and
     * period saved for that id. An id matching none of them only has its map entries cleared.
     */
    @Override
    public void onTimeout(int timeoutId) {
        if (timeoutId == weeklyQueryMyRankTimeoutId || timeoutId == totallyQueryMyRankTimeoutId) {
            if (timeoutId == weeklyQueryMyRankTimeoutId) {
                weeklyQueryMyRankTimeoutId = -2;
                MLog.info(this, "wqm time out");
            } else {
                totallyQueryMyRankTimeoutId = -2;
                MLog.info(this, "tqm time out");
            }
            NotificationCenter.INSTANCE.getObserver(RankModelCallback.class).onQueryMyRankFailure(timeoutRankType.get(timeoutId), timeoutTimeType.get(timeoutId));
        } else if (timeoutId == weeklyRefreshTimeoutId || timeoutId == totallyRefreshTimeoutId) {
            if (timeoutId == weeklyRefreshTimeoutId) {
                weeklyRefreshTimeoutId = -2;
                MLog.info(this, "wr time out");
            } else {
                totallyRefreshTimeoutId = -2;
                MLog.info(this, "tr time out");
            }
            NotificationCenter.INSTANCE.getObserver(RankModelCallback.class).onRefreshRankListFailure(timeoutRankType.get(timeoutId), timeoutTimeType.get(timeoutId));
        } else if (timeoutId == weeklyLoadMoreTimeoutId || timeoutId == totallyLoadMoreTimeoutId) {
            if (timeoutId == weeklyLoadMoreTimeoutId) {
                weeklyLoadMoreTimeoutId = -2;
                MLog.info(this, "wl time out");
            } else {
                totallyLoadMoreTimeoutId = -2;
                MLog.info(this, "tl time out");
            }
            NotificationCenter.INSTANCE.getObserver(RankModelCallback.class).onLoadMoreRankListFailure(timeoutRankType.get(timeoutId), timeoutTimeType.get(timeoutId));
        }
        timeoutRankType.remove(timeoutId);
        timeoutTimeType.remove(timeoutId);
    }

    /**
     * Cancels the previous timeout and forgets its board and period, then starts a new one and
     * records them under the new id. Callers must store the returned id, since onTimeout compares
     * against the fields. This also replaces a -2 mark, so replies are accepted again.
     */
    private int startRankTimeout(int timeoutId, TBoardType rankType, TTimeType timeType) {
        mTimeoutHandler.cancelTimeout(timeoutId);
        timeoutRankType.remove(timeoutId);
        timeoutTimeType.remove(timeoutId);
        int tId = mTimeoutHandler.startTimeout(this);
        timeoutRankType.put(tId, rankType);
        timeoutTimeType.put(tId, timeType);
        return tId;
    }

    /**
     * Returns -1 so the caller's field reads as no pending timeout.
     */
    private int cancelRankTimeout(int timeoutId) {
        mTimeoutHandler.cancelTimeout(timeoutId);
        timeoutRankType.remove(timeoutId);
        timeoutTimeType.remove(timeoutId);
        return -1;
    }

    @Override
    public void sendQueryUserRankReq(TRoomResultType rt, TBoardType rankType, TTimeType timeType, SBoardUserInfo result) {
        // An all-time charm reply for the current user also goes to QueryMyRank, before the
        // timeout check below.
        if (rt == TRoomResultType.kRoomResultTypeOk && rankType == TBoardType.EBoardTypeCharm && timeType == TTimeType.ETimeTypeAll && result != null && result.uid == NativeMapModel.myUid()) {
            NotificationCenter.INSTANCE.getObserver(RankModelCallback.QueryMyRank.class).onQueryMyRank(rankType, timeType, result);
        }

        // Charm scores are reported for any uid, not-in-board replies included, which is how
        // queryCharmScore gets its answer.
        if (rt == TRoomResultType.kRoomResultTypeOk || rt == TRoomResultType.kRoomResultTypeNotInBoard) {
            if (timeType == TTimeType.ETimeTypeAll && rankType == TBoardType.EBoardTypeCharm && result != null) {
                NotificationCenter.INSTANCE.getObserver(PersonCallBack.UserCharmScoreCalbck.class).onCharmScore(result.uid, result.score);
            }
        }

        // A reply whose timeout already fired (-2) stops here; the mark stays until the next
        // startRankTimeout for that period.
        if (timeType == TTimeType.ETimeTypeWeek && weeklyQueryMyRankTimeoutId == -2 || timeType == TTimeType.ETimeTypeAll && totallyQueryMyRankTimeoutId == -2) {
            return;
        }
        if (timeType == TTimeType.ETimeTypeAll) {
            totallyQueryMyRankTimeoutId = cancelRankTimeout(totallyQueryMyRankTimeoutId);
        } else {
            weeklyQueryMyRankTimeoutId = cancelRankTimeout(weeklyQueryMyRankTimeoutId);
        }
        // A failed or null result, or a reply about a uid other than the current user, counts as a
        // my-rank failure.
        if (rt == null || !(rt == TRoomResultType.kRoomResultTypeOk || rt == TRoomResultType.kRoomResultTypeNotInBoard) || result == null || result.uid != NativeMapModel.myUid()) {
            NotificationCenter.INSTANCE.getObserver(RankModelCallback.class).onQueryMyRankFailure(rankType, timeType);
            return;
        }
        if (rt == TRoomResultType.kRoomResultTypeNotInBoard) {
            result.rank = RANK_NOT_IN_BOARD;
        }
        NotificationCenter.INSTANCE.getObserver(RankModelCallback.class).onQueryMyRankSuccessful(rankType, timeType, result);
    }

    @Override
    public void sendQueryBoardReq(TRoomResultType rt, TBoardType rankType, TTimeType timeType, List<SBoardUserInfo> result) {
        // The branch is chosen by the offset stored when the reply arrives, not when the request
        // was sent: 0 means refresh, above 0 means load-more.
        int currOffset;
        if (timeType == TTimeType.ETimeTypeAll)
            currOffset = getTotallyOffset(rankType);
        else
            currOffset = getWeeklyOffset(rankType);
        // For the weekly money board at offset 0, up to the first three rows are also sent to
        // QueryRankList, wrapped with base info from CommonModel. This runs even when the refresh
        // timeout has already fired.
        if (currOffset==0 && rankType==TBoardType.EBoardTypeMoney && timeType==TTimeType.ETimeTypeWeek){
            List<SBoardUserInfo> newResult = new ArrayList<>();
            if (result!=null && result.size() > 0) {
                int minCount = Math.min(result.size(),3);
                for (int i=0;i<minCount;i++){
                    newResult.add(result.get(i));
                }
            }
            if (newResult.size() <= 0) {
                NotificationCenter.INSTANCE.getObserver(RankModelCallback.QueryRankList.class).onQueryRankEmpty(rankType, timeType);
            } else {
                List<MainRankUser> rankUsers = new ArrayList<>();
                for (SBoardUserInfo sBoardUserInfo : newResult) {
                    MainRankUser mainRankUser = new MainRankUser();
                    mainRankUser.baseInfo = getApplication().getModel(CommonModel.class).getBaseUserInfo(sBoardUserInfo.uid);
                    mainRankUser.boardUserInfo = sBoardUserInfo;
                    rankUsers.add(mainRankUser);
                }
                NotificationCenter.INSTANCE.getObserver(RankModelCallback.QueryRankList.class).onQueryRankList(rankType, timeType, rankUsers);
            }
        }
        if (currOffset == 0) {
            if (timeType == TTimeType.ETimeTypeWeek && weeklyRefreshTimeoutId == -2 || timeType == TTimeType.ETimeTypeAll && totallyRefreshTimeoutId == -2) {
                return;
            }

            if (timeType == TTimeType.ETimeTypeAll) {
                totallyRefreshTimeoutId = cancelRankTimeout(totallyRefreshTimeoutId);
            } else {
                weeklyRefreshTimeoutId = cancelRankTimeout(weeklyRefreshTimeoutId);
            }

            // A refresh needs at least three rows to fill the top three. Fewer rows are reported
            // as failure, and the offset stays 0.
            if (result == null || result.size() < 3) {
                MLog.error(this, "sendQueryBoardReq refreshFailure RankType:%s TimeType:%s result==null:%b", rankType.name(), timeType.name(), result == null);
                NotificationCenter.INSTANCE.getObserver(RankModelCallback.class).onRefreshRankListFailure(rankType, timeType);
            } else {
                List<SBoardUserInfo> topThree = new ArrayList<SBoardUserInfo>();
                // Taking and removing index 0 three times moves rows 1 to 3 into topThree and
                // leaves the rest in result, which then serves as the others list.
                for (int i = 0; i < 3; i++) {
                    SBoardUserInfo topUser = result.get(0);
                    if (topUser == null) {
                        MLog.error(this, "sendQueryBoardReq refreshFailure RankType:%s TimeType:%s topUser==null result.size():%d", rankType.name(), timeType.name(), result.size());
                        NotificationCenter.INSTANCE.getObserver(RankModelCallback.class).onRefreshRankListFailure(rankType, timeType);
                        return;
                    }
                    topThree.add(topUser);
                    result.remove(0);
                }
                MLog.info(this, "sendQueryBoardReq refreshSuccess RankType:%s TimeType:%s result.size():%d", rankType.name(), timeType.name(), result.size());
                NotificationCenter.INSTANCE.getObserver(RankModelCallback.class).onRefreshRankListSuccessful(rankType, timeType, topThree, result);
                // The offset grows by all rows received. Example: a reply of 10 rows gives 3 tops,
                // 7 others and offset 10, so the next load-more asks from offset 10.
                updateOffset(rankType, timeType, result.size() + topThree.size());
            }
        } else if (currOffset > 0) {
            if (timeType == TTimeType.ETimeTypeWeek && weeklyLoadMoreTimeoutId == -2 || timeType == TTimeType.ETimeTypeAll && totallyLoadMoreTimeoutId == -2) {
                return;
            }
            if (timeType == TTimeType.ETimeTypeAll) {
                totallyLoadMoreTimeoutId = cancelRankTimeout(totallyLoadMoreTimeoutId);
            } else {
                weeklyLoadMoreTimeoutId = cancelRankTimeout(weeklyLoadMoreTimeoutId);
            }
            // A null list is a failure. An empty list is a success with hasMore false and leaves
            // the offset unchanged.
            if (result == null) {
                MLog.error(this, "sendQueryBoardReq loadFailure RankType:%s TimeType:%s result==null", rankType.name(), timeType.name());
                NotificationCenter.INSTANCE.getObserver(RankModelCallback.class).onLoadMoreRankListFailure(rankType, timeType);
            } else {
                MLog.info(this, "sendQueryBoardReq loadSuccess RankType:%s TimeType:%s result.size():%d", rankType.name(), timeType.name(), result.size());
                NotificationCenter.INSTANCE.getObserver(RankModelCallback.class).onLoadMoreRankListSuccessful(rankType, timeType, result, result.size() == 0 ? false : true);
                updateOffset(rankType, timeType, result.size());
            }
        }
    }

    /**
     * Adds the count of rows received to the offset of the given board and period.
     */
    private void updateOffset(TBoardType rankType, TTimeType type, int result) {
        if (type == TTimeType.ETimeTypeAll) {
            int offset = getTotallyOffset(rankType) + result;
            setTotallyOffset(rankType, offset);
        } else {
            int offset = getWeeklyOffset(rankType) + result;
            setWeeklyOffset(rankType, offset);
        }
    }

    /**
     * Shows a success or failure toast for the mission reply, and notifies RewardTaskListener only
     * on success.
     */
    public void sendCompleteMission(final int missionId) {
        SmallRoomUserModel.sendCompleteMission(missionId, new SmallRoomUserModelCallback.SendCompleteMissionCallback() {
            @Override
            public void sendCompleteMission(TRoomResultType t) {
                if (TRoomResultType.kRoomResultTypeOk == t) {
                    ToastUtil.show(getApplicationContext(), R.string.reward_task_get_success);
                    NotificationCenter.INSTANCE.getObserver(RankModelCallback.RewardTaskListener.class).onCompleteMissionSuccess();
                } else {
                    ToastUtil.show(getApplicationContext(), R.string.reward_task_get_fail);
                }
            }
        });
    }

    /**
     * Charm reads the charm fields; any other board type, null included, reads the money fields.
     */
    private int getTotallyOffset(TBoardType rankType) {
        return rankType == TBoardType.EBoardTypeCharm ? charmTotallyOffset : moneyTotallyOffset;
    }

    private int getWeeklyOffset(TBoardType rankType) {
        return rankType == TBoardType.EBoardTypeCharm ? charmWeeklyOffset : moneyWeeklyOffset;
    }

    private void setTotallyOffset(TBoardType rankType, int offset) {
        if (rankType == TBoardType.EBoardTypeCharm)
            charmTotallyOffset = offset;
        else
            moneyTotallyOffset = offset;
    }

    private void setWeeklyOffset(TBoardType rankType, int offset) {
        if (rankType == TBoardType.EBoardTypeCharm)
            charmWeeklyOffset = offset;
        else
            moneyWeeklyOffset = offset;
    }
}
