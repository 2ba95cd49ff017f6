/*
 * The guide calls one method per stage event. Only onStageShow carries a screen point where the
 * stage is placed; the others just name the stage.
 */
package com.duowan.makefriends.rank.guide

import android.graphics.Point

/**
 * What the rank guide (RankGuideMode) tells the guide view: show, hide or bring back a stage at a
 * point of the screen, or end.
 */
interface IRankGuideStageActionCallback {
    fun onStageShow(stage: RankGuideStage, pos: Point)
    fun onStageHide(stage: RankGuideStage)
    fun onStageResume(stage: RankGuideStage)
    fun onGuideFinish()
}
