/*
 * A dialog that reads the waiting grade change from the INobleDialog hub when its view is built,
 * and puts the new grade's name into its title. The confirm view only dismisses it.
 */
package com.duowan.makefriends.noble.dialog

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.duowan.makefriends.dialog.BaseDialog
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.noble.INobleDialog
import com.duowan.xunhuan.R

/**
 * The grade-up dialog: it takes the waiting grade change of INobleDialog and names the new grade.
 */
class NobleChangeDialog : BaseDialog() {

    companion object {
        const val TAG = "NobleChangeDialog"

        @JvmStatic
        fun show(activity: FragmentActivity) {
            // Looks up the tag first, so a second call while the dialog is still added shows
            // nothing new.
            if (activity.supportFragmentManager.findFragmentByTag(TAG) == null) {
                NobleChangeDialog().show(activity.supportFragmentManager, TAG)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_noble_change, container, false)
        val info = Transfer.getHub(INobleDialog::class.java).getLastNobleChangeInfo()
        // With no waiting change, or a change without a target grade, the title gets an empty
        // name.
        val gradeName = info?.to?.gradeName ?: ""
        view.findViewById<TextView>(R.id.tv_noble_change_title).text = getString(R.string.noble_change_title, gradeName)
        view.findViewById<View>(R.id.tv_noble_change_confirm).setOnClickListener { dismiss() }
        return view
    }
}
