/*
 * Holds four values of independent types, with generated equality and copy.
 */
package com.duowan.makefriends.framework.util

data class Quadruple2<out A, out B, out C, out D>(val first: A, val second: B, val third: C, val fourth: D)
