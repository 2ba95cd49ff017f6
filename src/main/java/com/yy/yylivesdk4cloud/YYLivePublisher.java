/*
 * Exposes audio publishing and audio effect controls by forwarding them to the static YYLiveNative
 * bridge, adding only argument defaults, clamping and logging. An audio capture source is chosen
 * through attachAudioCapture, which falls back to the default mic held by this object;
 * startPublishAudio attaches that mic itself when nothing has been attached. The config from the
 * last start call is kept for later queries. Two query methods decode native results: a bitmask of
 * supported publish modes becomes a set, and a remote video config fetched by id is copied into a
 * new Java object.
 */
package com.yy.yylivesdk4cloud;

import android.graphics.Bitmap;

import com.yy.mediaframework.VideoPublish;
import com.yy.mediaframework.gpuimage.custom.OrangeFilterWrapper;
import com.yy.yylivesdk4cloud.helper.YYLiveLog;
import com.yy.yylivesdk4cloud.helper.YYLiveNative;

import java.util.ArrayList;
import java.util.HashSet;

public class YYLivePublisher {

    /**
     * Push contract for a video source. One overload carries no data; the other takes an encoded
     * frame with its codec type plus encode and capture timestamps.
     */
    public interface IVideoPublisher {
        void pushVideoData();//推送原始数据
        void pushVideoData(byte[] data, YYConstant.YYVideoEncodeType type, long encodeTimeStamp, long captureTimeStamp);//推送编码后的数据
    }

    public interface IAudioPublisher {
        void pushAudioData(byte[] data, long encodeTimeStamp);//推送原始音频数据
    }

    /**
     * Config passed to the last startPublishAudio call. stopPublishAudio does not clear it.
     */
    private YYPublishAudioConfig mAudioConfig = null;
    /**
     * Capture source set by attachAudioCapture. While it is null, every startPublishAudio call
     * attaches mDefaultMic natively.
     */
    private YYLiveAudioCapture mAudioCapture = null;
    private YYLiveDefaultMic mDefaultMic = new YYLiveDefaultMic();

    private YYPublishVideoConfig mVideoConfig = null;
    private YYLiveVideoCapture mVideoCapture = null;
    private YYLiveDefaultCamera mDefaultCamera = new YYLiveDefaultCamera();

    /**
     * Package-private, so only code in this package can create instances.
     */
    YYLivePublisher() {
    }

    public void setAudioSourceType(int type)
    {
        YYLiveNative.setAudioSourceType(type);
    }
    @Deprecated
    public int startPreviewWithView(Object view, YYPreviewConfig config) {
        return 0;
    }

