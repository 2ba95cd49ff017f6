/*
 * Plain mutable holder, filled field by field from the service's data. The raw state number
 * becomes the enum through State.fromInt.
 */
package com.duowan.makefriends.model.weekstar

/**
 * A week-star treasure box: whose it is, what it holds (count of gift type, icon), until when it
 * can be opened and how many are left; state as the service reports it.
 */
class Treasure {
    var id: Long = 0
    var ownerUid: Long = 0
    var title: String? = null
    var count: Int = 0
    var type: Int = 0
    var icon: String? = null
    var endTime: Long = 0
    var state: State = State.Unknown
    var remain: Int = 0

    /** The box's state; the service numbers them from 1, anything else is Unknown. */
    enum class State(val value: Int) {
        Unknown(0), Waiting(1), Opening(2), Closed(3);

        companion object {
            /**
             * JvmStatic lets Java call State.fromInt directly. It scans the four values, so 2
             * gives Opening, and 0, 7 or -1 all fall back to Unknown without throwing.
             */
            @JvmStatic
            fun fromInt(value: Int): State = values().firstOrNull { it.value == value } ?: Unknown
        }
    }
}
