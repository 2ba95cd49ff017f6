/*
 * Renders one list row per room participant, showing avatar, name, role tags, a seated tag, a sex
 * icon, a level tag and a kick button. The owner flag is read once in the constructor. The manager
 * flag is also read there and can be refreshed through setmIsManager. The participant and role
 * lists can be swapped through the setters before the list is redrawn. getView joins each
 * participant with that user's entry in the role list, found by findRoldByUid, to pick the role
 * tag and decide whether the kick button shows. Every clicked kick button goes to one shared
 * listener, which reads the target uid from the button's tag.
 */
package com.duowan.makefriends.room;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.makefriends.common.MakeFriendsBaseAdapter;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.person.widget.LevelTagView;
import com.duowan.makefriends.util.Image;
import com.duowan.makefriends.framework.util.StringUtils;
import com.duowan.xunhuan.R;

import java.util.List;

import nativemap.java.NativeMapModel;
import nativemap.java.SmallRoomModel;
import nativemap.java.SmallRoomUserModel;
import nativemap.java.Types.SPersonBaseInfo;
import nativemap.java.Types.SRoomParticipantInfo;
import nativemap.java.Types.SRoomRoleInfo;
import nativemap.java.Types.SUserGrownInfo;
import nativemap.java.Types.TRoomRole;
import nativemap.java.Types.TRoomUserRole;

/**
 * Only getCount and getView carry data; getItem and getItemId return fixed placeholders, so row
 * identity travels through the kick button's tag.
 */
public class RoomMemberAdapter extends MakeFriendsBaseAdapter {

    Context mContext;

    boolean mIsOwner;
    boolean mIsManager;
    /**
     * Participants drive the row count and order; the role list is only searched by uid.
     */
    List<SRoomParticipantInfo> currentChannelUser;
    List<SRoomRoleInfo> currentRoomRoleInfo;

    View.OnClickListener onClickListener;

    /**
     * A null list is ignored and the previous list stays, so getCount keeps a list to size.
     */
    public void setCurrentChannelUser(List<SRoomParticipantInfo> currentChannelUser) {
        if (currentChannelUser != null) {
            this.currentChannelUser = currentChannelUser;
        }
    }

    public void setCurrentRoomRoleInfo(List<SRoomRoleInfo> currentRoomRoleInfo) {
        this.currentRoomRoleInfo = currentRoomRoleInfo;
    }

    public RoomMemberAdapter(Context context, List<SRoomParticipantInfo> list, List<SRoomRoleInfo> infoList, View.OnClickListener listener) {
        mContext = context;
        mIsOwner = RoomModel.isRoomOwner();
        mIsManager = RoomModel.isRoomManager();
        currentChannelUser = list;
        currentRoomRoleInfo = infoList;
        onClickListener = listener;
    }

    /**
     * Re-reads the manager flag from SmallRoomModel; the owner flag stays as captured at
     * construction.
     */
    public void setmIsManager() {
        this.mIsManager = SmallRoomModel.isRoomManager();
    }

