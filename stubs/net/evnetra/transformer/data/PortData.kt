/*
 * Stand-in for the maker's annotation-to-implementation library (net.evnetra.transformer): the
 * key/value data that a generated *_Impl hands to its processor.
 */
package net.evnetra.transformer.data

interface PortData<T> {
    fun putValue(key: String, value: T?)

    operator fun get(key: String): T?
}

open class DefaultPortData<T> : PortData<T> {
    internal val values = LinkedHashMap<String, T?>()

    override fun putValue(key: String, value: T?) {
        values[key] = value
    }

    override fun get(key: String): T? = values[key]

    override fun toString(): String = values.toString()
}
