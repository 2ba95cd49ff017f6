package com.duowan.makefriends.im.msgchat.paychat.data

import net.androidex.basedialogfragment.DialogParam

/**
 * What the paid chat's gift dialog shows: its texts, and the peer whose portrait sits beside mine.
 */
class PayDialog2Param(val title: String?, val subtitle: String?, val bntText: String?, val peerUid: Long) : DialogParam()
