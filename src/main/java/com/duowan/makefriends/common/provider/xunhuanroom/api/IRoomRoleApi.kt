package com.duowan.makefriends.common.provider.xunhuanroom.api

import com.duowan.makefriends.common.provider.ICoreApi
import com.duowan.makefriends.common.provider.xunhuanroom.data.SuperVipInfo

/**
 * The special roles users hold in rooms.
 */
interface IRoomRoleApi : ICoreApi {

    /** The user's super VIP level, or null when the user is none. */
    fun findSuperVipInfoByUid(uid: Long): SuperVipInfo?
}
