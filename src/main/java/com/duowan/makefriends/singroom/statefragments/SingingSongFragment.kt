/*
 * Drives the "singing" screen of a sing room from LiveData in two activity-scoped view models. A
 * start-sing notification picks the singer, loads their profile for the avatar, name and follow
 * button, and records them in SingingSongViewModel. Accompaniment data shows two lyric lines only
 * when the local user is that singer, and the sound wave follows the view model's volume.
 * Horizontal flings on the root view add or pop a SongLyricFragment on the fragment back stack.
 * The lyric check needs the start-sing notification to arrive before the accompaniment.
 */
package com.duowan.makefriends.singroom.statefragments

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import com.duowan.makefriends.common.prersonaldata.IPersonal
import com.duowan.makefriends.common.prersonaldata.UserInfo
import com.duowan.makefriends.common.provider.login.api.ILogin
import com.duowan.makefriends.common.provider.singing.ISingingDialog
import com.duowan.makefriends.framework.image.Images
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLog
import com.duowan.makefriends.framework.ui.widget.soundwave.SoundWaveView
import com.duowan.makefriends.framework.viewmodel.ModelProvider
import com.duowan.makefriends.framework.kt.DataObject2
import com.duowan.makefriends.singroom.BaseSingingFragment
import com.duowan.makefriends.singroom.R
import com.duowan.makefriends.singroom.SingingNotification
import com.duowan.makefriends.singroom.lannovo.data.SRAccompaniment
import com.duowan.makefriends.singroom.lannovo.data.SRSingSongNotify
import com.duowan.makefriends.singroom.viewmodel.SingingSongViewModel
import com.duowan.makefriends.singroom.viewmodel.SingingViewModel

/**
 * 演唱中状态：展示演唱者信息、歌词与声浪，左右滑动切换歌词面板
 */
class SingingSongFragment : BaseSingingFragment(), View.OnTouchListener, SingingNotification.IFollowStatusChangeNotify {

    companion object

    /**
     * Created on the first show and reused afterwards, so every later show adds the same instance
     * again.
     */
    private var lyricFragment: SongLyricFragment? = null

    private var singerAvatar: ImageView? = null
    private var rotateAnimation: Animation? = null
    private var gestureDetector: GestureDetector? = null

    private var singingSongViewModel: SingingSongViewModel? = null
    private var singingViewModel: SingingViewModel? = null

    private var tipsView: View? = null
    private var lyric1View: TextView? = null
    private var lyric2View: TextView? = null
    private var followUserView: TextView? = null
    private var singerNameView: TextView? = null
    private var lyricBoardView: View? = null

    /**
     * Read once in onViewCreated; it decides whether the local user is the singer, which gates the
     * lyric lines and the name and follow views.
     */
    private var myUid: Long? = null
    private var singerInfo: UserInfo? = null
    /**
     * The LiveData and observer are kept as a pair so that initSingerInfo can detach the old
     * observer before it switches to another singer.
     */
    private var singerInfoLD: LiveData<UserInfo>? = null
    private var singerInfoObserver: Observer<UserInfo>? = null
    private var songNotify: SRSingSongNotify? = null
    private var accompaniment: SRAccompaniment? = null

    private var computingTipsView: TextView? = null
    private var soundWaveView: SoundWaveView? = null

    private val tag = "SingingSongFragment"