    @Override
    public int getCount() {
        return currentChannelUser.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Holder lookups and the listener binding happen only when a row is inflated; recycled
            // rows reuse both through the view tag.
            convertView = View.inflate(mContext, R.layout.room_member_item, null);
            holder.imgHeap = (ImageView) convertView.findViewById(R.id.img_head);
            holder.imgSex = (ImageView) convertView.findViewById(R.id.img_sex);
            holder.txtTag1 = (TextView) convertView.findViewById(R.id.txt_tag_1);
            holder.txtTag2 = (TextView) convertView.findViewById(R.id.txt_tag_2);
            holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
            holder.btnKick = convertView.findViewById(R.id.txt_kick_out);
            holder.tagView = (LevelTagView) convertView.findViewById(R.id.ltv_lv);
            holder.btnKick.setOnClickListener(onClickListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Recycled rows may still show the last user's avatar, so the image is reset before
        // rebinding; rows without base info keep this icon.
        holder.imgHeap.setImageResource(R.drawable.icon);

        // Alternates shading by position parity: row 0 gets bg1, row 1 gets bg2, row 2 gets bg1
        // again.
        if (i % 2 == 0) {
            convertView.setBackgroundResource(R.color.room_member_bg1);
        } else {
            convertView.setBackgroundResource(R.color.room_member_bg2);
        }

        SRoomParticipantInfo info = currentChannelUser.get(i);
        // The shared click listener gets the uid to kick from this tag.
        holder.btnKick.setTag(info.uid);
        SPersonBaseInfo persoBaseInfo = NativeMapModel.getUserBaseInfo(info.uid);
        // First pass: the owner sees kick on everyone but themselves, and a manager sees it on
        // everyone but the room owner and themselves. The role branches below can override this;
        // for example, a manager viewing another manager gets VISIBLE here, then GONE at the
        // manager branch.
        if ((info.uid != NativeMapModel.myUid() && mIsOwner) || (mIsManager && !RoomModel.isRoomOwner(info.uid) && info.uid != NativeMapModel.myUid())) {
            holder.btnKick.setVisibility(View.VISIBLE);
        } else {
            holder.btnKick.setVisibility(View.GONE);
        }

        if (persoBaseInfo != null) {
            holder.imgHeap.setImageResource(R.drawable.room_empty_seat);
            Image.loadPortrait(persoBaseInfo.portrait, holder.imgHeap);
            // A guest uid or an empty nickname both show the localized guest nickname.
            String name = (NativeMapModel.isGuestUid(info.uid) || StringUtils.isNullOrEmpty(persoBaseInfo.nickname)) ? mContext.getString(R.string.room_guest_nick) : persoBaseInfo.nickname;
            holder.txtName.setText(name);
            SRoomRoleInfo roleInfo = findRoldByUid(info.uid);
            // Checks run in order, so roleInfo is dereferenced only when it is non-null or the
            // participant role is Master, where the short-circuit on info.role skips roleInfo
            // entirely.
            if (roleInfo == null && info.role != TRoomUserRole.ERoomUserRoleMaster) {
                holder.txtTag1.setText("");
                holder.txtTag1.setVisibility(View.GONE);
            } else if (info.role == TRoomUserRole.ERoomUserRoleMaster || roleInfo.role == TRoomRole.ERoomRoleOwner) {
                holder.txtTag1.setVisibility(View.VISIBLE);
                holder.txtTag1.setText(R.string.room_owner);
                holder.txtTag1.setBackgroundResource(R.drawable.room_owner_tag_bg);

                // Owner rows never offer kick, whoever is viewing.
                holder.btnKick.setVisibility(View.GONE);
            } else if (roleInfo.role == TRoomRole.ERoomRoleManager) {
                holder.txtTag1.setVisibility(View.VISIBLE);
                holder.txtTag1.setText(R.string.room_manager_tag);
                holder.txtTag1.setBackgroundResource(R.drawable.room_manager_tag_bg);
                // Only the owner can kick a manager.
                holder.btnKick.setVisibility(mIsOwner ? View.VISIBLE : View.GONE);
            } else if (roleInfo.role == TRoomRole.ERoomRoleVip) {
                holder.txtTag1.setVisibility(View.VISIBLE);
                holder.txtTag1.setText(R.string.room_vip);
                holder.txtTag1.setBackgroundResource(R.drawable.room_vip_tag_bg);
            } else {
                holder.txtTag1.setText("");
                holder.txtTag1.setVisibility(View.GONE);
            }
            // The seated tag depends on the participant role, not on the role list.
            if (info.role == TRoomUserRole.ERoomUserRoleGuest) {
                holder.txtTag2.setText(R.string.room_seated);
                holder.txtTag2.setBackgroundResource(R.drawable.room_seated_tag_bg);
                ViewGroup.MarginLayoutParams params;
                if (holder.txtTag2.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    params = (ViewGroup.MarginLayoutParams) holder.txtTag2.getLayoutParams();
                } else {
                    params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // The left gap appears only when the role tag is visible, so a lone seated tag
                // sits flush.
                params.setMargins(holder.txtTag1.getVisibility() == View.VISIBLE ? mContext.getResources().getDimensionPixelOffset(R.dimen.rhythm_3) : 0, 0, 0, 0);
                holder.txtTag2.setLayoutParams(params);
                holder.txtTag2.setVisibility(View.VISIBLE);
            } else {
                holder.txtTag2.setVisibility(View.GONE);
            }
            switch (persoBaseInfo.sex) {
                case EFemale:
                    holder.imgSex.setVisibility(View.VISIBLE);
                    holder.imgSex.setImageResource(R.drawable.engagement_channel_user_woman);
                    break;
                case EMale:
                    holder.imgSex.setVisibility(View.VISIBLE);
                    holder.imgSex.setImageResource(R.drawable.engagement_channel_user_man);
                    break;
                default:
                    holder.imgSex.setVisibility(View.GONE);
            }
        } else {
            // Every optional view is hidden so a recycled row shows no stale tags for a user
            // without base info.
            holder.imgSex.setVisibility(View.GONE);
            holder.txtTag1.setVisibility(View.GONE);
            holder.txtTag2.setVisibility(View.GONE);
            holder.txtName.setText("");
        }

        // Runs for every row, whether or not base info was found.
        updateLevelInfo(holder, info.uid);
        return convertView;
    }

    /**
     * Linear scan returning the first entry whose uid matches; a null uid or an empty or missing
     * role list yields null.
     */
    public SRoomRoleInfo findRoldByUid(Long uid) {
        if (uid == null) return null;
        if (currentRoomRoleInfo == null || currentRoomRoleInfo.size() == 0) return null;
        for (SRoomRoleInfo info : currentRoomRoleInfo) {
            if (info.uid == uid) {
                return info;
            }
        }
        return null;
    }

    static class ViewHolder {
        ImageView imgHeap;
        ImageView imgSex;
        TextView txtName;
        TextView txtTag1;
        TextView txtTag2;
        View btnKick;
        LevelTagView tagView;
    }

    /**
     * Shows the level tag only when the user's grown info grants the level-mark privilege, then
     * adjusts margins so the tag sits just after the name.
     */
    private void updateLevelInfo(ViewHolder viewHolder, long uid) {
        SUserGrownInfo info = SmallRoomUserModel.getUserGrownInfo(uid);
        if (PersonModel.hasLevelMarkPrivilege(info)) {
            viewHolder.tagView.setVisibility(View.VISIBLE);
            viewHolder.tagView.setLevel(info);
        } else {
            viewHolder.tagView.setVisibility(View.GONE);
        }
        int width = viewHolder.tagView.getTagViewWith();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.txtName.getLayoutParams();
        LinearLayout.LayoutParams tagParams = (LinearLayout.LayoutParams) viewHolder.tagView.getLayoutParams();
        // pull the level tag back over the space reserved after the name
        if (viewHolder.tagView.getVisibility() == View.VISIBLE) {
            // The name reserves width+20 on its right, and the tag pulls back by width+15, so
            // along the row the tag starts 5 px past the name's box. For example, width 60 gives
            // rightMargin 80 and leftMargin -75.
            params.rightMargin = width + 20;
            tagParams.leftMargin = -width - 15;
        } else {
            params.rightMargin = 0;
        }
    }
}
