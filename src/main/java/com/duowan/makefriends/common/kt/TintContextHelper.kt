/*
 * Walks a view's context chain to find the Activity that hosts it.
 */
package com.duowan.makefriends.common.kt

import android.app.Activity
import android.content.ContextWrapper
import android.view.View

object TintContextHelper {

    fun findActivity(v: View): Activity {
        var context = v.getContext()
        // A view's context may be a wrapper, so unwrap through getBaseContext until an Activity
        // appears or a non-wrapper ends the chain.
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context;
            }
            context = context.getBaseContext()
        }
        // Reached when the chain ends with no Activity, for example with an application context.
        throw IllegalStateException("The $v 's Context is not an Activity.")
    }

}
