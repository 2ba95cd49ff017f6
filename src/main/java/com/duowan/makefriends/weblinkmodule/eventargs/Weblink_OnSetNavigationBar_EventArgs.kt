/*
 * Bundles navigation-bar params, tag and callback string with a two-string callback function.
 */
package com.duowan.makefriends.weblinkmodule.eventargs

data class Weblink_OnSetNavigationBar_EventArgs (
    val params: String,
    val tag: String,
    val callback: String,
    val callbackFunction: (String, String) -> Unit
)
