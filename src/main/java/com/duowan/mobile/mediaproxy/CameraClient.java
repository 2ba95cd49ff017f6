/*
 * Opens a front or rear camera, picks a preview size and frame-rate range, and runs one of three
 * capture paths. The path depends on the GPU-render flag and the hardware-encode flag. In the
 * software path, NV21 preview frames arrive in onPreviewFrame; a Timer task copies the newest one
 * into a pooled buffer and queues it for a worker thread that pushes it to native code. In the GPU
 * path, DoublescreenRender produces the frames. In the pure-hardware path, PureHardEncodeWay
 * encodes, and its output returns through OnEncodedHeaderAvailable and OnEncodedDataAvailable.
 * startCamera must run first to open the camera and build the preview widget; the surface
 * callbacks then start the preview, timer and worker, and the destroy callbacks or stopCamera tear
 * them down. The camera is shared under mCameraReleasLock, offRender under mGpuRenderSwitchLock
 * and the latest preview buffer under mBufPushLock.
 */
package com.duowan.mobile.mediaproxy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.WindowManager;

import com.duowan.mobile.Constant;
import com.duowan.mobile.gpuimage.adapter.DoublescreenRender;
import com.duowan.mobile.media.utils.MaxFrameRateWhiteList;
import com.duowan.mobile.utils.ByteArrayPool;
import com.duowan.mobile.utils.VideoSizeUtils;
import com.duowan.mobile.utils.YLog;
import com.norletix.video.FrameNode;
import com.bratevik.outlet.IProtoMgr;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import yy.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Listens to both TextureView and SurfaceHolder surfaces; which one fires depends on the preview
 * widget that initPreviewWidget builds.
 */
public class CameraClient implements TextureView.SurfaceTextureListener, Camera.PreviewCallback, PureHardEncodeWay.OnHardEncodeWaySyncListener,SurfaceHolder.Callback
{
    private static final String TAG = "CameraClient";
    /**
     * Frame-count logging interval: with mVideoDataCnt % 500 == 0, frames 0, 500, 1000 and so on
     * are logged.
     */
    private static final int VIDEO_DATA_LOG = 500;

    /**
     * Defaults of 320x240 at 10 fps, used until startCamera overwrites the size and rate fields.
     */
    private final int kPreferVideoWidth = 320;
    private final int kPreferVideoHeight = 240;
    private final int kPreferFrameRate = 10;

    private Context mContext = null;
    private Handler mCallerThreadHandler = null;

    /**
     * Native handle returned by Initialize; every native call takes it, and release() frees it.
     */
    private long mCameraCtx = 0;
    private int mCameraType = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * Static, so one camera is shared by all instances; most open, release and attach steps hold
     * mCameraReleasLock, and onPreviewFrame drops frames from any camera other than this one.
     */
    private static Camera mCamera = null;
    private VideoPreview mPreview = null;
    private boolean mCanTorch = false;
    private boolean mTorchOn = false;
    
    private boolean mIsEncoderStarted = false;
    private int mVideoWidth = kPreferVideoWidth;
    private int mVideoHeight = kPreferVideoHeight;
    private int mFrameRate = kPreferFrameRate;
    /**
     * Display orientation in degrees set by setCameraDisplayOrientation; 90 or 270 makes
     * startCamera swap width and height and makes setRotateAngle pick a non-zero worker rotation.
     */
    private int mFrameRotation = 90;

    /**
     * Rotation handed to each new VideoEncodeRun for the software path; setRotateAngle recomputes
     * it before every worker is created.
     */
    private int mRotateAngle = 90;
    int mBitRate = 800;
    int mEncodeRotation = 0;
    
    /**
     * Latest filled preview buffer from onPreviewFrame, paired with mPreviewTs, its tick count;
     * PreviewPushTask compares that tick with its own prevPts to tell a new frame from one already
     * pushed.
     */
    byte[] mPreviewBuf = null;
    long mPreviewTs = 0;
    final Object mBufPushLock = new Object();
    /**
     * Unbounded queue from PreviewPushTask to the current worker; it is replaced each time a new
     * worker starts.
     */
    LinkedBlockingQueue<VideoRawFrame> sqframe = null;
    /**
     * Pool of five frame-sized buffers, rebuilt by initPreviewWidget for the current preview size.
     */
    ByteArrayPool framePool = null;
    private DoublescreenRender offRender = null;

    /**
     * Default for new instances: mGpuImageRender copies it during construction, so enableGpuRender
     * affects only instances created afterwards.
     */
    private static boolean sIsGpuRenderEnabled = true;
    private boolean           mGpuImageRender = sIsGpuRenderEnabled;
    private boolean		   mGpuImageRender2 = false;
    final Object mGpuRenderSwitchLock = new Object();

    private SurfaceTexture mTextureviewSurfaceTexture = null;
    private boolean isFacingBack;
    private int mPreviewWidth;
    private int mPreviewHeight;
    
    PureHardEncodeWay mPureHardEncodeWay;
    /**
     * Static because the static selectPreferredSize reads it to force a 1280x720 target.
     */
    static boolean mUseHardwareEncode  = false;
    TextureMovieEncoder.VideoConfig mVideoConfig ;
    TextureMovieEncoder.WaterMark mWaterMark ;
    final Object           mCameraReleasLock = new Object();
    /**
     * mIsCameraStarted is what isCameraStarted reports; mIsCameraStarting only keeps startCamera
     * from being re-entered while it runs.
     */
    AtomicBoolean mIsCameraStarted = new AtomicBoolean(false);
    AtomicBoolean mIsCameraStarting = new AtomicBoolean(false);
    private int mDegrees;
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    Timer mTim;
    PreviewPushTask mPreviewPushTask;
    VideoEncodeRun veRun;
    private int mVidEncoderWidth;
    private int mVidEncoderHeight;
    private int mRotation;
    private long                mVideoDataCnt = 0;

    public CameraClient(Context context, Handler callerThreadHandler)
    {
        mContext = context;
        mCallerThreadHandler = callerThreadHandler;

        int cpuNum = Runtime.getRuntime().availableProcessors();
        YLog.debug(this, "CPU number %d", cpuNum);
        // The native context is created once per instance, sized by the CPU count, and is needed
        // by every later native push.
        mCameraCtx = Initialize(cpuNum);
        YLog.debug(this, "YCamera created, context %d.", mCameraCtx);
    }
    
    /**
     * Toggles mGpuImageRender2; turning it off resets offRender to a plain GPUImageFilter with
     * parameter 0.
     */
    public void switchRender3(boolean gpuimage){
	if(mGpuImageRender2 != gpuimage){
	    mGpuImageRender2 = gpuimage;
	    mGpuImageRender2 = gpuimage;
	    if(!mGpuImageRender2 && offRender != null){
		offRender.setParm(new GPUImageFilter(), 0);
	    }
	}
    }
    
