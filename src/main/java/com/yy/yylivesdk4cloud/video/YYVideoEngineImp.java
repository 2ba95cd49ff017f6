/*
 * Connects a native video layer to the Java publishing and playback libraries. Native code drives
 * camera preview, encoding and per-stream playback through the public methods, and encoded frames
 * and render notifications go back out through a stored native callback pointer. init must run
 * first, because it fills the publisher, config manager and view map that many other methods
 * dereference. Preview and encoding follow a three-value state in mVideoPublishState (NONE,
 * PREVIEW, ENCODE), and calls made out of order are logged but still change that state. Encoder
 * and camera settings come from the config manager, keyed by play type and mode, with width and
 * height swapped for landscape.
 */
package com.yy.yylivesdk4cloud.video;

import android.graphics.Bitmap;

import com.yy.mediaframework.CameraPreviewConfig;
import com.yy.mediaframework.IPublishListener;
import com.yy.mediaframework.ITextureListener;
import com.yy.mediaframework.VideoPublish;
import com.yy.mediaframework.YYVideoCodec;
import com.yy.mediaframework.base.VideoEncoderConfig;
import com.yy.mediaframework.base.VideoEncoderType;
import com.yy.mediaframework.gpuimage.custom.OrangeFilterWrapper;
import com.yy.mediaframework.stat.VideoDataStat;
import com.yy.videoplayer.VideoPlayer;
import com.yy.videoplayer.decoder.YYVideoLibMgr;
import com.yy.videoplayer.render.VideoRenderNotify;
import com.yy.videoplayer.stat.VideoPlayerDataStat;
import com.yy.yylivesdk4cloud.YYConstant;
import com.yy.yylivesdk4cloud.YYLiveDefaultCamera;
import com.yy.yylivesdk4cloud.YYLivePlayerView;
import com.yy.yylivesdk4cloud.YYLivePreviewView;
import com.yy.yylivesdk4cloud.YYLivePublisher;
import com.yy.yylivesdk4cloud.YYLiveScreenCapture;
import com.yy.yylivesdk4cloud.YYLiveVideoCapture;
import com.yy.yylivesdk4cloud.YYPreviewConfig;
import com.yy.yylivesdk4cloud.helper.YYLiveLog;
import com.yy.yylivesdk4cloud.helper.YYLiveNative;
import com.yy.yylivesdk4cloud.video.serviceConfig.VideoConfigManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Receives encoded frames from the publisher through IPublishListener and camera textures through
 * ITextureListener, and passes both outward.
 */
public class YYVideoEngineImp implements IPublishListener, ITextureListener {
    private VideoPublish mPublisher = null;
    /**
     * Native handle given back on native calls; zero means unset, and onEncodeFrameData and
     * onVideoRenderNotify drop their events while it is zero.
     */
    private long mCallBackPtr = 0;
    private VideoConfigManager mVideoConfigManager;
    /**
     * Maps a stream ID to its player view; startPlayVideoStream fills it, the arrive and stop
     * callbacks read it, and stopPlayVideoStream removes entries.
     */
    HashMap<String, YYLivePlayerView> mVideoViewMap;

    private YYLiveVideoCapture mCapture;
    /**
     * When true, isUsingDefaultCamera reports false even if the capture is the default camera.
     */
    private boolean bMixMode = false;
    /**
     * Fetched from the publisher on each real preview start; setPubFaceBeautyLevel does nothing
     * until it is set.
     */
    private OrangeFilterWrapper mOrangeFilterWrapper;

    /**
     * Holds one of the YYPUBLISH_VIDEO_STATE_* values below.
     */
    private int mVideoPublishState = 0;
    /**
     * Settings of the last successful encode start; null before the first start and after a start
     * whose publish call fails, and read by restartPreviewAndEncode.
     */
    private YVideoPublishVideoConfig mCurrentVideoConfig = null;

    public final static int YYPUBLISH_VIDEO_STATE_NONE = 0;
    public final static int YYPUBLISH_VIDEO_STATE_PREVIEW = 1;
    public final static int YYPUBLISH_VIDEO_STATE_ENCODE = 2;
    public final static int YYPUBLISH_VIDEO_ORIENTATION_PORTRAIT = 0;
    public final static int YYPUBLISH_VIDEO_ORIENTATION_LANDSCAPE = 1;

    /**
     * Info-type codes accepted by getPublishRuntimeInfo and getPlayRuntimeInfo; the play side
     * handles only the FPS and resolution codes.
     */
    private final static int VIDEO_STAT_FPS = 0;
    private final static int VIDEO_STAT_BITRATE = 1;
    private final static int VIDEO_STATE_RESOLUTION = 2;

