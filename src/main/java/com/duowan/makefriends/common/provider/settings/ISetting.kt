/*
 * Each switch is a Boolean read through its is-method and written through its set-method, and
 * isTestServer and isHiidoTestSever are switched separately.
 */
package com.duowan.makefriends.common.provider.settings

import com.duowan.makefriends.common.provider.ICoreApi

/**
 * The app's debug switches: test or formal server, Hiido test server, leak and block monitors.
 */
interface ISetting : ICoreApi {

    fun setTestServer(isTestServer: Boolean)

    fun isTestServer(): Boolean

    fun isHiidoTestSever(): Boolean

    fun setHiidoTestServer(isTestServer: Boolean)

    fun isLeakSwitchOpened(): Boolean

    fun setLeakSwitchOpened(open: Boolean)

    fun isBlockSwitchOpened(): Boolean

    fun setBlockSwitchOpened(open: Boolean)
}
