package com.duowan.makefriends.common.provider.xunhuanroom.lure.data

/**
 * A change of the night zone pushed by the server: messages added, messages changed, ids removed.
 */
data class NightTeaseUpdateInfo(
    val addMsgs: List<NightTeaseMsgInfo>,
    val updateMsgs: List<NightTeaseMsgInfo>,
    val deleteMsgIds: List<Long>
)
