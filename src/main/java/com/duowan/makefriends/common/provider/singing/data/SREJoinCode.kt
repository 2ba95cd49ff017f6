/*
 * Maps integer join status codes to enum values; fromJoinCode checks the values in declaration
 * order.
 */
package com.duowan.makefriends.common.provider.singing.data

/**
 * Describe:没有代表加入中
 */
enum class SREJoinCode(val joinCode: Int) {
    JOIN_NONE(0), //加入中
    JOIN_SUCCESS(1),
    JOIN_FAIL(2); //加入失败

    companion object {
        fun fromJoinCode(joinCode: Int): SREJoinCode {
            SREJoinCode.values().forEach {
                if (it.joinCode == joinCode) {
                    return it
                }
            }
            // A code with no match, such as 5 or -1, yields JOIN_FAIL, so unknown codes are
            // treated as failure.
            return SREJoinCode.JOIN_FAIL
        }
    }
}
