package com.duowan.makefriends.framework.kt

/**
 * 提供byte数组转化。
 */
fun ByteArray.bytesToString() = String(this, charset = Charsets.UTF_8)
