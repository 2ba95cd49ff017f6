/*
 * Ties a Transfer registration to a LifecycleOwner. The callback is registered at once, and an
 * observer added to the owner's lifecycle waits for ON_DESTROY, then removes itself and
 * unregisters the callback.
 */
package com.duowan.makefriends.framework.kt

import android.arch.lifecycle.GenericLifecycleObserver
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import com.duowan.makefriends.framework.moduletransfer.Transfer

/**
 * Registers the callback with Transfer for as long as this owner lives: it is unregistered when
 * the owner is destroyed.
 */
fun LifecycleOwner.registerCallbacks(callback: Any) {
    Transfer.register(callback)
    lifecycle.addObserver(object : GenericLifecycleObserver {
        override fun onStateChanged(source: LifecycleOwner?, event: Lifecycle.Event?) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                lifecycle.removeObserver(this)
                Transfer.unregister(callback)
            }
        }
    })
}
