/*
 * Value pairing an integer type with a label; its companion object is empty.
 */
package com.duowan.makefriends.person.data

data class LabelData(val type: Int, val label: String) {
    companion object
}
