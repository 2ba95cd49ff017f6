/*
 * Renders one ordinary entry of a charm or wealth rank list from the first element of RankResults.
 * onViewCreate inflates item_rank_normal. onViewUpdate binds the position, avatar, nickname, noble
 * tag, gender and age and the score, and makes the row open the user's profile. Profile fields
 * come from the IPersonal hub and fall back to a loading state while it has no info for the uid.
 */
package com.duowan.makefriends.rank.vltype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.common.Utils;
import com.duowan.makefriends.common.prersonaldata.IPersonal;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.common.privilege.AvatarFrameHead;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.noble.widget.NoblePrivilegeTagView;
import com.duowan.makefriends.person.PersonInfoActivity;
import com.duowan.makefriends.person.layout.PersonGenderAgeLayout;
import com.duowan.makefriends.rank.RankResults;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;

import nativemap.java.Types;

public class VLRankNormalType implements VLListView.VLListViewType<RankResults> {
    @Override
    public View onViewCreate(VLListView view, int position, LayoutInflater inflater, RankResults data, Object object) {
        return inflater.inflate(R.layout.item_rank_normal, null);
    }

    @Override
    public void onViewUpdate(final VLListView view, int position, View convertView, final RankResults results, Object object) {
        if (convertView == null) {
            return;
        }
        // Empty results or a null first entry leave the row untouched.
        if (results == null || results.isEmpty()) {
            return;
        }
        final Types.SBoardUserInfo boardUser = results.result.get(0);
        if (boardUser == null) {
            return;
        }
        Context context = view.getContext();
        // Set on every bind so that a recycled row opens its current user's profile. The context
        // is read from the list at click time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (results.rankType == Types.TBoardType.EBoardTypeCharm) {
                    StatisticsLogic.getInstance().reportEvent("v3.0_Peopleinfo_Charmlist");
                } else {
                    StatisticsLogic.getInstance().reportEvent("v3.0_Peopleinfo_Wealthlist");
                }
                PersonInfoActivity.start(view.getContext(), boardUser.uid, false);
            }
        });


        ViewHolder viewHolder;
        // The first bind caches the child views in a ViewHolder tag, and recycled rows reuse it.
        if (convertView.getTag() == null) {
            viewHolder = new ViewHolder();
            viewHolder.rankPositionText = (TextView)convertView.findViewById(R.id.tv_rank_position);
            viewHolder.portrait = (AvatarFrameHead)convertView.findViewById(R.id.iv_portrait);
            viewHolder.nameText = (TextView)convertView.findViewById(R.id.tv_name);
            viewHolder.nobleTagView = (NoblePrivilegeTagView)convertView.findViewById(R.id.noble_item_tagview);
            viewHolder.scoreText = (TextView)convertView.findViewById(R.id.tv_score);
            viewHolder.genderAgeLayout = (PersonGenderAgeLayout) convertView.findViewById(R.id.gender_age);
            viewHolder.scoreIcon = (ImageView)convertView.findViewById(R.id.rank_score_icon);
            viewHolder.divider = convertView.findViewById(R.id.rank_div_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        IPersonal personalHub = Transfer.getHub(IPersonal.class);
        UserInfo userInfo = personalHub.getUserInfo(boardUser.uid);
        // Without cached user info the portrait URL is empty and only the uid identifies the
        // avatar.
        String url = userInfo == null ? "" : userInfo.portrait;
        viewHolder.portrait.setAvatar(boardUser.uid, url);

        // With info, the row shows the nickname, the noble privilege tag, and the gender and an
        // age computed from the birthday. Without info, it shows a loading text, makes gender and
        // age INVISIBLE so the row keeps its layout, and makes the noble tag GONE. Each branch
        // resets every visibility the other branch changes, which recycled rows need.
        if (userInfo != null) {
            viewHolder.nameText.setText(userInfo.nickname);
            viewHolder.nobleTagView.setPrivilegeInfo(userInfo.privilegeInfo);
            viewHolder.nobleTagView.setVisibility(View.VISIBLE);
            viewHolder.genderAgeLayout.setVisibility(View.VISIBLE);
            viewHolder.genderAgeLayout.setGenderAge(userInfo.gender.getValue(), Utils.getAgeFromBirthday(userInfo.birthday));
        } else {
            viewHolder.nameText.setText(R.string.common_loading);
            viewHolder.genderAgeLayout.setVisibility(View.INVISIBLE);
            viewHolder.nobleTagView.setVisibility(View.GONE);
        }
        viewHolder.rankPositionText.setText(boardUser.rank + "");
        // 第4名隐藏分割线，其余显示
        viewHolder.divider.setVisibility(boardUser.rank == 4 ? View.INVISIBLE: View.VISIBLE);

        // Unlike the my-rank row, the score is passed as it is, with no shortening above 100000.
        // The charm board uses the charm string and icon, and any other board uses the treasure
        // string and the money icon.
        if (results.rankType == Types.TBoardType.EBoardTypeCharm) {
            viewHolder.scoreText.setText(context.getString(R.string.rank_charm_count, boardUser.score));
            viewHolder.scoreIcon.setImageResource(R.drawable.icon_rank_charm);
        } else {
            viewHolder.scoreText.setText(context.getString(R.string.rank_treasure_count, boardUser.score));
            viewHolder.scoreIcon.setImageResource(R.drawable.icon_rank_money);
        }
    }

    /**
     * Holds the child views of a normal rank row and is stored as the row's tag.
     */
    private class ViewHolder {
        TextView rankPositionText;
        AvatarFrameHead portrait;
        NoblePrivilegeTagView nobleTagView;
        TextView nameText;
        TextView scoreText;
        PersonGenderAgeLayout genderAgeLayout;
        ImageView scoreIcon;
        View divider;
    }
}
