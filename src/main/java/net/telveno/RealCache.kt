/*
 * Wraps an LruCache bounded by maxCacheSize; put drops null values, so a null from get means
 * absent, and putAll sends each entry through put.
 */
package net.telveno

import android.support.v4.util.LruCache

class RealCache<K, V>
(maxCacheSize: Int) : Cache< K, V> {

    private val cache = LruCache<K, V>(maxCacheSize)

    override fun put(key: K, value: V?) {
        if (value != null)
            cache.put(key, value)
    }

    override fun get(key: K): V? = cache[key]

    override fun putAll(map: Map<K, V>) {
        map.forEach {
            put(it.key, it.value)
        }
    }

}
