package com.duowan.makefriends.framework.kt

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

private class Lazy<in T, out V>(private val initializer: ((T, KProperty<*>) -> V)) : ReadOnlyProperty<T, V> {
    /**
     * This marker stands for "not yet computed", so a null result from the initializer is still
     * cached.
     */
    private object EMPTY

    private var value: Any? = EMPTY

    override fun getValue(thisRef: T, property: KProperty<*>): V {
        // The initializer runs on the first read only, and later reads return the stored value.
        if (value == EMPTY) {
            value = initializer(thisRef, property)
        }
        return value as V
    }
}
