package com.duowan.makefriends.singroom.statefragments.rank.data

import com.duowan.makefriends.singroom.R
import com.zallanex.diffadapter.data.BaseMutableData

class RunkingBean(var uid: Long, var rank: Int, var head: String, var nick_name: String, var get_times: Int, var success_times: Int) : BaseMutableData<RunkingBean>() {

    override fun getItemViewId(): Int {
        return RUNKING_ITEM_RES_ID
    }

    /**
     * uid, head, rank, nick_name, get_times and success_times decide whether the row is redrawn;
     * a change to any of them refreshes the row.
     */
    override fun areUISame(data: RunkingBean): Boolean {
        return uid == data.uid
        && head == data.head
        && rank == data.rank
        && nick_name == data.nick_name
        && get_times == data.get_times
        && success_times == data.success_times
    }

    /**
     * Rows are matched across updates by uid, so two entries with the same uid are treated as one
     * item.
     */
    override fun uniqueItemFeature(): Any {
        return uid
    }

    companion object {
        private val RUNKING_ITEM_RES_ID = R.layout.singing_result_item

        fun getRunkingItemResId(): Int {
            return RUNKING_ITEM_RES_ID
        }
    }
}
