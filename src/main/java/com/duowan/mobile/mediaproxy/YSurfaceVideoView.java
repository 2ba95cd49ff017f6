/*
 * Shows hardware-decoded video on a SurfaceView by handing its Surface to the decoder object that
 * VideoDecoderCenter holds for the linked stream. linkToStream records the ids, registers the view
 * and fetches that decoder, keeping only a weak reference to it. SurfaceHolder callbacks and
 * setters then push the surface, its size, the parent size, rotation, orientation, scale mode and
 * VR flag to the decoder. A push is skipped until both a decoder and a holder are known, so either
 * order of linking and surface creation works: whichever step comes second delivers the surface.
 * unLinkFromStream and surfaceDestroyed withdraw the surface, and release tears down the play
 * notifier.
 */
package com.duowan.mobile.mediaproxy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.duowan.mobile.Constant;
import com.duowan.mobile.media.HardDecodeWay;
import com.duowan.mobile.media.ISurfaceRenderListener;
import com.duowan.mobile.media.VideoDecoderCenter;
import com.duowan.mobile.statistics.ViewLiveStatManager;
import com.duowan.mobile.utils.YLog;

import java.lang.ref.WeakReference;

/**
 * Hardware-decoded renderer on a SurfaceView, the "fastVideo" path.
 */
