/*
 * Maps the change type sent by the server to an enum, and fromValue(2) gives GRADE_DOWN while an
 * unknown value gives GRADE_NO_CHANGE.
 */
package com.duowan.makefriends.common.provider.xunhuan.data

/**
 * 贵族等级变化类型
 */
enum class NobleGradeChgType(val value: Int) {
    GRADE_NO_CHANGE(0),
    GRADE_UP(1),
    GRADE_DOWN(2);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): NobleGradeChgType {
            return values().firstOrNull { it.value == value } ?: GRADE_NO_CHANGE
        }
    }
}
