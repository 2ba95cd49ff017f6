/*
 * Observer interfaces through which RankModel reports results. Methods on the outer interface
 * carry replies to the timed, offset-based refresh and load-more flow and to its my-rank query.
 * QueryRankList, QueryMyRank and RewardTaskListener are observed separately and serve the short
 * three-row board query, the all-time my-rank reply and mission completion.
 */
package com.duowan.makefriends.rank;

import com.duowan.makefriends.main.data.MainRankUser;

import java.util.List;

import nativemap.java.Types.SBoardUserInfo;
import nativemap.java.Types.TBoardType;
import nativemap.java.Types.TRoomResultType;
import nativemap.java.Types.TTimeType;

public interface RankModelCallback {
	
	interface QueryRankList {
		void onQueryRankList(TBoardType rankType, TTimeType timeType, List<MainRankUser> rankUsers);
		void onQueryRankEmpty(TBoardType rankType, TTimeType timeType);
	}

    /**
     * myUserInfo.rank is RANK_NOT_IN_BOARD when the user is not on the board.
     */
    void onQueryMyRankSuccessful(TBoardType rankType, TTimeType timeType, SBoardUserInfo myUserInfo);
	interface QueryMyRank {
		void onQueryMyRank(TBoardType rankType, TTimeType timeType, SBoardUserInfo myUserInfo);
		void onQueryMyRankFail(TBoardType rankType,TTimeType timeType,TRoomResultType tRoomResultType);
	}
    void onQueryMyRankFailure(TBoardType rankType, TTimeType timeType);

    /**
     * tops always holds three users; others holds the rest of the first page and may be empty.
     */
    void onRefreshRankListSuccessful(TBoardType rankType, TTimeType timeType, List<SBoardUserInfo> tops, List<SBoardUserInfo> others);
    void onRefreshRankListFailure(TBoardType rankType, TTimeType timeType);

    /**
     * hasMore is false only when the page came back empty.
     */
    void onLoadMoreRankListSuccessful(TBoardType rankType, TTimeType timeType, List<SBoardUserInfo> others, boolean hasMore);
    void onLoadMoreRankListFailure(TBoardType rankType, TTimeType timeType);
    
    interface RewardTaskListener {
    	void onCompleteMissionSuccess();
    }
}
