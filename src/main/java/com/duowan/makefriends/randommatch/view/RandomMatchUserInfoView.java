/*
 * Shows a matched user's card: avatar, truncated name, sex icon, follow button, interest tags, a
 * voice clip control, a circular progress bar, miss and like buttons, and a heart animation.
 * Clicks on five child views become integer codes passed to one CallBack. The progress bar's
 * animation start and end go to the same callback, which may be null. The owner fills the card
 * through setters before calling show(), which resets the like button and progress bar and plays a
 * slide animation. hide() clears the same state plus the heart animation.
 */
package com.duowan.makefriends.randommatch.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.util.StringUtils;
import com.duowan.makefriends.randommatch.RandomMatchBgCircleProgressBar;
import com.duowan.makefriends.svgahelp.SvgaHelper;
import com.duowan.makefriends.util.CommonUtils;
import com.duowan.makefriends.util.FP;
import com.duowan.xunhuan.R;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.List;

import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

public class RandomMatchUserInfoView extends FrameLayout implements View.OnClickListener,
        RandomMatchBgCircleProgressBar.AnimCallBack {

    private View rootView;
    private ImageView avatarImage;
    private TextView nameText;
    private ImageView sexImage;
    private ImageView followImage;
    private LinearLayout labelContainer;
    private TagView tagView;
    private LinearLayout radioContainer;
    private ImageView radioSwitch;
    private TextView radioCountdown;
    private SVGAImageView radioPlayStateSvga;
    private RandomMatchBgCircleProgressBar progressBar;
    private RelativeLayout missOrLikeContainer;
    private ImageView missImage;
    private LinearLayout infoContainer;
    private ImageView likeImage;
    private SVGAImageView heartSvga;
    /**
     * Gets button codes and progress bar animation events. While it is null these are dropped.
     */
    private CallBack callBack;
    private Animation slideInAnimation;
    private Animation slideOutAnimation;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * onClick receives 1 for miss, 2 for like, 3 for follow, 4 for the voice clip area, 5 for the
     * progress bar, or -1 for any other view.
     */
    public interface CallBack {
        void onClick(int btn);

        void onAnimStart();

        void onAnimEnd();
    }

    public RandomMatchUserInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RandomMatchUserInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        rootView = inflate(context, R.layout.random_match_user_info_layout, this);

        infoContainer = rootView.findViewById(R.id.random_match_user_info);
        avatarImage = rootView.findViewById(R.id.random_match_user_info_avatar);
        nameText = rootView.findViewById(R.id.random_match_user_info_name);
        sexImage = rootView.findViewById(R.id.random_match_user_info_sex);
        // The sex, follow and tag views start INVISIBLE, so they keep their space until setSex,
        // setFollowed or setFollowViewVisibility, and setTabContainerVisibility show them.
        sexImage.setVisibility(INVISIBLE);
        followImage = rootView.findViewById(R.id.random_match_user_info_follow);
        followImage.setVisibility(INVISIBLE);
        labelContainer = rootView.findViewById(R.id.random_match_label_container);
        tagView = rootView.findViewById(R.id.random_match_user_info_tag_label);
        labelContainer.setVisibility(INVISIBLE);

        radioContainer = rootView.findViewById(R.id.random_match_user_info_radio_container);
        // The voice clip area starts GONE and takes no space until
        // setRadioContainerVisibility(true).
        radioContainer.setVisibility(GONE);
        radioSwitch = rootView.findViewById(R.id.random_match_user_info_radio_switch);
        setIsRadioPlaying(false);

        radioCountdown = rootView.findViewById(R.id.random_match_user_info_radio_countdown);
        radioCountdown.setVisibility(GONE);

        radioPlayStateSvga = rootView.findViewById(R.id.random_match_user_info_radio_play_state_svga);

        missOrLikeContainer = rootView.findViewById(R.id.random_match_miss_or_like_container);

        missImage = rootView.findViewById(R.id.random_match_miss);

        likeImage  = rootView.findViewById(R.id.random_match_like);

        progressBar = rootView.findViewById(R.id.random_match_progressbar);
        // Stays hidden until setProgress makes it visible.
        progressBar.setVisibility(GONE);
        progressBar.setOnClickListener(this);
        // Registers this view so the bar's animation start and end are relayed through onAnimStart
        // and onAnimEnd.
        progressBar.setAnimCallBack(this);

        heartSvga = rootView.findViewById(R.id.random_match_heart_svga);
        heartSvga.setVisibility(GONE);

        missImage.setOnClickListener(this);
        likeImage.setOnClickListener(this);
        followImage.setOnClickListener(this);
        radioContainer.setOnClickListener(this);

        // Both animations are loaded once and reused. The durations set here, 500 ms and 800 ms,
        // replace whatever the animation resources declare.
        slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.translate_in_from_rop);
        slideInAnimation.setDuration(500);

        slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.translate_out_from_top);
        slideOutAnimation.setDuration(800);
    }

    /**
     * The text is set even when hidden, as the count with a trailing double quote: 30 shows as
     * 30".
     */
    public void setRadioCountdown(int rralCount, boolean showCountdown){
        radioCountdown.setVisibility(showCountdown ? VISIBLE : GONE);
        radioCountdown.setText(rralCount+"\"");
    }

    public void setIsRadioPlaying(boolean isPlaying){
        radioSwitch.setImageResource(isPlaying ? R.drawable.radio_state_pause : R.drawable.radio_state_playing);
    }

    public void setRadioContainerVisibility(boolean vis){
        radioContainer.setVisibility(vis ? VISIBLE : GONE);
    }

    public ImageView getAvatarView() {
        return avatarImage;
    }

    /**
     * A null name throws here. Names of up to 8 chars are shown whole. A longer one, say 12 chars,
     * is cut at the index StringUtils.getTruncateIndex returns for 8, and "..." is appended.
     */
    public void setName(String name) {
        int length = name.length();
        int maxLength = 8;
        if (length <= maxLength) {
            nameText.setText(name);
        } else {
            int len = StringUtils.getTruncateIndex(name, maxLength);
            nameText.setText(name.substring(0, len) + "...");
        }
    }

    public void setTabContainerVisibility(boolean vis) {
        labelContainer.setVisibility(vis ? VISIBLE : INVISIBLE);
    }

    public void setSex(boolean isMale) {
        sexImage.setVisibility(VISIBLE);
        sexImage.setImageResource(isMale ? R.drawable.random_match_user_info_male : R.drawable.random_match_user_info_female);
    }

    public void setFollowed(boolean isFollowed) {
        // Always makes the image clickable. Only the not-followed branch also forces it VISIBLE,
        // so the followed state keeps its current visibility, which starts INVISIBLE.
        followImage.setClickable(true);
        if(isFollowed){
            followImage.setImageResource(R.drawable.random_match_user_info_followed);
        }else{
            followImage.setVisibility(VISIBLE);
            followImage.setClickable(true);
            followImage.setImageResource(R.drawable.random_match_user_info_follow);
        }
    }

    public void setFollowViewVisibility(boolean show) {
        // Clickability is switched together with visibility in both branches.
        if(show){
            followImage.setVisibility(VISIBLE);
            followImage.setClickable(true);
        }else{
            followImage.setClickable(false);
            followImage.setVisibility(INVISIBLE);
        }
    }

    /**
     * GONE removes the like button from the layout. show() and hide() both bring it back.
     */
    public void setLikeViewVisibility(boolean show) {
        if(show){
            likeImage.setVisibility(VISIBLE);
        }else{
            likeImage.setVisibility(GONE);
        }
    }

    public void setFontColor(int color) {
        progressBar.setProgressTextColor(color);
    }

    public void setInsideColor(int color) {
        progressBar.setInsideColor(color);
    }

    public void setProgressText(String text) {
        progressBar.setProgressText(text);
    }

    /**
     * Max and current value get the same number, so the bar starts full: 10 gives 10 of 10.
     */
    public void setProgress(int progress) {
        progressBar.setVisibility(VISIBLE);
        progressBar.setMaxProgress(progress);
        progressBar.setProgress(progress);
    }

    /**
     * Resets the like button and progress text before becoming visible, so state from the previous
     * card is not shown.
     */
    public void show() {
        setLikeViewVisibility(true);
        progressBar.setProgressText("");
        progressBar.setVisibility(GONE);
        setVisibility(VISIBLE);
        startAnimation(slideOutAnimation);
    }

    /**
     * Empty items select the first set of margins and leave the follow image's top margin at 0.
     * Otherwise the second set is used, including a follow top margin. getDimension returns pixels
     * as a float and the cast drops the fraction, so 24.5 becomes 24. Both params objects are
     * changed in place.
     */
    public void adjustMargins(List<String> items) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) infoContainer.getLayoutParams();
        RelativeLayout.LayoutParams followParams = (RelativeLayout.LayoutParams) followImage.getLayoutParams();
        int top = 0;
        int bottom = 0;
        int margin = 0;

        if (FP.isEmpty(items)) {
            margin = (int) getResources().getDimension(R.dimen.random_match_user_info_margin_top_first);
            bottom = (int) getResources().getDimension(R.dimen.random_match_user_info_margin_bottom_first);
        } else {
            margin = (int) getResources().getDimension(R.dimen.random_match_user_info_margin_top_sec);
            bottom = (int) getResources().getDimension(R.dimen.random_match_user_info_margin_bottom_sec);
            top = (int) getResources().getDimension(R.dimen.random_match_user_info_follow_margin_top_sec);
        }


        followParams.setMargins(0, top, 0, 0);
        layoutParams.setMargins(0, margin, 0, bottom);
    }

    public void setInterestLabels(List<Tag> items) {
        if (tagView != null) {
            tagView.a();
            tagView.setTags(items);
        }
    }

    /**
     * Clears the like, progress and heart state, so the next show() starts from a fresh card.
     */
    public void hide() {
        setVisibility(GONE);
        setLikeViewVisibility(true);
        progressBar.setProgressText("");
        progressBar.setVisibility(GONE);
        heartSvga.setVisibility(GONE);
        startAnimation(slideInAnimation);
    }

    public void startRadioPlayingSvga(int times, int repeatCount, SVGACallback svgaCallback){
        // Made visible first. Unlike the heart, clearsAfterStop is false, so the last frame stays
        // after playback.
        radioPlayStateSvga.setVisibility(VISIBLE);
        radioPlayStateSvga.setClearsAfterStop(false);
        radioPlayStateSvga.setFillMode(SVGAImageView.FillMode.Forward);
        try {
            SvgaHelper.playSvgaFromResource(radioPlayStateSvga, times, repeatCount, svgaCallback);
        }catch (Exception e){
            SLog.e("RandomMatchUserInfoView", "->startSearchSvga"+e);
        }
    }

    public void stopRadioPlayingSvga(){
        radioPlayStateSvga.c();
        // The placeholder is loaded again only when an app context can be got from the view.
        // Otherwise only c() runs.
        if(CommonUtils.getAppContext(radioPlayStateSvga) != null){
            Images.with(CommonUtils.getAppContext(radioPlayStateSvga)).load(R.drawable.radio_playing_bg).into(radioPlayStateSvga);
        }
    }

    public void startHeartSvga(int times, int repeatCount, SVGACallback svgaCallback){
        heartSvga.setVisibility(VISIBLE);
        // clearsAfterStop true wipes the heart once playback stops. Errors are logged, not
        // rethrown.
        heartSvga.setClearsAfterStop(true);
        heartSvga.setFillMode(SVGAImageView.FillMode.Forward);
        try {
            SvgaHelper.playSvgaFromResource(heartSvga, times, repeatCount, svgaCallback);
        }catch (Exception e){
            SLog.e("RandomMatchUserInfoView", "->startSearchSvga"+e);
        }
    }

    public void stopHeartSvga(){
        // Hides the heart view after clearing any View animation on it.
        heartSvga.clearAnimation();
        heartSvga.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // -1 stays for unmatched views and is still sent.
        int id = -1;
        switch (v.getId()) {
            case R.id.random_match_miss:
                id = 1;
                break;
            case R.id.random_match_like:
                id = 2;
                break;
            case R.id.random_match_progressbar:
                id = 5;
                break;
            case R.id.random_match_user_info_follow:
                id = 3;
                break;
            case R.id.random_match_user_info_radio_container:
                id = 4;
                break;
            default:
                break;
        }
        if (callBack != null) {
            callBack.onClick(id);
        }
    }

    @Override
    public void onAnimStart() {
        // Relays the progress bar's animation events. Without a callback nothing happens.
        if(callBack != null){
            callBack.onAnimStart();
        }
    }

    @Override
    public void onAnimEnd() {
        if(callBack != null){
            callBack.onAnimEnd();
        }
    }
}
