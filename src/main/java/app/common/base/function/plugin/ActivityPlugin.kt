/*
 * Declares the three lifecycle hooks an activity plugin implements; the type parameter only bounds
 * the kind of activity it belongs to.
 */
package app.common.base.function.plugin

import androidx.fragment.app.FragmentActivity

/**
 * A part of an activity's function that follows the activity's life: its plugin manager
 * (BaseActivityPluginManager) calls it when the activity is created, paused and destroyed.
 */
interface ActivityPlugin<T : FragmentActivity> {
    fun onCreate()

    fun onPause()

    fun onDestroy()
}
