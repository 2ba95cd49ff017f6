/*
 * Draws decoded video frames on the GL thread of a GLSurfaceView using a VideoShader, a Camera and
 * a Monitor. onSurfaceCreated rebuilds the shader and geometry, and onSurfaceChanged sets the
 * viewport and the monitor size. onDrawFrame then takes the latest frame from RenderFrameBuffer
 * and uploads it as RGB or YUV textures, depending on its format. The monitor redraws whatever
 * texture it holds every frame. Scale mode and orientation are stored so they can be reapplied
 * whenever the surface changes. Per-stream frame events go to ViewLiveStatManager, and
 * render-interval smoothness is reported through IProtoMgr's media interface.
 */
package com.duowan.mobile.mediaproxy.glvideo.render.soft;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import com.duowan.mobile.Constant;
import com.duowan.mobile.media.SmoothnessCounter;
import com.duowan.mobile.mediaproxy.PlayNotify;
import com.duowan.mobile.mediaproxy.RenderFrameBuffer;
import com.duowan.mobile.mediaproxy.YSpVideoView;
import com.duowan.mobile.mediaproxy.glutils.tools.Camera;
import com.duowan.mobile.mediaproxy.glutils.utils.CatchError;
import com.duowan.mobile.statistics.ViewLiveStatManager;
import com.duowan.mobile.utils.YLog;
import com.bratevik.outlet.IProtoMgr;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLVideoRender implements GLSurfaceView.Renderer {
	
	private VideoShader mVideoShader;
	private Camera mCamera;
	private Monitor mMonitor;
	Constant.ScaleMode mScaleMode = Constant.ScaleMode.AspectFit;
    YSpVideoView.OrientationType mOrientationType = YSpVideoView.OrientationType.Normal;
    int mRotateAngle = 0;
	
    /**
     * Fed one timestamp per drawn frame; when RenderOneFrame returns true the coefficient of
     * variation is read and reset. It is also reset on every surface creation.
     */
    private SmoothnessCounter mSmoothnessCounter = new SmoothnessCounter(5000);

    private RenderFrameBuffer mFrameBuffer;
    /**
     * Set after a resize so the next frame is uploaded even if the buffer reports no change;
     * cleared once a frame is drawn.
     */
    private boolean mNeedRepaint = false;
    PlayNotify playNotify;
    private long mUserGroupId = 0;
    private long mStreamId = 0;

	public GLVideoRender(PlayNotify playNotify, boolean GPUFormatConvert){
		this.playNotify = playNotify;
		mFrameBuffer = new RenderFrameBuffer(GPUFormatConvert);
	}
	
	public void init(PlayNotify playNotify, boolean GPUFormatConvert){		
		// A fresh buffer holds no stream link, while mUserGroupId and mStreamId keep their old
		// values until linkToStream runs again.
		this.playNotify = playNotify;
        mFrameBuffer = new RenderFrameBuffer(GPUFormatConvert);
	}
	
	public Bitmap getBitmap() {
        final RenderFrameBuffer.RGB565ImageWithNoPadding img = new RenderFrameBuffer.RGB565ImageWithNoPadding();
        Bitmap bmp = null;

        // Returns null when the buffer has no current picture; otherwise copies the RGB565 data
        // into a new bitmap of the image's size.
        if (!mFrameBuffer.GetCurrentPictureDataRGB565(img)) {
            bmp = null;
        } else {
            bmp = Bitmap.createBitmap(img.mWidth, img.mHeight, Bitmap.Config.RGB_565);
            bmp.copyPixelsFromBuffer(ByteBuffer.wrap(img.mData));
        }
        return bmp;
    }
	
	public boolean setScaleMode(Constant.ScaleMode scaleMode) {
		// Takes effect on the next onSurfaceChanged or size update in onDrawFrame, both of which
		// read mScaleMode.
		mScaleMode = scaleMode;
		return true;
	}
	
	public Constant.ScaleMode getScaleMode(){
		return mScaleMode;
	}

    public void setOrientation(YSpVideoView.OrientationType orientationType, int rotateAngle, boolean isAdjustImmediately) {
        mOrientationType = orientationType;
        mRotateAngle = rotateAngle;

        // mMonitor is null until the first surface exists; the stored values are applied then in
        // onSurfaceChanged.
        if (mMonitor != null)
        	mMonitor.setOrientation(orientationType, rotateAngle, isAdjustImmediately);
    }
    
    public void linkToStream(long userGroupId, long streamId) {
        mUserGroupId = userGroupId;
        mStreamId = streamId;
        mFrameBuffer.linkToStream(userGroupId, streamId);
    }

    public void unLinkFromStream(long userGroupId, long streamId) {
        // mStreamId is left unchanged, so stats keep going to this id until another link.
        mFrameBuffer.unLinkFromStream(userGroupId, streamId);
    }

    public RenderFrameBuffer getRenderFrameBuffer() {
    	return mFrameBuffer;
    }
    
    public void release() {
        mFrameBuffer.release();
    }

    private void setThreadName() {
        final Thread currThread = Thread.currentThread();
        final String name = currThread.getName();
        // For example, GL thread id 42 becomes "GLThread YYSDKGLVideoRender 42"; threads not named
        // GLThread, or already renamed, are left alone.
        final String targetName = mRenderName+" "+currThread.getId();
        if (name.startsWith("GLThread") && !name.equals(targetName)) {
            currThread.setName(targetName);
        }
    }

    private final String mRenderName = "GLThread YYSDKGLVideoRender";
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) 
	{
        YLog.info("GLVideoRender", "[Render]surface created");
        setThreadName();
		// Surface creation can repeat, for example after the EGL context is lost, so any earlier
		// shader and monitor are freed before rebuilding.
		destroy();
		init();
        mSmoothnessCounter.ResetToInitialState();
	}
	
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) 
	{
        YLog.info("GLVideoRender", "[Render]surface changed width height " + width +" " +height);
		GLES20.glViewport(0, 0, width, height);
		mCamera.sharpFocusing(-1, 1);
		mMonitor.setSize(width, height, mScaleMode);
        // true applies the stored orientation at once for the new size.
        mMonitor.setOrientation(mOrientationType, mRotateAngle, true);
        mNeedRepaint = true;
	}
	
	private long mVideoDataCnt = 0;
    private long mRenderFailCnt = 0;
	private static final int VIDEO_DATA_LOG = 500;
	@Override
	public void onDrawFrame(GL10 gl) 
	{
		GLES20.glClearColor(0, 0, 0, 1f); // make it black
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // render() reports whether the frame changed; a non-null but unchanged frame skips upload
        // unless a repaint is pending.
        boolean frameChanged = mFrameBuffer.render();
        ByteBuffer frame = mFrameBuffer.getFrame();
        if ((frame != null) && (frameChanged || mNeedRepaint))
        {
            ViewLiveStatManager.getOrCreateViewLiveStatMgr(mStreamId).reportFrameEvent(0);
            // The count is still 0 only for the first drawn frame, which reports the frame's width
            // and height.
            if (mVideoDataCnt == 0)
                ViewLiveStatManager.getOrCreateViewLiveStatMgr(mStreamId).notifyEventTime(2, 3, new ViewLiveStatManager.StatVideoHeaderInfo(mFrameBuffer.getWidth(), mFrameBuffer.getHeight()));
            // Post-increment, so the log fires at counts 1, 501, 1001 and so on.
            if (mVideoDataCnt++ % VIDEO_DATA_LOG == 0) {
                YLog.info(this, "[Decoder]GLVideoRender onDrawFrame frame count " + mVideoDataCnt);
            }
            if (playNotify != null) {
                playNotify.DrawNotify();
            }
			mNeedRepaint = false;
            mCamera.pressShutter(mVideoShader.mMatrixHandle);
			int frameFormat = mFrameBuffer.getFrameFormat();
            mMonitor.setRenderFormat(mVideoShader.mFormat, frameFormat);
            mMonitor.updateRenderSizeIfNeed(mFrameBuffer.getWidth(), mFrameBuffer.getHeight(), mFrameBuffer.getPixWidth(), mScaleMode);
            // Format 0 uploads bytes sized by the Y plane, 3 uploads RGB565 at frame size, 4 is
            // logged as unknown, and every other value is treated as YUV planes.
            if (frameFormat == 0) {
                mMonitor.updateAsRGB(mFrameBuffer.getWidthY(), mFrameBuffer.getHeightY(), GLES20.GL_UNSIGNED_BYTE, frame);
            } else if (3 == frameFormat) {
                mMonitor.updateAsRGB(mFrameBuffer.getWidth(), mFrameBuffer.getHeight(), GLES20.GL_UNSIGNED_SHORT_5_6_5, frame);
            } else if (4 != frameFormat) {
                mMonitor.updateAsYUV(mFrameBuffer);
            } else {
                YLog.error("GLVideoRender", "UNKNOWN FRAME FORMAT");
            }
            ViewLiveStatManager.getOrCreateViewLiveStatMgr(mStreamId).reportFrameEvent(1);
            // After the first frame's increment the count is 1, so this fires once per render
            // object.
            if (mVideoDataCnt == 1)
                ViewLiveStatManager.getOrCreateViewLiveStatMgr(mStreamId).notifyEventTime(3, 4);

            long currentTs = System.currentTimeMillis();
            if (mSmoothnessCounter.RenderOneFrame(currentTs)) {
                double coef = mSmoothnessCounter.ComputeCoefficientOfVariationAndReset();
                IProtoMgr.instance().getMedia().onCoefficientOfVariationOfRenderInterval(mUserGroupId, mStreamId, mSmoothnessCounter.GetIntervalMilliTs(), coef);
            }
        } else if (frame == null) {
            ViewLiveStatManager.getOrCreateViewLiveStatMgr(mStreamId).reportDecError(0);
            // Counts every missing frame but logs only at failures 1, 501, 1001 and so on.
            if ((mRenderFailCnt++ % VIDEO_DATA_LOG) == 0) {
                YLog.info(this, "[Decoder]GLVideoRender onDrawFrame failed, frameChanged:" + frameChanged + ", count " + mRenderFailCnt);
            }
        }
        // Runs on every call, so the last uploaded texture stays on screen between new frames.
        mMonitor.refresh(mVideoShader.mPositionHandle, mVideoShader.mTextureHandle, mVideoShader.mSampleY, mVideoShader.mSampleU, mVideoShader.mSampleV);

        CatchError.catchError("onDrawFrame");
	}
	
	private void init()
	{
        GLES20.glClearColor(0f, 0f, 0f, 1f);
		mVideoShader = new VideoShader();
        mVideoShader.use();
		
		// With xyInit 1, the camera gets bounds 1 and -1, z 1, far 2 and eye -1, and nearZ works
		// out to 1 + (-1) = 0.
		float xyInit = 1f;  // setting 1, can cover the whole screen
		float zInit = xyInit;
		float eyeZ = -zInit;
		// monitor plane sits at the camera's near distance from the eye
		float nearZ = zInit + eyeZ;
		mCamera = new Camera(xyInit, -xyInit, zInit, zInit*2, eyeZ);
		
		mMonitor = new Monitor(mVideoShader.mPositionHandle, mVideoShader.mTextureHandle, 
				xyInit, -xyInit, nearZ);

        mCamera.setUp();
        GLOESReport();
    }

    private void GLOESReport() {
    }
	
	private void destroy()
	{
		// The monitor's cleanup needs the shader's handles, so it must run before the shader is
		// destroyed.
		if (mMonitor!= null)
		{
			mMonitor.destroy(mVideoShader.mPositionHandle, mVideoShader.mTextureHandle);
			mMonitor = null;
		}
		
		if (mVideoShader != null)
		{
			mVideoShader.destroy();
			mVideoShader = null;
		}
	}

    /**
     * Counts consecutive slow spans between start() and statistics(). A span counts as slow only
     * if it exceeds the per-frame interval and is at least minTs. Any fast span resets the run,
     * and the run wraps to 0 once it passes mCount.
     */
    private class RenderSlowStatistics {
        private int mCount = 0;
        private int mCurrent = 0;
        private long mInterval = 0;
        private long mStart = 0;
        private long mMin = 50;

        public RenderSlowStatistics(int countPerSecond, long minTs) {
            // Integer division: countPerSecond 30 gives a 33 ms interval and mCount 60. A
            // countPerSecond of 0 throws ArithmeticException.
            mInterval = 1000 / countPerSecond;
            mCount = countPerSecond * 2;
            mMin = minTs;
        }

        public void start() {
            mStart = SystemClock.elapsedRealtime();
        }

        public void statistics() {
            final long end = SystemClock.elapsedRealtime();
            final long totalTs = (end - mStart);
            if ((totalTs > mInterval) && (totalTs >= mMin)) {
                mCurrent++;
                if (mCurrent > mCount) {
                    mCurrent = 0;
                }
            } else {
                mCurrent = 0;
            }
        }
    }

}