    public YYVideoEngineImp() {
        // The encoder check runs at construction, before init has set up any fields.
        YYVideoCodec.testVideoEncoderCrash();
    }

    /**
     * Must be called before any method that uses mPublisher, mVideoConfigManager or mVideoViewMap,
     * since the constructor leaves them unset.
     */
    public void init() {
        mVideoViewMap = new HashMap<>();
        mPublisher = VideoPublish.getInstance();
        mVideoConfigManager = VideoConfigManager.instance();

        // 初始化播放器
        YYVideoLibMgr.instance().setVideoInfoListener(new YYVideoPlayListener(YYVideoLibMgr.instance().getAppContext(), this));

        // A YYVideoConfig is created just to call AsyncLoad and is not kept afterwards.
        YYVideoConfig config = new YYVideoConfig();
        config.AsyncLoad();
    }

    public static String getVideoEngineVersion() {
        return "Android: 1.6.6-4cloud&99.1.1-4cloud";
    }

    public boolean H265PlaySupport() {
        // Before init the manager is null, so this reports false instead of asking it.
        if (null == mVideoConfigManager) {
            return false;
        }
        YYLiveLog.info("YYVideoEngineImp", "H265PlaySupport " + mVideoConfigManager.H265PlaySupport());
        return mVideoConfigManager.H265PlaySupport();
    }

    public boolean startVideoEngine() {
        return true;
    }

    public boolean stopVideoEngine() {
        return true;
    }

    public void setVideoEngineCallBack(long callBackPtr) {
        mCallBackPtr = callBackPtr;
    }

    public int getModeInfoByPlayType(int playType) {
        // Before init the manager is null, and 1 is returned instead of a looked-up value.
        if (null == mVideoConfigManager)
            return 1;

        return mVideoConfigManager.getModeListByPlayType(playType);
    }

    /**
     * Gates the default-camera preview path, stopPreview and texture forwarding; it needs both no
     * mix mode and a YYLiveDefaultCamera capture.
     */
    private boolean isUsingDefaultCamera() {
        return (!bMixMode) && (mCapture instanceof YYLiveDefaultCamera);
    }
    /**
     * Replaces the current capture; passing null only detaches it. The old capture is logged and
     * dropped from the field, with no stop call made on it.
     */
    public void attachVideoCapture(Object capture) {

        if (mCapture != null) {
            YYLiveLog.info("yvideo-Java", "detach capture: " + mCapture.toString());
            mCapture = null;
        }
        if (capture != null) {
            mCapture = (YYLiveVideoCapture) capture;
            YYLiveLog.info("yvideo-Java", "attach capture: " + mCapture.toString());
        }
    }

    /**
     * Copies capture fields into a new CameraPreviewConfig built with 0, casting the resolution
     * fields to int.
     */
    private CameraPreviewConfig toCamerePreviewConfig(YYPreviewConfig previewConfig) {
        CameraPreviewConfig config = new CameraPreviewConfig(0);
        config.mCaptureResolutionWidth =(int)(previewConfig.captureResolutionWidth);
        config.mCaptureResolutionHeight = (int)(previewConfig.captureResolutionHeight);
        config.mCameraPosition = previewConfig.cameraPosition;
        config.mCaptureFrameRate = previewConfig.captureFrameRate;
        config.mCaptureOrientation = previewConfig.captureOrientation;

        return config;
    }

    private CameraPreviewConfig getCameraPreviewConfigByType(int playType, int previewMode) {

        // The result is logged through toString, so the manager must return a non-null config
        // here.
        CameraPreviewConfig config = mVideoConfigManager.getCameraPreviewConfigByType(playType, previewMode);

        YYLiveLog.info("YYVideoEngineImp", "getCameraPreviewConfigByType:" + config.toString());

        return config;
    }

    private int getBeautyLevelInCurrentConfig() {

        // Stays 0 when the config manager is not yet set.
        int performanceLevel = 0;

        if (mVideoConfigManager != null) {
            performanceLevel = mVideoConfigManager.getCurrentBeautifyLevel();
        }
        YYLiveLog.info("YYVideoEngineImp", "getBeautyLevelInCurrentConfig:" + performanceLevel);

        return performanceLevel;
    }