    public int startPreviewWithView(Object view) {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    public void setLivePublishRtmpParam(boolean bUseHttp, String serverPort, String url) {
    }

    public OrangeFilterWrapper getBeautyFilter() {
        return VideoPublish.getInstance().getOrangeFilterWrapperObject();
    }

    public int startPublishVideo(String streamName, ArrayList<String> groupNames, YYPublishVideoConfig config) {
        return 0;
    }

    public int stopPublishVideo() {
        return 0;
    }

    /**
     * 获取当前终端可支持推流模式集合
     *
     * @return publish Mode
     */
    public HashSet<Integer> getSupportPublishVideoMode(int bitRate) {

        // Native returns a bitmask in which bit 1 maps to mode 1, bit 2 to mode 2 and bit 4 to
        // mode 3. A mask of 5 yields {1, 3}, and 0 yields an empty set.
        int supportMode = YYLiveNative.getSupportPublishVideoMode(bitRate);
        HashSet<Integer> temp = new HashSet<>();
        if ((supportMode & 1) != 0) {
            temp.add(1);
        }

        if ((supportMode & 2) != 0) {
            temp.add(2);
        }

        if ((supportMode & 4) != 0) {
            temp.add(3);
        }

        if ((supportMode & 4) != 0) {
            temp.add(3);
        }

        return temp;
    }

    /**
     * 获取当前推流参数的配置
     */
    public YYPublishVideoConfig getCurPublishVideoConfig() {
        return null;
    }

    /**
     * 获取远端推流参数的配置
     */
    public YYPublishVideoConfig getRemotePublishVideoConfig(int tyyUUid, int sid) {

        // The native call fetches the remote config and reports success. The values are then read
        // from the object getPublishVideoCfg returns, and null comes back if either step fails.
        boolean ret = YYLiveNative.getRemotePublishVideoConfig(tyyUUid, sid);
        if (ret) {
            YYPublishVideoConfig mConfig = new YYPublishVideoConfig();
            if (YYLiveNative.getPublishVideoCfg() != null) {
                mConfig.encodeFrameRate = YYLiveNative.getPublishVideoCfg().getEncodeFrameRate();
                mConfig.encodeBitrate = YYLiveNative.getPublishVideoCfg().getEncodeBitrate();
                mConfig.encodeResolutionWidth = YYLiveNative.getPublishVideoCfg().getEncodeResolutionWidth();
                mConfig.encodeResolutionHeight = YYLiveNative.getPublishVideoCfg().getEncodeResolutionHeight();
                mConfig.encodeType = YYLiveNative.getPublishVideoCfg().getEncodeType();
                mConfig.hardwareEncoder = YYLiveNative.getPublishVideoCfg().isHardwareEncoder();
                mConfig.mirrorFrontCamera = YYLiveNative.getPublishVideoCfg().isMirrorFrontCamera();
                mConfig.pubToGroupAndName = YYLiveNative.getPublishVideoCfg().isPubToGroupAndName();
                mConfig.mode = YYLiveNative.getPublishVideoCfg().getMode();
                mConfig.playType = YYLiveNative.getPublishVideoCfg().getPlayType();
                mConfig.screenOrientation = YYLiveNative.getPublishVideoCfg().getScreenOrientation();
                return mConfig;
            } else {
                YYLiveLog.release("ycall-Java", "getRemotePublishVideoConfig YYLiveNative.getPublishVideoCfg obj null!");
                return null;
            }
        } else {
            YYLiveLog.release("ycall-Java", "getRemotePublishVideoConfig failed!");
            return null;
        }
    }

    /**
     * 更新推流参数的配置
     */
    public boolean updatePublishVideoConfig(YYPublishVideoConfig config) {
        return false;
    }

    public int startPublishAudio(String streamName, ArrayList<String> groupNames, YYPublishAudioConfig config) {
        // Runs before the stream name check, so even a call that returns -1 attaches the default
        // mic. mAudioCapture stays null, so this repeats on each call until attachAudioCapture is
        // used.
        if (null == mAudioCapture) {
            YYLiveNative.attachAudioCapture(mDefaultMic);
        }

        if (null == streamName || streamName.isEmpty()) {
            YYLiveLog.error("ycall-Java", "startPublishAudio stream name must be set");
            return -1;
        }

        // A null group list becomes an empty one and a null config becomes a new
        // YYPublishAudioConfig(4), so the native call receives neither as null.
        if (null == groupNames) {
            groupNames = new ArrayList<String>(0);
        }

        if (null == config) {
            config = new YYPublishAudioConfig(4);
        }

        // Saved before the native start, so getCurPublishAudioConfig returns it even if that start
        // fails. The native result is returned unchanged.
        mAudioConfig = config;
        YYLiveLog.release("ycall-Java", "startPublishAudio streamName:%s, groupNames size:%d, config:%s", streamName, groupNames.size(), config.toString());
        return YYLiveNative.startPublishAudio(streamName, groupNames, config);
    }

    public int stopPublishAudio() {
        YYLiveLog.release("ycall-Java", "stopPublishAudio");
        // Leaves mAudioConfig in place, so the last config stays readable after stopping.
        return YYLiveNative.stopPublishAudio();
    }

    /**
     * 查询当前推流参数的配置
     */
    public YYPublishAudioConfig getCurPublishAudioConfig() {
        return mAudioConfig;
    }

    public boolean setCameraPosition(int direction) {
        return false;
    }

    /**
     * 设置视频水印
     *
     * @param xoffsetRatio 距离视频左上角的横向水平距离比例
     * @param yoffsetRatio 距离视频左上角的纵向垂直距离比例
     * @param logo         水印图片
     */
    public int setWatermark(int xoffsetRatio, int yoffsetRatio, Bitmap logo) {
        return 0;
    }

    /**
     * 设置美颜效果
     *
     * @param strength 美颜程度
     */
    public int setFaceBeautyLevel(float strength) {
        return 0;
    }

    public boolean setMicVolume(int volumeLevel) {

        // Only the lower bound is enforced here: -5 becomes 0, while large values reach native
        // unchanged. The native result is returned as is.
        if(volumeLevel<0){
          volumeLevel=0;
        }

        YYLiveLog.release("ycall-Java", "setMicVolume %d", volumeLevel);
        return YYLiveNative.setMicVolume(volumeLevel);
    }

    public void enableVad(boolean bEnable) {

        YYLiveLog.release("ycall-Java", "enableVad %b", bEnable);
        YYLiveNative.enableVad(bEnable);
    }

    public void EnableEqualizer(boolean bEnable) {
        YYLiveLog.release("ycall-Java", "EnableEqualizer %b", bEnable);
        YYLiveNative.EnableEqualizer(bEnable);
    }

    /**
     * 均衡器增益值数组
     */
    public void SetGqGains(int[] gains) {

        // The array is handed over as is, with no length or null check at this level.
        YYLiveNative.SetGqGains(gains);
    }

    //混响器使能
    public void EnableReverb(boolean bEnable) {
        YYLiveNative.EnableReverb(bEnable);
    }

    //设置混响器参数
    public void setReverbExParameter(float wetGain, float dryGain, float roomSize, float width, float preDelay, float diffusion, float decay, float modulation, float damping) {
        // All nine values go to native in this order, with no range checks at this level.
        YYLiveNative.setReverbExParameter(wetGain, dryGain, roomSize, width, preDelay, diffusion, decay, modulation, damping);
    }

    public void EnableCompressor(boolean bEnable) {
        YYLiveNative.EnableCompressor(bEnable);
    }

    public void SetCompressorParam(int threshold,
                                   int ratio,
                                   int knee_width,
                                   int attack_time,
                                   int release_time,
                                   int make_up_gain) {

        YYLiveNative.SetCompressorParam(threshold, ratio, knee_width, attack_time, release_time, make_up_gain);
    }

    /**
     * 获取系统默认麦克风
     */
    public YYLiveDefaultMic getDefaluteMic() {
        // Returns the one mic created with this object, the same instance used as the fallback
        // capture.
        return mDefaultMic;
    }

    /**
     * null selects the default mic. The choice is stored and then attached natively, which also
     * stops startPublishAudio from attaching the default mic itself.
     */
    public void attachAudioCapture(YYLiveAudioCapture capture) {
        if (null == capture) {
            this.mAudioCapture = mDefaultMic;
        } else {
            this.mAudioCapture = capture;
        }

        YYLiveLog.release("ycall-Java", "attachAudioCapture %s", mAudioCapture.toString());
        YYLiveNative.attachAudioCapture(mAudioCapture);
    }

    public void setMixAudioCapture(ArrayList<YYLiveAudioCapture> listAudioCapture) {

    }




    public void initSreenLiveSession(YYLiveScreenCapture screenCapture) {

    }

    public void setMixVideoCapture(ArrayList<YYLiveVideoCapture> listVideoCapture) {

    }

    /**
     * 获取系统默认视频采集类
     */
    public YYLiveDefaultCamera getDefaluteCamera() {
        return null;
    }

    public void attachVideoCapture(YYLiveVideoCapture capture) {

    }

}
