/*
 * Implements the ISVC hub API by passing each call straight to the ISvc hub. ISvc is looked up
 * once when the object is built. Group join and leave, subscription by app ids, and raw sends map
 * one-to-one, and sendTransmit returns whatever ISvc.send returns.
 */
package com.duowan.makefriends.sdkwrapper

import com.duowan.makefriends.common.provider.sdkmiddleware.api.ISvc
import com.duowan.makefriends.common.provider.svc.api.ISVC
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.zallanex.hub_annotation.HubInject

@HubInject(api = [ISVC::class])
class SvcDelegateImpl : ISVC {

    /**
     * Resolved at construction, so the ISvc hub must already be available when this class is
     * created.
     */
    private val svc = Transfer.getHub(ISvc::class.java)

    override fun onCreate() {

    }

    override fun registerBroadcastGroup(groupType: Long, groupId: Long) {
        svc.joinGroup(groupType, groupId)
    }

    override fun unregisterBroadcastGroup(groupType: Long, groupId: Long) {
        svc.leaveGroup(groupType, groupId)
    }

    override fun sendSvcSubscribeReq(appIds: IntArray) {
        svc.subscribe(appIds)
    }

    override fun sendSvcCancelSubscribeReq(appIds: IntArray) {
        svc.unsubscribe(appIds)
    }

    override fun sendTransmit(appId: Int, sid: Long, ssid: Long, msg: ByteArray): Int {
        return svc.send(appId, sid, ssid, msg)
    }

}
