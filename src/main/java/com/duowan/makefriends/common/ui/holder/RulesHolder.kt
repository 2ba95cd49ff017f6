/*
 * Binds a RulesBean to a list row by writing its rule and number into two TextViews looked up by
 * id. The layout id comes from RulesBean, so the holder and the data item always agree on the same
 * row layout.
 */
package com.duowan.makefriends.common.ui.holder

import android.view.View
import android.widget.TextView
import com.duowan.makefriends.common.R
import com.duowan.makefriends.common.ui.data.RulesBean
import com.duowan.makefriends.framework.kt.bindView
import com.zallanex.diffadapter.DiffAdapter
import com.zallanex.diffadapter.holder.BaseDiffViewHolder

class RulesHolder(itemView: View?, baseRecyclerAdapter: DiffAdapter) : BaseDiffViewHolder<RulesBean>(itemView, baseRecyclerAdapter) {
    private val mItemRule: TextView by bindView(R.id.fw_rulse_content)
    private val mNum: TextView by bindView(R.id.fw_rulse_number)

    override fun getItemViewId(): Int {
        return RulesBean.getRulesItemResId()
    }

    override fun updateItem(data: RulesBean, position: Int) {
        mItemRule.text = data.rule
        mNum.text = data.num
        // The number is assigned on every bind but its view is then hidden, so rows show only the
        // rule text.
        mNum.visibility = View.GONE
    }
}
