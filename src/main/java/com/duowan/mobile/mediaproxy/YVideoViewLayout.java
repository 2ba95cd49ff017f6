/*
 * Hosts one video rendering child inside a FrameLayout and chooses which renderer class to build
 * from a decoder type or from hardware codec availability, then GLES 2.0 support, API level and a
 * static probe flag. Each create method removes every child, releases the previous view, runs the
 * codec config, builds the new view, attaches it with screen-on kept, and pushes the last known
 * size into it. checkWindowsSurfaceSupport has to run before any create call for the custom EGL
 * views to be picked, because the probe flag starts false. The probe runs EGL work on its own
 * thread while the caller waits on the shared locker for at most 500 ms.
 */
package com.duowan.mobile.mediaproxy;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.mobile.glesunder43.EglCore;
import com.duowan.mobile.glesunder43.WindowSurface;
import com.duowan.mobile.media.H264DecRender;
import com.duowan.mobile.media.H265DecRender;
import com.duowan.mobile.mediaproxy.glutils.tools.GLVersionUtils;
import com.duowan.mobile.mediaproxy.glvideo.YGLVideoView;
import com.duowan.mobile.utils.YLog;
import com.norletix.video.HwCodecConfig;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLSurface;

public class YVideoViewLayout extends FrameLayout {

    private static final String TAG = "YVideoViewLayout";

    /**
     * Shared by all instances and written only by checkWindowsSurfaceSupport; while it is false,
     * every GL branch falls back to YGLVideoView.
     */
    private static boolean mIsWindowSurfaceCreationSupported = false;

    private YSpVideoView mVideoView = null;
    /**
     * Last size reported by onSizeChanged, defaulting to 64x64, so a view created before the first
     * layout pass is told 64x64.
     */
    private int width = 64;
    private int height = 64;

