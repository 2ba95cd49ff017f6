/*
 * Groups four single-method listener interfaces, one per week-star notice, each taking its own
 * event-args type. A receiver implements only the interfaces for the notices it handles.
 */
package com.duowan.makefriends.model.weekstar

import com.duowan.makefriends.model.weekstar.events.WeekStar_OnGetTreasureRes_EventArgs
import com.duowan.makefriends.model.weekstar.events.WeekStar_OnHideBox_EventArgs
import com.duowan.makefriends.model.weekstar.events.WeekStar_OnShowEntrance_EventArgs
import com.duowan.makefriends.model.weekstar.events.WeekStar_OnTreasureBroadcast_EventArgs

/** What the week-star service tells the room (through Transfer). */
interface IWeekStarCallbacks {
    /**
     * Each nested interface declares a single method taking its event, so a receiver can implement
     * one notice without stubbing the other three.
     */
    interface OnShowEntrance {
        fun onShowEntrance(event: WeekStar_OnShowEntrance_EventArgs)
    }

    interface OnHideBox {
        fun onHideBox(event: WeekStar_OnHideBox_EventArgs)
    }

    interface OnGetTreasureRes {
        fun onGetTreasureRes(event: WeekStar_OnGetTreasureRes_EventArgs)
    }

    interface OnTreasureBroadcast {
        fun onTreasureBroadcast(event: WeekStar_OnTreasureBroadcast_EventArgs)
    }
}
