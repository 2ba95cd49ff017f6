/*
 * Speaks the small-room plugin protocol for room emotions: it requests the emotion catalogue,
 * sends use-emotion requests, and turns incoming emotion broadcasts into drawable-loading tasks.
 * Requests go through the lazily built singleton instance, which pairs each request uri with its
 * response uri (6001 with 6002, 6003 with 6004). Every proto passed to onProtoPreProcess gets a
 * new PHeader filled by headerAppender. Fetched configs are pushed into the IRoomEmotion hub, and
 * per-id lookups read from that same hub, so a broadcast is rendered only once the hub holds a
 * matching config.
 */
package com.duowan.makefriends.singroom.emotion

import com.duowan.makefriends.common.protocol.nano.FtsCommon
import com.duowan.makefriends.common.protocol.nano.FtsPlugin
import com.duowan.makefriends.common.protocol.nano.FtsPlugin.FtsPluginProto
import com.duowan.makefriends.common.protocol.nano.FtsPlugin.PGetEmotionConfigReq
import com.duowan.makefriends.common.protocol.nano.FtsPlugin.PGetEmotionConfigRes
import com.duowan.makefriends.common.protocol.nano.FtsPlugin.PSendEmotionReq
import com.duowan.makefriends.common.lannovo.BaseLannoVo
import com.duowan.makefriends.common.lannovo.IProtoHeaderAppender
import com.duowan.makefriends.common.lannovo.ProtoHeaderAppender
import com.duowan.makefriends.person.PersonModel
import com.duowan.makefriends.common.svc.SvcApp
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLogger
import com.duowan.makefriends.framework.slog.SLoggerFactory
import com.duowan.makefriends.framework.util.ToastUtil
import com.duowan.makefriends.singroom.emotion.pojo.RoomEmotion
import com.duowan.makefriends.singroom.emotion.pojo.RoomEmotionConfig
import com.zallanex.taskscheduler.TaskScheduler
import net.lannovo.LannoVoBuilder
import net.lannovo.annotation.LannoVoClass

// 小房间
@LannoVoClass(protoContextLiteral = "header.getSeqid()")
abstract class AbstractPluginLannoVo : BaseLannoVo<FtsPluginProto, Long>() {
    private val mLog: SLogger = SLoggerFactory.getLogger("AbstractPluginLannoVo")

    override fun getOwnAppId(): Int {
        return SvcApp.SmallRoomPluginAppId.appId
    }

    override fun onProtoPreProcess(proto: FtsPluginProto) {
        // A new header is created first so that applyFtsUserHeader fills a fresh object rather
        // than a header already on the proto.
        proto.header = FtsCommon.PHeader()
        headerAppender.applyFtsUserHeader(proto.header, this)
    }

    override fun onNotificationData(proto: FtsPluginProto) {
        try {
            // Only uri 6101 is handled and every other uri falls through silently; any exception
            // while handling is logged instead of propagating.
            when (proto.uri) {
                // 表情广播
                6101 -> onEmotionBroadcast(proto)
            }
        } catch (e: Exception) {
            mLog.error("onReceiveData: XHPluginProto", e)
        }
    }

    private var headerAppender: IProtoHeaderAppender = ProtoHeaderAppender()

