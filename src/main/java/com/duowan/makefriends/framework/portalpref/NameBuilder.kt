/*
 * Pluggable mapping from the @Name value to the file name; the default returns its input
 * unchanged.
 */
package com.duowan.makefriends.framework.portalpref

/** Makes the preferences file name from the name given in @Name. */
interface NameBuilder {
    fun build(name: String): String
}

/** The default of @Name: the given name is used as it is. */
class DefaultNameBuilder : NameBuilder {
    override fun build(name: String): String = name
}
