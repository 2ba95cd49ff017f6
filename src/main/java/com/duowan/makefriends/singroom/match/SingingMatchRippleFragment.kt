/*
 * Shows a rotating ripple background with the user's own portrait at its centre, then reveals
 * matched users' portraits around it one at a time. The first non-empty uid list from the
 * activity-scoped SRMatchViewModel is turned, once, into a uid-keyed map of portrait views and a
 * shuffled list of angle slots. discoverNext reads both collections at the same index and places
 * one portrait per call. When a portrait's pop-in animation ends, its listener queues the next
 * discoverNext after a random pause. The chain stops when every uid has a view or the animations
 * are cancelled on destroy.
 */
package com.duowan.makefriends.singroom.match

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.Observer
import android.arch.lifecycle.OnLifecycleEvent
import android.os.Bundle
import android.support.v4.util.LongSparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.BounceInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import com.duowan.makefriends.common.prersonaldata.IPersonal
import com.duowan.makefriends.common.prersonaldata.UserInfo
import com.duowan.makefriends.common.provider.login.api.ILogin
import com.duowan.makefriends.framework.image.Images
import com.duowan.makefriends.framework.kt.bindView
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.ui.widget.PersonCircleImageView
import com.duowan.makefriends.framework.util.DimensionUtil
import com.duowan.makefriends.framework.viewmodel.ModelProvider
import com.duowan.makefriends.singroom.BaseSingingFragment
import com.duowan.makefriends.singroom.R
import com.zallanex.taskscheduler.TaskScheduler

import java.util.ArrayList
import java.util.Collections

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

class SingingMatchRippleFragment : BaseSingingFragment() {

