/*
 * Read-only generic tuple of seven values; copy(field3 = x) returns a new instance with one field
 * changed.
 */
package com.duowan.makefriends.common.kt

data class DataObject7<F1, F2, F3, F4, F5, F6, F7>(
        val field1: F1,
        val field2: F2,
        val field3: F3,
        val field4: F4,
        val field5: F5,
        val field6: F6,
        val field7: F7
)
