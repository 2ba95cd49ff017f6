/*
 * Declares an empty class with an empty companion object, holding no state or behaviour.
 */
package com.duowan.makefriends.singroom.chat.util

class SendChatMsgRes {
    companion object
}
