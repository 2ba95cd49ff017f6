/*
 * Lifecycle hooks that a host activity forwards to; onResume and onPause default to no-ops, while
 * the others must be implemented.
 */
package com.duowan.makefriends.common.provider.singing

import android.os.Bundle

abstract class SingingActivityDelegate {
    abstract fun getLayoutId(): Int

    abstract fun onInit(savedInstanceState: Bundle?)

    open fun onResume() {

    }

    open fun onPause() {

    }

    abstract fun onDestroy()

    companion object
}
