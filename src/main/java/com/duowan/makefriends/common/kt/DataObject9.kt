/*
 * Read-only generic tuple of nine values, the widest of these holders; equals, hashCode, toString,
 * copy and component1 through component9 all come from the data class.
 */
package com.duowan.makefriends.common.kt

/**
 * Fields are val, so a value is changed through copy, for example copy(field9 = y), which keeps
 * the other eight.
 */
data class DataObject9<F1, F2, F3, F4, F5, F6, F7, F8, F9>(val field1: F1,
                                                           val field2: F2,
                                                           val field3: F3,
                                                           val field4: F4,
                                                           val field5: F5,
                                                           val field6: F6,
                                                           val field7: F7,
                                                           val field8: F8,
                                                           val field9: F9

)
