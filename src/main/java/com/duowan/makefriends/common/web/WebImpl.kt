/*
 * Implements IWeb by handing each request on: navigateWeb goes to WebActivity.navigateFrom and
 * navigateFloatingWebDialog to TransparentWebDialog, and onCreate needs no setup.
 */
package com.duowan.makefriends.common.web

import android.app.Activity
import android.content.Context
import com.duowan.makefriends.common.provider.web.IWeb
import com.duowan.makefriends.dialog.TransparentWebDialog

/**
 * The app's web pages for the modules: a page in WebActivity, or floating over the activity in
 * TransparentWebDialog.
 */
class WebImpl : IWeb {

    override fun onCreate() {
    }

    override fun navigateFloatingWebDialog(activity: Activity?, cancelable: Boolean, url: String) {
        // The dialog is closed by the page (closeWindow) or by back, whatever cancelable says.
        TransparentWebDialog.showWebDialogForActivity(activity, url, true, null)
    }

    override fun navigateWeb(context: Context, url: String, titleRes: Int) {
        // The title resource is passed through unchanged.
        WebActivity.navigateFrom(context, url, titleRes)
    }
}
