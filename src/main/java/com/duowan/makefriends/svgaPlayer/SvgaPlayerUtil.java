/*
 * Plays SVGA animations one at a time inside a full-screen FrameLayout overlay that is added to a
 * caller-supplied root view. The public show methods, and the task classes in this package, build
 * an SVGAPlayer away from the main thread through RoomModel.postIoThread, parse a remote file with
 * the shared svgaParser, set dynamic text, and post the player to the main handler. The main
 * handler then calls enqueuePlayer. enqueuePlayer and playNext keep at most one player in the
 * container at once, guarded by the playing flag. onFinished detaches the finished player and
 * starts the next one in playerQueue. stop cancels pending main-thread posts, stops currentPlayer
 * and empties the queue.
 */
package com.duowan.makefriends.svgaPlayer;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.util.DimensionUtil;
import com.duowan.makefriends.room.RoomModel;
import com.duowan.makefriends.vl.VLActivity;
import com.duowan.xunhuan.R;

import java.net.URL;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * SVGA通用播放器
 */
@Deprecated
public class SvgaPlayerUtil implements SVGAPlayerCallback {

    /**
     * The container fills the root and stays hidden until something plays. Its touch listener
     * returns true, so it consumes every touch while visible and blocks the views beneath it. The
     * parser is built from the application context rather than the activity.
     */
    public SvgaPlayerUtil(ViewGroup root, VLActivity activity) {
        container = new FrameLayout(activity);
        root.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setVisibility(View.GONE);
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        svgaParser = new SVGAParser(MakeFriendsApplication.getContext());
        this.activity = activity;
    }

    private Handler mainHandler;

    /**
     * The handler is created lazily on first use. This is why stop checks for null before clearing
     * it.
     */
    public Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Players waiting their turn. They are added only by enqueuePlayer, which runs on the main
     * handler or the container's post, and removed by playNext or cleared by stop.
     */
    LinkedBlockingQueue<SVGAPlayer> playerQueue = new LinkedBlockingQueue<>();
    SVGAParser svgaParser;
    FrameLayout container;

    VLActivity activity;

