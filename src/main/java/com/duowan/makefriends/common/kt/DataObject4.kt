/*
 * Read-only generic tuple of four values, with componentN destructuring and copy.
 */
package com.duowan.makefriends.common.kt

data class DataObject4<F1, F2, F3, F4>(
        val field1: F1,
        val field2: F2,
        val field3: F3,
        val field4: F4
)
