/*
 * Builds the patch SDK with the build's debug flag and market channel, with restart and rollback
 * on screen-off both turned off, then asks it to fetch a patch update.
 */
package com.duowan.makefriends.sdk

import com.duowan.makefriends.framework.appinfo.AppInfo
import com.duowan.makefriends.framework.appinfo.ChannelMarketInfo
import com.yy.sdk.patch.lib.PatchSDK
import com.yy.sdk.patch.lib.loader.PatchApplicationLike

object PatchSdkApi {
    fun fetchPatchUpdate(applicationLike: PatchApplicationLike) {
        PatchSDK.with(applicationLike)
                .restartWhenScreenOff(false)
                .rollbackWhenScreenOff(false)
                .isDebug(AppInfo.isDebug())
                .channel(ChannelMarketInfo.getChannel())
                .build()
                .fetchPatchUpdate()

    }
}
