/*
 * Mutable holder of three values with generated data-class equality, copy and components.
 */
package com.duowan.makefriends.framework.kt

data class DataObject3<F1, F2, F3>(var field1: F1, var field2: F2, var field3: F3)
