package com.duowan.makefriends.framework.util

import android.arch.lifecycle.Observer

internal class ObserverWrapper<T>(private val observer: Observer<T>, private val liveData: NoStickySafeLiveData<T>) : Observer<T> {
    // Only values set after this wrapper was created are delivered
    private var version = liveData.getVersion()
    override fun onChanged(t: T?) {
        // Skips the value already held at registration and repeated calls with no new set.
        if (version < liveData.getVersion()) {
            version = liveData.getVersion()
            observer.onChanged(t)
        }
    }
}
