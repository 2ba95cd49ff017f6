package com.duowan.makefriends.framework.kt

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View

/** The activity this context belongs to, unwrapping context wrappers; null when there is none. */
fun Context.getActivity(): Activity? {
    var context: Context? = this
    while (context != null) {
        if (context is Activity) {
            return context
        }
        context = (context as? ContextWrapper)?.baseContext
    }
    return null
}

fun findActivity(context: Context?): Activity? = context?.getActivity()

/** The lifecycle owner (an androidx activity) that shows this view, if any. */
fun View.findLifecycleOwner(): androidx.lifecycle.LifecycleOwner? =
        context.getActivity() as? androidx.lifecycle.LifecycleOwner
