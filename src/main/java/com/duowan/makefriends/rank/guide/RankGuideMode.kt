/*
 * Coordinates the ranking guide. registerRankGuide adds a RankGuideView to a container when
 * checkRankGuideEnable reports it enabled. The show, hide, resume and finish methods forward stage
 * events through Transfer to IRankGuideStageActionCallback observers, such as a RankGuideView that
 * registered itself on attach. finishGuide also stores the finished flag in preferences.
 */
package com.duowan.makefriends.rank.guide

import android.graphics.Point
import android.view.ViewGroup
import com.duowan.makefriends.framework.slog.JsonPreference
import com.duowan.xunhuan.annotation.VLModelWrapper
import com.duowan.makefriends.MakeFriendsApplication
import com.duowan.makefriends.model.BaseModel
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLog

@VLModelWrapper
class RankGuideMode: BaseModel() {

    fun checkRankGuideEnable():Boolean {
        val isEnable = false
        return isEnable
    }

    fun markRankGuideFinish(){
        val app = MakeFriendsApplication.instance()
        // Stores false under RANK_GUIDE_CONFIG_KEY in the application's JSON preferences.
        JsonPreference.save(app.getApplication(), "RANK_GUIDE_CONFIG_KEY", false)
    }

    fun registerRankGuide(container: ViewGroup){
        val isGuideEnable = checkRankGuideEnable()
        SLog.info("RankGuideMode", "[registerRankGuide] isGuideEnable: $isGuideEnable")

        if (isGuideEnable) {
            RankGuideView.addToContainer(container)
        }
    }

    fun finishGuide(){
        // Observers hear about the finish before the flag is saved, so an attached guide view
        // removes itself from its parent first.
        Transfer.getObserver(IRankGuideStageActionCallback::class.java).onGuideFinish()
        markRankGuideFinish()
    }

    fun showStage(stage: RankGuideStage, pos: Point){
        Transfer.getObserver(IRankGuideStageActionCallback::class.java).onStageShow(stage, pos)
    }

    fun hideStage(stage: RankGuideStage){
        Transfer.getObserver(IRankGuideStageActionCallback::class.java).onStageHide(stage)
    }

    fun resumeStage(stage: RankGuideStage) {
        Transfer.getObserver(IRankGuideStageActionCallback::class.java).onStageResume(stage)
    }
}
