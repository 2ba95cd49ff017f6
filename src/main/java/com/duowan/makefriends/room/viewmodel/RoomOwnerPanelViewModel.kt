/*
 * Turns small-room user-change notifications into a flag telling whether the room owner is
 * offline. Each notification launches a coroutine on the view model's scope that reads the current
 * room info and posts a value only when the changed uid is the owner's uid; onCreate does nothing.
 */
package com.duowan.makefriends.room.viewmodel

import com.duowan.makefriends.framework.slog.SLogger
import com.duowan.makefriends.framework.slog.SLoggerFactory
import com.duowan.makefriends.framework.viewmodel.BaseViewModel
import com.duowan.makefriends.framework.viewmodel.SafeLiveData
import kotlinx.coroutines.launch
import nativemap.java.SmallRoomModel
import nativemap.java.Types
import nativemap.java.callback.NativeMapModelCallback
import net.telrira.lib.viewModelScope

class RoomOwnerPanelViewModel : BaseViewModel(), NativeMapModelCallback.SmallRoomUserChangeNotification {

    val logger: SLogger = SLoggerFactory.getLogger("RoomOwnerPanelViewModel")
    val ownerOfflineLiveData  = SafeLiveData<Boolean>()

    override fun onCreate() {
    }

    override fun onSmallRoomUserChangeNotification(info: Types.SSmallRoomUserChangeInfo?) {
        viewModelScope().launch {
            logger.debug("onSmallRoomUserChangeNotification ${info?.uid}")
            val roomInfo = SmallRoomModel.getCurrentRoomInfo()
            if (info?.uid == roomInfo.ownerInfo.ownerUid) {
                // True means offline: every owner status other than ERoomOwnerStatusOnline counts
                // as offline.
                ownerOfflineLiveData.postValue(roomInfo.ownerInfo.ownerStatus != Types.TRoomOwnerStatusType.ERoomOwnerStatusOnline)

            }
        }
    }
}
