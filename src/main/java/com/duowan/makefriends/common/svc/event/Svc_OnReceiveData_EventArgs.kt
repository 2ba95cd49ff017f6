/*
 * Event payload pairing an SvcApp with a byte array; both properties can be reassigned.
 */
package com.duowan.makefriends.common.svc.event

import com.duowan.makefriends.common.svc.SvcApp

class Svc_OnReceiveData_EventArgs(var svcApp: SvcApp, var data: ByteArray) {
}
