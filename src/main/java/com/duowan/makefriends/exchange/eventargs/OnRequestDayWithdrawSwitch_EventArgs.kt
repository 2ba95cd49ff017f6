/*
 * Event payload holding one Boolean hidden flag; as a plain class it compares by identity.
 */
package com.duowan.makefriends.exchange.eventargs

class OnRequestDayWithdrawSwitch_EventArgs(val hidden: Boolean)
