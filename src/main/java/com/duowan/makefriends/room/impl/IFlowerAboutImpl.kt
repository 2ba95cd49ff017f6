/*
 * Implements the flower API on top of RoomModel and the small-room plugin. It sends flowers, reads
 * the remaining time and per-user flower config, and republishes plugin send-flower notifications.
 * Send results and incoming flowers go to two NoStickySafeLiveData streams. onCreate creates both
 * streams, caches RoomModel and registers the observer. Before onCreate runs, sendFlower sends
 * nothing, hasFlower returns false and both getters return null.
 */
package com.duowan.makefriends.room.impl

import android.text.TextUtils
import com.duowan.makefriends.MakeFriendsApplication
import com.duowan.makefriends.common.provider.flower.IFlowerAbout
import com.duowan.makefriends.common.provider.flower.data.FlowerInfo
import com.duowan.makefriends.common.provider.flower.data.RoomSendFlowerInfo
import com.duowan.makefriends.framework.slog.JsonPreference
import com.duowan.makefriends.framework.util.NoStickySafeLiveData
import com.duowan.makefriends.room.RoomModel
import com.duowan.makefriends.singroom.statis.SingStatis
import com.duowan.makefriends.vl.VLResHandler
import com.zallanex.hub_annotation.HubInject
import com.yy.androidlib.util.notification.NotificationCenter
import nativemap.java.SmallRoomPluginModel
import nativemap.java.Types
import nativemap.java.callback.NativeMapModelCallback

@HubInject(api = [IFlowerAbout::class])
class IFlowerAboutImpl :IFlowerAbout, NativeMapModelCallback.PluginSendFlowerNotification{

    private var flowerLiveData: NoStickySafeLiveData<RoomSendFlowerInfo>? = null
    private var sendFlowerStatusLiveData: NoStickySafeLiveData<Boolean>? = null
    private var roomModel: RoomModel? = null

    override fun sendFlower(uid: Long) {
        // The result arrives later through the handler, and only its success flag is posted to
        // sendFlowerStatusLiveData.
        roomModel?.sendFlower(uid,object :VLResHandler(this){
            override fun onComplete(isSuccess: Boolean) {
                sendFlowerStatusLiveData?.postValue(isSuccess)
            }
        })
        // This is reported even when roomModel is null and no request was made.
        SingStatis.reportFunction("send_flower")
    }

    override fun queryFlowerNum() {
        // Looks RoomModel up directly instead of using the cached field, so this does not depend
        // on onCreate having run.
        MakeFriendsApplication.instance().getModel(RoomModel::class.java).queryRoomPluginInfo(null)
    }

    override fun hasFlower(): Boolean {
        return roomModel?.hasFlower() ?: false
    }

    override fun onPluginSendFlowerNotification(info: Types.SRoomSendFlowerInfo?) {
        // A null notification is dropped; otherwise its four fields are copied into a
        // RoomSendFlowerInfo and posted.
        info?.let {
            flowerLiveData?.postValue(RoomSendFlowerInfo(info.fromUid, info.toUid, info.count,info.isBig))
        }
    }

    override fun getFlowerResttime(): Int {
        return  SmallRoomPluginModel.getFlowerRestSeconds()
    }

    override fun getSendFlowerStatus(): NoStickySafeLiveData<Boolean>? {
        return sendFlowerStatusLiveData
    }

    override fun reviceFlower(): NoStickySafeLiveData<RoomSendFlowerInfo>? {
      return flowerLiveData
    }
    override fun getFlowerInfo(uid : Long): FlowerInfo? {
        val configString = SmallRoomPluginModel.getConfigString(uid, Types.TConfigType.EConfigTypeFlower)
        // TextUtils.isEmpty is true for null as well as "", so either case returns null without
        // parsing.
        if(!TextUtils.isEmpty(configString)){
            return JsonPreference.toObject(configString,FlowerInfo::class.java)
        }else{
            return null
        }
    }

    override fun onCreate() {
        // Registers with NotificationCenter; the fields set below are what sendFlower, hasFlower
        // and the getters rely on.
        NotificationCenter.INSTANCE.addObserver(this)
        roomModel = MakeFriendsApplication.instance().getModel(RoomModel::class.java)
        flowerLiveData = NoStickySafeLiveData()
        sendFlowerStatusLiveData = NoStickySafeLiveData()
    }
}
