/*
 * Serves IAppProvider by forwarding each call to Navigator, PersonInfoActivity, MsgUtil or the
 * room provider, keeping no state of its own; only entering one's own room has a guard.
 */
package com.duowan.makefriends.main.impl

import android.app.Activity
import android.content.Context
import com.duowan.makefriends.common.provider.app.IAppProvider
import com.duowan.makefriends.common.provider.room.IRoomProvider
import com.duowan.makefriends.msg.util.MsgUtil
import com.duowan.makefriends.person.PersonInfoActivity
import com.duowan.makefriends.util.LoginChecker
import com.duowan.makefriends.util.Navigator
import com.duowan.makefriends.framework.moduletransfer.Transfer

/**
 * The app's screens for the modules, through the screens' own entries.
 */
class AppProviderImpl : IAppProvider {

    override fun onCreate() {
    }

    override fun navigateRoomSearch(context: Context) {
        Navigator.toSearch(context)
    }

    override fun navigateRank(context: Context) {
        Navigator.toRank(context)
    }

    override fun checkLoginAndGotoMyRoom(activity: Activity, source: Int) {
        // Enters the room only when checkLogin returns true, otherwise doing nothing more here;
        // source is passed unchanged to the room provider.
        if (LoginChecker.checkLogin(activity)) {
            Transfer.getImpl(IRoomProvider::class.java).enterMyRoom(activity, source, 0)
        }
    }

    override fun navigateUserInfoFrom(context: Context, uid: Long) {
        PersonInfoActivity.navigateFrom(context, uid)
    }

    override fun navigateMsgChat(context: Context, uid: Long) {
        MsgUtil.openChat(context, uid)
    }

    override fun openPublish(activity: Activity) {
        Navigator.toCreateTopic(activity, null)
    }
}
