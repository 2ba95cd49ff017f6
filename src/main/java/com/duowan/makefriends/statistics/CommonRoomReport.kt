package com.duowan.makefriends.statistics

import com.duowan.makefriends.common.statis.MoreInfoProcessor
import net.evnetra.transformer.annotation.PortInterface
import net.evnetra.transformer.annotation.PortPair
import net.evnetra.transformer.annotation.PortPairArray
import net.evnetra.transformer.annotation.PortParameter
import net.evnetra.transformer.annotation.PortProcessor

/**
 * Room events, under the room event id that XunHunStatistics and RoomStatis report with;
 * function_id tells the actions apart.
 */
@PortInterface
interface CommonRoomReport {

    /**
     * @desc 分享成功
     */
    @PortPairArray([PortPair("event_id", "20029773"), PortPair("function_id", "share_success")])
    @PortProcessor(MoreInfoProcessor::class)
    fun reportShareSuccess(@PortParameter("share_from") shareFrom: Int, @PortParameter("room_id") roomId: Long,
                           @PortParameter("sid") sid: Long, @PortParameter("share_to") shareTo: Int)

    /**
     * @desc 送花
     */
    @PortPairArray([PortPair("event_id", "20029773"), PortPair("function_id", "send_flower")])
    @PortProcessor(MoreInfoProcessor::class)
    fun reportSendFlower(@PortParameter("act_uid") actUid: Long, @PortParameter("send_from") sendFrom: String,
                         @PortParameter("sid") sid: Long, @PortParameter("room_id") roomId: Long,
                         @PortParameter("flower_id") flowerId: String)

    /**
     * @desc 点击点歌菜单
     */
    @PortPairArray([PortPair("event_id", "20029773"), PortPair("function_id", "music_menu_click")])
    @PortProcessor(MoreInfoProcessor::class)
    fun reportMusicMenuItemClick(@PortParameter("shower_id") showerId: Long, @PortParameter("room_id") roomId: Long)
}
