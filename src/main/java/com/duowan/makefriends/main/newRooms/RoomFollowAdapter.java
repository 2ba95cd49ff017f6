/*
 * Feeds a list of followed rooms, copied from the shared MainModel, and adds up to one extra row
 * at the end: a recommend-follow prompt when there are four or fewer entries and the prompt was
 * not dismissed in the last 24 hours, or else an empty placeholder when nothing else is listed.
 * Each row's dataType doubles as its view type (0 room, 1 prompt, 2 empty), and getView picks a
 * builder from it. Closing the prompt stores the time in user preferences and rebuilds the list.
 * Owners whose profile is not cached yet are recorded in the caller's uidToRoomTabId map under the
 * follow tab's id.
 */
package com.duowan.makefriends.main.newRooms;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.CommonModel;
import com.duowan.makefriends.common.EmptyView;
import com.duowan.makefriends.common.MakeFriendsBaseAdapter;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.common.TimeUtil;
import com.duowan.makefriends.common.prersonaldata.IPersonal;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.ui.widget.PersonCircleImageView;
import com.duowan.makefriends.main.MainModel;
import com.duowan.makefriends.main.data.HotTabOtherData;
import com.duowan.makefriends.main.data.RoomFollowInfo;
import com.duowan.makefriends.main.widget.RoomTag;
import com.duowan.makefriends.main.widget.TagAdapter;
import com.duowan.makefriends.main.widget.TagLinearLayout;
import com.duowan.makefriends.person.PersonInfoActivity;
import com.duowan.makefriends.statistics.XunHunStatistics;
import com.duowan.makefriends.util.Navigator;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;

import me.kaede.tagview.Tag;

import nativemap.java.Types;

/**
 * 房间Tab关注列表
 */
public class RoomFollowAdapter extends MakeFriendsBaseAdapter implements ParallaxPagerAdapter.DatasInterface {


	Context context;
    List<RoomFollowInfo> followInfos = new ArrayList<RoomFollowInfo>();
    MainModel mainModel;
    Types.SRoomTabInfo followTab;

    /**
     * Map supplied by the caller: getFollowView puts a uid here while that owner's profile is not
     * cached yet and removes it once the profile is found.
     */
    private LongSparseArray<Integer> uidToRoomTabId;

    public RoomFollowAdapter(Context context, LongSparseArray<Integer> uidToRoomTabId){
        this.context = context;
        // Java runs field initializers before the constructor body, so the "= 0" declaration below
        // does not undo this read; 0 means the prompt was never closed.
        lastRecommendClickTime = CommonModel.getUserPreference().getLong(KEY_FOLLOW_LIST_RECOMMEND_ITEM_CLICK_TIME, 0L);
        mainModel = MakeFriendsApplication.instance().getModel(MainModel.class);
        this.uidToRoomTabId = uidToRoomTabId;
        followTab = mainModel.followTab;
        refreshFollowData();
    }

    private long lastRecommendClickTime = 0;
    private static final String KEY_FOLLOW_LIST_RECOMMEND_ITEM_CLICK_TIME = "FollowListRecommendItemClickTime";
    private void refreshFollowData() {
        followInfos.clear();
        followInfos.addAll(mainModel.getFollowDatas());
        // 86400000 ms is 24 hours: a prompt closed at time t shows again once now - t reaches
        // 86400000.
        if(lastRecommendClickTime == 0 || System.currentTimeMillis() - lastRecommendClickTime >= 86400000L){
            // With 4 follows the list gets 5 rows (4 rooms and the prompt); with 5 follows no
            // prompt is added.
            if(followInfos.size() <= 4){
                RoomFollowInfo info = new RoomFollowInfo();
                info.dataType = 1;
                followInfos.add(info);
            }
        }

        // Only reached with an empty list when the prompt was skipped: with no follows and the
        // prompt allowed, the prompt row already makes the size 1.
        if(followInfos.size() == 0){
            RoomFollowInfo info = new RoomFollowInfo();
            info.dataType = 2;
            followInfos.add(info);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 0:
                return getFollowView(position, convertView);
            case 1:
                return getRecommendView(position, convertView);
            case 2:
                return getEmptyView(position, convertView);
            default:
                break;
        }
        return convertView;
    }

