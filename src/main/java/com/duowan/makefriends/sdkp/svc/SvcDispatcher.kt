/*
 * Receives service data pushed through Transfer, which this object registers with on first use. It
 * looks up the list of dispatchers for the SvcAppId built from the raw app id and hands each one
 * the payload. With no list for that id, nothing happens.
 */
package com.duowan.makefriends.sdkp.svc

import com.duowan.makefriends.framework.moduletransfer.Transfer

import java.util.HashMap

@Deprecated(message = "停止使用，寻欢里面请使用 BaseLannoVo")
@Suppress("unused")
object SvcDispatcher : SvcApiCallback.SvcData, SvcApiCallback.SvcReady {

    private val dispatchersByAppId = HashMap<SvcAppId, List<ISvcDispatcher>>()
    private val dispatchersByClass = HashMap<Class<out ISvcDispatcher>, ISvcDispatcher>()

    init {
        Transfer.register(this)
    }

    override fun onSvcData(appid: Int, data: ByteArray) {
        dispatchersByAppId[SvcAppId.fromValue(appid)]?.run {
            this.forEach { it.onReceiveData(data) }
        }
    }

    /**
     * Intentionally does nothing.
     */
    override fun onSvcReady() {
    }

}
