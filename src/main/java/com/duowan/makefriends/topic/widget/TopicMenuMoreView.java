/*
 * Implements an overlay "more" menu for a topic: a top panel with add-friend, user-info and report
 * entries, above a bottom cover that dismisses it. The menu starts GONE. showWithAnimation makes
 * it visible, animates the panel in and dims the cover when that animation ends. hideWithAnimation
 * notifies onCancel, clears the cover, animates the panel out and sets GONE only at the end. Each
 * entry hides the menu before calling its own listener method, so the listener always gets
 * onCancel first.
 */
package com.duowan.makefriends.topic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.duowan.xunhuan.R;

public class TopicMenuMoreView extends LinearLayout {
    private View addFriendView;
    private View lineView;
    /**
     * May stay null; every callback site checks before calling it.
     */
    private TopicInfoMenuListener listener;
    private View bottomCover;
    private View topLayout;

    public interface TopicInfoMenuListener {
        /**
         * Called on every hide, including hides started by tapping one of the three entries.
         */
        void onCancel();
        void onAddFriendClick();
        void onUserInfoClick();
        void onReportClick();
    }

    public TopicMenuMoreView(Context context) {
        super(context);
        initView(context);
    }

    public TopicMenuMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TopicMenuMoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.topic_info_more_dialog, this);
        bottomCover = findViewById(R.id.view_bottom_cover);
        topLayout = findViewById(R.id.ll_topic_more_top);
        bottomCover.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the cover dismisses the menu without any entry callback beyond onCancel.
                hideWithAnimation();
            }
        });
        addFriendView = findViewById(R.id.tv_add_friend);
        addFriendView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // hideWithAnimation fires onCancel before onAddFriendClick below.
                hideWithAnimation();
                if (listener != null) {
                    listener.onAddFriendClick();
                }
            }
        });

        lineView = findViewById(R.id.view_line);
        findViewById(R.id.tv_user_info).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideWithAnimation();
                if (listener != null) {
                    listener.onUserInfoClick();
                }
            }
        });
        findViewById(R.id.tv_report).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideWithAnimation();
                if (listener != null) {
                    listener.onReportClick();
                }
            }
        });
        setVisibility(GONE);
        setOrientation(VERTICAL);
    }

    public void setTopicInfoMenuListener(TopicInfoMenuListener listener) {
        this.listener = listener;
    }

    /**
     * The add-friend entry and its divider line are always shown or hidden together.
     */
    public void showAddFriendItems() {
        addFriendView.setVisibility(VISIBLE);
        lineView.setVisibility(VISIBLE);
    }

    public void hideAddFriendItems() {
        addFriendView.setVisibility(GONE);
        lineView.setVisibility(GONE);
    }


    public void showWithAnimation() {
        // The view is made visible before the animation starts, or the enter animation would run
        // unseen. The cover keeps its current alpha, which is 0 after an earlier hide, until the
        // animation ends.
        setVisibility(VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.prelogin_anim_toast_enter);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottomCover.setAlpha(0.5f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        topLayout.startAnimation(animation);
    }

    public void hideWithAnimation() {
        if (listener != null) {
            listener.onCancel();
        }
        // The cover is cleared at once, while the panel is still animating out.
        bottomCover.setAlpha(0.0f);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.prelogin_anim_toast_exit);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view goes GONE only when the exit animation ends.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        topLayout.startAnimation(animation);
    }

    public boolean isShowing(){
        // This still returns true while the exit animation is running, because GONE is set only at
        // its end.
        return getVisibility() == VISIBLE;
    }
}
