/*
 * Mutable pair of values with generated equals, hashCode, toString, copy and components.
 */
package com.duowan.makefriends.framework.kt

data class DataObject2<F1, F2>(var field1: F1, var field2: F2)
