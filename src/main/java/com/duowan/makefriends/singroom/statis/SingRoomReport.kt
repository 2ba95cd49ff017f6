/*
 * Declares the sing-room report calls as an annotated interface for which the port transformer
 * builds the implementation. For each method, PortPairArray fixes the event_id and function_id
 * pairs, each PortParameter names the key its argument is sent under, and MoreInfoProcessor is
 * attached to every call. All six methods share one event_id and differ only by function_id.
 * Callers reach the implementation through SingRoomStatics.getInstance().singRoomReport.
 */
package com.duowan.makefriends.singroom.statis

import com.duowan.makefriends.common.statis.MoreInfoProcessor
import net.evnetra.transformer.annotation.PortInterface
import net.evnetra.transformer.annotation.PortPair
import net.evnetra.transformer.annotation.PortPairArray
import net.evnetra.transformer.annotation.PortParameter
import net.evnetra.transformer.annotation.PortProcessor

/**
 * The method names and the function_id values differ in places: reportRankShow sends game_over,
 * and reportExitRoom sends close_confirm. reportReplayClick and reportCloseClick carry only their
 * fixed pairs, with no session_id.
 */
@PortInterface
interface SingRoomReport {

    /**
     * @desc 上报唱歌房间播放音乐
     */
    @PortPairArray([PortPair("event_id", "20030465"), PortPair("function_id", "track_play")])
    @PortProcessor(MoreInfoProcessor::class)
    fun reportPlayMusic(@PortParameter("session_id") sessionId: String, @PortParameter("track_id") trackId: String, @PortParameter("track_name") track_name: String)

    /**
     * @desc 上报唱歌房间游戏结束
     */
    @PortPairArray([PortPair("event_id", "20030465"), PortPair("function_id", "game_over")])
    @PortProcessor(MoreInfoProcessor::class)
    fun reportRankShow(@PortParameter("session_id") sessionId: String)

    /**
     * @desc 点击重玩
     */
    @PortPairArray([PortPair("event_id", "20030465"), PortPair("function_id", "replay")])
    @PortProcessor(MoreInfoProcessor::class)
    fun reportReplayClick()

    /**
     * @desc 点击关闭
     */
    @PortPairArray([PortPair("event_id", "20030465"), PortPair("function_id", "close_click")])
    @PortProcessor(MoreInfoProcessor::class)
    fun reportCloseClick()

    /**
     * @desc 关闭确认
     */
    @PortPairArray([PortPair("event_id", "20030465"), PortPair("function_id", "close_confirm")])
    @PortProcessor(MoreInfoProcessor::class)
    fun reportExitRoom(@PortParameter("session_id") sessionId: String)

    /**
     * @desc 获得唱歌机会
     */
    @PortPairArray([PortPair("event_id", "20030465"), PortPair("function_id", "track_sing")])
    @PortProcessor(MoreInfoProcessor::class)
    fun reportWinSingOpportunity(@PortParameter("session_id") sessionId: String, @PortParameter("track_id") trackId: String, @PortParameter("track_name") track_name: String, @PortParameter("act_uid") act_uid: Long)
}
