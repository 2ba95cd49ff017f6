/*
 * Shows the current user's editable basic profile: an avatar, interest tags, and a voice clip area
 * with play, delete, add and photo buttons. Clicks on four child views become integer codes passed
 * to one ClickedCallBack, and tag taps are passed on with the tag and its position. When no
 * callback is set, both kinds of event are dropped. The owning screen sets everything else through
 * setters. It pairs startRadioPlayingSvga with stopRadioPlayingSvga, which loads the static
 * background image again.
 */
package com.duowan.makefriends.randommatch.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.svgahelp.SvgaHelper;
import com.duowan.xunhuan.R;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.List;

import me.kaede.tagview.OnTagClickListener;
import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

public class RandomMatchUserEditBasicInfoView extends FrameLayout implements View.OnClickListener {

    private View rootView;
    private ImageView avatarImage;
    private LinearLayout labelContainer;
    private TagView tagView;
    private LinearLayout radioContainer;
    private ImageView radioSwitch;
    private LinearLayout radioPlay;
    private TextView radioCountdown;
    private SVGAImageView radioPlayStateSvga;
    private ImageView takePic;
    private TextView radioDelete;
    private ImageView addRadio;
    private RelativeLayout radioInfo;
    /**
     * Receives both the button codes and the tag taps. It may stay null, and clicks are then
     * ignored.
     */
    private ClickedCallBack clickedCallBack;

    public void setClickedCallBack(ClickedCallBack callBack){
        clickedCallBack = callBack;
    }

    /**
     * Implemented by the owner. onClick gets 8 for add, 7 for delete, 6 for photo, 16 for play, or
     * -1 for any other view routed here.
     */
    public interface ClickedCallBack{
        void onClick(int btn);
        /**
         * 点击标签的回调函数
         * @param tag：标签
         * @param position： tag所处的位置
         */
        void onTabOnClick(Tag tag, int position);
    }

    public RandomMatchUserEditBasicInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RandomMatchUserEditBasicInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        rootView = inflate(context, R.layout.random_match_user_basic_edit_info_layout, this);

        avatarImage  = rootView.findViewById(R.id.random_match_user_edit_info_avatar);
        labelContainer = rootView.findViewById(R.id.random_match_label_container);
        tagView = rootView.findViewById(R.id.random_match_user_info_tag_label);
        radioContainer = rootView.findViewById(R.id.random_match_user_info_radio_container);
        radioSwitch = rootView.findViewById(R.id.random_match_edit_user_info_radio_switch);
        radioPlay = rootView.findViewById(R.id.random_match_user_info_radio_play);
        radioPlay.setOnClickListener(this);
        // Called only after radioSwitch is found, because it dereferences that field. The switch
        // starts on the image for the not-playing state.
        setIsRadioPlaying(false);

        radioCountdown = rootView.findViewById(R.id.random_match_user_info_radio_countdown);
        // Stays hidden until setRadioCountdown asks for it.
        radioCountdown.setVisibility(GONE);

        radioPlayStateSvga = rootView.findViewById(R.id.random_match_user_info_radio_play_state_svga);
        // Shows the static background in the SVGA view until an animation starts.
        // stopRadioPlayingSvga loads the same image again.
        Images.with(this).load(R.drawable.radio_playing_bg).into(radioPlayStateSvga);

        addRadio = rootView.findViewById(R.id.random_match_user_info_add_radio);
        radioInfo = rootView.findViewById(R.id.random_match_user_info_radio_info);
        radioDelete = rootView.findViewById(R.id.random_match_user_info_radio_delete);
        takePic = rootView.findViewById(R.id.random_match_user_info_take_pic);
        takePic.setOnClickListener(this);
        radioDelete.setOnClickListener(this);
        addRadio.setOnClickListener(this);

        // The listener reads clickedCallBack at tap time, so the callback can be set after
        // construction.
        tagView.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, int position) {
                if(clickedCallBack !=null){
                    clickedCallBack.onTabOnClick(tag,position);
                }
            }
        });
    }

    /**
     * The text is always written, even when hidden, with a trailing double quote: 15 becomes 15".
     */
    public void setRadioCountdown(int rralCount, boolean showCountdown){
        radioCountdown.setVisibility(showCountdown ? VISIBLE : GONE);
        radioCountdown.setText(rralCount+"\"");
    }

    public ImageView getAvatarView() {
        return avatarImage;
    }

    /**
     * true picks the pause drawable and false the playing one.
     */
    public void setIsRadioPlaying(boolean isPlaying){
        radioSwitch.setImageResource(isPlaying ? R.drawable.radio_state_pause : R.drawable.radio_state_playing);
    }


    public void setAddRadioContainerVisibility(boolean vis){
        addRadio.setVisibility(vis ? VISIBLE : GONE);
    }

    public void setRadioInfoContainerVisibility(boolean vis){
        radioInfo.setVisibility(vis ? VISIBLE : GONE);
    }

    /**
     * INVISIBLE rather than GONE keeps the label area's space in the layout while it is hidden.
     */
    public void setTabContainerVisibility(boolean vis) {
        labelContainer.setVisibility(vis ? VISIBLE : INVISIBLE);
    }

    public void setInterestLabels(List<Tag> labels){
        // The guard skips the update when findViewById found no tag view in the layout.
        if(tagView != null){
            tagView.a();
            tagView.setTags(labels);
        }
    }

    public void show(){
        setVisibility(VISIBLE);
    }

    public void hide(){
        setVisibility(GONE);
    }

    public void startRadioPlayingSvga(int times, int repeatCount, SVGACallback svgaCallback){
        SLog.info("RandomMatchUserEditBasicInfoView", "startRadioPlayingSvga");
        // With clearsAfterStop false and fill mode Forward, the last frame stays on screen when
        // playback ends.
        radioPlayStateSvga.setClearsAfterStop(false);
        radioPlayStateSvga.setFillMode(SVGAImageView.FillMode.Forward);
        // Any exception from loading or playing is logged and not rethrown, so the caller carries
        // on after a failed start.
        try {
            SvgaHelper.playSvgaFromResource(radioPlayStateSvga, times, repeatCount, svgaCallback);
        }catch (Exception e){
            SLog.e("RandomMatchUserEditBasicInfoView", "->startSearchSvga"+e);
        }
    }

    public void stopRadioPlayingSvga(){
        SLog.info("RandomMatchUserEditBasicInfoView", "stopRadioPlayingSvga");
        // After c(), the background image is loaded again so the view matches its state right
        // after construction.
        radioPlayStateSvga.c();
        Images.with(this).load(R.drawable.radio_playing_bg).into(radioPlayStateSvga);
    }

    @Override
    public void onClick(View v) {
        // -1 stays for any view not matched below, and the callback is still called with it.
        int id = -1;
        switch (v.getId()){
            case R.id.random_match_user_info_add_radio:
                id = 8;
                break;
            case R.id.random_match_user_info_radio_delete:
                id = 7;
                break;
            case R.id.random_match_user_info_take_pic:
                id = 6;
                break;
            case R.id.random_match_user_info_radio_play:
                id = 16;
                break;
            default:
                break;
        }
        if(clickedCallBack !=null){
            clickedCallBack.onClick(id);
        }
    }
}
