package com.duowan.makefriends.home.api

/**
 * Observers of the recent visitors' unlock dialog.
 */
interface IVisitorCallback {

    /** The unlock button was tapped while the network is up. */
    fun OnUnlockClick()
}
