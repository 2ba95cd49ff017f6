/*
 * Carries one channel chat text: the sender uid, an optional nickname, the sid, the text and
 * optional int-keyed byte extras.
 */
package com.duowan.makefriends.common.provider.sdkmiddleware.data

import android.util.SparseArray

data class ChannelChatTextMessage(val uid: Long, val senderNickName: String?, val sid: Long, val text: String, val extInfo: SparseArray<ByteArray>?)
