/*
 * Shows only an anonymous poster's nickname as a horizontal, vertically centred row on the guest
 * background. The view starts GONE, and nothing here makes it visible. setTopicUserInfo only fills
 * in the text.
 */
package com.duowan.makefriends.topic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.makefriends.topic.data.TopicUserInfo;
import com.duowan.xunhuan.R;

public class TopicItemHeaderAnonymous extends LinearLayout {
    private TextView nickText;

    public TopicItemHeaderAnonymous(Context context) {
        super(context);
        initView(context);
    }

    public TopicItemHeaderAnonymous(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TopicItemHeaderAnonymous(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.topic_item_head_anonymous, this);
        nickText = (TextView) findViewById(R.id.tv_anonymous_nick);
        setBackgroundResource(R.drawable.topic_guest_bg_ic);
        setOrientation(HORIZONTAL);
        // The view stays hidden until its owner changes its visibility.
        setVisibility(GONE);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setTopicUserInfo(TopicUserInfo info) {
        // A null info is ignored, so the previously shown nickname stays.
        if (info != null) {
            nickText.setText(info.userName);
        }
    }


}
