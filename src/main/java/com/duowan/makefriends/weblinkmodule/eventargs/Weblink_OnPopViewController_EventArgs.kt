/*
 * Bundles a callback string and tag with a two-string callback function.
 */
package com.duowan.makefriends.weblinkmodule.eventargs

data class Weblink_OnPopViewController_EventArgs (
    val callback: String,
    val tag: String,
    val callbackFunction: (String, String) -> Unit
)
