/*
 * Implements a VLListView row type for a topic's comments. onViewCreate inflates a row and keeps
 * its children in a ViewHolder stored as the view's tag; onViewUpdate reads that tag and binds one
 * CommentInfo. The first VLTopicType item in the same list is treated as the topic's poster: it
 * marks the host's comments and decides whether the avatar opens the profile anonymously. Taps and
 * long taps on the comment area go to TopicInfoActivity only when the row's context is that
 * activity.
 */
package com.duowan.makefriends.topic.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.makefriends.common.TimeUtil;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.ui.widget.PersonCircleImageView;
import com.duowan.makefriends.framework.util.StringUtils;
import com.duowan.makefriends.msg.richtext.EmoticonResolver;
import com.duowan.makefriends.msg.richtext.RichTextView;
import com.duowan.makefriends.msg.richtext.RichTextWrapper;
import com.duowan.makefriends.person.PersonInfoActivity;
import com.duowan.makefriends.topic.TopicInfoActivity;
import com.duowan.makefriends.topic.data.CommentInfo;
import com.duowan.makefriends.topic.data.TopicUserInfo;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;

import java.util.List;

public class VLCommentType implements VLListView.VLListViewType<CommentInfo> {

    @Override
    public View onViewCreate(final VLListView listView, final int position, LayoutInflater inflater, final CommentInfo info, Object t) {
        // The row is inflated without a parent and not attached; the list adds it.
        View view = inflater.inflate(R.layout.topic_comment_item, null, false);

        ViewHolder holder = new ViewHolder();
        holder.avatar = (PersonCircleImageView) view.findViewById(R.id.iv_portrait);
        holder.nickName = (TextView) view.findViewById(R.id.tv_nick);
        holder.content = new RichTextWrapper((RichTextView)view.findViewById(R.id.tv_comment));
        holder.time = (TextView) view.findViewById(R.id.tv_time);
        holder.hostTag = (TextView) view.findViewById(R.id.tv_comment_host);
        holder.floorText = (TextView) view.findViewById(R.id.tv_floor);
        holder.topIcon = (ImageView) view.findViewById(R.id.iv_comment_top);
        holder.commentLayout = view.findViewById(R.id.ll_comment);
        // onViewUpdate gets its views only through this tag.
        view.setTag(holder);
        return view;
    }

    @Override
    public void onViewUpdate(final VLListView listView, final int position, View view, final CommentInfo info, Object t) {

        if (view != null) {
            ViewHolder holder = (ViewHolder) view.getTag();
            // With no holder or no comment, the row is left unbound.
            if (holder != null && info != null) {
                // The topic list is fetched at bind time, and the avatar click uses this captured
                // list.
                final List<TopicUserInfo> topics = listView.getDataOfType(VLTopicType.class);
                Images.with(view).loadPortrait(info.userHead).placeholder(R.drawable.default_portrait).into(holder.avatar);
                holder.nickName.setText(info.userName);
                String contentText = info.content;
                // A comment with a positive toFloor is a reply. It uses newContent when that is
                // non-empty, else content, and adds a prefix. For example, toFloor 3 and text "hi"
                // become "回复3# hi". Setting the resolvers in both branches keeps a rebound row
                // from keeping the reply resolver.
                if(info.toFloor > 0) {
                    holder.content.setResolvers(EmoticonResolver.class, TextNewColorResolver.class);
                    contentText = StringUtils.isEmpty(info.newContent) ? info.content : info.newContent;
                    contentText = String.format("回复%s# %s", info.toFloor, contentText);
                } else {
                    holder.content.setResolvers(EmoticonResolver.class);
                }
                holder.content.setText(contentText);
                holder.time.setText(TimeUtil.formatCommentTime(info.submitTime));
                holder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The profile opens anonymously only when the commenter is the topic's
                        // poster and the topic is anonymous. If the list has no topic, the tap
                        // does nothing.
                        if (!FP.empty(topics) && topics.get(0) != null) {
                            boolean anonymous = topics.get(0).uid == info.uid ? topics.get(0).anonymous() : false;
                            PersonInfoActivity.navigate(listView.getContext(), info.uid, anonymous);
                        }
                    }
                });

                // The host tag appears only on comments whose uid equals the topic poster's uid.
                if (!FP.empty(topics) && topics.get(0) != null && topics.get(0).uid == info.uid) {
                    holder.hostTag.setVisibility(View.VISIBLE);
                } else {
                    holder.hostTag.setVisibility(View.GONE);
                }

                holder.floorText.setText(listView.getResources().getString(R.string.topic_floor, info.floor));

                // Rows at positions 0 and 1 show the top icon whatever the comment is.
                if(position <= 1) {
                    holder.topIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.topIcon.setVisibility(View.GONE);
                }

                holder.commentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap asks the activity to start a reply to this comment.
                        if(v.getContext() instanceof TopicInfoActivity) {
                            ((TopicInfoActivity)v.getContext()).replyTo(info);
                        }
                    }
                });
                holder.commentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if(v.getContext() instanceof TopicInfoActivity) {
                            ((TopicInfoActivity)v.getContext()).deleteComment(info, position);
                        }
                        // The long press is consumed even when the context is not
                        // TopicInfoActivity. The row position is passed along with the comment.
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Holds the children found once in onViewCreate so updates avoid repeated findViewById calls.
     */
    static class ViewHolder {
        PersonCircleImageView avatar;
        TextView nickName;
        RichTextWrapper content;
        TextView time;
        TextView hostTag;
        TextView floorText;
        ImageView topIcon;
        View commentLayout;
    }
}
