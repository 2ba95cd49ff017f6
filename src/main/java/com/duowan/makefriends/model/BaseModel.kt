/*
 * Base for models that talk to the service layer: on construction it builds two request headers
 * stamped with the app's version code and platform tag, then registers itself with Transfer.
 * Subclasses read the protected headers when composing requests, send bytes through sendData, and
 * override onReceiveData, which does nothing here.
 */
package com.duowan.makefriends.model

import com.duowan.makefriends.common.protocol.nano.FtsCommon
import com.duowan.makefriends.common.protocol.nano.XhCommon
import com.duowan.makefriends.common.svc.ISvcCallbacks
import com.duowan.makefriends.common.svc.SvcApp
import com.duowan.makefriends.common.svc.event.Svc_OnReceiveData_EventArgs
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLog
import com.duowan.makefriends.protocol.nano.FriendCommon
import com.duowan.makefriends.svc.SvcDispatcher
import com.duowan.makefriends.svc.SvcUtils
import com.duowan.makefriends.vl.VLModel

/**
 * Base for protocol models: a VLModel that builds the request headers and is registered with
 * Transfer on construction so subclasses receive service data.
 */
open class BaseModel : VLModel(), ISvcCallbacks.OnReceiveData {
    protected var mSeq: Long = 0

    protected var VERSION = 3
    protected var mWerewolfHeader: XhCommon.WerwolfPHeader = XhCommon.WerwolfPHeader()
    protected var mPHeader: FtsCommon.PHeader = FtsCommon.PHeader()

    /**
     * The headers are built before registration, so they already carry the version once Transfer
     * holds this object; the second call rebuilds them again.
     */
    init {
        onEventBind()
        Transfer.register(this)
        onEventBind()
    }

    /**
     * Each call replaces both headers with new objects instead of editing them, so a header
     * reference taken earlier keeps its old values; VERSION is refreshed first because both
     * headers copy it.
     */
    fun onEventBind() {
        VERSION = SvcUtils.getVersionCode()
        SLog.info("BaseModel", "SvcDispatcher %d", VERSION)

        mWerewolfHeader = XhCommon.WerwolfPHeader()
        mWerewolfHeader.setVersion(VERSION)
        mWerewolfHeader.roomId = XhCommon.WerwolfRoomId()
        mWerewolfHeader.platformInfo = XhCommon.WerwolfPlatformInfo()
        mWerewolfHeader.platformInfo!!.setPlatform(3)
        mWerewolfHeader.platformInfo!!.setClientType(1)
        mWerewolfHeader.platformInfo!!.setPlatformCode(SvcUtils.appTag)

        mPHeader = FtsCommon.PHeader()
        mPHeader.setFlag(true)
        mPHeader.setVersion(VERSION)
        mPHeader.platformInfo = FriendCommon.PlatformInfo()
        mPHeader.platformInfo!!.setPlatform(3)
        mPHeader.platformInfo!!.setPlatformCode(SvcUtils.appTag)
    }

    fun sendData(svcApp: SvcApp, data: ByteArray) {
        SvcDispatcher.getInstance().sendPacket(svcApp, 0, data)
    }

    override fun onReceiveData(args: Svc_OnReceiveData_EventArgs) {

    }


}
