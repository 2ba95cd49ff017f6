package com.duowan.makefriends.msg.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.CommonModel;
import com.duowan.makefriends.common.MessageBox;
import com.duowan.makefriends.common.TimeUtil;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.common.privilege.AvatarFrameHead;
import com.duowan.makefriends.framework.image.utils.ImageUtils;
import com.duowan.makefriends.msg.bean.Message;
import com.duowan.makefriends.msg.model.MsgModel;
import com.duowan.makefriends.msg.repository.ImSession;
import com.duowan.makefriends.msg.richtext.EmoticonResolver;
import com.duowan.makefriends.msg.richtext.RichTextView;
import com.duowan.makefriends.msg.richtext.RichTextWrapper;
import com.duowan.makefriends.msg.util.MsgUtil;
import com.duowan.makefriends.noble.widget.NoblePrivilegeTagView;
import com.duowan.makefriends.person.PersonInfoActivity;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;

import java.util.HashMap;
import java.util.Map;

/**
 * List row type for one chat session; every bind resets the title, visibility, text and listeners
 * because row views are reused.
 */
public class VLChatSessionType implements VLListView.VLListViewType<ImSession> {

    private final class ChatSessionViewHolder {
        AvatarFrameHead portrait;
        ImageView verifiedIcon;
        TextView title;
        RichTextWrapper content;
        TextView time;
        TextView count;
		NoblePrivilegeTagView nobleTag;
    }
	public Map<Long, ChatSessionViewHolder> CACHED_HOLDER = new HashMap<>();
    @Override
    public View onViewCreate(VLListView listView, int viewType, LayoutInflater layoutInflater, ImSession imSession, Object o) {
        return layoutInflater.inflate(R.layout.item_msg_normal, null);
    }

    @Override
    public void onViewUpdate(VLListView listView, int position, View convertView, final ImSession session, Object o) {
        final Context context = listView.getContext();
        final ChatSessionViewHolder holder;

		if (convertView.getTag() instanceof ChatSessionViewHolder) {
			holder = (ChatSessionViewHolder) convertView.getTag();
		} else {
			holder = new ChatSessionViewHolder();

			holder.portrait = (AvatarFrameHead) convertView.findViewById(R.id.iv_msg_sys_logo);
			holder.verifiedIcon = (ImageView) convertView.findViewById(R.id.iv_xunhuan_assist_v);
			holder.title = (TextView) convertView.findViewById(R.id.tv_msg_sys_title);
			holder.nobleTag = (NoblePrivilegeTagView) convertView.findViewById(R.id.noble_item_tagview);
			holder.content = new RichTextWrapper((RichTextView) convertView.findViewById(R.id.tv_msg_content));
			holder.content.addResolver(EmoticonResolver.class);
			holder.time = (TextView) convertView.findViewById(R.id.tv_msg_time);
			holder.count = (TextView) convertView.findViewById(R.id.tv_msg_count);

			convertView.setTag(holder);
		}

        // Cleared first so a reused row never shows the previous title when no user info has
        // loaded yet.
        holder.title.setText("");
        if (session.isAssistant()) {
            holder.portrait.setPortaitImgSrc(R.drawable.msg_xunhuan_assist_mainlogo);
            holder.verifiedIcon.setVisibility(View.VISIBLE);
            holder.title.setText(R.string.str_assist);
			holder.nobleTag.setVisibility(View.GONE);
		} else {
            holder.verifiedIcon.setVisibility(View.GONE);
			UserInfo userInfo = MakeFriendsApplication.instance().getModel(CommonModel.class).getBaseUserInfo(session.getUid());
			// An empty portrait is passed when user info has not loaded, so the avatar still loads
			// by uid.
			holder.portrait.showAvatarFrame(session.getUid(), userInfo == null ? "" : userInfo.portrait);
            if (userInfo != null) {
                //非好友时，匿名.
                if (session.getFakeType() == Message.FakeType.PEER_ANONYMOUS && !MakeFriendsApplication.instance().getModel(MsgModel.class).isFriend(session.getUid())) {
                    holder.title.setText(userInfo.fakeName);

					holder.nobleTag.setVisibility(View.VISIBLE);
					holder.nobleTag.setUid(userInfo.uid);
                } else {
                    holder.title.setText(userInfo.nickname);
                    holder.portrait.setTag(R.id.session_img_id, ImageUtils.getResizedUrl(userInfo.portrait, 220, 220));
                    holder.nobleTag.setVisibility(View.VISIBLE);

					holder.nobleTag.setUid(userInfo.uid);
                }
            }
        }

        holder.portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!session.isAssistant()) {
                    // The profile opens in anonymous mode under the same non-friend anonymous rule
                    // as the title.
                    PersonInfoActivity.start(context, session.getUid(),
							!MakeFriendsApplication.instance().getModel(MsgModel.class).isFriend(session.getUid()) && session.getFakeType() == Message.FakeType.PEER_ANONYMOUS);
                }
            }
        });
        // Time 0 means no time; INVISIBLE rather than GONE keeps the row layout stable.
        if (session.getTime() == 0) {
            holder.time.setVisibility(View.INVISIBLE);

        } else {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(TimeUtil.formatRelative(session.getTime()));
        }
        if (FP.empty(session.getDraft())) {
            holder.content.setText(session.getContent(context));
        } else {
            // The first four characters of the draft-labelled string are colored red; the span
            // assumes the formatted prefix is at least that long.
            SpannableString content = new SpannableString(context.getString(R.string.str_draft, session.getDraft()));
            content.setSpan(new ForegroundColorSpan(0xffff0000), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.content.setText(content);
        }
        if (session.getUnreadCount() == 0) {
            holder.count.setVisibility(View.GONE);
        } else {
            holder.count.setVisibility(View.VISIBLE);
            String unreadCount = "" + session.getUnreadCount();
            // Counts above 99 show the ellipsis string in the smaller font, and the font is reset
            // otherwise because rows are reused.
            if (session.getUnreadCount() > 99) {
                unreadCount = context.getString(R.string.ellipsis);
                holder.count.setTextSize(TypedValue.COMPLEX_UNIT_PX, convertView.getResources().getDimensionPixelSize(R.dimen.normal_unread_count_lit_font_size));
            } else {
                holder.count.setTextSize(TypedValue.COMPLEX_UNIT_PX, convertView.getResources().getDimensionPixelSize(R.dimen.normal_unread_count_normal_font_size));
            }
            holder.count.setText(unreadCount);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgUtil.openChatWithFakeType(context, session.getUid(), session.getFakeType());
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            // Returning false leaves the long click unconsumed. The title is read at click time,
            // so it is the anonymous or real name that was shown.
            @Override
            public boolean onLongClick(View v) {
                removeSession(v.getContext(), holder.title.getText().toString(), session);
                return false;
            }
        });

        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgUtil.openChatWithFakeType(context, session.getUid(), session.getFakeType());
            }
        });

        holder.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                removeSession(v.getContext(), holder.title.getText().toString(), session);
                return false;
            }
        });

    }

    /**
     * Deletion happens only when the confirm button is pressed; cancel just closes the dialog.
     */
    private void removeSession(Context context, String title, final ImSession imSession) {
        final MessageBox dialog = new MessageBox(context);
        dialog.setMessage(context.getString(R.string.im_del_session_tip, title));
        dialog.setButtons(R.string.conform, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VLApplication.instance().getModel(MsgModel.class).removeImSession(imSession);
                dialog.dismiss();
            }
        }, R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
