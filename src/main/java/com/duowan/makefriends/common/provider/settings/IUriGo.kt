/*
 * uriGo takes the link as a string and the context to open its target from.
 */
package com.duowan.makefriends.common.provider.settings

import android.content.Context
import com.duowan.makefriends.common.provider.ICoreApi

/**
 * Opens what an app link or a web address points at.
 */
interface IUriGo : ICoreApi {

    fun uriGo(uri: String, context: Context)
}
