/*
 * Both methods fill the given header in place; for Fts headers the queue may be null, while
 * werewolf headers always need one.
 */
package com.duowan.makefriends.common.lannovo

import com.duowan.makefriends.common.protocol.nano.FtsCommon
import com.duowan.makefriends.common.protocol.nano.XhCommon

/**
 * Fills the header of a request before a protocol queue sends it.
 */
interface IProtoHeaderAppender {

    /** Fills an Fts header; the queue, when given, supplies the sequence id. */
    fun <P, S> applyFtsUserHeader(head: FtsCommon.PHeader, lannoVo: BaseLannoVo<P, S>?)

    fun <P, S> applyWerewolfHeader(head: XhCommon.WerwolfPHeader, lannoVo: BaseLannoVo<P, S>)
}
