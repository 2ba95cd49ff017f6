/*
 * Binds one ranking row from a RunkingBean. Ranks 1 to 3 show a medal drawable in place of digits,
 * and every other rank shows its number. The avatar is loaded when the head URL is not empty, and
 * tapping it opens that user's profile. The nickname and the two counts are written as plain text.
 * getRunkRes chooses the drawable, and updateItem applies it together with the font from
 * initTextType.
 */
package com.duowan.makefriends.singroom.statefragments.rank.holder

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.duowan.makefriends.common.provider.app.IAppProvider
import com.duowan.makefriends.framework.image.Images
import com.duowan.makefriends.framework.kt.bindView
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLog
import com.duowan.makefriends.framework.ui.widget.PersonCircleImageView
import com.duowan.makefriends.util.FP
import com.duowan.makefriends.singroom.R
import com.duowan.makefriends.singroom.statefragments.rank.data.RunkingBean
import com.zallanex.diffadapter.DiffAdapter
import com.zallanex.diffadapter.holder.BaseDiffViewHolder

class RunkingHolder(itemView: View?, baseRecyclerAdapter: DiffAdapter) : BaseDiffViewHolder<RunkingBean>(itemView, baseRecyclerAdapter) {

    private val mRank: TextView by bindView(R.id.item_rank)
    private val mHead: PersonCircleImageView by bindView(R.id.item_head)
    private val mNickName: TextView by bindView(R.id.nick_name)
    private val mGetTimes: TextView by bindView(R.id.get_times)
    private val mSuccessTimes: TextView by bindView(R.id.item_success_times)

    /**
     * Takes the layout id from RunkingBean, so the holder and its data item report the same view
     * type.
     */
    override fun getItemViewId(): Int {
        return RunkingBean.getRunkingItemResId()
    }

    /**
     * Loads the font asset and applies it to the three numeric fields. It runs on every
     * updateItem, so each bind reads the asset again.
     */
    private fun initTextType() {
        val tf = Typeface.createFromAsset(context.assets, "fonts/DINMittelschrift_Alternate.otf")

        mRank?.typeface = tf
        mGetTimes?.typeface = tf
        mSuccessTimes?.typeface = tf
    }

    override fun updateItem(data: RunkingBean, position: Int) {
        val index = data.rank
        initTextType()
        val runkRes = getRunkRes(index)
        // A rank of 2 maps to singing_ranking_2, so the text is cleared and the medal is set as
        // the background. A rank of 7 maps to 0, so the text becomes "7" and the background
        // becomes transparent, which also removes a medal left behind in a recycled view.
        if (runkRes == 0) {
            mRank?.text = index.toString()
            mRank?.setBackgroundColor(0)
        } else {
            mRank?.text = ""
            mRank?.setBackgroundResource(runkRes)
        }
        // When FP.isEmpty treats head as empty, no image is requested, and only the uid and the
        // value are logged.
        data.head.let {
            if (!FP.isEmpty(it)) {
                Images.with(context).loadPortrait(it).into(mHead as ImageView)
            } else {
                SLog.info("RunkingHolder", "head:${data.uid},$it")
            }
        }

        //头像
        mHead?.setOnClickListener {
            // The uid comes from the data bound at this call, so each rebind replaces the listener
            // with one for the current row.
            val uid = data.uid
            Transfer.getHub(IAppProvider::class.java).navigateUserInfoFrom(context, uid)

        }

        mNickName.text = data.nick_name.toString()
        mGetTimes.text = data.get_times.toString()
        mSuccessTimes.text = data.success_times.toString()
    }

    /**
     * The parameter is the rank. Only 1, 2 and 3 map to drawables, and any other value, including
     * 0 or a negative, yields 0, which updateItem reads as "show the number".
     */
    private fun getRunkRes(itemCount: Int): Int {
        return when (itemCount) {
            1 -> R.drawable.singing_ranking_1
            2 -> R.drawable.singing_ranking_2
            3 -> R.drawable.singing_ranking_3
            else -> 0
        }
    }
}
