package com.duowan.makefriends.qymoment.view

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.duowan.makefriends.qymoment.R

/**
 * The guide to the publish button of the moments tab: shown over the screen the first time the
 * tab is seen, gone at a tap.
 */
object MomentPublishGuideView {

    private const val PREF = "moment_guide"
    private const val SHOWN = "publish_guide_shown"

    fun show(activity: Activity) {
        val prefs = activity.getSharedPreferences(PREF, Context.MODE_PRIVATE)
        if (prefs.getBoolean(SHOWN, false)) {
            return
        }
        prefs.edit().putBoolean(SHOWN, true).apply()
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val guide = TextView(activity)
        guide.setText(R.string.moment_publish_guide)
        guide.gravity = Gravity.BOTTOM or Gravity.END
        guide.setBackgroundColor(0x99000000.toInt())
        guide.setTextColor(0xffffffff.toInt())
        guide.setOnClickListener { content.removeView(guide) }
        content.addView(guide, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
}
