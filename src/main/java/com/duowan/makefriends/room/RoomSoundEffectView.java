/*
 * Provides a show/hide panel with a sound-effect switch and a room-volume seek bar, backed by
 * GangUpModel state. Construction reads the stored effect status and applies it through
 * selectSoundEffect or unSelectSoundEffect. Each of these updates the views, pushes the volume to
 * SdkWrapper and sends a change request with the current status and volume. Dragging the seek bar
 * changes the speaker volume on each step, and a single request goes out when the drag ends. The
 * soundStatus and roomVolumn fields carry the values that every request sends.
 */
package com.duowan.makefriends.room;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.gang.model.GangUpModel;
import com.duowan.makefriends.sdkwrapper.SdkWrapper;
import com.duowan.makefriends.statistics.XunHunStatistics;
import com.duowan.xunhuan.R;

public class RoomSoundEffectView extends RelativeLayout implements SeekBar.OnSeekBarChangeListener{

    private static final String TAG = "RoomSoundEffectView";

    private View mContent;
    private CheckBox mSoundEffectBtn;
    private TextView mSoundEffectTip;
    private TextView mRoomVolumnTv;
    private TextView mRoomVolumnTip;
    private SeekBar mRoomVolumnSb;

    /**
     * Kept as long to match the request signature and narrowed to int for the seek bar and SDK.
     */
    private long roomVolumn;
    private long soundStatus;

    public RoomSoundEffectView(Context context) {
        this(context, null);
    }

    public RoomSoundEffectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public RoomSoundEffectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){

        View view = LayoutInflater.from(getContext()).inflate(R.layout.adjust_view_sound_effect, this, true);

        mContent = view.findViewById(R.id.content_layout);
        mSoundEffectBtn  = (CheckBox)view.findViewById(R.id.gang_sound_effect_switch);
        mSoundEffectTip  = (TextView)view.findViewById(R.id.gang_sound_effect_tip);
        mRoomVolumnTv = (TextView)view.findViewById(R.id.room_volumn_tv);
        mRoomVolumnTip = (TextView)view.findViewById(R.id.room_volumn_tip);
        mRoomVolumnSb = (SeekBar)view.findViewById(R.id.room_volumn_sb);


        // Only status 0 and 1 are handled; any other value leaves the inflated layout's defaults
        // and sends nothing at construction.
        if (GangUpModel.getInstance().getSoundEffectStatus() == 0){
            unSelectSoundEffect();
        }else if (GangUpModel.getInstance().getSoundEffectStatus() == 1){
            selectSoundEffect();
        }

        // CompoundButton fires this on a user tap, and also when select or unSelect call
        // setChecked with a state that differs from the current one.
        mSoundEffectBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

                XunHunStatistics.reportRoomSoundStatusClick();

                if (checked){
                    selectSoundEffect();
                }else {
                    unSelectSoundEffect();
                }
            }
        });

        view.findViewById(R.id.view_room_sound_dismiss).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });

        mRoomVolumnSb.setOnSeekBarChangeListener(this);

        // Consumes every touch on the panel and stops ancestors from intercepting it, so gestures
        // inside the panel don't reach views or scroll containers behind it.
        mContent.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        });
    }

    private void selectSoundEffect(){

        soundStatus = 1;

        // Turning the effect on restores the stored volume rather than keeping the seek bar's
        // current value.
        roomVolumn = GangUpModel.getInstance().getRoomVolumn();

        Resources resources = MakeFriendsApplication.instance().getResources();
        mRoomVolumnTv.setTextColor(resources.getColor(R.color.white));
        mRoomVolumnTip.setTextColor(resources.getColor(R.color.white30));
        mSoundEffectBtn.setChecked(true);
        mRoomVolumnSb.setEnabled(true);
        mRoomVolumnSb.setProgress((int)roomVolumn);
        // The tip shows quality gain and noise reduction percentages from the model.
        mSoundEffectTip.setText("音质提升" + GangUpModel.getInstance().getSoundQuality() + "%，噪音降低" + GangUpModel.getInstance().getNoise() + "%");

        SdkWrapper.setVirtualSpeakerVolume((int)roomVolumn);

        GangUpModel.getInstance().sendGameGangUpChangeSoundEffectReq(soundStatus, roomVolumn);
    }

    private void unSelectSoundEffect(){

        soundStatus = 0;

        // Turning the effect off forces volume 50 and disables the seek bar, so the user cannot
        // move it until the effect is on again.
        roomVolumn = 50;

        Resources resources = MakeFriendsApplication.instance().getResources();
        mRoomVolumnTv.setTextColor(resources.getColor(R.color.white10));
        mRoomVolumnTip.setTextColor(resources.getColor(R.color.white10));
        mSoundEffectBtn.setChecked(false);
        mRoomVolumnSb.setEnabled(false);
        // setProgress can trigger onProgressChanged, which applies the same value to the SDK
        // again.
        mRoomVolumnSb.setProgress((int)roomVolumn);
        mSoundEffectTip.setText(resources.getString(R.string.gang_sound_effect_close_tip_txt));

        SdkWrapper.setVirtualSpeakerVolume((int)roomVolumn);

        GangUpModel.getInstance().sendGameGangUpChangeSoundEffectReq(soundStatus, roomVolumn);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        roomVolumn = i;
        SdkWrapper.setVirtualSpeakerVolume(i);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        XunHunStatistics.reportRoomVolumeClick();

        // Sends a single request per drag with the final volume and the current status.
        GangUpModel.getInstance().sendGameGangUpChangeSoundEffectReq(soundStatus, roomVolumn);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        roomVolumn = GangUpModel.getInstance().getRoomVolumn();
        soundStatus = GangUpModel.getInstance().getSoundEffectStatus();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void hide(){
        setVisibility(GONE);
    }

    public void show(){
        setVisibility(VISIBLE);
    }
}
