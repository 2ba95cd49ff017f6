/*
 * Requests a board with fixed arguments and converts at most its first three entries into
 * RankUserItem objects paired with user info. The result goes to QueryRankList observers, or null
 * when the code is non-zero or the item list is missing.
 */
package com.duowan.makefriends.main.viewmodel

import com.duowan.makefriends.common.prersonaldata.IPersonal
import com.duowan.makefriends.common.protocol.nano.FtsBoard
import com.duowan.makefriends.common.provider.home.api.IBoardProto
import com.duowan.makefriends.rank.model.RankModelCallback

import lib.common.core.api.data.home.entity.RankUserItem
import com.duowan.makefriends.framework.moduletransfer.Transfer
import lib.common.core.api.data.rank.board.RankInfo

suspend fun sendTop3MoneyDayBoard() {
    val data = Transfer.getImpl(IBoardProto::class.java).sendGetBoardReq(2, 4, 0L, 3L)

    // A null payload gives null receivers; the cast throws if the payload is of another type.
    val receivers = (data.getData() as FtsBoard.GetBoardRes?)?.items

    // An empty list still passes here and yields an empty result, not null.
    if ((data.getCode() as Number).toInt() == 0 && receivers != null) {
        // Only the first three entries are reported
        val resultArray = receivers.take(3).map { receiver ->
            val rank = RankInfo(
                receiver.getUid(),
                receiver.getScore(),
                receiver.getRank(),
                receiver.getExtraValue(),
            )
            RankUserItem(rank, Transfer.getImpl(IPersonal::class.java).getUserInfo(receiver.getUid()))
        }
        Transfer.getObserver(RankModelCallback.QueryRankList::class.java).onQueryRankList(resultArray)
    } else {
        Transfer.getObserver(RankModelCallback.QueryRankList::class.java).onQueryRankList(null)
    }
}
