/*
 * Neither method takes an argument, so the screen learns only that some message started or
 * finished rendering, not which one.
 */
package com.duowan.makefriends.common.provider.app.richbinder

/**
 * A screen of messages told of its rich-text messages' rendering: markRichTextDoing when one starts,
 * notifyRichTextFinish when it is drawn (and its height known).
 */
interface IRichTextScreenListener {
    fun markRichTextDoing()

    fun notifyRichTextFinish()
}
