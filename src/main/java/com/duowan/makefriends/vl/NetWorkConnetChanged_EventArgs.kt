/*
 * Immutable pair of network state codes: the previous one and the current one.
 */
package com.duowan.makefriends.vl

class NetWorkConnetChanged_EventArgs(lastState: Int, nowState: Int) {
    val lastState = lastState
    val nowState = nowState
}
