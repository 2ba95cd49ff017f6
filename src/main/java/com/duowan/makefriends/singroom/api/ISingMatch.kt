package com.duowan.makefriends.singroom.api

import com.duowan.makefriends.common.provider.ICoreApi
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.singroom.lannovo.data.SRMatchNotifyBean

interface ISingMatch: ICoreApi {

    /**
     * 开始匹配
     */
    fun startMatch()

    /**
     * 取消匹配
     */
    fun cancelMatch()

    /**
     * 添加一个假人
     */
    fun addFakePerson()

    /**
     * Takes a match notification pushed from the server.
     */
    fun matchNotify(srMatchNotifyBean: SRMatchNotifyBean)

    fun matchData(): SRMatchData

    /**
     * Seconds to wait before asking again to be matched: the wait time the server last gave (kept
     * in the match data's capacity).
     */
    fun getMatchDelaySeconds(): Int = matchData().capacity

    companion object {

        /**
         * Evaluated once, when the companion object first loads, so it holds the SRMatchData
         * returned at that moment.
         */
        val matchData = Transfer.getHub(ISingMatch::class.java).matchData()

        fun get(): ISingMatch = Transfer.getHub(ISingMatch::class.java)

    }
}
