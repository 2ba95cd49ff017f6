package com.duowan.makefriends.singroom.lannovo.data

import com.duowan.makefriends.common.provider.singing.data.SREJoinCode

/**
 * 约唱加入、抢麦失败原因实体类
 */
data class SRJoinReaBean(
    val joinCode: SREJoinCode,
    val hint: String?,
    val waitTime: Int
)
