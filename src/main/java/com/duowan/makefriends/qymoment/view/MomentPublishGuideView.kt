/*
 * Shows a one-time hint over the whole screen for the moments publish button. A shared preference
 * flag makes it show once. A layout listener keeps the text placed just below the button, and a
 * tap removes both the listener and the hint.
 */
package com.duowan.makefriends.qymoment.view

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import com.duowan.makefriends.qymoment.R

/**
 * The guide to the publish button of the moments tab: shown over the screen the first time the
 * tab is seen, its words just below the button, gone at a tap.
 */
object MomentPublishGuideView {

    private const val PREF = "moment_guide"
    private const val SHOWN = "publish_guide_shown"

    fun show(activity: Activity) {
        val prefs = activity.getSharedPreferences(PREF, Context.MODE_PRIVATE)
        if (prefs.getBoolean(SHOWN, false)) {
            return
        }
        // Marked as shown before anything is added, so a show that fails below is never tried
        // again.
        prefs.edit().putBoolean(SHOWN, true).apply()
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val guide = TextView(activity)
        guide.setText(R.string.moment_publish_guide)
        guide.gravity = Gravity.TOP or Gravity.END
        guide.setBackgroundColor(0x99000000.toInt())
        guide.setTextColor(0xffffffff.toInt())
        // Each layout puts the words under the button, their end at its end: the button is laid out
        // once the tab's page is.
        val place = ViewTreeObserver.OnGlobalLayoutListener {
            // Until the button exists, a layout pass does nothing, and a later pass places the
            // text.
            val button = activity.findViewById<View>(R.id.moment_release) ?: return@OnGlobalLayoutListener
            val at = IntArray(2)
            val origin = IntArray(2)
            button.getLocationInWindow(at)
            content.getLocationInWindow(origin)
            // Button at y 100, 40 tall, in content starting at y 0 gives a top padding of 140.
            // With content 1080 wide and the button's right edge at 1040, the end padding is 40.
            guide.setPadding(0, at[1] - origin[1] + button.height, content.width - (at[0] - origin[0] + button.width), 0)
        }
        guide.viewTreeObserver.addOnGlobalLayoutListener(place)
        guide.setOnClickListener {
            // The listener is removed before the view, so no later layout pass moves a detached
            // hint.
            guide.viewTreeObserver.removeOnGlobalLayoutListener(place)
            content.removeView(guide)
        }
        content.addView(guide, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
}
