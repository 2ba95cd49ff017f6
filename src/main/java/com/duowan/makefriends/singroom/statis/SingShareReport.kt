/*
 * Declares the share report calls for the port transformer, reached through
 * SingRoomStatics.getInstance().singShareReport. Both calls use the same event_id and differ only
 * by function_id.
 */
package com.duowan.makefriends.singroom.statis

import com.duowan.makefriends.common.statis.MoreInfoProcessor
import net.evnetra.transformer.annotation.PortInterface
import net.evnetra.transformer.annotation.PortPair
import net.evnetra.transformer.annotation.PortPairArray
import net.evnetra.transformer.annotation.PortParameter
import net.evnetra.transformer.annotation.PortProcessor

/**
 * share_to is sent as the given Int. share_from defaults to "1" when a caller leaves it out, and
 * an explicit null is passed through unchanged.
 */
@PortInterface
interface SingShareReport {

    /**
     * @desc 分享
     * @参数 shareTo Int
     */
    @PortPairArray([PortPair("event_id", "20030699"), PortPair("function_id", "share")])
    @PortProcessor(MoreInfoProcessor::class)
    fun reportShare(@PortParameter("share_to") shareTo: Int, @PortParameter("share_from") shareFrom: String?= "1")
    /**
     * @desc 分享成功
     * @参数 shareTo Int
     */
    @PortPairArray([PortPair("event_id", "20030699"), PortPair("function_id", "share_success")])
    @PortProcessor(MoreInfoProcessor::class)
    fun reportShareSuccess(@PortParameter("share_to") shareTo: Int, @PortParameter("share_from") shareFrom: String?= "1")

}
