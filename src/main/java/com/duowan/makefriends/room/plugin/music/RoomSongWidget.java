/*
 * Drives the in-room music widget, which has two forms: a full control panel (normalWidget) for
 * the room owner, with play list, play/pause and volume, and a compact scrolling song-name strip
 * (simpleWidget) for visitors. The play icon opens one or the other through onClick, after a
 * storage permission request, and touches on the surrounding container close whichever is open.
 * refresh() brings every view back in line with MusicLocalModel's current track and action code,
 * so it should be called after the track or the play state changes. The animating flag is shared
 * between the show path and the animation end listeners and blocks the play-icon toggle while a
 * slide runs, and visibilityListener is told whenever a panel shows or is dismissed.
 */
package com.duowan.makefriends.room.plugin.music;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.makefriends.room.RoomChatActivity;
import com.duowan.makefriends.room.RoomModel;
import com.duowan.makefriends.room.plugin.music.callbacks.MusicChannelCallbacks;
import com.duowan.makefriends.room.plugin.music.data.MusicBaseData;
import com.duowan.makefriends.room.widget.MarqueeTextView;
import com.duowan.makefriends.room.widget.VolumeView;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.util.Navigator;
import com.duowan.xunhuan.R;

import kotlin.jvm.functions.Function0;

import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.framework.util.DimensionUtil;
import lib.common.core.ui.util.RuntimePermission;
import lib.common.core.room.layout.RoomLayoutHelper;

public class RoomSongWidget implements View.OnClickListener, VolumeView.OnVolumeChangeListener, MusicChannelCallbacks.OnMusicNotExistsCallback {
    /**
     * Parent of both widget forms; every child view is looked up by id inside it, so it must
     * already be inflated with those ids when the constructor runs.
     */
    public ViewGroup container;
    public Context context;

    /**
     * Same singleton that several methods reach again through MusicLocalModel.getInstance().
     */
    public MusicLocalModel musicModel;
    /**
     * Created in initViews on the constructing thread; it carries the delayed re-enable runnables
     * from disableViewBriefly and is emptied when simpleWidget detaches.
     */
    public Handler handler;
    public View simpleWidget;
    public ImageView playIcon;
    public MarqueeTextView simpleSongName;

    public View normalWidget;
    public ImageView songIcon;
    public ImageView playListIcon;
    public ImageView playStateIcon;
    public TextView normalSongName;
    public VolumeView volumeView;

    public Animation slideInAnimation;
    public Animation slideOutAnimation;
    public AnimationSet slideInSet;
    public AnimationSet slideOutSet;
    public LinearInterpolator interpolator = new LinearInterpolator();
    /**
     * Set to true only in showSimpleWidget and cleared by each animation's end listener; while
     * true, play-icon taps do nothing.
     */
    public boolean animating = false;

    /**
     * onShow is called before a panel becomes visible and onDissmiss after one is hidden.
     */
    public interface SongWidgetVisibilityListener {
        void onShow();

        void onDissmiss();
    }

    public SongWidgetVisibilityListener visibilityListener;

    public RoomSongWidget(ViewGroup container) {
        this.container = container;
        context = container.getContext();
        musicModel = MusicLocalModel.getInstance();

        initViews();
    }

