package com.duowan.makefriends.statistics

import com.duowan.makefriends.common.statis.MoreInfoProcessor
import net.evnetra.transformer.annotation.PortInterface
import net.evnetra.transformer.annotation.PortPair
import net.evnetra.transformer.annotation.PortPairArray
import net.evnetra.transformer.annotation.PortParameter
import net.evnetra.transformer.annotation.PortProcessor

/**
 * Room events, under the room statistics' event id.
 */
@PortInterface
interface CommonRoomReport {

    /**
     * @desc 房间内分享成功
     */
    @PortPairArray([PortPair("event_id", "20029773"), PortPair("function_id", "share_success")])
    @PortProcessor(MoreInfoProcessor::class)
    fun reportShareSuccess(@PortParameter("share_from") shareFrom: Int, @PortParameter("room_vid") roomVid: Long,
                           @PortParameter("room_sid") roomSid: Long, @PortParameter("share_to") shareTo: Int)
}
