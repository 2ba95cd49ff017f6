/*
 * Declares the room's flower API. The request methods return nothing; their outcomes come back
 * through the synchronous getters and the two nullable, non-sticky live data streams.
 */
package com.duowan.makefriends.common.provider.flower

import com.duowan.makefriends.common.provider.ICoreApi
import com.duowan.makefriends.common.provider.flower.data.FlowerInfo
import com.duowan.makefriends.common.provider.flower.data.RoomSendFlowerInfo
import com.duowan.makefriends.framework.util.NoStickySafeLiveData

/**
 * The room's flowers: giving one, how many the user holds and how long until the next, and the
 * flowers given in the room.
 */
interface IFlowerAbout : ICoreApi {

    /**
     * Gives a flower to uid. Whether it went through is posted to getSendFlowerStatus and is not
     * returned here.
     */
    fun sendFlower(uid: Long)

    /** Asks the room's plugin info, which carries the user's flowers. */
    fun queryFlowerNum()

    /**
     * A synchronous check, so it can only reflect the flower count already known, for example
     * after queryFlowerNum.
     */
    fun hasFlower(): Boolean

    /** Seconds until the user can give a flower again. */
    fun getFlowerResttime(): Int

    /** Whether each flower the user gave went through. */
    fun getSendFlowerStatus(): NoStickySafeLiveData<Boolean>?

    /** The flowers given in the room. */
    fun reviceFlower(): NoStickySafeLiveData<RoomSendFlowerInfo>?

    /** The flower look configured for uid, null when there is none. */
    fun getFlowerInfo(uid: Long): FlowerInfo?
}
