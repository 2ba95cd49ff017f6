/*
 * Shows a full-screen guide overlay that darkens everything except a rounded hole over a target
 * rectangle passed in the fragment arguments, and puts a clickable entrance view exactly over that
 * hole. Once the origin_point view is laid out, its screen position is subtracted from the
 * target's screen position to get offsets. The layout helpers and the background drawable both
 * read these offsets. If MainModel holds a position hooker, each new position it reports
 * recomputes the offsets and lays the views out again; the hooker is released and cleared when the
 * dialog detaches.
 */
package com.duowan.makefriends.main.dialog

import android.arch.lifecycle.Observer
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.duowan.makefriends.MakeFriendsApplication
import com.duowan.makefriends.common.CommonModel
import com.duowan.makefriends.dialog.BaseDialog
import com.duowan.makefriends.framework.util.DimensionUtil
import com.duowan.makefriends.framework.util.ViewUtils
import com.duowan.makefriends.main.MainModel
import com.duowan.xunhuan.R

class SingingGuideDialog : BaseDialog() {

    /**
     * Target position relative to origin_point, in pixels; the background drawable reads these
     * fields on every draw, so updating them and invalidating moves the hole.
     */
    private var offsetY: Int = 0

    private var offsetX: Int = 0

    private var entranceView: View? = null

    private var marginTopView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.singing_guide, container, false)

        view.findViewById<View>(R.id.match_guide_close).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.match_guide_btn).setOnClickListener {
            dismiss()
            (context as? FragmentActivity)?.apply {
                CommonModel.onClickStartMatch(this)
            }
        }

        entranceView = view.findViewById(R.id.match_guide_entrance)
        entranceView?.setOnClickListener {
            dismiss()
            (context as? FragmentActivity)?.apply {
                CommonModel.onClickStartMatch(this)
            }
        }
        marginTopView = view.findViewById(R.id.match_guide_marginTop)
        // Waits for layout because getLocationOnScreen only gives real coordinates once
        // origin_point has been placed.
        ViewUtils.addOnGlobalLayoutListener(view.findViewById(R.id.origin_point), object : ViewUtils.OnGlobalLayoutListener {
            override fun onGlobalLayout(originPointView: View) {
                val bundle  = arguments
                // Read as [screenX, screenY, width, height]; without it the dialog dismisses
                // itself. For example, a target at screen (300, 500) with origin_point at (0, 60)
                // gives offsets (300, 440).
                val location = arguments?.getIntArray("location")
                if (bundle == null || location == null) {
                    dismiss()
                    return
                }
                val originLocation = IntArray(2)
                originPointView.getLocationOnScreen(originLocation)
                offsetX = location[0] - originLocation[0]
                offsetY = location[1] - originLocation[1]
                layoutEntrance(offsetX, offsetY, location[2], location[3])
                layoutMarginTop(offsetX, offsetY, location[2], location[3])
                MakeFriendsApplication.instance().getModel(MainModel::class.java).SingSongGuideDialogPosHooker?.apply {
                    // Observed with the dialog as lifecycle owner; field1 and field2 are taken as
                    // the new screen x and y, while width and height stay those from the
                    // arguments.
                    positionData.observe(this@SingingGuideDialog, Observer { offset ->
                        offset?.apply {
                            val currentOriginLocation = IntArray(2)
                            originPointView.getLocationOnScreen(currentOriginLocation)
                            offsetX = field1 - currentOriginLocation[0]
                            offsetY = field2 - currentOriginLocation[1]
                            // Forces the background to redraw so the cut-out follows the new
                            // offsets.
                            view.invalidate()
                            layoutEntrance(offsetX, offsetY, location[2], location[3])
                            layoutMarginTop(offsetX, offsetY, location[2], location[3])
                        }
                    })
                }
                ViewUtils.setBackground(view, object : Drawable() {
                    override fun setAlpha(alpha: Int) {
                    }

                    override fun setColorFilter(colorFilter: ColorFilter?) {
                    }

                    override fun getOpacity(): Int {
                        return PixelFormat.OPAQUE
                    }

                    // Dims the whole canvas except a rounded cut-out around the entrance area
                    override fun draw(canvas: Canvas) {
                        canvas.save()
                        canvas.clipRect(Rect(0, 0, canvas.width, canvas.height))
                        val pathTrans = Path()
                        // The hole is 5 px larger than the target on each side, with 30 px corner
                        // radii; offsets (300, 440) and a size of 200x80 give a rect from (295,
                        // 435) to (505, 525).
                        pathTrans.addRoundRect(RectF((offsetX - 5).toFloat(), (offsetY - 5).toFloat(), (offsetX + location[2] + 5).toFloat(), (offsetY + location[3] + 5).toFloat()), 30f, 30f, Path.Direction.CW)
                        // DIFFERENCE removes the path from the clip, so drawColor fills everything
                        // but the hole; save and restore keep this clip from affecting later
                        // drawing.
                        canvas.clipPath(pathTrans, Region.Op.DIFFERENCE)
                        canvas.drawColor(0xAA000000.toInt())
                        canvas.restore()
                    }
                })
            }
        })
        return view
    }

    private fun layoutMarginTop(offsetX: Int, offsetY: Int, width: Int, height: Int) {
        // Does nothing if the view is absent or its parent is not a RelativeLayout.
        val lp = marginTopView?.layoutParams as? RelativeLayout.LayoutParams
        if (lp == null) {
            return
        }
        // Puts the view's top 7 dp above the target's bottom edge; with offsetY 440 and height 80
        // that is 520 px minus 7 dp.
        val topMargin = offsetY + height - DimensionUtil.dp2px(7f)
        lp.setMargins(0, topMargin, 0, 0)
        marginTopView?.layoutParams = lp
    }

    private fun layoutEntrance(offsetX: Int, offsetY: Int, width: Int, height: Int) {
        // Sizes the entrance to the target and offsets it through its margins so it lies over the
        // hole.
        val lp = entranceView?.layoutParams as RelativeLayout.LayoutParams
        lp.setMargins(offsetX, offsetY, 0, 0)
        lp.width = width
        lp.height = height
        entranceView?.layoutParams = lp
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // A transparent window background and zero dim leave the custom drawable as the only
            // darkening.
            setDimAmount(0f)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.apply {
            // Makes the dialog full-screen so origin_point and the overlay share the screen's
            // coordinate space.
            setWidth(DimensionUtil.getScreenWidth(this))
            setHeight(DimensionUtil.getScreenHeight(this))
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Releases the hooker's listener and clears it from MainModel, so a later dialog does not
        // reuse it.
        MakeFriendsApplication.instance().getModel(MainModel::class.java).SingSongGuideDialogPosHooker?.apply {
            removeLayoutListener()
        }
        MakeFriendsApplication.instance().getModel(MainModel::class.java).SingSongGuideDialogPosHooker = null
    }
}
