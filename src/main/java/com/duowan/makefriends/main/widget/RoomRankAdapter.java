/*
 * Binds RankUser items to room_rank_item rows holding a portrait, a nickname and a follow view,
 * for a list whose rankType is fixed at construction. Rows are reused through a ViewHolder kept in
 * the view's tag. When a user's owner is null, getView asks PersonModel for that user's base info
 * by uid. Tapping the portrait or nickname opens the person page, and tapping the follow view
 * reports a statistics event chosen by rankType and enters the user's room; all three do nothing
 * when roomUserInfo is null.
 */
package com.duowan.makefriends.main.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.ui.widget.PersonCircleImageView;
import com.duowan.makefriends.main.data.RankUser;
import com.duowan.makefriends.person.PersonInfoActivity;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.sdk.BaseAdapter;

public class RoomRankAdapter extends BaseAdapter<RankUser>{
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        ViewHolder holder;

        // A recycled view is reused only if its tag is a ViewHolder; anything else gets a fresh
        // inflate.
        if (convertView != null && convertView.getTag() instanceof ViewHolder){
            holder = (ViewHolder)convertView.getTag();
        } else {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.room_rank_item, null, false);
            holder.portraitView = (PersonCircleImageView)convertView.findViewById(R.id.iv_rank_portrait);
            holder.nicknameView = (TextView)convertView.findViewById(R.id.tv_rank_nickname);
            holder.followView = (TextView)convertView.findViewById(R.id.tv_follow);
            convertView.setTag(holder);
        }

        final RankUser rankUser = this.getItem(position);
        if (rankUser != null){
            // The base-info request needs the uid from roomUserInfo, so it is skipped when that is
            // null too.
            if (rankUser.owner == null && rankUser.roomUserInfo != null){
                VLApplication.instance().getModelManager().getModel(PersonModel.class).getPersonBaseInfo(rankUser.roomUserInfo.uid);
            }

            holder.nicknameView.setText(rankUser.nickname());
            Images.with(context).loadPortrait(rankUser.portrait()).placeholder(R.drawable.default_portrait).into(holder.portraitView);

            // Listeners are set again on each bind so a recycled row acts on the rankUser at this
            // position, not the one it showed before.
            holder.portraitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rankUser.roomUserInfo != null) {
                        PersonInfoActivity.launch(context, rankUser.roomUserInfo.uid);
                    }
                }
            });

            holder.nicknameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rankUser.roomUserInfo != null) {
                        PersonInfoActivity.launch(context, rankUser.roomUserInfo.uid);
                    }
                }
            });

            holder.followView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rankUser.roomUserInfo != null){
                        // rankType 1 reports the new-star event; every other value reports the
                        // cool-people event.
                        if (RoomRankAdapter.this.rankType == 1){
                            StatisticsLogic.getInstance().reportEvent("v3.0_Newstar_Roomlist");
                        } else {
                            StatisticsLogic.getInstance().reportEvent("v3.0_CoolPeople_Roomlist");
                        }

                        Navigator.INSTANCE.enterRoom(context, rankUser.roomUserInfo.roomId, rankUser.portrait());
                    }
                }
            });

        }
        return convertView;
    }

    static class ViewHolder{
        PersonCircleImageView portraitView;
        TextView nicknameView;
        TextView followView;
    }

    /**
     * Read only by the follow click; set once by the package-private constructor.
     */
    private int rankType;

    RoomRankAdapter(int rankType){
        this.rankType = rankType;
    }
}
