/*
 * Keeps the logged-in user's role in each sub-channel, keyed by sub-channel id, plus the role in
 * the sub-channel currently joined. Role events for other users are ignored, and clearRoles resets
 * both the map and the current role to NULL.
 */
package com.duowan.makefriends.sdkp.channel

import android.support.v4.util.LongSparseArray

import com.duowan.makefriends.framework.slog.SLog
import com.duowan.makefriends.sdkp.login.RunTimeCallback
import com.bratevik.outlet.SessEvent

class UserChannelPermission(private val loginCallback: RunTimeCallback) {
    private val tag = "UserChannelPermission"

    /**
     * 类型 [ChannelRole]
     */
    val channelRoles = LongSparseArray<ChannelRole>()
    var currentRole = ChannelRole.NULL

    /**
     * Each entry overwrites any earlier role for its sub-channel. currentRole changes only when an
     * entry matches ChannelApi.currentSubSid(); otherwise it keeps its old value. The map is
     * logged even when the event was skipped.
     */
    fun updateRoles(evt : SessEvent.ETSessChannelRolers) {
        if (evt.mUid == loginCallback.loginUid()) {
            for (roler in evt.mRolers) {
                channelRoles.put(roler.mSubSid, ChannelRole.fromValue(roler.mRoler))
                if (roler.mSubSid == ChannelApi.currentSubSid()) {
                    currentRole = ChannelRole.fromValue(roler.mRoler)
                }
            }
        }
        SLog.info(tag, "onChannelRolers $channelRoles")
    }

    fun clearRoles() {
        channelRoles.clear()
        currentRole = ChannelRole.NULL
    }
}
