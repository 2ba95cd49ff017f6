/*
 * Event payload that wraps the single WeekStarEntrance value to be shown.
 */
package com.duowan.makefriends.model.weekstar.events

import com.duowan.makefriends.model.weekstar.WeekStarEntrance

class WeekStar_OnShowEntrance_EventArgs(val weekStarEntrance: WeekStarEntrance)