    private VideoEncoderConfig getVideoEncoderConfigByType(int playType, int mode) {

        VideoEncoderConfig config = mVideoConfigManager.getVideoEncodeConfigByType(playType, mode);

        YYLiveLog.info("YYVideoEngineImp", "getVideoEncoderConfigByType:" + config.toString());

        return config;
    }

    private boolean checkLowDelayByType(int playType) {
        return mVideoConfigManager.checkLowDelayByType(playType);
    }

    /**
     * Describes the active encode settings to callers. The constructor fills the encoding fields;
     * bLowLatency, bMirrorFrontCamera, playType and orientation are set afterwards only by
     * startEncodeVideo and keep Java defaults otherwise.
     */
    private static class YVideoPublishVideoConfig {
        /**
         * 推流帧率
         * */
        int encodeFrameRate;
        int encodeBitrate;
        int encodeResolutionWidth;
        int encodeResolutionHeight;
        int encodeType;
        boolean bHardwareEncoder;
        int mode;
        boolean bLowLatency; // 低延时模式
        boolean bMirrorFrontCamera;
        int playType;
        int orientation;

        public YVideoPublishVideoConfig(int encodeFrameRate,
                                        int encodeBitrate,
                                        int encodeResolutionWidth,
                                        int encodeResolutionHeight,
                                        int encodeType,
                                        boolean bHardwareEncoder,
                                        int mode) {
            this.encodeFrameRate = encodeFrameRate;
            this.encodeBitrate = encodeBitrate;
            this.encodeResolutionWidth = encodeResolutionWidth;
            this.encodeResolutionHeight = encodeResolutionHeight;
            this.encodeType = encodeType;
            this.bHardwareEncoder = bHardwareEncoder;
            this.mode = mode;
        }

        @Override
        public String toString() {
            // Formats as width x height, frame rate, bitrate, hardware flag and mode, for example
            // "1280x720@30 1500 hard:true mode:1".
            return encodeResolutionWidth + "x" + encodeResolutionHeight + "@" + encodeFrameRate + " " +
                    encodeBitrate + " hard:" + bHardwareEncoder + " mode:" + mode;
        }
    }

    /**
     * Reports the manager's encoder settings without starting anything. Unlike startEncodeVideo it
     * does no landscape swap, keeps the bitrate as given rather than dividing by 1000, and stores
     * the mode argument itself.
     */
    public YVideoPublishVideoConfig getRemoteVideoConfig(int playType, int mode) {
        VideoEncoderConfig videoEncoderConfig = mVideoConfigManager.getVideoEncodeConfigByType(playType, mode);

        boolean hardware = false;
        int encodeType = 0; // 0: H264, 1: H265

        // An encoder type that matches none of these four branches keeps the defaults, software
        // H264 (hardware false, encodeType 0).
        if (videoEncoderConfig.mEncodeType == VideoEncoderType.HARD_ENCODER_H264) {
            hardware = true;
            encodeType = 0;
        } else if (videoEncoderConfig.mEncodeType == VideoEncoderType.SOFT_ENCODER_X264) {
            hardware = false;
            encodeType = 0;
        } else if (videoEncoderConfig.mEncodeType == VideoEncoderType.SOFT_ENCODER_H265) {
            hardware = false;
            encodeType = 1;
        } else if (videoEncoderConfig.mEncodeType == VideoEncoderType.HARD_ENCODER_H265) {
            hardware = true;
            encodeType = 1;
        }

        YVideoPublishVideoConfig videoPublishVideoConfig = new YVideoPublishVideoConfig(videoEncoderConfig.mFrameRate,
                videoEncoderConfig.mBitRate,
                videoEncoderConfig.mEncodeWidth,
                videoEncoderConfig.mEncodeHeight,
                encodeType,
                hardware,
                mode);

        YYLiveLog.info("YYVideoEngineImp", " getRemoteVideoConfig " + videoPublishVideoConfig.toString());

        return videoPublishVideoConfig;
    }

