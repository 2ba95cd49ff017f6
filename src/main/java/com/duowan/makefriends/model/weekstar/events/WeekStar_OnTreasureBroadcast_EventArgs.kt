/*
 * Event payload that wraps the Treasure value delivered by a broadcast.
 */
package com.duowan.makefriends.model.weekstar.events

import com.duowan.makefriends.model.weekstar.Treasure

class WeekStar_OnTreasureBroadcast_EventArgs(val treasure: Treasure)
