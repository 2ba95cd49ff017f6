package com.duowan.makefriends.svc.yyp

interface ByteStringable {
    /**
     * This writes the object into bs, and unString reads it back; both should handle fields in the
     * same order.
     */
    fun toString(bs: ByteString)
    fun unString(bs: ByteString)
}
