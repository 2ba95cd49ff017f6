/*
 * Event payload holding two Long ids, topSid and subSid, compared by value as a data class.
 */
package com.duowan.makefriends.eventargs

data class OnJoinChannelSuccess_EventArgs(val topSid: Long, val subSid: Long)
