/*
 * Read-only generic tuple of five values; equality compares every field in order.
 */
package com.duowan.makefriends.common.kt

data class DataObject5<F1, F2, F3, F4, F5>(
        val field1: F1,
        val field2: F2,
        val field3: F3,
        val field4: F4,
        val field5: F5
)
