/*
 * Keeps server and diagnostics switches backed by GlobalPref. onCreate must run first: it loads
 * the preference object and sets the cached test-server flag to the inverse of the stored
 * formal-server value. Every getter returns false unless AppInfo.snapshot is true, while the
 * setters store their value either way.
 */
package com.duowan.xunhuan.setting

import com.duowan.makefriends.common.preference.SharedPreferenceHelper
import com.duowan.makefriends.common.provider.settings.ISetting
import com.duowan.makefriends.framework.appinfo.AppInfo
import com.duowan.makefriends.framework.slog.SLogger
import com.duowan.makefriends.framework.slog.SLoggerFactory
import com.duowan.xunhuan.setting.config.GlobalPref
import com.zallanex.hub_annotation.HubInject

@HubInject(api = [ISetting::class])
class SettingImpl : ISetting {

    private val logger: SLogger = SLoggerFactory.getLogger("SettingImpl")

    /**
     * Assigned in onCreate; calling any other method before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mGlobalPref:GlobalPref

    private var testServer = false

    override fun onCreate() {
        logger.info("onCreate")
        mGlobalPref = SharedPreferenceHelper.getSharedPreference<GlobalPref>(GlobalPref::class.java)
        // The store holds the inverse flag, and a missing entry reads as not formal, so testServer
        // starts true.
        testServer = !mGlobalPref.getFormalServer(false)
    }

    override fun setTestServer(isTestServer: Boolean) {
        logger.info("setTestServer isTestServer: $isTestServer")
        testServer = isTestServer
        // Both the cache and the stored inverse change, so the next onCreate restores this value.
        mGlobalPref.setFormalServer(!isTestServer)
    }

    override fun isTestServer(): Boolean {
        logger.info("isTestServer: snashop: ${AppInfo.snapshot}, isTestServer: $testServer")
        // Example: with snapshot false and testServer true, the result is still false.
        return if (AppInfo.snapshot) {
            testServer
        } else {
            false
        }
    }

    override fun isHiidoTestSever() = if (AppInfo.snapshot.not()) {
        false
    } else {
        // A missing entry reads as true here, and the same default applies to the leak and block
        // switches.
        mGlobalPref.getHiidoTest(true)
    }

    override fun setHiidoTestServer(isTestServer: Boolean) {
        mGlobalPref.setHiidoTest(isTestServer)
    }

    override fun isLeakSwitchOpened() = if (AppInfo.snapshot.not()) {
        false
    } else {
        mGlobalPref.getLeakSwitchOpened(true)
    }

    override fun setLeakSwitchOpened(open: Boolean) {
        mGlobalPref.setLeakSwitchOpened(open)
    }

    override fun isBlockSwitchOpened() = if (AppInfo.snapshot.not()) {
        false
    } else {
        mGlobalPref.getBlockSwitchOpened(true)
    }

    override fun setBlockSwitchOpened(open: Boolean) {

        mGlobalPref.setBlockSwitchOpened(open)
    }
}
