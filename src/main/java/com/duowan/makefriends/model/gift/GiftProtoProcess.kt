/*
 * Decodes gift service replies from UTF-8 JSON and, on success, broadcasts the received gift list
 * to every registered OnPersonalGifts observer.
 */
package com.duowan.makefriends.model.gift

import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLog
import com.duowan.makefriends.model.gift.bean.UserGiftDetailAck
import com.google.gson.Gson

/**
 * Entry of the gift service's data (SvcApp.GiftAppId): its answer to a received-gifts query, a
 * JSON UserGiftDetailAck, is handed to the OnPersonalGifts observers.
 */
class GiftProtoProcess {

    companion object {
        /**
         * A single shared instance, created on first use; Kotlin's default lazy initialises it
         * under synchronization.
         */
        private val processor by lazy { GiftProtoProcess() }

        @JvmStatic
        fun getInstance(): GiftProtoProcess = processor
    }

    private val gson = Gson()

    fun onGiftProtocol(data: ByteArray) {
        // A parse error is logged and yields null, and the elvis return then drops the packet;
        // JSON that parses to null is dropped the same way.
        val ack = try {
            gson.fromJson(String(data, Charsets.UTF_8), UserGiftDetailAck::class.java)
        } catch (e: Exception) {
            SLog.error("GiftProtoProcess", "onGiftProtocol error", e)
            null
        } ?: return
        SLog.info("GiftProtoProcess", "onGiftProtocol result: %d anchor: %d", ack.result, ack.anchorUid)
        // Observers hear only of result 0 and always receive a non-null list, empty when the reply
        // had none.
        if (ack.result == 0) {
            Transfer.getObserver(GiftNotification.OnPersonalGifts::class.java).onPersonalGiftsFetched(ack.recvPropsList ?: emptyList())
        }
    }
}
