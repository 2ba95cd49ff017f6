/*
 * Binds a top-three contribution row: rank badge, avatar background, portrait, name, noble tag,
 * level tag, score and up to three gifts. VLListView calls onViewCreate to inflate getLayoutId and
 * cache the views in a Holder tag, then onViewUpdate to fill them from a ContributionData and the
 * user info in CommonModel. Both models are fetched in onViewCreate, so onViewUpdate relies on a
 * creation having run on this instance. Tapping the portrait opens the user's profile within the
 * current room, or the login screen for guests.
 */
package com.duowan.makefriends.room.contributionlist;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.CommonModel;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.common.privilege.AvatarFrameHead;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.ui.widget.PersonCircleImageView;
import com.duowan.makefriends.gift.GiftModel;
import com.duowan.makefriends.gift.bean.Gift;
import com.duowan.makefriends.msg.util.ValueUtils;
import com.duowan.makefriends.noble.widget.NoblePrivilegeTagView;
import com.duowan.makefriends.person.PersonInfoActivity;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.person.widget.LevelTagView;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;

import nativemap.java.NativeMapModel;
import nativemap.java.SmallRoomModel;
import nativemap.java.SmallRoomUserModel;
import nativemap.java.Types;

public class RoomContributionAllTopListViewType implements View.OnClickListener, VLListView.VLListViewType<ContributionData> {

    /**
     * Set on each onViewCreate; onViewUpdate reads base user info from it.
     */
    protected CommonModel commonModel;

    /**
     * Set on each onViewCreate; diplayGift looks up gift icons in it when a board entry has no
     * icon URL.
     */
    protected GiftModel giftModel;

