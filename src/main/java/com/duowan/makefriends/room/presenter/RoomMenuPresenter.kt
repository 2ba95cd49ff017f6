/*
 * Turns room menu choices into actions on the room screen held in activity. Each public method
 * handles one entry: it flips a room-wide setting, opens a dialog or screen with the activity's
 * fragment manager, or calls a service got through Transfer.getImpl. Several entries also send a
 * statistics report built from the current chat room. The class keeps no state of its own, so its
 * methods can be called in any order.
 */
package com.duowan.makefriends.room.presenter

import app.shared.core.callback.fans.CallFansCallback
import app.shared.core.platform.EventReporter
import com.duowan.makefriends.framework.moduletransfer.Transfer
import app.shared.core.statistics.RoomStatistics
import app.shared.core.statistics.XunHunStatistics
import app.shared.core.widget.ToastUtil
import com.duowan.makefriends.common.MessageBox
import com.duowan.makefriends.common.provider.music.api.IMusicApi
import com.duowan.makefriends.common.provider.room.IRoomProvider
import com.duowan.makefriends.common.provider.room.IXhRoomTextPermission
import com.duowan.makefriends.common.provider.xunhuanroom.IXhFans
import com.duowan.makefriends.common.provider.xunhuanroom.api.IVideoManager
import com.duowan.makefriends.common.provider.xunhuanroom.video.XhVideoEvents
import com.duowan.makefriends.common.ui.dialog.CommonConfirmDialog
import com.duowan.makefriends.framework.context.AppContext
import com.duowan.makefriends.framework.util.ViewUtils
import com.duowan.makefriends.gang.model.GangUpTransmitModel
import com.duowan.makefriends.prelogin.PreLoginModel
import com.duowan.makefriends.room.RoomChatActivity
import com.duowan.makefriends.room.dialog.AudioLevelSelectDialog
import com.duowan.makefriends.room.dialog.RoomBgChoiceDialog
import com.duowan.makefriends.statistics.CommonRoomStatics
import com.duowan.makefriends.util.Navigator
import com.duowan.makefriends.xunhuanroom.friend.CommitMakeFriendMessageFragment
import com.duowan.xunhuan.R

class RoomMenuPresenter(private val activity: RoomChatActivity) {
    /**
     * 全体禁言
     */
    fun toggleAllMute() {
        // The current text permission sets the direction. If the sub channel can chat, chat is
        // turned off and "mic_all_ban" is reported; otherwise it is turned on and "mic_all_unban"
        // is reported. Each call therefore flips the state.
        if (Transfer.getImpl(IXhRoomTextPermission::class.java).isCurrSubChannelHasTextPermission()) {
            Transfer.getImpl(IXhRoomTextPermission::class.java).setCurrSubChannelTextChatEnable(false)
            ToastUtil.show("已经全员禁言，房间所有人都不能发公屏")
            val chatRoom = XunHunStatistics.roomModel.currentChatRoom
            // Owner uid and sid fall back to 0L when there is no current chat room, so the report
            // is still sent.
            RoomStatistics.report("mic_all_ban", 0, chatRoom?.ownerInfo?.ownerUid ?: 0L, chatRoom?.roomId?.sid ?: 0L)
        } else {
            Transfer.getImpl(IXhRoomTextPermission::class.java).setCurrSubChannelTextChatEnable(true)
            ToastUtil.show("已经解除全员禁言，房间成员可以发公屏了")
            val chatRoom = XunHunStatistics.roomModel.currentChatRoom
            RoomStatistics.report("mic_all_unban", 0, chatRoom?.ownerInfo?.ownerUid ?: 0L, chatRoom?.roomId?.sid ?: 0L)
        }
    }

    /**
     * 切换音质
     * */
    fun showAudioLevelDialog() {
        val audioLevelSelectDialog = AudioLevelSelectDialog()
        // A new dialog instance is made on every call and shown with an empty tag.
        audioLevelSelectDialog.show(activity.supportFragmentManager, "")
    }