    override fun getLayoutId(): Int {
        return R.layout.singing_song_layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Transfer.register(this)
        // Both models are scoped to the activity, so their state is shared with whatever else in
        // that activity gets the same classes.
        singingSongViewModel = ModelProvider.getModel(attachedActivity, SingingSongViewModel::class.java)
        singingViewModel = ModelProvider.getModel(attachedActivity, SingingViewModel::class.java)

        singerAvatar = view.findViewById(R.id.singer_avatar)
        tipsView = view.findViewById(R.id.tips)
        lyric1View = view.findViewById(R.id.lyric_1)
        lyric2View = view.findViewById(R.id.lyric_2)
        singerNameView = view.findViewById(R.id.singer_name)
        followUserView = view.findViewById(R.id.follow_user)
        computingTipsView = view.findViewById(R.id.song_computing_tips)
        lyricBoardView = view.findViewById(R.id.singing_lyric_board)
        soundWaveView = view.findViewById(R.id.sound_wave)
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.vinyl_rotate)
        val lin = LinearInterpolator()
        rotateAnimation?.interpolator = lin
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {

            override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                SLog.debug(tag, "fling " + e1 + " ==== " + e2 + " ==== " + velocityX)
                // A fling after detach is still consumed, but it does nothing, so no fragment
                // transaction runs on a detached fragment.
                if (isDetached) return true
                // A fling needs over 100 px of horizontal travel and over 200 px/s of speed. For
                // example, a move from x=500 to x=350 at -800 px/s counts as a left fling and
                // closes the lyric panel. A move from x=100 to x=250 counts as a right fling and
                // opens it.
                if ((e1.x - e2.x > 100 && Math.abs(velocityX) > 200)) {
                    SLog.info(tag, "fling left======")
                    if (isLyricShowing()) {
                        popLyricFragment()
                    }
                } else if ((e2.x - e1.x > 100 && Math.abs(velocityX) > 200)) {
                    SLog.info(tag, "fling right======")
                    if (!isLyricShowing()) {
                        showLyricFragment()
                    }
                }
                return true
            }

        })
        view.setOnTouchListener(this)

        myUid = Transfer.getHub(ILogin::class.java).myUid

        // Whether the tips show depends only on the stored state that shouldShowTips reads. When
        // they are shown, setShowTips is called with true.
        if (singingSongViewModel?.shouldShowTips(context) == true){
            tipsView?.visibility = View.VISIBLE
            singingSongViewModel?.setShowTips(context, true)
        }else{
            tipsView?.visibility = View.GONE
        }

        singingViewModel?.startSingLiveData?.observe(this, object: Observer<SRSingSongNotify> {
            override fun onChanged(t: SRSingSongNotify?) {
                // The notify is stored because the accompaniment observer compares its singUid
                // with myUid. Each new singer rebinds the profile views.
                if (t != null){
                    songNotify = t
                    initSingerInfo(t.singUid)
                    singingSongViewModel?.setCurrentUid(t.singUid)
                }
            }
        })

        singingViewModel?.accompanimentLiveData?.observe(this, object : Observer<SRAccompaniment> {
            override fun onChanged(t: SRAccompaniment?) {
                if (t != null) {
                    accompaniment = t
                    // If songNotify is still null, the comparison fails whenever myUid is set, so
                    // the lyrics stay hidden.
                    if (myUid == songNotify?.singUid) {
                        lyric1View?.visibility = View.VISIBLE
                        lyric2View?.visibility = View.VISIBLE
                        // getOrNull leaves a line's old text in place when the lyric list has
                        // fewer than two entries or is null.
                        t.songDetail?.singLyric?.getOrNull(0)?.let {
                            lyric1View?.text = it
                        }
                        t.songDetail?.singLyric?.getOrNull(1)?.let {
                            lyric2View?.text = it
                        }
                    }
                }
            }
        })

        singingViewModel?.computingLiveData?.observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                // Only true changes the views. False or null never undoes an earlier true, so the
                // name and follow views stay hidden.
                if (t != null && t!!) {
                    computingTipsView?.visibility = View.VISIBLE
                    singerNameView?.visibility = View.GONE
                    followUserView?.visibility = View.GONE
                }
            }
        })

        // The wave starts at zero before the first volume value arrives. A later null resets it to
        // zero.
        soundWaveView?.setVolume(0)
        soundWaveView?.start()
        singingSongViewModel?.volumeLive?.observe(this, object : Observer<Int> {
            override fun onChanged(t: Int?) {
                if (t == null) {
                    soundWaveView?.setVolume(0)
                } else {
                    soundWaveView?.setVolume(t!!)
                }
            }

        })
    }

    /**
     * The avatar click listener is replaced each time, so the profile card always opens for the
     * latest singer uid.
     */
    private fun initSingerInfo(uid: Long){
        singerAvatar?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Transfer.getHub(ISingingDialog::class.java).getSinglePersonInfoCardDialog(uid, this@SingingSongFragment)
            }
        })

        // The old observer is removed first, so late updates for a previous singer cannot
        // overwrite the current one.
        singerInfoObserver?.let { singerInfoLD?.removeObserver(it) }
        singerInfoLD = Transfer.getHub(IPersonal::class.java).getUserInfoLD(uid)
        singerInfoObserver = object : Observer<UserInfo> {
            override fun onChanged(t: UserInfo?) {
                updateSingerInfo(t)
            }

            fun updateSingerInfo(info: UserInfo?) {
                singerInfo = info;

                singerInfo?.let {
                    Images.imageLoader(this@SingingSongFragment).loadPortrait(it.portrait)
                            .placeholder(R.drawable.fw_default_portrait)
                            .transformCircle()
                            .into(singerAvatar)

                    singerAvatar?.startAnimation(rotateAnimation)

                    // A null myUid counts as "someone else". When the singer is the local user,
                    // the name and follow views keep whatever visibility they already had.
                    if (myUid == null || myUid != it.uid) {
                        singerNameView?.visibility = View.VISIBLE
                        singerNameView?.text = it.nickname

                        followUserView?.visibility = View.VISIBLE
                        // When the singer is already followed, the button is hidden. Otherwise it
                        // shows the follow icon and text.
                        if (singingSongViewModel?.isFollowing(it.uid) == true) {
                            followUserView?.visibility = View.GONE
                        } else {
                            followUserView?.setCompoundDrawables(resources.getDrawable(R.drawable.follow_icon), null, null, null)
                            followUserView?.text = "关注"
                        }
                        followUserView?.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // A click only asks to follow while isFollowing is not true. The
                                // label changes only when the result matches this singer's uid and
                                // reports true.
                                if (singingSongViewModel?.isFollowing(it.uid) != true) {
                                    singingSongViewModel?.follow(it.uid)?.observe(this@SingingSongFragment, object : Observer<DataObject2<Long, Boolean>?> {
                                        override fun onChanged(t: DataObject2<Long, Boolean>?) {
                                            if (t != null && t.field1 == it.uid && t.field2 == true) {
                                                followUserView?.text = "已关注"
                                                followUserView?.setCompoundDrawables(null, null, null, null)
                                            }
                                        }

                                    })
                                }
                            }
                        })


                    }

                }
            }

        }
        // The observer is bound to this fragment's lifecycle, so it stops when the fragment is
        // destroyed.
        singerInfoLD?.observe(this, singerInfoObserver!!)
    }

    /**
     * Changes apply only to the current singer. Only text and icon change, never visibility, so a
     * button hidden in updateSingerInfo stays hidden.
     */
    override fun onFollowStatusChange(isFollow: Boolean, targetUid: Long) {
        if (singerInfo != null && targetUid == singerInfo!!.uid) {
            if (isFollow) {
                followUserView?.text = "已关注"
                followUserView?.setCompoundDrawables(null, null, null, null)
            } else {
                followUserView?.setCompoundDrawables(resources.getDrawable(R.drawable.follow_icon), null, null, null)
                followUserView?.text = "关注"
            }
        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Every touch on the root view goes through the detector. With no detector, the touch is
        // not consumed.
        return gestureDetector?.onTouchEvent(event) ?: false
    }

    private fun showLyricFragment() {
        if (lyricFragment == null) {
            lyricFragment = SongLyricFragment()
        }

        // The transaction is skipped unless the fragment is attached, added and visible. In that
        // case the fling has no effect.
        if (!this@SingingSongFragment.isDetached && this@SingingSongFragment.isAdded &&
                this@SingingSongFragment.isVisible) {
            // The panel goes into singing_lyric_board under the tag and back-stack name
            // "singing_lyric". This lets isLyricShowing find it and lets popLyricFragment or the
            // back key remove it. Using commitAllowingStateLoss lets the commit run even after
            // state has been saved.
            fragmentManager?.beginTransaction()
                    ?.setCustomAnimations(R.anim.song_lyric_in, R.anim.song_lyric_out)
                    ?.add(R.id.singing_lyric_board, lyricFragment!!, "singing_lyric")
                    ?.addToBackStack("singing_lyric")
                    ?.commitAllowingStateLoss()
        }
    }

    private fun popLyricFragment() {
        // This pops whatever entry is on top of the back stack. It is only called after
        // isLyricShowing reports true.
        fragmentManager?.popBackStackImmediate()
    }

    private fun isLyricShowing(): Boolean {
        val lyricFragment = fragmentManager?.findFragmentByTag("singing_lyric")
        // A lyric fragment that is found but not visible counts as not showing, so a right fling
        // will add it again.
        return lyricFragment != null && lyricFragment!!.isVisible
    }

    override fun onResume() {
        super.onResume()
        SLog.info(tag, "call onResume")
        // The wave animation resumes and pauses with the fragment's lifecycle.
        soundWaveView?.resume()
    }

    override fun onPause() {
        super.onPause()
        SLog.info(tag, "call onPause")
        soundWaveView?.pause()
    }

    override fun onDestroyView() {
        // The rotation and the wave are stopped before super.onDestroyView, while the views still
        // exist.
        rotateAnimation?.cancel()
        soundWaveView?.destroy()
        SLog.info(tag, "call onDestroyView")
        super.onDestroyView()
    }

}
