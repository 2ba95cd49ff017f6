/*
 * Recording panel for a voice clip: the user holds the record button to record, then can play the
 * clip back, record again, save it or close the panel. The view tracks its own state in recorded
 * and playing and hands the actual recording, playback, upload and discarding to a Listener. The
 * Listener is called without null checks, so it must be set before show, hide or any button is
 * used. Presses and releases on the record button arrive through onTouch, which consumes them;
 * once a clip exists, a release becomes a click so onClick toggles playback. A hold shorter than
 * three seconds is discarded, and onRecordFinished lets the owner end a recording from outside.
 */
package com.duowan.makefriends.randommatch.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.makefriends.dialog.DialogHelper;
import com.duowan.makefriends.dialog.DialogInterface;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.statistics.XunHunStatistics;
import com.duowan.makefriends.svgahelp.SVGACallBackAdapter;
import com.duowan.makefriends.svgahelp.SvgaHelper;
import com.duowan.xunhuan.R;
import com.opensource.svgaplayer.SVGAImageView;

public class RandomMatchUserAddRadioInfoView extends FrameLayout implements View.OnClickListener, View.OnTouchListener {

    private Context context;

    private Listener listener;
    private View contentView;
    private RelativeLayout recordBackground;
    private RelativeLayout radioInfoContainer;
    private ImageView closeButton;
    private SVGAImageView svgaView;
    private ImageView recordButton;
    private ImageView againButton;
    private ImageView successButton;
    private TextView recordText;
    private TextView againText;
    private TextView successText;
    private TextView hintView;
    private TextView timeText;
    private TextView leastTimeText;
    private TextView changeWordsText;

    /**
     * True once a clip exists; it switches the record button from recording to play/pause and
     * shows the again and save controls.
     */
    private boolean recorded;
    /**
     * True from the play toggle until playback is stopped here or resetPlayback is called.
     */
    private boolean playing;
    /**
     * Set by onRecordFinished so the release of the finger still holding the button does not also
     * start playback; the next release clears it.
     */
    private boolean ignoreNextRelease;

    /**
     * Holds the press timestamp in milliseconds while recording, then the clip length in
     * milliseconds after release; onRecordFinished sets it to 60000.
     */
    private long recordTime;

    private Animation inAnimation;
    private Animation outAnimation;

    /**
     * Static, so every instance shares one list, while hintIndex is kept per instance.
     */
    private static String[] hintTexts;
    /**
     * Index of the hint on screen; setHintText resets it and the change-words button advances it,
     * wrapping at the end.
     */
    private int hintIndex;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public RandomMatchUserAddRadioInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RandomMatchUserAddRadioInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        contentView = inflate(context, R.layout.random_match_user_add_radio_info_layout, this);
        recordBackground = (RelativeLayout) contentView.findViewById(R.id.random_match_record_background);
        radioInfoContainer = (RelativeLayout) contentView.findViewById(R.id.random_match_user_radio_info_container);
        closeButton = (ImageView) contentView.findViewById(R.id.random_match_record_close_radio);
        svgaView = (SVGAImageView) contentView.findViewById(R.id.random_match_record_svga);
        recordButton = (ImageView) contentView.findViewById(R.id.random_match_record_button);
        againButton = (ImageView) contentView.findViewById(R.id.random_match_record_again);
        successButton = (ImageView) contentView.findViewById(R.id.random_match_record_success);
        recordText = (TextView) contentView.findViewById(R.id.random_match_record_text);
        againText = (TextView) contentView.findViewById(R.id.random_match_record_again_text);
        successText = (TextView) contentView.findViewById(R.id.random_match_record_success_text);
        hintView = (TextView) contentView.findViewById(R.id.random_match_record_hint);
        timeText = (TextView) contentView.findViewById(R.id.random_match_record_time);
        leastTimeText = (TextView) contentView.findViewById(R.id.random_match_record_least_time);
        changeWordsText = (TextView) contentView.findViewById(R.id.random_match_record_change_words);

        recorded = false;
        playing = false;
        ignoreNextRelease = false;

        // Only the controls for the first step, before anything is recorded, stay visible; hide
        // and the record-again button restore this same set.
        svgaView.setVisibility(GONE);
        againButton.setVisibility(GONE);
        againText.setVisibility(GONE);
        successButton.setVisibility(GONE);
        successText.setVisibility(GONE);
        timeText.setVisibility(GONE);
        leastTimeText.setVisibility(GONE);