    /**
     * Reusing convertView as is works because ListView only hands back views of the same view
     * type, and getViewTypeCount declares three types.
     */
    private View getEmptyView(int position, View convertView) {
        if (convertView == null) {
            EmptyView view = new EmptyView(context);
            convertView = view;
            view.setPadding(view.getLeft(),
                context.getResources().getDimensionPixelOffset(R.dimen.main_list_empty_top_padding),
                view.getRight(),
                view.getBottom());
            view.setEmptyType(10);
        }
        return convertView;
    }

    private View getRecommendView(int position, View convertView) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.main_home_follow_list_recommend_follow_item, null);

            // Updating the field before refreshFollowData makes the 24-hour check fail right away,
            // so the prompt row drops from the list; apply() writes the preference in the
            // background.
            convertView.findViewById(R.id.bnt_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        lastRecommendClickTime = System.currentTimeMillis();
                        SharedPreferences.Editor editor = CommonModel.getUserPreference().edit();
                        editor.putLong(KEY_FOLLOW_LIST_RECOMMEND_ITEM_CLICK_TIME, lastRecommendClickTime);
                        editor.apply();
                        refreshFollowData();
                    } catch (Exception e) {
                        SLog.e("RoomFollowAdapter", "->getRecommendView:" + e);
                    }
                }
            });
            convertView.findViewById(R.id.click_area).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.INSTANCE.toRecommendFollow(v.getContext());
                }
            });
        }
        return convertView;
    }

    /**
     * Looks up the owner profile once and caches it on info.baseInfo; until the lookup succeeds,
     * every bind tries again and keeps the uid in uidToRoomTabId.
     */
    private View getFollowView(int position, View convertView) {
        final RoomFollowInfo info = followInfos.get(position);
        if(info.baseInfo==null){
            info.baseInfo =Transfer.getHub(IPersonal.class).getUserInfo(info.uid);
            if(info.baseInfo==null){
                uidToRoomTabId.put(info.uid, followTab.roomTabId);
            }else{
                uidToRoomTabId.remove(info.uid);
            }
        }
        // A missing profile leaves an empty portrait URL and nickname, so the placeholder portrait
        // and a blank name are shown.
        final String portraitUrl = (info.baseInfo == null) ? "" : info.baseInfo.portrait;
        String nickName = (info.baseInfo == null) ? "" : info.baseInfo.nickname;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.main_home_follow_list_item, null);
            ViewHolder holder = new ViewHolder();
            holder.background = (ImageView)convertView.findViewById(R.id.bk);
            holder.introduce = (TextView) convertView.findViewById(R.id.room_introduce);
            holder.mark = (TagLinearLayout) convertView.findViewById(R.id.room_mark);
            holder.mark.setAdapter(new TagAdapter());
            holder.peopleCount = (TextView) convertView.findViewById(R.id.room_people_count);
            holder.avatar = (PersonCircleImageView) convertView.findViewById(R.id.portrait);
            holder.time = (TextView) convertView.findViewById(com.duowan.makefriends.R.id.time);
            holder.nickName = (TextView) convertView.findViewById(R.id.nick_name);
            holder.userMark = (TextView) convertView.findViewById(R.id.user_mark);
            holder.clickArea = convertView.findViewById(R.id.click_area);
            // Listeners are attached only when a view is first inflated and read the row from view
            // tags set on every bind, so a recycled view acts for the row it now shows.
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Long id = (Long)v.getTag(R.id.portrait);
                    if (id != null){
                        PersonInfoActivity.start(v.getContext(),  id);
                    }
                }
            });
            holder.clickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RoomFollowInfo info = (RoomFollowInfo)v.getTag();
                	StatisticsLogic logic = StatisticsLogic.getInstance();
                	logic.report(logic.getTabKey(followTab.roomTabId));
                    if (info != null){
                    	//跳转到房间埋点数据
                    	XunHunStatistics.tabId = followTab.roomTabName;
                    	XunHunStatistics.source = 1;
                        Navigator.INSTANCE.toRoom(v.getContext(), info.roomid, portraitUrl);
                    }
                }
            });
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder)convertView.getTag();
        // The tag is only set on inflated follow rows, so a view without a holder is returned
        // unbound.
        if (holder == null || info == null){
            return convertView;
        }
        holder.introduce.setText(info.roomName);

        //Tag
        List<Tag> tagList = new ArrayList<Tag>();
        // A null label list still clears the tags left by a previous row, because an empty list is
        // passed to the adapter.
        if (info.labels != null){
            for (Types.SRoomLabel label : info.labels){
            	FollowRoomTag tag = new FollowRoomTag(label.name, (int)label.color);
            	tagList.add(tag);
            }
        }
        ((TagAdapter)holder.mark.getAdapter()).setItems(tagList);

        holder.peopleCount.setText(String.valueOf(info.onlines));
        Images.with(convertView).loadPortrait(portraitUrl).placeholder(R.drawable.default_portrait).into(holder.avatar);
        
     // 设置 tag
        holder.avatar.setTag(R.id.portrait, info.uid);
        holder.time.setText(TimeUtil.formatTime(info.lastEnterRoomTime));
        holder.nickName.setText(nickName);
        if (info.isOwner){
            holder.userMark.setVisibility(View.VISIBLE);
            // Both branches set rightMargin, because a recycled view keeps the margin from the row
            // it showed before.
            LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams)holder.nickName.getLayoutParams();
            parms.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.mainhome_follow_item_nick_right2);
            holder.nickName.setLayoutParams(parms);
        } else {
            holder.userMark.setVisibility(View.GONE);
            LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams)holder.nickName.getLayoutParams();
            parms.rightMargin = 0;
            holder.nickName.setLayoutParams(parms);
        }
        if (info.templateType == Types.TTemplateType.ETemplateTypeAppointment){
            holder.background.setImageResource(R.drawable.mainhome_follow_item_bk2);
        } else {
            holder.background.setImageResource(R.drawable.mainhome_follow_item_bk1);
        }
        holder.clickArea.setTag(info);
        return convertView;
    }

    @Override
    public int getCount() {
        return followInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return followInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Values must stay within 0..2 to match getViewTypeCount; follow rows keep the default 0.
        return followInfos.get(position).dataType;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public void addDatas(int position, Object objs){
        if (position == 0){
            refreshFollowData();
        } else {
            Object[] objects = (Object[]) objs;
            List<RoomFollowInfo> gameInfos = (List<RoomFollowInfo>) objects[0];
            if (gameInfos != null && gameInfos.size() > 0){
                followInfos.addAll(gameInfos);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void updateGame() {

    }

    @Override
    public void updateThreeHourAndRecommendCompere(HotTabOtherData datas) {

    }



    /**
     * Stored as the tag of each inflated follow row so that binding skips findViewById.
     */
    static class ViewHolder{
        ImageView background;
        PersonCircleImageView avatar;
        TextView introduce;
        TextView peopleCount;
        TagLinearLayout mark;
        TextView time;
        TextView nickName;
        TextView userMark;
        View clickArea;
    }
    
    /**
     * Chip style for room labels built from SRoomLabel name and color.
     */
    private static class FollowRoomTag extends RoomTag {

		public FollowRoomTag(String name, int colorRgb) {
			super(name, colorRgb);
			g = 13; // TextSize
			p = 2;  // 内部左右间隔
		}
    }

}
