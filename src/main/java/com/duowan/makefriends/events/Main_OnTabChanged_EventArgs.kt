/*
 * Event payload holding one Int index, compared by value as a data class.
 */
package com.duowan.makefriends.events

data class Main_OnTabChanged_EventArgs(val index: Int)
