/*
 * Shows the winner of the grab-mic round. When its view is created, it takes the activity's
 * SingingViewModel and observes the model's user LiveData, filling the portrait and the nick
 * whenever a non-null user arrives. The observation is bound to this fragment's lifecycle, so
 * updates stop once the fragment is destroyed.
 */
package com.duowan.makefriends.singroom.statefragments

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.duowan.makefriends.common.prersonaldata.UserInfo
import com.duowan.makefriends.framework.image.Images
import com.duowan.makefriends.framework.viewmodel.ModelProvider
import com.duowan.makefriends.singroom.BaseSingingFragment
import com.duowan.makefriends.singroom.R
import com.duowan.makefriends.singroom.viewmodel.SingingViewModel

/**
 * The grab-mic winner: portrait and nick of the user who won the chance to sing, as the
 * opportunity notify told the view model.
 */
class SongWinOpportunityFragment : BaseSingingFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_song_win_opportunity

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The model is scoped to the attached activity, so every fragment that asks with the same
        // activity gets the same model.
        val viewModel = ModelProvider.getModel(attachedActivity, SingingViewModel::class.java)
        val portrait = view.findViewById<ImageView>(R.id.win_opportunity_portrait)
        val nick = view.findViewById<TextView>(R.id.win_opportunity_nick)
        // The view model replaces its user LiveData on each opportunity notify, so it is read when
        // this state's screen is created.
        viewModel.getUserInfoLiveData().observe(this, Observer<UserInfo> { info ->
            if (info != null) {
                // A null user is skipped, which leaves the previous portrait and nick on screen.
                Images.with(this).load(info.portrait).into(portrait)
                nick.text = info.nickname
            }
        })
    }
}
