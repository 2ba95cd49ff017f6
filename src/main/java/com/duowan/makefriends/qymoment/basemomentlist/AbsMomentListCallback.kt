/*
 * Callback through which a moment list fragment reports each first-page answer to the page that
 * set it.
 */
package com.duowan.makefriends.qymoment.basemomentlist

/**
 * Listeners of a moment list.
 */
interface AbsMomentListCallback {

    /** The first page of the list came back: code 0 with size moments, or an error code. */
    interface RefreshMomentListCallback {
        fun onMomentListRefresh(code: Int, msg: String, size: Int)
    }
}
