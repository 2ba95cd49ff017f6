/*
 * Renders the bottom row of one topic post: the comment count, the like count and icon, and a
 * send-message or delete action. initView inflates the layout and makes the comment area open the
 * topic's detail screen. setTopicTailInfo stores the post that this click reads and restyles each
 * control. Until setTopicTailInfo has run, tapping the comment area does nothing.
 */
package com.duowan.makefriends.topic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.topic.data.TopicUserInfo;
import com.duowan.makefriends.util.Navigator;
import com.duowan.xunhuan.R;

public class TopicItemTail extends LinearLayout {
    private TextView commentCount;
    private ImageView praiseIcon;
    private TextView praiseCount;
    private ImageView messageOrDeleteIcon;
    private TextView sendMessageText;


    /**
     * Null until setTopicTailInfo runs; the comment-area click checks for that.
     */
    private TopicUserInfo userInfo;

    public TopicItemTail(Context context) {
        super(context);
        initView(context);
    }

    public TopicItemTail(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TopicItemTail(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(final Context context) {
        inflate(context, R.layout.topic_item_bottom, this);
        commentCount = (TextView) findViewById(R.id.tv_comment_count);
        praiseIcon = (ImageView) findViewById(R.id.iv_praise);
        praiseCount = (TextView) findViewById(R.id.tv_praise_count);
        messageOrDeleteIcon = (ImageView) findViewById(R.id.iv_topic_message_or_delete);
        sendMessageText = (TextView) findViewById(R.id.tv_send_message);
        findViewById(R.id.ll_comment).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo != null) {
                    Navigator.INSTANCE.toTopicInfo(context, userInfo.feedId, userInfo, true);
                }
            }
        });

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setTopicTailInfo(TopicUserInfo userInfo) {
        this.userInfo = userInfo;
        // Counts of zero or less show a label string instead of a number. For example, a likeCount
        // of 0 shows the main_topic string and a likeCount of 3 shows "3".
        if (userInfo.likeCount <= 0) {
            praiseCount.setText(praiseCount.getContext().getString(R.string.main_topic));
        } else {
            praiseCount.setText(String.valueOf(userInfo.likeCount));
        }
        if (userInfo.commentCount <= 0) {
            commentCount.setText(getResources().getString(R.string.topic_comment));
        } else {
            // "%s" on the count yields its plain decimal form, for example 12 becomes "12".
            commentCount.setText(String.format("%s", userInfo.commentCount));
        }
        // The liked style needs both the viewer's like and a positive count. A post flagged as
        // liked but with a count of 0 still gets the normal icon and colour.
        if (userInfo.ifLike() && userInfo.likeCount > 0) {
            praiseCount.setTextColor(getResources().getColor(R.color.red));
            praiseIcon.setImageResource(R.drawable.topic_like_press);
        } else {
            praiseIcon.setImageResource(R.drawable.topic_like_normal);
            praiseCount.setTextColor(getResources().getColor(R.color.sub_text_color));
        }

        // The poster's uid is compared with the current user's uid from PersonModel. The user's
        // own post offers delete, and anyone else's offers send message. Only the text and icon
        // change here.
        if (userInfo.uid == MakeFriendsApplication.instance().getModel(PersonModel.class).myUid()) {
            sendMessageText.setText(R.string.topic_delete);
            messageOrDeleteIcon.setImageResource(R.drawable.topic_delete_ic);
        } else {
            sendMessageText.setText(R.string.topic_send_message);
            messageOrDeleteIcon.setImageResource(R.drawable.topic_send_message_ic);
        }
    }

}
