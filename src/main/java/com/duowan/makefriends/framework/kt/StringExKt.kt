package com.duowan.makefriends.framework.kt

// Returns the part starting at the last '.', or defaultVal when there is no '.'
fun String.substringFromLastDot(defaultVal: String): String {
    // indexOfLast gives -1 when there is no '.', and substring(-1) throws, so the catch returns
    // defaultVal. For "a.b.txt" the result is ".txt".
    return try {
        val index = indexOfLast { it == '.' }
        substring(index)
    } catch (e: Exception) {
        defaultVal
    }
}
