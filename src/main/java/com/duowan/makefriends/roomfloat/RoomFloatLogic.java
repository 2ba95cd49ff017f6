/*
 * Listens to every activity's resume and destroy, and to the native core's room quit, kick and
 * info-update notifications. On each resume it records the screen (none for the room screen) and
 * refresh decides: outside a room the bar is hidden; otherwise it is moved onto the resumed screen
 * if it sits elsewhere and filled from MainModel's current room. One CurrentChannelView and its
 * delegate live at a time, tied to host; destroying the host drops both, and the next refresh
 * builds new ones. unInit undoes the registrations and hides the bar.
 */
package com.duowan.makefriends.roomfloat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.makefriends.main.MainModel;
import com.duowan.makefriends.main.data.CurrentChannelInfo;
import com.duowan.makefriends.main.widget.CurrentChannelView;
import com.duowan.makefriends.room.RoomChatActivity;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import nativemap.java.Types;
import nativemap.java.callback.NativeMapModelCallback;

/**
 * The logic of the floating current-room view, made once at start (ApplicationProxy) and let go
 * when the application is released. While the user sits in a room, each screen but the room
 * screen shows the room's bar (a CurrentChannelView, driven through RoomFloatDelegate) in its
 * content: the room's logo, name, id and online count; tapping it goes back into the room, its
 * quit button leaves the room.
 */
public class RoomFloatLogic implements Application.ActivityLifecycleCallbacks,
        NativeMapModelCallback.SmallRoomQuitNotification, NativeMapModelCallback.SmallRoomBeingKickedNotification,
        NativeMapModelCallback.SmallRoomInfoUpdatedNotification {

    /**
     * Guarded by the class lock in both getInstance and unInit.
     */
    private static RoomFloatLogic instance;

    private final VLApplication application = VLApplication.instance();
    /** The screen shown now; null on the room screen and when none is shown. */
    private Activity resumed;
    /** The screen whose content holds the bar. */
    private Activity host;
    private CurrentChannelView channelView;
    private RoomFloatDelegate delegate;

    /**
     * Synchronized so two threads cannot make two instances, each registering its own callbacks.
     */
    public static synchronized RoomFloatLogic getInstance() {
        if (instance == null) {
            instance = new RoomFloatLogic();
        }
        return instance;
    }

    private RoomFloatLogic() {
        // Registered in the constructor, so getInstance alone starts the tracking; a screen
        // already resumed is not seen until its next resume.
        application.registerActivityLifecycleCallbacks(this);
        NotificationCenter.INSTANCE.addObserver(this);
    }

    public void unInit() {
        synchronized (RoomFloatLogic.class) {
            // Clears the static only if it still points here, so a newer instance is left in
            // place.
            if (instance == this) {
                instance = null;
            }
        }
        application.unregisterActivityLifecycleCallbacks(this);
        NotificationCenter.INSTANCE.removeObserver(this);
        hide();
    }

    /** Shows the bar of the current room on the screen shown now, or hides it outside a room. */
    private void refresh() {
        // With no resumed screen (the room screen, or none) the model is not asked and the bar is
        // hidden, as it is when there is no current room.
        CurrentChannelInfo info = resumed == null ? null : application.getModel(MainModel.class).getCurrentRoom();
        if (info == null) {
            hide();
            return;
        }
        // The bar moves only when the resumed screen changed; returning to the same screen reuses
        // its view.
        if (host != resumed) {
            attach(resumed);
        }
        delegate.setCurrentChannelInfo(info);
        // info.online is narrowed to int for the view.
        delegate.setCurrentChannelOnlineCount((int) info.online);
        delegate.setVisible(true);
        // The ripple starts on every refresh; hide is what stops it.
        delegate.startRipple();
    }

    private void hide() {
        // Does nothing before the first attach or when the bar is already hidden, so it can be
        // called at any time.
        if (delegate != null && delegate.isVisible()) {
            delegate.stopRipple();
            delegate.setVisible(false);
        }
    }

    /** Puts the bar at the bottom right of the screen's content, taking it off the screen that held it. */
    private void attach(Activity activity) {
        // A new view is made for each screen; the old one is taken off its parent first, since a
        // view can have only one parent.
        if (channelView != null && channelView.getParent() != null) {
            ((ViewGroup) channelView.getParent()).removeView(channelView);
        }
        channelView = new CurrentChannelView(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        // Only the bottom margin is set; the right edge gets none.
        params.bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.main_current_channel_margin_bottom);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(channelView, params);
        // A new delegate is made with each new view, and the old one is dropped along with the old
        // view.
        delegate = new RoomFloatLogicImpl(channelView);
        host = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The room screen counts as no screen, so entering it hides the bar.
        resumed = activity instanceof RoomChatActivity ? null : activity;
        refresh();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared so the destroyed screen is not held.
        if (resumed == activity) {
            resumed = null;
        }
        // Drops the view and delegate with their screen so they are not held after it is gone;
        // since host is now null, the next resume attaches afresh.
        if (host == activity) {
            host = null;
            channelView = null;
            delegate = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    // ---- the native core's notifications

    @Override
    public void onSmallRoomQuitNotification() {
        // Hides at once; the bar shows again on a later resume only if MainModel still reports a
        // room.
        hide();
    }

    @Override
    public void onSmallRoomBeingKickedNotification() {
        hide();
    }

    @Override
    public void onSmallRoomInfoUpdatedNotification(Types.SRoomInfo roomInfo) {
        // Updates only the count, reading the room's userCount rather than the online field
        // refresh uses, and is ignored while no bar exists.
        if (delegate != null && roomInfo != null) {
            delegate.setCurrentChannelOnlineCount((int) roomInfo.userCount);
        }
    }
}
