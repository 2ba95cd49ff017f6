/*
 * The id and sub type together look up the privilege's configuration through
 * IUserPrivilege.getPrivilegeById.
 */
package com.duowan.makefriends.common.prersonaldata

/**
 * A shown medal: the privilege that it stands for.
 */
class MedalInfo(private val privilegeId: Long, private val privilegeSubType: Int) {

    fun getPrivilegeId(): Long = privilegeId

    fun getPrivilegeSubType(): Int = privilegeSubType
}
