/*
 * RecyclerView adapter that lists recommended hosts, filling each row from a RecommendCompereInfo
 * plus the user's profile fetched through IPersonal. When a profile is not yet available, its uid
 * goes into pendingUserIds, and the adapter, registered with NotificationCenter in its
 * constructor, receives profiles in onGetUserInfo and redraws once none are pending. A click opens
 * the live room, a URL or the profile page, then reports a per-position statistics event. setData
 * replaces the items, and callers must call unregister to drop the observer.
 */
package com.duowan.makefriends.main.newRooms;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.common.prersonaldata.IPersonal;
import com.duowan.makefriends.common.prersonaldata.IPersonalCallBack;
import nativemap.java.Types.TSex;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.ui.widget.PersonCircleImageView;
import com.duowan.makefriends.framework.util.StringUtils;
import com.duowan.makefriends.main.data.RecommendCompereInfo;
import com.duowan.makefriends.person.PersonInfoActivity;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.util.Navigator;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class RecommendCompereAdapter extends RecyclerView.Adapter implements IPersonalCallBack.GetBaseUserInfo {
    private List<RecommendCompereInfo> infos = new ArrayList<>();
    /**
     * Uids bound without a profile, waiting for onGetUserInfo.
     */
    private Set<Long> pendingUserIds = new HashSet<>();
    private Context context;

    public RecommendCompereAdapter(Context context) {
        this.context = context;
        // Registration starts here, and only unregister removes it.
        NotificationCenter.INSTANCE.addObserver(this);
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        public PersonCircleImageView avatarView;
        public TextView nameView;
        public TextView descView;
        public ImageView liveIcon;
        public LinearLayout containerView;
        public MyViewHolder(View itemView) {
            super(itemView);
            avatarView = (PersonCircleImageView)itemView.findViewById(R.id.iv_image);
            nameView = (TextView)itemView.findViewById(R.id.tv_name);
            descView = (TextView)itemView.findViewById(R.id.tv_desc);
            liveIcon = (ImageView)itemView.findViewById(R.id.iv_live);
            containerView = (LinearLayout)itemView.findViewById(R.id.containerView);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_main_hot_tab_recommend_compere, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderInter, final int position) {
        MyViewHolder holder = (MyViewHolder)holderInter;
        final RecommendCompereInfo info = infos.get(position);
        // May return null when the profile has not been loaded yet; the else branch then records
        // the uid.
        final UserInfo userInfo = Transfer.getHub(IPersonal.class).getUserInfo(info.uid);
        int liveVisiable = info.isLive ? View.VISIBLE : View.GONE;
        holder.liveIcon.setVisibility(liveVisiable);
        if (userInfo != null){
            Images.with(context).loadPortrait(userInfo.portrait).placeholder(R.drawable.default_portrait).into(holder.avatarView);
            holder.nameView.setText(userInfo.nickname);
            String descText = "";
            // The description falls back from info.desc to the user's signature, then to
            // info.info.
            if (!FP.isEmpty(info.desc)) {
                descText = info.desc;
                holder.descView.setText(descText);
            }else if (!FP.isEmpty(userInfo.signature)) {
                descText = userInfo.signature;
                holder.descView.setText(descText);
            }else {
                descText = info.info;
                holder.descView.setText(descText);
            }
            // When the first measured value reaches 28, the text is cut after index res[1] and
            // given an ellipsis.
            int[] res = StringUtils.measureWidth(descText, 28);
            if (res != null && res[0] >= 28) {
                int len = res[1];
                holder.descView.setText(descText.substring(0, len + 1) + "...");
            }
            // A nickname longer than 8 characters is cut at the index from safeTruncateIndex and
            // given an ellipsis.
            if (userInfo.nickname != null && userInfo.nickname.length() > 8) {
                int len = StringUtils.safeTruncateIndex(userInfo.nickname, 8);
                holder.nameView.setText(userInfo.nickname.substring(0, len) + "...");
            }
            // Any sex other than male gets the girl icon.
            if (userInfo.sex == TSex.EMale) {
                Drawable rightDrawable = ContextCompat.getDrawable(context, R.drawable.icon_main_tab_boy);
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
            } else {
                Drawable rightDrawable = ContextCompat.getDrawable(context, R.drawable.icon_main_tab_girl);
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
            }
        } else {

            pendingUserIds.add(info.uid);
        }

        holder.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A live host opens the room only when both the room id and the profile are known;
                // otherwise the tap does nothing but still reports the click.
                if (info.isLive){
                    if (info.roomId != null && userInfo != null)
                        Navigator.INSTANCE.openRoom(context, info.roomId.getTopSid(), info.roomId.getSubSid(), userInfo.portrait);
                } else {
                    if (!FP.isEmpty(info.url)) {
                        Navigator.INSTANCE.openUrl(context, info.url);
                    } else {
                        PersonInfoActivity.start(context, info.uid);
                    }
                }
                reportClick(position);
            }
        });
    }

    /**
     * Positions 0 to 7 map to consecutive event codes, and any other position falls back to the
     * code for position 0.
     */
    private void reportClick(int position) {
        String event = "1005";
        if (position == 0) {
            event = "1005";
        } else if (position== 1) {
            event = "1006";
        } else if (position== 2) {
            event = "1007";
        } else if (position== 3) {
            event = "1008";
        } else if (position== 4) {
            event = "1009";
        } else if (position== 5) {
            event = "1010";
        } else if (position== 6) {
            event = "1011";
        } else if (position== 7) {
            event = "1012";
        }
        StatisticsLogic.getInstance().reportEvent(event);
    }

    @Override
    public void onGetUserInfo(@NotNull UserInfo userInfo) {
        // Redraws only when the profile matches an item and no uid is left pending; with A and B
        // pending, A's arrival leaves one pending and causes no redraw, and B's arrival redraws
        // all rows.
        boolean needNotify = false;
        for (RecommendCompereInfo info : infos) {
            if (info != null && info.uid == userInfo.uid) {
                pendingUserIds.remove(userInfo.uid);
                needNotify = true;
            }
        }
        if (pendingUserIds.size() == 0 && needNotify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    /**
     * The pending set is cleared with the items, so profiles for earlier items no longer hold back
     * a redraw.
     */
    public void setData(List<RecommendCompereInfo> infos) {
        this.infos.clear();
        this.pendingUserIds.clear();
        this.infos.addAll(infos);
        notifyDataSetChanged();
    }

    /**
     * Must be called when the adapter is discarded, pairing with the registration in the
     * constructor.
     */
    public void unregister() {
        NotificationCenter.INSTANCE.removeObserver(this);
    }
}
