/*
 * Binds night-tease messages to list rows and plays one voice clip at a time. convert fills each
 * row with the poster's name and color, portrait, hot marker, elapsed time, and either an audio
 * bubble or text, then marks the message read. A bubble click downloads the clip through
 * AudioManager, plays it with MediaSdkAdapter and animates that row's icon. The shared fields
 * isPlaying, currentPlayingMsgId and lastMsgId decide which row animates whenever
 * notifyDataSetChanged rebinds the list. The constructor calls register, which enables clicks
 * after one second and subscribes to NotificationCenter; release stops playback and undoes the
 * subscription.
 */
package com.duowan.makefriends.room.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.makefriends.common.AudioManager;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.common.adapter.listview.CommonAdapter;
import com.duowan.makefriends.common.adapter.listview.ViewHolder;
import com.duowan.makefriends.common.media.IMediaCallbacks;
import com.duowan.makefriends.common.media.MediaSdkAdapter;
import com.duowan.makefriends.common.media.OnPlayerSpeechEnd_EventArgs;
import com.duowan.makefriends.common.prersonaldata.IPersonal;
import nativemap.java.Types.TSex;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.ui.widget.PersonCircleImageView;
import com.duowan.makefriends.framework.util.DimensionUtil;
import com.duowan.makefriends.person.PersonInfoActivity;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLBlock;
import com.duowan.makefriends.vl.VLScheduler;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.List;

import nativemap.java.SmallRoomPlayModel;
import nativemap.java.Types;

/**
 * {@link NightTeaseListAdapter} is responsible for display night tease list. and audio can be normally played.
 */
public class NightTeaseListAdapter extends CommonAdapter<Types.SNightTeaseMsg> implements IMediaCallbacks.OnPlayerSpeechEnd {
    /**
     * Lifetime read from SmallRoomPlayModel in the constructor; convert subtracts a message's
     * remainTime from it to get the elapsed time, which setPublishTime formats.
     */
    private long msgExpireTime = 60 * 1000;

    /**
     * True from the moment playAudio starts a download until stopMediaPlayer or the speech-end
     * event clears it. Together with currentPlayingMsgId it decides which row's icon animates on
     * rebind.
     */
    private boolean isPlaying = false;

    /**
     * Set from outside through setPause; while true, bubble clicks are ignored and playback events
     * skip notifyDataSetChanged.
     */
    private boolean isPause = false;

    /** While the list slides a removed row out, the adapter's own refreshes wait for the list's. */
    private boolean animating = false;

    /**
     * Message whose clip is playing or downloading, or -1 for none; set in playAudio and cleared
     * together with lastMsgId.
     */
    private long currentPlayingMsgId = -1;

    /**
     * Message last started by a click; a click on that same message while isPlaying is true only
     * stops playback instead of restarting it.
     */
    private long lastMsgId = -1;

    private AudioManager audioManager;

