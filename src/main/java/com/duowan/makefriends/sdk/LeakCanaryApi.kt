/*
 * Sets up leak and UI-block monitors only in debug builds and only outside LeakCanary's analyzer
 * process, each behind its own settings switch, so either, both or neither may run.
 */
package com.duowan.makefriends.sdk

import android.app.Application
import com.duowan.makefriends.MakeFriendAppBlockCanaryContext
import com.duowan.makefriends.common.provider.settings.ISetting
import com.duowan.makefriends.framework.appinfo.AppInfo
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.github.moduth.blockcanary.BlockCanary
import com.squareup.leakcanary.LeakCanary

object LeakCanaryApi {
    fun initMonitors(application: Application) {
        if (AppInfo.isDebug()) {
            // LeakCanary runs its heap analysis in a separate process; monitors are set up only in
            // the app's own process.
            if (!LeakCanary.isInAnalyzerProcess(application)) {
                if (Transfer.getHub(ISetting::class.java).isLeakSwitchOpened()) {
                    LeakCanary.install(application)
                }

                if (Transfer.getHub(ISetting::class.java).isBlockSwitchOpened()) {
                    // BlockCanary begins watching only after start() is called on the installed
                    // instance.
                    BlockCanary.install(application, MakeFriendAppBlockCanaryContext()).start()
                }
            }
        }
    }
}
