/*
 * Declares a core API that supplies, per uid, observable background strings for a personal head
 * and a room card.
 */
package com.duowan.makefriends.person.api

import com.duowan.makefriends.common.provider.ICoreApi
import com.duowan.makefriends.framework.viewmodel.SafeLiveData

interface IPersonalApi : ICoreApi {

    /**
     * 拉取个性化背景信息
     */
    fun getPersonHeadConfigBg(uid: Long): SafeLiveData<String>

    /**
     * 拉取房间牌照背景信息
     */
    fun getRoomPersonCardConfigBg(uid: Long): SafeLiveData<String>

}
