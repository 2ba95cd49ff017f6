/*
 * proxy returns a dynamic proxy for one interface of the callback. The proxy holds the owner only
 * through a WeakReference and forwards each call while isAlive accepts the owner, returning null
 * otherwise.
 */
package com.duowan.makefriends.framework.util

import android.app.Activity
import android.support.v4.app.Fragment
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy

/**
 * Wraps a callback so that it is called only while its owner (an activity, a fragment or any
 * object) is still there: a late answer to a destroyed screen is dropped.
 */
class PoxyUtil {
    companion object {

        @Suppress("UNCHECKED_CAST")
        fun <T : Any> proxy(owner: Any, callback: T): T {
            val ownerRef = WeakReference(owner)
            // A Kotlin lambda's FunctionN interface is preferred; otherwise the callback's first
            // interface is used, and a callback with none makes first throw
            // NoSuchElementException.
            val callbackInterface = callback.javaClass.interfaces.firstOrNull { it.name.startsWith("kotlin.jvm.functions.Function") }
                    ?: callback.javaClass.interfaces.first()
            return Proxy.newProxyInstance(callbackInterface.classLoader, arrayOf(callbackInterface)) { _, method, args ->
                if (method.declaringClass == Any::class.java) {
                    // equals, hashCode and toString go to the callback even after the owner is
                    // gone.
                    return@newProxyInstance method.invoke(callback, *(args ?: emptyArray()))
                }
                if (!isAlive(ownerRef.get())) {
                    return@newProxyInstance null
                }
                try {
                    method.invoke(callback, *(args ?: emptyArray()))
                } catch (e: InvocationTargetException) {
                    // Unwrapping lets the caller see the callback's own exception.
                    throw e.targetException
                }
            } as T
        }

        private fun isAlive(owner: Any?): Boolean = when (owner) {
            null -> false
            is Activity -> !owner.isFinishing && !owner.isDestroyed
            is Fragment -> owner.isAdded
            else -> true
        }
    }
}
