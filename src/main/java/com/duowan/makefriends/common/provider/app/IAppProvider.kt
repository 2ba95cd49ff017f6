package com.duowan.makefriends.common.provider.app

import android.app.Activity
import android.content.Context
import com.duowan.makefriends.common.provider.ICoreApi

/**
 * The app's screens as the modules open them.
 */
interface IAppProvider : ICoreApi {

    /** The search of small rooms. */
    fun navigateRoomSearch(context: Context)

    /** The ranks. */
    fun navigateRank(context: Context)

    /** The user's own room; a visitor is asked to log in first. */
    fun checkLoginAndGotoMyRoom(activity: Activity, source: Int)

    /** A user's info page, opened from a singing room's ranking. */
    fun navigateUserInfoFrom(context: Context, uid: Long)

    /** The one-to-one chat with uid. */
    fun navigateMsgChat(context: Context, uid: Long)

    /** The screen that publishes a new feed (moment). */
    fun openPublish(activity: Activity)
}
