/*
 * Wraps a protobuf template service: each request builds a TemplateProto.Packet with a request
 * uri, sends it with enqueue, and waits for the paired response uri. The results are mapped to
 * result codes or booleans. Outgoing packets pass through onProtoPreProcess into preProcess, which
 * stamps version, source and the caller's uid. Incoming notifications reach handleNotification
 * through onNotificationData. One lazily built instance is shared through the companion, and both
 * preProcess and requestServerTag rely on it.
 */
package com.duowan.makefriends.lannovo

import com.duowan.makefriends.common.config.AppIdType
import com.duowan.makefriends.common.data.DataHolder
import com.duowan.makefriends.common.data.DataPair
import com.duowan.makefriends.common.proto.nano.CommonProto
import com.duowan.makefriends.common.proto.nano.TemplateProto
import com.duowan.makefriends.common.lannovo.BaseLannoVo
import com.duowan.makefriends.framework.kt.await2Proto
import com.duowan.makefriends.framework.slog.SLog
import com.duowan.makefriends.framework.util.StringUtils
import java.util.Arrays
import net.lannovo.annotation.LannoVoClass
import net.lannovo.f
import net.lannovo.h

/**
 * Packets are decoded by unpacking the raw data and then calling parseFrom. They are encoded with
 * packData, which takes the packet uri and the nano message bytes.
 */
@LannoVoClass(
        buildProtoLiteral = "parseFrom(new com.duowan.makefriends.framework.proto.ProtoUnpacker().unpackData(\$L))",
        protoContextLiteral = "getContext()",
        toByteArrayLiteral = "new com.duowan.makefriends.framework.proto.ProtoPacker().packData(proto.uri, com.google.protobuf.nano.MessageNano.toByteArray(proto))"
)
abstract class FriendsTemplateServiceLannoVo : BaseLannoVo() {

    companion object {
        /**
         * Created on the first read of instance, using BaseLannoVo's proto sender, then cast to
         * this abstract type. Kotlin's default lazy is synchronized, so concurrent first reads
         * still share one object.
         */
        private val instanceLazy: Lazy<FriendsTemplateServiceLannoVo> = lazy { f.a(FriendsTemplateServiceLannoVo::class.java, BaseLannoVo.Companion.getProtoSender()).a() as FriendsTemplateServiceLannoVo }
        val instance get() = instanceLazy.value
    }

    /**
     * The unchecked cast throws ClassCastException for anything that is not a
     * TemplateProto.Packet.
     */
    override fun onProtoPreProcess(obj: Any) {
        preProcess(obj as TemplateProto.Packet)
    }

    override fun onNotificationData(obj: Any) {
        handleNotification(obj as TemplateProto.Packet)
    }

    override fun getOwnAppId(): Int {
        return AppIdType.MakeFriendsInfoAppId.getValue()
    }

    /**
     * Open so subclasses can override it; here it logs the uri and does nothing else.
     */
    protected open fun handleNotification(proto: TemplateProto.Packet) {
        SLog.info("FriendsTemplateServiceLannoVo", "uri ${proto.uri}")
        when (proto.uri) {
        }
    }

    protected open fun preProcess(proto: TemplateProto.Packet) {
        // Every outgoing packet is overwritten with version 1, a new Source of type 3, and the uid
        // from the shared instance rather than from this object.
        proto.version = 1
        proto.from = CommonProto.Source()
        proto.from.setType(3)
        proto.setUid(instance.getMyUid())
    }

    // reqGetPhotoListReq
    suspend fun getPhotoList(uid:Long, page:Int, pageSize:Int):DataPair<Int, List<TemplateProto.PhotoInfo>?> {
        SLog.info("FriendsTemplateServiceLannoVo", "reqGetPhotoListReq $uid")
        // Success gives DataPair(0, photos). A result code such as 5 gives DataPair(5, null), and
        // a missing result code gives -1.
        val req = TemplateProto.Packet().also {
            it.uri = 3522
            it.getPhotoListReq = TemplateProto.GetPhotoListReq().also {
                it.setUid(uid.toInt())
                it.setPage(page)
                it.setPageSize(pageSize)
            }
        }
        // Suspends until the response with uri 3523 arrives; a null response falls through to
        // DataPair(-1, null).
        val rsp = enqueue(req, 3523)
                .a().await2Proto<TemplateProto.Packet> {}
        rsp?.getPhotoListRes?.also {
            if (it.result?.code == 0) {
                SLog.info("FriendsTemplateServiceLannoVo", "reqGetPhotoListReq rsp size " + StringUtils.size(it.photos))
                // Copies the proto array into a new mutable ArrayList.
                return DataPair(0, ArrayList(Arrays.asList(*it.photos)))
            } else {
                return DataPair(it.result?.code ?: -1, null)
            }
        } ?: return DataPair(-1, null)
    }

