/*
 * Publishes the avatar frame URL of one user id through avatarFrameUrl. setUid clears the value
 * and fills it from cached grown info when that info is ready. Otherwise
 * onGrownInfoQueriedNotification fills it later for the same uid. The instance registers with
 * Transfer in its constructor and unregisters in destroy, which runs on ON_DESTROY only if the
 * object is added as a lifecycle observer. Both paths use extractAvatarFrameUrl.
 */
package com.duowan.makefriends.common.ui.privilege

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent

import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLoggerFactory
import com.duowan.makefriends.framework.viewmodel.SafeLiveData
import com.duowan.makefriends.person.PersonModel
import com.duowan.makefriends.privilege.PrivilegeModel

import nativemap.java.SmallRoomUserModel
import nativemap.java.Types
import nativemap.java.callback.NativeMapModelCallback

class AvatarFrameHeadViewModel :
        LifecycleObserver,
        NativeMapModelCallback.GrownInfoQueriedNotification {
    private val logger = SLoggerFactory.getLogger("AvatarFrameHeadViewModel")

    val avatarFrameUrl : SafeLiveData<String> by lazy {
        SafeLiveData<String>()
    }

    /**
     * Zero means no user; setUid(0) leaves the URL null.
     */
    private var uid = 0L

    init {
        Transfer.register(this)
    }

    fun getUid(): Long = uid

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        logger.info("onDestroy")
        Transfer.unregister(this)
    }

    override fun onGrownInfoQueriedNotification(info: Types.SUserGrownInfo?) {
        logger.debug("onGrownInfoQueriedNotification uid: ${info?.uid}")
        // A null info or one for another uid is ignored. A matching uid without the frame
        // privilege sets the value to null.
        if (info != null && info.uid == uid) {
            avatarFrameUrl.value = extractAvatarFrameUrl(info)
        }
    }

    fun setUid(uid: Long) {
        // 防止重复加载
        if (this.uid > 0 && this.uid == uid) {
            if (!avatarFrameUrl.value.isNullOrBlank()) {
                return
            }
        }
        this.uid = uid

        if (uid == 0L) {
            avatarFrameUrl.value = null
        } else {
            // Cleared first so the previous user's frame does not stay shown when the cache has
            // nothing usable.
            avatarFrameUrl.value = null

            val userGrownInfo = SmallRoomUserModel.getUserGrownInfo(uid)
            // Info with an empty priId is treated as not loaded, so the URL waits for the
            // notification.
            if (userGrownInfo != null && this.uid > 0
                    && userGrownInfo.uid == this.uid
                    && !userGrownInfo.priId.isEmpty()) {
                avatarFrameUrl.value = extractAvatarFrameUrl(userGrownInfo)
            }
        }
    }

    /**
     * Returns null unless the user has the room avatar frame privilege and content exists for its
     * subtype; otherwise returns that content's extendContent.
     */
    fun extractAvatarFrameUrl(grownInfo: Types.SUserGrownInfo) : String? {
        var url: String? = null
        if (PersonModel.hasPrivilege(grownInfo, Types.TPrivilegeId.EPriTypeRoomAvatar_frame.value)) {
            val subType = PrivilegeModel.getInstance().getPrivilegeSubType(
                    grownInfo, Types.TPrivilegeId.EPriTypeRoomAvatar_frame.value.toLong())
            val content = SmallRoomUserModel.getPrivilegeById(
                    Types.TPrivilegeId.EPriTypeRoomAvatar_frame.value.toLong(), subType)
            if (content != null) {
                url = content.extendContent
            }
        }
        return url
    }
}
