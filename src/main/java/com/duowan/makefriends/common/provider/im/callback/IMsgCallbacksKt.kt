/*
 * A container for chat-screen observer types; each nested interface carries one notification.
 */
package com.duowan.makefriends.common.provider.im.callback

/**
 * Notifications of the chat screen.
 */
interface IMsgCallbacksKt {

    /** The chat screen is asked to open its gift panel for the uid (0 for the chat's peer). */
    interface IMsgViewCallback {
        fun onShowGiftView(uid: Long)
    }
}