    /**
     * 点歌
     * */
    fun openMusic() {
        Transfer.getImpl(IMusicApi::class.java).toMusic(activity)

        // The room id falls back to 0L when there is no current room. The report is sent after the
        // music screen is requested.
        val roomId: Long = Transfer.getImpl(IRoomProvider::class.java).getCurrentRoomId()?.id
                ?: 0L
        val uid = Transfer.getImpl(IRoomProvider::class.java).getCurrentRoomOwner()
        CommonRoomStatics.get().commonRoomReport.reportMusicMenuItemClick(uid, roomId)
    }

    /**
     * 召唤粉丝
     * */
    fun callFans() {
        // Anonymous users get join status 1 and go to the join flow instead of seeing the call
        // fans prompt.
        if (activity.getModel(PreLoginModel::class.java).loginType == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
            activity.getModel(PreLoginModel::class.java).setJoinStatus(1)
            Navigator.instance.navigateToJoin(activity)
        } else {
            val box = MessageBox(activity)
            val fans = Transfer.getImpl(IXhFans::class.java)
            // The owner sees the first getCallFansLimit() entry, or 2 if it is null; others see
            // the second entry, or 1. For example, an owner whose first entry is null sees "房主"
            // with 2.
            box.setText(AppContext.context.resources.getString(R.string.room_call_fans_tip, if (Transfer.getImpl(IRoomProvider::class.java).isRoomOwner()) "房主" else "麦上用户", if (Transfer.getImpl(IRoomProvider::class.java).isRoomOwner()) fans.getCallFansLimit()[0] ?: 2 else fans.getCallFansLimit()[1] ?: 1))
            // Confirm reports the event, sends the call fans request with a new CallFansCallback,
            // then dismisses. Cancel only dismisses.
            box.setButtons(R.string.room_call_fans_confirm, {
                EventReporter.getInstance().reportEvent("v3.0_Callfans_Room")
                Transfer.getImpl(IXhFans::class.java).sendCallFansReq(CallFansCallback())
                box.dismiss()
            }, R.string.common_cancel, {
                box.dismiss()
            })
            box.showMsgBox()
        }
    }

    /**
     * 房间信息
     * */
    fun openRoomInfo() {
        Navigator.instance.openRoomInfo(activity)
    }

    /**
     * 视频直播
     * */
    fun openVideo() {
        // While video is live, video stops only if the user confirms the prompt (it is true).
        // Otherwise OnUserOpenController observers are told to open the video controls.
        if (Transfer.getImpl(IVideoManager::class.java).isVideoLiving()) {
            CommonConfirmDialog.show(activity.supportFragmentManager, "确定退出视频直播返回语音直播吗？", {
                if (it) { Transfer.getImpl(IVideoManager::class.java).stopVideoLive() }
            })
        } else {
            Transfer.getObserver(XhVideoEvents.OnUserOpenController::class.java).onUserOpenController()
        }
    }

    /**
     * 留言
     * */
    fun openNote() {
        val chatRoom = XunHunStatistics.roomModel.currentChatRoom
        // The click is reported before the message fragment is shown.
        RoomStatistics.report("note_click", 0, chatRoom?.ownerInfo?.ownerUid ?: 0L, chatRoom?.roomId?.sid ?: 0L)
        CommitMakeFriendMessageFragment.show(activity.supportFragmentManager)
    }

    /**
     * 背景皮肤
     * */
    fun showRoomBgChoice() {
        // The theme list request is sent first. The dialog is then shown under the tag
        // "RoomBgChoiceDialog".
        GangUpTransmitModel.sendGetRoomThemeListReq()
        ViewUtils.showDialog(activity, activity.supportFragmentManager, RoomBgChoiceDialog::class.java, "RoomBgChoiceDialog")
    }

    /**
     * 房间管理
     * */
    fun openRoomSettings() {
        Navigator.instance.openRoomSettings(activity)
    }
}
