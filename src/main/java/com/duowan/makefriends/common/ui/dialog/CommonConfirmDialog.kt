/*
 * Builds a ConfirmDialog with the message and the common confirm and cancel texts, and turns its
 * two-button listener into a single Boolean callback.
 */
package com.duowan.makefriends.common.ui.dialog

import android.support.v4.app.FragmentManager
import com.duowan.makefriends.dialog.ConfirmDialog
import com.duowan.makefriends.dialog.DialogInterface
import com.duowan.xunhuan.R

/**
 * A yes-or-no question in the app's confirm dialog: [show] asks it and tells the callback the
 * answer (true for the confirm button, false for cancel).
 */
object CommonConfirmDialog {

    @JvmStatic
    fun show(fragmentManager: FragmentManager, message: String, callback: (Boolean) -> Unit) {
        ConfirmDialog.Builder()
                .setMessage(message)
                .setPositiveText(R.string.common_confirm)
                .setNegativeText(R.string.common_cancel)
                .setDialogListener(object : DialogInterface.ConfirmDialogListener {
                    // The request code is ignored; only which button was pressed reaches the
                    // callback.
                    override fun onPositiveButtonClicked(rquestCode: Int) {
                        callback(true)
                    }

                    override fun onNegativeButtonClicked(rquestCode: Int) {
                        callback(false)
                    }
                })
                .build()
                .show(fragmentManager, "CommonConfirmDialog")
    }
}
