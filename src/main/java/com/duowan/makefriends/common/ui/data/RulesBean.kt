/*
 * Holds one numbered rule row for a diff-driven list and points it at the common rules item
 * layout. Both identity and UI sameness compare only num, so two rows with equal num count as the
 * same unchanged item even when their rule text differs.
 */
package com.duowan.makefriends.common.ui.data

import com.duowan.makefriends.common.R
import com.zallanex.diffadapter.data.BaseMutableData

class RulesBean(var num: String, var rule: String) : BaseMutableData<RulesBean>() {

    companion object {
        private val RULES_ITEM_RES_ID = R.layout.common_dialog_rules_item
        fun getRulesItemResId(): Int {
            return RULES_ITEM_RES_ID
        }
    }

    override fun getItemViewId(): Int {
        return RULES_ITEM_RES_ID
    }

    override fun areUISame(data: RulesBean): Boolean {
        return num == data.num
    }

    override fun uniqueItemFeature(): Any {
        return num
    }
}
