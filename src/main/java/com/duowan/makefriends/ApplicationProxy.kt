/*
 * Handles app-wide startup and teardown for MakeFriendsApplication. initializeServices runs a
 * package integrity check and a permission check first. If either fails, it stops before any SDK
 * or model starts and records the result in MakeFriendsApplication.packageCheckError. release
 * undoes part of that setup. The other methods serve runtime needs: switching between test and
 * formal servers in debug builds, dropping image caches and then forcing garbage collection, and
 * unregistering RoomModel receivers.
 */
package com.duowan.makefriends

import android.content.Context
import android.content.pm.PackageManager
import com.duowan.makefriends.animplayer.effect.EffectFactory
import com.duowan.makefriends.common.HttpConfigUrlProvider
import com.duowan.makefriends.common.LocationLogic
import com.duowan.makefriends.common.provider.push.IPush
import com.duowan.makefriends.common.provider.settings.ISetting
import com.duowan.makefriends.common.svc.VersionUtils
import com.duowan.makefriends.framework.image.Images
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.JsonPreference
import com.duowan.makefriends.framework.slog.SLog
import com.duowan.makefriends.msg.repository.RepositoryManager
import com.duowan.makefriends.privilege.PrivilegeModel
import com.duowan.makefriends.room.RoomModel
import com.duowan.makefriends.room.voicepanel.RoomSendLureDialog
import com.duowan.makefriends.roomfloat.RoomFloatLogic
import com.duowan.makefriends.sdk.X5SdkApi
import com.duowan.makefriends.sdkwrapper.SdkWrapper
import com.duowan.makefriends.svc.SvcDispatcher
import com.duowan.makefriends.util.ApplicationUtils
import com.yy.androidlib.util.appinfo.AppInfoUtil
import com.bratevik.outlet.IProtoMgr
import nativemap.java.NativeMapModel

class ApplicationProxy(private val mfApplication: MakeFriendsApplication) {

    fun release() {
        RoomFloatLogic.getInstance().unInit()
        mfApplication.unregisterActivityLifecycleCallbacks(ActivityLifecycleCallbacksHelper)
        RoomSendLureDialog.clearCache()
        IProtoMgr.instance().deInit()
    }

    fun initializeServices() {
        val sp = mfApplication.getSharedPreferences("MakeFriends_Common", Context.MODE_PRIVATE)
        // The version code is part of the key, so each new version code runs the integrity check
        // again; for example, version 120 reads checkDenpendsIntegrity120.
        val suffix = VersionUtils.getVersionCode()
        val packageCheckKey = "checkDenpendsIntegrity$suffix"
        // 每个版本只做一次依赖完整性校验
        val isTrueForeground = sp.getBoolean(packageCheckKey, false)
        if (!isTrueForeground) {
            val checkDenpends = AppInfoUtil.checkDenpendsIntegrity(mfApplication.applicationContext)
            if (!checkDenpends) {
                MakeFriendsApplication.packageCheckError = 1
                ApplicationUtils.showErrorNotificationAndExit(mfApplication.applicationContext, MakeFriendsApplication.packageCheckError)
                return
            }
            // The flag is stored only after a passing check, so a failed check runs again on the
            // next start.
            sp.edit().putBoolean(packageCheckKey, true).apply()
        }

        val packageManager = mfApplication.packageManager
        // Checks the INTERNET permission for the package name given here. Error code 2 tells this
        // failure apart from the integrity failure, which uses 1.
        if (packageManager.checkPermission("android.permission.INTERNET", "com.duowan.xunhuan") != PackageManager.PERMISSION_GRANTED) {
            MakeFriendsApplication.packageCheckError = 2
            ApplicationUtils.showErrorNotificationAndExit(mfApplication.applicationContext, MakeFriendsApplication.packageCheckError)
            SLog.e("ApplicationProxy", "no internet permission")
            return
        }

        X5SdkApi.init(mfApplication.applicationContext)

        SvcDispatcher.init()

        RepositoryManager.init(mfApplication.application, mfApplication.handler)

        JsonPreference.init(mfApplication.application)

        // The !! throws NullPointerException when modelManager is null, so the application must
        // have created it before this method runs.
        val modelManager = mfApplication.modelManager!!
        modelManager.registerModels()

        // The results of these getInstance calls are discarded; they run only to obtain each
        // instance during startup.
        PrivilegeModel.getInstance()
        LocationLogic.getInstance().initLogic(mfApplication.applicationContext)
        RoomFloatLogic.getInstance()
        EffectFactory.getInstance(mfApplication.application)
        // the push module (PushImpl) inits the push SDK and binds the account at each login
        Transfer.getHub(IPush::class.java)
        // This line is reached only when both checks passed, so 0 marks a start with no package
        // error.
        MakeFriendsApplication.packageCheckError = 0
    }

    fun toggleTestServer() {
        val ctx = mfApplication.applicationContext
        // Nothing happens outside debug builds as reported by VersionUtils.isDebug.
        val debug = VersionUtils.isDebug(ctx)
        if (debug) {
            // isTestServer holds the setting: true means the setting reports the test
            // server and this call moves to formal.
            val isTestServer = Transfer.getHub(ISetting::class.java).isTestServer()
            // The native layer is given the opposite of the current setting, which is the same
            // direction SdkWrapper switches below.
            NativeMapModel.switchTestServer(!isTestServer)
            if (isTestServer) {
                SdkWrapper.instance().switchToFormalServer()
            } else {
                SdkWrapper.instance().switchToTestServer()
            }
            // Leaving the test server makes the HTTP config formal, so this flag takes the old
            // isTestServer value.
            HttpConfigUrlProvider.isFormalServer = isTestServer
        }
    }

    fun clearImageCache() {
        Images.clearMemory()
        forceGc()
    }

    fun trimImageCache(level: Int) {
        Images.trimMemory(level)
        forceGc()
    }

    private fun forceGc() {
        val runtime = Runtime.getRuntime()
        // Finalizers run between two gc requests so that objects released by finalizers can be
        // reclaimed in the second pass; Runtime.gc is only a request to the VM.
        runtime.gc()
        runtime.runFinalization()
        runtime.gc()
    }

    fun unregisterReceivers() {
        val roomModel = mfApplication.getModel(RoomModel::class.java)
        // Without a RoomModel there is nothing to unregister, so both calls are skipped.
        if (roomModel != null) {
            roomModel.unRegisterHeadsetPlugReceiver(false)
            roomModel.unRegisterVolumeChangedReceiver(false)
        }
    }

    companion object {

    }
}