    /**
     * Runs with a delay of 0 through RoomModel.postIoThread. A malformed URL, a parse exception or
     * a null nickname is caught and logged, and nothing is queued.
     */
    public void showTroublemakerSvga(final String url, final String nickname) {
        RoomModel.instance().postIoThread(new Runnable() {
            @Override
            public void run() {
                final SVGAPlayer player = new SVGAPlayer(activity);
                player.setBackgroundColor(Color.TRANSPARENT);
                player.loops = 1;
                player.clearsAfterStop = true;
                try {
                    final URL netUrl = new URL(url);
                    player.setVideoItem(svgaParser.parse(netUrl));
                    // The nickname is cut to 6 characters before being formatted into the tip
                    // string, so "ABCDEFGH" becomes "ABCDEF…". The result is drawn with the name
                    // paint under the image key.
                    player.setDynamicText(activity.getString(R.string.room_troublemaker_tip, ellipsize(nickname, 6)), createNamePaint(), getImageKey());
                    player.setCallback(SvgaPlayerUtil.this);
                    // Queueing is handed back to the main looper because enqueuePlayer and
                    // playNext add views and change visibility.
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            enqueuePlayer(player);
                        }
                    });
                } catch (Exception e) {
                    SLog.e("SvgaPlayerUtil", "->run " + e);
                }
            }
        }, 0);
    }

    /**
     * Only type 1 does anything; any other value returns without playing. The text is used as
     * given, with no truncation, and is drawn with createTextPaint under the nickname key.
     */
    public void showSvgaWithText(final String url, final String text, int type) {
        if (type == 1) {
            RoomModel.instance().postIoThread(new Runnable() {
                @Override
                public void run() {
                    final SVGAPlayer player = new SVGAPlayer(activity);
                    player.setBackgroundColor(Color.TRANSPARENT);
                    player.loops = 1;
                    player.clearsAfterStop = true;
                    try {
                        final URL netUrl = new URL(url);
                        player.setVideoItem(svgaParser.parse(netUrl));
                        player.setDynamicText(text, createTextPaint(), getNicknameKey());
                        player.setCallback(SvgaPlayerUtil.this);
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                enqueuePlayer(player);
                            }
                        });
                    } catch (Exception e) {
                        SLog.e("SvgaPlayerUtil", "->run " + e);
                    }
                }
            }, 0);
        }
    }

    /**
     * A player that arrives while the activity is neither started nor resumed is dropped, not kept
     * for later. An accepted player also gets a touch listener that consumes every event.
     */
    void enqueuePlayer(SVGAPlayer player) {
        if (activity.getActivityState() == VLActivity.ActivityState.ActivityStarted
            || activity.getActivityState() == VLActivity.ActivityState.ActivityResumed) {
            // 拦截触摸事件
            player.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
            playerQueue.add(player);
            playNext();
        }
    }

    /**
     * True from the moment a player starts until onFinished or stop resets it. While it is true,
     * playNext returns at once, so players never overlap.
     */
    volatile boolean playing = false;

    /**
     * Takes at most one player per call. If the activity has left the started or resumed state,
     * the polled player is discarded, and the queue waits for the next enqueue or finish to
     * advance.
     */
    private void playNext() {
        if (playing) {
            return;
        }
        SVGAPlayer player = playerQueue.poll();
        if (player != null) {
            if (activity.getActivityState() == VLActivity.ActivityState.ActivityStarted
                    || activity.getActivityState() == VLActivity.ActivityState.ActivityResumed) {
                container.setVisibility(View.VISIBLE);
                playing = true;
                currentPlayer = player;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The top margin from calcCenterOffset moves the player down so that its scaled
                // height sits vertically centred in the usable screen.
                params.setMargins(0, calcCenterOffset(currentPlayer.videoItem.videoSize), 0, 0);
                container.addView(currentPlayer, params);
                container.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        return true;
                    }
                });
                player.startAnimation();
            }
        }
    }

    /**
     * The most recently started player. It is not cleared after it finishes, so a later stop only
     * stops it and finds no parent to remove it from.
     */
    SVGAPlayer currentPlayer;

    /**
     * Called by players that registered this object as their callback, and moved onto the main
     * handler. The cleanup and playNext run only while the player still has a parent, so a player
     * already removed by stop does not restart the queue.
     */
    @Override
    public void onFinished(final SVGAPlayer player) {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                ViewGroup vp = (ViewGroup) player.getParent();
                if (vp != null) {
                    vp.removeView(player);
                    container.setVisibility(View.GONE);
                    playing = false;
                    playNext();
                }
            }
        });
    }

    /**
     * The flag is cleared and every pending runnable on the main handler is removed first. This
     * keeps an already-posted enqueue or finish from adding or starting a player after the
     * cleanup. Any exception during cleanup is logged rather than thrown.
     */
    public void stop() {
        playing = false;
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        try {
            if (currentPlayer != null) {
                currentPlayer.stopAnimation();
                if (currentPlayer != null) {
                    ViewGroup vp = (ViewGroup) currentPlayer.getParent();
                    if (vp != null) {
                        vp.removeView(currentPlayer);
                    }
                }
            }
            container.setVisibility(View.GONE);
            playerQueue.clear();
        } catch (Exception e) {
            SLog.e("SvgaPlayerUtil", "stop svga error: %s", e.getMessage());
        }
    }

    /**
     * Text size 12 with fake bold, antialiasing and a shadow of radius 1, offset 1 pixel downward.
     * This paint is used for the nickname tip.
     */
    private TextPaint createNamePaint() {
        TextPaint paint = new android.text.TextPaint();
        paint.setTextSize(12);
        paint.setFakeBoldText(true);
        paint.setARGB(0xFF, 0xFF, 0xCC, 0x53);
        paint.setAntiAlias(true);
        paint.setShadowLayer(1f, 0, 1, 0x80000000);
        return paint;
    }

    /**
     * Text size 14 with fake bold in opaque white. Unlike the name paint, it sets no antialiasing
     * and no shadow.
     */
    private TextPaint createTextPaint() {
        TextPaint paint = new android.text.TextPaint();
        paint.setTextSize(14);
        paint.setFakeBoldText(true);
        paint.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
        return paint;
    }

    /**
     * Passed to setDynamicText as the key that goes with the troublemaker text. It has to match
     * the key the animation file uses.
     */
    private String getImageKey() {
        return "FL_11_png";
    }

    private String getNicknameKey() {
        return "nickname10";
    }

    /**
     * Length is counted in UTF-16 chars. Input at or under max is returned unchanged, and a null
     * input throws, which the caller's try block catches.
     */
    private String ellipsize(String input, int max) {
        if (input.length() > max) {
            return input.substring(0, max) + "…";
        }
        return input;
    }

    /**
     * The usable height is the screen height minus the status bar. When the scaled video is at
     * least that tall, the margin is 0 and the video is top-aligned. For example, a 1080x1920
     * screen with a 60-pixel status bar gives a usable height of 1860. A square video scales to
     * 1080, so the margin is (1860-1080)/2 = 390.
     */
    private int calcCenterOffset(SVGARect videoSize) {
        int width = DimensionUtil.getScreenWidth(MakeFriendsApplication.getContext());
        int height = DimensionUtil.getScreenHeight(MakeFriendsApplication.getContext()) - DimensionUtil.getStatusBarHeight();
        // Aspect uses height/width of the video times screen width. With a 750x1334 video on a
        // 1080-wide screen this gives about 1920, and the margin is half of what is left of the
        // usable height.
        int calculatedHeight = (int) (videoSize.height / videoSize.width * width);
        if (calculatedHeight < height) {
            return (height - calculatedHeight) / 2;
        } else {
            return 0;
        }
    }
}
