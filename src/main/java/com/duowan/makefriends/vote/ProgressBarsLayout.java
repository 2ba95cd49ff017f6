/*
 * Renders a vertical stack of vote-option rows, each with a label, a percentage text and a
 * progress bar, and turns a tap on a row of an unvoted topic into a vote. setVoteInfo stores the
 * topic and passes its options to updateOptions. updateOptions reuses existing rows, inflates
 * missing ones through getOrCreateOptionView, and hides any surplus rows. The holders list mirrors
 * the children in order, so row i, holders.get(i) and option i always match. onClick sends the
 * vote, restyles every row locally, animates each bar from 0 to its share, and outside
 * MainActivity broadcasts a topic update.
 */
package com.duowan.makefriends.vote;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.main.MainActivity;
import com.duowan.makefriends.person.PersonInfoActivity;
import com.duowan.makefriends.person.widget.PersonDetailView;
import com.duowan.makefriends.prelogin.PreLoginModel;
import com.duowan.makefriends.topic.Callbacks;
import com.duowan.makefriends.topic.TopicCardListActivity;
import com.duowan.makefriends.topic.TopicMyActivity;
import com.duowan.makefriends.topic.data.TopicUserInfo;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.util.NetworkUtils;
import com.duowan.makefriends.framework.util.ToastUtil;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.ArrayList;
import java.util.List;

public class ProgressBarsLayout extends LinearLayout implements View.OnClickListener {

    /**
     * One Holder per inflated row, added in child order; the list only grows, so hidden surplus
     * rows keep their holders for later reuse.
     */
    private List<Holder> holders;

    /**
     * Last non-empty options set applied; while it is null, clicks do nothing and getVoteTitle
     * returns an empty string.
     */
    private OptionsMode optionsMode;

    /**
     * Topic whose feedId is sent with the vote and which is broadcast after voting; it is replaced
     * only by info that has both a vote and a vote result.
     */
    private TopicUserInfo topicUserInfo;

    public ProgressBarsLayout(Context context) {
        super(context);
        init();
    }

    public ProgressBarsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressBarsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called by every constructor; it rejects existing children because rows must come only from
     * getOrCreateOptionView, or holders and children would fall out of step.
     */
    private void init() {
        if(getChildCount() > 0){
            throw new RuntimeException("构造阶段不允许存在子view");
        }
        setOrientation(VERTICAL);
        holders = new ArrayList<>();
    }

    public String getVoteTitle(){
        return optionsMode != null ? optionsMode.getVoteTitle() : "";
    }