    /**
     * Order matters. Encoding stops before the preview, and it restarts after the new preview with
     * the saved settings. stopEncodeVideo leaves the state at PREVIEW and stopPreview leaves it at
     * NONE, and startPreviewReal sets it back to PREVIEW before startEncodeVideo runs. In the NONE
     * state nothing is restarted.
     */
    private int restartPreviewAndEncode(Object toView) {
        // The log line casts toView to YYLivePreviewView, so any other view type fails here before
        // the switch runs.
        YYLiveLog.info("YYVideoEngineImp", "restartPreviewAndEncode : toView:" + ((YYLivePreviewView) toView).getSurfaceView() + " equit " + mPublisher.getCurrentView() + " STATE " + mVideoPublishState);
        switch (mVideoPublishState) {
            case YYPUBLISH_VIDEO_STATE_NONE:
                break;
            case YYPUBLISH_VIDEO_STATE_PREVIEW:
                stopPreview();
                startPreviewReal(toView);
                break;
            case YYPUBLISH_VIDEO_STATE_ENCODE:
                stopEncodeVideo();
                stopPreview();
                startPreviewReal(toView);
                // Encoding resumes with the flags, play type and orientation that the last
                // startEncodeVideo stored in mCurrentVideoConfig, and its mode field is passed as
                // the mode.
                startEncodeVideo(mCurrentVideoConfig.bMirrorFrontCamera, mCurrentVideoConfig.bLowLatency,
                        mCurrentVideoConfig.playType, mCurrentVideoConfig.mode, mCurrentVideoConfig.orientation);
                break;
            default:
                break;
        }
        return 0;
    }


    /**
     * Requires mCapture to be a YYLiveDefaultCamera. The play type and preview mode come from that
     * camera's capture config and select the preview config from the manager.
     */
    private int startPreviewReal(Object toView) {
        YYLiveDefaultCamera camera = (YYLiveDefaultCamera) mCapture;
        YYPreviewConfig yyPreviewConfig = (YYPreviewConfig) camera.getCaptureConfig();
        // The performance level is pushed to the publisher before the preview starts, so the new
        // preview picks it up.
        mPublisher.setPhonePerformanceLevel(getBeautyLevelInCurrentConfig());
        CameraPreviewConfig config = getCameraPreviewConfigByType(yyPreviewConfig.playType, yyPreviewConfig.previewMode);
        // In landscape a portrait resolution is turned sideways, for example 720x1280 becomes
        // 1280x720; a config that is already wider than tall is left alone.
        if (yyPreviewConfig.captureOrientation == YYPUBLISH_VIDEO_ORIENTATION_LANDSCAPE) {
            if (config.mCaptureResolutionWidth < config.mCaptureResolutionHeight) {
                int tempWidth = config.mCaptureResolutionWidth;
                config.mCaptureResolutionWidth = config.mCaptureResolutionHeight;
                config.mCaptureResolutionHeight = tempWidth;
            }
        }
        mPublisher.startPreviewWithView(((YYLivePreviewView) toView).getSurfaceView(), config, this);

        // The publisher gets this object as texture listener only when the camera has a data
        // callback; onTextureCallback then forwards each texture to it.
        if (camera.getCameraDataCallback() != null) {
            YYLiveLog.info("yvideo-Java", "setTextureListener %s %s", camera.getCameraDataCallback().toString(), this.toString());
            mPublisher.setTextureListener(this);
        }
        // Refreshed on every preview start so the beauty setter works on the current publisher
        // filter.
        mOrangeFilterWrapper = mPublisher.getOrangeFilterWrapperObject();
        mVideoPublishState = YYPUBLISH_VIDEO_STATE_PREVIEW;

        return 0;
    }
    /**
     * With the default camera, an active preview or encode on a different surface is moved to the
     * new view by restartPreviewAndEncode, keeping any encoding; otherwise the preview starts
     * directly. With another capture, its startCapture is called and the state is set to PREVIEW.
     */
    public int startPreview(Object toView) {

        if (isUsingDefaultCamera()) {
            // equals is called on the new view's surface, so getSurfaceView must not return null
            // here.
            if (!((YYLivePreviewView) toView).getSurfaceView().equals(mPublisher.getCurrentView()) &&
                    mVideoPublishState != YYPUBLISH_VIDEO_STATE_NONE) {
                restartPreviewAndEncode(toView);
            } else {
                startPreviewReal(toView);
            }
        } else {
            mCapture.startCapture(new YYLivePublisher.IVideoPublisher() {
                @Override
                public void pushVideoData() {

                }

                @Override
                public void pushVideoData(byte[] data,
                                          YYConstant.YYVideoEncodeType encodeType,
                                          long pts, long dts) {

                }
            });
            mVideoPublishState = YYPUBLISH_VIDEO_STATE_PREVIEW;
        }

        return 0;
    }

