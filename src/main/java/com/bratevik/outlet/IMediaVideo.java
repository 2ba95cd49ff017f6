/*
 * Declares the contract a caller uses to drive audio and video sessions: audio effect and volume
 * setters, video live preparation and start/stop, session join and leave, mic and loudspeaker
 * control, render view and frame buffer registration, pushing of raw or encoded audio and video,
 * server and FLV recording, RTMP control and speech message record and playback. It holds no state
 * and no code of its own, so any order of calls or threading rule comes from the implementing
 * class. Several methods pass results back through registered objects, namely the callbacks,
 * Handlers, notify interfaces and render buffers, rather than through return values.
 */
package com.bratevik.outlet;

import android.os.Handler;

import com.duowan.mobile.Constant;
import com.duowan.mobile.media.SpeechMsgPlayer;
import com.duowan.mobile.media.SpeechMsgRecorder;
import com.duowan.mobile.mediaproxy.MediaInvoke;
import com.duowan.mobile.mediaproxy.RenderFrameBuffer;
import com.duowan.mobile.mediaproxy.YSpVideoView;
import com.duowan.mobile.mediaproxy.YVideoView;
import com.norletix.video.FrameNode;
import com.norletix.video.IChannelSessionCallback;
import com.norletix.video.IVideoLiveCallback;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import yy.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Java gives every interface method the same implicit public abstract modifiers, so members
 * written with or without them behave identically.
 */
public interface IMediaVideo {

    public abstract void SetNewNsEnable(boolean enable);

    public abstract void SetVADEnable(boolean enable);

    public abstract void SetBeatTrackDelay(int delay);

    public abstract void SetVoiceChangeSemitone(int semitone);

    public abstract void SetReverbMode(int mode);

    /**
     * Unlike SetReverbMode, which takes an int, this takes the mode as one of seven floats; all
     * seven share a type, so swapped arguments still compile.
     */
    public abstract void setReverbParameter(float _wetGain,
                                            float _dryGain,
                                            float _damping,
                                            float _roomSize,
                                            float _width,
                                            float _mode,
                                            float _delay);

    public abstract void EnableReverb(boolean enable);

    public abstract void EnableVoiceChanger(boolean enable);

    public abstract void SetReverbExMode(int mode);

    public abstract void SetVoiceChangeSemitoneEx(int semitone);

    /**
     * Nine float parameters with no type difference between them; a caller must follow the
     * declared order exactly, since a misplaced value compiles silently.
     */
    public abstract void setReverbExParameter(float _reverbGain,
                                              float _reverbLevel,
                                              float _reverbLen,
                                              float _reverbDelay,
                                              float _damping,
                                              float _reverbMode,
                                              float _level,
                                              float _treble,
                                              float _bass);

    public abstract void EnableReverbEx(boolean enable);

    public abstract void EnableVoiceChangerEx(boolean enable);

    /**
     * Returns a boolean result, unlike most setters here, so a caller can detect a rejected
     * volume.
     */
    public abstract boolean SetVirtualMicVolume(int volume);

    public abstract boolean SetVirtualSpeakerVolume(int volume);

    public abstract void EnableRenderVolumeDisplay(boolean enable);

    public abstract void EnableCaptureVolumeDisplay(boolean enable);

    public abstract void EnableBeatTrackCallBack(boolean enable);

    public abstract void StartAudioPreview();

    public abstract void StopAudioPreview();

    public abstract void setVideoLiveCallback(IVideoLiveCallback callback);

    public abstract void setChannelSessionCallback(IChannelSessionCallback callback);

    /**
     * Takes subSid first and sid second; both are long, so reversed arguments still compile, and
     * join below orders its pair differently.
     */
    public abstract void startVideo(long subSid, long sid);

    public abstract void stopVideo(long subSid,long sid);

    public abstract void videoLivePrepare(int paramInt);

    /**
     * Eight parameters, six of them plain ints, with camera type and rotation passed as Constant
     * enums.
     */
    public abstract void videoLivePrepareCustom(int leftPreviewRes,int rightPreviewRes,
                                                int renderType,int useCustRoate,
                                                int profile,Constant.CameraType cameraType,
                                                Constant.RotationAngle rotedean,
                                                int maxBR);

    public abstract void videoLiveStart(int paramInt);

    public abstract void videoLiveStop(int paramInt);

    public abstract void videoLiveClose();

    public abstract boolean setCameraTorchMode(int mode);

