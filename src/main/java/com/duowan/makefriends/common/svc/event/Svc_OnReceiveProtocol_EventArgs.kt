/*
 * Immutable event payload pairing an appData string with an IEntProtocol.
 */
package com.duowan.makefriends.common.svc.event

import com.duowan.makefriends.svc.yyp.IEntProtocol

class Svc_OnReceiveProtocol_EventArgs(val appData: String, val protocol: IEntProtocol) {
}
