/*
 * Read-only generic tuple of six values, destructurable as val (a, b, c, d, e, f).
 */
package com.duowan.makefriends.common.kt

data class DataObject6<F1, F2, F3, F4, F5, F6>(
        val field1: F1,
        val field2: F2,
        val field3: F3,
        val field4: F4,
        val field5: F5,
        val field6: F6
)