    /**
     * Main-thread handler that runs the ready runnable one second after register.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * False until the runnable fires; bubble clicks that come earlier are dropped.
     */
    private boolean isReady = false;

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            isReady = true;
        }
    };

    /**
     * Hands datas and layoutId to the base adapter, then subscribes at once, so each instance
     * needs a matching release.
     */
    public NightTeaseListAdapter(Context context, List<Types.SNightTeaseMsg> datas, int layoutId) {
        super(context, datas, layoutId);
        msgExpireTime = SmallRoomPlayModel.getMsgExpireTime();
        audioManager = AudioManager.getInstance();
        register();
    }

    @Override
    public void convert(ViewHolder viewHolder, final Types.SNightTeaseMsg data) {
        // Each bind gives the row full width and wrap-content height, whatever the inflated layout
        // declared.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewHolder.getConvertView().setLayoutParams(params);

        final IPersonal personal = Transfer.getHub(IPersonal.class);
        // The user may not be cached yet; the row then shows an empty name in the primary color
        // and the avatar gets a null listener, so a reused row drops the previous user's click
        // handler.
        final UserInfo user = personal.getUserInfo(data.masterUid);
        if (user != null) {
            viewHolder.setText(R.id.item_tempter_list_user_name, user.nickname);
            setNameColor((TextView)viewHolder.getView(R.id.item_tempter_list_user_name), user.sex);
            viewHolder.setOnClickListener(R.id.item_tempter_list_img, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonInfoActivity.start(context, user.uid);
                }
            });
        } else {
            viewHolder.setText(R.id.item_tempter_list_user_name, "");
            ((TextView) viewHolder.getView(R.id.item_tempter_list_user_name)).setTextColor(context.getResources().getColor(R.color.primary_color));
            viewHolder.getView(R.id.item_tempter_list_img).setOnClickListener(null);
        }

        PersonCircleImageView userLogo = (PersonCircleImageView) viewHolder.getView(R.id.item_tempter_list_user_logo);
        Images.with(context).loadPortrait(getPortraitUrl(user)).placeholder(R.drawable.default_portrait).into(userLogo);

        ImageView hotImage = (ImageView) viewHolder.getView(R.id.item_tempter_list_hot_img);
        setHotVisibility(hotImage, data.clickedCount);

        TextView publisherTime = (TextView) viewHolder.getView(R.id.item_tempter_list_publish_time);
        // Example: an expire time of 600 and a remainTime of 480 give 120, which setPublishTime
        // shows as 2 minutes.
        setPublishTime(publisherTime, msgExpireTime - data.remainTime);

        bindAudioOrText(viewHolder, data);

        // Stops any clip and clears the playing ids before opening the room, so no clip keeps
        // playing after navigation.
        viewHolder.setOnClickListener(R.id.item_tempter_list_room_img, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsLogic.getInstance().report("v3_9_click_night_page_item");

                resetPlayback();

                String portrait = user == null ? "" : user.portrait;
                Navigator.INSTANCE.toRoom(context, data.roomId, portrait, Types.TPlayType.EPlayTypeNight);
            }
        });

        // Marked read on every bind, so a message counts as read once its row has been drawn.
        SmallRoomPlayModel.markMsgAsRead(data.msgId);
    }

    /**
     * Only EFemale gets the female name color; every other value falls through to the primary
     * color.
     */
    private void setNameColor(TextView textView, TSex sex) {
        if (textView != null) {
            switch (sex) {
                case EFemale:
                    textView.setTextColor(context.getResources().getColor(R.color.tempter_list_femail_name));
                    break;
                default:
                    textView.setTextColor(context.getResources().getColor(R.color.primary_color));
                    break;
            }
        }
    }

    private void setHotVisibility(ImageView hotImage, long clickedCount) {
        if (hotImage != null) {
            hotImage.setVisibility(clickedCount > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A negative time leaves the view's old text. Zero is raised to 1, so the text never reads 0
     * seconds. Below 60 the seconds string gets the raw value (45 gives 45); otherwise the minutes
     * string gets time / 60 rounded down (125 gives 2).
     */
    private void setPublishTime(TextView publisherTime, long time) {
        if (publisherTime != null && time >= 0) {
            if (time == 0) {
                time = 1;
            }

            long minutes = time / 60;
            String str;
            if (minutes == 0) {
                str = String.format(context.getResources().getString(R.string.night_tempter_list_publish_time_seconds), "" + time);
            } else {
                str = String.format(context.getResources().getString(R.string.night_tempter_list_publish_time_minutes), "" + minutes);
            }

            publisherTime.setText(str);
        }
    }

    private void bindAudioOrText(final ViewHolder viewHolder, final Types.SNightTeaseMsg data) {
        TextView audioBg = (TextView) viewHolder.getView(R.id.item_tempter_list_audio_bg);
        final ImageView audioImage = (ImageView) viewHolder.getView(R.id.item_tempter_list_audio);
        TextView audioTime = (TextView) viewHolder.getView(R.id.item_tempter_list_audio_time);
        TextView content = (TextView) viewHolder.getView(R.id.item_tempter_list_content);

        // Audio messages show the bubble, icon and duration and hide the text; any other type
        // shows only msgText.
        if (data.msgType == Types.TNightTeaseMsgType.ENightTeaseMsgTypeAudio) {
            audioBg.setVisibility(View.VISIBLE);
            audioBg.setClickable(true);
            audioImage.setVisibility(View.VISIBLE);
            audioTime.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);

            // Width in dp from calcAudioWidth; durations outside 3 to 60 give 0, and the bubble is
            // made unclickable further down.
            int width = Math.min(calcAudioWidth(data.mediaTime), 160);
            audioBg.setWidth(DimensionUtil.dp2px(context, width));
            audioTime.setText(String.format(context.getResources().getString(R.string.night_tempter_list_audio_time), String.valueOf(data.mediaTime)));

            // Reused views keep their AnimationDrawable, so the resource is set only once per
            // view.
            if (audioImage.getDrawable() == null) {
                audioImage.setImageResource(R.drawable.anim_audio_play);
            }

            final AnimationDrawable drawable = (AnimationDrawable) audioImage.getDrawable();
            drawable.setOneShot(false);
            // Resetting to frame 0 clears an animation left over from the message this view showed
            // before; it restarts only when this row's message is the one playing.
            stopAnimation(drawable);

            resumeAnimationIfPlaying(data, drawable);
            if (data.msgId == currentPlayingMsgId && isPlaying) {
                drawable.start();
            }

            audioBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks are dropped while paused, and during the first second after register.
                    if (isPause || !isReady) {
                        return;
                    }

                    // Captured before stopMediaPlayer clears isPlaying, so the check below can
                    // tell whether this click should only stop playback.
                    boolean wasPlaying = isPlaying;
                    if (drawable.isRunning()) {
                        stopAnimation(drawable);
                    }
                    // Any clip is stopped first, including one started from another row; that
                    // row's animation resets when the list is next rebound.
                    stopMediaPlayer();

                    // Example: tapping a playing message's bubble again stops it. Tapping it after
                    // it ended, or tapping another message, starts playback.
                    if (!(lastMsgId == data.msgId && wasPlaying)) {
                        playAudio(data, drawable);
                    }
                }
            });

            // Must come after setOnClickListener, which makes the view clickable again. A zero
            // width means the duration lies outside 3 to 60, so the bubble stays visible but takes
            // no taps.
            if (width == 0) {
                audioBg.setClickable(false);
            }
        } else {
            audioBg.setVisibility(View.GONE);
            audioImage.setVisibility(View.GONE);
            audioTime.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            content.setText(data.msgText);
        }
    }

    /**
     * Restarts the icon when this row holds the playing message, for example when the list is
     * rebound while the clip continues.
     */
    private void resumeAnimationIfPlaying(Types.SNightTeaseMsg data, AnimationDrawable drawable) {
        if (data.msgId == currentPlayingMsgId && isPlaying) {
            // 暂停后再resume
            drawable.start();
        }
    }

    /**
     * Marks the message as playing before the download, so the next rebind animates its row; the
     * clip itself starts only once the cached or downloaded file is ready.
     */
    private void playAudio(final Types.SNightTeaseMsg data, final AnimationDrawable drawable) {
        currentPlayingMsgId = data.msgId;
        lastMsgId = currentPlayingMsgId;
        isPlaying = true;

        AudioManager.DownloadInfo info = new AudioManager.DownloadInfo();
        info.url = data.audioUrl;
        info.useCache = true;
        info.listener = new AudioManager.OnFileDownloadListener() {
            @Override
            public void onFileDownloadSuccess(String filePath) {
                // isPlaying being false here means playback was stopped or reset while the file
                // loaded, so nothing starts.
                if (!isPlaying) {
                    stopAnimation(drawable);
                    stopMediaPlayer();
                } else {
                    // Starts the clip, animates this drawable and rebinds the list, unless the
                    // list is paused or sliding a row out.
                    playUrl(filePath);
                    isPlaying = true;
                    drawable.start();
                    if (!isPause && !animating) {
                        notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFileDownloadFailed() {
            }
        };

        audioManager.download(info);
    }

    /**
     * Stops a running animation and shows the first frame as the idle icon; a null drawable is
     * ignored.
     */
    private void stopAnimation(AnimationDrawable drawable) {
        if (drawable != null) {
            if (drawable.isRunning()) {
                drawable.stop();
            }
            drawable.selectDrawable(0);
        }
    }

    /**
     * Linear width from 100 at 3 seconds to 160 at 60. For example, 30 gives 100 + 60 * 27 / 57,
     * which truncates to 128. Any other duration gives 0.
     */
    private int calcAudioWidth(long mediaTime) {
        if (mediaTime >= 3 && mediaTime <= 60) {
            return (int) (100 + 60 * (double)(mediaTime - 3) / (60 - 3));
        }

        return 0;
    }

    private String getPortraitUrl(UserInfo user) {
        return user == null ? "" : user.portrait;
    }

    /**
     * Stops playback and clears both ids; called before opening a room and by release.
     */
    public void resetPlayback() {
        stopMediaPlayer();
        clearPlayingIds();
    }

    private void clearPlayingIds() {
        currentPlayingMsgId = -1;
        lastMsgId = -1;
    }

    /**
     * Stops playback, releases the AudioManager instance, cancels the pending ready flag and
     * removes this adapter from NotificationCenter, which ends speech-end delivery.
     */
    public void release() {
        resetPlayback();
        audioManager.release();

        clearPlayingIds();
        handler.removeCallbacks(runnable);
        NotificationCenter.INSTANCE.removeObserver(this);
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }

    /**
     * Takes the same steps as resetPlayback: stops the clip and clears both ids.
     */
    public void pausePlayback() {
        stopMediaPlayer();
        clearPlayingIds();
    }

    /**
     * Returns -1 when there is no data list; otherwise returns the playing id, which is itself -1
     * when nothing plays.
     */
    public long getCurrentPlayingMsgId() {
        if (datas == null) {
            return -1;
        } else {
            return currentPlayingMsgId;
        }
    }

    /**
     * Posted to the main handler, so playback starts after the download callback returns.
     */
    private void playUrl(final String audioUrl) {
        VLApplication.instance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                MediaSdkAdapter.INSTANCE.startPlayAudio(audioUrl);
            }
        });
    }

    private void stopMediaPlayer() {
        MediaSdkAdapter.INSTANCE.stopPlayAudio();
        isPlaying = false;
    }

    /**
     * Called by the constructor. Clicks stay disabled for one second, and the NotificationCenter
     * subscription is what delivers onPlayerSpeechEnd.
     */
    public void register() {
        isReady = false;
        handler.postDelayed(runnable, 1000);
        NotificationCenter.INSTANCE.addObserver(this);
    }

    @Override
    public void onPlayerSpeechEnd(final OnPlayerSpeechEnd_EventArgs eventArgs) {
        handlePlayerSpeechEnd(eventArgs);
    }

    /**
     * Runs through VLScheduler with zero delay. Clearing isPlaying and rebinding stops the row's
     * animation. The ids are kept, but wasPlaying is then false, so the next tap on that bubble
     * plays the clip again.
     */
    private void handlePlayerSpeechEnd(OnPlayerSpeechEnd_EventArgs eventArgs) {
        VLScheduler.INSTANCE.schedule(0, new VLBlock() {
            @Override
            protected void execute(boolean result) {
                isPlaying = false;
                if (!isPause && !animating) {
                    notifyDataSetChanged();
                }
            }
        });
    }
}
