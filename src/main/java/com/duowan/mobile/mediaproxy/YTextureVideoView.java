/*
 * Shows hardware-decoded video on a TextureView using the same flow as the SurfaceView-based view.
 * Linking to a stream fetches the decoder registered for it behind a weak reference, and texture
 * callbacks and setters push the current surface, sizes, rotation, orientation and scale mode to
 * that decoder. Here the view builds its own Surface from the SurfaceTexture when it becomes
 * available and releases it when the texture is destroyed. A push is skipped until both a decoder
 * and a Surface exist, so whichever of linking and texture availability comes second delivers the
 * surface.
 */
package com.duowan.mobile.mediaproxy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.duowan.mobile.Constant;
import com.duowan.mobile.media.HardDecodeWay;
import com.duowan.mobile.media.ISurfaceRenderListener;
import com.duowan.mobile.media.VideoDecoderCenter;
import com.duowan.mobile.statistics.ViewLiveStatManager;
import com.duowan.mobile.utils.YLog;

import java.lang.ref.WeakReference;

public class YTextureVideoView extends TextureView implements YSpVideoView, TextureView.SurfaceTextureListener,
        YLightweightVideoView, ISurfaceRenderListener  {

    /**
     * Weak reference to the stream's decoder; null before linking and after unlinking, and every
     * use returns quietly if it is null or has been collected.
     */
    private WeakReference<HardDecodeWay> mWeakHard;
    /**
     * Created in onSurfaceTextureAvailable and owned by this view; null before that and after
     * destruction, which disables pushes.
     */
    private Surface mSurface;

    /**
     * Texture size in pixels; the 64 defaults apply only until onSurfaceTextureAvailable reports
     * the real size.
     */
    private int mWidth = 64;
    private int mHeight = 64;
    private int mParentWidth = 64;
    private int mParentHeight = 64;
    private Constant.ScaleMode mScaleMode = Constant.ScaleMode.AspectFit;
    private long mUserGroupId;
    private long mStreamId;
    private OrientationType mOrientationType = OrientationType.Normal;
    private int mRotateAngle = 0;
    boolean mIsReleased = false;
    private PlayNotify mPlayNotify;
    private IVideoInfoCallback mVideoInfoCallback = null;
    public YTextureVideoView(Context context) {
        super(context);
        init();
    }

    public YTextureVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public YTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YTextureVideoView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    @Override
    public void stopRender() {
    }

    /**
     * Sends the full current state so that any setter can change one field and call this;
     * isSurfaceChanged is not read. Unlike the SurfaceView variant, exceptions thrown by the
     * decoder reach the caller.
     */
    private void notifySurfaceToDecoderStaff(boolean isSurfaceChanged) {
        if (mWeakHard == null || mSurface == null) return;
        HardDecodeWay hard = mWeakHard.get();
        if (hard != null) {
            hard.SetPlayNotify(mPlayNotify);
            hard.OnSurfaceChanged(YTextureVideoView.this, mSurface, mWidth, mHeight, mParentWidth, mParentHeight, mRotateAngle, mOrientationType, mScaleMode);
        }
    }

    private void notifySurfaceRedrawToDecoderStaff() {
        if (mWeakHard == null) return;
        HardDecodeWay hard = mWeakHard.get();
        if (hard == null) return;
        hard.OnSurfaceRedraw();
    }
    
    /**
     * Detaches the notifier first, then hands the Surface back while it is still valid, before
     * onSurfaceTextureDestroyed releases it.
     */
    private void notifyDecoderStaffToReleaseSurface() {
        if (mWeakHard == null) return;
        HardDecodeWay hard = mWeakHard.get();
        if (hard != null) {
            hard.SetPlayNotify(null);
            if (mSurface != null) {
                hard.OnSurfaceDestroyed(mSurface);
            }
        }
    }

    @Override
    public void HoldDecoderStaff() {
        // Uses the mStreamId set just before in linkToStream; the state is pushed before this view
        // registers as render listener, and nothing happens if no decoder is found.
        HardDecodeWay hardDecodeWay = VideoDecoderCenter.getDecoderStaff(mStreamId);
        if (hardDecodeWay != null) {
            mWeakHard = new WeakReference<HardDecodeWay>(hardDecodeWay);
            //notify Decode Center that we are ready
            notifySurfaceToDecoderStaff(false);
            hardDecodeWay.setSurfaceRenderListener(YTextureVideoView.this);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Width and height are stored here and updated again in onSurfaceTextureSizeChanged.
        mWidth = width;
        mHeight = height;
        // Pushed right away because TextureView reports only later size changes, not an initial
        // one; if the view is not linked yet, HoldDecoderStaff pushes the Surface later.
        mSurface = new Surface(surface);
        YLog.info(this, "fastVideo surfaceCreated streamId = " + mStreamId + ", userGroupId = " + mUserGroupId);
        notifySurfaceToDecoderStaff(false);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        mWidth = width;
        mHeight = height;
        // The push comes before the redraw so that the decoder redraws using the new size.
        notifySurfaceToDecoderStaff(true);
        notifySurfaceRedrawToDecoderStaff();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        YLog.info(this, "fastVideo surfaceDestroyed streamId = "
                + mStreamId + ", userGroupId = " + mUserGroupId);
        // The decoder lets go of the Surface before it is released. Returning true lets the
        // TextureView release the SurfaceTexture itself.
        notifyDecoderStaffToReleaseSurface();
        mSurface.release();
        mSurface = null;
        return true;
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

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public ViewType getViewType() {
        return ViewType.TXHardView;
    }

    @Override
    public boolean setScaleMode(Constant.ScaleMode mode) {
        mScaleMode = mode;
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
        YLog.info(this, "fastVideo linktostream streamId = "
                + sid + ", userGroupId = " + uid);
        // The ids are set before HoldDecoderStaff reads mStreamId; the notifier gets
        // EndPlay(false) here, against true on unlink, and is given the new ids before the decoder
        // is fetched.
        mUserGroupId = uid;
        mStreamId = sid;
        if (mPlayNotify != null) {
            mPlayNotify.EndPlay(false);
            mPlayNotify.setVideoIds(uid, sid);
        }
        VideoDecoderCenter.Link(sid, this);
        HoldDecoderStaff();
        ViewLiveStatManager.getOrCreateViewLiveStatMgr(sid).notifyEventTime(0, 1);
    }

    @Override
    public void unLinkFromStream(long uid, long sid) {
        // The Surface is withdrawn while mWeakHard is still set; clearing it afterwards turns
        // later pushes and pts callbacks into no-ops.
        notifyDecoderStaffToReleaseSurface();
        VideoDecoderCenter.Unlink(sid);
        if (mPlayNotify != null) {
            mPlayNotify.EndPlay(true);
        }
        mWeakHard = null;
        ViewLiveStatManager.getOrCreateViewLiveStatMgr(sid).notifyEventTime(4, 1);
        YLog.info(this, "fastVideo unlinktostream streamId = " + sid + ", userGroupId = " + uid);
    }

    @Override
    public void init() {
        // Registered outside the try so that texture callbacks still arrive if creating the
        // notifier fails; in that case mPlayNotify stays null, which link, unlink and release
        // check for.
        setSurfaceTextureListener(this);

        try {
            setFocusable(true);
            setBackgroundColor(Color.TRANSPARENT);
            mPlayNotify = new PlayNotify();
            mPlayNotify.Init();
            mIsReleased = false;
        } catch (Exception e) {
            YLog.error(this, "[call] failed to init notifier");
        }
    }

    @Override
    public void release() {
        // Marks the view released and drops the notifier without unlinking the stream or
        // withdrawing the Surface.
        try {
            ViewLiveStatManager.release(mStreamId);
            mIsReleased = true;
            if (mPlayNotify != null) {
                mPlayNotify.Release();
                mPlayNotify = null;
            }
        } catch (Exception e) {
            if (e != null)
                YLog.error(this, e.getMessage());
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
        mOrientationType = orientationType;
        mRotateAngle = rotateAngle;
        notifySurfaceToDecoderStaff(false);
    }

    @Override
    public void onParentSizeChanged(int w, int h) {
        // Pushed at once so that the decoder can refit the picture to the new parent size.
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
    }

    @Override
    public void setVideoInfoCallback(IVideoInfoCallback iMediaProxyCallback) {
        mVideoInfoCallback = iMediaProxyCallback;
    }

}