    /**
     * 获取房间内的所有表情
     */
    fun queryXhRoomBigEmotion() {
        mLog.info("queryXhRoomBigEmotion")
        val queryBigEmotionReq = PGetEmotionConfigReq()
        val ftsPluginProto = FtsPluginProto()
        // 获取表情配置：请求6001，响应6002
        ftsPluginProto.uri = 6001
        ftsPluginProto.emotionConfigReq = queryBigEmotionReq
        // This callback runs when a 6002 response arrives. A response without emotionConfigRes is
        // ignored, which leaves the configs held by IRoomEmotion unchanged.
        instance.enqueue(ftsPluginProto, 6002, { proto: FtsPluginProto ->
            if (proto.emotionConfigRes != null) {
                val configs: MutableList<RoomEmotionConfig> = ArrayList()
                val sendTogetherEmotionId = ArrayList<Int>()
                val bigEmotionRes: PGetEmotionConfigRes = proto.emotionConfigRes
                // A null config array still produces an empty list, and that empty list is passed
                // on to onEmotionFetched below.
                if (null != bigEmotionRes.emotionConfigs) {
                    for (bigEmotion in bigEmotionRes.emotionConfigs) {
                        // Keeps only types 1 and 2 whose id is not in FILTER_EMOTION. For example,
                        // id 20 of type 2 is dropped, and so is any id of type 3.
                        if ((bigEmotion.getType() == 1 || bigEmotion.getType() == 2) && !getFilterEmotion().contains(bigEmotion.getEmotionId())) {
                            val config = RoomEmotionConfig()
                            config.emotionId = bigEmotion.getEmotionId()
                            config.type = bigEmotion.getType()
                            // The boolean flag is stored as 1 or 0 in the numeric sendEnable
                            // field.
                            config.sendEnable = if (bigEmotion.getSendEnable()) 1 else 0
                            config.cnname = bigEmotion.getCnname()
                            config.enname = bigEmotion.getEnname()
                            config.resourceUrl = bigEmotion.getResourceUrl()
                            // The numeric fields are widened to Long, and needClientVersion is
                            // turned into a String, to match the field types of RoomEmotionConfig.
                            config.imageCount = bigEmotion.getImageCount().toLong()
                            config.iconImageIndex = bigEmotion.getIconImageIndex().toLong()
                            config.animationIndexStart = bigEmotion.getAnimationIndexStart().toLong()
                            config.animationIndexEnd = bigEmotion.getAnimationIndexEnd().toLong()
                            config.animationDuration = bigEmotion.getAnimationDuration().toLong()
                            config.repeatCount = bigEmotion.getRepeatCount().toLong()
                            config.resultIndexStart = bigEmotion.getResultIndexStart().toLong()
                            config.resultIndexEnd = bigEmotion.getResultIndexEnd().toLong()
                            config.resultDuration = bigEmotion.getResultDuration().toLong()
                            config.needClientVersion = bigEmotion.getNeedClientVersion().toString()
                            config.needPrivilegeId = bigEmotion.getNeedPrivilegeId()
                            config.resultCount = bigEmotion.getResultCount().toLong()
                            configs.add(config)
                            mLog.info("cnname: " + bigEmotion.getCnname() + "," + bigEmotion.getEmotionId() + "，" + bigEmotion.getNeedPrivilegeId() + "," + bigEmotion.getType() + " ")
                        }
                    }
                }
                if (null != bigEmotionRes.sendTogetherEmotionIds) {
                    for (sendTogetherId in bigEmotionRes.sendTogetherEmotionIds) {
                        sendTogetherEmotionId.add(sendTogetherId)
                        mLog.info("sendTogetherEmotionId: $sendTogetherId ")
                    }
                }

                // 向房间数据中更新表情配置
                Transfer.getHub(IRoomEmotion::class.java).onEmotionFetched(configs)
            }
        })
    }

