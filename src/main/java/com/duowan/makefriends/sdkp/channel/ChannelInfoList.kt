/*
 * Keeps an in-memory cache of channel records built from session key/value events, plus a map of
 * online counts keyed by channel id. Full channel-info events append parsed records. Sub-channel
 * events either patch the record whose ssid matches, field by field, or parse and append a new one
 * when none matches; both paths notify the SubChannelInfoChange observer. Online-count events
 * merge into the shared map and hand it to the OnlineCount observer. sendGetSubChannelInfo only
 * sends the request, and clear() resets both caches.
 */
package com.duowan.makefriends.sdkp.channel

import android.support.v4.util.LongSparseArray
import com.duowan.makefriends.framework.kt.bytesToString
import com.duowan.makefriends.framework.kt.parseIntOrDefault
import com.duowan.makefriends.framework.kt.parseLongOrDefault
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLog
import com.bratevik.outlet.SessEvent
import com.bratevik.outlet.SessRequest

internal class ChannelInfoList {

    private val tag = "ChannelInfoList"

    private val channelInfos = ArrayList<ChannelInfo>()
    private val onlineCounts = LongSparseArray<Int>()

    fun onGetChInfoKeyVal(evt: SessEvent.ETGetChInfoKeyVal) {
        // Appends without clearing the list or checking ssid, so repeating this event for the same
        // channels leaves duplicate records.
        evt.chInfos.forEach { channelInfos.add(parseChannelInfo(it)) }
        SLog.i(tag, "onGetChInfoKeyVal ${channelInfos.joinToString()}")
    }

    /**
     * Each field is read from its own integer key and decoded from bytes. Numeric fields pass a
     * default to the parse helpers: 0 for most, 150 for guestMaxTxtLen. ChannelStyle maps any
     * unknown number to MicQueue.
     */
    private fun parseChannelInfo(keyVal: SessEvent.ChInfoKeyVal): ChannelInfo {
        val ssid = keyVal.getStrVal(257).bytesToString().parseLongOrDefault(0)
        val name = keyVal.getStrVal(256).bytesToString()
        val style = ChannelStyle.toChannelStyle(keyVal.getStrVal(275).bytesToString().parseIntOrDefault(0))
        // Any text other than exactly "0" gives true, so "1" and "2" both count as a password
        // being set.
        val hasPassword = keyVal.getStrVal(274).bytesToString() != "0"
        val logo = keyVal.getStrVal(292).bytesToString()
        val parentSid = keyVal.getStrVal(262).bytesToString().parseLongOrDefault(0)
        val templateId = keyVal.getStrVal(8196).bytesToString()
        val order = keyVal.getStrVal(290).bytesToString().parseIntOrDefault(0)
        // Unlike hasPassword, only the exact text "1" gives true; "2" gives false here.
        val isReception = keyVal.getStrVal(293).bytesToString() == "1"
        val guestMaxTxtLen = keyVal.getStrVal(295).bytesToString().parseIntOrDefault(150)
        return ChannelInfo(ssid, name, style, hasPassword, logo, parentSid, templateId, order, isReception, guestMaxTxtLen)
    }

    fun onGetSubChInfoKeyVal(evt: SessEvent.ETGetSubChInfoKeyVal) {
        evt.chInfos.forEach {
            val ssid = it.getStrVal(257).bytesToString().parseLongOrDefault(0)
            // find returns the first match, so when duplicates exist only the earliest record is
            // patched.
            val info = channelInfos.find { it.ssid == ssid }
            if (info != null) {
                val keyVals = it.strVal
                // Walks only the keys present in this update, so fields whose key is absent keep
                // their earlier values. ssid is not among the handled keys and never changes here.
                for (index in 0 until keyVals.size()) {
                    val key = keyVals.keyAt(index)
                    when (key) {
                        256 -> info.name = keyVals.valueAt(index).bytesToString()
                        275 -> info.style = ChannelStyle.toChannelStyle(keyVals.valueAt(index).bytesToString().parseIntOrDefault(0))
                        274 -> info.hasPassword = keyVals.valueAt(index).bytesToString() != "0"
                        292 -> info.logo = keyVals.valueAt(index).bytesToString()
                        // parent sid is parsed but not applied
                        262 -> keyVals.valueAt(index).bytesToString().parseLongOrDefault(0)
                        8196 -> info.templateId = keyVals.valueAt(index).bytesToString()
                        290 -> info.order = keyVals.valueAt(index).bytesToString().parseIntOrDefault(0)
                        293 -> info.isReception = keyVals.valueAt(index).bytesToString() == "1"
                        295 -> info.guestMaxTxtLen = keyVals.valueAt(index).bytesToString().parseIntOrDefault(150)
                    }
                }
                SLog.i(tag, "onGetSubChInfoKeyVal update $info")
                // The observer gets the same object held in channelInfos, so later patches also
                // change what it holds.
                Transfer.getObserver(ChannelApiCallback.SubChannelInfoChange::class.java).onSubChannelInfoChange(info)
            } else {
                // When no record matches the ssid, the update is parsed as a full record, so any
                // keys it lacks take the same defaults as in parseChannelInfo.
                val info = parseChannelInfo(it)
                SLog.i(tag, "onGetSubChInfoKeyVal create $info")
                Transfer.getObserver(ChannelApiCallback.SubChannelInfoChange::class.java).onSubChannelInfoChange(info)
                channelInfos.add(info)
            }
        }
    }

