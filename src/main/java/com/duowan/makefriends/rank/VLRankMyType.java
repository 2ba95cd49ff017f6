/*
 * Draws the current user's own row at the top of a rank list from the first entry of a
 * RankResults. When that entry's uid is not the logged-in user, the row is a placeholder whose uid
 * marks the fetch state: -1 shows loading, any other value shows load failed. Otherwise it shows
 * portrait, rank, rank change clamped to ±9999, and a score shortened above 100000, labelled as
 * charm or treasure by rank type.
 */
package com.duowan.makefriends.rank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.person.PersonInfoActivity;
import com.duowan.makefriends.framework.ui.widget.PersonCircleImageView;
import com.duowan.makefriends.util.Image;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;

import nativemap.java.NativeMapModel;
import nativemap.java.Types.SBoardUserInfo;
import nativemap.java.Types.SPersonBaseInfo;
import nativemap.java.Types.TBoardType;

public class VLRankMyType implements VLListView.VLListViewType<RankResults> {

    private static final String TAG = "RankMyType";
    private class ViewHolder {
        TextView myRankTV;
        PersonCircleImageView portraitIV;
        TextView rankDiffTV;
        TextView scoreTV;
    }

    public static final int MAX_RANK_DIFF = 9999;
    public static final float RANK_SCORE_LIMIT = 100000;

    /**
     * 初次获取我的排名失败, 我的uid设为-1
     * 最终获取我的排名失败, 我的uid设为-2
     */
    public static final int FIRST_FAILURE_MY_RANK = -1;
    public static final int FINAL_FAILURE_MY_RANK = -2;

    @Override
    public View onViewCreate(VLListView listView, int position, LayoutInflater inflater, RankResults data, Object id) {
        return inflater.inflate(R.layout.item_rank_my, null);
    }

    @Override
    public void onViewUpdate(VLListView listView, int position, View view, final RankResults results, Object id) {
        // Returns quietly on a missing view or empty results, so the row keeps whatever it showed
        // before.
        if (view == null || results == null || results.isEmpty()) {
            return;
        }

        final SBoardUserInfo data = results.result.get(0);
        final Context ctx = listView.getContext();

        // The click opens the profile of the uid in the row, even in the placeholder case; the
        // statistics event names the board type.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (results.rankType == TBoardType.EBoardTypeCharm) {
                    StatisticsLogic.getInstance().reportEvent("v3.0_Peopleinfo_Charmlist");
                } else {
                    StatisticsLogic.getInstance().reportEvent("v3.0_Peopleinfo_Wealthlist");
                }

                PersonInfoActivity.navigateFrom(ctx, data.uid, false);
            }
        });

        ViewHolder holder;
        // The holder is built once per inflated view and cached in its tag.
        if (view.getTag() == null) {
            holder = new ViewHolder();
            holder.portraitIV = (PersonCircleImageView) view.findViewById(R.id.iv_portrait);
            holder.myRankTV = (TextView) view.findViewById(R.id.tv_my_rank);
            holder.rankDiffTV = (TextView) view.findViewById(R.id.tv_rank_change);
            holder.scoreTV = (TextView) view.findViewById(R.id.tv_score);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Any uid other than my own, including the two failure codes, takes this placeholder path
        // with a default portrait and hidden score and rank change.
        if (data.uid != NativeMapModel.myUid()) { // 我的uid不合法
            Image.loadPortrait(R.drawable.personal_default, holder.portraitIV);

            // Only -1 means a retry is still pending; -2 or any other value falls to the failed
            // text.
            if (data.uid == FIRST_FAILURE_MY_RANK) {
                holder.myRankTV.setText(R.string.common_loading);
            }
            else {
                holder.myRankTV.setText(R.string.main_load_failed);
            }

            holder.rankDiffTV.setVisibility(View.GONE);
            holder.scoreTV.setVisibility(View.GONE);
        } else { // 我的uid正常
            String temp;
            // Base info may not be loaded yet; then the portrait is left unchanged.
            SPersonBaseInfo baseInfo = NativeMapModel.getUserBaseInfo(data.uid);
            if (baseInfo != null) {
                Image.load(baseInfo.portrait, holder.portraitIV);
            }
            // 排名
            int rankDiff = Math.abs(data.rankDiff) > MAX_RANK_DIFF
                            ? (int)Math.copySign(MAX_RANK_DIFF, data.rankDiff)
                            : data.rankDiff;
            if (rankDiff >= 0) {
                holder.rankDiffTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_rank_rise, 0, 0, 0);
                holder.rankDiffTV.setTextColor(ctx.getResources().getColor(R.color.rank_change_rise));
                holder.rankDiffTV.setText("+" + rankDiff);
            } else {
                holder.rankDiffTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_rank_fall, 0, 0, 0);
                holder.rankDiffTV.setTextColor(ctx.getResources().getColor(R.color.rank_change_fall));
                holder.rankDiffTV.setText(""+rankDiff);
            }
            // Rank -1 means outside the ranked range: it shows rank 5000 plus "+" and hides the
            // change, which is drawn above but then not shown.
            if (data.rank == -1) {
                temp = ctx.getString(R.string.rank_mine, 5000);
                temp += "+";
                holder.myRankTV.setText(temp);
                holder.rankDiffTV.setVisibility(View.GONE);
            } else {
                temp = ctx.getString(R.string.rank_mine, data.rank);
                holder.myRankTV.setText(temp);
                holder.rankDiffTV.setVisibility(View.VISIBLE);
            }

            // 积分
            if (data.score > RANK_SCORE_LIMIT) {
                // Shortens big scores to one decimal in units of ten thousand: 123456 divided by
                // 1000 rounds to 123, then divided by 10 gives 12.3; scores up to 100000 show in
                // full.
                temp = ctx.getString(R.string.rank_ten_thousand, "" + (float) (Math.round(data.score/1000L))/10);
            } else {
                temp = "" + data.score;
            }
            if (results.rankType == TBoardType.EBoardTypeCharm) {
                temp = ctx.getString(R.string.rank_charm_count, temp);
                holder.scoreTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_rank_charm, 0, 0, 0);
            } else {
                temp = ctx.getString(R.string.rank_treasure_count, temp);
                holder.scoreTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_rank_treasure, 0, 0, 0);
            }
            holder.scoreTV.setText(temp);
            holder.scoreTV.setVisibility(View.VISIBLE);
        }
    }
}
