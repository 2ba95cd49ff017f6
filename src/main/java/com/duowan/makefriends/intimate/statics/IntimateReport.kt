/*
 * Declares report methods through annotations alone. Each method's PortPair entries fix the event
 * id and the function id, its parameter is sent under the key act_uid, and MoreInfoProcessor is
 * named as its processor. The two methods differ only in function id.
 */
package com.duowan.makefriends.intimate.statics

import com.duowan.makefriends.common.statis.MoreInfoProcessor
import net.evnetra.transformer.annotation.PortInterface
import net.evnetra.transformer.annotation.PortPair
import net.evnetra.transformer.annotation.PortPairArray
import net.evnetra.transformer.annotation.PortParameter
import net.evnetra.transformer.annotation.PortProcessor

/**
 * Steps towards intimacy taken on a room person card, under the room event id.
 */
@PortInterface
interface IntimateReport {

    @PortPairArray([PortPair("event_id", "20029773"), PortPair("function_id", "card_gift_click")])
    @PortProcessor(MoreInfoProcessor::class)
    fun reportClickGift(@PortParameter("act_uid") actUid: Long)

    @PortPairArray([PortPair("event_id", "20029773"), PortPair("function_id", "card_follow_click")])
    @PortProcessor(MoreInfoProcessor::class)
    fun reportClickFollow(@PortParameter("act_uid") actUid: Long)
}
