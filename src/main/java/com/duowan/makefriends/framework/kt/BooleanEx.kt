package com.duowan.makefriends.framework.kt

/** `ok.ifElse({ ... }, { ... })`: the first block when true, the second when false. */
inline fun <T> Boolean.ifElse(yes: () -> T, no: () -> T): T = if (this) yes() else no()
