/*
 * Declares dialog operations for the singing feature as an ICoreApi service: rules, exit and share
 * dialogs that answer through ISingingCallBack.IDialog, plus a person card. The activity overload
 * of showRulesDialog accepts a null callback, and the exit dialog's message may be null.
 */
package com.duowan.makefriends.common.provider.singing

import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import com.duowan.makefriends.common.provider.ICoreApi
import com.duowan.makefriends.common.provider.singing.callback.ISingingCallBack

interface ISingingDialog : ICoreApi {

    fun showRulesDialog(fragment: Fragment)

    fun showRulesDialog(fragment: FragmentActivity, callback: ISingingCallBack.IDialog?)

    fun showExitDialog(fragment: Fragment, callback: ISingingCallBack.IDialog, msg: String?)

    fun showShareDialog(fragment: Fragment, sharedId: String, callback: ISingingCallBack.IDialog)

    /**
     * Shows the person card of uid on the fragment's activity and returns it.
     */
    fun getSinglePersonInfoCardDialog(uid: Long, fragment: Fragment): DialogFragment

}
