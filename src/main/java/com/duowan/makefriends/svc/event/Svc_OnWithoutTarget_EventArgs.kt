/*
 * Carries two integers, max and min, plus raw byte app data, read-only.
 */
package com.duowan.makefriends.svc.event

class Svc_OnWithoutTarget_EventArgs(max: Int, min: Int, appData: ByteArray){
    val max = max
    val min = min
    val appData = appData
}
