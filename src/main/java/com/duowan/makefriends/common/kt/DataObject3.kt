/*
 * Read-only generic holder for three values, compared and hashed by all three.
 */
package com.duowan.makefriends.common.kt

data class DataObject3<F1, F2, F3>(

        val field1: F1,
        val field2: F2,
        val field3: F3
)