    /**
     * Switches between GPU rendering and direct camera preview without reopening the camera: it
     * stops the preview, timer and worker, rebuilds the chosen path, and then always starts a
     * fresh queue, worker and timer at the end.
     */
    public void switchRender2(boolean gpuimage){
	if(mGpuImageRender != gpuimage){
	    mGpuImageRender = gpuimage;
	    mGpuImageRender = gpuimage;
	    if(mGpuImageRender){ 
		synchronized (mCameraReleasLock) {
		    // Like the other branch, mCamera is checked for null before it is used.
		    if (mCamera != null) {
			mCamera.stopPreview();
			try {
			    mCamera.setPreviewTexture(null);
			} catch (IOException e) {
			    YLog.error(this, e.getMessage());
			}
		    }
		    // Needs mPreview and mVideoConfig, so startCamera must already have run.
		    mPreview.setPicSize(mVideoConfig.mEncodeWidth,
			    mVideoConfig.mEncodeHeight, mVideoConfig.mPreviewWidth,
			    mVideoConfig.mPreviewHeight);
		    mPreview.adjustScale();
		    if(mCamera != null){
			if(mTim != null){
			    mTim.cancel();
			    mPreviewPushTask.cancel();
			    mTim = null;
			}
			if(veRun != null){
			    veRun.pushExitMsg();
			}
		    }

		    synchronized (mGpuRenderSwitchLock) {

			// A renderer is built only when a TextureView surface has been recorded by
			// onSurfaceTextureAvailable and not yet cleared by stopCamera.
			if(offRender == null && mTextureviewSurfaceTexture != null){
			    offRender = new DoublescreenRender(mCallerThreadHandler, this,mDegrees,this, mVideoConfig, mUseHardwareEncode, mEncodeRotation);
			    offRender.setPrevPicSize(mPreviewWidth, mPreviewHeight);
			    offRender.setOutPicParm(mVidEncoderWidth, mVidEncoderHeight,
				    (mCameraType == Camera.CameraInfo.CAMERA_FACING_FRONT), mRotation);
			    offRender.handleSurfaceTextureAvailable(mTextureviewSurfaceTexture, mSurfaceWidth, mSurfaceHeight);
			}
		    }
		}

	    }else{
		synchronized (mCameraReleasLock) {
		    if (mCamera != null) {
			if (mTim != null) {
			    mTim.cancel();
			    mPreviewPushTask.cancel();
			    mTim = null;
			}

			if (veRun != null) {
			    veRun.pushExitMsg();
			}
			
			// offRender is released before the camera preview is stopped and detached.
			synchronized (mGpuRenderSwitchLock) {
			    if(offRender != null){
				offRender.release();
				offRender = null;	
			    }
			}
			mCamera.stopPreview();
			try {
			    mCamera.setPreviewTexture(null);
			} catch (IOException e) {
			    YLog.error(this, e.getMessage());
			}

			// In hardware mode the camera is not attached here; it is attached to a texture later,
			// when OnPreviewTextureAvailable reaches setCameraST.
			if(mUseHardwareEncode){
			    if(mPureHardEncodeWay != null){
				mPureHardEncodeWay.release();
				mPureHardEncodeWay = null;
			    }
			    mPreview.setPicSize(mVideoConfig.mEncodeWidth,
				    mVideoConfig.mEncodeHeight, mVideoConfig.mPreviewWidth,
				    mVideoConfig.mPreviewHeight);
			    mPureHardEncodeWay = new PureHardEncodeWay(mTextureviewSurfaceTexture, mSurfaceWidth, mSurfaceHeight, this, mVideoConfig, mEncodeRotation);
			}else{
			    mPreview.setPicSize(mVideoConfig.mEncodeWidth,
				    mVideoConfig.mEncodeHeight, mVideoConfig.mPreviewWidth,
				    mVideoConfig.mPreviewHeight);
			    mPreview.adjustScale();
			    try {
				 mCamera.setPreviewTexture(mTextureviewSurfaceTexture);
				 mCamera.startPreview();
				 mCamera.setPreviewCallbackWithBuffer(this);
				 // One callback buffer of width*height*12/8 bytes, the NV21 size; for 640x480 that
				 // is 460800 bytes. onPreviewFrame adds the second buffer.
				 mCamera.addCallbackBuffer(new byte[mPreviewHeight
					 * mPreviewWidth
					 * ImageFormat.getBitsPerPixel(ImageFormat.NV21)
					 / 8]);
			     } catch (Exception e) {
				 YLog.error(this, e.getMessage());
			     }
			}
		    }
		}
	    }
	
	    // Runs after either branch, so both paths get a new worker; the timer period is
	    // 1000/mFrameRate ms cast to long, e.g. 15 fps gives 66 ms.
	    sqframe = new LinkedBlockingQueue<VideoRawFrame>();
             veRun = new VideoEncodeRun(sqframe,this.mRotateAngle);
            Thread tv = new Thread(veRun);
             mTim = new Timer();
             mPreviewPushTask = new PreviewPushTask();
             mTim.schedule(mPreviewPushTask, 0, (long) (1000.0/mFrameRate));
             tv.start();
	}
    }
    
    /**
     * Unlike switchRender2, this fully closes and reopens the camera with the last parameters, so
     * the new flag shapes the preview widget chosen by initPreviewWidget.
     */
    public void switchRender(boolean gpuimage){
	if(mGpuImageRender != gpuimage){
	    mGpuImageRender = gpuimage;
	    doStopCamera();
	    doStartCamera();
	}
    }
    
    public static void enableGpuRender(boolean isGpuRenderEnabled){
	sIsGpuRenderEnabled = isGpuRenderEnabled;
    }
    
