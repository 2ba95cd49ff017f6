/*
 * Read-only generic holder for one value, with data-class equality and copy.
 */
package com.duowan.makefriends.common.kt

data class DataObject1<F1>(
        val field1: F1
)
