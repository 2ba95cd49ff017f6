/*
 * A privilege is found by its id and sub type together; the result is null when the configuration
 * holds no such pair.
 */
package com.duowan.makefriends.common.prersonaldata.api

import com.duowan.makefriends.common.prersonaldata.data.data.PrivilegeInfo
import com.duowan.makefriends.common.provider.ICoreApi

/**
 * The privileges' configuration.
 */
interface IUserPrivilege : ICoreApi {

    fun getPrivilegeById(privilegeId: Long, subType: Int): PrivilegeInfo?
}
