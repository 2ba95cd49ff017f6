/*
 * Phases of a singing round; END_OF_ROUND switches the activity to the ranking view.
 */
package com.duowan.makefriends.singroom

enum class SingingState {
    UNKNOWN,
    WAIT,
    COUNTDOWN,
    DEMO,
    WIN_OPPORTUNITY,    // 抢麦状态
    SINGING,
    DISTINGUISH,        // 歌曲判题中
    DISTINGUISH_RESULT, // 歌曲判题结果
    NEXT_ONE,
    END_OF_ROUND,
}
