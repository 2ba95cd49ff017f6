/*
 * Text bar that shows the audio being played as its name and length, hidden until shown. It
 * remembers the list it follows, and switching to another list hides it and clears its key.
 */
package com.duowan.makefriends.qymoment.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.duowan.makefriends.qymoment.basemomentlist.AbsMomentListFragment

/**
 * The bar under the moment lists that shows the audio playing: its name and length. It follows
 * the list shown; another list closes it.
 */
class AudioPlayerBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    private var list: AbsMomentListFragment? = null

    init {
        visibility = GONE
    }

    fun attach(list: AbsMomentListFragment) {
        // Checks identity: attaching the same list again keeps the bar as it is.
        if (this.list !== list) {
            this.list = list
            closePlayerBar()
        }
    }

    fun showPlayerBar(keyId: Long, name: String, len: Int) {
        // A name of Song and a length of 12 show as Song, two spaces, then 12 with a double quote
        // mark.
        text = "$name  ${len}\""
        // The playing item's key is kept in the view's tag until the bar is closed.
        tag = keyId
        visibility = VISIBLE
    }

    fun closePlayerBar() {
        tag = null
        visibility = GONE
    }
}
