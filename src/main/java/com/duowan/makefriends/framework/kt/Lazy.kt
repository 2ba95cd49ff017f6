/*
 * Property delegates find a view by id on the first read and reuse it afterwards. Lazy keeps a
 * private EMPTY marker until its initializer has run once. A missing view throws
 * IllegalStateException naming the id and property.
 */
package com.duowan.makefriends.framework.kt

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * `val title: TextView by bindView(R.id.title)`: the view with that id, looked up on first read.
 */
fun <V : View> RecyclerView.ViewHolder.bindView(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> =
        Lazy { holder: RecyclerView.ViewHolder, property -> holder.itemView.findViewById<V>(id) ?: viewNotFound(id, property) }

/**
 * fragment.view is null until the fragment has created its view, so a read before then throws.
 */
fun <V : View> Fragment.bindView(id: Int): ReadOnlyProperty<Fragment, V> =
        Lazy { fragment: Fragment, property -> fragment.view?.findViewById<V>(id) ?: viewNotFound(id, property) }

private fun viewNotFound(id: Int, property: KProperty<*>): Nothing =
        throw IllegalStateException("View ID $id for '${property.name}' not found.")

private class Lazy<in T, out V>(private val initializer: ((T, KProperty<*>) -> V)) : ReadOnlyProperty<T, V> {
    private object EMPTY

    // A dedicated EMPTY marker, rather than null, marks that no value has been computed yet.
    private var value: Any? = EMPTY

    override fun getValue(thisRef: T, property: KProperty<*>): V {
        if (value == EMPTY) {
            value = initializer(thisRef, property)
        }
        return value as V
    }
}

