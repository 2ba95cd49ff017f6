/*
 * Event payload holding one integer errId; as a data class it compares by value.
 */
package com.duowan.makefriends.eventargs

data class OnJoinChannelFailure_EventArgs(val errId: Int)
