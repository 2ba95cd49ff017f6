package com.duowan.makefriends.sdk

import com.bratevik.outlet.SDKParam

class UDBConstant {

    companion object {

        val appName = "YOUR_APP_ID"

        val appKey = "YOUR_APP_KEY"

        /** The app's id at UDB, as the crash report names the app. */
        fun getAppId(): String = appName

        /**
         * Built once with the companion; appName's bytes fill both appname and appVer.
         */
        val appInfo = SDKParam.AppInfo().apply {
            appname = appName.toByteArray()
            appVer = appName.toByteArray()
            logLevel = 0
        }
    }
}
