/*
 * Adds max and min type getters returning Uint32 to every ByteStringable protocol.
 */
package com.duowan.makefriends.svc.yyp

interface IEntProtocol : ByteStringable {
    fun getMaxType(): Uint32
    fun getMinType(): Uint32
}
