/*
 * Builds week-star requests, stamps them with a shared header and sends them over the WeekStar
 * service channel, then parses replies and pushes on that same channel and forwards them to
 * observers looked up through Transfer. Requests go through wrapperHeader, and replies arrive in
 * onReceiveData, which switches on the message uri. Info responses fill giftIds and giftTiles,
 * which getWeekStarTiledGiftName later reads. Treasure data from info responses and from
 * broadcasts takes one path through unpackTreasureData.
 */
package com.duowan.makefriends.model.weekstar

import com.duowan.makefriends.common.protocol.nano.FtsCommon
import com.duowan.makefriends.common.protocol.nano.FtsWeekstar
import com.duowan.makefriends.common.provider.login.api.ILogin
import com.duowan.makefriends.common.svc.SvcApp
import com.duowan.xunhuan.annotation.VLModelWrapper
import com.google.protobuf.nano.InvalidProtocolBufferNanoException
import com.google.protobuf.nano.MessageNano
import java.util.HashSet
import com.duowan.makefriends.common.svc.event.Svc_OnReceiveData_EventArgs
import com.duowan.makefriends.model.BaseModel
import com.duowan.makefriends.model.weekstar.events.WeekStar_OnGetTreasureRes_EventArgs
import com.duowan.makefriends.model.weekstar.events.WeekStar_OnHideBox_EventArgs
import com.duowan.makefriends.model.weekstar.events.WeekStar_OnShowEntrance_EventArgs
import com.duowan.makefriends.model.weekstar.events.WeekStar_OnTreasureBroadcast_EventArgs
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.svc.SvcUtils
import com.duowan.makefriends.framework.slog.SLog

@VLModelWrapper
class WeekStarModel : BaseModel() {
    /**
     * Only info responses add to this set, and no shown code clears it, so entries from repeated
     * responses pile up; duplicates are dropped only as far as WeekStarTile's equals allows.
     */
    var giftTiles = HashSet<WeekStarTile>()
    var giftIds = HashSet<Long>()



    /**
     * onReceiveData reads the matching infoRes in its 14221 branch.
     */
    fun getWeekStarInfoReq() {
        val req = FtsWeekstar.WeekstarProto()
        req.uri = 14220
        req.infoReq = FtsWeekstar.GetWeekStarInfoReq()
        wrapperHeader(req)
    }

    /**
     * The outcome is handled in the 14225 branch of onReceiveData.
     */
    fun getTreasureReq(treasureID: Long) {
        val req = FtsWeekstar.WeekstarProto()
        req.uri = 14224
        req.treasureReq = FtsWeekstar.GetTreasureReq().apply {
            treasureId = treasureID
        }
        wrapperHeader(req)
    }

