/*
 * Mutable generic pair; both fields can be reassigned after construction.
 */
package com.duowan.makefriends.common.kt

/**
 * Reassigning a field changes hashCode, so avoid mutating instances held in hash-based
 * collections.
 */
data class DataObject2<F1, F2>(
        var field1: F1,
        var field2: F2
)
