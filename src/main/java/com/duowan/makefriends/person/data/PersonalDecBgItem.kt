/*
 * Value tying a uid to a typed url, compared field by field.
 */
package com.duowan.makefriends.person.data

data class PersonalDecBgItem(val uid: Long, val type: Int, val url: String)
