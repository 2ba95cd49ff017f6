/*
 * Shows and hides a tagged emotion-picker fragment whose grid pager is filled from the
 * IRoomEmotion hub's emotion list. showEmotionPager is the entry point. It reuses the fragment
 * found under its tag, or adds a new one when none is added yet. Once the view exists, the
 * LiveData observer pushes each new list into the pager. Tapping the background or choosing an
 * emotion hides the fragment again.
 */
package com.duowan.makefriends.singroom.emotion.ui

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLog
import com.duowan.makefriends.framework.ui.widget.diffgridepage.DiffMultiGridPagerView
import com.duowan.makefriends.framework.util.DimensionUtil
import com.duowan.makefriends.singroom.R
import com.duowan.makefriends.singroom.emotion.IRoomEmotion

class EmotionPagerFragment : Fragment() {

    companion object {

        private var visible = false;
        fun setVisible(show: Boolean) {
            visible = show;
        }

        /**
         * containerId is read only when a new fragment must be added. Hide requests ignore it, so
         * callers that only hide can leave it at 0.
         */
        fun showEmotionPager(fragmentManager: FragmentManager, show: Boolean, containerId: Int = 0) {
            setVisible(show);
            val TAG = "EmotionPagerFragment"
            val fragment: Fragment? = fragmentManager.findFragmentByTag(TAG)
            if (show) {
                // A fragment that is found but not added falls through to the add branch, which
                // creates a second instance under the same tag.
                if (fragment != null && fragment.isAdded) {
                    // commitAllowingStateLoss lets the transaction run even after the activity has
                    // saved its state. The change may then be lost if that state is restored.
                    fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss()
                } else {
                    fragmentManager.beginTransaction().add(containerId, EmotionPagerFragment(), TAG).commitAllowingStateLoss()
                }

            } else {
                // Hiding when no fragment exists is a no-op.
                if (fragment != null) {
                    fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss()
                }
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.view_emotion_pager, container, false)
        // Tapping the pager background hides this fragment
        view.findViewById<View>(R.id.fragment_emotion_pager).setOnClickListener {
            val fragmentManager = fragmentManager
            if (fragmentManager != null) {
                val trans = fragmentManager.beginTransaction()
                if (trans != null) {
                    trans.hide(this@EmotionPagerFragment)?.commitAllowingStateLoss()
                }
            }
        }
        val roomEmotionPager: DiffMultiGridPagerView = view.findViewById(R.id.tool_root_page)
        roomEmotionPager.setAttachedFragment(this)
        roomEmotionPager.setHolderConfig(RoomEmotionHolder::class.java, 3, 5, DimensionUtil.dp2px(200f), DimensionUtil.dp2px(10f))
        // The Fragment is the lifecycle owner, so updates stop once it is destroyed. Each emitted
        // list replaces the pager's data.
        Transfer.getHub(IRoomEmotion::class.java).emotionUIDatas().observe(this, Observer<List<RoomEmotionUIData>> {roomEmotionPager.setData(it)})
        SLog.info("EmotionPagerFragment", "onCreateView")
        return view
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
