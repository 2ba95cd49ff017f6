/*
 * Mutable holder of one nullable value, defaulting to null, with data-class equality.
 */
package com.duowan.makefriends.framework.kt

data class DataObject1<F1>(var  field1: F1? = null)
