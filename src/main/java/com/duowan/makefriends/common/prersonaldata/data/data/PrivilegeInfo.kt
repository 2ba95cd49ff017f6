package com.duowan.makefriends.common.prersonaldata.data.data

/**
 * One privilege of the configuration.
 */
data class PrivilegeInfo(val privilegeId: Long, val subType: Int)
