/*
 * Mirrors the activity plugin manager for fragments: it stores the given fragment plugins and
 * relays create, pause and destroy events to each in the order they were passed, with resume
 * observed but not relayed. The anonymous observer watches fragment.lifecycle, not the view
 * lifecycle, so the events track the fragment instance rather than its view.
 */
package com.duowan.makefriends.framework.functionplugin

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.common.base.function.plugin.FragmentPlugin

class BaseFragmentPluginManager<T : Fragment, K : FragmentPlugin<T>>(val fragment: T, vararg paramPlusins: K) {
    private val plugins = mutableListOf<K>()
    fun forEachPlugin(eachBlock: (K) -> Unit) {
        plugins.forEach(eachBlock)
    }

    init {
        // The list is filled first since registering the observer right after can dispatch events
        // that are already past straight away.
        plugins.addAll(paramPlusins)
        // Forward the fragment's lifecycle events to every registered plugin
        fragment.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun onCreateCall() {
                forEachPlugin { plugin ->
                    plugin.onCreate()
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResumeCall() {

            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroyCall() {
                forEachPlugin { plugin ->
                    plugin.onDestroy()
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPauseCall() {
                forEachPlugin { plugin ->
                    plugin.onPause()
                }
            }

        })
    }

}
