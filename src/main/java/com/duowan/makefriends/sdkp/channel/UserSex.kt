/*
 * Converts the session's integer sex code to an enum; any other code, such as 2, gives Unknown.
 */
package com.duowan.makefriends.sdkp.channel

/**
 * A channel user's sex as the session reports it (0 female, 1 male).
 */
enum class UserSex(val value: Int) {
    Female(0),
    Male(1),
    Unknown(-1);

    companion object {
        fun toUserSex(value: Int): UserSex = values().find { it.value == value } ?: Unknown
    }
}
