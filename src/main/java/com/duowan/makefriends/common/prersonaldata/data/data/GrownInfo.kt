/*
 * A privilege missing from the map gives false and sub type 0, so only hasPrivilege tells an
 * absent privilege from a held one whose sub type is 0.
 */
package com.duowan.makefriends.common.prersonaldata.data.data

/**
 * The privileges a user (uid) holds: privilege id to its sub type.
 */
class GrownInfo(val privileges: Map<Long, Int>, val uid: Long = 0) {

    fun hasPrivilege(privilegeId: Long): Boolean = privileges.containsKey(privilegeId)

    fun getPrivilegeSubType(privilegeId: Long): Int = privileges[privilegeId] ?: 0
}
