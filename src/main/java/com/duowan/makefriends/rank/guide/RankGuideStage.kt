/*
 * Each stage has a fixed Int value that rises with its place in the guide.
 */
package com.duowan.makefriends.rank.guide

/**
 * The stages of the rank guide, in the order they are shown.
 */
enum class RankGuideStage(val value: Int) {
    STAGE_NONE(0),
    STAGE_START(1),
    STAGE_END(2)
}
