/*
 * Builds the config-fetch URL. The host pattern gets an environment suffix in its placeholder,
 * then the path gets the app id and key name. All values live in the companion, so getConfigUrl
 * needs no instance.
 */
package com.duowan.makefriends.room.http

import com.duowan.makefriends.common.svc.ServerUtil

internal class UserConfigUrlProvider{
    companion object {
        private var baseUrl: String = "https://config%s.service.example"
        private var configPath: String = "/config/app?appId=%s&key=%s"
        private var appId: String = "YOUR_APP_ID"
        private var configKeyName: String = "big_gift_chat_board_config"

        fun getBaseUrl() =baseUrl

        fun  getConfigPath(): String =  configPath

        fun getAppId(): String = appId

        fun getConfigKeyName() = configKeyName

        @JvmStatic
        fun getConfigUrl(): String {

            var url = (formatForEnvironment(getBaseUrl())) +
                    String.format(getConfigPath(), getAppId(),
                            getConfigKeyName())
            return url

        }

        // 正式环境不带后缀，测试环境使用 -test
        private fun formatForEnvironment(format: String):String {
            // Both branches fill the single %s in the host pattern, and the formal branch leaves
            // it empty.
            if (ServerUtil.isFormal()) {
             return String.format(format, "")
            }
            return String.format(format, "-test")
        }

    }
}