    /**
     * Data for any other service app is ignored. A missing header or result code makes result
     * null, and null never equals 0, so it counts as failure.
     */
    override fun onReceiveData(args: Svc_OnReceiveData_EventArgs) {
        if (args.svcApp == SvcApp.WeekStar) {

            try {
                // parseFrom throws on malformed bytes; the catch at the end only logs it, so no
                // observer is told.
                val wsp:FtsWeekstar.WeekstarProto? =FtsWeekstar.WeekstarProto.parseFrom(args.data)
                if(wsp==null) {
                    SLog.info(TAG, "onWeekStarProtocol ack empty")
                    return
                }

                val result = wsp.header?.result?.code
                SLog.info(TAG, "onWeekStarProtocol result:$result，uri=${wsp.uri}")
                when(wsp.uri){
                    14221 -> {
                        if(result == 0){
                            val res = wsp.infoRes
                            SLog.info(TAG, "->onReceiveData getWeekStarInfoRes $res")
                            // When show is true but entrance is null, no entrance event fires;
                            // when show is false, the event still carries the link, which may be
                            // null.
                            if(res.show){
                                res.entrance?.let {
                                    (Transfer.getObserver(IWeekStarCallbacks.OnShowEntrance::class.java)).onShowEntrance(WeekStar_OnShowEntrance_EventArgs(WeekStarEntrance(true, it.link, null, null, null)))
                                }
                            }else{
                                (Transfer.getObserver(IWeekStarCallbacks.OnShowEntrance::class.java)).onShowEntrance(WeekStar_OnShowEntrance_EventArgs(WeekStarEntrance(false, res.entrance?.link, null, null, null)))
                            }
                            res.giftIds?.forEach {
                                giftIds.add(it)
                            }
                            res.giftTiles?.forEach {
                                giftTiles.add(WeekStarTile(it.giftId,it.name))
                            }
                            // A response without treasure info tells observers to hide the box
                            // rather than leaving an old one shown.
                            res.treasure?.let { treasureInfo ->
                                unpackTreasureData(treasureInfo)
                            } ?: (Transfer.getObserver(IWeekStarCallbacks.OnHideBox::class.java)).onHideBox(WeekStar_OnHideBox_EventArgs())
                        }
                    }
                    14225 -> {
                        if(result == 0){
                            val res =wsp.treasureRes
                            // On success with a null treasureRes, no callback fires at all.
                            if(res != null) {
                                (Transfer.getObserver(IWeekStarCallbacks.OnGetTreasureRes::class.java)).onGetTreasureRes(WeekStar_OnGetTreasureRes_EventArgs(result, res.treasureId))
                            }
                        }else{
                            (Transfer.getObserver(IWeekStarCallbacks.OnGetTreasureRes::class.java)).onGetTreasureRes(WeekStar_OnGetTreasureRes_EventArgs(result ?: -1, 0))
                        }
                    }
                    // Pushed broadcasts skip the result-code check and go straight to the same
                    // unpack path as info responses.
                    14226 -> {
                        wsp.treasureBroadcast?.let { treasureInfo ->
                            unpackTreasureData(treasureInfo)
                        }
                    }
                }

            } catch (e: InvalidProtocolBufferNanoException) {
                SLog.error(TAG, "onWeekStarProtocol error.", e)
            }

        }
    }
    /**
     * Every outgoing message passes through here; the room id is rebuilt from the current sid,
     * ssid and vid on each call, so it follows the room the user is in at send time.
     */
    fun wrapperHeader(proto: FtsWeekstar.WeekstarProto) {
        proto.header = mPHeader
        proto.header.setUid(Transfer.getImpl(ILogin::class.java).getMyUid())
        proto.header.roomId = FtsCommon.RoomId()
        // The header and roomId were just assigned above, so these non-null assertions hold here.
        proto.header!!.roomId!!.setSid(SvcUtils.getCurrentSid())
        proto.header.roomId!!.setSsid(SvcUtils.getCurrentSsid())
        proto.header.roomId!!.setVid(SvcUtils.getCurrentVid())
        // The post-increment stamps the current sequence number and then advances it, so messages
        // sent one after another carry 5, 6, 7 and so on.
        proto.header.setSeqId(mSeq++)
        SLog.info(TAG, "->wrapperHeader uri=${proto.uri}")
        sendData(SvcApp.WeekStar, MessageNano.toByteArray(proto))
    }

    /**
     * Copies each wire field into a Treasure, turning the numeric state into Treasure.State
     * through fromInt, and hands the result to OnTreasureBroadcast observers.
     */
    private fun unpackTreasureData(treasureInfo: FtsWeekstar.TreasureInfo) {
        val treasure = Treasure().apply {
            id = treasureInfo.id
            ownerUid = treasureInfo.ownerUid
            title = treasureInfo.title
            count = treasureInfo.count
            type = treasureInfo.type
            icon = treasureInfo.icon
            endTime = treasureInfo.endTime
            state = Treasure.State.fromInt(treasureInfo.state)
            remain = treasureInfo.remain
        }

        (Transfer.getObserver(IWeekStarCallbacks.OnTreasureBroadcast::class.java)).onTreasureBroadcast(WeekStar_OnTreasureBroadcast_EventArgs(treasure))
    }

    /**
     * Takes the first tile with a matching id and cuts its name to four characters: "ABCDEF" gives
     * "ABCD", and an unknown id gives "".
     */
    fun getWeekStarTiledGiftName(id: Long): String {

        val name:String = giftTiles.find{ id== it?.id }?.name ?:""
        if(name.length>4){
            return name.substring(0,4)
        }
        return name
    }

    companion object {
        const val TAG = "WeekStarModel"

        var model: WeekStarModel? = null
            private set

        /**
         * Creates an instance only when none is recorded yet; because init also records itself,
         * the most recently constructed instance is the one returned.
         */
        fun getInstance(): WeekStarModel {
            if (model == null) {
                model = WeekStarModel()
            }
            return model!!
        }
    }

    init {
        model = this
    }
}
