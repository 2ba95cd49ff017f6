/*
 * Match progress, held in SRMatchData.matchStatus, which starts at None.
 */
package com.duowan.makefriends.singroom.api

enum class EMatchStatus{
    None,
    Matching,
    MatchSuccess,
}
