/*
 * A seat tile for a singing room that inflates its own layout and shows a user's portrait, adding
 * a crown and a colored portrait border for ranks 1 to 3. Call setAttachFragment before setUid,
 * because both the portrait load and the click that opens the user's info card go through the
 * weakly held fragment. Without that fragment, setUid only stores the id and clicks do nothing.
 * setUid fetches user info in the fragment's lifecycle scope. It then loads the portrait on the
 * main thread, but only if the seat still shows that uid.
 */
package com.duowan.makefriends.singroom.widget

import android.content.Context
import android.support.v4.app.Fragment
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.duowan.makefriends.common.prersonaldata.IPersonal
import com.duowan.makefriends.common.provider.singing.ISingingDialog
import com.duowan.makefriends.framework.kt.DataObject2
import com.duowan.makefriends.framework.image.Images
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLogger
import com.duowan.makefriends.framework.slog.SLoggerFactory
import com.duowan.makefriends.framework.ui.widget.PersonCircleImageView
import com.duowan.makefriends.singroom.R
import com.duowan.makefriends.singroom.emotion.ui.RoomEmotionPlayerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.telrira.lib.lifecycleScope
import java.lang.ref.WeakReference

class SingSeatView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(ctx, attrs, defStyle) {

    companion object {
        val logger: SLogger = SLoggerFactory.getLogger("SingSeatView")
    }

    private var uid : Long = 0
    private var portraitView: PersonCircleImageView? = null
    private var crownView: ImageView? = null
    /**
     * Held weakly so the view does not keep a fragment alive; once it is collected, clicks and
     * portrait loads quietly stop.
     */
    private var attachFragment : WeakReference<Fragment>? = null
    private var emotionView : RoomEmotionPlayerView? = null

    init {
        // Attaching to this view has to happen before initViews, whose findViewById lookups would
        // otherwise find nothing.
        LayoutInflater.from(ctx).inflate(R.layout.layout_seat_view, this, true)
        initViews()
    }

    private fun getAttachFragment(): Fragment? {
        return attachFragment?.get()
    }

    private fun initViews() {
        portraitView = findViewById(R.id.seat_portrait_view)
        crownView = findViewById(R.id.seat_crown_view)
        emotionView = findViewById(R.id.seat_emotion_view)
        // The uid is read when the click happens, so a seat that has been given a new user opens
        // that user's card.
        setOnClickListener {
            getAttachFragment()?.let { attachFragment ->
                Transfer.getHub(ISingingDialog::class.java).getSinglePersonInfoCardDialog(uid, attachFragment)
            }
        }
    }

    fun setRankPos(rankPos: Int) {

        val rankInfo = getRankStyle(rankPos)
        if (rankInfo != null) {
            crownView?.setImageResource(rankInfo.field1)
            portraitView?.setBorderWidth( context.resources.getDimensionPixelOffset(R.dimen.sing_seat_border_width))
            portraitView?.setBorderColor(rankInfo.field2)
            crownView?.visibility = View.VISIBLE
        } else {
            portraitView?.setBorderWidth(0)
            crownView?.visibility = View.INVISIBLE
        }
    }

    /**
     * field1 is the crown drawable and field2 is a resolved border color; for example, 2 gives the
     * second crown and its color.
     */
    private fun getRankStyle(i: Int): DataObject2<Int, Int>? {
        when (i) {
            1 -> return DataObject2(R.drawable.sing_crown_top_1, context.resources.getColor(R.color.sing_seat_top_1_border))
            2 -> return DataObject2(R.drawable.sing_crown_top_2, context.resources.getColor(R.color.sing_seat_top_2_border))
            3 -> return DataObject2(R.drawable.sing_crown_top_3, context.resources.getColor(R.color.sing_seat_top_3_border))
            else -> return null
        }
    }

    fun getUid(): Long {
        return uid
    }

    fun setUid(uid: Long) {
        this.uid = uid
        // Keeps the emotion player tied to the same seat uid as this view.
        emotionView?.seatUid = uid
        getAttachFragment()?.let {
            // The safe call means no portrait load is started when lifecycleScope() yields null.
            it.lifecycle.lifecycleScope()?.launch {
                val userInfo = Transfer.getHub(IPersonal::class.java).getUserInfoAwait(uid)
                logger.debug("getUserInfoAwait ${userInfo?.uid}")
                // only apply the result if the seat still shows this user
                if (userInfo != null && userInfo.uid == this@SingSeatView.uid && this@SingSeatView.uid != 0L) {
                    // The image load touches views, so it runs on the main thread, and the
                    // fragment is read again because it may have been collected during the await.
                    withContext(Dispatchers.Main) {
                        getAttachFragment()?.let { fragment ->
                            Images.with(fragment).loadPortrait(userInfo.portrait).placeholder(R.drawable.fw_default_portrait).into(portraitView)
                        }
                    }
                }
            }
        }
    }

    fun setAttachFragment(fragment: Fragment) {
        attachFragment = WeakReference(fragment)
    }
}