    public int stopPreview() {
        // Stays -1 when the capture is not the default camera, and the state is then left
        // unchanged.
        int ret = -1;

        if (isUsingDefaultCamera()) {
            if (mVideoPublishState != YYPUBLISH_VIDEO_STATE_PREVIEW) {
                YYLiveLog.info("yvideo-Java", "stopPreview videoState wrong:" + mVideoPublishState);
            }
            // The state drops to NONE even from ENCODE; a mismatch is only logged.
            mVideoPublishState = YYPUBLISH_VIDEO_STATE_NONE;
            ret = mPublisher.stopPreview();
        }
        return ret;
    }

    /**
     * Looks up the encoder config, swaps it for landscape, starts publishing and, on success,
     * records the settings in mCurrentVideoConfig. The encoder's low-delay flag comes from
     * checkLowDelayByType; the bLowLatency argument is only logged and stored.
     */
    public YVideoPublishVideoConfig startEncodeVideo(boolean bMirrorFrontCamera,
                            boolean bLowLatency,
                            int playType,
                            int mode,
                            int orientation) {
        // Cleared first so that a failed publish start returns null.
        mCurrentVideoConfig = null;
        VideoEncoderConfig config = getVideoEncoderConfigByType(playType, mode);
        if (orientation == YYPUBLISH_VIDEO_ORIENTATION_LANDSCAPE) {
            // Same landscape swap as for the preview, for example 720x1280 becomes 1280x720.
            if (config.mEncodeWidth < config.mEncodeHeight) {
                int tempWidth = config.mEncodeWidth;
                config.mEncodeWidth = config.mEncodeHeight;
                config.mEncodeHeight = tempWidth;
            }
        }
        config.mLowDelay = checkLowDelayByType(playType);
        YYLiveLog.info("yvideo-Java", "startPublishVideo %dx%d %d %d %s %b %b", config.mEncodeWidth,
                config.mEncodeHeight, config.mFrameRate, config.mBitRate, config.mEncodeType.name(),
                bMirrorFrontCamera, bLowLatency
        );
        mPublisher.enableMirror(bMirrorFrontCamera);

        // The exact class is compared, so a subclass of YYLiveScreenCapture does not take this
        // path. The screen session is set up before startPublishVideo.
        if (mCapture.getClass() == YYLiveScreenCapture.class) {
            YYLiveScreenCapture screenCapture = (YYLiveScreenCapture) mCapture;
            mPublisher.initScreenLiveSession(screenCapture.getMediaProjection(), this,
                    screenCapture.isLandscap());
        }

        int ret = mPublisher.startPublishVideo("general", null, config);
        // The resolution modify settings are applied whether or not the publish call succeeded.
        mPublisher.setResolutionModifyConfigs(mVideoConfigManager.getCurrentModifyConfig(),
                mVideoConfigManager.getCurrentIntervalSecs());
        if (ret == 0) {
            boolean hardware = false;
            int encodeType = 0; // 0: H264, 1: H265

            // Same mapping as getRemoteVideoConfig; an unmatched type stays software H264.
            if (config.mEncodeType == VideoEncoderType.HARD_ENCODER_H264) {
                hardware = true;
                encodeType = 0;
            } else if (config.mEncodeType == VideoEncoderType.SOFT_ENCODER_X264) {
                hardware = false;
                encodeType = 0;
            } else if (config.mEncodeType == VideoEncoderType.SOFT_ENCODER_H265) {
                hardware = false;
                encodeType = 1;
            } else if (config.mEncodeType == VideoEncoderType.HARD_ENCODER_H265) {
                hardware = true;
                encodeType = 1;
            }
            // With no current live config the level defaults to 1, and it is stored in the mode
            // field.
            int videoLevel = mVideoConfigManager.getCurrentVideoLiveConfig() == null ? 1 : mVideoConfigManager.getCurrentVideoLiveConfig().videoLevel;

            // The bitrate is divided by 1000, so 1500000 becomes 1500, the reverse of the multiply
            // by 1000 in onDynamicBitrate.
            mCurrentVideoConfig = new YVideoPublishVideoConfig(config.mFrameRate,
                    config.mBitRate / 1000,
                    config.mEncodeWidth,
                    config.mEncodeHeight,
                    encodeType,
                    hardware,
                    videoLevel);
            mCurrentVideoConfig.bLowLatency = bLowLatency;
            mCurrentVideoConfig.bMirrorFrontCamera = bMirrorFrontCamera;
            mCurrentVideoConfig.playType = playType;
            mCurrentVideoConfig.orientation = orientation;
        }
        if (mVideoPublishState != YYPUBLISH_VIDEO_STATE_PREVIEW) {
            YYLiveLog.info("yvideo-Java", "startPublishVideo videoState wrong:" + mVideoPublishState);
        }
        // The state becomes ENCODE even when the publish call failed.
        mVideoPublishState = YYPUBLISH_VIDEO_STATE_ENCODE;
        return mCurrentVideoConfig;
    }

