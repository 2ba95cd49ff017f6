/*
 * Registered through HubInject as the IRoomRoleApi implementation, it answers every super VIP
 * lookup with null, whatever the uid.
 */
package com.duowan.makefriends.room.impl

import com.duowan.makefriends.common.provider.xunhuanroom.api.IRoomRoleApi
import com.duowan.makefriends.common.provider.xunhuanroom.data.SuperVipInfo
import com.zallanex.hub_annotation.HubInject

/**
 * The room roles. The repo holds no request or notice that lists super VIPs, so no user is one.
 */
@HubInject(api = [IRoomRoleApi::class])
class RoomRoleApiImpl : IRoomRoleApi {

    override fun findSuperVipInfoByUid(uid: Long): SuperVipInfo? = null
}
