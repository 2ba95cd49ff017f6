package com.duowan.makefriends.singroom.soundpool

/**
 * 多个音效同时播放策略
 *
 * 1、[REPLACE] : 停止已经播放的同一个音效，播放新的音效
 * 2、[COEXIST] : 多个音效共同播放
 */
enum class PlayStrategy {

    /**
     * Default strategy: a second play of the same resId starts another stream without stopping the
     * first.
     */
    COEXIST,

    REPLACE
}