    @Override
    public View onViewCreate(final VLListView listView, int position, LayoutInflater inflater, ContributionData data, Object model) {
        View convertView = inflater.inflate( getLayoutId() , null);
        commonModel = MakeFriendsApplication.instance().getModel(CommonModel.class);
        giftModel = MakeFriendsApplication.instance().getModel(GiftModel.class);

        Holder holder = new Holder();

        holder.rankView = (ImageView) convertView.findViewById(R.id.contribution_rank);
        holder.headView = (PersonCircleImageView) convertView.findViewById(R.id.contribution_head);
        // This one instance handles portrait taps for every row; each row's uid travels in the
        // view's tag.
        holder.headView.setOnClickListener(this);
        holder.heapBgView = (ImageView) convertView.findViewById(R.id.contribution_head_top_three_avatar);
        holder.nameView = (TextView) convertView.findViewById(R.id.contribution_name);
        holder.nobleView = (NoblePrivilegeTagView) convertView.findViewById(R.id.noble_item_tagview);
        holder.scoreView = (TextView) convertView.findViewById(R.id.contribution_score);
        holder.levelView = (LevelTagView) convertView.findViewById(R.id.ltv_level);

        holder.gift1Icon = (ImageView) convertView.findViewById(R.id.contribution_gift_icon1);
        holder.gift1Count = (TextView) convertView.findViewById(R.id.contribution_gift_count1);
        holder.gift2Icon = (ImageView) convertView.findViewById(R.id.contribution_gift_icon2);
        holder.gift2Count = (TextView) convertView.findViewById(R.id.contribution_gift_count2);
        holder.gift3Icon = (ImageView) convertView.findViewById(R.id.contribution_gift_icon3);
        holder.gift3Count = (TextView) convertView.findViewById(R.id.contribution_gift_count3);

        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void onViewUpdate(final VLListView listView, int position, View convertView, ContributionData data, Object model) {
        Holder holder = (Holder) convertView.getTag();
        updateHeapBg(holder, data);
        updateRank(holder, data);
        holder.scoreView.setText(ValueUtils.formatWanOneDecimal(data.userInfo.score));
        if (holder.headView != null) {
            // The tag key is R.id.contribution_head, the head view's own id, which onClick passes
            // back to getTag to read it.
            holder.headView.setTag(R.id.contribution_head, new Long(data.getUid()));
        }
        // A user missing from the cache gets the default portrait and an empty name.
        UserInfo userInfo = commonModel.getBaseUserInfo(data.getUid());
        if(userInfo != null) {
            if (holder.headView != null) {
                com.duowan.makefriends.framework.image.Images.withView(convertView).loadPortrait(userInfo.portrait).placeholder(R.drawable.default_portrait).into(holder.headView);
            }
            holder.nameView.setText(userInfo.nickname);
            if(holder.nobleView != null){
                holder.nobleView.setUid(data.getUid());
            }
        }else {
            if (holder.headView != null) {
                holder.headView.setImageResource(R.drawable.default_portrait);
            }
            holder.nameView.setText("");
        }

        // The first three gift entries fill the three slots; missing entries stay null and their
        // slots are hidden.
        Types.SBoardGiftInfo giftInfo1 = null;
        Types.SBoardGiftInfo giftInfo2 = null;
        Types.SBoardGiftInfo giftInfo3 = null;
        if (data.giftInfos != null) {
            int size = data.giftInfos.size();
            if (size > 0) {
                giftInfo1 = data.giftInfos.get(0);
            }
            if (size > 1) {
                giftInfo2 = data.giftInfos.get(1);
            }
            if (size > 2) {
                giftInfo3 = data.giftInfos.get(2);
            }
        }
        diplayGift(holder.gift1Icon, holder.gift1Count, giftInfo1);
        diplayGift(holder.gift2Icon, holder.gift2Count, giftInfo2);
        diplayGift(holder.gift3Icon, holder.gift3Count, giftInfo3);
        updateLevelInfo(holder, data.getUid());
    }

    /**
     * The level tag shows only when PersonModel grants the level-mark privilege for the user's
     * growth info.
     */
    private void updateLevelInfo(Holder holder, long uid) {
        Types.SUserGrownInfo grownInfo = SmallRoomUserModel.getUserGrownInfo(uid);
        if (PersonModel.hasLevelMarkPrivilege(grownInfo)) {
            holder.levelView.setVisibility(View.VISIBLE);
            holder.levelView.setLevel(grownInfo);
        } else {
            holder.levelView.setVisibility(View.GONE);
        }
        int tagWidth = holder.levelView.getTagViewWith();
        LinearLayout.LayoutParams rankLayoutParams = (LinearLayout.LayoutParams) holder.nameView.getLayoutParams();
        LinearLayout.LayoutParams levelLayoutParams = (LinearLayout.LayoutParams) holder.levelView.getLayoutParams();
        // When the tag is shown, the name reserves tagWidth + 20 px on its right and the tag is
        // pulled back over that space by tagWidth + 15. For example, a width of 60 gives margins
        // of 80 and -75. When hidden, only the name's margin is reset.
        if(holder.levelView.getVisibility() == View.VISIBLE) {
            rankLayoutParams.rightMargin = tagWidth + 20;
            levelLayoutParams.leftMargin = -tagWidth - 15;
        } else {
            rankLayoutParams.rightMargin = 0;
        }
    }

    /**
     * Subclasses can override this to use another layout, which must contain every id looked up in
     * onViewCreate.
     */
    protected int getLayoutId(){
        return  R.layout.room_contribution_all_top;
    }

    /**
     * Only ranks 1 to 3 set a badge; other ranks leave the view's existing image.
     */
    protected void updateRank(Holder holder, ContributionData data) {

        switch (data.rank) {
            case 1:
                holder.rankView.setImageResource(R.drawable.room_contribution_all_index_1);
                break;
            case 2:
                holder.rankView.setImageResource(R.drawable.room_contribution_all_index_2);
                break;
            case 3:
                holder.rankView.setImageResource(R.drawable.room_contribution_all_index_3);
                break;
            default:
        }
    }

    /**
     * Same rank rule as updateRank, applied to the avatar background.
     */
    protected void updateHeapBg(Holder holder, ContributionData data) {
        switch (data.rank) {
            case 1:
                holder.heapBgView.setBackgroundResource(R.drawable.room_contribution_all_heap_bg_1);
                break;
            case 2:
                holder.heapBgView.setBackgroundResource(R.drawable.room_contribution_all_heap_bg_2);
                break;
            case 3:
                holder.heapBgView.setBackgroundResource(R.drawable.room_contribution_all_heap_bg_3);
                break;
            default:
        }
    }

    /**
     * Clears the old icon before loading, so a reused view never shows a previous gift. With no
     * icon URL, the icon comes from GiftModel by giftId and stays empty if that lookup returns
     * null. A null entry hides both views with INVISIBLE, which keeps their space in the row.
     */
    private void diplayGift(ImageView iconView, TextView countView,Types.SBoardGiftInfo giftInfo) {
        if (giftInfo != null) {
            iconView.setVisibility(View.VISIBLE);
            countView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(null);
            countView.setText("" + giftInfo.count);

            if (TextUtils.isEmpty(giftInfo.giftIconUrl)) {
                Gift gift = giftModel.getGiftInfo(giftInfo.giftId);
                if (gift != null) {
                    Images.withView(iconView).load(gift.getIcon()).into(iconView);
                }
            } else {
                Images.withView(iconView).load(giftInfo.giftIconUrl).into(iconView);
            }
        } else {
            iconView.setVisibility(View.INVISIBLE);
            countView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Guests are sent to login instead of a profile.
        if (NativeMapModel.isGuestUid(NativeMapModel.myUid())) {
            Navigator.INSTANCE.toLogin(view.getContext());
        } else {
            Long uid = (Long) view.getTag(view.getId());
            if (uid != null) {
                Types.SRoomInfo roomInfo = SmallRoomModel.getCurrentRoomInfo();
                // vid is 0 when there is no current room or the room has no roomId.
                long vid = (roomInfo == null || roomInfo.roomId == null) ? 0 : roomInfo.roomId.vid;
                PersonInfoActivity.startInRoom(view.getContext(), uid, vid);
            }
        }
    }

    /**
     * Per-row view cache, stored as the convertView tag.
     */
    class Holder {
        ImageView rankView;

        PersonCircleImageView headView;

        ImageView heapBgView;

        AvatarFrameHead avatarFrame;

        TextView nameView;

        TextView scoreView;

        LevelTagView levelView;
        NoblePrivilegeTagView nobleView;

        ImageView gift1Icon;

        TextView gift1Count;

        ImageView gift2Icon;

        TextView gift2Count;

        ImageView gift3Icon;

        TextView gift3Count;
    }
}
