package com.duowan.makefriends.singroom.chat.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager.LayoutParams;
import android.widget.PopupWindow;

import com.duowan.makefriends.singroom.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * <p>Title: KeyboardHeightProvider</p>
 * <p>Description: The keyboard height provider, this class uses a PopupWindow
 * to calculate the window height when the floating keyboard is opened and closed.</p>
 *
 */
public class KeyboardHeightProvider extends PopupWindow{

    //The observer notified of keyboard height changes
    private KeyboardHeightObserver observer;

    private Activity activity;

    //The keyboard height while in landscape mode.
    private int landscapeKeyboardHeight;

    private int portraitKeyboardHeight;

    //The view that is used to calculate the keyboard height
    private View popupView;

    //手机内容区域View
    private View parentView;

    private Handler handler;


    /**
     * Must be built on a thread with a Looper, since the Handler binds to Looper.myLooper().
     */
    public KeyboardHeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;
        this.handler = new Handler(Looper.myLooper());
        LayoutInflater inflator = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.popupView = inflator.inflate(R.layout.layout_popupwindow, null, false);
        setContentView(popupView);
        // ADJUST_RESIZE makes the popup shrink when the keyboard opens, which is what the height
        // measurement relies on.
        setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE | LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        parentView = activity.findViewById(android.R.id.content);
        // Zero width keeps the popup invisible and out of the way of touches, while full height
        // lets it track the keyboard.
        setWidth(0);
        setHeight(LayoutParams.MATCH_PARENT);
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Measurement is delayed 100 ms so the layout can settle; the popupView check
                // guards against a run after teardown.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (popupView != null) {
                            updateKeyboardHeight();
                        }
                    }
                },100L);
            }
        });
    }


    /**
     * Start the KeyboardHeightProvider, this must be called after the onResume of the Activity.
     * PopupWindows are not allowed to be registered before the onResume has finished
     * of the Activity.
     */
    public void show() {
        // Without a window token showAtLocation would fail, so showing is skipped until the
        // content view is attached.
        if (!isShowing() && parentView.getWindowToken() != null) {
            setBackgroundDrawable(new ColorDrawable(0));
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * Close the keyboard height provider,
     * this provider will not be used anymore.
     */
    public void close() {
        // Clearing the observer first stops any delayed measurement still queued from notifying
        // after close.
        this.observer = null;
        dismiss();
    }

    /**
     * Set the keyboard height observer to this provider. The
     * observer will be notified when the keyboard height has changed.
     * For example when the keyboard is opened or closed.
     *
     * @param observer The observer to be added to this provider.
     */
    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        this.observer = observer;
    }

    /**
     * Get the screen orientation.
     *
     * @return the screen orientation.
     */
    private int getScreenOrientation() {
        return activity.getResources().getConfiguration().orientation;
    }

    /**
     * Popup window itself is as big as the window of the Activity.
     * The keyboard can then be calculated by extracting the popup view bottom
     * from the activity window height.
     */
    private void updateKeyboardHeight() {
        final Rect rect = new Rect();
        popupView.getWindowVisibleDisplayFrame(rect);

        int orientation = getScreenOrientation();

        // Keyboard height is the full screen height minus the visible bottom; for example 2340
        // minus 1500 gives 840.
        int keyboardHeight = getFullScreenHeight(activity, rect.top) - rect.bottom;

        // Zero is reported without overwriting the stored per-orientation heights, so the last
        // open height is kept.
        if (keyboardHeight == 0) {
            notifyKeyboardHeightChanged(0, orientation);
        }
        else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            portraitKeyboardHeight = keyboardHeight;
            notifyKeyboardHeightChanged(portraitKeyboardHeight, orientation);
        } else {
            landscapeKeyboardHeight = keyboardHeight;
            notifyKeyboardHeightChanged(landscapeKeyboardHeight, orientation);
        }
    }

    private void notifyKeyboardHeightChanged(int height, int orientation) {
        if (observer != null) {
            observer.onKeyboardHeightChanged(height, orientation);
        }
    }

    /**
     * statusBarH is added to getSize because getSize leaves out the status bar; on MIUI with
     * force_fsg_nav_bar set, getRealSize already covers the whole screen.
     */
    public static int getFullScreenHeight(Activity activity, int statusBarH) {
        Point point = new Point();
        int h = 0;
        boolean isMIUI = isMiuiRom();
        if(isMIUI) {
            // On MIUI below API 17, h stays 0, so the keyboard height comes out negative.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if(0== Settings.Global.getInt(activity.getContentResolver(), "force_fsg_nav_bar", 0)){
                    activity.getWindowManager().getDefaultDisplay().getSize(point);
                    h = point.y+statusBarH;
                }else{
                    activity.getWindowManager().getDefaultDisplay().getRealSize(point);
                    h = point.y;
                }
            }
        } else {
            activity.getWindowManager().getDefaultDisplay().getSize(point);
            h = point.y+statusBarH;
        }
        return h;
    }

    public static boolean isMiuiRom() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Returns null on IOException and the first output line otherwise, which may itself be
            // null when there is no output.
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return line;
    }

}
