package com.duowan.makefriends.singroom.lannovo.data

/**
 * 加入异步pk btn
 */
data class SRMatchNotifyBean(val sid: Long, val uidList: List<Long>, val matchId: String)
