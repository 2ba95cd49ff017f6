/*
 * Stand-in for the audio fingerprint SDK (a native library that can't be had): it makes no
 * fingerprint of the captured singing, so the end-of-singing request goes out without one.
 */
package com.duowan.makefriends.singroom.api.impl

object ACRSdk {

    @JvmStatic
    fun createTexture(data: ByteArray, offset: Int, length: Int): ByteArray? = null
}
