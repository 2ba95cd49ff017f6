/*
 * Overrides two of BlockCanaryContext's defaults; every other setting stays as the library sets
 * it.
 */
package com.duowan.makefriends

import com.duowan.makefriends.common.appdir.api.IAppDirApi
import com.duowan.makefriends.framework.appinfo.AppInfo
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.github.moduth.blockcanary.BlockCanaryContext

/**
 * The app's settings for BlockCanary (debug builds): block reports go to the "block" folder beside
 * the app's logs and carry the app's version.
 */
class MakeFriendAppBlockCanaryContext : BlockCanaryContext() {

    override fun provideQualifier(): String = AppInfo.getVersion()

    /**
     * The log directory is asked for on each call, so the path follows that directory; the
     * trailing slash ends the path.
     */
    override fun providePath(): String = Transfer.getHub(IAppDirApi::class.java).getLogDir() + "/block/"
}
