/*
 * Renders the list row for the viewer's own rank on a charm or wealth board, using the first entry
 * of RankResults. onViewCreate inflates item_rank_my, and onViewUpdate binds it. A tap opens that
 * user's profile, and the avatar comes from the IPersonal hub. When the entry's uid is not the
 * viewer's, the row shows a loading or failure label instead of rank data. Otherwise it shows the
 * clamped rank change, the rank or a 5000+ label, and the score, shortened above 100000.
 */
package com.duowan.makefriends.rank.vltype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.common.prersonaldata.IPersonal;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.common.privilege.AvatarFrameHead;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.person.PersonInfoActivity;
import com.duowan.makefriends.rank.RankResults;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;

import nativemap.java.NativeMapModel;
import nativemap.java.Types;

public class VLRankMyType implements VLListView.VLListViewType<RankResults> {
    private static final String TAG = "RankMyType";

    /**
     * Scores strictly above this are shown shortened in the rank_ten_thousand format.
     */
    public static final float RANK_SCORE_LIMIT = 100000;
    public static final int FINAL_FAILURE_MY_RANK = -2; // 最终读取失败
    public static final int FIRST_FAILURE_MY_RANK = -1; // 第一次读取失败
    /**
     * Rank changes are clamped to plus or minus this value before display.
     */
    public static final int MAX_RANK_DIFF = 9999;

    @Override
    public View onViewCreate(VLListView view, int position, LayoutInflater inflater, RankResults data, Object object) {
        return inflater.inflate(R.layout.item_rank_my, null);
    }

    @Override
    public void onViewUpdate(VLListView view, int position, View convertView, final RankResults results, Object object) {
        // A missing view or empty results leave the row untouched.
        if (convertView == null) {
            return;
        }
        if (results == null || results.isEmpty()) {
            return;
        }
        final Types.SBoardUserInfo boardUser = results.result.get(0);
        final Context context = view.getContext();
        // The listener is set on every bind so that a recycled row opens the profile of its
        // current user. The reported event depends on whether the board is the charm board.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (results.rankType == Types.TBoardType.EBoardTypeCharm) {
                    StatisticsLogic.getInstance().reportEvent("v3.0_Peopleinfo_Charmlist");
                } else {
                    StatisticsLogic.getInstance().reportEvent("v3.0_Peopleinfo_Wealthlist");
                }
                PersonInfoActivity.start(context, boardUser.uid, false);
            }
        });

        final ViewHolder holder;
        // The first bind caches the child views in a ViewHolder tag, and later binds of the
        // recycled row reuse it.
        if (convertView.getTag() == null) {
            holder = new ViewHolder();
            holder.portrait = (AvatarFrameHead)convertView.findViewById(R.id.iv_portrait);
            holder.myRankText = (TextView)convertView.findViewById(R.id.tv_my_rank);
            holder.rankChangeText = (TextView)convertView.findViewById(R.id.tv_rank_change);
            holder.scoreText = (TextView)convertView.findViewById(R.id.tv_score);
            holder.scoreContainer = convertView.findViewById(R.id.score_container);
            holder.scoreIcon = (ImageView)convertView.findViewById(R.id.my_rank_score_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        IPersonal personalHub = Transfer.getHub(IPersonal.class);
        UserInfo userInfo = personalHub.getUserInfo(boardUser.uid);
        // When there is no cached user info yet, the portrait URL is empty.
        String portraitUrl = userInfo == null ? "" : userInfo.portrait;
        holder.portrait.setAvatar(boardUser.uid, portraitUrl);

        // 不是自己的数据：uid 为 -1 表示加载中，否则加载失败
        if (boardUser.uid != NativeMapModel.myUid()) {
            if (boardUser.uid == -1) {
                holder.myRankText.setText(R.string.common_loading);
            } else {
                holder.myRankText.setText(R.string.main_load_failed);
            }
            // Rank change and score are hidden and binding stops here, so no rank values are shown
            // for an entry that is not the viewer's.
            holder.rankChangeText.setVisibility(View.GONE);
            holder.scoreContainer.setVisibility(View.GONE);

            return;
        }

        int sAbsValueLimit = MAX_RANK_DIFF;
        // Keeps the sign but caps the size: 12345 becomes 9999 and -12345 becomes -9999, while
        // values within range pass through unchanged.
        int rankDiffValue = Math.abs(boardUser.rankDiff) > sAbsValueLimit ? (int)Math.copySign(sAbsValueLimit, boardUser.rankDiff) : boardUser.rankDiff;
        // 升返回逻辑
        if (rankDiffValue >= 0) {
            // Zero counts as a rise and shows "+0" with the rise icon.
            holder.rankChangeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_rank_rise, 0, 0, 0);
            holder.rankChangeText.setTextColor(context.getResources().getColor(R.color.rank_change_rise));
            holder.rankChangeText.setText("+" + rankDiffValue);
        } else {  // 降返回逻辑
            holder.rankChangeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_rank_fall, 0, 0, 0);
            holder.rankChangeText.setTextColor(context.getResources().getColor(R.color.rank_change_fall));
            holder.rankChangeText.setText(rankDiffValue + "");
        }

        // 排行，rank 为 -1 时显示 “5000+”
        int rank = FIRST_FAILURE_MY_RANK;
        // For rank -1, 5000 fills the rank_mine placeholder and "+" is appended, and the rank
        // change is hidden. The other branch shows it again because the row may be recycled.
        int maxRank = 5000;
        if (boardUser.rank == rank) {
            String text = context.getString(R.string.rank_mine, maxRank) + "+";
            holder.myRankText.setText(text);
            holder.rankChangeText.setVisibility(View.GONE);
        } else {
            String text = context.getString(R.string.rank_mine, boardUser.rank);
            holder.myRankText.setText(text);
            holder.rankChangeText.setVisibility(View.VISIBLE);
        }
        // 魅力或财富
        String scoreStr = "";
        if (boardUser.score > RANK_SCORE_LIMIT) { // 10W以上显示
            // Example: a score of 123456 gives 123456 / 1000 rounded to 123, then divided by 10 to
            // 12.3, and the string "12.3" fills the placeholder. A score of exactly 100000 is not
            // above the limit and is shown in full.
            scoreStr = context.getString(R.string.rank_ten_thousand, Math.round(boardUser.score / 1000) / 10.0f + "");
        } else {
            scoreStr = boardUser.score + "";
        }
        String scoreText = "";
        // Charm boards use the charm string and icon; every other board type uses the treasure
        // string and the money icon.
        if (results.rankType == Types.TBoardType.EBoardTypeCharm) {
            scoreText = context.getString(R.string.rank_charm_count, scoreStr);
            holder.scoreIcon.setImageResource(R.drawable.icon_rank_charm);
        } else {
            scoreText = context.getString(R.string.rank_treasure_count, scoreStr);
            holder.scoreIcon.setImageResource(R.drawable.icon_rank_money);
        }
        holder.scoreText.setText(scoreText);
        holder.scoreContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Holds the child views of the my-rank row and is stored as the row's tag.
     */
    private class ViewHolder {
        AvatarFrameHead portrait;
        TextView myRankText;
        TextView rankChangeText;
        TextView scoreText;
        View scoreContainer;
        ImageView scoreIcon;
    }
}
