/*
 * Declares the three lifecycle hooks a fragment plugin implements; the type parameter only bounds
 * the kind of fragment it belongs to.
 */
package app.common.base.function.plugin

import androidx.fragment.app.Fragment

/**
 * A part of a fragment's function that follows the fragment's life: its plugin manager
 * (BaseFragmentPluginManager) calls it when the fragment is created, paused and destroyed.
 */
interface FragmentPlugin<T : Fragment> {
    fun onCreate()

    fun onPause()

    fun onDestroy()
}
