/*
 * Contract for a floating current-room badge: showing and placing it, filling in channel info and
 * online count, rippling, and leaving the small room.
 */
package com.duowan.makefriends.roomfloat

import com.duowan.makefriends.main.data.CurrentChannelInfo

interface RoomFloatDelegate {
    fun setVisible(bVisible: Boolean)
    fun isVisible(): Boolean
    fun setPosition(x: Int, y: Int)
    fun setCurrentChannelInfo(currentChannel: CurrentChannelInfo?)
    fun setCurrentChannelOnlineCount(count: Int)
    fun startRipple()
    fun stopRipple()
    fun leaveSmallRoom()

}
