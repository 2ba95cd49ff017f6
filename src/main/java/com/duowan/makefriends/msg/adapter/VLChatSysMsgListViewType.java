/*
 * Binds the fixed system-message row of a VLListView, which holds a new-friends entry and a notice
 * entry, each with its own unread badge. onViewCreate only inflates the layout. onViewUpdate finds
 * the child views once, caches them in the tag, sets click handlers and shows the counts from
 * Data. Both entries open their screen only for a logged-in user and send anyone else to login.
 */
package com.duowan.makefriends.msg.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.msg.util.MsgUtil;
import com.duowan.makefriends.sdkwrapper.SdkWrapper;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;

public class VLChatSysMsgListViewType implements VLListView.VLListViewType<VLChatSysMsgListViewType.Data> {
    @Override
    public View onViewCreate(VLListView listView, int viewType, LayoutInflater layoutInflater, Data data, Object o) {
        return layoutInflater.inflate(R.layout.item_msg_sys, null);
    }

    @Override
    public void onViewUpdate(VLListView listView, int position, final View convertView, Data data, Object o) {
        final ChatSessionViewHolder holder;
		if (convertView.getTag() instanceof ChatSessionViewHolder) {
			holder = (ChatSessionViewHolder) convertView.getTag();
		} else {
			holder = new ChatSessionViewHolder();
			holder.noticeView = convertView.findViewById(R.id.ll_msg_notice);
			holder.noticeCountView = (TextView) convertView.findViewById(R.id.tv_msg_sys_notice_count);
			holder.friendCountView = (TextView) convertView.findViewById(R.id.tv_msg_sys_friend_count);
			holder.newFriendView = convertView.findViewById(R.id.ll_new_friend);

			convertView.setTag(holder);
		}

		holder.newFriendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SdkWrapper.instance().isUserLogin()) {
                    StatisticsLogic.getInstance().reportEvent("v3_NewFriends_Message");
                    MsgUtil.openNewFriends(convertView.getContext());
                } else {
                    Navigator.INSTANCE.toLogin(v.getContext());
                }
            }
        });

        holder.noticeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SdkWrapper.instance().isUserLogin()) {
                    StatisticsLogic.getInstance().reportEvent("v3_NotifyItem_Message");
                    MsgUtil.openNotice(view.getContext());
                } else {
                    Navigator.INSTANCE.toLogin(view.getContext());
                }
            }
        });

        setUnreadCount(holder.noticeCountView, data.noticeCount);
        setUnreadCount(holder.friendCountView, data.friendCount);
    }

    /**
     * Zero or negative hides the badge. From 1 to 99 it shows the number, so 5 shows "5"; 100 or
     * more, such as 150, shows the ellipsis string in a different font size. Sizes come from
     * getDimensionPixelSize, so COMPLEX_UNIT_PX keeps them from being scaled a second time.
     */
    private void setUnreadCount(TextView uv, int unreadCount) {
        if (unreadCount <= 0) {
            uv.setVisibility(View.GONE);
        } else if (unreadCount < 100) {
            uv.setTextSize(TypedValue.COMPLEX_UNIT_PX, uv.getResources().getDimensionPixelSize(R.dimen.lit_unread_count_normal_font_size));
            uv.setVisibility(View.VISIBLE);
            uv.setText("" + unreadCount);
        } else {
            uv.setTextSize(TypedValue.COMPLEX_UNIT_PX, uv.getResources().getDimensionPixelSize(R.dimen.lit_unread_count_lit_font_size));
            uv.setVisibility(View.VISIBLE);
            uv.setText(uv.getContext().getString(R.string.ellipsis));
        }
    }


    private static class ChatSessionViewHolder {
		View noticeView;
		TextView noticeCountView;
		TextView friendCountView;
		View newFriendView;
    }

    /**
     * Unread counts for one row; the outer class reads the private fields directly.
     */
    public static class Data {
        private int friendCount;
        private int noticeCount;

        public Data(int friendCount, int noticeCount) {
            this.friendCount = friendCount;
            this.noticeCount = noticeCount;
        }
    }
}
