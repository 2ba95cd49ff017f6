/*
 * Carries a received protocol object with its string app data, both read-only.
 */
package com.duowan.makefriends.svc.event

import com.duowan.makefriends.svc.yyp.IEntProtocol

class Svc_OnReceiveProtocol_EventArgs(appData: String, protocol: IEntProtocol){
    val protocol = protocol
    val appData = appData
}
