/*
 * Builds one topic list row from a header, an anonymous header, a content block and a tail, all
 * inflated from one layout. setTopicItem stores the TopicUserInfo and hands it to the content and
 * tail, and to each header only while that header is visible. Tapping the content then opens the
 * topic detail for the stored item. Callers attach their own click handlers to the praise,
 * comment, picture and message-or-delete views, and the praise views are exposed as public fields.
 */
package com.duowan.makefriends.topic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.topic.data.TopicUserInfo;
import com.duowan.makefriends.util.Navigator;
import com.duowan.xunhuan.R;

public class TopicItem extends LinearLayout{

    private TopicItemHeader header;
    private TopicItemContent content;
    private TopicItemTail tail;
    private TopicItemHeaderAnonymous anonymousHeader;
    private View dividerView;
    private View bottomDivider;
    public ImageView likeAnimView;
    public ImageView praiseIcon;
    public TextView praiseCount;

    private TopicUserInfo topicInfo;

    public TopicItem(Context context) {
        super(context);
        init(context);
    }

    public TopicItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopicItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        setOrientation(VERTICAL);
        // The layout's children are added directly to this row, so the lookups below search them.
        inflate(context, R.layout.topic_item, this);

        dividerView = findViewById(R.id.view_divider);
        header = (TopicItemHeader) findViewById(R.id.layout_topic_header);
        content = (TopicItemContent) findViewById(R.id.layout_topic_content);
        tail = (TopicItemTail) findViewById(R.id.layout_topic_tail);
        anonymousHeader = (TopicItemHeaderAnonymous) findViewById(R.id.layout_topic_header_anonymous);
        likeAnimView = (ImageView) findViewById(R.id.iv_like_anim);
        praiseIcon = (ImageView) findViewById(R.id.iv_praise);
        praiseCount = (TextView) findViewById(R.id.tv_praise_count);
        bottomDivider = findViewById(R.id.view_divider_bottom);

        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setTopicItem has run, the stored item is null and content taps are
                // ignored. After that, a tap reports an event and opens the detail page by the
                // item's feedId.
                if(topicInfo != null) {
                    StatisticsLogic.getInstance().reportEvent("v2_3_ClickDongtai_Dongtai");
                    Navigator.INSTANCE.toTopicDetail(context, topicInfo.feedId, topicInfo, false);
                }
            }
        });

    }


    public void setPraiseOnClickListener(OnClickListener listener) {
        // These lookups reach into the tail and content by id, so each id must exist in those
        // inflated layouts or the call fails on null.
        tail.findViewById(R.id.ll_praise).setOnClickListener(listener);
    }

    public void setCommentClickListener(OnClickListener listener) {
        tail.findViewById(R.id.ll_comment).setOnClickListener(listener);
    }

    public void setTopicPicClickListener(OnClickListener listener) {
        content.findViewById(R.id.iv_topic).setOnClickListener(listener);
    }

    public void setMsgOrDelOnClickListener(OnClickListener listener) {
        tail.findViewById(R.id.ll_send_message).setOnClickListener(listener);
    }

    public void hideHeader(){
        header.setVisibility(GONE);
    }

    public void hideDivider() {
        dividerView.setVisibility(GONE);
    }

    public void showDivider() {
        dividerView.setVisibility(VISIBLE);
    }

    public void hideBottomDivider() {
        bottomDivider.setVisibility(GONE);
    }


    public void setTopicItem(TopicUserInfo item){
        topicInfo = item;
        // Visibility is checked at bind time, so hideHeader and setAnonymousHeaderVisible must run
        // before this call for a hidden header to be skipped or a shown one to be filled.
        if(header.getVisibility() == VISIBLE) {
            header.setHeaderInfo(item);
        }
        content.setTopicContent(item);
        tail.setTopicTailInfo(item);

        if(anonymousHeader.getVisibility() == VISIBLE) {
            anonymousHeader.setTopicUserInfo(item);
        }
    }

    public void setAnonymousHeadItem(TopicUserInfo item) {
        // Refreshes only the anonymous header, and only while it is visible; the stored item and
        // the other parts are left unchanged.
        if(anonymousHeader.getVisibility() == VISIBLE) {
            anonymousHeader.setTopicUserInfo(item);
        }
    }

    public void setHeaderMode(boolean myTopic) {
        header.setHeaderVisible(myTopic);
    }

    public void setAnonymousHeaderVisible(boolean visible) {
        anonymousHeader.setVisibility(visible ? VISIBLE : GONE);
    }

}
