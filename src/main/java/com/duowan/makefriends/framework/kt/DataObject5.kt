/*
 * Mutable holder of five nullable values, each defaulting to null, so any can be omitted.
 */
package com.duowan.makefriends.framework.kt

data class DataObject5<F1, F2, F3, F4, F5>(var field1: F1? = null,var  field2: F2? = null,var  field3: F3? = null,var  field4: F4? = null,var  field5: F5? = null)
