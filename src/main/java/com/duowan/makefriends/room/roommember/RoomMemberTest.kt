/*
 * Builds a test room member list: test uids get random room roles and participant roles, are split
 * into role holders, seated users and guests, and each one is enriched with user and growth info
 * fetched with suspending calls. onRefreshListTest drives the flow. It calls getRoomMemberList
 * once per group and getRoomMemberData for the owner, saves each group in the instance maps, and
 * returns them in the order owner, roles, seats, guests.
 */
package com.duowan.makefriends.room.roommember

import com.duowan.makefriends.common.prersonaldata.IGrownInfoApi
import com.duowan.makefriends.common.prersonaldata.IPersonal
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLogger
import com.duowan.makefriends.framework.slog.SLoggerFactory
import com.duowan.makefriends.room.roomchat.ManyUserRoomTest
import nativemap.java.SmallRoomModel
import nativemap.java.Types

class RoomMemberTest {

    private var ownerMemberData: RoomMemberData? = null
    private val logger: SLogger = SLoggerFactory.getLogger("RoomMemberTest")


    /**
     * Each of these three maps is replaced on every refresh, so they only hold the groups from the
     * latest call.
     */
    private var roleMembers: Map<Long, RoomMemberData> = mutableMapOf()
    private var seatMembers: Map<Long, RoomMemberData> = mutableMapOf()
    private var guestMembers: Map<Long, RoomMemberData> = mutableMapOf()



    /**
     * The role is picked uniformly from this list, so adding an entry changes the mix of the test
     * data.
     */
    private val assignableRoles = arrayListOf(
        Types.TRoomRole.ERoomRoleManager,
        Types.TRoomRole.ERoomRoleVip
    )

    private val participantRoles = arrayListOf(
        Types.TRoomUserRole.ERoomUserRoleAudit,
        Types.TRoomUserRole.ERoomUserRoleGuest
    )

    private suspend fun onRefreshListTest(): List<RoomMemberData> {
        val ownerUid = SmallRoomModel.getCurrentRoomInfo().ownerInfo.ownerUid
        val roomInfo = SmallRoomModel.getCurrentRoomInfo()

        // Test data: every test uid gets a random room role
        val roleUids = ManyUserRoomTest.testUids()
        // associate keeps the last entry for a duplicate uid, so each uid has exactly one role
        // info.
        val roleInfoMap: Map<Long, Types.SRoomRoleInfo> = roleUids.associate {
            it to Types.SRoomRoleInfo().apply {
                uid = it
                role = assignableRoles[(0 until assignableRoles.size).random()]
            }
        }
        val roleInfoList: List<Types.SRoomRoleInfo> = roleInfoMap.values.toList()


        // Test data: every test uid gets a random participant role
        val participantUids = ManyUserRoomTest.testUids()
        val participantInfoMap: Map<Long, Types.SRoomParticipantInfo> = participantUids.associate {
            it to Types.SRoomParticipantInfo().apply {
                uid = it
                role = participantRoles[(0 until participantRoles.size).random()]
            }
        }

        // Seats whose userId is 0 are dropped, leaving only the uids of seated users.
        val roomSeatInfoList = roomInfo.seatInfos.filter {
            it.userId != 0L
        }.map { it.userId }

        // The owner is excluded, and the uids are ordered by comparing role values. That order
        // carries into roleMembers because the result map keeps insertion order.
        val rolesUids = roleInfoList.filter {
            roomInfo.ownerInfo.ownerUid != it.uid
        }.sortedWith(Comparator { first, second -> first.role.compareTo(second.role) }).map { it.uid }

        // Seated users who are the owner or hold a role are left out here, so each uid appears in
        // only one group.
        seatMembers = getRoomMemberList(
            roomSeatInfoList.filter { it != null && it != ownerUid && !(rolesUids.contains(it)) },
            participantInfoMap,
            roleInfoMap
        )
        logger.info("roomSeatInfos ${seatMembers.size} $seatMembers")

        // Guests are the test participants who are not the owner, not role holders and not seated.
        val guestUids =
            participantUids.filter { it != ownerUid && !(rolesUids.contains(it)) && !(roomSeatInfoList.contains(
                it
            ))
            }
        guestMembers = getRoomMemberList(guestUids, participantInfoMap, roleInfoMap)

        logger.info("guestDatas ${guestMembers.size}")

        // Role holders are kept only if they are also in the participant test uids.
        roleMembers = getRoomMemberList(rolesUids.filter { participantUids.contains(it) }, participantInfoMap, roleInfoMap)

        ownerMemberData = getRoomMemberData(ownerUid)

        logger.info("roomRoleInfos ${roleMembers.size} $roleMembers")

        logger.info("getListData post value")

        val members = roleMembers.values + seatMembers.values + guestMembers.values
        val owner = ownerMemberData
        // With an owner, 2 role holders, 1 seated user and 3 guests, the list has 7 entries and
        // the owner is first.
        return if (owner != null) listOf(owner) + members else members

    }


    /**
     * 获取房主信息
     */
    private suspend fun getRoomMemberData(uid: Long): RoomMemberData {
        // Unlike the groups, the owner's role and participant entries come from the live room
        // model, not from the random test maps. A uid that is absent gives null for that field.
        val roomRoles = SmallRoomModel.getRoomRoles()
        val userRoles = roomRoles.associate { it.uid to it }
        val allParticipant = SmallRoomModel.getAllParticipant()
        val userParticipants =
            allParticipant.associate { it.uid to it }
        val participantInfo = userParticipants[uid]
        val userRole = userRoles[uid]
        val grownInfo =
            Transfer.getHub(IGrownInfoApi::class.java).getGrownInfoAwait(uid)
        val userInfo =
            Transfer.getHub(IPersonal::class.java).getUserInfoAwait(uid)
        return RoomMemberData(uid, participantInfo, userRole, grownInfo, userInfo)
    }

    private suspend fun getRoomMemberList(
        uids: List<Long>,
        participantInfoList: Map<Long, Types.SRoomParticipantInfo>,
        roleInfoList: Map<Long, Types.SRoomRoleInfo>
    ): Map<Long, RoomMemberData> {
        val userInfoMap =
            Transfer.getHub(IPersonal::class.java).getUserInfoMapAwait(uids.toSet())
        val grownInfoMap = Transfer.getHub(IGrownInfoApi::class.java)
            .getGrownInfoMapAwait(uids.toSet())

        // mutableMapOf keeps insertion order, so the values follow the order of uids.
        val map = mutableMapOf<Long, RoomMemberData>()
        // If either fetched map is null, the result is an empty map. A uid that is missing from a
        // map still gets an entry, with null for that info.
        userInfoMap?.let { userInfoData ->
            grownInfoMap?.let { grownInfoData ->
                uids.forEach {
                    val roomMemberData = RoomMemberData(
                        it,
                        participantInfoList[it],
                        roleInfoList[it],
                        grownInfoData[it],
                        userInfoData[it]
                    )
                    map[it] = roomMemberData
                }
            }
        }
        return map
    }

}
