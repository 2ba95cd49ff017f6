/*
 * Defines one row of the room member list for a diffing adapter. The member uid is the row's
 * identity, both for matching old and new items and as its unique feature. areUISame decides
 * whether the row needs a redraw. appendDiffPayload records which kind of change happened, using
 * the MEMBER_INFO_* constants.
 */
package com.duowan.makefriends.room.roommember

import android.os.Bundle
import com.duowan.makefriends.common.prersonaldata.UserInfo
import com.duowan.makefriends.common.prersonaldata.data.data.GrownInfo
import com.duowan.xunhuan.R
import com.zallanex.diffadapter.data.BaseMutableData
import nativemap.java.Types

data class RoomMemberData(
    val uid: Long,
    var currentChannelUser: Types.SRoomParticipantInfo?,
    var roleInfo: Types.SRoomRoleInfo?,
    var grownInfo: GrownInfo?,
    var userInfo: UserInfo?
) : BaseMutableData<RoomMemberData>() {

    override fun getItemViewId(): Int {
        return R.layout.room_member_item
    }

    override fun areUISame(data: RoomMemberData): Boolean {
        // grownInfo and userInfo are compared only by uid, so a changed name or level under the
        // same uid counts as unchanged. Two nulls count as equal.
        return (currentChannelUser?.uid == data.currentChannelUser?.uid
                && currentChannelUser?.role?.value == data.currentChannelUser?.role?.value
                && grownInfo?.uid == data.grownInfo?.uid
                && userInfo?.uid == data.userInfo?.uid
                && roleInfo == data.roleInfo)
    }

    override fun uniqueItemFeature(): Any {
        return uid
    }

    override fun appendMatchFeature(allMatchFeatures: MutableSet<Any>) {
        allMatchFeatures.add(uid)
    }

    /**
     * Every check writes the same key, so the last match wins. For example, if both userInfo uid
     * and role differ, the bundle ends up holding MEMBER_INFO_ROLE (3). If nothing differs,
     * nothing is put.
     */
    override fun appendDiffPayload(newData: RoomMemberData, diffPayloadBundle: Bundle) {
        if (currentChannelUser?.uid != newData.currentChannelUser?.uid) {
            diffPayloadBundle.putInt(MEMBER_INFO_UPDATE_TYPE, MEMBER_INFO_RANK)
        }else if (currentChannelUser?.role?.value != newData.currentChannelUser?.role?.value) {
            diffPayloadBundle.putInt(MEMBER_INFO_UPDATE_TYPE, MEMBER_INFO_RANK)
        }

        if (grownInfo?.uid != newData.grownInfo?.uid) {
            diffPayloadBundle.putInt(MEMBER_INFO_UPDATE_TYPE, MEMBER_INFO_GROWN)
        }

        if (userInfo?.uid != newData.userInfo?.uid) {
            diffPayloadBundle.putInt(MEMBER_INFO_UPDATE_TYPE, MEMBER_INFO_NAME)
        }

        if (roleInfo?.uid != newData.roleInfo?.uid || roleInfo?.role?.value != newData.roleInfo?.role?.value) {
            diffPayloadBundle.putInt(MEMBER_INFO_UPDATE_TYPE, MEMBER_INFO_ROLE)
        }
    }
}
