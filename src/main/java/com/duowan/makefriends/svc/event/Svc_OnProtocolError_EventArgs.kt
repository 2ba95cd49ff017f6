/*
 * Wraps one exception for a protocol error event; the field stays reassignable.
 */
package com.duowan.makefriends.svc.event

class Svc_OnProtocolError_EventArgs(exception:Exception){
    var exception = exception
}
