/*
 * Bridges the singing room's UI to the ISingingDialog implementation found through Transfer. The
 * show methods forward the caller's fragment, and the exit and share dialogs also receive this
 * view model as their ISingingCallBack.IDialog. When onExit gets a confirmation, the model reports
 * the exit, leaves the room and publishes the outcome on exitResult for observers.
 */
package com.duowan.makefriends.singroom.viewmodel

import android.support.v4.app.Fragment
import com.duowan.makefriends.common.provider.singing.ISingingDialog
import com.duowan.makefriends.common.provider.singing.callback.ISingingCallBack
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.viewmodel.BaseViewModel
import com.duowan.makefriends.framework.viewmodel.SafeLiveData
import com.duowan.makefriends.singroom.api.IJoinAndLeaveRoom
import com.duowan.makefriends.singroom.api.ISinging
import com.duowan.makefriends.singroom.statis.SingRoomStatics

class SingingDialogModel : BaseViewModel(), ISingingCallBack.IDialog {

    /**
     * Only ever receives true, because onExit posts nothing when the user declines.
     */
    val exitResult = SafeLiveData<Boolean>()

    override fun onCreate() {
    }

    fun showRulesDialog(countDownFragment: Fragment) {
        Transfer.getImpl(ISingingDialog::class.java).showRulesDialog(countDownFragment)
    }

    fun showExitDialog(countDownFragment: Fragment, text: String?) {
        Transfer.getImpl(ISingingDialog::class.java).showExitDialog(countDownFragment, this, text)
    }

    override fun onExit(confirm: Boolean) {
        if (confirm) {
            val matchId = Transfer.getImpl(ISinging::class.java).getMatchId()
            SingRoomStatics.getInstance().singRoomReport.reportExitRoom(matchId)
            // The leave request uses the context that IJoinAndLeaveRoom supplies, not one built
            // here.
            val leaveRoomContext = Transfer.getImpl(IJoinAndLeaveRoom::class.java).getLeaveRoomContext()
            Transfer.getImpl(IJoinAndLeaveRoom::class.java).leaveRoom(leaveRoomContext)
            exitResult.postValue(confirm)
        }
    }


    fun showShareDialog(runkingFragment: Fragment, sharedId: String) {
        Transfer.getImpl(ISingingDialog::class.java).showShareDialog(runkingFragment, sharedId, this)
    }
}
