/*
 * ChannelApi hands this to its mic queue and permission holders in init.
 */
package com.duowan.makefriends.sdkp.login

/**
 * What the SDK wrappers ask of the app while they run: the uid of the logged-in user, 0 when no
 * one is logged in.
 */
interface RunTimeCallback {

    fun loginUid(): Long
}