    /**
     * Applies the stored watermark to whichever encoder exists, then posts to the caller thread a
     * step that detaches the camera's callback and texture and attaches it to the given texture.
     */
    public void setCameraST( final SurfaceTexture sf){
	if(mWaterMark != null){
	    if(mPureHardEncodeWay != null){
		mPureHardEncodeWay.setVideoWaterMark(mWaterMark);
	    }else if(offRender != null){
		offRender.setVideoWaterMark(mWaterMark);
	    }
	}
	mCallerThreadHandler.post(new Runnable() {
	    @Override
	    public void run() {
		synchronized (mCameraReleasLock) {
		    if (mCamera != null)
		     {
		       try {
			    mCamera.setPreviewCallback(null);
			     mCamera.stopPreview();
			     // Clearing the old texture before setting the new one detaches the camera from
			     // the previous target first.
			     mCamera.setPreviewTexture(null);
			     mCamera.setPreviewTexture(sf);
			     mCamera.startPreview();
			    } catch (Throwable e) {
			    YLog.error(this,  e.getMessage());
			    }
		    }
		}
		
	     }
	   });
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
	    int height) {
	YLog.info(this, "CameraClient::onSurfaceTextureAvailable, width: "
		+ width + ", height: " + height);
	mPreview.setSurfaceSize(width, height);
	try {
	    // setRotateAngle must run before the worker is created, since VideoEncodeRun copies
	    // mRotateAngle in its constructor.
	    setRotateAngle();

	    sqframe = new LinkedBlockingQueue<VideoRawFrame>();
	    veRun = new VideoEncodeRun(sqframe, this.mRotateAngle);

	    Thread tv = new Thread(veRun);

	    // Recorded so switchRender2 can later build a renderer on this same texture.
	    mTextureviewSurfaceTexture = surface;
	    mSurfaceWidth = width;
	    mSurfaceHeight = height;
	    // Three paths: no GPU with hardware encode builds PureHardEncodeWay on the surface; no GPU
	    // without hardware encode attaches the camera directly with preview callbacks; GPU render
	    // builds DoublescreenRender.
	    if(!mGpuImageRender){
		if(mUseHardwareEncode){
		    mPreview.setPicSize(mVideoConfig.mEncodeWidth,
			    mVideoConfig.mEncodeHeight, mVideoConfig.mPreviewWidth,
			    mVideoConfig.mPreviewHeight);
		    mPureHardEncodeWay = new PureHardEncodeWay(surface, width, height, this, mVideoConfig, mEncodeRotation);
		}else{
		    mPreview.setPicSize(mVideoConfig.mEncodeWidth,
			    mVideoConfig.mEncodeHeight, mVideoConfig.mPreviewWidth,
			    mVideoConfig.mPreviewHeight);
		    synchronized (mCameraReleasLock) {
			if (mCamera != null) {
				mCamera.setPreviewTexture(surface);
				mCamera.startPreview();
				// For the one device model named in the string, when the rear camera is used,
				// frames come through setPreviewCallback rather than the buffer queue.
				if ("Moto X Pro".equalsIgnoreCase(Build.MODEL) && isFacingBack) {
					mCamera.setPreviewCallback(this);
				} else {
					mCamera.setPreviewCallbackWithBuffer(this);
				}
				mCamera.addCallbackBuffer(new byte[mPreviewHeight
					* mPreviewWidth
					* ImageFormat.getBitsPerPixel(ImageFormat.NV21)
					/ 8]);
			}
		    }
		}
	    }
	    else{
		synchronized (mGpuRenderSwitchLock) {
		    // The renderer is created only once, and only when a camera is open; otherwise this
		    // path attaches nothing, but the timer and worker below still start.
		    if(offRender == null && mCamera != null){
			offRender = new DoublescreenRender(mCallerThreadHandler, this,mDegrees,this, mVideoConfig,mUseHardwareEncode,mEncodeRotation);
			offRender.setPrevPicSize(mPreviewWidth, mPreviewHeight);
			offRender.setOutPicParm(mVidEncoderWidth, mVidEncoderHeight,
				(mCameraType == Camera.CameraInfo.CAMERA_FACING_FRONT), mRotation);
				mPreview.setPicSize(mVideoConfig.mEncodeWidth,
						mVideoConfig.mEncodeHeight,  mVideoConfig.mPreviewWidth,
						mVideoConfig.mPreviewHeight);
			offRender.handleSurfaceTextureAvailable(surface, width, height);
		    }
		}
	    }

	    // Timer and worker start in every branch; an exception thrown earlier skips them and posts
	    // the failure callback instead.
	    mTim = new Timer();
	    mPreviewPushTask = new PreviewPushTask();
	    mTim.schedule(mPreviewPushTask, 0, (long) (1000.0 / mFrameRate));
	    tv.start();

	    mCallerThreadHandler.post(new Runnable() {
		@Override
		public void run() {
		    if (statusListener != null) {
			statusListener.onPreviewStartSuccess();
		    }
		}
	    });
	} catch (Exception e) {
	    YLog.error(this, e.getMessage());
	    mCallerThreadHandler.post(new Runnable() {
		@Override
		public void run() {
		    if (statusListener != null) {
			statusListener.onPreviewStartFailed();
		    }
		}
	    });
	}
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
	    int height) {
	YLog.info(this, "CameraClient::onSurfaceTextureSizeChanged, width: "
		+ width + " , height: " + height);
	if(mPureHardEncodeWay != null){
	    // Both encoders get the new size and the preview's scale mode so their output stays
	    // matched to the view.
	    mPureHardEncodeWay.OnPreviewSizeChanged(width, height, mPreview.getScaleMode());
	}
	if(offRender != null){
	    offRender.OnPreviewSizeChanged(width, height, mPreview.getScaleMode());
	}
	
	
	mSurfaceWidth = width;
	mSurfaceHeight = height;
	mPreview.adjustScale();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
	YLog.info(this, "CameraClient::onSurfaceTextureDestroyed timestamp = "+System.currentTimeMillis()+
		", threadId = "+Thread.currentThread().getId());
	// Timer and worker are stopped only when a camera is open; the renderers below are released in
	// every case.
	synchronized (mCameraReleasLock) {
	    if (mCamera != null) {
		mCamera.setPreviewCallback(null);
		mCamera.stopPreview();
		if (mTim != null) {
		    mTim.cancel();
		    mPreviewPushTask.cancel();
		    mTim = null;
		}
		if (veRun != null) {
		    veRun.pushExitMsg();
		}
	    }
	}

	if (offRender != null) {
	    offRender.release();
	    offRender = null;
	}

	if (mPureHardEncodeWay != null) {
	    mPureHardEncodeWay.release();
	    mPureHardEncodeWay = null;
	}
	// Returning true lets the TextureView release the SurfaceTexture itself.
	return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
    
    /**
     * Release the native camera context.
     */
    public void release()
    {
        // Only the native context is freed; the camera, timer and worker must be stopped through
        // the other paths.
        Uninitialize(mCameraCtx);
        
        YLog.debug(this, "YCamera released.");
    }
    
    private CameraStatusListener statusListener = null;
    
    public void setStatusListener(CameraStatusListener statusListener) {
        this.statusListener = statusListener;
    }
    
    public int getDstWidth()
    {
        // Before startCamera builds mVideoConfig, the requested width is returned; after it, the
        // encode width, which is the swapped value when the frame rotation is 90 or 270.
        if (mVideoConfig == null)
            return mVideoWidth;
        return mVideoConfig.mEncodeWidth;
    }
    
    public int getDstHeight()
    {
        if (mVideoConfig == null)
            return mVideoHeight;
        return mVideoConfig.mEncodeHeight;
    }
    
    @Override
    public void onPreviewFrame(byte[] data, Camera camera)
    {
        // Frames from a camera other than the current mCamera are ignored, e.g. late callbacks
        // from a camera that was replaced.
        if (data == null || camera != mCamera)
            return;
        synchronized(mBufPushLock)
        {
            // Double buffering: the first frame allocates a spare; after that each call returns
            // the previous latest buffer to the camera and keeps the new one. With frame A
            // arriving first, B is allocated and queued and A becomes latest; the next frame fills
            // B, A goes back to the camera, and B becomes latest.
            if (mPreviewBuf == null)
            {
                mPreviewBuf = new byte[mPreviewHeight * mPreviewWidth * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8];
            }
            
            camera.addCallbackBuffer(mPreviewBuf);
            mPreviewBuf = data;
            // The tick marks when this buffer arrived and lets PreviewPushTask skip frames it has
            // already pushed.
            mPreviewTs = ChannelSession.getTickCountLong();
        }

    }
    
    public void setCameraDisplayOrientation(int cameraType, Camera camera)
    {
        int orientation = 0;
        // Takes the sensor orientation of the first camera with the requested facing; if none
        // matches, orientation stays 0.
        for (int i=0; i<Camera.getNumberOfCameras(); i++)
        {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraType)
            {
                orientation = info.orientation;
                break;
            }
        }
        // Raw sensor orientation, passed to DoublescreenRender as its rotation on the TextureView
        // path.
        mRotation = orientation;
        
        int degrees = 0;
        WindowManager windowsMrg = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowsMrg.getDefaultDisplay().getRotation();
        switch (rotation)
        {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
                
            case Surface.ROTATION_90:
                degrees = 90;
                break;
                
            case Surface.ROTATION_180:
                degrees = 180;
                break;
                
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        
        int result = 0;
        // Front cameras mirror, so the sum is inverted. With a front sensor at 270 and display
        // rotation 0: (270+0)%360 = 270, then (360-270)%360 = 90. With a back sensor at 90 and
        // display rotation 90: (90-90+360)%360 = 0.
        if (cameraType == Camera.CameraInfo.CAMERA_FACING_FRONT)
        {
            result = (orientation + degrees) % 360;
            result = (360 - result) % 360;
        }
        else
        {
            result = (orientation - degrees + 360) % 360;
        }
        result = (result + 360) % 360;
        // mDegrees, the UI rotation, goes to DoublescreenRender; mFrameRotation decides whether
        // startCamera swaps dimensions.
        mDegrees = degrees;
        mFrameRotation = result;
        YLog.info(this, "camera type: %d orientation: %d, ui degrees: %d", cameraType, orientation, degrees);
        camera.setDisplayOrientation(result);
    }
    
    public boolean isTorchOn()
    {
        return mTorchOn;
    }
    
    public boolean isCameraStarted()
    {
    	  return mIsCameraStarted.get();
    }


    private void doStopCamera()
    {
        stopCamera();
    }
    
    private void doStartCamera()
    {
        // Reopens with the last stored parameters; the boolean hardware flag is turned back into
        // the 1/0 that startCamera expects.
        startCamera(mCameraType, mVideoWidth, mVideoHeight, mFrameRate,this.mBitRate,this.mUseHardwareEncode?1:0,this.mEncodeRotation);
    }
    
    private void startCamera(int cameraType, int videoWidth, int videoHeight, int frameRate,int bitrate,int useHardwareEncode,int encodeRotation)
    {
    	  try {
    		  // getAndSet returns the previous value, so a second caller entering while one start
    		  // runs returns at once; finally clears the flag on every exit, including the early
    		  // returns below.
    		  if (mIsCameraStarting.getAndSet(true)) {
    			  YLog.error(this, "[Camera]the camera is working now, no need start again.");
    			  return;
    		  }
    		  mCameraType = cameraType;
       	  mVideoWidth = videoWidth;
       	  mVideoHeight = videoHeight;
       	  // The encoder size starts as the requested size and is replaced in updateVideoParams by
       	  // CalcFitSize once the preview size is known.
       	  mVidEncoderWidth = videoWidth;
       	  mVidEncoderHeight = videoHeight;
       	  mFrameRate = frameRate;
    		  mBitRate = bitrate;
    		  mUseHardwareEncode = (useHardwareEncode == 1);
    		  mEncodeRotation = encodeRotation;
   		  
   		  YLog.info(this, "[Camera]Start camera, type %d width %d height %d framerate %d, rotation %d", mCameraType, mVideoWidth, mVideoHeight, mFrameRate, mFrameRotation);
        	
   		  if (mCamera != null)
   		  {
   			  // The old camera's callback is cleared before openRearCamera or openFrontCamera
   			  // releases it.
   			  mCamera.setPreviewCallback(null);
   		  }
   		  
   		  // The previous timer and worker are stopped before reopening, so no task keeps pushing
   		  // from a camera that is about to be released.
   		  if (mTim != null) {
   			  mTim.cancel();
   			  mPreviewPushTask.cancel();
   			  mTim = null;
   		  }
   		  
   		  if (veRun != null) {
   			  veRun.pushExitMsg();
   		  }
   		  
   		  if(mCameraType == Camera.CameraInfo.CAMERA_FACING_BACK)
   		  {
   			  openRearCamera();
   		  }
   		  else
   		  {
   			  openFrontCamera();
   		  }
         	
   		  // On failure the open methods have already posted the failure callback; mIsCameraStarted
   		  // stays unchanged and no preview widget is built.
   		  if(mCamera == null)
   		  {
   			  YLog.error(this, "Camera create failed!");
   			  return;
   		  }
        	
   		  
   		  // Portrait orientation swaps the encoder and preview dimensions: a 640x480 request at
   		  // rotation 90 becomes a 480x640 config.
   		  if(mFrameRotation == 90 || mFrameRotation == 270)
   		  {
   			  mVideoConfig = new TextureMovieEncoder.VideoConfig(
   					  mVidEncoderHeight, mVidEncoderWidth,
   					  mPreviewHeight,  mPreviewWidth,
   					  mFrameRate, mBitRate, mCameraType);
   		  }
   		  else
   		  {
       		mVideoConfig = new TextureMovieEncoder.VideoConfig(
       		    mVidEncoderWidth, mVidEncoderHeight,
       		    mPreviewWidth,  mPreviewHeight,
       		    mFrameRate, mBitRate, mCameraType);
   		  }

   		  // mPreviewBuf is reset so onPreviewFrame allocates a new spare of the new preview size.
   		  mIsCameraStarted.set(true);
   		  mPreviewBuf = null;

   		  initPreviewWidget();
    	  }
    	  finally {
    		  mIsCameraStarting.set(false);
    	  }
    }
    
    
    /**
     * The plain software path uses a TextureView-based preview and gets onSurfaceTexture*
     * callbacks; GPU or hardware paths use a preview with a SurfaceHolder and get surface*
     * callbacks. Either way the pool has five buffers of NV21 preview size, e.g. 1382400 bytes
     * each at 1280x720.
     */
    private void initPreviewWidget()
    {
        if(!mGpuImageRender && !mUseHardwareEncode){
            framePool = new ByteArrayPool(5, mPreviewHeight * mPreviewWidth * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8);

            mPreview = new TexVideoPreview(mContext);
            mPreview.setVideoEncodeSize(new VideoSizeUtils.Size(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight));

            ((TexVideoPreview)mPreview).setSurfaceTextureListener(this);
        }else{
            framePool = new ByteArrayPool(5, mPreviewWidth * mPreviewHeight * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8);

            mPreview = new YVideoPreview(mContext, this);
            mPreview.setVideoEncodeSize(new VideoSizeUtils.Size(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight));

            ((YVideoPreview)mPreview).getHolder().addCallback(this);
        }

        // The listener receives the widget on the caller thread; the surface callbacks that start
        // the preview follow once the widget's surface exists.
        mCallerThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.onPreviewCreated(mPreview);
                }
            }
        });
    }
    
    private void stopCamera()
    {
    	if(mCamera == null)
		{
    		YLog.info(this, "[Camera]no camera avaiable now, no need to stop.");
    		return;
		}
    	
    	YLog.info(this, "Stop camera");
    	
    	// On API levels above FROYO the camera is reconnected before release; a reconnect error is
    	// only logged and release proceeds.
    	if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)
    	{
            try
            {
                mCamera.reconnect();
            }
            catch (IOException e)
            {
                YLog.error(this, e.getMessage());
            }
    	}
    	
    	// Camera release and timer/worker shutdown share the lock that the surface callbacks and
    	// setCameraST take.
    	synchronized (mCameraReleasLock) {
    		mCamera.setPreviewCallback(null);
        	mCamera.stopPreview();
        	mCamera.release();
        	mCamera = null;

    		if (mTim != null) {
    			mTim.cancel();
    			mPreviewPushTask.cancel();
    			mTim = null;
    		}

    		if (veRun != null) {
    			veRun.pushExitMsg();
    		}
    	}
    	
    	synchronized(mGpuRenderSwitchLock)
    	{
        	if (offRender != null)
        	{
        		offRender.release();
        		offRender = null;
        	}
        	
        	// Clearing the stored texture keeps switchRender2 from building a renderer until a new
        	// surface arrives.
        	mTextureviewSurfaceTexture = null;
    	}

    	if (mPureHardEncodeWay != null) {
    		mPureHardEncodeWay.release();
    		mPureHardEncodeWay = null;
    	}
    	
    	mIsCameraStarted.set(false);
    	
    	// Unlike the other status callbacks, this one runs directly on the calling thread rather
    	// than being posted.
    	if(statusListener != null){
    	    statusListener.onPreviewStopped();
    	}
    }
    
    public void startVideoEncoder()
    {
    	// The flag is set before the check, so PreviewPushTask treats the encoder as started even
    	// when this call only logs an error.
    	mIsEncoderStarted = true;
    	if (mCamera != null && mVideoConfig!=null)
    	{
    		// Preview and encoder sizes, frame rate and bitrate are pushed to the native context,
    		// with rates rounded to int.
    		PushCameraPreviewInfo(mVideoConfig.mPreviewWidth, mVideoConfig.mPreviewHeight, mFrameRate);
    		PushHardwareEncoderVideoInfo(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight, mFrameRate, mBitRate);
    		mCallerThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (statusListener != null) {
                            statusListener.onVideoRecordStarted();
                        }
                    }
                });
    	}
    	else
    	{
    		YLog.error(this, "[Camera]startVideoEncoder()::Camera is null or invalid VideoConfig");
    	}
    }
    
    public void stopVideoEncoder()
    {
    	// Only a started encoder produces a stop notification, so repeated calls are no-ops.
    	if (mIsEncoderStarted)
    	{
    		mIsEncoderStarted = false;
    		mCallerThreadHandler.post(new Runnable() {
	            @Override
	            public void run() {
	                if (statusListener != null) {
	                    statusListener.onVideoRecordStopped();
	                }
	            }
	        });
    	}
    }
    
    public boolean getTorch()
    {
        // Reads the flash mode back from the camera instead of using the cached mTorchOn.
        if (!mCanTorch || mCamera == null)
            return false;
        
        Camera.Parameters params = mCamera.getParameters();
        String cur = params.getFlashMode();
        return Camera.Parameters.FLASH_MODE_TORCH.equalsIgnoreCase(cur);
    }
    
    public boolean setTorch(boolean switchOn)
    {
        // Returns false only when there is no torch-capable open camera; mTorchOn changes only
        // after setParameters succeeds.
        if (!mCanTorch || mCamera == null)
            return false;
        
        try
        {
            Camera.Parameters params = mCamera.getParameters();
            params.setFlashMode(switchOn?Camera.Parameters.FLASH_MODE_TORCH:Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(params);
            mTorchOn = switchOn;
        }
        catch (Throwable t)
        {
            YLog.error(this, t.getMessage());
        }
        
        return true;
    }

    public Bitmap getPreviewScreenshot(){
	// The hardware encoder is preferred, then the GPU renderer; the direct software path yields
	// null.
	if(mPureHardEncodeWay != null){
	    return mPureHardEncodeWay.getPreviewScreenshot();
	}else if(offRender != null){
	    return offRender.getPreviewScreenshot();
	}
	return null;
    }

    /**
     * Returns -1 when neither the hardware encoder nor the renderer exists and 0 after forwarding
     * the bitrate in kbps.
     */
    private int setTargetBitrate(int bitrateInKbps){
	if(mPureHardEncodeWay != null){
	    mPureHardEncodeWay.setBitrate(bitrateInKbps);
	}else if(offRender != null){
	    offRender.setBitrate(bitrateInKbps);
	}else{
	    return -1;
	}
	return 0;
    }

    private int setWaterMark(byte[] rgba32data, int width, int height, int offsetx, int offsety, int origin){
	Constant.WaterMarkOrigin eOrigin = Constant.WaterMarkOrigin.LeftTop;
	// Origin codes 0 to 3 map to the four corners; any other value keeps LeftTop.
	switch(origin){
	    case 0:
		eOrigin = Constant.WaterMarkOrigin.LeftTop;
		break;
	    case 1:
		eOrigin = Constant.WaterMarkOrigin.LeftBottom;
		break;
	    case 2:
		eOrigin = Constant.WaterMarkOrigin.RightTop;
		break;
	    case 3:
		eOrigin = Constant.WaterMarkOrigin.RightBottom;
		break;
	}

	// The watermark is kept in mWaterMark so setCameraST applies it to an encoder created later;
	// the pixel array is stored by reference.
	mWaterMark = new TextureMovieEncoder.WaterMark();
	mWaterMark.rgba32data = rgba32data;
	mWaterMark.width = width;
	mWaterMark.height = height;
	mWaterMark.offsetx = offsetx;
	mWaterMark.offsety = offsety;
	mWaterMark.origin = eOrigin;
	if(mPureHardEncodeWay != null){
	    mPureHardEncodeWay.setVideoWaterMark(mWaterMark);
	}else if(offRender != null){
	    offRender.setVideoWaterMark(mWaterMark);
	}
	return 0;
    }

    public void setGPUImageFilter(GPUImageFilter filterName){
	// Ignored unless GPU rendering is on and a renderer exists.
	if(mGpuImageRender)
	{
	    synchronized(mGpuRenderSwitchLock)
	    {
		if(offRender != null)
		{
		    offRender.setParm(filterName, 0);
		}
	    }
	}
    }

    private void openRearCamera()
    {
        boolean forceFrameRate = false;
        
    	// Any open camera is reconnected and released under the camera lock before a new one is
    	// opened.
    	synchronized (mCameraReleasLock) {
    		if (mCamera != null)
    		{
    			if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)
    			{
    				try
    				{
    					mCamera.reconnect();
    				}
    				catch (Exception e)
    				{
    					YLog.error(this, e.getMessage());
    				}
    			}
    			mCamera.release();
    			mCamera = null;
    		}
    	}
        
        if (MaxFrameRateWhiteList.isBackCameraForceMaxFrameRateSupported())
        {
            forceFrameRate = true;
        }

        try
        {
            // Camera.open() with no argument opens the first back-facing camera, or returns null
            // if there is none.
            mCamera = Camera.open();
            
            // forceFrameRate as 1 makes updateVideoParams fix both ends of the fps range at the
            // maximum.
            updateVideoParams(forceFrameRate ? 1 : 0);
            YLog.info(this, "open back camera, width: " + mPreviewWidth + ", height: " + mPreviewHeight + ", framerate: " + mFrameRate);
        }
        catch (Exception e)
        {
        	YLog.error(this, e.getMessage());
            onOpenCameraFailed(forceFrameRate?1:0, e);
        } 
        // Set even when opening failed.
        isFacingBack = true;
    }

    private void openFrontCamera()
    {
        boolean forceFrameRate = false;
       
    	synchronized (mCameraReleasLock) {
    		if (mCamera != null)
    		{
    			if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)
    			{
    				try
    				{
    					mCamera.reconnect();
    				}
    				catch (Exception e)
    				{
    					YLog.error(this, e.getMessage());
    				}
    			}
    			mCamera.release();
    			mCamera = null;
    		}
    	}
        
        // With fewer than two cameras the front camera is treated as absent, the NO_FRONT_CAMERA
        // failure is posted, and mCamera stays null, so startCamera stops after logging.
        if (!hasFrontCamera())
        {
            YLog.error(this, "Open front camera failed, camera is not found!");
            mCallerThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (statusListener != null) {
                        statusListener.onOpenCameraFailed(CameraStatusListener.FailReason.NO_FRONT_CAMERA, "No Front Camera");
                    }
                }
            });
        }
        else
        {
            if (MaxFrameRateWhiteList.isFrontCameraForceMaxFrameRateSupported())
            {
                forceFrameRate = true;
            }
            try
            {
                Class<?> cameraClass = Class.forName("android.hardware.Camera");
                if (cameraClass == null)
                {
                    YLog.error(this, "Open front camera failed, camera class is not found!");
                }
                else
                {
                    Class<?> cameraInfoClass = Class.forName("android.hardware.Camera$CameraInfo");
                    if (cameraInfoClass == null)
                    {
                        YLog.error(this, "Open front camera failed, camera info class is not found!");
                    }
                    else
                    {
                        Method getCameraInfo = cameraClass.getMethod("getCameraInfo", new Class[] {int.class, cameraInfoClass});
                        if (getCameraInfo == null)
                        {
                            YLog.error(this, "Open front camera failed, getCameraInfo method is not found!");
                        }
                        else
                        {
                            Object cameraInfo = cameraInfoClass.newInstance();
                            Field facingField = cameraInfo.getClass().getField("facing");
                            // Scans camera indices through reflection and keeps the first
                            // front-facing one; with none found, only an error is logged and
                            // mCamera stays null.
                            int cameraIdx = -1;
                            int cameraCount = getCameraCount();
                            for (int i=0; i<cameraCount; i++)
                            {
                                getCameraInfo.invoke(null, new Object[] {i, cameraInfo});
                                int facing = facingField.getInt(cameraInfo);
                                if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                                {
                                    cameraIdx = i;
                                    break;
                                }
                            }
                            
                            if (cameraIdx == -1)
                            {
                                YLog.error(this, "Front camera is not found!");
                            }
                            else
                            {
                                Method openCamera = cameraClass.getMethod("open", new Class[] {int.class});
                                if (openCamera == null)
                                {
                                    YLog.error(this, "Open front camera failed, open method is not found!");
                                }
                                else
                                {
                                    mCamera = (Camera)openCamera.invoke(null, new Object[] {cameraIdx});
                                    updateVideoParams(forceFrameRate ? 1 : 0);
                                    YLog.info(this, "open front camera, width: " + mPreviewWidth + ", height: " + mPreviewHeight + ", framerate: " + mFrameRate);
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                if (e != null)
                {
                    YLog.error(this, e.getMessage());
                }
                // Any reflection, open or parameter error ends here; onOpenCameraFailed releases a
                // half-opened camera and posts UNKNOWN.
                onOpenCameraFailed(forceFrameRate?1:0, e);
            }
            isFacingBack = false;
        }
    }
    
    private void updateVideoParams(int forceFrameRate)
    {
        // Order matters: the preview size is chosen first, the encoder size is derived from it,
        // and the display orientation is set last because startCamera reads mFrameRotation right
        // after this returns.
        Camera.Parameters cameraParams = mCamera.getParameters();
        mCanTorch = supportTorch(cameraParams);
        
        Camera.Size preferredSize = selectPreferredSize(cameraParams, mVideoWidth, mVideoHeight);
        mPreviewWidth = preferredSize.width;
        mPreviewHeight = preferredSize.height;
        
        // The encoder size comes from native CalcFitSize using the chosen preview size and the
        // requested video size.
        Size si = CalcFitSize(mPreviewWidth, mPreviewHeight, mVideoWidth, mVideoHeight);
        mVidEncoderWidth = si.width;
        mVidEncoderHeight = si.height;
        Log.i(TAG, "[Camera]update encoder size width = "+mVidEncoderWidth+" height = "+mVidEncoderHeight);
        cameraParams.setPreviewSize(preferredSize.width, preferredSize.height);
        
        int[] maxRange = getMaxFrameRateRange(cameraParams);
        if (maxRange != null)
        {
        	// forceFrameRate indexes the range: 0 gives {min, max}, 1 gives {max, max}. For a
        	// range {15000, 30000} a forced rate sets 30000 to 30000, i.e. a fixed 30 fps.
        	cameraParams.setPreviewFpsRange(maxRange[forceFrameRate], maxRange[1]);
        }
        
        cameraParams.setPreviewFormat(ImageFormat.NV21);
        
        // Continuous video focus and, from ICE_CREAM_SANDWICH_MR1, video stabilization are enabled
        // only where the camera lists them.
        if (cameraParams.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
        {
            cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
            if(cameraParams.isVideoStabilizationSupported()){
                cameraParams.setVideoStabilization(true);
            }
        }
        
        // If setParameters throws, the exception propagates to the open method's catch and reaches
        // onOpenCameraFailed.
        mCamera.setParameters(cameraParams);
        setCameraDisplayOrientation(mCameraType, mCamera);
    }
    
    private void onOpenCameraFailed(int forceFrameRate, Exception e)
    {
    	synchronized (mCameraReleasLock) {
    		if (mCamera != null)
    		{
    			if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)
    			{
    				try
    				{
    					mCamera.reconnect();
    				}
    				catch (Exception ex)
    				{
    					YLog.error(this, ex.getMessage());
    				}
    			}
    			mCamera.release();
    			mCamera = null;
    		}
    	}
        
        // A failure while forcing the maximum fps is only logged here.
        if (forceFrameRate == 1)
        {
            YLog.info(this, "cannot use max preview fps");
        }
        
        mCallerThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    // The exception message is reported when present; otherwise the default text
                    // is.
                    String reasontext = "maybe setParameters failed";
                    if (e != null) {
                        reasontext = e.getMessage();
                    }
                    statusListener.onOpenCameraFailed(CameraStatusListener.FailReason.UNKNOWN, reasontext);
                }
            }
        });
    }
    
    public int getZoom()
    {
        // Zoom queries answer 0 or false when no camera is open.
        return mCamera==null? 0 : mCamera.getParameters().getZoom();
    }
    
    public int getMaxZoom()
    {
        return mCamera==null? 0 : mCamera.getParameters().getMaxZoom();
    }

    public boolean isZoomSupported()
    {
        return mCamera==null? false : mCamera.getParameters().isZoomSupported();
    }
    
    /**
     * Failures from an out-of-range zoom value or setParameters are only logged.
     */
    public void setZoom(int value)
    {
        if (mCamera != null)
        {
            try
            {
                Camera.Parameters params = mCamera.getParameters();
                params.setZoom(value);
                mCamera.setParameters(params);
            }
            catch (Throwable t)
            {
                YLog.error(this, t);
            }
        }
    }

    public static Camera.Size selectPreferredSize(Camera.Parameters params, int width, int height)
    {
   	// Hardware encoding always targets 1280x720; 960x544 and 640x368 requests are mapped to a
   	// 640x480 target.
   	if (mUseHardwareEncode) {
	   width = 1280;
	   height = 720;
   	}
   	else if( (width == 960 && height == 544) || (width == 640 && height == 368)){
	   width = 640;
	   height = 480;
	   YLog.info(TAG, "camera PreferredSize set to 480x640");
  	}

        List<Camera.Size> cameraSizeList = params.getSupportedPreviewSizes();
        int count = cameraSizeList.size();
        Camera.Size previewSize;
        for (int i=0; i<count; i++)
        {
        	previewSize = cameraSizeList.get(i);
        	YLog.info(TAG, "camera preview size: "+previewSize.width+"x"+previewSize.height);
        }

        Camera.Size result = null;
        double rate, tmpRate;
        double rateGap = 0.0;
        int tmpGap, sizeGap = -10000;
        
        // Scoring: gap = (w - targetW) + (h - targetH); a size at least as large in total scores
        // 10000 - gap, a smaller one keeps its negative gap. For 640x480, 640x480 scores 10000,
        // 800x600 scores 9720 and 320x240 scores -400; smaller sizes need a shortfall under 100 to
        // pass the first loop.
        rate = 1.0 * width / height;
        for (Camera.Size size : cameraSizeList)
        {
            tmpRate = 1.0 *  size.width / size.height;
            tmpGap = size.width - width + size.height - height;
            if (tmpGap >= 0)
            {
                tmpGap = 10000 - tmpGap;
            }
            // A size is taken only if its aspect-ratio difference is within 0.1 of the best
            // difference so far and its size score beats the best so far. rateGap starts at 0, so
            // the first size accepted must have a ratio within 0.1 of the target's.
            if (Math.abs(rateGap-Math.abs(rate-tmpRate)) < 0.1 && tmpGap > -100 && tmpGap > sizeGap)
            {
                rateGap = Math.abs(rate-tmpRate);
                result = size;
                sizeGap = tmpGap;
            }
        }
        
        // Fallback when no size passed the ratio test: the aspect ratio is ignored and the best
        // score wins. sizeGap is still -10000, so any size with a total shortfall under 10000
        // qualifies.
        if (result == null)
        {
            for (Camera.Size size : cameraSizeList) 
            {
            	tmpRate = 1.0 *  size.width / size.height;
                tmpGap = size.width - width + size.height - height;
                if (tmpGap >= 0)
                {
                    tmpGap = 10000 - tmpGap;
                }
                if (tmpGap > sizeGap)
                {
                    rateGap = Math.abs(rate-tmpRate);
                    result = size;
                    sizeGap = tmpGap;
                }
             }
        }
        
        return result;
    }
    
    /**
     * Sorts the supported rates in place, descending, and keeps the smallest rate not below 10.
     * With [30, 15, 10, 7] the gaps are 20, 5, 0, so 10 wins; if every rate is below 10, index 0,
     * the highest rate, is returned.
     */
    private int selectPreferredFrameRate(Camera.Parameters params)
    {
        List<Integer> frameRateList = params.getSupportedPreviewFrameRates();
        Comparator<Integer> cmp = new Comparator<Integer>() {
            @Override
            public int compare(Integer lhs, Integer rhs)
            {
                return rhs - lhs;
            }
        };
        Collections.sort(frameRateList, cmp);
        
        int preferredIdx = 0;
        int frameRate, gap = Integer.MAX_VALUE;
        int count = frameRateList.size();
        for (int i=0; i<count; i++)
        {
            frameRate = frameRateList.get(i);
            if (frameRate < kPreferFrameRate)
            {
                break;
            }
            if (frameRate - kPreferFrameRate < gap)
            {
                gap = frameRate - kPreferFrameRate;
                preferredIdx = i;
            }
        }
        
        return frameRateList.get(preferredIdx);
    }
    
    private boolean supportTorch(Camera.Parameters params)
    {
        // A null list means the camera reports no flash modes, so the torch is unsupported.
        List<String> flashModes = params.getSupportedFlashModes();
        if (flashModes != null)
        {
            int count = flashModes.size();
            for (int i=0; i<count; i++)
            {
                // Accept any flash mode whose name contains "torch".
                if (flashModes.get(i).contains(Camera.Parameters.FLASH_MODE_TORCH))
                {
                    return true;
                }
            }
        }
        
        return false;
    }
    
    /**
     * Reflection is used to call getNumberOfCameras; any failure is logged and yields 0, which
     * hasFrontCamera then treats as no front camera.
     */
    private int getCameraCount()
    {
        int cameraCount = 0;
        
        try
        {
            Class<?> cameraClass = Class.forName("android.hardware.Camera");

            Method getCameraCount = cameraClass.getMethod("getNumberOfCameras");
            if (getCameraCount != null)
            {
                cameraCount = (Integer)getCameraCount.invoke(null);
            }
        }
        catch (Exception e)
        {
            YLog.error(this, e.getMessage());
        }
        
        return cameraCount;
    }
    
    /**
     * Keeps the range with the highest maximum, breaking ties by the lowest minimum. From
     * {15000,30000}, {30000,30000} and {7000,30000}, the result is {7000,30000}; an empty list
     * gives null and the caller skips setting a range.
     */
    private static int[] getMaxFrameRateRange(Camera.Parameters params)
    {
    	
        List<int[]> listFpsRange = params.getSupportedPreviewFpsRange();
        int minIndex = 0;
        int maxIndex = 1;
        int[] maxRange = null;
        for (int[] range : listFpsRange)
        {
            if (maxRange == null)
            {
                maxRange = range;
                continue;
            }
            
            if (range[maxIndex] > maxRange[maxIndex])
            {
                maxRange = range;
            }
            else if (range[maxIndex] == maxRange[maxIndex] && range[minIndex] < maxRange[minIndex])
            {
                maxRange = range;
            }
        }
        
        return maxRange;
    }

    private void setRotateAngle()
    {
        // Worker rotation: frame rotation 90 gives 270 for front and 90 for back, 270 gives 90 for
        // front and 270 for back, and 0 or 180 gives 0.
        if (mFrameRotation == 90 || mFrameRotation == 270)
        {
            this.mRotateAngle = 0;

            if (mFrameRotation == 90)
            {
                if (mCameraType == Camera.CameraInfo.CAMERA_FACING_FRONT)
                {
                    this.mRotateAngle = 270;
                }
                else
                {
                    this.mRotateAngle = 90;
                }
            }
            else
            {
                if (mCameraType == Camera.CameraInfo.CAMERA_FACING_FRONT)
                {
                    this.mRotateAngle = 90;
                }
                else
                {
                    this.mRotateAngle = 270;
                }
            }
        }
        else
        {
            this.mRotateAngle = 0;
        }
    }
    
    private void publishVideoFrame(byte[] frameBuffer, int size, long dts, long pts, int encType, int frameType)
    {
	if (frameBuffer != null && size > 0) {
	    YLog.info(this, "[Encoder]CameraClient::OnEncodedHeaderAvailable");
	    
	    // Wraps H.265 output for the media module; pts and dts are narrowed to int by the casts,
	    // keeping their low 32 bits.
	    FrameNode frameNode = new FrameNode();
	    frameNode.iData = frameBuffer;
	    frameNode.iLength = size;
	    frameNode.iEncodeType = 1;
	    frameNode.iPts = (int)pts;
	    frameNode.iDts = (int)dts;
	    frameNode.iFrameType = frameType;

	    // Hand the encoded frame to the media module.
	    IProtoMgr.instance().getMedia().pushEncodedVideoData(frameNode);
	}
	else {
	    YLog.error(this, "[Encoder]publishVideoFrame error, frameBuffer:" +  frameBuffer + ", size:" + size);
	}
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // PureHardEncodeWay.OnHardEncodeWaySyncListener
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void OnEncodedHeaderAvailable(ByteBuffer buffer, int offset,
	    						int size, int encType)
    {
	
	if (buffer != null && size > 0)
	{
	    YLog.info(this, "[Encoder]CameraClient::OnEncodedHeaderAvailable");
	    // encType 1 sends the header to native code with zero timestamps and a final flag of 1;
	    // encType 2 copies it out, passes it to parsePPS, and publishes it with frame type 9.
	    // Other types are dropped.
	    if (encType == 1)
	    {
		PushEncodedData(mCameraCtx, buffer, offset, size, 0, 0, 1);
	    }
	    else if (encType == 2)
	    {
		// Setting the position and then using get reads exactly size bytes from offset and moves
		// the caller's buffer position.
		buffer.position(offset);
		byte[] frameBuffer = new byte[size];
		buffer.get(frameBuffer);
		H265SurfaceEncoder.parsePPS(frameBuffer, size);
		
		publishVideoFrame(frameBuffer, size, 0, 0, encType, 9);
	    }
	} 

    }

    @Override
    public void OnEncodedDataAvailable(ByteBuffer buffer, int offset,
	    				    int size, long dts, long pts, int encType)
    {
	if (buffer != null && size > 0) 
	{
	    // This counter is shared with the worker's success logging, so both paths advance the same
	    // count.
	    if (mVideoDataCnt++ % VIDEO_DATA_LOG == 0) {
		YLog.info(this, "[Encoder]CameraClient::OnEncodedDataAvailable: frame count:" + mVideoDataCnt);
	    }
	    
	    if (encType == 1)
	    {
		PushEncodedData(mCameraCtx, buffer, offset, size, dts, pts, 0);		
	    }
	    else if (encType == 2)
	    {
		buffer.position(offset);
		byte[] frameBuffer = new byte[size];
		buffer.get(frameBuffer);
		int frameType = H265SurfaceEncoder.parseSliceType(frameBuffer, size);
		
		boolean isKeyFrame = false;
		// Slice types 1 and 2 from parseSliceType are published as non-key frames; every other
		// value is published as a key frame.
		if (frameType == 1 || frameType == 2)
		{
		    isKeyFrame = false;
		}
		else
		{
		    isKeyFrame = true;
		}
		
		// A zero pts is replaced by the media module's tick count, and a zero dts then takes that
		// pts.
		if (pts == 0) {
		    pts = IProtoMgr.instance().getMedia().getTickCount();
		    
		}
		
		if (dts == 0) {
		    dts = pts;
		}
		
		publishVideoFrame(frameBuffer, size, dts, pts, encType, isKeyFrame ? 1 : 0);
	    }
	} 
    }
    
    @Override
    public void OnPreviewTextureAvailable(SurfaceTexture surfaceTexture)
    {
	// Hands the encoder's or renderer's texture to setCameraST, which attaches the camera to it on
	// the caller thread.
	setCameraST(surfaceTexture);
    }
    
    /**
     * A frame whose data is null is the worker's exit sentinel.
     */
    static class VideoRawFrame {
	public byte[] data;
 	public long pts;
    }

    /**
     * Each worker keeps the queue it was built with, so replacing sqframe and starting a new
     * worker leaves the old one on its own queue until its exit sentinel arrives.
     */
    class VideoEncodeRun implements Runnable{
	LinkedBlockingQueue<VideoRawFrame> qframe;
	int rotateAngle = 90;
        boolean isExit = false;
	public VideoEncodeRun(LinkedBlockingQueue<VideoRawFrame> qframe,int rotateAngle){
	    this.qframe = qframe;
	    this.rotateAngle = rotateAngle;
	}

	public void pushExitMsg(){
	    // The flag is set before the sentinel is put, so a worker blocked in take wakes and stops,
	    // and any frames still queued behind the flag are discarded.
	    isExit = true;
	    VideoRawFrame vr = new VideoRawFrame();
	    vr.data = null;
 	  try
	    {
	        qframe.put(vr);
	    }
	    catch (Throwable t)
	    {
	        YLog.error(CameraClient.this, t);
	    }
	}
	
	@Override
	public void run() {
	    
	    
	    while(true) {
		try {
		    VideoRawFrame vr = qframe.take();
		    if(isExit || vr.data == null){
			break;
		    }
		    
		    int ret = 0;
		    // The GPU path gives frames already at encode size with no rotation; the direct path
		    // gives preview-size NV21 with the worker's rotation. The flag is read for each frame,
		    // so a switch takes effect at the next frame.
		    if(mGpuImageRender)
		    {
			    ret = PushData(mCameraCtx, vr.data, vr.data.length, vr.pts, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight, 0, true);
		    }
		    else
		    {
			    ret = PushData(mCameraCtx, vr.data, vr.data.length, vr.pts, mPreviewWidth, mPreviewHeight, rotateAngle, false);
		    }
		    // PushData returns 0 on success; any other value is only logged and the frame is
		    // dropped.
		    if (ret != 0) {
			YLog.error(CameraClient.this, "[Encoder]CameraClient::VideoEncodeRun: Push video data failed!");
		    }
		    else {
			if (mVideoDataCnt++ % VIDEO_DATA_LOG == 0) {
			    YLog.info(CameraClient.this, "[Encoder]CameraClient::VideoEncodeRun: Push video data succ, frame count:" + mVideoDataCnt);
			}
		    }
		    
			// Only buffers of the current pool size are returned, so frames created before
			// initPreviewWidget rebuilt the pool at another size are left to the garbage
			// collector.
			if(framePool.getBufSize() == vr.data.length)
			    framePool.ReturnByteArray(vr.data);
		} catch (Throwable e) {
		    YLog.error(CameraClient.this, e);
		}
	    }
	}
	
    }
    /**
     * Runs on the Timer thread every 1000/fps ms. With the encoder started and software encoding,
     * it queues a raw frame; otherwise it asks the hardware encoder, or else the renderer, to
     * encode a frame.
     */
    class PreviewPushTask extends TimerTask 
    {
    	/**
    	 * Tick of the last pushed preview frame; a tick equal to mPreviewTs means no new frame
    	 * arrived, so a 15 fps timer over a 10 fps camera skips about one tick in three.
    	 */
    	long prevPts = 0;
        @Override
        public void run() {
     
	    if(mIsEncoderStarted && mUseHardwareEncode == false ){
		updateSoftwareEncoderRawStream();
	    }else{
		if(mPureHardEncodeWay != null){
		    mPureHardEncodeWay.encodeFrame();
		}else if(offRender != null){
		    offRender.encodeFrame();
		}
		Log.i(TAG, "encoder not start or using hardware encoder now.");
	    }
        }
        
        private void updateSoftwareEncoderRawStream()
        {
	    VideoRawFrame vr = null;
            // The reference is read once and then copied under mBufPushLock.
            byte[] previewBuf = mPreviewBuf;
	            if (mGpuImageRender==false && (previewBuf == null || prevPts == mPreviewTs))
	            {
		Log.e(TAG, "invalid params, abort going further.");
		return;
	            }
	            
	            vr = new VideoRawFrame();
	            
	            // A null buffer means all five pool buffers are still queued or being pushed, so
	            // this tick's frame is dropped.
	            byte[] data = framePool.BorrowByteArray();
	            
	            if (data == null)
	            {
	                YLog.error(CameraClient.this, "Can't BorrowByteArray");
	            	// No free buffer, the current frame is dropped.
	            	return;
	            }
	            
	            if(mGpuImageRender==false)
	            {
			        // prevPts is updated before the copy, so the same preview frame is not tried
			        // again on the next tick.
			        prevPts = mPreviewTs;
			        synchronized(mBufPushLock)
			        {
			            // A length mismatch occurs when the preview size has changed since the
			            // pool was built.
			            if (previewBuf == null || data.length != previewBuf.length) {
				Log.i(TAG, "invalid buffer.");
				return;
			            }
			            System.arraycopy(previewBuf, 0, data, 0, previewBuf.length);
			        }
	            }
	            else
	            {
	                boolean getDataRet = false;
	                
	            	synchronized(mGpuRenderSwitchLock)
	            	{
	            		if (offRender == null)
	            		{
	            			framePool.ReturnByteArray(data);
	            			return;
	            		}
	            		
	            		// On the GPU path the timestamp is taken when the rendered frame is read
	            		// back, not when the camera delivered it.
	            		mPreviewTs = ChannelSession.getTickCountLong();
	            		getDataRet = offRender.getPreviewData(data);
	            	}
	            	
	            	if (!getDataRet)
	            	{
	            		framePool.ReturnByteArray(data);
	            		return;
	            	}
	            }
	            
	            vr.pts = mPreviewTs;
	            vr.data =data;
	            
	            try
	            {
	                // The queue is unbounded, so put does not wait; if it throws, the buffer goes
	                // back to the pool.
	                sqframe.put(vr);
	            }
	            catch (Throwable t)
	            {
	                YLog.error(CameraClient.this, t);
	                framePool.ReturnByteArray(data);
	            }
        }
    }
    
    private boolean hasFrontCamera()
    {
        // Two or more cameras are taken to mean a front camera exists; openFrontCamera still
        // searches for one by facing.
        return getCameraCount() >= 2;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
	YLog.info(this, "[Camera]CameraClient::surfaceCreated");

	try {
	    setRotateAngle();

	    sqframe = new LinkedBlockingQueue<VideoRawFrame>();
	    veRun = new VideoEncodeRun(sqframe, this.mRotateAngle);

	    Thread tv = new Thread(veRun);

	    // A fixed 180x320 surface size is used until surfaceChanged reports the real one.
	    mSurfaceWidth = 180;
	    mSurfaceHeight = 320;

	    if (!mGpuImageRender) {
		if (mUseHardwareEncode) {
		    YLog.info(this,
			    "[Encoder]CameraClient::surfaceCreated: use pure hard encoder, width:"
				    + mVideoConfig.mEncodeWidth + ", heigh:"
				    + mVideoConfig.mEncodeHeight);
		    mPreview.setPicSize(mVideoConfig.mEncodeWidth,
			    mVideoConfig.mEncodeHeight,mVideoConfig.mPreviewWidth,
			    mVideoConfig.mPreviewHeight);
		    // The hardware encoder gets the holder's Surface rather than a SurfaceTexture; the
		    // camera attaches later through OnPreviewTextureAvailable.
		    mPureHardEncodeWay = new PureHardEncodeWay(holder.getSurface(), mSurfaceWidth,
			    mSurfaceHeight, this, mVideoConfig, mEncodeRotation);
		} else {
		    mPreview.setPicSize(mVideoConfig.mEncodeWidth,
			    mVideoConfig.mEncodeHeight,mVideoConfig.mPreviewWidth,
			    mVideoConfig.mPreviewHeight);
		    synchronized (mCameraReleasLock) {
		    	if (mCamera != null) {
		    		mCamera.setPreviewDisplay(holder);
			    mCamera.startPreview();
			    mCamera.setPreviewCallbackWithBuffer(this);
			    mCamera.addCallbackBuffer(new byte[mPreviewHeight
				    * mPreviewWidth
				    * ImageFormat.getBitsPerPixel(ImageFormat.NV21)
				    / 8]);
			}
		    }
		}
	    } else {
		synchronized (mGpuRenderSwitchLock) {
		    if (offRender == null && mCamera != null) {
			YLog.info(
				this,
				"[Encoder]CameraClient::surfaceCreated: use double screen render, width:"
					+ mVideoConfig.mEncodeWidth + ", heigh:"
					+ mVideoConfig.mEncodeHeight);
			offRender = new DoublescreenRender(mCallerThreadHandler, this,mDegrees,this, mVideoConfig, mUseHardwareEncode, mEncodeRotation);
			// Unlike the TextureView path, the renderer here gets the config's sizes and an output
			// rotation of 0 instead of mVidEncoder sizes and mRotation.
			offRender.setPrevPicSize(mVideoConfig.mPreviewWidth, mVideoConfig.mPreviewHeight);
			offRender.setOutPicParm(mVideoConfig.mEncodeWidth,
				mVideoConfig.mEncodeHeight, 
				(mCameraType == Camera.CameraInfo.CAMERA_FACING_FRONT), 0);
			mPreview.setPicSize(mVideoConfig.mEncodeWidth,
				mVideoConfig.mEncodeHeight,mVideoConfig.mPreviewWidth,
				mVideoConfig.mPreviewHeight);
			offRender.handleSurfaceAvailable(holder.getSurface(), mSurfaceWidth, mSurfaceHeight);
		    }
		}
	    }

	    // As on the TextureView path, the timer and worker start in every branch unless an earlier
	    // step threw.
	    mTim = new Timer();
	    mPreviewPushTask = new PreviewPushTask();
	    mTim.schedule(mPreviewPushTask, 0, (long) (1000.0 / mFrameRate));
	    tv.start();

	    mCallerThreadHandler.post(new Runnable() {
		@Override
		public void run() {
		    if (statusListener != null) {
			statusListener.onPreviewStartSuccess();
		    }
		}
	    });
	} catch (Exception e) {
	    YLog.error(this, e.getMessage());
	    mCallerThreadHandler.post(new Runnable() {
		@Override
		public void run() {
		    if (statusListener != null) {
			statusListener.onPreviewStartFailed();
		    }
		}
	    });
	}

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
	    int height) {
	YLog.info(this, "CameraClient::surfaceChanged: format:" + format
		+ ", width:" + width + ", heigh:" + height);

	// The preview widget is told its new size before both encoders get the size and scale mode.
	mPreview.setSurfaceSize(width, height);
	if(mPureHardEncodeWay != null){
	    mPureHardEncodeWay.OnPreviewSizeChanged(width, height, mPreview.getScaleMode());
	}
	if(offRender != null){
	    offRender.OnPreviewSizeChanged(width, height, mPreview.getScaleMode());
	}
	mSurfaceWidth = width;
	mSurfaceHeight = height;
	mPreview.adjustScale();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
	YLog.info(this, "CameraClient::surfaceDestroyed");
	
	// Renderers are released before the camera preview is stopped, the reverse of
	// onSurfaceTextureDestroyed.
	if (offRender != null) {
	    offRender.release();
	    offRender = null;
	}

	if (mPureHardEncodeWay != null) {
	    mPureHardEncodeWay.release();
	    mPureHardEncodeWay = null;
	}

	synchronized (mCameraReleasLock) {
	    if (mCamera != null) {
		mCamera.setPreviewCallback(null);
		mCamera.stopPreview();
		// The timer and worker stop only when a camera is open, as in onSurfaceTextureDestroyed.
		if (mTim != null) {
		    mTim.cancel();
		    mPreviewPushTask.cancel();
		    mTim = null;
		}
		if (veRun != null) {
		    veRun.pushExitMsg();
		}
	    }
	}

    }

    public void NotifyCameraFps(float cameraFps){
	// Needs mVideoConfig, so it applies only after startCamera has built one.
	PushCameraPreviewInfo(mVideoConfig.mPreviewWidth, mVideoConfig.mPreviewHeight, cameraFps);
    }
    
    public void PushCameraPreviewInfo(int previewWidth, int previewHeight, float cameraFps){
	// The fps is rounded to the nearest int: 14.6 becomes 15 and 14.4 becomes 14.
	PushCameraPreviewInfo(mCameraCtx, previewWidth, previewHeight, (int)(cameraFps + 0.5));
    }

    public void PushHardwareEncoderVideoInfo(int encodeWidth, int encodeHeight, float encodeFps, float bitrateInKbps){
	// The encode fps and the bitrate in kbps are rounded the same way before being passed to
	// native code.
	PushHardwareEncoderVideoInfo(mCameraCtx, encodeWidth, encodeHeight, (int)(encodeFps + 0.5), (int)(bitrateInKbps + 0.5));
    }

    /**
     * Result type of CalcFitSize, holding the encoder size chosen for a preview size.
     */
    public static class Size{
        public int width;
        public int height;
        public Size(int width, int height){
            this.width = width;
            this.height = height;
        }
    }
    public static native Size CalcFitSize(int previewWidth, int previewHeight, int encodeWidth, int encodeHeight);
    /**
     * Returns the context handle stored in mCameraCtx.
     */
    private native long Initialize(int cpuNum);
    private native void PushCameraPreviewInfo(long cameraCtx, int previewWidth, int previewHeight, int cameraFps);
    private native void PushHardwareEncoderVideoInfo(long cameraCtx, int encodeWidth, int encodeHeight, int encodeFps, int bitrateInKbps);
    /**
     * Returns 0 on success, which is the only value the worker treats as a successful push.
     */
    private native int PushData(long cameraCtx, byte[] data, int dataLength, long pts, int Width,int Height, int rotateAngle, boolean isGpuRender);
    private native int Uninitialize(long cameraCtx);
    /**
     * The final argument is 1 for a codec header and 0 for frame data, as the encoded-output
     * callbacks pass it.
     */
    private native int PushEncodedData(long cameraCtx, ByteBuffer buffer, int offset, int size, long dts, long pts, int encType);
}
