package com.duowan.makefriends.room.eventargs

/**
 *@Description 网络断开时，通知退出小房间
 */
class OnNetWorkBreakLeaveSmallRoom_EventArgs