    public abstract boolean switchCamera(int state);

    public abstract boolean pauseEncode();

    public abstract boolean resumeEncode() ;

    public abstract void changeCodeRate(int siteId, int rate);

    public abstract void changeVideoBroadCastGroup(int mediaType, long optUid);

    /**
     * Configuration travels as Integer id to Integer value pairs, grouped by media type; getConfig
     * below reads back one id as an int.
     */
    public abstract void setConfigs(int mediaType,
                                    Map<Integer, Integer> configMap);

    public abstract int getConfig(int configId);

    public abstract void setExtraAnchorBroadcastData(
            Map<Integer, Integer> smoothMap, Map<Integer, String> strSmoothMap);

    public abstract void updateEncoderInfo(int width, int height, int fps, int gop,
                                           int videoMaxBps);

    /**
     * Watermark bytes followed by two unnamed int arguments; setVideoWaterMarkWithOrigin adds
     * offsets and an explicit Constant.WaterMarkOrigin.
     */
    public abstract boolean setVideoWaterMark(byte[] extraWaterMark, int paramInt2,
                                              int paramInt3);

    public abstract boolean setVideoWaterMarkWithOrigin(byte[] waterMark, int alignType,
                                                        int waterMarkScale, int offsetX,
                                                        int offsetY,
                                                        Constant.WaterMarkOrigin origin);

    public abstract void notifyPlayStatus(long sessionId, long subSessionId,
                                          int statusId);

    public abstract void onViewPlayEventNotify(long uid, long sid, int mediaType,
                                               long timestamp);

    /**
     * Receives a batch of render notifications as one ArrayList rather than one call per item.
     */
    public abstract void onVideoRenderNotify(
            ArrayList<MediaInvoke.VideoRenderNotify> notifyList);

    public abstract void EnableReleaseWhenCloseMic(boolean enable);
    /**
     * Paired with removeVideoView below; YSpVideoView has its own add and remove pair.
     */
    public abstract void addVideoView(YVideoView renderView);

    public abstract void addSpVideoView(YSpVideoView renderView);

    public abstract void removeVideoView(YVideoView renderView);

    public abstract void removeSpVideoView(YSpVideoView renderView);

    public abstract void queryMicState();

    public abstract void closeMic();

    public abstract void openMic();

    public abstract void notifyEncodeSlow(float slowRatio);

    public abstract void onFirstFrameRenderNotify(long sessionId, long subSessionId, long timestamp,long channelId,int channelType);

    public abstract void onCoefficientOfVariationOfRenderInterval(final long sessionId,final long subSessionId,final long channelId, double coefficient);

    public abstract void joinMedia();

    public abstract void join(long uid, long sid);

    public abstract void leave();

    public abstract int getTickCount();

    /**
     * Here sid precedes subSid, the reverse of startVideo and stopVideo.
     */
    public abstract void sidForward(final int flag,final long sid, final long subSid, final int subType,
                           final boolean only_transfer);

    public abstract boolean setLoudspeakerStatus(boolean enable);

    public abstract boolean getLoudspeakerStatus();

    public abstract void onNetworkStateChange(final int quality);

    public abstract void onAppBackground(boolean isHide);

    public abstract void updateByAppGround(boolean byApp);

    public abstract void onSignal2MediaEvent(final int protoId, int reqId,final byte[] body);

    public abstract int getActuallyBitrate();

    public abstract int getActuallyFps();

    public abstract void switchVoice(boolean mute);

    public abstract void muteAudioByUid(long uid, int mute);

    /**
     * Handlers are added and removed individually by reference, so the same object must be passed
     * to removeMsgHandler.
     */
    public abstract void addMsgHandler(Handler handler);


    public abstract void removeMsgHandler(Handler handler);

    /**
     * Layouts are keyed by Long, with render size and output size given as separate width and
     * height pairs.
     */
    public abstract void setMixStreamConfig(int renderWidth, int renderHeight,int outputWidth,int outputHeight,final Map<Long, MediaInvoke.VideoLayout> layoutMap);

    public abstract void setAudioSceneMode(Constant.AudioSceneMode audioSceneMode);

    public abstract void addRenderFrameBuffer(RenderFrameBuffer renderFrameBuffer);

    public abstract void removeRenderFrameBuffer(RenderFrameBuffer renderFrameBuffer);

    public abstract void setServiceType(int serviceType);

    public abstract void joinLocalMedia(int mediaType);

    public abstract void leaveLocalMedia(int mediaType);