public class YSurfaceVideoView extends SurfaceView implements SurfaceHolder.Callback2, YSpVideoView, YLightweightVideoView,
        ISurfaceRenderListener {
    @SuppressWarnings("unused")
    private static final String TAG = "YSurfaceVideoView";
    /**
     * Weak, so this view never keeps the decoder alive; every use re-reads it and returns quietly
     * before linkToStream has found one, after unlink clears it, or once it has been collected.
     */
    private WeakReference<HardDecodeWay> mWeakHard;
    private SurfaceHolder mSurfaceHolder;

    /**
     * Surface size in pixels; the 64 defaults stay in effect until surfaceChanged reports the real
     * size, so a setter push made between surfaceCreated and surfaceChanged sends 64x64.
     */
    private int mWidth = 64;
    private int mHeight = 64;
    /**
     * Size of the parent as given to onParentSizeChanged, sent with every push alongside the
     * surface's own size.
     */
    private int mParentWidth = 64;
    private int mParentHeight = 64;
    private Constant.ScaleMode mScaleMode = Constant.ScaleMode.AspectFit;
    private long mUserGroupId;
    private long mStreamId;
    private OrientationType mOrientationType = OrientationType.Normal;
    private int mRotateAngle = 0;
    private boolean mIsReleased = false;
    private boolean mIsVrStream = false;
    private PlayNotify mPlayNotify;
    private IVideoInfoCallback mVideoInfoCallback = null;
    /**
     * Serialises linkToStream, unLinkFromStream and release so that a link, an unlink and a
     * teardown cannot interleave; the surface callbacks and setters do not take it.
     */
    private Object mLockObject = new Object();

    public YSurfaceVideoView(Context context) {
        super(context);
        init();
    }

    public YSurfaceVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public YSurfaceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YSurfaceVideoView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    @Override
    public void stopRender() {
    }

    /**
     * Sends the full current render state rather than only what changed, so each setter can update
     * one field and call this; isSurfaceChanged is not read. Exceptions thrown by the decoder are
     * printed and swallowed, so a failing push cannot escape a SurfaceHolder callback or setter.
     */
    private void notifySurfaceToDecoderStaff(boolean isSurfaceChanged) {
        if (mWeakHard == null || mSurfaceHolder == null) return;
        HardDecodeWay hard = mWeakHard.get();
        if (hard == null) return;
        try {
            // Reads the field once into a local, so the null check and getSurface use the same
            // holder even if surfaceDestroyed clears the field in between.
            SurfaceHolder holderRef = mSurfaceHolder;
            if (holderRef != null) {
                hard.SetPlayNotify(mPlayNotify);
                hard.setVrStream(mIsVrStream);
                hard.OnSurfaceChanged(
                        YSurfaceVideoView.this, holderRef.getSurface(), mWidth, mHeight, mParentWidth, mParentHeight,
                        mRotateAngle, mOrientationType, mScaleMode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdateSurfaceRender(long pts) {
        if (mWeakHard == null) return;
        HardDecodeWay hard = mWeakHard.get();
        if (hard == null) return;
        if (null != mVideoInfoCallback) {
            mVideoInfoCallback.onUpdatePts(mStreamId, pts);
        }
    }

    private void notifySurfaceRedrawToDecoderStaff() {
        if (mWeakHard == null) return;
        HardDecodeWay hard = mWeakHard.get();
        if (hard == null) return;
        hard.OnSurfaceRedraw();
    }

    /**
     * Detaches the notifier before handing back the surface; surfaceDestroyed relies on
     * mSurfaceHolder still being set when this runs.
     */
    private void notifyDecoderStaffToReleaseSurface() {
        if (mWeakHard == null) return;
        HardDecodeWay hard = mWeakHard.get();
        if (hard != null) {
            hard.SetPlayNotify(null);
            if (mSurfaceHolder != null) {
                hard.OnSurfaceDestroyed(mSurfaceHolder.getSurface());
            }
        }
    }

    @Override
    public void HoldDecoderStaff() {
        // Looks up the decoder for the mStreamId set by linkToStream; if none is found, nothing is
        // stored and pushes stay disabled. The current state is pushed before this view registers
        // as the render listener.
        HardDecodeWay hardDecodeWay = VideoDecoderCenter.getDecoderStaff(mStreamId);
        YLog.info(this, "[Render]YSurfaceVideoView HoldDecoderStaff mStreamId " +
                mStreamId + " hardDecodeWay =" + (hardDecodeWay != null));
        if (hardDecodeWay != null) {
            mWeakHard = new WeakReference<HardDecodeWay>(hardDecodeWay);
            //notify Decode Center that we are ready
            notifySurfaceToDecoderStaff(false);
            hardDecodeWay.setSurfaceRenderListener(YSurfaceVideoView.this);
        }
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
        notifySurfaceRedrawToDecoderStaff();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only stores the holder; the surface reaches the decoder from surfaceChanged, which
        // Android calls after surfaceCreated with the real size, or from HoldDecoderStaff if
        // linking happens later.
        mSurfaceHolder = holder;
        YLog.info(this, "[Render][fastVideo]YSurfaceVideoView surfaceCreated streamId = "
                + mStreamId + ", userGroupId = " + mUserGroupId);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        YLog.info(this, "[Render]YSurfaceVideoView surfaceChanged streamId "
                + mStreamId + " userGroupId " + mUserGroupId + " width " + width + " height " + height);
        mSurfaceHolder = holder;
        mWidth = width;
        mHeight = height;
        // The push comes before the redraw so that the decoder redraws using the new size.
        notifySurfaceToDecoderStaff(true);
        notifySurfaceRedrawToDecoderStaff();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        YLog.info(this, "[Render][fastVideo]YSurfaceVideoView surfaceDestroyed streamId = "
                + mStreamId + ", userGroupId = " + mUserGroupId);
        // Set again so notifyDecoderStaffToReleaseSurface can read its Surface, then cleared so
        // later setter pushes are skipped until a new surface is created.
        mSurfaceHolder = holder;
        notifyDecoderStaffToReleaseSurface();
        mSurfaceHolder = null;
    }

    @Override
    public ViewType getViewType() {
        return ViewType.SFHardView;
    }

    @Override
    public boolean setScaleMode(Constant.ScaleMode mode) {
        YLog.info(this, "[Render]YSurfaceVideoView setScaleMode " + mode);
        mScaleMode = mode;
        // If no decoder or surface exists yet, the mode is simply kept and goes out with the next
        // push.
        notifySurfaceToDecoderStaff(false);
        return true;
    }

    @Override
    public Constant.ScaleMode getScaleMode() {
        return mScaleMode;
    }

    @Override
    public Bitmap getVideoScreenshot() {
        if (mWeakHard == null) return null;

        YLog.info(this, "[Render]YSurfaceVideoView getVideoScreenshot");
        HardDecodeWay hard = mWeakHard.get();
        if (hard == null) return null;

        return hard.GetScreenShot();
    }

    @Override
    public void setPlayListner(PlayNotify.PlayListner pl) {
        mPlayNotify.setPlayListner(pl);
    }

    @Override
    public void linkToStream(long uid, long sid) {
        YLog.info(this, "[Render][fastVideo]YSurfaceVideoView linktostream streamId = "
                + sid + ", userGroupId = " + uid);
        // The ids are assigned before HoldDecoderStaff, which reads mStreamId. The notifier gets
        // EndPlay(false) here, where unlink passes true, and is retagged with the new ids before
        // the decoder is fetched.
        synchronized (mLockObject) {
            mUserGroupId = uid;
            mStreamId = sid;
            if (mPlayNotify != null) {
                mPlayNotify.EndPlay(false);
                mPlayNotify.setVideoIds(uid, sid);
            }
            VideoDecoderCenter.Link(sid, this);
            HoldDecoderStaff();
            ViewLiveStatManager.getOrCreateViewLiveStatMgr(sid).notifyEventTime(0, 0);
        }
    }

    @Override
    public void unLinkFromStream(long uid, long sid) {
        YLog.info(this, "[Render][fastVideo]YSurfaceVideoView unlinktostream streamId = "
                + sid + ", userGroupId = " + uid);
        synchronized (mLockObject) {
            // The surface is withdrawn while mWeakHard still points at the decoder; clearing the
            // reference afterwards makes later pushes and pts callbacks no-ops.
            notifyDecoderStaffToReleaseSurface();
            VideoDecoderCenter.Unlink(sid);
            if (mPlayNotify != null) {
                mPlayNotify.EndPlay(true);
            }
            mWeakHard = null;
            ViewLiveStatManager.getOrCreateViewLiveStatMgr(sid).notifyEventTime(4, 0);
        }

    }

    @Override
    public void init() {
        try {
            YLog.info(this, "[Render]YSurfaceVideoView init");
            setFocusable(true);
            getHolder().addCallback(this);
            setBackgroundColor(Color.TRANSPARENT);
            mPlayNotify = new PlayNotify();
            mPlayNotify.Init();
            mIsReleased = false;
        } catch (Exception e) {
            YLog.error(this, "[Render]YSurfaceVideoView failed to init notifier exception " + e.toString());
        }
    }

    @Override
    public void release() {
        YLog.info(this, "[Render]YSurfaceVideoView release");
        synchronized (mLockObject) {
            try {
                ViewLiveStatManager.release(mStreamId);
                mIsReleased = true;
                if (mPlayNotify != null) {
                    mPlayNotify.Release();
                    mPlayNotify = null;
                }
            } catch (Exception e) {
                if (e != null)
                    YLog.error(this, "[Render]" + e.getMessage());
            }
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void setOrientation(OrientationType orientationType, int rotateAngle, boolean force) {
        YLog.info(this, "[Render]YSurfaceVideoView setOrientation orientationType " + orientationType + " rotateAngle " + rotateAngle);
        mOrientationType = orientationType;
        mRotateAngle = rotateAngle;
        notifySurfaceToDecoderStaff(false);
    }

    @Override
    public void onParentSizeChanged(int w, int h) {
        YLog.info(this, "[Render]YSurfaceVideoView onParentSizeChanged width " + w + " height " + h);
        // Pushed at once so the decoder can refit the picture to the new parent size.
        mParentWidth = w;
        mParentHeight = h;
        notifySurfaceToDecoderStaff(false);
    }

    @Override
    public boolean isReleased() {
        return mIsReleased;
    }

    @Override
    public RenderFrameBuffer getRenderFrameBuffer() {
        return null;
    }

    @Override
    public void setVrStream(boolean vrStream) {
        // Only stored; the decoder receives it at the next push from notifySurfaceToDecoderStaff.
        mIsVrStream = vrStream;
    }

    @Override
    public void setVideoInfoCallback(IVideoInfoCallback iVideoInfoCallback) {
        mVideoInfoCallback = iVideoInfoCallback;
    }

}