    /**
     * Resets the manager's current live config, sets the state back to PREVIEW whatever it was,
     * stops publishing and, for an exact YYLiveScreenCapture, tears down the screen session.
     */
    public int stopEncodeVideo() {
        mVideoConfigManager.resetCurrentVideoLiveConfig();
        if (mVideoPublishState != YYPUBLISH_VIDEO_STATE_ENCODE) {
            YYLiveLog.info("yvideo-Java", "stopEncodeVideo videoState wrong:" + mVideoPublishState);
        }
        mVideoPublishState = YYPUBLISH_VIDEO_STATE_PREVIEW;
        mPublisher.stopPublishVideo();

        if (mCapture.getClass() == YYLiveScreenCapture.class) {
            mPublisher.deInitScreenLiveSession();
        }

        return 0;
    }

    /**
     * Prepares the view for the stream's view type and registers it; the native stream is linked
     * later in onVideoStreamArrive. It returns -1 for a null view, a null or empty ID, or a failed
     * prepare.
     */
    public int startPlayVideoStream(String streamID,
                                    Object viewObject,
                                    int scaleMode,
                                    int videoStreamType) {
        if (viewObject == null || streamID == null || streamID.isEmpty()) {
            return -1;
        }

        YYLivePlayerView mVideoView = (YYLivePlayerView) viewObject;
        YYLiveLog.info("yvideo-Java", "startPlayVideoStream " + streamID + " streamType:" + videoStreamType);
        if (!mVideoView.prepareView(mVideoConfigManager.getPlayViewTypeFromStream(videoStreamType))) {
            YYLiveLog.error("yvideo-Java", "startPlayVideoStream: prepareView failed for " + streamID);
            return -1;
        }

        mVideoView.setScaleMode(scaleMode);
        // put overwrites any view already registered under the same stream ID.
        mVideoViewMap.put(streamID, mVideoView);

        return 0;
    }

    /**
     * Returns -1 for an ID that was never registered. A null ID also gives -1, since
     * startPlayVideoStream never stores one.
     */
    public int stopPlayVideoStream(String streamID) {

        YYLivePlayerView videoView = mVideoViewMap.get(streamID);
        if (videoView == null) {
            return -1;
        }

        YYLiveLog.debug("yvideo-Java", "stopPlayVideoStream" + streamID);
        videoView.unLinkFromStream();
        videoView.unPrepareView();
        mVideoViewMap.remove(streamID);
        return 0;

    }

    /**
     * Changes only the scale mode, and only when the given object is the view already registered
     * for this stream; a different view gives false with no change.
     */
    public boolean updatePlayVideoView(String streamID,
                                       Object viewObject,
                                       int scaleMode) {
        if (viewObject == null || streamID == null || streamID.isEmpty()) {
            return false;
        }

        YYLivePlayerView videoView = mVideoViewMap.get(streamID);
        if (videoView == null) {
            return false;
        }

        if(!videoView.equals(viewObject)) {
            YYLiveLog.warn("yvideo-Java", "may toView is change!");
            return false;
        }

        YYLiveLog.debug("yvideo-Java", "update play scale mode: " + scaleMode);

        return videoView.setScaleMode(scaleMode);
    }

    /**
     * Only ever raises the camera settings. If the requested width, height or frame rate exceeds
     * the current one, all three plus the orientation are overwritten and pushed to the publisher.
     * For example, current 1280x720 at 15 and requested 960x540 at 24 become 960x540 at 24. If
     * none is larger, nothing changes, not even the orientation.
     */
    private void updateCameraPreviewParam(int captureResolutionWidth,
                                          int captureResolutionHeight,
                                          int captureFrameRate,
                                          int orientation) {
        if (mCapture != null) {
            if ((mCapture.getCaptureConfig().captureResolutionWidth < captureResolutionWidth) ||
                    (mCapture.getCaptureConfig().captureResolutionHeight < captureResolutionHeight) ||
                    (mCapture.getCaptureConfig().captureFrameRate < captureFrameRate)) {
                mCapture.getCaptureConfig().captureResolutionWidth = captureResolutionWidth;
                mCapture.getCaptureConfig().captureResolutionHeight = captureResolutionHeight;
                mCapture.getCaptureConfig().captureFrameRate = captureFrameRate;
                ((YYPreviewConfig)mCapture.getCaptureConfig()).captureOrientation = orientation;

                YYLiveLog.info("yvideo-Java", " need to update preview:" + mCapture.getCaptureConfig().toString() );

                mPublisher.updateCameraPreviewParam(toCamerePreviewConfig((YYPreviewConfig)mCapture.getCaptureConfig()));
                return;
            }
        }
    }

