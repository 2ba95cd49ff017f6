/*
 * Turns integer state updates from the singing notification callback into a SingingState value
 * published through stateLiveData, and supplies the fragment and animations the screen shows for
 * each state. Observers of stateLiveData can pass the value to createStateFragment to get an enter
 * animation, an exit animation and a fresh fragment instance. A separate set of fragments is keyed
 * by canonical class name: initFragmentStates, run from onCreate, records which states each
 * belongs to, and createFragmentForClass builds them with their animations and container id.
 */
package com.duowan.makefriends.singroom.viewmodel.statecontrol

import android.support.v4.app.Fragment
import com.duowan.makefriends.framework.kt.DataObject3
import com.duowan.makefriends.framework.kt.DataObject4
import com.duowan.makefriends.framework.slog.SLog
import com.duowan.makefriends.framework.viewmodel.BaseViewModel
import com.duowan.makefriends.framework.viewmodel.SafeLiveData
import com.duowan.makefriends.singroom.R
import com.duowan.makefriends.singroom.SingingNotification
import com.duowan.makefriends.singroom.SingingState
import com.duowan.makefriends.singroom.statefragments.CountDownFragment
import com.duowan.makefriends.singroom.statefragments.GrabMicFragment
import com.duowan.makefriends.singroom.statefragments.NextSongFragment
import com.duowan.makefriends.singroom.statefragments.SingMicFragment
import com.duowan.makefriends.singroom.statefragments.SingingSongFragment
import com.duowan.makefriends.singroom.statefragments.SongComputeResultFragment
import com.duowan.makefriends.singroom.statefragments.SongLyricFragment
import com.duowan.makefriends.singroom.statefragments.SongOrderFragment
import com.duowan.makefriends.singroom.statefragments.SongWinOpportunityFragment

class SingingStateModel() : BaseViewModel(), SingingNotification.SingingState {

    companion object {

    }

    val stateLiveData: SafeLiveData<SingingState> = SafeLiveData()

    /**
     * Keys are canonical class names, the same strings createFragmentForClass compares against;
     * the map stays empty until onCreate runs.
     */
    val fragmentStateMap: HashMap<String, List<SingingState>> = HashMap()

    override fun onCreate() {
        SLog.info("SingingStateModel", "onCreate")
        initFragmentStates()
    }

    private fun initFragmentStates() {
        fragmentStateMap.put(SongOrderFragment::class.java.canonicalName, listOf<SingingState>(SingingState.DEMO, SingingState.SINGING))
        fragmentStateMap.put(GrabMicFragment::class.java.canonicalName, listOf<SingingState>(SingingState.DEMO))
        fragmentStateMap.put(SingMicFragment::class.java.canonicalName, listOf<SingingState>(SingingState.SINGING))

    }

    /**
     * Treats newState as an enum ordinal: a value below the number of SingingState constants picks
     * that constant, while a value equal to or above the count, for example the count itself,
     * becomes UNKNOWN.
     */
    override fun updateState(newState: Int) {
        val newStateObj = if (newState < SingingState.values().size) {
            SingingState.values()[newState]
        } else {
            SingingState.UNKNOWN
        }
        // Assigning only on change keeps observers from being notified again when the same state
        // is repeated.
        if (stateLiveData.value != newStateObj) {
            stateLiveData.value = newStateObj
        }
    }

    /**
     * Returns enter animation, exit animation and fragment, and builds a new fragment instance on
     * each call. UNKNOWN, null and any state without a branch give zeros and no fragment.
     * DISTINGUISH_RESULT is the only state with its own enter animation.
     */
    fun createStateFragment(state: SingingState?): DataObject3<Int, Int, Fragment?> {
        return when (state) {
            SingingState.UNKNOWN -> DataObject3(0, 0, null)
            SingingState.COUNTDOWN -> DataObject3(R.anim.state_fragment_in_default, R.anim.state_fragment_out_default, CountDownFragment())
            SingingState.DEMO -> DataObject3(R.anim.state_fragment_in_default, R.anim.state_fragment_out_default, SongLyricFragment())
            SingingState.WIN_OPPORTUNITY -> DataObject3(R.anim.state_fragment_in_default, R.anim.state_fragment_out_default, SongWinOpportunityFragment())
            SingingState.SINGING -> DataObject3(R.anim.state_fragment_in_default, R.anim.state_fragment_out_default, SingingSongFragment())
            SingingState.DISTINGUISH_RESULT -> DataObject3(R.anim.state_compute_result_in, R.anim.state_fragment_out_default, SongComputeResultFragment())
            SingingState.NEXT_ONE -> DataObject3(R.anim.state_fragment_in_default, R.anim.state_fragment_out_default, NextSongFragment())
            else -> {
                DataObject3<Int, Int, Fragment?>(0, 0, null)
            }
        }
    }

    /**
     * Returns enter animation, exit animation, container view id and a new fragment for one of
     * three canonical class names. SongOrderFragment gets 0 for both animations. Any other name
     * falls back to the default state animations, the singing_mic container and a null fragment,
     * so callers must check the fragment.
     */
    fun createFragmentForClass(className: String): DataObject4<Int, Int, Int, Fragment?> {
        if (className == GrabMicFragment::class.java.canonicalName) {
            return DataObject4(R.anim.grab_mic_in, R.anim.grab_mic_out, R.id.grab_mic, GrabMicFragment())
        } else if (className == SongOrderFragment::class.java.canonicalName) {
            return DataObject4(0, 0, R.id.singing_songOrder, SongOrderFragment())
        } else if (className == SingMicFragment::class.java.canonicalName) {
            return DataObject4(R.anim.grab_mic_in, R.anim.grab_mic_out, R.id.singing_mic, SingMicFragment())
        } else {
            return DataObject4(R.anim.state_fragment_in_default, R.anim.state_fragment_out_default, R.id.singing_mic, null)
        }
    }

}
