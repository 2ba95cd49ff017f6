/*
 * Shows a room dialog with either a "no content" panel or a lure message, which is plain text or a
 * voice clip whose playback can be toggled by tapping. The constructor inflates the layout, wires
 * the views and loads background images from plugin settings. show(...) picks the panel; for
 * content it binds the message, which starts a per-second countdown and, for audio, mutes the mic
 * and speaker. Tapping the voice bubble downloads the clip through AudioManager and plays it
 * through MediaSdkAdapter, and speech-end events stop it. Detaching from the window cancels both
 * timers, stops audio and restores the mic and speaker state.
 */
package com.duowan.makefriends.room.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.makefriends.animplayer.effect.Effect;
import com.duowan.makefriends.common.AudioManager;
import com.duowan.makefriends.common.CommonModel;
import com.duowan.makefriends.common.media.IMediaCallbacks;
import com.duowan.makefriends.framework.image.BitmapTarget;
import com.duowan.makefriends.framework.image.utils.ImageUtils;
import com.duowan.makefriends.room.model.PluginModel;
import com.duowan.makefriends.room.model.RoomNightTeaseSettings;
import com.duowan.makefriends.util.FP;
import com.duowan.xunhuan.R;

import com.duowan.makefriends.common.media.MediaSdkAdapter;
import com.duowan.makefriends.common.media.OnPlayerSpeechEnd_EventArgs;
import com.duowan.makefriends.scheduler.TaskScheduler;
import nativemap.java.Types;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.util.ToastUtil;
import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.animplayer.effect.EffectFactory;
import com.duowan.makefriends.animplayer.effect.EffectManager;
import com.duowan.makefriends.framework.slog.SLog;

/**
 * Speech-end events come in through IMediaCallbacks.OnPlayerSpeechEnd; the dialog registers with
 * Transfer on attach and unregisters on detach.
 */
public class RoomShowLureDialog extends Dialog implements IMediaCallbacks.OnPlayerSpeechEnd {
    public final static String TAG = "RoomShowLureDialog";

    /**
     * Tap cooldown. startPlayColdTime sets mPlayColdTime to this value and each tick subtracts
     * 1000, so 1000 gives exactly one tick: taps within about one second of an accepted tap are
     * rejected.
     */
    private final static int PLAY_BNT_COLDTIME_MS = 1000;
    // member variables
    public TextView txtTip;
    /**
     * Set only by bindNightTeaseMsg and null until then; the tap handler and onDetachedFromWindow
     * both check it before use.
     */
    public Types.SNightTeaseMsg nightTeaseMsg;

    /**
     * Seconds left on the countdown shown in showLureTime; each tick decrements it and clamps it
     * at zero.
     */
    public long countDownS = 0;
    /**
     * The self-reposting countdown tick, rebuilt on every startCountDown; inside that method the
     * parameter of the same name shadows it.
     */
    public Runnable countDownRunnable;

    public CommonModel mCommonModel;
    public Context context;
    public View closeView;
    // 未有表白内容相关控件
    public View showLureNoContent;
    public View noContentBtn;
    public TextView noContentTip;

    // 有表白内容相关控件
    public View showLureContent;
    public TextView showLureTime;
    public TextView showLureTextContent;
    public View showLureSoundContent;
    public TextView showLureSoundDuration;
    public TextView showLureBrowseInfo;

    public View showLureSoundPlay;
    public Effect showLureSoundPlayEffect;

    /**
     * True from an accepted start tap until a download failure, a second tap or a speech end; it
     * decides whether the stop path still has work to do.
     */
    public boolean voicePlaying = false;
    /**
     * Milliseconds left in the tap cooldown; any value above zero makes checkPlayColdTime reject
     * taps.
     */
    public int mPlayColdTime = 0;
    public Runnable runnablePlayColdTime;

    // 开始表白弹框，需要找到语音时，记录语音文件信息
    public AudioManager.DownloadInfo audioDownInfo;

    /**
     * The context must be an Activity, because both show methods cast it. setContentView runs
     * before initViews so that findViewById finds the inflated views.
     */
    public RoomShowLureDialog(Context context) {
        super(context, R.style.style_transparent_bg_dialog);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        mCommonModel = MakeFriendsApplication.instance().getModel(CommonModel.class);
        this.context = context;
        setContentView(R.layout.room_show_lure);
        initViews();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Transfer.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling the countdown first stops any pending tick from updating the time text or
        // firing the expiry callback once the dialog is gone.
        cancelCountDown();
        AudioManager.getInstance().stop();
        stopRecordPlayback();

        // Only audio messages muted the mic and speaker in bindNightTeaseMsg, so only they restore
        // it; a dialog that was never bound skips this.
        if (nightTeaseMsg != null) {
            if (nightTeaseMsg.msgType == Types.TNightTeaseMsgType.ENightTeaseMsgTypeAudio) {
                mCommonModel.restoreMicSpakerState();
            }
        }
        cancelPlayColdTime();
        Transfer.unregister(this);
        super.onDetachedFromWindow();
    }

