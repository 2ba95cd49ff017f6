/*
 * Renders the top-three header row of a rank list, one slot per leading user. onViewCreate
 * inflates the row at a fixed 230dp height; onViewUpdate gets a holder of three TopUser slots and
 * binds entries 0, 1 and 2 of the results, with the board type choosing charm or money visuals.
 * Each slot keeps the last bound uid and type so that its portrait click, set once when the slot
 * is created, reports the matching list event and opens that user's profile. A missing entry turns
 * its slot into an empty placeholder.
 */
package com.duowan.makefriends.rank.vltype

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.TextView

import com.duowan.makefriends.common.StatisticsLogic
import com.duowan.makefriends.common.prersonaldata.IPersonal
import com.duowan.makefriends.framework.image.Images
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.ui.widget.PersonCircleImageView
import com.duowan.makefriends.framework.util.DimensionUtil
import com.duowan.makefriends.person.PersonInfoActivity
import com.duowan.makefriends.rank.RankResults
import com.duowan.makefriends.vl.VLListView
import com.duowan.xunhuan.R

import nativemap.java.Types

class VLRankTopThreeType : VLListView.VLListViewType<RankResults> {

    companion object {
        /**
         * A fully transparent border for empty slots, so no ring is drawn around the empty image.
         */
        private val emptyBorderColor = 0X00000000
        private val normalBorderColor = Color.parseColor("#ffffff")
    }

    override fun onViewCreate(listView: VLListView?, myIndex: Int, inflater: LayoutInflater, data: RankResults?, adapterId: Any?): View {
        // Inflated without a parent, so the view normally has no layout params and the fallback
        // below supplies MATCH_PARENT by 230dp; if params do exist, only their height is
        // overwritten.
        val view = inflater.inflate(R.layout.vl_rank_top_three, null)
        val height = DimensionUtil.dp2px(230f)
        val layoutParams = view.layoutParams?.let {
            it.apply {
                this.height = height
            }

        } ?: AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                height)

        view.layoutParams = layoutParams
        return view
    }

    override fun onViewUpdate(listView: VLListView?, index: Int, view: View?, data: RankResults?, adapterId: Any?) {
        view?.let {

            // Reuses a holder already kept in the view's tag; otherwise looks up the three slots'
            // portrait, nickname, score and icon views.
            val holder = if (view.tag is ViewHolder) { view.tag as ViewHolder } else {

                val first = ViewHolder(

                    TopUser(
                        view.findViewById(R.id.rank_1_portrait),
                        view.findViewById(R.id.rank_1_nick),
                        view.findViewById(R.id.rank_1_score),
                        view.findViewById(R.id.rank_1_score_icon)),

                    TopUser(
                        view.findViewById(R.id.rank_2_portrait),
                        view.findViewById(R.id.rank_2_nick),
                        view.findViewById(R.id.rank_2_score),
                        view.findViewById(R.id.rank_2_score_icon)),

                    TopUser(
                        view.findViewById(R.id.rank_3_portrait),
                        view.findViewById(R.id.rank_3_nick),
                        view.findViewById(R.id.rank_3_score),
                        view.findViewById(R.id.rank_3_score_icon))


                )


                first
            }

            // getOrNull leaves a slot null when there are fewer results; for example, two results
            // make the third slot show the empty state. A missing rankType falls back to the money
            // board.
            holder.getFirst().bind(data?.result?.getOrNull(0), data?.rankType ?: Types.TBoardType.EBoardTypeMoney)

            holder.getSecond().bind(data?.result?.getOrNull(1), data?.rankType ?: Types.TBoardType.EBoardTypeMoney)

            holder.getThird().bind(data?.result?.getOrNull(2), data?.rankType ?: Types.TBoardType.EBoardTypeMoney)



        }
    }


    inner class ViewHolder(private val top1: TopUser, private val top2: TopUser, private val top3: TopUser) {
        fun getFirst(): TopUser = top1
        fun getSecond(): TopUser = top2
        fun getThird(): TopUser = top3
    }

    inner class TopUser(
        private val portraitView: PersonCircleImageView,
        private val nameView: TextView,
        private val scoreView: TextView,
        private val scoreIconView: ImageView) {
        /**
         * These fields are mutable because bind rewrites them on every update while the click
         * listener from init stays the same.
         */
        private var userId: Long = 0
        private var rankType: Types.TBoardType = Types.TBoardType.EBoardTypeMoney

        init {

            // The charm or wealth event is reported on every click, but a profile opens only for a
            // positive uid, so an empty slot (uid 0) just reports.
            portraitView.setOnClickListener {
                if (rankType == Types.TBoardType.EBoardTypeCharm) {
                    StatisticsLogic.getInstance().reportEvent("v3.0_Peopleinfo_Charmlist")
                } else {
                    StatisticsLogic.getInstance().reportEvent("v3.0_Peopleinfo_Wealthlist")
                }


                if (userId > 0) {
                    PersonInfoActivity.launch(it.context, userId, false)
                }
            }
        }

        fun bind(info: Types.SBoardUserInfo?, rankType: Types.TBoardType) {

            userId = info?.uid ?: 0L
            this.rankType = rankType
            info?.let {
                // Defaults used when the personal hub has no cached info for the uid: an empty
                // portrait and a fixed placeholder nickname.
                var portrait = ""
                var nickname = "加载中..."
                Transfer.getHub<IPersonal>(IPersonal::class.java).getUserInfo(it.uid)?.let {
                    portrait = it.portrait
                    nickname = it.nickname
                }


                portraitView.borderColor = normalBorderColor
                portraitView.setBackgroundResource(R.drawable.bg_white_portrait)
                Images.with(portraitView).loadPortrait(portrait).placeholder(R.drawable.default_portrait).into(portraitView)


                nameView.text = nickname
                // Concatenating with an empty string turns the numeric score into its decimal
                // text.
                scoreView.text = "" + info.score
                scoreView.visibility = View.VISIBLE

                scoreIconView.setImageResource(if (rankType == Types.TBoardType.EBoardTypeCharm) R.drawable.icon_rank_top_charm else R.drawable.icon_rank_top_money)
                scoreIconView.visibility = View.VISIBLE
            } ?: let {
                portraitView.borderColor = emptyBorderColor
                portraitView.setImageResource(0)
                portraitView.setBackgroundResource(R.drawable.icon_rank_empty)
                nameView.text = "虚位以待"
                scoreIconView.visibility = View.INVISIBLE
                scoreView.visibility = View.INVISIBLE
            }
        }

    }
}