    fun useEmotionReq(emotionId: Int) {
        // Any failure while looking up the config or building the request is caught and logged,
        // and the emotion is not sent.
        try {
            val roomEmotion = Transfer.getHub(IRoomEmotion::class.java).getRoomEmotionConfig(emotionId)
            // An id with no known config gets -1, which is not 0. It is therefore treated as
            // needing privilege -1 and is sent only if PersonModel.hasPrivilege(-1) returns true.
            val needPrivilegeId = if (roomEmotion != null) roomEmotion.needPrivilegeId else -1L
            // A value of 0 means no privilege is needed. Otherwise the user must hold that
            // privilege: for example, needPrivilegeId 5 without privilege 5 shows the toast and
            // sends nothing.
            if (needPrivilegeId != 0L && !PersonModel.hasPrivilege(needPrivilegeId.toInt())) {
                ToastUtil.showCentered("无使用资格")
            } else {
                mLog.info("useEmotionReq:id:%d", emotionId)
                val sendEmotionReq = PSendEmotionReq()
                sendEmotionReq.emotion = FtsPlugin.Emotion()
                if (sendEmotionReq.emotion != null) {
                    sendEmotionReq.emotion.setEmotionId(emotionId)
                }
                // The emotion is always sent singly, with the sent-together flag off.
                sendEmotionReq.setSendTogether(false)
                val proto = FtsPluginProto()
                // 发送表情：请求6003，响应6004
                proto.uri = 6003
                proto.sendEmotionReq = sendEmotionReq
                // The 6004 response is checked only for code 32 on emotion 20, which shows a
                // toast; every other code is just logged.
                instance.enqueue(proto, 6004) { proto -> //判断逻辑码
                    val resultCode = if (proto.header.result != null) proto.header.result.code else null
                    mLog.info("onSendEmotionRes result:%d", resultCode)
                    if (resultCode != null) {
                        if (resultCode == 32 && emotionId == 20) {
                            ToastUtil.showCentered("该表情限有多个嘉宾上座才能使用")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            mLog.error("sendWerewolfEmotionReq error")
        }
    }

    /**
     * 接收到表情 - 广播
     *
     * @param proto
     */
    private fun onEmotionBroadcast(proto: FtsPluginProto) {
        val emotionBroadcast = proto.sendEmotionBroadcast
        if (emotionBroadcast != null) {
            val newEmotion = RoomEmotion()
            // The RoomEmotion fields carry broadcast data under their own names: beginTime holds
            // the emotion id, endTime the result index and updateTime the sender uid. A missing
            // emotion leaves both ids at 0.
            newEmotion.beginTime = if (emotionBroadcast.emotion != null) emotionBroadcast.emotion.getEmotionId().toLong() else 0
            newEmotion.endTime = if (emotionBroadcast.emotion != null) emotionBroadcast.emotion.getResultIndex().toLong() else 0
            newEmotion.updateTime = emotionBroadcast.getSendUid()
            newEmotion.visible = emotionBroadcast.getVisible()
            newEmotion.emotionIds = ArrayList<Int>()

            var i = 0
            // The list stays empty when the broadcast emotion or its id list is null.
            if (emotionBroadcast.emotion != null && emotionBroadcast.emotion.emotionIds != null) {
                while (i < emotionBroadcast.emotion.emotionIds.size) {
                    val emotionIndex = emotionBroadcast.emotion.emotionIds.get(i)
                    newEmotion.emotionIds.add(emotionIndex)
                    i++;
                }
            }

            // 根据表情id（大图片）获取表情配置
            val emotionConfig = Transfer.getHub(IRoomEmotion::class.java).getRoomEmotionConfig(newEmotion.beginTime.toInt())
            // Without a config for this id the broadcast is only logged and nothing is shown. With
            // one, the drawables are built by LoadEmotionDrawableTask posted to the TaskScheduler.
            if (emotionConfig != null) {
                TaskScheduler.a().post(LoadEmotionDrawableTask
                    (newEmotion, emotionConfig))
            }

            mLog.info("onEmotionBroadcast sendUid " + newEmotion.updateTime)
        }
    }

    companion object {
        /**
         * Built on first access by LannoVoBuilder from this abstract class with the shared proto
         * sender; every request method above sends through this instance.
         */
        @JvmStatic
        val instance: AbstractPluginLannoVo by lazy { LannoVoBuilder.create(AbstractPluginLannoVo::class.java, BaseLannoVo.getProtoSender()).build() }

        // 过滤对应的表情ID
        private val FILTER_EMOTION: ArrayList<Int> = arrayListOf(20)

        /**
         * Returns the list itself, so additions made through it change what queryXhRoomBigEmotion
         * filters out.
         */
        fun getFilterEmotion(): ArrayList<Int> {
            return FILTER_EMOTION
        }
    }
}