    /**
     * Builds the Runnable on the first finished pop-in and reuses it afterwards; the value passed
     * with it is random.nextInt(4) * 500, so 0, 500, 1000 or 1500 ms. Nothing is queued once
     * isDetached is true.
     */
    private val discoverAnimListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            if (!isDetached) {
                if (discoverTask == null) {
                    discoverTask = Runnable {
                        discoverNext()
                    }
                }
                TaskScheduler.a(this@SingingMatchRippleFragment,
                        discoverTask, random.nextInt(4).toLong() * 500L)
            }
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }
    }
    private var discoverTask: Runnable? = null
    private var viewModel: SRMatchViewModel? = null

    private val rippleBg by bindView<ImageView>(R.id.matching_ripple_bg)
    private val myPortrait by bindView<PersonCircleImageView>(R.id.matching_my_portrait)
    private val discoverContainer by bindView<ViewGroup>(R.id.matching_discover_container)

    /**
     * Keyed by uid, and null until discoverNext creates that uid's view. LongSparseArray keeps its
     * keys sorted, so keyAt walks uids in ascending order, not list order.
     */
    private val portraitViews = LongSparseArray<ImageView?>()
    /**
     * Radians between neighbouring slots: 2π divided by the full list size, which includes the
     * user's own uid when present.
     */
    private var angleStep = 0f
    /**
     * Shared index into portraitViews and shuffledIndices for the next portrait to reveal.
     */
    private var discoverIndex = 0
    /**
     * List positions of the other users, shuffled so that slots fill in random order; a position
     * chooses its angle.
     */
    private val shuffledIndices = ArrayList<Int>()

    private val random = java.util.Random()

    override fun getLayoutId() = R.layout.fragment_match_ripple

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Scoped to the attached activity rather than to this fragment.
        viewModel = ModelProvider.getModel(attachedActivity, SRMatchViewModel::class.java)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startRotateAnim(rippleBg, 2000)
        observeMyPortrait()
        observeDiscoverList()
    }

    /**
     * 开始转动动画
     */
    private fun startRotateAnim(view: View, duration: Int) {
        val animation = AnimationUtils.loadAnimation(context, R.anim.sing_matching_ripple_rotate)
        view.visibility = View.VISIBLE
        val lin = LinearInterpolator()
        animation.interpolator = lin
        animation.duration = duration.toLong()
        view.startAnimation(animation)
    }

    private fun observeMyPortrait() {
        Transfer.getImpl<IPersonal>(IPersonal::class.java).getMyUserInfo().observe(this, object : Observer<UserInfo> {
            override fun onChanged(t: UserInfo?) {
                if (t != null) {
                    Images.from(this@SingingMatchRippleFragment).loadPortrait(t.portrait).into(myPortrait)
                }
            }
        })
    }

    private fun observeDiscoverList() {
        viewModel?.matchUids?.observe(this, object : Observer<List<Long>>{
            override fun onChanged(t: List<Long>?) {
                // Only the first non-empty list builds the layout. Once portraitViews has any
                // entry, later emissions are ignored, so portraits already shown are never
                // rebuilt.
                if (portraitViews.size() == 0 && t != null && !t.isEmpty()) {
                    shuffledIndices.clear()
                    // The user's own uid is left out of both collections but still counts in
                    // t.size, which leaves its slot empty. For example, [7, me, 9] gives
                    // shuffledIndices [0, 2] and angleStep 2π/3.
                    t.forEachIndexed { index, uid ->
                        if (uid != Transfer.getImpl<ILogin>(ILogin::class.java).myUid) {
                            shuffledIndices.add(index)
                            portraitViews.put(uid, null)
                        }
                    }
                    angleStep = (2.0 * PI / t.size).toFloat()
                    Collections.shuffle(shuffledIndices)
                    discoverIndex = 0
                    discoverNext()
                }
            }
        })
    }

    private fun discoverNext() {
        // Returns early when the two collections differ in size. A uid listed twice is stored once
        // in the map but twice in the index list.
        if (portraitViews.size() != shuffledIndices.size
                || portraitViews.size() == 0) {
            return
        }
        // End of the chain: every uid already has a view.
        if (discoverIndex >= portraitViews.size()) {
            return
        }
        val uid = portraitViews.keyAt(discoverIndex)
        val portrait = createPortraitView()
        portraitViews.setValueAt(discoverIndex, portrait)
        Transfer.getImpl<IPersonal>(IPersonal::class.java).getUserInfoLD(uid).observe(this, object : Observer<UserInfo> {
            override fun onChanged(t: UserInfo?) {
                if (t != null) {
                    Images.from(this@SingingMatchRippleFragment).loadPortrait(t.portrait).into(portrait)
                }
            }
        })
        // place the portrait at a random radius and a slightly jittered angle around the center
        val minR = DimensionUtil.dp2px(context, 100f)
        // Half of 45% of the screen height. A 1920 px screen gives 432; with minR at 300 px, r
        // falls in 300..431.
        val maxR = (DimensionUtil.getScreenHeight(context) * 0.45f / 2).toInt()
        // Random.nextInt needs a positive bound, so the range is kept at least 1; on a short
        // screen the radius stays at minR.
        val r = random.nextInt(max(maxR - minR, 1)) + minR
        // Slot angle plus jitter of up to half a step. With 4 uids, angleStep ≈ 1.571, so
        // nextInt(78)/100 adds 0 to 0.77 rad.
        val angle = shuffledIndices[discoverIndex] * angleStep + random.nextInt((50 * angleStep).toInt()) / 100f
        // Angle 0 points straight up and angles grow clockwise, because y is negated for screen
        // coordinates.
        val translateX = (sin(angle.toDouble()) * r).toInt()
        val translateY = -(cos(angle.toDouble())  * r).toInt()
        startADiscover(portrait, translateX, translateY)
        discoverIndex++
    }

    private fun createPortraitView(): ImageView {
        // A 40 dp circle centred in the container, so the translations set later are offsets from
        // the centre.
        val size = DimensionUtil.dp2px(40f)
        val view = PersonCircleImageView(context)
        val lp = FrameLayout.LayoutParams(size, size)
        lp.gravity = Gravity.CENTER
        discoverContainer.addView(view, lp)
        return view
    }

    private fun startADiscover(view: View, translateX: Int, translateY: Int) {
        view.translationX = translateX.toFloat()
        view.translationY = translateY.toFloat()
        // Scale overshoots to 1.1 and settles over 1100 ms, while alpha fades in over 500 ms. The
        // set ends, and fires discoverAnimListener, after the longer of the two.
        val scale = ObjectAnimator
                .ofPropertyValuesHolder(view,
                        PropertyValuesHolder.ofFloat("scaleX", 0f, 1.1f, 1f),
                        PropertyValuesHolder.ofFloat("scaleY", 0f, 1.1f, 1f))
                .setDuration(1100)
        val alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(500)
        val animation = AnimatorSet().apply {
            play(scale).with(alpha)
            // Set on the AnimatorSet, the bounce applies to both child animators.
            interpolator = BounceInterpolator()
            addListener(discoverAnimListener)
            start()
        }
        lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun clearAnim() {
                // Listeners are removed before cancel because cancelling an AnimatorSet also calls
                // onAnimationEnd, which would otherwise queue another discovery.
                animation.removeAllListeners()
                animation.cancel()
            }
        })
    }

}