        // inAnimation runs on hide and clears the dimmed backdrop when it starts; outAnimation
        // runs on show and dims the backdrop to translucent black when it ends.
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.translate_in);
        inAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                recordBackground.setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        inAnimation.setDuration(400);

        outAnimation = AnimationUtils.loadAnimation(context, R.anim.translate_out);
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                recordBackground.setBackgroundColor(0xAA000000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        outAnimation.setDuration(600);

        closeButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        successButton.setOnClickListener(this);
        againButton.setOnClickListener(this);
        changeWordsText.setOnClickListener(this);

        // The touch listener consumes every touch on this button, so touches reach its click
        // listener only through the performClick call in onTouch.
        recordButton.setOnTouchListener(this);
        // Starts hidden until show is called.
        this.setVisibility(GONE);
    }

    /**
     * A null or empty array leaves the current hint text in place but still replaces the list,
     * which makes the change-words button do nothing.
     */
    public void setHintText(String[] hints) {
        hintIndex = 0;
        hintTexts = hints;
        if (hintTexts != null && hintTexts.length > 0) {
            hintView.setText(hintTexts[hintIndex]);
        }
    }

    /**
     * Updates the seconds counter during playback, truncated to whole seconds; with recordTime
     * 4500, a value of 3200 shows 3 and anything above 4500 is ignored.
     */
    public void setPlayingTime(int milliseconds) {
        if (milliseconds <= recordTime) {
            timeText.setText(milliseconds / 1000 + "\"");
        }
    }

    /**
     * Returns to the paused state and restores the counter to the full clip length, so 4500 ms
     * shows 4 again.
     */
    public void resetPlayback() {
        playing = false;
        timeText.setText((int)recordTime / 1000 + "\"");
        Images.with(this).load(R.drawable.record_play_icon).into(recordButton);
    }

    /**
     * onShow is reported after the view becomes visible and its entry animation has started; the
     * listener must already be set.
     */
    public void show() {
        this.setVisibility(VISIBLE);
        startAnimation(outAnimation);
        listener.onShow();
    }

    /**
     * The context must be a FragmentActivity or the cast fails. Either choice closes the panel:
     * the positive button discards the clip through clearRecord, the negative one uploads it.
     */
    public void showBackConfirmDialog() {
        DialogHelper.showRandomMatchDialog((FragmentActivity) context,true, context.getResources().getString(R.string.random_match_dialog_back_notify),
                context.getResources().getString(R.string.random_match_dialog_no_save),
                context.getResources().getString(R.string.random_match_dialog_save),
                context.getResources().getColor(R.color.random_match_dialog_blue),
                context.getResources().getColor(R.color.random_match_dialog_blue),
                context.getResources().getColor(R.color.random_match_dialog_black),
                new DialogInterface.ConfirmDialogListener() {
                    @Override
                    public void onPositiveButtonClicked(int viewId) {
                        listener.clearRecord();
                        hide();
                    }

                    @Override
                    public void onNegativeButtonClicked(int viewId) {
                        listener.uploadAudioFile();
                        hide();
                    }
                });
    }

    /**
     * Stops any playback, hides the panel and, if a clip existed, puts the controls back to the
     * first step; hide itself neither uploads nor clears the clip. Within this class, every path
     * that hides with a clip first calls uploadAudioFile or clearRecord.
     */
    public void hide() {
        if (playing) {
            listener.stopPlayRecord();
            playing = false;
        }
        startAnimation(inAnimation);
        this.setVisibility(GONE);
        if (recorded) {
            recorded = false;
            svgaView.setVisibility(GONE);
            againButton.setVisibility(GONE);
            againText.setVisibility(GONE);
            successButton.setVisibility(GONE);
            successText.setVisibility(GONE);
            timeText.setVisibility(GONE);
            leastTimeText.setVisibility(GONE);
            recordText.setVisibility(VISIBLE);
            recordText.setText(getResources().getString(R.string.random_match_record_start));
            hintView.setVisibility(VISIBLE);
            changeWordsText.setVisibility(VISIBLE);
            Images.with(this).load(R.drawable.record_icon).into(recordButton);
        }
        listener.onHide();
    }

    /**
     * Ends a recording from outside and jumps straight to the recorded state with the length fixed
     * at 60 seconds, whatever the real duration; listener.endRecord is not called here.
     */
    public void onRecordFinished() {
        svgaView.c();
        recordText.setVisibility(GONE);
        leastTimeText.setVisibility(GONE);
        hintView.setVisibility(GONE);
        changeWordsText.setVisibility(GONE);
        Images.with(this).load(R.drawable.record_play_icon).into(recordButton);
        againButton.setVisibility(VISIBLE);
        againText.setVisibility(VISIBLE);
        successButton.setVisibility(VISIBLE);
        successText.setVisibility(VISIBLE);
        timeText.setVisibility(VISIBLE);
        recorded = true;
        playing = false;
        ignoreNextRelease = true;
        timeText.setText("60" + "\"");
        recordTime = 60 * 1000;
    }

    @Override
    public void onClick(View v) {
        SLog.info("RandomMatchUserAddRadioInfoView", "onClick");
        switch (v.getId()) {
            case R.id.random_match_record_close_radio:
                // With a clip, closing first asks whether to keep it; without one the panel just
                // hides.
                if (recorded) {
                    showBackConfirmDialog();
                } else {
                    hide();
                }
                break;
            case R.id.random_match_record_button:
                // Before anything is recorded, taps do nothing here; recording is driven by press
                // and release in onTouch.
                if (recorded) {
                    if (playing) {
                        SLog.info("RandomMatchUserAddRadioInfoView", "onClick 暂停");
                        playing = false;
                        Images.with(this).load(R.drawable.record_play_icon).into(recordButton);
                        listener.stopPlayRecord();
                    } else {
                        SLog.info("RandomMatchUserAddRadioInfoView", "onClick 播放");
                        playing = true;
                        Images.with(this).load(R.drawable.record_stop_icon).into(recordButton);
                        listener.startPlayRecord();
                    }
                }
                break;
            case R.id.random_match_record_again:
                // Record again stops playback, restores the first-step controls and discards the
                // clip; recordTime is left as is and is overwritten by the next press.
                recorded = false;
                if (playing) {
                    playing = false;
                    listener.stopPlayRecord();
                }
                svgaView.setVisibility(GONE);
                againButton.setVisibility(GONE);
                againText.setVisibility(GONE);
                successButton.setVisibility(GONE);
                successText.setVisibility(GONE);
                timeText.setVisibility(GONE);
                leastTimeText.setVisibility(GONE);
                recordText.setVisibility(VISIBLE);
                recordText.setText(getResources().getString(R.string.random_match_record_start));
                hintView.setVisibility(VISIBLE);
                changeWordsText.setVisibility(VISIBLE);
                Images.with(this).load(R.drawable.record_icon).into(recordButton);
                listener.clearRecord();
                XunHunStatistics.reportRandomMatch("1022");
                break;
            case R.id.random_match_record_success:
                listener.uploadAudioFile();
                hide();
                XunHunStatistics.reportRandomMatch("1021");
                break;
            case R.id.random_match_record_change_words:
                // Cycles through the hints and wraps to the first, so with three hints the index
                // goes 0, 1, 2, 0.
                if (hintTexts != null && hintTexts.length > 0) {
                    hintIndex++;
                    if (hintIndex >= hintTexts.length) {
                        hintIndex = 0;
                    }
                    hintView.setText(hintTexts[hintIndex]);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        SLog.info("RandomMatchUserAddRadioInfoView", "onTouch");
        switch (v.getId()) {
            case R.id.random_match_record_button:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        SLog.info("RandomMatchUserAddRadioInfoView", "onTouch down");
                        // A press starts recording only when there is no clip; with a clip the
                        // press is ignored and the release decides what happens.
                        if (!recorded) {
                            svgaView.setVisibility(VISIBLE);
                            leastTimeText.setVisibility(GONE);
                            recordText.setText(getResources().getString(R.string.random_match_record_end));
                            SvgaHelper.playSvgaFromResource(svgaView, R.raw.record, 0, new SVGACallBackAdapter());
                            svgaView.setVisibility(VISIBLE);
                            // Stores the press time; the release turns it into a duration.
                            recordTime = System.currentTimeMillis();
                            listener.startRecord();
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        SLog.info("RandomMatchUserAddRadioInfoView", "onTouch up");
                        // Swallows the release that follows onRecordFinished, whether it is a lift
                        // or a cancel.
                        if (ignoreNextRelease) {
                            ignoreNextRelease = false;
                            break;
                        }
                        if (recorded) {
                            // With a clip, a release acts as a tap and toggles playback via
                            // onClick; a cancelled gesture does not.
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                recordButton.performClick();
                            }
                        } else {
                            // Without a clip, a lift and a cancel both end the recording.
                            svgaView.c();
                            svgaView.setVisibility(GONE);
                            // A press at 10000 and release at 14500 give 4500 ms, which is kept
                            // and shown as 4; a release at 12000 gives 2000 ms, under the 3000 ms
                            // minimum.
                            recordTime = System.currentTimeMillis() - recordTime;
                            if (recordTime < 3000) {
                                // Too short: the recording is ended and discarded at once, the
                                // minimum-length notice appears and the button stays ready to
                                // record.
                                recordText.setText(getResources().getString(R.string.random_match_record_start));
                                leastTimeText.setVisibility(VISIBLE);
                                listener.endRecord();
                                listener.clearRecord();
                            } else {
                                listener.endRecord();
                                recordText.setVisibility(GONE);
                                leastTimeText.setVisibility(GONE);
                                hintView.setVisibility(GONE);
                                changeWordsText.setVisibility(GONE);
                                Images.with(this).load(R.drawable.record_play_icon).into(recordButton);
                                againButton.setVisibility(VISIBLE);
                                againText.setVisibility(VISIBLE);
                                successButton.setVisibility(VISIBLE);
                                successText.setVisibility(VISIBLE);
                                timeText.setVisibility(VISIBLE);
                                recorded = true;
                                playing = false;
                                // The cast applies before the division, so the seconds are
                                // truncated toward zero.
                                timeText.setText((int)recordTime / 1000 + "\"");
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // Returning true consumes every event on the button, including actions with no case above.
        return true;
    }

    /**
     * startRecord and endRecord bracket a press, startPlayRecord and stopPlayRecord follow the
     * play/pause toggle, uploadAudioFile and clearRecord keep or discard the clip, and onShow and
     * onHide report visibility changes.
     */
    public interface Listener {
        void onShow();

        void startRecord();

        void endRecord();

        void startPlayRecord();

        void stopPlayRecord();

        void uploadAudioFile();

        void clearRecord();

        void onHide();
    }
}
