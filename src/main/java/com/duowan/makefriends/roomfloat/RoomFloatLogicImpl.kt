/*
 * Implements the floating badge by forwarding each call to an optional CurrentChannelView, so with
 * a null view every call does nothing and isVisible gives false; setPosition is empty. The init
 * block wires the view's click to navigation: when a MainModel and a current activity exist, it
 * opens the small room if the current room qualifies and otherwise the room entry screen.
 */
package com.duowan.makefriends.roomfloat

import android.view.View
import com.duowan.makefriends.MakeFriendsApplication
import com.duowan.makefriends.common.StatisticsLogic
import com.duowan.makefriends.framework.slog.SLog
import com.duowan.makefriends.main.MainModel
import com.duowan.makefriends.main.data.CurrentChannelInfo
import com.duowan.makefriends.main.widget.CurrentChannelView
import com.duowan.makefriends.util.Navigator
import nativemap.java.Types

class RoomFloatLogicImpl(private var channelView: CurrentChannelView?) : RoomFloatDelegate {

    override fun setVisible(bVisible: Boolean) {
        SLog.debug("RoomFloatLogicImpl", "setVisible $bVisible")
        // GONE rather than INVISIBLE, so the hidden badge takes no layout space.
        channelView?.setVisibility(if (bVisible) View.VISIBLE else View.GONE)
    }


    override fun isVisible(): Boolean {
        // A null view yields null, which is not VISIBLE, so the result is false.
        return channelView?.visibility == View.VISIBLE
    }

    override fun setPosition(x: Int, y: Int) {

    }


    override fun setCurrentChannelInfo(currentChannel: CurrentChannelInfo?) {
        channelView?.setCurrentChannelInfo(currentChannel)
    }

    override fun setCurrentChannelOnlineCount(count: Int) {
        channelView?.setCurrentChannelOnlineCount(count)
    }

    override fun startRipple() {
        channelView?.startLogoAnimation()
    }

    override fun stopRipple() {
        channelView?.stopLogoAnimation()
    }

    override fun leaveSmallRoom() {
        channelView?.quitChannel()
    }

    init {
        channelView?.setOnClickListener {
            if (MakeFriendsApplication.instance().getModel(MainModel::class.java) != null) {
                val activity = MakeFriendsApplication.instance()
                if (activity.currentActivity == null) return@setOnClickListener
                val currentRoom = MakeFriendsApplication.instance().getModel(MainModel::class.java)!!.getCurrentRoom()
                // A room qualifies only when all three hold; for example a small-room type with
                // sid 0 falls through to the room entry screen.
                if (currentRoom != null && currentRoom.sid != 0L && currentRoom.type == Types.EJoinRoomType.EJoinRoomSmallRoom) {
                    // The back-to-room event is reported only on the small-room path.
                    StatisticsLogic.getInstance().reportEvent("v2_BackRoom_Room")
                    Navigator.toSmallRoom(activity.currentActivity)
                } else {
                    Navigator.toRoomEntry(activity.currentActivity, null, null, null, null)
                }
            }

        }
    }
}