    @Override
    public void onClick(View v) {
        // The event is reported on every tap, including taps on an already-voted topic that change
        // nothing.
        StatisticsLogic.getInstance().reportEvent("v2_3_ClickVote_Dongtai");
        // Only acts while the options set reports no vote yet; anonymous users are sent to login
        // before any network check.
        if(optionsMode != null && !optionsMode.isSelected()) {
            if(VLApplication.instance().getModel(PreLoginModel.class).getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
                Navigator.INSTANCE.toLogin(getContext());
                return;
            }

            if(!NetworkUtils.isNetworkAvailable(getContext())) {
                ToastUtil.showNetworkError(getContext());
                return;
            }

            // The tag was set by getOrCreateOptionView to the option at this row's index.
            final OptionsMode.Option option = (OptionsMode.Option) v.getTag();
            // The UI below is updated at once without waiting for the reply; success does nothing
            // more, and failure only shows the returned message.
            MakeFriendsApplication.instance().getModel(VoteModel.class).vote(topicUserInfo.feedId, option.getOptionCode(), new Callbacks.OnVote() {
                @Override
                public void onVote(Object result) {

                }

                @Override
                public void onVoteFail(String result) {
                    ToastUtil.show(getContext(), result);
                }
            });

            TextView tvOption = (TextView) v.findViewById(R.id.tv_option);
            tvOption.setTextColor(getResources().getColor(R.color.black));

            TextView tvRation = (TextView) v.findViewById(R.id.tv_ration);
            tvRation.setVisibility(View.VISIBLE);
            // The tapped row's percentage comes from option.select(), while the other rows use
            // getRation().
            tvRation.setText(option.select() + "%");
            tvRation.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.font28px));
            tvRation.setTextColor(getResources().getColor(R.color.text_vote_option_ration_selected));
            // Runs after the percentage becomes visible, because the label's left padding depends
            // on that visibility.
            adjustOptionTextLayout(v);

            ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.pb_progress);
            option.changeOptionBG(progressBar);
            ObjectAnimator.ofInt(progressBar, "progress", new int[]{0, option.getRation()}).start();

            // Child i and holders.get(i) both belong to option i, because rows are created
            // strictly in index order.
            for(int i = 0; i < optionsMode.getOptions().size(); i++) {
                View view = getChildAt(i);
                if(view != v) {
                    OptionsMode.Option optionTemp = (OptionsMode.Option) view.getTag();
                    Holder holder = holders.get(i);

                    holder.optionText.setTextColor(getResources().getColor(R.color.text_vote_option_unselected));
                    holder.optionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font26px));
                    holder.rationText.setTextColor(getResources().getColor(R.color.text_vote_option_unselected));
                    holder.rationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font26px));
                    holder.rationText.setText(optionTemp.getRation() + "%");
                    holder.rationText.setVisibility(View.VISIBLE);
                    adjustOptionTextLayout(view);

                    optionTemp.changeOptionBG(holder.progressBar);
                    ObjectAnimator.ofInt(holder.progressBar, "progress", new int[]{0, optionTemp.getRation()}).start();
                }
            }

            // 话题动态列表和个人页动态列表有区别
            if (!(getContext() instanceof MainActivity)) {
                // A static flag is set on the hosting screen before the broadcast, so that screen
                // can tell this update came from here; MainActivity gets neither a flag nor a
                // broadcast.
                if (getContext() instanceof PersonInfoActivity) {
                    PersonDetailView.skipNextTopicUpdate = true;
                } else if (getContext() instanceof TopicMyActivity) {
                    TopicMyActivity.skipNextTopicUpdate = true;
                } else if (getContext() instanceof TopicCardListActivity) {
                    TopicCardListActivity.skipUpdate = true;
                }
                NotificationCenter.INSTANCE.getObserver(Callbacks.OnTopicUpdate.class).onTopicUpdate(topicUserInfo);
            }
        }
    }

    /**
     * Info that lacks a vote or a vote result is ignored, leaving the current rows and
     * topicUserInfo as they were.
     */
    public void setVoteInfo(TopicUserInfo info){
        if(info != null && info.vote() != null && info.voteResult() != null){
            this.topicUserInfo = info;
            OptionsMode optionsMode = info.getOptionsMode();
            updateOptions(optionsMode);
        }
    }

    /**
     * A null or empty options set leaves the rows untouched and keeps the previous optionsMode.
     */
    private void updateOptions(OptionsMode optionsMode) {
        if(optionsMode == null || optionsMode.getOptions().size() == 0){
            return;
        }

        this.optionsMode = optionsMode;

        // Loops to the larger of the child count and the option count, so rows left over from a
        // longer earlier topic are hidden; for example, 4 rows and 2 options hide rows 2 and 3.
        int size = getChildCount() > optionsMode.getOptions().size() ? getChildCount() : optionsMode.getOptions().size();
        for(int i = 0; i < size; i++) {
            if(i >= optionsMode.getOptions().size()){
                getChildAt(i).setVisibility(GONE);
                continue;
            }

            // Reuses row i or inflates it, and re-tags it with option i either way.
            View optionView = getOrCreateOptionView(i);
            OptionsMode.Option option = (OptionsMode.Option) optionsMode.getOptions().get(i);
            Holder holder = holders.get(i);

            // In the voted state, percentages show and bars are filled, with the chosen option in
            // black at the larger size; otherwise percentages are hidden, bars are empty and
            // labels use the normal color.
            if(optionsMode.isSelected()){
                holder.rationText.setVisibility(View.VISIBLE);
                holder.rationText.setText(option.getRation() + "%");

                holder.optionText.setText(option.getOptionStr());
                holder.optionText.setText(option.getOptionStr());
                option.changeOptionBG(holder.progressBar);
                holder.progressBar.setProgress(option.getRation());

                if(option.isSelected()){
                    holder.optionText.setTextColor(getResources().getColor(R.color.black));
                    holder.optionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font28px));
                    holder.rationText.setTextColor(getResources().getColor(R.color.text_vote_option_ration_selected));
                    holder.rationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font28px));
                }else{
                    holder.optionText.setTextColor(getResources().getColor(R.color.text_vote_option_unselected));
                    holder.optionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font26px));
                    holder.rationText.setTextColor(getResources().getColor(R.color.text_vote_option_unselected));
                    holder.rationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font26px));
                }
            } else {
                holder.rationText.setVisibility(View.GONE);
                holder.progressBar.setProgress(0);

                holder.optionText.setText(option.getOptionStr());
                holder.optionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font28px));
                holder.optionText.setTextColor(getResources().getColor(R.color.text_vote_option_normal));
            }

            adjustOptionTextLayout(optionView);
        }
    }

    /**
     * Callers pass indexes in ascending order from 0, so an index is either an existing child or
     * exactly the next one to inflate.
     */
    private View getOrCreateOptionView(int index) {
        View view = null;
        if(index < getChildCount()){
            view = getChildAt(index);
            view.setTag(optionsMode.getOptions().get(index));
            view.setVisibility(VISIBLE);
        } else if(index == getChildCount()){
            // Inflated without a parent; the full-width params with a bottom margin are supplied
            // when the view is added.
            view = LayoutInflater.from(getContext()).inflate(R.layout.progress_bar_item, null);
            Holder holder = new Holder(view);
            holders.add(holder);
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.rhythm_14);
            addView(view, index, layoutParams);
            view.setTag(optionsMode.getOptions().get(index));
            // The click listener is attached only when a row is created; reused rows keep theirs.
            view.setOnClickListener(this);
        }
        return view;
    }

    /**
     * The label is centered, and while the percentage is visible it gets left padding equal to the
     * width of "100%" plus two spacings, so no percentage overlaps it. If the padding plus half
     * the label width passes the row's middle, the label is right-aligned without padding. For
     * example, with a 600px row, 80px padding and a 500px label, 80+250=330>300, so it is
     * right-aligned. A width of 0 before layout skips this check.
     */
    private void adjustOptionTextLayout(View view) {
        TextView optionText = (TextView) view.findViewById(R.id.tv_option);
        TextView rationText = (TextView) view.findViewById(R.id.tv_ration);

        optionText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        int paddingLeft = 0;
        if(rationText.getVisibility() == View.VISIBLE){ // 百分比显示时给文字留出左侧空间
            paddingLeft = (int)rationText.getPaint().measureText("100%") + getResources().getDimensionPixelSize(R.dimen.rhythm_3) + getResources().getDimensionPixelSize(R.dimen.rhythm_5);
        }
        optionText.setPadding(paddingLeft, optionText.getPaddingTop(), optionText.getPaddingRight(), optionText.getPaddingBottom());

        int optionTxtWidth = (int) optionText.getPaint().measureText(optionText.getText().toString());
        if(view.getWidth() != 0 && paddingLeft + optionTxtWidth / 2 > view.getWidth() / 2) { // 文字过长时
            optionText.setGravity(Gravity.RIGHT); // 让文字靠右
            optionText.setPadding(0, optionText.getPaddingTop(), optionText.getPaddingRight(), optionText.getPaddingBottom());
        }
    }

    /**
     * Caches the label, percentage and progress bar of one row so rebinding avoids repeated
     * lookups.
     */
    class Holder {
        public TextView optionText;

        public TextView rationText;

        public ProgressBar progressBar;

        public Holder(View view) {
            this.optionText = (TextView) view.findViewById(R.id.tv_option);
            this.rationText = (TextView) view.findViewById(R.id.tv_ration);
            this.progressBar = (ProgressBar) view.findViewById(R.id.pb_progress);
        }
    }

}
