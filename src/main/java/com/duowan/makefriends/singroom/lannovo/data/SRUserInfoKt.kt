/*
 * Reports true when some uid is in both lists with different ranks, e.g. uid 7 rank 1 against rank
 * 2.
 */
package com.duowan.makefriends.singroom.lannovo.data

fun List<SRUserInfo>.hasUidRankConflict(targets: List<SRUserInfo>): Boolean =
    any { source -> targets.any { target -> (source.uid == target.uid && source.rank != target.rank) } }
