/*
 * Shows a small overlay window through the window manager and holds a partial wake lock for as
 * long as the service lives. On snapshot builds the overlay is a 50dp icon that shows whether the
 * formal or test server is in use. It can be dragged, and a single tap switches server, saves the
 * choice and passes it to SdkWrapper, HttpConfigUrlProvider and NativeMapModel. On other builds it
 * is a fixed wrap-content image in a toast-type window. onDestroy releases the lock and removes
 * the view.
 */
package com.duowan.makefriends;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.duowan.makefriends.common.HttpConfigUrlProvider;
import com.duowan.makefriends.common.log.MLog;
import com.duowan.makefriends.sdkwrapper.SdkWrapper;
import com.duowan.makefriends.util.ServerUtil;
import com.duowan.makefriends.common.svc.VersionUtils;
import com.duowan.xunhuan.R;
import com.duowan.makefriends.framework.util.DimensionUtil;

import nativemap.java.NativeMapModel;

public class AliveService extends Service {
    private static final String TAG = "AliveService";

    public static final String SETTING = "alive_setting";

    public static final String KEY_IS_FORMAL = "formal";

    /**
     * Starts true, so the first updateImage shows the formal icon; it is then replaced by
     * ServerUtil's answer in the posted runnable and flipped on every single tap.
     */
    private boolean isFormal = true;
    WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
    /**
     * Set at construction from the application instance, so MakeFriendsApplication.instance() must
     * already exist when the system creates this service.
     */
    WindowManager wManager = (WindowManager) MakeFriendsApplication.instance().getSystemService
            (Context.WINDOW_SERVICE);
    ImageView keepLiveView;
    private PowerManager.WakeLock mLock;

    /**
     * xInView/yInView hold the touch offset inside the icon at finger-down, and
     * xInScreen/yInScreen hold the latest raw screen point; their difference is the window's
     * top-left corner.
     */
    private float xInView;
    private float yInView;
    private float xInScreen;
    private float yInScreen;

    public AliveService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate");

        keepLiveView = new ImageView(this);

        if (VersionUtils.isSnapShot(getApplicationContext())) {
            updateImage();
            final GestureDetector floatingGesture = new GestureDetector(getApplicationContext(), new FloatingGesture());
            // With long press on, GestureDetector stops sending onScroll after a hold, so a slow
            // drag would freeze the icon.
            floatingGesture.setIsLongpressEnabled(false);
            keepLiveView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    floatingGesture.onTouchEvent(event);
                    // Consuming every event, ACTION_DOWN included, keeps the move and up events of
                    // the gesture flowing to the detector.
                    return true;
                }
            });
            // 设置LayoutParams(全局变量）相关参数
            if (Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT<=Build.VERSION_CODES.N){
                MLog.info(TAG, "TYPE_TOAST");
                wmParams.type= WindowManager.LayoutParams.TYPE_PHONE;
            }else{
                MLog.info(TAG, "TYPE_PHONE");
                wmParams.type=WindowManager.LayoutParams.TYPE_PHONE;
            }
            wmParams.width = DimensionUtil.dp2px(getApplicationContext(), 50);
            wmParams.height = DimensionUtil.dp2px(getApplicationContext(), 50);
            // onCreate runs on the main thread, so this runnable runs only after onCreate returns;
            // until then the icon reflects the default isFormal.
            MakeFriendsApplication.instance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    isFormal = ServerUtil.isFormalServer();
                    HttpConfigUrlProvider.mIsFormalServer = isFormal;
                    if (isFormal) {
                        SdkWrapper.instance().switchToFormalServer();
                    } else {
                        SdkWrapper.instance().switchToTestServer();
                    }
                    updateImage();
                }
            });

        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            keepLiveView.setImageResource(R.drawable.keepme);
            wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        wmParams.format = 1;
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Touches outside the icon go to the windows behind it, and the overlay never takes key
        // focus.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        try {
            // If adding the view fails, the service keeps running with no overlay; removeView in
            // onDestroy is guarded the same way.
            wManager.addView(keepLiveView, wmParams);
        } catch (Exception e) {
        }
        // Acquires at most one lock per instance; onDestroy releases it.
        if (mLock == null) {
            mLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, AliveService.class.getSimpleName());
            mLock.acquire();
        }

        Log.i(TAG, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Log.i(TAG, "onStartCommand");
        // If the system kills the process, the service is not recreated unless a new start is
        // sent.
        return START_NOT_STICKY;
    }

    private void updateImage() {
        if (isFormal) {
            keepLiveView.setImageResource(R.drawable.action_room_follow);
        } else {
            keepLiveView.setImageResource(R.drawable.action_room_cancel_follow);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLock != null) {
            mLock.release();
        }
        try {
            wManager.removeView(keepLiveView);
        } catch (Exception e) {
        }
        Log.i(TAG, "onDestroy");
    }

    private void updatePosition() {
        // With LEFT|TOP gravity these are offsets from the screen's top-left. For example, a
        // finger down at (10,12) in the view and dragged to raw (300,400) gives x=290 and y=388.
        wmParams.x = (int) (xInScreen - xInView);
        wmParams.y = (int) (yInScreen - yInView);
        wManager.updateViewLayout(keepLiveView, wmParams);
    }

    private class FloatingGesture extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // Receives the value from before the flip, then the flag toggles and every other
            // consumer gets the new value.
            NativeMapModel.switchTestServer(isFormal);
            isFormal = !isFormal;
            if (isFormal) {
                SdkWrapper.instance().switchToFormalServer();
            } else {
                SdkWrapper.instance().switchToTestServer();
            }
            SharedPreferences sp = getSharedPreferences(SETTING, Context.MODE_PRIVATE);
            // Written asynchronously under SETTING/KEY_IS_FORMAL.
            sp.edit().putBoolean(KEY_IS_FORMAL, isFormal).apply();
            HttpConfigUrlProvider.mIsFormalServer = isFormal;
            updateImage();
            return super.onSingleTapConfirmed(event);
        }

        @Override
        public boolean onDown(MotionEvent event) {
            // The detector calls this on ACTION_DOWN, so the offsets are set before any onScroll
            // reads them.
            xInView = event.getX();
            yInView = event.getY();
            xInScreen = event.getRawX();
            yInScreen = event.getRawY();
            return super.onDown(event);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Only the current event's raw point is needed, because the down event's values were
            // stored in onDown.
            xInScreen = e2.getRawX();
            yInScreen = e2.getRawY();
            updatePosition();
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            return super.onDoubleTap(event);
        }


    }
}
