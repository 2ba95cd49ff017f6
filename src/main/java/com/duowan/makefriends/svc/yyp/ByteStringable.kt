/*
 * Implementers provide toString and unString, both returning nothing and acting on a ByteString
 * argument.
 */
package com.duowan.makefriends.svc.yyp

import com.duowan.makefriends.common.svc.ByteString

interface ByteStringable {
    fun toString(bs: ByteString)
    fun unString(bs: ByteString)
}
