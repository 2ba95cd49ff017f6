/*
 * Mutable holder of six values with generated data-class equality, copy and components.
 */
package com.duowan.makefriends.framework.kt

data class DataObject6<F1, F2, F3, F4, F5, F6>(var field1: F1, var field2: F2, var field3: F3, var field4: F4, var field5: F5, var field6: F6)
