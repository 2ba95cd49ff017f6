/*
 * Binds the footer row of the person page topic list. The tip text is shown when the row's data
 * asks for it; otherwise the tip is hidden and every registered FooterCallback is told to refresh.
 */
package com.duowan.makefriends.person.adapter

import android.view.View
import android.widget.TextView

import com.duowan.makefriends.common.ui.recyclerviewbase.BaseRecyclerAdapter
import com.duowan.makefriends.common.ui.recyclerviewbase.BaseViewHolder
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLog
import com.duowan.xunhuan.R

class PersonInfoFooterViewHolder(item: View, baseRecyclerAdapter: BaseRecyclerAdapter
) : BaseViewHolder<PersonInfoFooterViewHolderData>(item, baseRecyclerAdapter) {
    private var mTextTip: TextView? = null
    companion object {
        const val LAYOUT_R_ID = R.layout.person_info_topic_list_footer_view
    }

    override fun getContentViewId(): Int {
        return LAYOUT_R_ID
    }

    override fun initViews() {
        mTextTip = itemView.findViewById(R.id.tip)
    }

    /**
     * A null item changes nothing; each bind with showTip false fires onRefresh again, so
     * rebinding the footer, such as when it scrolls back into view, repeats the refresh.
     */
    override fun updateItem(dataWrap: PersonInfoFooterViewHolderData?, position: Int) {
        SLog.info("PersonInfoFooterViewHolder", "updateItem: $position, dataWrap.showTip: ${dataWrap?.showTip}")
        if (dataWrap != null) {
            if(dataWrap.showTip) {
                mTextTip?.visibility = View.VISIBLE
            } else {
                mTextTip?.visibility = View.GONE
                Transfer.getObserver(FooterCallback::class.java).onRefresh()
            }
        }
    }
}
