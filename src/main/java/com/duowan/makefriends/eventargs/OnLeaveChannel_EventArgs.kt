/*
 * Event type with no payload; as a plain class its instances compare by identity only.
 */
package com.duowan.makefriends.eventargs

class OnLeaveChannel_EventArgs
