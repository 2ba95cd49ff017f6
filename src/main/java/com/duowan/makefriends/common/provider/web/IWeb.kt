package com.duowan.makefriends.common.provider.web

import android.app.Activity
import android.content.Context
import com.duowan.makefriends.common.provider.ICoreApi

/**
 * The web pages of the app.
 */
interface IWeb : ICoreApi {

    /** Shows the page in a floating dialog over the activity. */
    fun navigateFloatingWebDialog(activity: Activity?, cancelable: Boolean, url: String)

    /** Opens the page in a web screen titled by [titleRes]. */
    fun navigateWeb(context: Context, url: String, titleRes: Int)
}
