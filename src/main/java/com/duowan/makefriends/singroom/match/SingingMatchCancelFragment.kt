/*
 * Fills the match screen's cancel area with a cancel button that appears after a delay and with
 * tips from the ISingRoomConfig list that change over time. The SRMatchViewModel is fetched in
 * onCreateView from the host activity. That way it already exists when onViewCreated wires the
 * click handler, which finishes the activity and cancels the match.
 */
package com.duowan.makefriends.singroom.match

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.duowan.makefriends.common.provider.login.api.ILogin
import com.duowan.makefriends.framework.kt.bindView
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.viewmodel.ModelProvider
import com.duowan.makefriends.singroom.BaseSingingFragment
import com.duowan.makefriends.singroom.R
import com.duowan.makefriends.singroom.api.ISingRoomConfig
import com.duowan.makefriends.singroom.statis.SingRoomStatics
import com.zallanex.taskscheduler.TaskScheduler

class SingingMatchCancelFragment : BaseSingingFragment() {

    private val tips: TextView by bindView(R.id.matching_tips)
    private val matchCancel: TextView by bindView(R.id.matching_calcel)

    private lateinit var viewModel: SRMatchViewModel

    override fun getLayoutId(): Int = R.layout.fragment_match_cancel

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        val root = super.onCreateView(inflater, viewGroup, bundle)

        // Fetched here, before onViewCreated, because the click handler set up there uses it.
        viewModel = ModelProvider.getModel(attachedActivity, SRMatchViewModel::class.java)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeMatchTips()
    }


    private fun observeMatchTips() {
        // Observed with this fragment as owner, so tip updates follow its lifecycle.
        Transfer.getImpl(ISingRoomConfig::class.java).getMatchTips().observe(
                this,
                object : Observer<List<String>> {
                    override fun onChanged(t: List<String>?) {
                        // Null or empty lists start no rotation, and this check also lets t be
                        // used as non-null below.
                        if (t.isNullOrEmpty()) return
                        val task = object : Runnable {
                            override fun run() {
                                // Each run picks a random tip from the list captured by this
                                // emission and passes itself back to TaskScheduler.a. Later runs
                                // therefore keep using that list, and a new emission starts a
                                // separate runnable.
                                tips.text = t.random()
                                TaskScheduler.a(this@SingingMatchCancelFragment, this, 3000)
                            }
                        }
                        TaskScheduler.a(this@SingingMatchCancelFragment, task, 3000)
                    }
                })
    }

    private fun setupViews() {
        TaskScheduler.a(this, object : Runnable {
            override fun run() {
                // This delayed runnable is the only code here that makes the cancel button
                // visible.
                matchCancel.visibility = View.VISIBLE
            }
        }, 5000)
        matchCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Checks no view-model state first, so a click finishes and cancels whether or not
                // a match attempt is running.
                activity?.finish()
                viewModel.cancelMatch()
                SingRoomStatics.getInstance().singingSongReport.reportSingMatch(Transfer.getImpl(ILogin::class.java).getMyUid(), "", "match_cancel")
            }
        })
    }


    /**
     * Adds nothing to the base teardown; tasks handed to TaskScheduler with this fragment are not
     * touched here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