    /**
     * Restarts encoding with new settings. The preview config for this play type and mode is
     * looked up first, encoding is stopped, the camera may be raised to the landscape-adjusted
     * config, and startEncodeVideo then runs and its result is returned.
     */
    public YVideoPublishVideoConfig updatePublishVideoConfig(boolean bMirrorFrontCamera,
                                  boolean bLowLatency,
                                  int playType,
                                  int mode,
                                  int orientation) {
        CameraPreviewConfig cameraPreviewConfig = getCameraPreviewConfigByType(playType, mode);

        // Leaves the state at PREVIEW, which startEncodeVideo expects when it is called at the
        // end.
        stopEncodeVideo();

       if (orientation == YYPUBLISH_VIDEO_ORIENTATION_LANDSCAPE) {
            if (cameraPreviewConfig.mCaptureResolutionWidth < cameraPreviewConfig.mCaptureResolutionHeight) {
                int tempWidth = cameraPreviewConfig.mCaptureResolutionWidth;
                cameraPreviewConfig.mCaptureResolutionWidth = cameraPreviewConfig.mCaptureResolutionHeight;
                cameraPreviewConfig.mCaptureResolutionHeight = tempWidth;
            }
        }
        cameraPreviewConfig.mCaptureOrientation = orientation;
        updateCameraPreviewParam(cameraPreviewConfig.mCaptureResolutionWidth,
                cameraPreviewConfig.mCaptureResolutionHeight,
                cameraPreviewConfig.mCaptureFrameRate,
                cameraPreviewConfig.mCaptureOrientation);

        return startEncodeVideo(bMirrorFrontCamera, bLowLatency, playType, mode, orientation);
    }

    public boolean setCameraPosition(int cameraPosition) {
        boolean ret = mPublisher.setCameraPosition(cameraPosition);
        return ret;
    }

    public int setPubWatermark(float x, float y, Object bitmap) {
        // The coordinates are truncated to int, so 10.9 becomes 10, and the object must be a
        // Bitmap.
        return mPublisher.setWatermark((Bitmap) bitmap, (int) x, (int) y);
    }

    public int setPubFaceBeautyLevel(float level) {
        // Ignored until a default-camera preview has fetched the filter wrapper; it always returns
        // 0.
        if (mOrangeFilterWrapper != null) {
            mOrangeFilterWrapper.setBeautyParam((float) level);
        }
        return 0;
    }

    /**
     * Links the view registered by startPlayVideoStream to the native stream handle; an unknown
     * stream ID gives -1.
     */
    public int onVideoStreamArrive(String streamID, long callBackPtr) {
        YYLivePlayerView mVideoView = mVideoViewMap.get(streamID);
        if (mVideoView == null) {
            YYLiveLog.warn("yvideo-Java", "onVideoStreamArrive: cannot find video view for stream:%s", streamID);
            return -1;
        }
        YYLiveLog.info("yvideo-Java", "link stream:%s-%d", streamID, callBackPtr);
        mVideoView.linkToStream(callBackPtr);
        return 0;
    }

    /**
     * Unlinks only the given handle from the registered view; the view stays in the map until
     * stopPlayVideoStream.
     */
    public int onVideoStreamStop(String streamID, long callBackPtr) {
        YYLivePlayerView mVideoView = mVideoViewMap.get(streamID);
        if (mVideoView == null) {
            YYLiveLog.warn("yvideo-Java", "onVideoStreamStop: cann't find video view for stream:%s", streamID);
            return -1;
        }
        YYLiveLog.info("yvideo-Java", "unlink stream:%s-%d", streamID, callBackPtr);
        mVideoView.unLinkFromStream(callBackPtr);
        return 0;
    }

    public int onRequestIFrame() {
        mPublisher.requestEncodeIFrame();
        return 0;
    }

    public int onDynamicBitrate(long bitRate) {
        // The cast binds to bitRate before the multiply, so the product is an int; 800 becomes
        // 800000.
        mPublisher.setNetworkBitrateSuggest((int) bitRate * 1000);
        return 0;
    }

    public String getAnchorHiidoStatInfo(long watermarkMode) {
        return VideoDataStat.getInstance().getAnchorVideoData(watermarkMode);
    }

