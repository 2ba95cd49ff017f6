/*
 * Copies uid, value and level from a protocol UserGrownInfo into a GrownInfo, and converts its
 * privilege list alongside.
 */
package com.duowan.makefriends.growninfo

import com.duowan.makefriends.common.prersonaldata.data.data.GrownInfo
import com.duowan.makefriends.common.prersonaldata.data.data.GrownPrivilegeId
import com.duowan.makefriends.common.protocol.nano.FtsCommon

/**
 * Transform [FtsCommon.UserGrownInfo] to [GrownInfo].
 */

fun FtsCommon.UserGrownInfo.toGrownInfo(): GrownInfo {
    val uid = this.uid
    val value = this.value
    val level = this.level
    // Makes one GrownPrivilegeId per entry, keeping list order; an empty list gives an empty
    // result.
    val privilegeId = this.newPrivilegeIdList.map {
        GrownPrivilegeId(it.type,it.id)
    }
    return GrownInfo(uid,value,level,privilegeId)
}
