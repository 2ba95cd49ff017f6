/*
 * Connects the IRecommendCard interface to at most one RecommendCardLogic at a time, made for a
 * given fragment and lifecycle. The LiveData getters, the chat click and the close action all go
 * through that instance. When no instance exists, the getters return a fresh empty SafeLiveData
 * and the actions do nothing, so callers should ask for the LiveData again after createLogic.
 * Construction also registers the object with Transfer.
 */
package com.duowan.makefriends.home.recommendcard.impl

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import com.duowan.makefriends.common.provider.home.recommendcard.api.IRecommendCard
import com.duowan.makefriends.common.provider.login.api.ILogin
import com.duowan.makefriends.common.ui.BaseFragment
import com.duowan.makefriends.framework.viewmodel.SafeLiveData
import com.duowan.makefriends.home.recommendcard.RecommendCardLogic
import com.duowan.makefriends.home.recommendcard.staticreport.RemCardStatics
import com.zallanex.hub_annotation.HubInject
import base.core.common.data.home.recommend.card.model.CardData
import com.duowan.makefriends.framework.moduletransfer.Transfer
@HubInject
class RecommendCardImpl : IRecommendCard {
    /**
     * Replaced on every createLogic call and reset to null by the instance's finish callback.
     */
    var logic: RecommendCardLogic? = null

    init {
        Transfer.getImpl(ILogin::class.java).myUid
        Transfer.register(this)
    }

    override fun onCreate() {
    }

    override fun createLogic(fragment: BaseFragment, lifecycle: Lifecycle?) {
        // The old instance is released before it is replaced, so two logics never run at the same
        // time from this holder.
        if (logic != null) {
            logic?.release()
        }
        logic = RecommendCardLogic(fragment, lifecycle)
        // Once the logic reports it has finished, the getters fall back to empty holders and
        // onClickChat does nothing.
        logic?.setOnFinished { logic = null }
    }

    override fun liveDataCardData(): LiveData<CardData> {
        // Each call without a logic returns a new, unconnected SafeLiveData, so an observer
        // attached to it never sees data from a logic created later.
        return logic?.cardData() ?: SafeLiveData()
    }

    override fun liveDataRecommendText(): LiveData<CharSequence> {
        return logic?.recommendText() ?: SafeLiveData()
    }

    override fun liveDataTimeOut(): LiveData<Int> {
        return logic?.timeOut() ?: SafeLiveData()
    }

    override fun liveDataTip(): LiveData<CharSequence> {
        return logic?.tip() ?: SafeLiveData()
    }

    override fun onClickChat() {
        logic?.clickChat()
    }

    override fun onCloseBnt() {
        // Posting null clears the current card for observers. postValue delivers it asynchronously
        // on the main thread.
        logic?.cardData()?.postValue(null)
    }

    override fun reportShow(uid: Long) {
        RemCardStatics.instance().report().reShow(uid)
    }

    override fun reportClick(uid: Long) {
        RemCardStatics.instance().report().reClick(uid)
    }


}
