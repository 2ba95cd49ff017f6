/*
 * Room configuration exposed as SafeLiveData, so callers observe the lists and text.
 */
package com.duowan.makefriends.singroom.api

import com.duowan.makefriends.common.provider.ICoreApi
import com.duowan.makefriends.framework.viewmodel.SafeLiveData

interface ISingRoomConfig : ICoreApi {

    /**
     * 房间聊天快捷回复
     */
    fun getQuickReplyTexts(): SafeLiveData<List<String>>

    fun getMatchTips():SafeLiveData<List<String>>

    fun getRunkingText():SafeLiveData<String>

    /**
     * Unlike the other methods it returns nothing.
     */
    fun getSingRoomLabels()
}