    public final void initViews() {
        txtTip = ((TextView) findViewById(R.id.show_lure_tip));
        closeView = findViewById(R.id.show_lure_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // closeView is assigned before loadBackgroundImages runs, because the close-icon request
        // reads its size and sets its background.
        initSoundViews();
        initNoContentViews();
        loadBackgroundImages();
    }

    public final void initNoContentViews() {
        showLureNoContent = findViewById(R.id.show_lure_no_content);
        noContentTip = (TextView) showLureNoContent.findViewById(R.id.show_lure_no_content_tip);
        // The string resource is passed through Html.fromHtml so its markup is rendered instead of
        // shown as text.
        noContentTip.setText(Html.fromHtml(context.getString(R.string.room_lure_no_content_tip)));
        noContentBtn = showLureNoContent.findViewById(R.id.show_lure_no_content_btn);
        noContentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public final void initSoundViews() {
        showLureContent = findViewById(R.id.show_lure_content);
        showLureTime = (TextView) showLureContent.findViewById(R.id.show_lure_time);
        showLureTextContent = (TextView) showLureContent.findViewById(R.id.show_lure_text_content);
        showLureSoundContent = showLureContent.findViewById(R.id.show_lure_sound_content);
        showLureSoundDuration = (TextView) showLureContent.findViewById(R.id.show_lure_sound_duration);
        showLureSoundContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing without a bound message or with an empty audio URL, as for text
                // messages.
                if (nightTeaseMsg == null || FP.empty(nightTeaseMsg.audioUrl)) {
                    return;
                }

                // The cooldown is checked before the play/stop toggle, so stop taps are throttled
                // too. Example: an accepted tap at 0 s sets 1000, a tap at 0.5 s sees 1000 and
                // gets the toast, and after the tick at 1 s the value is 0 and taps go through
                // again.
                if (checkPlayColdTime()) {
                    ToastUtil.show(R.string.room_lure_record_too_freq);
                    return;
                } else {
                    startPlayColdTime();
                }

                if (!voicePlaying) {
                    voicePlaying = true;
                    // The animation starts right away, before the download finishes, so the tap
                    // gets feedback while the file is fetched.
                    playVoiceAnimate();

                    // 通知下载
                    audioDownInfo = new AudioManager.DownloadInfo();
                    audioDownInfo.url = nightTeaseMsg.audioUrl;
                    audioDownInfo.listener = new AudioManager.OnFileDownloadListener() {
                        @Override
                        public void onFileDownloadFailed() {
                            SLog.error(TAG, "down load record file fail");
                            // Resets only if still playing, since a second tap may already have
                            // stopped playback and the animation.
                            if (voicePlaying) {
                                voicePlaying = false;
                                stopVoiceAnimate();
                            }
                        }

                        @Override
                        public void onFileDownloadSuccess(String filePath) {
                            SLog.info(TAG, "download record file success:" + filePath);
                            // Hands the local path to playDownloadedRecord, which posts the actual
                            // playback start to the main handler.
                            playDownloadedRecord(filePath);
                        }
                    };
                    AudioManager.getInstance().download(audioDownInfo);
                } else {
                    // The stop path halts both AudioManager and the media SDK player, so it covers
                    // a download still in flight as well as a clip already playing.
                    AudioManager.getInstance().stop();
                    voicePlaying = false;
                    stopVoiceAnimate();
                    stopRecordPlayback();
                }
            }
        });
        showLureSoundPlay = showLureContent.findViewById(R.id.show_lure_sound_play);
        showLureBrowseInfo = (TextView) showLureContent.findViewById(R.id.show_lure_browse_info);
    }

    public final void bindNightTeaseMsg(Types.SNightTeaseMsg msg, Runnable countDownRunnable) {
        if (msg == null) return;

        // The countdown starts from the message's remainTime before anything else is bound; a null
        // message returned above and leaves any earlier countdown running.
        startCountDown(msg.remainTime, countDownRunnable);

        this.nightTeaseMsg = msg;
        showLureBrowseInfo.setText(Html.fromHtml(context.getString(R.string.room_lure_browser,
                msg.watchedCount, msg.clickedCount)));
        if (msg.msgType == Types.TNightTeaseMsgType.ENightTeaseMsgTypeAudio) {
            // Muted here for audio messages only; onDetachedFromWindow restores it under the same
            // type check.
            mCommonModel.muteMicSpakerState();
            // 语音表白
            showLureTextContent.setVisibility(View.GONE);
            showLureSoundContent.setVisibility(View.VISIBLE);
            showLureSoundPlay.setVisibility(View.VISIBLE);
            showLureSoundDuration.setVisibility(View.VISIBLE);
            // Duration text is the media time followed by a double quote, e.g. 15 gives 15".
            showLureSoundDuration.setText(msg.mediaTime + "\"");
            // width grows linearly with the duration, from min width towards max width at 60 seconds
            float lureMaxWidth = context.getResources().getDimension(R.dimen.lure_sound_content_max_width);
            float lureMinWidth = context.getResources().getDimension(R.dimen.lure_sound_content_min_width);
            // Dividing by 60.0 keeps the fraction. Example with min 100 px and max 220 px: a 30 s
            // clip gives 0.5 * 120 + 100 = 160 px. Nothing clamps the result, so a 90 s clip gives
            // 280 px.
            int lureContentWidth = (int) ((msg.mediaTime / 60.0) * (lureMaxWidth - lureMinWidth) + lureMinWidth);
            ViewGroup.LayoutParams layoutParams = showLureSoundContent.getLayoutParams();
            // With no layout params the bubble keeps its layout width.
            if (layoutParams != null) {
                layoutParams.width = lureContentWidth;
                showLureSoundContent.setLayoutParams(layoutParams);
            }
        } else {
            // 文字表白
            showLureTextContent.setVisibility(View.VISIBLE);
            showLureSoundContent.setVisibility(View.GONE);
            showLureSoundPlay.setVisibility(View.GONE);
            showLureSoundDuration.setVisibility(View.GONE);

            showLureTextContent.setText(msg.msgText);
        }
    }

    @Override
    public void onPlayerSpeechEnd(OnPlayerSpeechEnd_EventArgs speechEnd) {
        handleSpeechEnd(speechEnd);
    }

    @Override
    public void show() {
        // The dialog is shown only while the owning Activity is not finishing.
        if (context != null && !((Activity) context).isFinishing()) {
            super.show();
        }
    }

    public void playVoiceAnimate() {
        // The effect is created and attached to the play view once, then reused on every later
        // play.
        if (null == showLureSoundPlayEffect) {
            showLureSoundPlayEffect = EffectFactory.getInstance().createEffect(showLureSoundPlay.getResources(), R.raw.effect_room_lure_voice_play, null);
            showLureSoundPlayEffect.attachView(showLureSoundPlay);
        }

        EffectManager.getInstance().addEffect(showLureSoundPlayEffect, true);
    }

    public void stopVoiceAnimate() {
        if (null != showLureSoundPlayEffect) {
            EffectManager.getInstance().removeEffect(showLureSoundPlayEffect);
        }
    }

    public final void handleSpeechEnd(OnPlayerSpeechEnd_EventArgs speechEnd) {
        // Speech-end handling is moved onto the main thread. The voicePlaying check keeps a late
        // end event from touching state after the user stopped playback.
        TaskScheduler.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (voicePlaying) {
                    voicePlaying = false;
                    stopVoiceAnimate();

                    stopRecordPlayback();
                }
            }
        });
    }

    public final void startCountDown(long second, Runnable countDownRunnable) {
        // Negative times clamp to zero. Example: 125 shows "02:05", the first tick a second later
        // shows "02:04", and so on. An input of 0 still posts one tick, which shows "00:00" and
        // runs the callback after one second.
        second = Math.max(0, second);
        cancelCountDown();
        this.countDownRunnable = null;
        this.countDownS = second;
        if (this.countDownRunnable == null) {
            // Any pending tick is removed above and the runnable is rebuilt on each call, so it
            // keeps the callback passed on the latest call.
            this.countDownRunnable = new Runnable() {
                @Override
                public void run() {
                    // Pre-decrement and then clamp, so the value never goes below zero even if a
                    // tick runs at zero.
                    countDownS = Math.max(0, --countDownS);
                    showLureTime.setText(String.format("%02d:%02d", countDownS / 60, countDownS % 60));
                    if (countDownS > 0) {
                        // Reposts itself once per second on the main handler. It must be the same
                        // handler that cancelCountDown clears.
                        TaskScheduler.getMainHandler().postDelayed(RoomShowLureDialog.this.countDownRunnable, 1000);
                    } else {
                        // This name resolves to the method parameter captured by the closure, not
                        // to the field, so the caller's expiry callback runs once the count
                        // reaches zero.
                        if (countDownRunnable != null) {
                            countDownRunnable.run();
                        }
                    }
                }
            };
        }

        // The minutes come from second and the seconds from countDownS, which are equal at this
        // point, so the first display matches the starting value.
        showLureTime.setText(String.format("%02d:%02d", second / 60, this.countDownS % 60));

        TaskScheduler.getMainHandler().postDelayed(RoomShowLureDialog.this.countDownRunnable, 1000);
    }

    public final void cancelCountDown() {
        TaskScheduler.getMainHandler().removeCallbacks(countDownRunnable);
    }

    public final void playDownloadedRecord(final String filePath) {
        // Playback start is posted to the application's main handler rather than run inside the
        // download callback.
        MakeFriendsApplication.instance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                MediaSdkAdapter.INSTANCE.startPlayAudio(filePath);
            }
        });
    }

    public final void stopRecordPlayback() {
        MediaSdkAdapter.INSTANCE.stopPlayAudio();
    }

    public final void loadBackgroundImages() {
        RoomNightTeaseSettings nightTeaseSettings = PluginModel.getInstance().getNightTeaseSettings();
        // Without night-tease settings no images load and the layout keeps its own backgrounds.
        if (nightTeaseSettings != null) {
            final View backgroundView = findViewById(R.id.show_lure_layout);
            // The bitmap drawables are built with the application context's resources, not the
            // dialog's context.
            final Context appContext = MakeFriendsApplication.instance().getApplicationContext();
            Images.with(context).asBitmap()
                    .load(ImageUtils.getResizedUrl(nightTeaseSettings.bgUrl, backgroundView.getWidth(), backgroundView.getHeight()))
                    .getBitmap(new BitmapTarget() {
                        @Override
                        public void onResourceReady(Bitmap bitmap) {
                            backgroundView.setBackgroundDrawable(new BitmapDrawable(appContext.getResources(), bitmap));
                        }
                    });

            Images.with(context).asBitmap()
                    .load(ImageUtils.getResizedUrl(nightTeaseSettings.closeIcon, closeView.getWidth(), closeView.getHeight()))
                    .getBitmap(new BitmapTarget() {
                        @Override
                        public void onResourceReady(Bitmap bitmap) {
                            closeView.setBackgroundDrawable(new BitmapDrawable(appContext.getResources(), bitmap));
                        }
                    });
        }
    }

    public final boolean checkPlayColdTime() {
        return mPlayColdTime > 0;
    }

    public final void cancelPlayColdTime() {
        // Nothing to remove before the first start, when the runnable has not been created yet.
        if (null != runnablePlayColdTime)
            MakeFriendsApplication.instance().getMainHandler().removeCallbacks(runnablePlayColdTime);
    }

    public final void startPlayColdTime() {
        // The countdown value is reset before the tick is rescheduled, so a new start always
        // begins a full cooldown.
        mPlayColdTime = PLAY_BNT_COLDTIME_MS;

        if (null == runnablePlayColdTime) {
            runnablePlayColdTime = new Runnable() {
                @Override
                public void run() {
                    // With the starting value of 1000 the first tick brings it to 0 and does not
                    // repost, which ends the cooldown.
                    mPlayColdTime -= 1000;
                    if (mPlayColdTime > 0) {
                        MakeFriendsApplication.instance().getMainHandler().postDelayed(this, 1000);
                    }
                }
            };
        }

        // Removing any pending tick before posting keeps at most one tick queued, so repeated
        // starts do not speed up the cooldown.
        cancelPlayColdTime();
        MakeFriendsApplication.instance().getMainHandler().postDelayed(runnablePlayColdTime, 1000);
    }

    public void show(boolean hasContent, String nickname, String eventTitle, String tip, Types.SNightTeaseMsg nightTeaseMsg, Runnable countDownRunnable) {
        // An empty or null tip falls back to the formatted default built from the nickname and
        // event title.
        if (TextUtils.isEmpty(tip)) {
            txtTip.setText(Html.fromHtml(context.getString(R.string.room_lure_open_tip, nickname, eventTitle)));
        } else {
            txtTip.setText(tip);
        }
        // A finishing Activity ends the call before any panel is switched or any message is bound.
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        // Without content only the no-content panel shows; no message is bound, so no countdown
        // starts and the mic and speaker stay unmuted.
        if (!hasContent) {
            showLureContent.setVisibility(View.GONE);
            showLureNoContent.setVisibility(View.VISIBLE);
        } else {
            showLureContent.setVisibility(View.VISIBLE);
            showLureNoContent.setVisibility(View.GONE);

            bindNightTeaseMsg(nightTeaseMsg, countDownRunnable);
        }
        // Goes through the guarded show(). A finishing Activity was already turned away above.
        show();
    }
}
