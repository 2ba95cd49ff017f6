/*
 * Stand-in for the maker's Kotlin helper library (net.telrira.lib, not served): coroutine scopes
 * bound to the application, to view models and to lifecycles (cancelled when the lifecycle is
 * destroyed), a global coroutine exception handler, and try/catch helpers that log.
 */
package net.telrira.lib

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.LifecycleEventObserver
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit

private const val TAG = "telrira"

@Volatile
private var globalHandler: CoroutineExceptionHandler? = null

/** Exceptions of the coroutines started in these scopes go to the handler set here. */
fun setGlobalCoroutineExceptionHandler(handler: CoroutineExceptionHandler) {
    globalHandler = handler
}

private val delegatingHandler = CoroutineExceptionHandler { context, throwable ->
    val handler = globalHandler
    if (handler != null) {
        handler.handleException(context, throwable)
    } else {
        Log.e(TAG, "coroutine failed", throwable)
    }
}

private fun newScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main + delegatingHandler)

private val applicationScope by lazy { newScope() }

fun appScope(): CoroutineScope = applicationScope

private val viewModelScopes = WeakHashMap<android.arch.lifecycle.ViewModel, CoroutineScope>()

fun android.arch.lifecycle.ViewModel.viewModelScope(): CoroutineScope = synchronized(viewModelScopes) {
    viewModelScopes.getOrPut(this) { newScope() }
}

fun android.arch.lifecycle.ViewModel.viewModelCoroutineScope(): CoroutineScope = viewModelScope()

fun safeViewModelScope(viewModel: android.arch.lifecycle.ViewModel?): CoroutineScope? = viewModel?.viewModelScope()

/** A scope cancelled when the lifecycle is destroyed; null when it already is. */
fun android.arch.lifecycle.Lifecycle.lifecycleScope(): CoroutineScope? {
    if (currentState == android.arch.lifecycle.Lifecycle.State.DESTROYED) {
        return null
    }
    val scope = newScope()
    addObserver(object : android.arch.lifecycle.GenericLifecycleObserver {
        override fun onStateChanged(source: android.arch.lifecycle.LifecycleOwner?, event: android.arch.lifecycle.Lifecycle.Event?) {
            if (event == android.arch.lifecycle.Lifecycle.Event.ON_DESTROY) {
                removeObserver(this)
                scope.cancel()
            }
        }
    })
    return scope
}

/** A scope cancelled when the lifecycle is destroyed; null when it already is. */
fun androidx.lifecycle.Lifecycle.getCoroutineScope(): CoroutineScope? {
    if (currentState == androidx.lifecycle.Lifecycle.State.DESTROYED) {
        return null
    }
    val scope = newScope()
    addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: androidx.lifecycle.Lifecycle.Event) {
            if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
                removeObserver(this)
                scope.cancel()
            }
        }
    })
    return scope
}

fun androidx.lifecycle.Lifecycle.toCoroutineScope(): CoroutineScope =
        getCoroutineScope() ?: newScope().also { it.cancel() }

fun androidx.lifecycle.Lifecycle.observeLifecycle(observer: androidx.lifecycle.LifecycleObserver) {
    addObserver(observer)
}

/**
 * Runs the task on the main thread after the delay, unless the owner's lifecycle sends the given
 * event first.
 */
fun runDelayed(owner: android.arch.lifecycle.LifecycleOwner, delay: Long, unit: TimeUnit,
               cancelEvent: android.arch.lifecycle.Lifecycle.Event, task: () -> Unit) {
    val handler = Handler(Looper.getMainLooper())
    val lifecycle = owner.lifecycle
    val observer = object : android.arch.lifecycle.GenericLifecycleObserver {
        override fun onStateChanged(source: android.arch.lifecycle.LifecycleOwner?, event: android.arch.lifecycle.Lifecycle.Event?) {
            if (event == cancelEvent) {
                handler.removeCallbacksAndMessages(null)
                lifecycle.removeObserver(this)
            }
        }
    }
    lifecycle.addObserver(observer)
    handler.postDelayed({
        lifecycle.removeObserver(observer)
        task()
    }, unit.toMillis(delay))
}

/** Runs the block; a throwable it raises goes to onError (logged by default). */
inline fun tryCatch(onError: (Throwable) -> Unit = { Log.e("telrira", "tryCatch", it) }, block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        onError(e)
    }
}

/** Runs the block and logs a throwable it raises. */
inline fun tryEx(block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        Log.e("telrira", "tryEx", e)
    }
}
