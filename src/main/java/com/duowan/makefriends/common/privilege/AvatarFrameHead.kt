/*
 * Custom layout that centers a circular portrait with a larger frame image on top of it; border
 * widths and colors come from styled attributes at construction. A caller binds a uid to an
 * activity through showAvatarFrameWithCallbacks: the portrait loads at once, and the view model,
 * added as a lifecycle observer, publishes the frame URL. Each URL emission shows or hides the
 * frame and runs one of two callbacks. The URL is observed only once per view, so the callbacks
 * passed on later calls are never run; those calls only reload the portrait and change the uid.
 */
package com.duowan.makefriends.common.privilege

import android.arch.lifecycle.Observer
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.duowan.makefriends.MakeFriendsApplication
import com.duowan.makefriends.common.ui.privilege.AvatarFrameHeadViewModel
import com.duowan.makefriends.framework.image.Images
import com.duowan.makefriends.framework.slog.SLog
import com.duowan.makefriends.framework.ui.widget.PersonCircleImageView
import com.duowan.makefriends.framework.util.DimensionUtil
import com.duowan.makefriends.vl.VLActivity
import com.duowan.xunhuan.R

public class AvatarFrameHead @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    var portrait: PersonCircleImageView
    var avatarFrameHead: ImageView
    var viewModel: AvatarFrameHeadViewModel



    var portraitSize: Int
    private var defaultBorderWidth: Int = 0
    private var defaultBorderColor: Int = 0
    private var defaultCircleBkColor: Int = 0
    /**
     * These start from the defaults, which are 0, and init then replaces them with the styled
     * values.
     */
    var mBorderColor: Int = defaultBorderColor
    var mBorderWidth: Int = defaultBorderWidth
    var mInnerBorderColor: Int = defaultBorderColor;
    var mInnerBorderWidth: Int = defaultBorderWidth
    var mCircleBkColor: Int = defaultCircleBkColor
    /**
     * Set by the first bind that gets past the activity checks, so the frame URL is observed once
     * per view.
     */
    private var observing: Boolean = false

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.fw_avatar_frame_head, defStyleAttr, 0)
        // The portrait size falls back to 70dp when the attribute is absent.
        portraitSize = array.getDimensionPixelSize(R.styleable.fw_avatar_frame_head_avatar_frame_portrait_size, DimensionUtil.dp2px(70F))
        mBorderWidth = array.getDimensionPixelSize(R.styleable.fw_avatar_frame_head_avatar_frame_border_width, defaultBorderWidth)
        mBorderColor = array.getColor(R.styleable.fw_avatar_frame_head_avatar_frame_border_color, defaultBorderColor)

        mInnerBorderColor = array.getColor(R.styleable.fw_avatar_frame_head_avatar_frame_inner_border_color, defaultBorderColor)
        mInnerBorderWidth = array.getDimensionPixelSize(R.styleable.fw_avatar_frame_head_avatar_frame_inner_border_width, defaultBorderWidth)
        mCircleBkColor = array.getColor(R.styleable.fw_avatar_frame_head_avatar_frame_circle_bk_color, defaultCircleBkColor)
        // The typed array must be recycled after the last attribute read.
        array.recycle()


        portrait = PersonCircleImageView(context)
        val lp = LayoutParams(portraitSize, portraitSize);
        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        portrait.setBorderColor(mBorderColor)
        portrait.borderWidth = mBorderWidth
        portrait.setInnerBorderColor(mInnerBorderColor)
        portrait.innerBorderWidth = mInnerBorderWidth
        addView(portrait, lp)

        avatarFrameHead = ImageView(context)
        // The frame is 1.3 times the portrait size, e.g. a 100px portrait gives a 130px frame, so
        // it extends past the portrait edge; being added second, it draws above the portrait.
        val lp1 = LayoutParams((portraitSize * 1.3).toInt(), (portraitSize * 1.3).toInt())
        lp1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        lp1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        // Hidden until a non-blank frame URL arrives.
        avatarFrameHead.visibility = View.GONE
        avatarFrameHead.scaleType = ImageView.ScaleType.FIT_CENTER
        addView(avatarFrameHead, lp1)

        viewModel = AvatarFrameHeadViewModel()
    }


    public fun showAvatarFrame(uid: Long, portraitUrl: String?) {
        // Binds to the application's current activity; if that is null, nothing is loaded or
        // observed.
        initAvatarFrameHead(MakeFriendsApplication.instance().currentActivity, uid, portraitUrl)
    }

    public fun initAvatarFrameHead(activity: VLActivity?, uid: Long, portraitUrl: String?) {
        // Binds with no-op callbacks.
        showAvatarFrameWithCallbacks(activity, uid, portraitUrl, {}, {})
    }

    public fun showAvatarFrameWithCallbacks(activity: VLActivity?, uid: Long, portraitUrl: String?,
                                            hasPrivCallback: () -> Unit,
                                            nonePrivCallback: () -> Unit) {
        SLog.debug("kestrel", "uid: $uid, potraitUrl: $portraitUrl , visival: ${avatarFrameHead.visibility == View.VISIBLE}")
        // Without an activity there is nothing to load images with or to observe against.
        if (activity == null) {
            return
        }
        // when hosted in an activity, only bind to that same activity
        if (context is VLActivity) {
            if (context != activity) {
                return
            }
        }
        SLog.debug("kestrel", ": ${context is VLActivity}, : " + (context != activity) + " ,context :" +
                "" + context + ",  currentActivity :" + activity)
        // The portrait is reloaded on every call, even when the URL observer already exists.
        Images.with(activity).loadPortrait(portraitUrl).placeholder(R.drawable.default_portrait).into(portrait)
        // Added on every bind; adding the same observer twice to an activity's lifecycle registry
        // has no further effect.
        activity.lifecycle.addObserver(viewModel)
        // The uid is updated on every call, even when observation was set up earlier.
        viewModel.setUid(uid)
        if (!observing) {
            observing = true
            // Observing against the activity ends delivery when it is destroyed; the callbacks
            // captured here belong to the first successful call.
            viewModel.avatarFrameUrl.observe(activity, Observer { url ->
                loadAvatarFrame(url, activity)
                // A null or blank URL means no frame, so nonePrivCallback runs; any other URL runs
                // hasPrivCallback.
                if (url.isNullOrBlank()) {
                    nonePrivCallback()
                } else {
                    hasPrivCallback()
                }
            })
        }
    }


    public fun hideAvatarFrame() {
        // INVISIBLE keeps the frame's layout space, unlike the GONE state set at construction.
        avatarFrameHead.visibility = View.INVISIBLE
    }

    private fun loadAvatarFrame(url: String?, activity: VLActivity) {
        SLog.debug("kestrel", "loadAvatarFrame uid: ${viewModel.getUid()}, url: $url")
        // Both null and blank URLs hide the frame; only a non-blank URL is loaded.
        if (url.isNullOrBlank()) {
            avatarFrameHead.visibility = View.INVISIBLE
        } else {
            avatarFrameHead.visibility = View.VISIBLE
            Images.with(activity).loadPortrait(url).into(avatarFrameHead)
        }

    }

    public fun setPortaitImgSrc(imgRes: Int) {
        // Resets the view model's uid to 0 before showing a fixed local image, then hides any
        // frame.
        viewModel.setUid(0)
        Images.with(context).load(imgRes).into(portrait)
        portrait.setImageResource(imgRes)
        hideAvatarFrame()
    }

}
