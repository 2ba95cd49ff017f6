/*
 * Fills outgoing protocol headers with a sequence id, a version code and platform details. The two
 * public apply methods take the sequence from the given BaseLannoVo, or, on the Fts path when none
 * is given, from this instance's own counter. Each then hands the header to a private filler. Both
 * fillers derive the version from the companion's fixed version string through getVersionCode and
 * stamp the same platform code. The werewolf filler also reads the current uid from the login
 * service and installs a fresh room id.
 */
package com.duowan.makefriends.common.lannovo

import com.duowan.makefriends.protocol.nano.FriendCommon
import com.duowan.makefriends.common.protocol.nano.FtsCommon
import com.duowan.makefriends.common.protocol.nano.XhCommon
import com.duowan.makefriends.common.provider.login.api.ILogin
import com.duowan.makefriends.framework.appinfo.ChannelMarketInfo
import com.duowan.makefriends.framework.moduletransfer.Transfer
import java.util.concurrent.atomic.AtomicLong

class ProtoHeaderAppender : IProtoHeaderAppender {

    /**
     * Atomic so that concurrent callers never share a value; it starts at 0, so the first nextSeq
     * returns 1.
     */
    private val sequence = AtomicLong(0)

    fun nextSeq() = sequence.incrementAndGet()

    override fun <P, S> applyFtsUserHeader(head: FtsCommon.PHeader, lannoVo: BaseLannoVo<P, S>?) {
        // A non-null lannoVo supplies the sequence and must yield a Long, or the cast throws; with
        // a null lannoVo this appender's own counter is used.
        lannoVo?.let { fillFtsHeader(head, it.incrementAndGetSeqContext() as Long) } ?: fillFtsHeader(head, nextSeq())
    }

    override fun <P, S> applyWerewolfHeader(head: XhCommon.WerwolfPHeader, lannoVo: BaseLannoVo<P, S>) {
        fillWerewolfHeader(head, lannoVo.incrementAndGetSeqContext() as Long)
    }

    private fun fillFtsHeader(header: FtsCommon.PHeader, seq: Long) = header.run {
        setSeqId(seq)
        setVersion(getVersionCode())
        setFlag(true)
        platformInfo = FriendCommon.PlatformInfo().apply {
            setPlatform(3)
            setPlatformCode(ProtoHeaderAppender.platformCode)
        }
    }

    private fun fillWerewolfHeader(header: XhCommon.WerwolfPHeader, seq: Long) = header.run {
        // The uid is looked up through Transfer each time a header is filled, so it reflects
        // whoever is logged in at that moment.
        setUid(Transfer.getImpl(ILogin::class.java).myUid)
        roomId = XhCommon.WerwolfRoomId()
        setVersion(getVersionCode())
        platformInfo = XhCommon.WerwolfPlatformInfo().apply {
            setPlatform(3)
            setPlatformCode(ProtoHeaderAppender.platformCode)
            setVersion(getVersionCode())
            setMarket(ChannelMarketInfo.market())
            setClientType(1)
        }
    }

    // major * 10000 + minor * 100 + patch, 0 if the version can't be parsed
    fun getVersionCode(): Int {
        return try {
            // dropLastWhile strips trailing empty pieces, so "3.11." gives two parts, index 2
            // throws and the result is 0; "3.11.0" gives 3*10000 + 11*100 + 0 = 31100.
            val appVerArr = appVersion.split(Regex("\\.")).dropLastWhile { it.isEmpty() }.toTypedArray()
            appVerArr[0].toInt() * 100 * 100 + appVerArr[1].toInt() * 100 + appVerArr[2].toInt()
        } catch (e: Exception) {
            0
        }

    }

    companion object {

        private var appVersion: String = "3.11.0"
        private var platformCode: String = "yym105and3.11.0"
    }


}
