/*
 * Draws one ordinary rank-list row from the first entry of a RankResults: rank position, portrait,
 * nickname, gender-age badge and score labelled as charm or treasure. The user's base info comes
 * from NativeMapModel and may not be loaded yet, in which case a default portrait and loading text
 * are shown until the row is bound again. Tapping the row reports a statistics event by board type
 * and opens that user's profile.
 */
package com.duowan.makefriends.rank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.common.Utils;
import com.duowan.makefriends.person.PersonInfoActivity;
import com.duowan.makefriends.person.layout.PersonGenderAgeLayout;
import com.duowan.makefriends.framework.ui.widget.PersonCircleImageView;
import com.duowan.makefriends.util.Image;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;

import nativemap.java.NativeMapModel;
import nativemap.java.Types.SBoardUserInfo;
import nativemap.java.Types.SPersonBaseInfo;
import nativemap.java.Types.TBoardType;

public class VLRankNormalType implements VLListView.VLListViewType<RankResults> {

    private class ViewHolder {
        TextView rankPosition;
        PersonCircleImageView portraitIV;
        TextView nameTV;
        PersonGenderAgeLayout genderAgeLayout;
        TextView scoreTV;
    }

    @Override
    public View onViewCreate(VLListView listView, int position, LayoutInflater inflater, RankResults data, Object id) {
        return inflater.inflate(R.layout.item_rank_normal, null);
    }

    @Override
    public void onViewUpdate(final VLListView listView, int position, View view,
                             final RankResults results, Object id) {
        // Empty results or a null first entry leave the row as it was, which for a recycled view
        // is the previous user's data.
        if (view == null || results == null || results.isEmpty()) {
            return;
        }

        final SBoardUserInfo data = results.result.get(0);
        if (data == null) {
            return;
        }

        final Context ctx = listView.getContext();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (results.rankType == TBoardType.EBoardTypeCharm) {
                    StatisticsLogic.getInstance().reportEvent("v3.0_Peopleinfo_Charmlist");
                } else {
                    StatisticsLogic.getInstance().reportEvent("v3.0_Peopleinfo_Wealthlist");
                }

                // Takes the context from the list at click time rather than the ctx captured
                // below; both come from the same list view.
                PersonInfoActivity.navigateFrom(listView.getContext(), data.uid,false);
            }
        });

        ViewHolder holder;
        // Child views are looked up once and cached in the view tag for later binds of the same
        // view.
        if (view.getTag() == null) {
            holder = new ViewHolder();
            holder.rankPosition = (TextView) view.findViewById(R.id.tv_rank_position);
            holder.portraitIV = (PersonCircleImageView) view.findViewById(R.id.iv_portrait);
            holder.nameTV = (TextView) view.findViewById(R.id.tv_name);
            holder.scoreTV = (TextView) view.findViewById(R.id.tv_score);
            holder.genderAgeLayout = (PersonGenderAgeLayout) view.findViewById(R.id.gender_age);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Null base info means the profile is not cached yet, so placeholders are shown.
        SPersonBaseInfo baseInfo = NativeMapModel.getUserBaseInfo(data.uid);
        if (baseInfo != null) {
            Image.loadPortrait(baseInfo.portrait, holder.portraitIV);
            holder.nameTV.setText(baseInfo.nickname);
            holder.genderAgeLayout.setVisibility(View.VISIBLE);
            // The badge takes the numeric sex value and an age worked out from the birthday field.
            holder.genderAgeLayout.setGenderAgeView(baseInfo.sex.getValue(), Utils.getAgeFromBirthday(baseInfo.birthday));
        } else {
            Image.loadPortrait(R.drawable.personal_default, holder.portraitIV);
            holder.nameTV.setText(R.string.common_loading);
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
            // once info arrives.
            holder.genderAgeLayout.setVisibility(View.INVISIBLE);
        }
        // The rank is shown as a bare number; unlike the own-rank row there is no -1 special case
        // here.
        holder.rankPosition.setText(""+data.rank);
        if (results.rankType == TBoardType.EBoardTypeCharm) {
            // The raw score is passed straight to the format string, with no clamping or
            // ten-thousand shortening as in VLRankMyType.
            holder.scoreTV.setText(ctx.getString(R.string.rank_charm_count, data.score));
            holder.scoreTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_rank_charm, 0, 0, 0);
        } else {
            holder.scoreTV.setText(ctx.getString(R.string.rank_treasure_count, data.score));
            holder.scoreTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_rank_treasure, 0, 0, 0);
        }
    }
}
