/*
 * Holds the users of the latest user-info page. Each page event replaces the whole list with
 * parsed entries and hands it, with the event's subSid and pos, to the ChannelUserList observer.
 */
package com.duowan.makefriends.sdkp.channel

import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.bratevik.outlet.SessEvent

internal class ChannelUserList {

    private val userList = ArrayList<ChannelUserInfo>()

    fun onUserInfoPage(evt: SessEvent.ETSessUInfoPage) {
        // Cleared first so pages never mix. The observer receives this same list instance, which
        // the next page or clear() will overwrite.
        userList.clear()
        evt.uinfos.forEach { userList.add(parseUserInfo(it)) }
        Transfer.getObserver(ChannelApiCallback.ChannelUserList::class.java).onChannelUserListChange(userList, evt.subSid, evt.pos)
    }

    fun parseUserInfo(v : SessEvent.SessUInfoKeyVal) : ChannelUserInfo {
        val uid = v.uid
        // 3: sex, 100: nick
        val sex = UserSex.toUserSex(v.getIntVal(3))
        // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
        val nick = String(v.getStrVal(100))
        return ChannelUserInfo(uid, sex, nick)
    }

    fun clear() {
        userList.clear()
    }

    class ChannelUserInfo(val uid: Long,
                          val sex: UserSex,
                          val nick: String) {

        /**
         * Equality and hashCode both cover uid, sex and nick, so equal users always produce the
         * same hash.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ChannelUserInfo) return false

            if (uid != other.uid) return false
            if (sex != other.sex) return false
            if (nick != other.nick) return false

            return true
        }

        override fun hashCode(): Int {
            var result = uid.hashCode()
            result = 31 * result + sex.hashCode()
            result = 31 * result + nick.hashCode()
            return result
        }

        override fun toString(): String {
            return "ChannelUserInfo(uid=$uid, sex=$sex, nick=$nick)"
        }
    }
}