    public YVideoViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each constructor adds a plain SurfaceView placeholder, which the first create call
        // discards through removeAllViews.
        addView(new SurfaceView(context));
    }

    public YVideoViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new SurfaceView(context));
    }

    public YVideoViewLayout(Context context) {
        super(context);
        addView(new SurfaceView(context));
    }

    /**
     * Blocks the calling thread for up to about 500 ms while the probe runs.
     */
    public static void checkWindowsSurfaceSupport() {
        mIsWindowSurfaceCreationSupported = testWindowSurfaceCreation();
        YLog.info(TAG, "[Render]mIsWindowSurfaceCreationSupported: " + mIsWindowSurfaceCreationSupported);
    }

    public static boolean isWindowSurfaceCreationSupport() {
        return mIsWindowSurfaceCreationSupported;
    }

    /**
     * The worker is started while this thread holds locker, so its notifyAll cannot run until wait
     * releases the lock, and an early finish is not missed. If the worker is still running after
     * 500 ms, ret takes whatever the AtomicBoolean holds at that moment, normally false. Any
     * exception here leaves ret false.
     */
    public static boolean testWindowSurfaceCreation() {
        boolean ret = false;
        AtomicBoolean result = new AtomicBoolean(false);
        TestWindowSurfaceTask task = new TestWindowSurfaceTask(result);
        Thread thread = new Thread(task, "YY_yylivesdk_TestWindowSurface_Thread");
        synchronized (locker) {
            try {
                thread.start();
                locker.wait(500);
                ret = result.get();
            } catch (Exception e) {
            }
        }
        YLog.info(TAG, "testWindowSurfaceCreation: ret:" + ret);
        return ret;
    }

    /**
     * Static switch that is only stored and returned here; nothing in this class reads it when
     * choosing a view.
     */
    private static boolean m360Render = false;
    public static void switch360Render(boolean enable) {
        m360Render = enable;
    }
    public static boolean get360Render() {
        return m360Render;
    }

    /**
     * Type 1 gives a YSurfaceVideoView. Type 0 gives a GL view when GLES 2.0 is supported and a
     * YVideoView when it is not. Any other value logs an error and returns null; by then all
     * children have already been removed and the old view released.
     */
    public YSpVideoView clearAndCreateNewView(int decoderType) {
        removeAllViews();
        if (mVideoView != null) {
            mVideoView.release();
        }
        // Runs the codec configuration before a view is chosen, as every create path does.
        HwCodecConfig.doCodecConfigOnce();
        if (decoderType == 1) {
            mVideoView = new YSurfaceVideoView(getContext());
            YLog.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YSurfaceVideoView selected");
        } else if (decoderType == 0 && GLVersionUtils.isGLES20Supported()) {
            // Example: on API 17 with the probe passed, the result is YCustomGLVideoViewLowEGL. On
            // API 18 or later it is the HighEGL variant. If the probe failed, or the API level is
            // below 16, the result is YGLVideoView.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && mIsWindowSurfaceCreationSupported) {
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
					mVideoView = new YCustomGLVideoViewHighEGL(getContext());
					YLog.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YCustomGLVideoViewHighEGL selected");
				} else {
					mVideoView = new YCustomGLVideoViewLowEGL(getContext());
					YLog.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YCustomGLVideoView selected");
				}
            } else {
                mVideoView = new YGLVideoView(getContext());
                YLog.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YGLVideoView selected");
            }
        } else if (decoderType == 0) {
            mVideoView = new YVideoView(getContext());
            YLog.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YVideoView selected");
        } else {
            YLog.error(this, "[Render]YVideoViewLayout clearAndCreateNewView: no view selected");
            return null;
        }

        // The cast requires each chosen YSpVideoView class to also be an Android View; otherwise
        // it throws ClassCastException.
        addView((View)mVideoView);
        ((View)mVideoView).setKeepScreenOn(true);
        // Gives the new view the stored size at once, because no onSizeChanged fires when only a
        // child is swapped.
        mVideoView.onParentSizeChanged(width, height);
        
        return mVideoView;
    }

    /**
     * Picks YSurfaceVideoView when either H.264 or H.265 hardware decoding is both enabled and
     * available. Otherwise it uses the same GL chain, and YVideoView without GLES 2.0, so this
     * variant never returns null.
     */
    public YSpVideoView clearAndCreateNewView() {
        removeAllViews();
        if (mVideoView != null) {
            mVideoView.release();
        }
        HwCodecConfig.doCodecConfigOnce();
        if ((HwCodecConfig.isHw264DecodeEnabled() == true && H264DecRender.IsAvailable() == true)
            || (HwCodecConfig.isHw265DecodeEnabled() == true && H265DecRender.IsAvailable() == true)) {
            mVideoView = new YSurfaceVideoView(getContext());
            YLog.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YSurfaceVideoView selected");
        } else if (GLVersionUtils.isGLES20Supported()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && mIsWindowSurfaceCreationSupported) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    mVideoView = new YCustomGLVideoViewHighEGL(getContext());
                    YLog.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YCustomGLVideoViewHighEGL selected");
                } else {
                    mVideoView = new YCustomGLVideoViewLowEGL(getContext());
                    YLog.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YCustomGLVideoViewLowEGL selected");
                }
            } else {
                mVideoView = new YGLVideoView(getContext());
                YLog.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YGLVideoView selected");
            }
        } else {
            mVideoView = new YVideoView(getContext());
            YLog.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YVideoView selected");
        }

        addView((View)mVideoView);
        ((View)mVideoView).setKeepScreenOn(true);
        mVideoView.onParentSizeChanged(width, height);
        
        return mVideoView;
    }

    /**
     * Returns the cached view if there is one. Otherwise it adopts and caches the first child that
     * implements YSpVideoView, and returns null with an error log if no child does.
     */
    public YSpVideoView getExistingView() {
        if (mVideoView == null) {
            int childCount = getChildCount();
            for (int i=0; i<childCount; ++i) {
                if (getChildAt(i) instanceof YSpVideoView) {
                    mVideoView = (YSpVideoView)getChildAt(i);
                    return mVideoView;
                }
            }

            YLog.error(this, "[Render]YVideoViewLayout getExistingView mVideoView not exist!");
            return null;
        } else {
            return mVideoView;
        }
    }

    /**
     * Same as the no-argument clearAndCreateNewView.
     */
    public YSpVideoView clearAndCreateNewViewPreferSurfaceView() {
        return clearAndCreateNewView();
    }

    /**
     * Identical to the no-argument clearAndCreateNewView except that the hardware-decode branch
     * builds a YTextureVideoView instead of a YSurfaceVideoView.
     */
    public YSpVideoView clearAndCreateNewViewPreferTextureView() {
        removeAllViews();
        if (mVideoView != null) {
            mVideoView.release();
        }
        HwCodecConfig.doCodecConfigOnce();
        if ((HwCodecConfig.isHw264DecodeEnabled() == true && H264DecRender.IsAvailable() == true)
                || (HwCodecConfig.isHw265DecodeEnabled() == true && H265DecRender.IsAvailable() == true)) {
            mVideoView = new YTextureVideoView(getContext());
            YLog.info(this, "[Render]YSpVideoView: YTextureVideoView selected");
        } else if(GLVersionUtils.isGLES20Supported()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && mIsWindowSurfaceCreationSupported) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    mVideoView = new YCustomGLVideoViewHighEGL(getContext());
                    YLog.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YCustomGLVideoViewHighEGL selected");
                } else {
                    mVideoView = new YCustomGLVideoViewLowEGL(getContext());
                    YLog.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YCustomGLVideoView selected");
                }
            } else {
                mVideoView = new YGLVideoView(getContext());
                YLog.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YGLVideoView selected");
            }
        } else {
            mVideoView = new YVideoView(getContext());
            YLog.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YVideoView selected");
        }

        addView((View)mVideoView);
        ((View)mVideoView).setKeepScreenOn(true);
        mVideoView.onParentSizeChanged(width, height);
        return mVideoView;
    }

    /**
     * Same as clearAndCreateNewView(decoderType).
     */
    public YSpVideoView clearAndCreateNewViewPreferSurfaceView(int decoderType) {
        return clearAndCreateNewView(decoderType);
    }

    /**
     * Mirrors clearAndCreateNewView(decoderType), but type 1 yields a YTextureVideoView; unknown
     * types still return null after the old view is released.
     */
    public YSpVideoView clearAndCreateNewViewPreferTextureView(int decoderType) {
        removeAllViews();
        if (mVideoView != null) {
            mVideoView.release();
        }
        HwCodecConfig.doCodecConfigOnce();
        if (decoderType == 1) {
            mVideoView = new YTextureVideoView(getContext());
            YLog.info(this, "[Render]YSpVideoView: YTextureVideoView selected");
        } else if (decoderType == 0 && GLVersionUtils.isGLES20Supported()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && mIsWindowSurfaceCreationSupported) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    mVideoView = new YCustomGLVideoViewHighEGL(getContext());
                    YLog.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YCustomGLVideoViewHighEGL selected");
                } else {
                    mVideoView = new YCustomGLVideoViewLowEGL(getContext());
                    YLog.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YCustomGLVideoView selected");
                }
            } else {
                mVideoView = new YGLVideoView(getContext());
                YLog.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YGLVideoView selected");
            }
        } else if (decoderType == 0) {
            mVideoView = new YVideoView(getContext());
            YLog.info(this, "[Render]YVideoViewLayout clearAndCreateNewView: YVideoView selected");
        } else {
            YLog.error(this, "[Render]YVideoViewLayout clearAndCreateNewView: no view selected");
            return null;
        }

        addView((View)mVideoView);
        ((View)mVideoView).setKeepScreenOn(true);
        mVideoView.onParentSizeChanged(width, height);
        return mVideoView;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stores the size even when no view exists yet, so a later create call can apply it.
        width = w;
        height = h;
        if (mVideoView != null) {
            mVideoView.onParentSizeChanged(width, height);
        }
    }

    /**
     * Lock shared by testWindowSurfaceCreation, which waits on it, and the probe task, which
     * notifies on it.
     */
    static final Object locker = new Object();

    /**
     * Probe that passes only if a WindowSurface can be built over a SurfaceTexture-backed Surface
     * and then released, and a 320x240 offscreen surface can be made current and unbound. The
     * result is reported through the caller's AtomicBoolean.
     */
    private static class TestWindowSurfaceTask implements Runnable {

        private AtomicBoolean mResult = null;

        public TestWindowSurfaceTask(AtomicBoolean waiter) {
            mResult = waiter;
        }

        @Override
        public void run() {
            // With no result holder the task returns without notifying, so the waiting caller sits
            // out the full timeout.
            if (mResult == null ) return;

            try {
                mResult.set(false);
                EglCore eglCore = new EglCore();
                SurfaceTexture st = new SurfaceTexture(1);
                Surface surface = new Surface(st);

                EGLSurface envSurface = null;
                // Any Throwable from surface creation or makeCurrent is caught here, so the
                // outcome is recorded as false rather than ending the thread.
                try {
                    WindowSurface videoWindowSurface = new WindowSurface(eglCore, surface, false);
                    videoWindowSurface.release();
                    envSurface = eglCore.createOffscreenSurface(320, 240);
                    eglCore.makeCurrent(envSurface);
                    eglCore.makeNothingCurrent();
                    mResult.set(true);
                } catch (Throwable t) {
                    mResult.set(false);
                    YLog.error(TAG, "[Render]TestWindowSurfaceTask test surface throwable " + t.getMessage());
                } finally {
                    if (envSurface != null) {
                        eglCore.releaseSurface(envSurface);
                    }
                    surface.release();
                    st.release();
                    eglCore.release();
                    YLog.info(TAG, "[Render]TestWindowSurfaceTask waiter:" + mResult.get());
                }
            } catch (Throwable t) {
                YLog.error(TAG, "[Render]TestWindowSurfaceTask throwable " + t.getMessage());
            }

            // Notifies after every outcome so the caller wakes before its 500 ms limit; a notify
            // that arrives after the timeout has no waiter and is dropped.
            synchronized (locker) {
                locker.notifyAll();
            }
        }


    }
}
