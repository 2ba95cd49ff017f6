package com.duowan.makefriends.common.provider.gift.data

/**
 * The gifts a user received: result 1 is success; recvTotal counts every gift received.
 */
class QueryRecvGiftResultData(
        val result: Int,
        val message: String?,
        val anchorUid: Long,
        val onlyWallType: Boolean,
        val recvTotal: Long,
        val recvPropsList: List<RecvPropsItem>?
)

/** One kind of gift received and how many. */
class RecvPropsItem(val propsId: Long, val count: Int)
