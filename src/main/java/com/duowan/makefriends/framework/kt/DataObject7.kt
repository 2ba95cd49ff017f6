/*
 * Holds seven values. Only field1 can be read from outside, but all seven still count in equals,
 * hashCode, toString and copy.
 */
package com.duowan.makefriends.framework.kt

data class DataObject7<F1, F2, F3, F4, F5, F6, F7>(var field1: F1, private var field2: F2,
                                          private var field3: F3, private var field4: F4,
                                          private var field5: F5, private var field6: F6, private var field7: F7)