    // reqPublishPhoto
    suspend fun publishPhoto(photos :List<TemplateProto.PublishPhotoItem>): DataPair<Int, com.duowan.makefriends.model.template.data.ResultMsg?> {
        val req = TemplateProto.Packet().also {
            it.uri = 3531
            it.publishPhotoReq = TemplateProto.PublishPhotoReq().also {
                it.photos = photos.toTypedArray()
            }
        }
        val rsp = enqueue(req, 3532)
                .a().await2Proto<TemplateProto.Packet> {}
        rsp?.publishPhotoRes?.also {
            // On failure the second value is always ResultMsg(-1) with the fixed text, whatever
            // the server sent. A null response or missing publishPhotoRes returns DataPair(-1,
            // null).
            return if (it.result?.code == 0) {
                DataPair(0, com.duowan.makefriends.model.template.data.ResultMsg(0, ""))
            } else {
                SLog.error("FriendsTemplateServiceLannoVo", "reqPublishPhoto res ${it.result?.code} msg ${it.result?.getMessage()}")
                DataPair(it.result?.code ?: -1, com.duowan.makefriends.model.template.data.ResultMsg(-1, "相册已达到上限"))
            }
        } ?: return DataPair(-1, null)
    }

    // batchDeletePhoto
    suspend fun batchDeletePhoto( photos :List<String>):DataHolder<Boolean> {
        // If StringUtils.isEmpty reports the list empty, the method returns true and sends no
        // request.
        if(StringUtils.isEmpty(photos)){
            return DataHolder(true)
        }
        val req = TemplateProto.Packet().also {
            it.uri = 3529
            it.batchDelPhotoReq = TemplateProto.BatchDelPhotoReq().also {
                it.photoIds = photos.toTypedArray()
            }
        }
        val rsp = enqueue(req, 3530)
                .a().await2Proto<TemplateProto.Packet> {}
        rsp?.also {
            SLog.info("FriendsTemplateServiceLannoVo", "batchDelPhotoList ${it.batchDelPhotoRes?.result?.code}")
            // True only when the code is exactly 0; a missing batchDelPhotoRes or result gives
            // false.
            return DataHolder(it.batchDelPhotoRes?.result?.code == 0)
        } ?: return DataHolder(false)
    }

    // Requests the server tags; the result goes to the given callback
    fun requestServerTag(extInfo :String,type:Int, h1: h<com.duowan.makefriends.model.template.data.ServerTagResult>?){
        SLog.info("FriendsTemplateServiceLannoVo", "reqServerTag")
        val req = TemplateProto.Packet().also {
            it.uri = 3535
            it.serverTagReq = TemplateProto.ServerTagReq().also {
                it.setExtInfo(extInfo)
                it.setType(type)
            }
        }
        // Callback-based rather than suspending, and it goes through the shared instance. On a
        // non-zero code only an error is logged and h1 is never called. A null h1 discards the
        // result.
        FriendsTemplateServiceLannoVo.instance.enqueueCallback(req, 3536){
            if (it.serverTagRes?.result?.code == 0) {
                SLog.info("FriendsTemplateServiceLannoVo", "reqServerTag rsp")
                val rets = ArrayList<TemplateProto.ServerTag>()
                // Copies the tag array into a new list for ServerTagResult.
                rets.addAll(it.serverTagRes.tags.toList())
                h1?.onProto(com.duowan.makefriends.model.template.data.ServerTagResult(it.serverTagRes.getInfo(),rets))
            }else{
                SLog.error("FriendsTemplateServiceLannoVo", "reqServerTag res ${it.serverTagRes?.result?.code ?: "null"}")
            }
        }
    }
}
