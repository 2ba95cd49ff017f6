/*
 * Maps each service state to an integer code equal to its declaration ordinal.
 */
package com.duowan.makefriends.svc

public enum class SvcState(val state:Int) {
    STATE_INIT(0),
    STATE_CONNECTING(1),
    STATE_READY(2),
    STATE_RECONNECTING(3),
    STATE_ERROR(4),
    STATE_CONNECTED(5)
}
