/*
 * Drives the singing-room screen on behalf of a host FragmentActivity. onInit stops at once if the
 * user is not in the room. Otherwise it mounts the title, seat and chat fragments, saves the
 * leave-room context and observes SingingStateModel. Each state swaps the main state fragment and
 * adds or removes tagged widget fragments as fragmentStateMap lists, while END_OF_ROUND shows the
 * ranking instead. A connectivity receiver refreshes the network state, and onPause unregisters
 * it, leaves the room with the saved context and releases the sound effects.
 */
package com.duowan.makefriends.singroom

import android.arch.lifecycle.Observer
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.ViewStub

import com.duowan.makefriends.common.provider.singing.SingingActivityDelegate
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLog
import com.duowan.makefriends.util.NetworkUtils
import com.duowan.makefriends.framework.viewmodel.ModelProvider
import com.duowan.makefriends.singroom.api.IJoinAndLeaveRoom
import com.duowan.makefriends.singroom.api.ISinging
import com.duowan.makefriends.singroom.chat.fragment.ChatFragment
import com.duowan.makefriends.singroom.emotion.IRoomEmotion
import com.duowan.makefriends.singroom.soundpool.ISoundEffector
import com.duowan.makefriends.singroom.statefragments.TitleFragment
import com.duowan.makefriends.singroom.statefragments.rank.RunkingFragment
import com.duowan.makefriends.singroom.viewmodel.SingingViewModel
import com.duowan.makefriends.singroom.viewmodel.statecontrol.SingingStateModel

/**
 * Every fragment transaction goes through the supportFragmentManager of the activity passed in.
 */
class SingingActivityPerform(private val realActivity: FragmentActivity):SingingActivityDelegate(){

    /**
     * Set only after the in-room check in onInit passes; if onInit returned early it stays null
     * and onPause skips leaveRoom.
     */
    private var leaveRoomContext: IJoinAndLeaveRoom.Context? = null

    /**
     * Non-null only between registration in onInit and onPause; clearing it means a second onPause
     * will not call unregisterReceiver on a receiver that is no longer registered, which Android
     * rejects with IllegalArgumentException.
     */
    private var netWorkReceiver: NetWorkChangeBroadcastReceiver? = null

    override fun getLayoutId(): Int = R.layout.activity_singing

