package com.duowan.makefriends.room.eventargs

/**
 *@Description 房间收到 onNewIntent 时的通知
 */
class OnRoomNewIntent_EventArgs