    fun onSessOnlineCount(evt: SessEvent.ETSessOnlineCount) {
        if (evt.mSuccess) {
            // put overwrites the count for a sid already present and keeps entries for sids
            // missing from this event, so the map accumulates until clear().
            evt.mSidAndOnLineCntArray.forEach { onlineCounts.put(it.key, it.value) }
            SLog.i(tag, "onOnlineCount $onlineCounts")
            // The live map itself is passed, not a snapshot, so later events change what the
            // observer holds.
            Transfer.getObserver(ChannelApiCallback.OnlineCount::class.java).onOnlineCount(onlineCounts)
        } else {
            // On failure the stored counts stay as they were and no observer is called.
            SLog.w(tag, "onOnlineCount not success")
        }
    }

    fun sendGetSubChannelInfo(sid: Long, subSids: LongArray, flag: Boolean, extra: ShortArray?) {
        SLog.i(tag, "sendGetSubChannelInfo $subSids $flag $extra")
        val req = SessRequest.SessGetSubChInfoReq(sid, subSids, flag, extra)
        // When getSession() returns null, the safe call skips sending and nothing is reported.
        ChannelApi.getSession()?.sendRequest(req)
    }

    fun clear() {
        channelInfos.clear()
        onlineCounts.clear()
    }

    /**
     * ssid and parentSid are fixed at construction. The other fields are var so that
     * onGetSubChInfoKeyVal can patch a record in place.
     */
    class ChannelInfo(val ssid: Long,
                      var name: String,
                      var style: ChannelStyle,
                      var hasPassword: Boolean,
                      var logo: String,
                      val parentSid: Long,
                      var templateId: String,
                      var order: Int,
                      var isReception: Boolean,
                      var guestMaxTxtLen: Int) {
        override fun toString(): String {
            return "ChannelInfo(ssid=$ssid, name=$name, style=$style, hasPassword=$hasPassword, logo=$logo, parentSid=$parentSid, templateId=$templateId, order=$order, isReception=$isReception, guestMaxTxtLen=$guestMaxTxtLen)"
        }

        /**
         * Compares all ten fields, so two records are equal only when every parsed value matches.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ChannelInfo) return false

            if (ssid != other.ssid) return false
            if (name != other.name) return false
            if (style != other.style) return false
            if (hasPassword != other.hasPassword) return false
            if (logo != other.logo) return false
            if (parentSid != other.parentSid) return false
            if (templateId != other.templateId) return false
            if (order != other.order) return false
            if (isReception != other.isReception) return false
            if (guestMaxTxtLen != other.guestMaxTxtLen) return false

            return true
        }

        /**
         * Combines the same ten fields as equals using the multiply-by-31 scheme, with booleans
         * counted as 1 or 0. Because most fields are mutable, the hash changes after a patch.
         */
        override fun hashCode(): Int {
            var result = ssid.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + style.hashCode()
            result = 31 * result + (if (hasPassword) 1 else 0)
            result = 31 * result + logo.hashCode()
            result = 31 * result + parentSid.hashCode()
            result = 31 * result + templateId.hashCode()
            result = 31 * result + order
            result = 31 * result + (if (isReception) 1 else 0)
            result = 31 * result + guestMaxTxtLen
            return result
        }
    }
}