    public String getAudienceHiidoStatInfo(long callbackPtr) {
        return VideoPlayerDataStat.getInstance().getAudienceVideoData(callbackPtr);
    }

    /**
     * Unknown info types return 0.
     */
    public int getPublishRuntimeInfo(int infoType) {
        int result = 0;
        switch ( infoType ) {
            case VIDEO_STAT_FPS:
                result = mPublisher.getVideoPublishInfo(VideoPublish.VideoPublishInfoEnum.FRAME);
                break;
            case VIDEO_STAT_BITRATE:
                result = mPublisher.getVideoPublishInfo(VideoPublish.VideoPublishInfoEnum.BITRATE);
                break;
            case VIDEO_STATE_RESOLUTION:
                result = mPublisher.getVideoPublishInfo(VideoPublish.VideoPublishInfoEnum.RESOLUTION);
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * The bitrate code and any other code return 0, since only FPS and resolution are queried.
     */
    public int getPlayRuntimeInfo(long stream, int infoType) {
        int result = 0;
        switch (infoType) {
            case VIDEO_STAT_FPS:
                result = VideoPlayer.getInstance().getPlayerInfo(stream, VideoPlayer.VideoPlayerInfoEnum.FRAME);
                break;
            case VIDEO_STATE_RESOLUTION:
                result = VideoPlayer.getInstance().getPlayerInfo(stream, VideoPlayer.VideoPlayerInfoEnum.RESOLUTION);
                break;
            default:
                break;
        }
        return result;
    }

    public int setPublisherPtsAdjustVal(int adjustVal) {
        // Does nothing before init, when the publisher is still null.
        if (mPublisher != null) {
            YYLiveLog.debug("yvideo-Java", "setPublisherPtsAdjustVal " + adjustVal);
            mPublisher.setDeltaYYPtsMillions(adjustVal);
        }
        return 0;
    }


    /**
     * Maps the encoder type to a codec number (0 for H264, 1 for H265) and a hardware flag, then
     * forwards the frame to native. DEFAULT and ERROR are logged and forwarded as software H264.
     * The pointer is read once into a local, and the frame is dropped while it is zero.
     */
    @Override
    public void onEncodeFrameData(byte[] data, int size, long timestamp, long pts, int isKeyFrame, VideoEncoderType encoderType) {
        long ptr = mCallBackPtr;
        int nType = 0;
        boolean hard = false;
        switch (encoderType) {
            case SOFT_ENCODER_X264:
                hard = false;
                nType = 0;
                break;
            case HARD_ENCODER_H264:
                hard = true;
                nType = 0;
                break;
            case SOFT_ENCODER_H265:
                hard = false;
                nType = 1;
                break;
            case HARD_ENCODER_H265:
                hard = true;
                nType = 1;
                break;
            case DEFAULT:
            case ERROR:
                YYLiveLog.warn("yvideo-Java", "unknown encoder type" + encoderType.toString());
                break;
        }

        if (ptr != 0) {
            onVideoEncodedFrame(ptr, data, size, timestamp, pts, isKeyFrame, nType, hard);
        }
    }

    /**
     * Passes the publisher's texture to the default camera's data callback, which may return a
     * different texture ID. Otherwise the input texture comes back unchanged.
     */
    @Override
    public int onTextureCallback(int texture, int width, int height) {
        YYLiveLog.info("yvideo-Java", "onTextureCallback %d %dx%d", texture, width, height);
        if (isUsingDefaultCamera()) {
            YYLiveDefaultCamera camera = (YYLiveDefaultCamera) mCapture;
            if (camera.getCameraDataCallback() != null) {
                texture = camera.getCameraDataCallback().onTextureCallback(texture, width, height);
            }
        }
        return texture;
    }

    /**
     * Forwards render notifications to native only once a callback pointer is set.
     */
    void onVideoRenderNotify(ArrayList<VideoRenderNotify> notify) {
        if (mCallBackPtr != 0) {
            YYLiveNative.onVideoRenderEvent(mCallBackPtr, notify);
        }
    }

    /**
     * Implemented in native code; it receives the codec number (0 H264, 1 H265) and the hardware
     * flag worked out in onEncodeFrameData.
     */
    private native void onVideoEncodedFrame(long callBackPtr,
                                                  byte[] buffer,
                                                  int len,
                                                  long lTimestamp,
                                                  long lpts,
                                                  int frameType,
                                                  int encodeType,
                                                  boolean bHardwareEncode);
}