    public final void initViews() {
        handler = new Handler();
        simpleWidget = container.findViewById(R.id.simple_widget);
        simpleWidget.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // A null token removes every pending callback, so no queued re-enable runnable
                // runs against a detached view.
                handler.removeCallbacksAndMessages(null);
            }
        });
        playIcon = (ImageView) container.findViewById(R.id.room_song_play_icon);
        playIcon.setOnClickListener(this);
        simpleSongName = (MarqueeTextView) container.findViewById(R.id.room_song_name_simple);
        // Consuming all touches here keeps taps on the strip from falling through to the container
        // listener, which would dismiss it.
        simpleWidget.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        normalWidget = container.findViewById(R.id.normal_widget);
        songIcon = (ImageView) container.findViewById(R.id.room_song_icon);
        playListIcon = (ImageView) container.findViewById(R.id.room_song_play_list);
        playListIcon.setOnClickListener(this);
        playStateIcon = (ImageView) container.findViewById(R.id.room_song_play_state);
        playStateIcon.setOnClickListener(this);
        normalSongName = (TextView) container.findViewById(R.id.room_song_name_normal);
        volumeView = (VolumeView) container.findViewById(R.id.room_song_volume);
        volumeView.initVolume(100);
        volumeView.setOnVolumeChangeListener(this);
        // Same reason as the strip: taps inside the open panel must not reach the container's
        // dismiss logic.
        normalWidget.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        initAnimations();

        // Touch outside the widgets: the owner's open panel is hidden and the event is consumed,
        // and a visitor's visible name strip goes through hideSimpleWidget. Otherwise it returns
        // false so the touch passes on to other handlers.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (RoomModel.isRoomOwner()) {
                    if (normalWidget.getVisibility() == View.VISIBLE) {
                        normalWidget.setVisibility(View.GONE);
                        if (visibilityListener != null) {
                            visibilityListener.onDissmiss();
                        }
                        return true;
                    }
                } else {
                    if (simpleSongName.getVisibility() == View.VISIBLE) {
                        hideSimpleWidget();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public final void initAnimations() {
        // Moves along X only, from 80% of the view's own width to the right back to its resting
        // spot, over 500 ms with linear timing.
        slideInAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.8f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        slideInAnimation.setDuration(500l);
        slideInAnimation.setInterpolator(interpolator);
        slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Mirror of the slide-in: from the resting spot out to 80% of its own width to the right.
        slideOutAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.8f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        slideOutAnimation.setDuration(500l);
        slideOutAnimation.setInterpolator(interpolator);
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                simpleSongName.setVisibility(View.GONE);
                if (visibilityListener != null) {
                    visibilityListener.onDissmiss();
                }

                // Once the name has slid away, action code 4 or 1 switches the play icon to the
                // playing drawable, the same codes updatePlayStateIcon shows as pause.
                if (musicModel.getCurrentAction() == 4||musicModel.getCurrentAction() == 1) {
                    showPlayingIcon();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Paired with the scale below: a full-width slide from the right while growing from 60% to
        // 100% about the right edge's vertical middle (pivot X = 1, Y = 0.5).
        TranslateAnimation simpleSlideIn = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        ScaleAnimation scaleSlideIn = new ScaleAnimation(0.6f, 1.0f, 0.6f, 1.0f,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, .5f);

        // Passing true makes the children share the set's interpolator, and the set's 500 ms
        // duration is pushed down to both children.
        slideInSet = new AnimationSet(true);
        slideInSet.addAnimation(simpleSlideIn);
        slideInSet.addAnimation(scaleSlideIn);
        slideInSet.setDuration(500l);
        slideInSet.setInterpolator(interpolator);
        slideInSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        TranslateAnimation simpleSlideOut = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        ScaleAnimation scaleSlideOut = new ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, .5f);

        slideOutSet = new AnimationSet(true);
        slideOutSet.addAnimation(simpleSlideOut);
        slideOutSet.addAnimation(scaleSlideOut);
        slideOutSet.setDuration(500l);
        slideOutSet.setInterpolator(interpolator);
        slideOutSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The set's end resets the whole widget: strip and panel hidden, play icon shown
                // again and, for action 4 or 1, given the playing drawable.
                animating = false;
                simpleWidget.setVisibility(View.GONE);
                playIcon.setVisibility(View.VISIBLE);

                if (musicModel.getCurrentAction() == 4||musicModel.getCurrentAction() == 1) {
                    showPlayingIcon();
                }
                normalWidget.setVisibility(View.GONE);
                if (visibilityListener != null) {
                    visibilityListener.onDissmiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    // Keeps the view disabled for a short time so repeated taps are ignored.
    public final void disableViewBriefly(final View view) {
        // Every clicked view goes through here, so a second tap within 400 ms is dropped; the
        // re-enable runs on the shared handler.
        view.setEnabled(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 400);
    }

    @Override
    public void onClick(final View v) {
        disableViewBriefly(v);
        switch (v.getId()) {
            case R.id.room_song_play_icon:
                // The toggle runs only inside the callback passed to RuntimePermission.request,
                // and the click has already disabled the icon for 400 ms before it runs.
                RuntimePermission.request(context, new Function0() {
                    @Override
                    public Object invoke() {
                        if (!animating) {
                            // The owner always opens the full panel without animation, while a
                            // visitor's tap toggles the name strip: hide if visible, otherwise
                            // show it with a slide.
                            if (RoomModel.isRoomOwner()) {
                                showNormalWidget();
                                StatisticsLogic.getInstance().reportEvent("v2_4_EasyManageMusic_RoomMusic");
                            } else {
                                if (simpleSongName.getVisibility() == View.VISIBLE) {
                                    hideSimpleWidget();
                                } else {
                                    StatisticsLogic.getInstance().reportEvent("v2_4_VistorSeeMusic_RoomMusic");
                                    showSimpleWidget();
                                }
                            }
                        }
                        return null;
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);


                break;
            case R.id.room_song_play_list:
                // The cast requires the container's context to be a RoomChatActivity; the play
                // list opens for that activity's roomInfo.
                Navigator.INSTANCE.navigateToPlayList(context,((RoomChatActivity)context).roomInfo);
                break;
            case R.id.room_song_play_state:
                // With no current track the model is asked for the next one. Otherwise action 4
                // pauses and logs, 1 pauses without logging, 3 resumes and logs, and any other
                // code does nothing.
                MusicBaseData currentMusic = MusicLocalModel.getInstance().getCurrentPlayData();
                if (currentMusic == null) {
                    MusicLocalModel.getInstance().playNext(true);
                } else {
                    int action = MusicLocalModel.getInstance().getCurrentAction();
                    switch (action) {
                        case 4:
                            StatisticsLogic.getInstance().reportEvent("v2_4_PauseMusic_RoomMusic");
                            MusicLocalModel.getInstance().pauseMusic();
                            break;
                        case 1:
                            MusicLocalModel.getInstance().pauseMusic();
                            break;
                        case 3:
                            StatisticsLogic.getInstance().reportEvent("v2_4_PlayMusic_RoomMusic");
                            MusicLocalModel.getInstance().resumeMusic();
                            break;
                    }
                }

                break;
        }
    }

    /**
     * Unlike the visitor strip, the panel appears at once; the listener is told first, then the
     * strip is hidden so only one form shows.
     */
    public void showNormalWidget() {
        if (visibilityListener != null) {
            visibilityListener.onShow();
        }
        simpleWidget.setVisibility(View.GONE);
        clearPendingActions();
        normalWidget.setVisibility(View.VISIBLE);
    }

    public void resetPlayIcon() {
        playIcon.setImageResource(R.drawable.room_song_play_icon);
    }

    /**
     * The name stays replaced by the fixed not-found text until the next refresh writes the track
     * name again.
     */
    @Override
    public void onMusicNotExists() {
        normalSongName.setText("找不到此文件");
    }

    /**
     * Forwards the slider value to the model unchanged.
     */
    @Override
    public void onVolumeChange(int value) {
        MusicLocalModel.getInstance().updateMusicVolume(value);
    }

    public void setVolume(int volume) {
        volumeView.setCurrentVolume(volume);
    }

    /**
     * Codes 1 and 4 show the pause drawable and 2 and 3 the play drawable; any other value leaves
     * the icon as it is.
     */
    public final void updatePlayStateIcon() {
        switch (MusicLocalModel.getInstance().getCurrentAction()) {
            case 1:
                playStateIcon.setImageResource(R.drawable.room_song_pause);
                break;
            case 2:
                playStateIcon.setImageResource(R.drawable.room_song_play);
                break;
            case 3:
                playStateIcon.setImageResource(R.drawable.room_song_play);
                break;
            case 4:
                playStateIcon.setImageResource(R.drawable.room_song_pause);
                break;
        }
    }

    public void refresh() {
        MusicBaseData data = MusicLocalModel.getInstance().getCurrentPlayData();
        // Owner branch: the strip is never shown, and the play icon is visible only while the
        // panel is closed, since the panel takes its place.
        if (RoomModel.isRoomOwner()) {
            simpleWidget.setVisibility(View.GONE);

            if (normalWidget.getVisibility() == View.VISIBLE) {
                playIcon.setVisibility(View.GONE);
            } else {
                playIcon.setVisibility(View.VISIBLE);
            }
            songIcon.setImageResource(R.drawable.default_song_icon);

            if (data == null) {
                normalSongName.setText(R.string.room_no_song_playing);
                resetPlayIcon();
            } else {
                String singer = data.musicSinger;
                // For example, a track named "Song" with an empty singer is shown as "Song-未知艺术家";
                // a missing singer falls back to that fixed label.
                singer = (FP.isEmpty(singer) ? "未知艺术家" : singer);

                normalSongName.setText(data.musicName + "-" + singer);
                if (musicModel.getCurrentAction() != 2) {
                    musicModel.getCurrentAction();
                }
            }
            // The slider and state icon are resynced from the model on every refresh, so changes
            // made elsewhere show up here.
            volumeView.setCurrentVolume(musicModel.getMusicVolume());
            updatePlayStateIcon();
        } else {
            normalWidget.setVisibility(View.GONE);

            // Visitor branch: the panel is always hidden, and the strip shows whenever a track
            // exists.
            if (data != null) {
                simpleWidget.setVisibility(View.VISIBLE);
                simpleSongName.setText(data.musicName + "-" + data.musicSinger);
                // With the name already showing, code 2 resets the play icon and any other code
                // calls clearPendingActions; with the name hidden, codes 4 and 1 get the playing
                // icon, 3 calls clearPendingActions and the rest reset it.
                if (simpleSongName.getVisibility() == View.VISIBLE) {
                    if (musicModel.getCurrentAction() != 2) {
                        clearPendingActions();
                    } else {
                        resetPlayIcon();
                    }
                } else {
                    if (musicModel.getCurrentAction() == 4||musicModel.getCurrentAction() == 1) {
                        showPlayingIcon();
                    } else if (musicModel.getCurrentAction() == 3) {
                        clearPendingActions();
                    } else {
                        resetPlayIcon();
                    }
                }
            } else {
                // With no track, a visible name goes through hideSimpleWidget and a hidden one
                // just has the strip removed; the icon is reset either way.
                if (simpleSongName.getVisibility() == View.VISIBLE) {
                    hideSimpleWidget();
                } else {
                    simpleWidget.setVisibility(View.GONE);
                }
                resetPlayIcon();
            }
        }
    }

    /**
     * Both top margins come from RoomLayoutHelper for the same offset, and requestLayout makes the
     * new margins take effect.
     */
    public void updateLayoutMargins(int topOffset) {
        setTopMargin(simpleWidget, RoomLayoutHelper.getSimpleWidgetTop(topOffset));
        setTopMargin(normalWidget, RoomLayoutHelper.getNormalWidgetTop(topOffset));
        container.requestLayout();
    }

    public final void setTopMargin(View view, int topMargin) {
        // Requires both widgets to sit in a RelativeLayout; the params are changed in place,
        // keeping the left, right and bottom margins.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
    }

    public final void clearPendingActions() {
    }

    public final void hideSimpleWidget() {
    }

    /**
     * Shows the visitor strip: listener first, then the label is sized and made visible, then the
     * strip slides in with animating held true until the slide ends.
     */
    public final void showSimpleWidget() {
        SongWidgetVisibilityListener listener = visibilityListener;
        if (listener != null) {
            listener.onShow();
        }
        clearPendingActions();
        // Name label spans half the screen plus 44dp, minus the play icon.
        int width = DimensionUtil.getScreenWidth(context) / 2 + DimensionUtil.dp2px(context, 44.0f) - playIcon.getWidth();
        // For example, a 1080 px wide screen at density 3 with a 120 px icon gives 540 + 132 - 120
        // = 552 px. If the icon has not been laid out yet, its width reads 0.
        simpleSongName.getLayoutParams().width = width;
        animating = true;
        simpleSongName.setVisibility(View.VISIBLE);
        // The name becomes visible before the slide starts so it moves in with the strip;
        // slideInAnimation's end listener clears animating.
        simpleWidget.startAnimation(slideInAnimation);
    }

    public final void showPlayingIcon() {
        playIcon.setImageResource(R.drawable.room_song_playing_icon);
    }

    /**
     * Only one listener is kept; a new one replaces the old, and passing null stops the callbacks,
     * since every call site checks for null.
     */
    public void setVisibilityListener(SongWidgetVisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }
}
