/*
 * Ties a logic unit to a UI Lifecycle: the constructor registers an observer that, on ON_DESTROY,
 * first removes itself from the lifecycle and then calls onUiDestroy, so later events no longer
 * reach it.
 */
package com.duowan.makefriends.framework.logic

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import net.telrira.lib.observeLifecycle

open class BaseUiLogicUnit(lifecycle: Lifecycle) : BaseLogicUnit() {

    init {
        lifecycle.observeLifecycle(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onActivityDestroy() {
                lifecycle.removeObserver(this)
                onUiDestroy()
            }
        })
    }
}