    override fun onInit(savedState: Bundle?) {
        SLog.i("SingingActivityPerform", "onCreate $savedState")

        // Returning here skips every fragment, observer and receiver setup, so both fields stay
        // null.
        if(!Transfer.getHub(ISinging::class.java).isMeInRoom()){
            realActivity.finish()
            return
        }
        // The effects are preloaded only on a fresh start, all in one call.
        if (savedState == null) {
            Transfer.getHub(ISoundEffector::class.java).preLoad(intArrayOf(
                    R.raw.sing_song_all_fail,
                    R.raw.sing_song_fail,
                    R.raw.sing_song_suc,
                    R.raw.singing_start_count_down,
                    R.raw.singing_start_count_down_go
            ))
        } else {
            realActivity?.finish()
        }
        Transfer.getHub(IRoomEmotion::class.java).queryEmotionIfNeeded()
        // replace rather than add, so running onInit again swaps each container's content instead
        // of stacking fragments; commitAllowingStateLoss lets the commit run even after the state
        // has been saved, at the cost of not restoring it.
        realActivity.supportFragmentManager.beginTransaction()
                .replace(R.id.singing_title, TitleFragment())
                .commitAllowingStateLoss()
        realActivity.supportFragmentManager.beginTransaction()
                .replace(R.id.singing_seat, SeatsBarFragment())
                .commitAllowingStateLoss()

        realActivity.supportFragmentManager.beginTransaction()
                .replace(R.id.singing_chat_area, ChatFragment.newInstance(R.id.singing_input))
                .commitAllowingStateLoss()


        val stateModel = ModelProvider.getModel<SingingStateModel>(realActivity, SingingStateModel::class.java)
        ModelProvider.getModel<SingingViewModel>(realActivity, SingingViewModel::class.java)   // 提前创建 SingingViewModel

        // Saved now so that onPause can leave the room with the same context.
        leaveRoomContext = Transfer.getHub(IJoinAndLeaveRoom::class.java).getLeaveRoomContext()

        // The observer is bound to the activity's lifecycle, so it stops when the activity is
        // destroyed.
        stateModel.stateLiveData.observe(realActivity, Observer { state ->
            if (state == SingingState.END_OF_ROUND) {
                // After the first inflate the stub is no longer in the view tree, so findViewById
                // returns null and the safe call skips a second inflate.
                realActivity.findViewById<ViewStub>(R.id.state_result_stub)?.inflate()
                realActivity.supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.state_result, RunkingFragment(), RunkingFragment::class.java.canonicalName)
                        .commitAllowingStateLoss()
                // Returning skips both the state-fragment swap and the widget pass, so widgets
                // stay as they were when the round ended.
                return@Observer
            }

            // The holder carries the enter animation in field1, the exit animation in field2 and
            // the fragment in field3; a null fragment leaves the current singing_state content in
            // place.
            val stateData = stateModel.createStateFragment(state)
            val stateFragment = stateData.field3
            if (stateFragment != null) {
                realActivity.supportFragmentManager
                        .beginTransaction()
                        .setCustomAnimations(stateData.field1, stateData.field2)
                        .replace(R.id.singing_state, stateFragment)
                        .commitAllowingStateLoss()
                SLog.i("SingingActivityPerform", "show state fragment " + stateData.field3)
            }

            // The keys are fragment tags and the values are the states in which each widget shows.
            // For example, with "X" mapped to {SINGING, DEMO}, SINGING adds "X" if it is absent
            // and WAIT removes it if it is present.
            val fragmentStateMap = stateModel.fragmentStateMap
            for (entry in fragmentStateMap) {
                val targetFragment = realActivity.supportFragmentManager.findFragmentByTag(entry.key)
                if (entry.value.contains(state)) {
                    // Created only when absent, so repeated emissions of a matching state do not
                    // recreate the widget.
                    if (targetFragment == null) {
                        val widgetData = stateModel.createFragmentForClass(entry.key)
                        // In this holder field3 is the container id and field4 the fragment; the
                        // widget reuses the state's animations.
                        val widgetFragment = widgetData.field4
                        if (widgetFragment != null) {
                            realActivity.supportFragmentManager
                                    .beginTransaction()
                                    .setCustomAnimations(stateData.field1, stateData.field2)
                                    .replace(widgetData.field3, widgetFragment, entry.key)
                                    .commitAllowingStateLoss()
                            SLog.i("SingingActivityPerform", "show widget fragment " + entry.key)
                        }
                    }
                } else if (targetFragment != null) {
                    SLog.i("SingingActivityPerform", "remove widget fragment " + entry.key)
                    realActivity.supportFragmentManager.beginTransaction()
                            .remove(targetFragment)
                            .commitAllowingStateLoss()
                }
            }
        })

        val intentFilter = IntentFilter()
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        // A new receiver is registered on each onInit and unregistered in onPause, which the host
        // activity calls from its own onDestroy.
        val receiver = NetWorkChangeBroadcastReceiver()
        netWorkReceiver = receiver
        realActivity.registerReceiver(receiver, intentFilter)
    }

    override fun onPause() {
        super.onPause()
        netWorkReceiver?.let {
            realActivity.unregisterReceiver(it)
        }
        netWorkReceiver = null
        // The host activity calls onPause from its own onDestroy, so the room is left and the
        // sound effects are released when the screen goes away, not when it is backgrounded.
        leaveRoomContext?.let {
            Transfer.getHub(IJoinAndLeaveRoom::class.java).leaveRoom(it)
        }
        Transfer.getHub(ISoundEffector::class.java).release()
    }

    /**
     * Ends the same way whether or not a blocked fragment is found.
     */
    override fun onDestroy() {
        val frags = realActivity.supportFragmentManager.fragments
        run {
            frags.forEach {
                if (it is BaseSingingFragment) {
                    if (it.isClickBlocked()) {
                        // return@run exits only the run block, ending the scan at the first
                        // click-blocked BaseSingingFragment.
                        return@run
                    }
                }
            }
        }
    }

    /**
     * A nested class, not an inner one, so it holds no reference to the activity. Every broadcast
     * it receives only refreshes the network state, and the intent is ignored.
     */
    class NetWorkChangeBroadcastReceiver : BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            NetworkUtils.updateNetworkState()
        }
    }


    companion object

}