    public abstract int setBitRate(int bitRate);

    /**
     * Metadata is keyed by Long, and sendType comes first; setForwardChannelMetaData adds a
     * session and subsession pair.
     */
    public abstract void setChannelMetaData(int sendType,final Map<Long, MediaInvoke.ChannelMetaData> uidToMetaData);

    /**
     * Despite the parameter name, keys are Byte and values Integer, unlike the Long-keyed metadata
     * maps.
     */
    public abstract void setExtraMetaData(final Map<Byte, Integer> uidToMetaData);

    public abstract void setForwardChannelMetaData(int sendType,long sessionId,long subSessionId,final Map<Long, MediaInvoke.ChannelMetaData> uidToMetaData);
    /**
     * pcm数据推送接口,用于外边推送pcm数据接口
     *
     * @param pcm
     * @param len
     */
    public abstract void pushPcmAudioData(final byte[] pcm,final int len, final int sampleRate, final int numChannels);

    /**
     * Opens an encoded video stream whose frames then go through pushEncodedVideoData as FrameNode
     * objects, and which stopEncodedVideoLive closes with a flag.
     */
    public abstract void startEncodedVideoLive(final int width, final int height, final int keyFrameInterval,
                                      final int frameRate, final int videoBitRate, final int iframEncMode);

    public abstract void pushEncodedVideoData(FrameNode frameNode);

    public abstract void stopEncodedVideoLive(int flag);

    public abstract void SetVeoMode(int mode);


    public abstract void startVideoServerRecord(int writeAudioUserInfo, int recordType, String path, Set<Long> uidSet);

    public abstract void stopVideoServerRecord(int recordType);

    /**
     * Audio counterpart of the encoded video trio: start with sample rate and channel count, push
     * byte arrays, then stop.
     */
    public abstract void startEncodedAudioLive(final int sampleRate, final int numChannels);

    public abstract void pushEncodedAudioData(final byte[] encodeData, final int sampleRate, final int numChannels,int extra);

    public abstract void stopEncodedAudioLive();


    /**
     * Four booleans of the same type; a caller must keep the order hard encode, hard decode, then
     * the two enable flags.
     */
    public abstract void notifyHardwareCodecConfigured(final boolean hardEncode, final boolean hardDecode, final boolean hardEncodeEnable, final boolean hardDecodeEnable);

    public abstract int getPublishInitialBitRate(int width, int height);

    public abstract void enableGpuRender(boolean enable);

    public void switchGpuRender(boolean checked);

    /**
     * Returns a long for the file at the given path.
     */
    long getRecordedFileTime(String filePath);

    /**
     * Playback reports through the SpeechMsgPlayer notify object passed in; recording below uses a
     * SpeechMsgRecorder notify object.
     */
    void startPlaySpeechMsg(String filePath, SpeechMsgPlayer.SpeechMsgPlayerNotify notify);

    void stopPlaySpeechMsg();

    void startRecordSpeechMsg(String filePath, SpeechMsgRecorder.SpeechMsgRecorderNotify notify);

    void stopRecordSpeechMsg();

    void setRecordSpeechMsgParameter(int key, int value);

    void diagnoseAudio(int type);

    /**
     * Same parameter shape as pushPcmAudioData: byte data, length, sample rate and channel count.
     */
    public abstract void PushOuterAudioData(byte[] data, int len, int sampleRate, int channels);

    public abstract void setGPUImageFilter(GPUImageFilter mNotifyGpuImageFilter);

    public void setRtmpPublishExtraParam(int uid, Map<String, String> mixParam);

    public void setAudioMode(boolean mode);

    /**
     * The session is a long but the subsession an int here, whereas other methods pass subsession
     * ids as long.
     */
    public void setFlvParam(int recordStartMode, long mSession, int mSubSession, int position, String path, int videoRate,int audioRate);

    public int getRunningData(int runningDataType);

    /**
     * RTMP operations carry free-form String to String parameter maps.
     */
    void operateRtmpClient(final long subSid, final int operateType, final Map<String,String> params);

    void notifyRtmpStream(int subType, boolean success, final Map<String,String> params);
    void invokeRtmpServer(boolean success, boolean forRecord, final Map<String,String> params);

    /**
     * Takes a boxed Boolean, so null is accepted as an argument as well as true and false.
     */
    void setPublishRtmpParam(Boolean isSeiPublishEnable, String seiType, String seiExtraInfo);
}
