package com.duowan.makefriends.common.provider.xunhuan.data

/**
 * 贵族等级: the grade id the server sends (0 for none).
 */
enum class NobleGrade(val grade: Int) {
    NO_GRADE(0),
    BRONZE(1),
    SILVER(2);

    companion object {
        /** An id that names no grade reads as NO_GRADE. */
        @JvmStatic
        fun fromValue(value: Int): NobleGrade {
            return values().firstOrNull { it.grade == value } ?: NO_GRADE
        }
    }
}
