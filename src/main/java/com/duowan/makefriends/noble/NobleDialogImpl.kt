/*
 * Shows the noble-change dialog for grade upgrades. It observes change notices after onCreate
 * registers it and holds one change; a later upgrade is folded in by taking its target grade. An
 * upgrade shows at once outside a room and, inside one, only while the combo button is hidden.
 * onRoomComboChange and checkNobleChangeDialog retry with the held change, which stays until
 * getLastNobleChangeInfo hands it out and clears it.
 */
package com.duowan.makefriends.noble

import android.support.v4.app.FragmentActivity

import com.duowan.makefriends.MakeFriendsApplication
import com.duowan.makefriends.common.provider.xunhuan.callback.INoblePrivilegeCallback
import com.duowan.makefriends.common.provider.xunhuan.data.NobleChangeInfo
import com.duowan.makefriends.common.provider.xunhuan.data.NobleGradeChgType
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLoggerFactory
import com.duowan.makefriends.noble.dialog.NobleChangeDialog
import com.duowan.makefriends.room.RoomCallbacks
import com.duowan.makefriends.room.RoomModel
import com.zallanex.hub_annotation.HubInject

@HubInject(api = arrayOf(INobleDialog::class))
class NobleDialogImpl : INoblePrivilegeCallback.INobleChange, INobleDialog, RoomCallbacks.RoomComboChange{

    private val logger = SLoggerFactory.getLogger("NobleDialogImpl")

    private var pendingChangeInfo: NobleChangeInfo? = null
    /**
     * Set in onCreate, which must run before any upgrade reaches shouldShowDialog.
     */
    private lateinit var roomModel: RoomModel

    /**
     * False until the first onRoomComboChange, so in a room an early upgrade can show.
     */
    private var comboBtnVisible = false

    override fun onCreate() {
        logger.info("onCreate")
        Transfer.register(this)
        roomModel = MakeFriendsApplication.instance().getModel(RoomModel::class.java)
    }

    override fun onNobleChangeNotify(info: NobleChangeInfo?) {
        logger.info("onNobleChangeNotify info: $info")
        if (info == null) return
        // Downgrades are neither held nor shown.
        if (info.changeType == NobleGradeChgType.GRADE_DOWN) {
            return
        }
        if (pendingChangeInfo == null) {
            pendingChangeInfo = info
        } else {
            pendingChangeInfo?.let {
                // A held change from grade A to B plus an incoming change from B to C leaves the
                // held change as A to C.
                mergeNobleChangeNotify(it, info)
            }
        }
        showDialogIfNeeded(info)
    }

    /**
     * The first argument is the held change, edited in place; the second is the incoming one.
     */
    private fun mergeNobleChangeNotify(info: NobleChangeInfo, pendingInfo: NobleChangeInfo) {
        logger.info("mergeNobleChangeNotify")
        if (pendingInfo.changeType == NobleGradeChgType.GRADE_DOWN) {
            return
        }
        logger.debug("mergeNobleChangeNotify, current: $pendingChangeInfo, pending: $pendingInfo")
        info.to = pendingInfo.to
    }

    private fun showDialogIfNeeded(info: NobleChangeInfo) {
        if (shouldShowDialog(info)) {
            // Nothing is shown if the current activity is null or not a FragmentActivity.
            val activity = MakeFriendsApplication.instance().currentActivity as? FragmentActivity
            if (activity != null) {
                NobleChangeDialog.show(activity)
            }
        }
    }

    private fun shouldShowDialog(info: NobleChangeInfo): Boolean {
        if (info.changeType != NobleGradeChgType.GRADE_UP) {
            logger.info("grade down, do not show dialog.")
            return false
        }
        if (!roomModel.isInRoom) {
            logger.info("not in room, show dialog right now.")
            return true
        }
        logger.info("combo btn visival: $comboBtnVisible")
        return !comboBtnVisible
    }

    /**
     * Hiding the combo button lets a held upgrade show.
     */
    override fun onRoomComboChange(visival: Boolean) {
        logger.debug("onRoomComboChange visival: $visival")
        comboBtnVisible = visival
        pendingChangeInfo?.let {
            showDialogIfNeeded(it)
        }
    }

    /**
     * A second call returns null until a new change is held.
     */
    override fun getLastNobleChangeInfo(): NobleChangeInfo? {
        val pendingInfo: NobleChangeInfo? = pendingChangeInfo
        pendingChangeInfo = null
        return pendingInfo
    }

    override fun checkNobleChangeDialog() {
        pendingChangeInfo?.let {
            showDialogIfNeeded(it)
        }
    }
}
