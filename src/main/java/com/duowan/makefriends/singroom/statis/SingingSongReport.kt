/*
 * Declares the singing report calls for the port transformer, reached through
 * SingRoomStatics.getInstance().singingSongReport. They use the same event_id as SingRoomReport,
 * and MoreInfoProcessor is attached to each one.
 */
package com.duowan.makefriends.singroom.statis

import com.duowan.makefriends.common.statis.MoreInfoProcessor
import net.evnetra.transformer.annotation.PortInterface
import net.evnetra.transformer.annotation.PortPair
import net.evnetra.transformer.annotation.PortPairArray
import net.evnetra.transformer.annotation.PortParameter
import net.evnetra.transformer.annotation.PortProcessor

/**
 * reportPortraitClick and reportAutoGuide fix their function_id in the annotation.
 * reportSingResult and reportSingMatch instead take function_id as an argument, so one method
 * serves several functions. reportSingMatch sends text as an empty string when the caller omits
 * it, and an explicit null is passed through unchanged.
 */
@PortInterface
interface SingingSongReport {
    /**
     * @desc 上报唱歌结果
     */
    @PortPairArray([PortPair("event_id", "20030465")])
    @PortProcessor(MoreInfoProcessor::class)
    fun reportSingResult(@PortParameter("function_id") function_id: String, @PortParameter("track_id") track_id: String, @PortParameter("session_id") session_id: String, @PortParameter("track_name") track_name: String,
                         @PortParameter("act_uid") act_uid: Long)


    /**
     * @desc 点击头像
     * @参数 actUid Long
     */
    @PortPairArray([PortPair("event_id", "20030465"), PortPair("function_id", "click_profile_photo")])
    @PortProcessor(MoreInfoProcessor::class)
    fun reportPortraitClick(@PortParameter("act_uid") actUid: Long)

    /**
     * @desc 撮合接口
     */
    @PortPairArray([PortPair("event_id", "20030465")])
    @PortProcessor(MoreInfoProcessor::class)
    fun reportSingMatch(@PortParameter("act_uid") actUid: Long, @PortParameter("session_id") sessionId: String,
                        @PortParameter("function_id") functionId: String,
                        @PortParameter("text") text: String? = "")

    /**
     * @desc 自动点歌界面展示
     */
    @PortPairArray([PortPair("event_id", "20030465"), PortPair("function_id", "guide_show")])
    @PortProcessor(MoreInfoProcessor::class)
    fun reportAutoGuide()

}
