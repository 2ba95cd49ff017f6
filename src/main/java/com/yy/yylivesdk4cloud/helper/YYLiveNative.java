/*
 * Bridges the Java SDK calls to a native engine. Each public static call builds a small request
 * object, writes its fields in a fixed order, and hands the event id and the resulting bytes to
 * YYLiveSdkProcess. The native long result comes back as a count, handle, flag or status. Traffic
 * the other way arrives through notificationCallback, which decodes a typed payload, posts it as a
 * Message to every Handler the dispatcher returns, and logs a sampled summary. init must run
 * first, because it creates the lock and dispatcher that notificationCallback and fini rely on;
 * fini clears the dispatcher before shutting the engine down.
 */
package com.yy.yylivesdk4cloud.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.yy.videoplayer.render.VideoRenderNotify;
import com.yy.yylivesdk4cloud.IYYLogCallback;
import com.yy.yylivesdk4cloud.YYDeviceInfo;
import com.yy.yylivesdk4cloud.YYLiveAudioCapture;
import com.yy.yylivesdk4cloud.YYLiveAudioFilePlayer;
import com.yy.yylivesdk4cloud.YYLiveGroup;
import com.yy.yylivesdk4cloud.YYLiveNotification;
import com.yy.yylivesdk4cloud.YYLiveNotificationInside;
import com.yy.yylivesdk4cloud.YYLiveStream;
import com.yy.yylivesdk4cloud.YYLiveStreamInfo;
import com.yy.yylivesdk4cloud.YYLiveStreamLevelInfo;
import com.yy.yylivesdk4cloud.YYLiveStreamLineInfo;
import com.yy.yylivesdk4cloud.YYLiveVideoCapture;
import com.yy.yylivesdk4cloud.YYPublishAudioConfig;
import com.yy.yylivesdk4cloud.YYPublishVideoConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class YYLiveNative {
	/**
	 * Receiver for native log lines. Every enableLog call replaces it, including with null, and
	 * logCallback reads it without taking any lock.
	 */
	private static IYYLogCallback s_logCallback = null;

	/**
	 * Source of the Handlers that receive notifications. This class calls only
	 * collectNotificationHandlers, once per notification, to get a snapshot of the targets;
	 * registering and unregistering are left to the implementer.
	 */
	public interface NotificationDispatcher {
		void registerNotificationHandler(Handler handler);
		void unregisterNotificationHandler(Handler handler);
		Object[] collectNotificationHandlers();
	};
	
	/**
	 * Set by init and cleared by fini, both under s_notificationLock. notificationCallback holds
	 * the same lock, so it either sees a live dispatcher for the whole dispatch or returns at
	 * once.
	 */
	private static NotificationDispatcher s_notificationDispatcher = null;
	/**
	 * Last video publish config decoded from internal notification 1000; it stays null until one
	 * arrives. It is written inside notificationCallback and returned as it is by
	 * getPublishVideoCfg.
	 */
	private static YYLiveNotificationInside.PublishVideoCfg mPublishVideoCfg = null;
	/**
	 * Created on the first init and kept for the life of the process; later init calls reuse it.
	 * It orders dispatcher changes against notification decoding, dispatch and the sampling
	 * counters below.
	 */
	private static ReentrantLock s_notificationLock = null;
	/**
	 * Sampling counters, each incremented once per notification of its kind while the lock is
	 * held. Runtime info is logged when its count is a multiple of 10 and volumes when theirs is a
	 * multiple of 50, so counts 0, 50 and 100 are logged and 1 to 49 are not. The counters are
	 * never reset. After they wrap past Integer.MAX_VALUE, a zero remainder still comes up once
	 * every N calls.
	 */
	private static int s_audioCaptureVolumeNotificationCount = 0;
	private static int s_audioPlayVolumeNotificationCount = 0;
	private static int s_playRuntimeNotificationCount = 0;
	private static int s_publishRuntimeNotificationCount = 0;
	
	/**
	 * Event ids sent as the first argument of YYLiveSdkProcess. The id tells the native side which
	 * request the payload holds, so each value must match the native table and the field order
	 * that its request class writes. They fall into bands: 1 to 19 for session and logging, 101 to
	 * 113 for playback, 201 to 219 for publishing and capture, 301 to 303 for app and network
	 * state, 401 to 420 for audio files and audio data, 501 to 507 for audio effects, and 601 for
	 * app messages.
	 */
	private static final int YYLIVE_SDK_INIT                     = 1;
	private static final int YYLIVE_SDK_FINI                     = 2;
	private static final int YYLIVE_ENABLE_LOG                   = 3;
	private static final int YYLIVE_SET_SCENE_ID                 = 4;
	private static final int YYLIVE_SET_USER_ROLE                = 5;
	private static final int YYLIVE_LOG_TEXT                     = 6;
	private static final int YYLIVE_JOIN_MEDIA                   = 7;
	private static final int YYLIVE_LEAVE_MEDIA                  = 8;
	private static final int YYLIVE_ENABLE_LOW_LATENCY           = 9;
	private static final int YYLIVE_UPDATE_TOKEN                 = 10;
	private static final int YYLIVE_JOIN_MEDIA_STR_UID           = 11;
	private static final int YYLIVE_JOIN_ROOM                    = 12;
	private static final int YYLIVE_LEAVE_ROOM                   = 13;
	private static final int YYLIVE_SET_AREA_TYPE                = 14;
	private static final int YYLIVE_SET_CHANNEL_PROFILE          = 15;
	private static final int YYLIVE_SET_PLAY_VOLUME_INTERVAL     = 16;
	private static final int YYLIVE_SET_CAPTURE_VOLUME_INTERVAL  = 17;
	private static final int YYLIVE_START_AUDIO_SAVER            = 18;
	private static final int YYLIVE_STOP_AUDIO_SAVER             = 19;
	private static final int YYLIVE_ENABLE_VAD                   = 206;
	private static final int YYLIVE_SET_MIC_VOLUME               = 205;
	private static final int YYLIVE_AUDIO_EFFECT_ENABLE_EQUALIZER  = 501;
	private static final int YYLIVE_AUDIO_EFFECT_SET_EQUALIZER     = 502;
	private static final int YYLIVE_AUDIO_EFFECT_ENABLE_COMPRESSOR = 503;
	private static final int YYLIVE_AUDIO_EFFECT_SET_COMPRESSOR    = 504;
	private static final int YYLIVE_AUDIO_EFFECT_ENABLE_REVERB     = 505;
	private static final int YYLIVE_AUDIO_EFFECT_SET_REVERB        = 506;
	private static final int YYLIVE_SET_AUDIO_SOURCE_TYPE          = 507;
	private static final int YYLIVE_START_VIDEO_PREVIEW          = 207;
	private static final int YYLIVE_STOP_VIDEO_PREVIEW           = 208;
	private static final int YYLIVE_START_PUBLISH_AUDIO          = 201;
	private static final int YYLIVE_STOP_PUBLISH_AUDIO           = 202;
	private static final int YYLIVE_START_PUBLISH_VIDEO          = 203;
	private static final int YYLIVE_STOP_PUBLISH_VIDEO           = 204;
	private static final int YYLIVE_UPDATE_VIDEO_CONFIG          = 209;
	private static final int YYLIVE_SET_CAMERA_POSTION           = 210;
	private static final int YYLIVE_SET_WATERMARK                = 211;
	private static final int YYLIVE_SET_FACE_BEAUTY_LEVEL        = 212;
	private static final int YYLIVE_ATTACH_AUDIO_CAPTURE         = 213;
	private static final int YYLIVE_SET_MIX_AUDIO_CAPTURE        = 214;
	private static final int YYLIVE_ATTACH_VIDEO_CAPTURE         = 215;
	private static final int YYLIVE_SET_MIX_VIDEO_CAPTURE        = 216;
	private static final int YYLIVE_SET_PUBLISH_RTMP_PARAM       = 217;
    private static final int YYLIVE_GET_REMOTE_PUBLISH_VIDEO_CONFIG     = 218;
    private static final int YYLIVE_GET_SUPPORT_PUBLISH_VIDEO_MODE      = 219;
	private static final int YYLIVE_START_PLAY_STREAMS           = 101;
	private static final int YYLIVE_STOP_PLAY_STREAMS            = 102;
	private static final int YYLIVE_ENABLE_HARDWARE_DECODER      = 103;
	private static final int YYLIVE_UPDATE_PLAY_VIDEO_VIEW       = 104;
	private static final int YYLIVE_ENABLE_MUTE_STREAM           = 105;
	private static final int YYLIVE_SET_STREAM_PLAY_VOLUME       = 106;
	private static final int YYLIVE_VIDEO_RENDER_EVENT           = 107;
	private static final int YYLIVE_ENABLE_LOUD_SPEAKER          = 108;
	private static final int YYLIVE_GET_LOUDSPEAKER_ENABLED      = 109;
	private static final int YYLIVE_SET_SPEAKER_VOLUME           = 110;
	private static final int YYLIVE_ENABLE_ALL_MUTE              = 111;
	private static final int YYLIVE_IS_SUPPORT_H265              = 112;
	private static final int YYLIVE_ENABLE_MUTE_STRING_UID       = 113;
	private static final int YYLIVE_ENTER_BACKGROUND             = 301;
	private static final int YYLIVE_ENTER_FOREGROUND             = 302;
	private static final int YYLIVE_NOTIFY_NETWORK_STATE         = 303;
	private static final int YYLIVE_AUDIO_FILE_OPEN              = 401;
	private static final int YYLIVE_AUDIO_FILE_CLOSE             = 402;
	private static final int YYLIVE_AUDIO_FILE_PLAY              = 403;
	private static final int YYLIVE_AUDIO_FILE_STOP              = 404;
	private static final int YYLIVE_AUDIO_FILE_PAUSE             = 405;
	private static final int YYLIVE_AUDIO_FILE_RESUME            = 406;
	private static final int YYLIVE_AUDIO_FILE_SEEK              = 407;
	private static final int YYLIVE_AUDIO_FILE_GET_TOTAL_TIME    = 408;
	private static final int YYLIVE_AUDIO_FILE_GET_CURRENT_TIME  = 409;
	private static final int YYLIVE_AUDIO_FILE_SET_PLAY_VOLUME   = 410;
	private static final int YYLIVE_AUDIO_FILE_SET_SEMITONE      = 411;
	private static final int YYLIVE_AUDIO_FILE_ENABLE_PUBLISH    = 412;
	private static final int YYLIVE_AUDIO_FILE_GET_OPEN_RESULT   = 413;
    private static final int YYLIVE_AUDIO_SET_EXTERNAL_PROCESSOR = 414;
    private static final int YYLIVE_AUDIO_FILE_PUBLISH_BYMODE    = 415;
    private static final int YYLIVE_AUDIO_ENABLE_AUDIO_PLAY_SPECTRUM = 416;
    private static final int YYLIVE_AUDIO_SET_AUDIO_PLAY_SPECTRUM_INFO = 417;
    private static final int YYLIVE_AUDIO_FILE_SET_COMPENSATE_VALUE = 418;
    private static final int YYLIVE_AUDIO_ENABLE_CAPTURE_PCM_DATA_CALLBACK = 419;
    private static final int YYLIVE_AUDIO_ENABLE_AUDIO_DATA_INDICATION = 420;
	private static final int YYLIVE_SEND_USER_APP_MSG_DATA       = 601;
	
	
	/**
	 * Order matters here. The lock is created if absent, the dispatcher is installed under it, and
	 * only then is the engine started, so any notification raised during native init already finds
	 * a dispatcher. YLESdkInit writes the app id, scene id and device info with no event id,
	 * because YYLiveSdkInit is its own entry point. The buffer is released with freeBuffer after
	 * the call, and the native int is returned unchanged.
	 */
	static public int init(long appId, long sceneId, Context context, YYDeviceInfo info, NotificationDispatcher notificationDispatch) {
		if (s_notificationLock == null) {
			s_notificationLock = new ReentrantLock();
		}
		s_notificationLock.lock();
		try {
			s_notificationDispatcher = notificationDispatch;
		} finally {
			s_notificationLock.unlock();
		}
		YLESdkInit e = new YLESdkInit(appId, sceneId, info);
		MshBuffer buffer = new MshBuffer(4096, NativeByteBufferPool.get());
		int r = YYLiveSdkInit(context, e.HPmarshall(buffer));
		buffer.freeBuffer();
		return r;
	}
	/**
	 * Clears the dispatcher under the lock before the engine shuts down. A notification racing
	 * with shutdown either finishes its dispatch first or sees null and returns. Requires an
	 * earlier init, since the lock is created only there.
	 */
	static public void fini() {
		s_notificationLock.lock();
		try {
			s_notificationDispatcher = null;
		} finally {
			s_notificationLock.unlock();
		}
		YYLiveSdkFini();
	}
	
	static public String getVersion() {
		return YYLiveSdkGetVersion();
	}
	
	/**
	 * Common path for every request except init. Each subclass sets its event id in its
	 * constructor and pushes its fields in marshall. HPmarshall writes them through a fresh
	 * MshBuffer from NativeByteBufferPool, and the bytes go with the event id to YYLiveSdkProcess.
	 * The buffer is released right after the native call, and the raw long is returned for the
	 * caller to read as a count, handle, flag or status.
	 */
	static private long YLEProcess(YLEBase e) {
		MshBuffer b = new MshBuffer(4096, NativeByteBufferPool.get());
		long r = YYLiveSdkProcess(e.event(), e.HPmarshall(b));
		b.freeBuffer();
		return r;
	}
	/**
	 * The callback is stored before the request is sent, and only whether it is non-null crosses
	 * to the native side. Passing null sends false for hasCallback and makes logCallback drop
	 * every line.
	 */
	static public void enableLog(boolean enable, IYYLogCallback logCallback, int level, String logPath) {
		s_logCallback = logCallback;
		YLEEnableLog e = new YLEEnableLog(enable, logCallback != null, level, logPath);
		YLEProcess(e);
	}

    static public void setSceneId(long sceneId) {
        YLESetSceneId e = new YLESetSceneId(sceneId);
        YLEProcess(e);
    }
    
	static public void setUserRole(int userRole) {
		YLESetUserRole e = new YLESetUserRole(userRole);
		YLEProcess(e);
	}
	/**
	 * The tag and the text use different string writers, pushString16 and pushString32, and the
	 * native reader must pop them the same way.
	 */
	static public void logText(int level, int code, String subject, String text) {
		YLELogText e = new YLELogText(level, code, subject, text);
		YLEProcess(e);
	}
	/**
	 * The two joinMedia overloads map to separate events: 7 for a numeric uid and 11 for a string
	 * uid. sid and subSid are written the same way in both.
	 */
	static public void joinMedia(long uid, long sid, long subSid) {
		YLEJoinMedia e = new YLEJoinMedia(uid, sid, subSid);
		YLEProcess(e);
	}
	static public void joinMedia(String uid, long sid, long subSid) {
		YLEJoinMediaStrUid e = new YLEJoinMediaStrUid(uid, sid, subSid);
		YLEProcess(e);
	}
	static public void leaveMedia() {
		YLELeaveMedia e = new YLELeaveMedia();
		YLEProcess(e);
	}
	static public void joinRoom(String roomName) {
		YLEJoinRoom e = new YLEJoinRoom(roomName);
		YLEProcess(e);
	}
	static public void leaveRoom() {
		YLELeaveRoom e = new YLELeaveRoom();
		YLEProcess(e);
	}
	static public void enableLowLatency(boolean enable) {
		YLEEnableLowLatency e = new YLEEnableLowLatency(enable);
		YLEProcess(e);
	}
	static public void setChannelProfile(int channelProfile) {
		YLESetChannelProfile e = new YLESetChannelProfile(channelProfile);
		YLEProcess(e);
	}
	static public void setPlayVolumeInterval(int interval, int ptsThd, int energyThd) {
		YLESetPlayVolumeInterval e = new YLESetPlayVolumeInterval(interval, ptsThd, energyThd);
		YLEProcess(e);
	}
	static public void setCaptureVolumeInterval(int interval, int ptsThd, int energyThd) {
		YLESetCaptureVolumeInterval e = new YLESetCaptureVolumeInterval(interval, ptsThd, energyThd);
		YLEProcess(e);
	}
	/**
	 * Unlike the boolean wrappers further down, success here means a native result of zero, so any
	 * non-zero status maps to false.
	 */
	static public boolean startAudioSaver(String path, int type, int channel) {
		YLEStartAudioSaver e = new YLEStartAudioSaver(path, type, channel);
		long r = YLEProcess(e);
		return r==0;
	}
	/**
	 * Uses the same zero-means-success rule as startAudioSaver.
	 */
	static public boolean stopAudioSaver() {
		YLEStopAudioSaver e = new YLEStopAudioSaver();
		long r = YLEProcess(e);
		return r==0;
	}
	static public void updateToken(byte[] token, byte[] extInfo) {
		YLEUpdateToken e = new YLEUpdateToken(token, extInfo);
		YLEProcess(e);
	}

    static public void setAreaType(int areatype) {
        YYLiveLog.info("ycall-Java","setAreaType %d",areatype);
        YLESetAreaType e = new YLESetAreaType(areatype);
        YLEProcess(e);
    }

	/**
	 * marshall walks both lists, so neither may be null; an empty list just writes a count of
	 * zero. The native long is narrowed to int, which keeps its low 32 bits.
	 */
	static public int startPlayStreams(ArrayList<YYLiveStream> streamList, ArrayList<YYLiveGroup> groupList, int videoEncodeType) {
		YLEStartPlayStreams e = new YLEStartPlayStreams(streamList, groupList, videoEncodeType);
		return (int)YLEProcess(e);
	}
	/**
	 * Writes fewer fields per stream than startPlayStreams: no line sequence, no view pointer and
	 * no trailing encode type. The two payloads therefore cannot be swapped.
	 */
	static public int stopPlayStreams(ArrayList<YYLiveStream> streamList, ArrayList<YYLiveGroup> groupList) {
		YLEStopPlayStreams e = new YLEStopPlayStreams(streamList, groupList);
		return (int)YLEProcess(e);
	}
	/**
	 * Here and in the other boolean wrappers below, any non-zero native result is read as true.
	 * This is the opposite of the mapping used by the audio saver calls.
	 */
	static public boolean enableHardwareDecoder(boolean enable, int mode) {
		YLEEnableHardwareDecoder e = new YLEEnableHardwareDecoder(enable, mode);
		return YLEProcess(e) != 0;
	}
	
	/**
	 * YYLiveObjectToPtr turns the view into a pointer value when marshall runs. The stream is
	 * identified only by app id, name and speaker uid; bVideo is not sent for this event.
	 */
	static public boolean updatePlayVideoView(Object view, int scaleMode, YYLiveStream stream) {
		YLEUpdatePlayVideoView e = new YLEUpdatePlayVideoView(view, scaleMode, stream);
		return YLEProcess(e) != 0;
	}
	static public boolean enableMuteStream(boolean enable, YYLiveStream stream) {
		YLEEnableMuteStream e = new YLEEnableMuteStream(enable, stream);
		return YLEProcess(e) != 0;
	}

    static public boolean enableMuteStringUid(boolean enable, String strUid) {
        YLEEnableMuteStringUid e = new YLEEnableMuteStringUid(enable,strUid);
        return YLEProcess(e) != 0;
    }
	static public boolean enableAllMute(boolean enable) {
		YLEEnableAllMute e = new YLEEnableAllMute(enable);
		return YLEProcess(e) != 0;
	}
	static public boolean setStreamPlayVolume(int volume, YYLiveStream stream) {
		YLESetStreamPlayVolume e = new YLESetStreamPlayVolume(volume, stream);
		return YLEProcess(e) != 0;
	}
	static public boolean setSpeakerVolume(int volume) {
		YLESetSpeakerVolume e = new YLESetSpeakerVolume(volume);
		return YLEProcess(e) != 0;
	}

	/**
	 * Sends render timing back to the native side: the delegate value, then for each notification
	 * its group id, stream id, pts and render stamp as four 64-bit values. The list must be
	 * non-null; an empty one sends only the delegate and a count of zero.
	 */
	static public void onVideoRenderEvent(long renderDelegate, ArrayList<VideoRenderNotify> notifications) {
		YLEVideoRenderEvent e = new YLEVideoRenderEvent(renderDelegate, notifications);
		YLEProcess(e);
	}

	static public void enableLoudSpeaker(boolean enable) {
		YLEEnableLoudSpeaker e = new YLEEnableLoudSpeaker(enable);
		YLEProcess(e);
	}
	static public boolean isSupportPlayH265() {
		YLEIsSupportPlayH265 e = new YLEIsSupportPlayH265();
		return YLEProcess(e) != 0;
	}
    /**
     * Only a flag comes back. The one place this class stores a publish video config is
     * notification 1000, which getPublishVideoCfg exposes.
     */
    static public boolean getRemotePublishVideoConfig(int mode, int playType) {
        YLEGetRemotePublishVideoConfig e = new YLEGetRemotePublishVideoConfig(mode, playType);
        return YLEProcess(e) != 0;
    }
    /**
     * The native long is narrowed to int and returned as the mode value.
     */
    static public int getSupportPublishVideoMode(int playType) {
        YLEGetSupportPublishVideoMode e = new YLEGetSupportPublishVideoMode(playType);
        return (int)YLEProcess(e);
    }
	static public boolean getLoudSpeakerEnabled() {
		YLEGetLoudSpeakerEnabled e = new YLEGetLoudSpeakerEnabled();
		return YLEProcess(e) != 0;
	}
	
	
	/**
	 * The audio config fields are written before the stream name and group list, and the native
	 * decoder relies on that order. groupList must be non-null; its names follow a count.
	 */
	static public int startPublishAudio(String streamName, ArrayList<String> groupList, YYPublishAudioConfig config) {
		YLEStartPublishAudio e = new YLEStartPublishAudio(streamName, groupList, config);
		return (int)YLEProcess(e);
	}
	static public int stopPublishAudio() {
		YLEStopPublishAudio e = new YLEStopPublishAudio();
		return (int)YLEProcess(e);
	}
	static public boolean setMicVolume(int volume) {
		YLESetMicVolume e = new YLESetMicVolume(volume);
		return YLEProcess(e) != 0;
	}
	static public void enableVad(boolean enable) {
		YLEEnableVad e = new YLEEnableVad(enable);
		YLEProcess(e);
	}
	static public void EnableEqualizer(boolean enable) {
		YLEEnableEqualizer e = new YLEEnableEqualizer(enable);
		YLEProcess(e);
	}
	/**
	 * gain must hold at least 11 entries: index 0 is the preamp and indexes 1 to 10 are bands 0 to
	 * 9. A shorter array throws ArrayIndexOutOfBoundsException in the request constructor before
	 * anything is sent.
	 */
	static public void SetGqGains(int[] gain) {
		YLESetGqGains e = new YLESetGqGains(gain);
		YLEProcess(e);
	}
	static public void EnableCompressor(boolean enable) {
		YLEEnableCompressor e = new YLEEnableCompressor(enable);
		YLEProcess(e);
	}
	static public void SetCompressorParam(
			int threshold, int makeupGain, int ratio, int knee, int releaseTime, int attackTime) {
		YLESetCompressorParam e = new YLESetCompressorParam(threshold, makeupGain, ratio, knee, releaseTime, attackTime);
		YLEProcess(e);
	}
	static public void EnableReverb(boolean enable) {
		YLEEnableReverb e = new YLEEnableReverb(enable);
		YLEProcess(e);
	}
	/**
	 * The nine floats go out as scaled text in parameter order; YLEsetReverbExParameter shows the
	 * scaling.
	 */
	static public void setReverbExParameter(float roomSize, float preDelay, float reverberance, float hfDamping, float toneLow, float toneHigh, float wetGain, float dryGain, float stereoWidth) {
		YLEsetReverbExParameter e = new YLEsetReverbExParameter(roomSize, preDelay, reverberance, hfDamping, toneLow, toneHigh, wetGain, dryGain, stereoWidth);
		YLEProcess(e);
	}
	static public void setAudioSourceType(int mode) {
		YLEsetAudioSourceType e= new YLEsetAudioSourceType(mode);
		YLEProcess(e);
	}
	/**
	 * The preview view is sent as the pointer value YYLiveObjectToPtr returns for it, and the
	 * native long is narrowed to int.
	 */
	static public int startVideoPreview(Object view) {
		YLEStartVideoPreview e = new YLEStartVideoPreview(view);
		return (int)YLEProcess(e);
	}
	static public int stopVideoPreview() {
		YLEStopVideoPreview e = new YLEStopVideoPreview();
		return (int)YLEProcess(e);		
	}
	
	static public void setLivePublishRtmpParam(boolean bOpen, String rtmp, String playPath) {
		YLEsetPublishRtmpParam e = new YLEsetPublishRtmpParam(bOpen, rtmp, playPath);
		YLEProcess(e);
	}
	
	/**
	 * Writes the same eleven config fields, in the same order, as updateVideoConfig, followed by
	 * the stream name and the group names. The leading fields therefore decode the same way for
	 * both events.
	 */
	static public int startPublishVideo(String streamName, ArrayList<String> groupList, YYPublishVideoConfig config) {
		YLEStartPublishVideo e = new YLEStartPublishVideo(streamName, groupList, config);
		return (int)YLEProcess(e);
	}
	static public int stopPublishVideo() {
		YLEStopPublishVideo e = new YLEStopPublishVideo();
		return (int)YLEProcess(e);
	}
	static public boolean updateVideoConfig(YYPublishVideoConfig config) {
		YLEUpdateVideoConfig e = new YLEUpdateVideoConfig(config);
		return YLEProcess(e) != 0;
	}
	static public boolean setCameraPosition(int mode) {
		YLESetCameraPosition e = new YLESetCameraPosition(mode);
		return YLEProcess(e) != 0;
	}
	/**
	 * The bitmap pixels are not copied into the payload. Only the pointer value from
	 * YYLiveObjectToPtr is sent, after the two position ints.
	 */
	static public int setWatermark(int posX, int posY, Bitmap bitmap) {
		YLESetWatermark e = new YLESetWatermark(posX, posY, bitmap);
		return (int)YLEProcess(e);
	}
	/**
	 * The level is sent as an int in millionths; YLESetFaceBeautyLevel shows the conversion.
	 */
	static public int setFaceBeautyLevel(float level) {
		YLESetFaceBeautyLevel e = new YLESetFaceBeautyLevel(level);
		return (int)YLEProcess(e);
	}
	/**
	 * Like attachVideoCapture, this sends the capture object only as the pointer value from
	 * YYLiveObjectToPtr.
	 */
	static public void attachAudioCapture(YYLiveAudioCapture capture) {
		YLEAttachAudioCapture e = new YLEAttachAudioCapture(capture);
		YLEProcess(e);
	}
	static public void attachVideoCapture(YYLiveVideoCapture capture) {
		YLEAttachVideoCapture e = new YLEAttachVideoCapture(capture);
		YLEProcess(e);
	}
	
	static public void notifyNetState(int state) {
		YLENotifyNetworkState e = new YLENotifyNetworkState(state);
		YLEProcess(e);
	}
	static public void enterBackground() {
		YLEEnterBackground e = new YLEEnterBackground();
		YLEProcess(e);
	}
	static public void enterForeground() {
		YLEEnterForeground e = new YLEEnterForeground();
		YLEProcess(e);
	}
	
	
	/**
	 * The callback object is sent as a pointer ahead of the URL, and the native long is returned
	 * unchanged. The audioFile calls below address their target through a long ctx, and
	 * audioFilePlayCallback is where events for such a callback object are delivered.
	 */
	static public long audioFileOpen(Object callback, String fileUrl) {
		YLEAudioFileOpen e = new YLEAudioFileOpen(callback, fileUrl);
		return YLEProcess(e);
	}
	/**
	 * Close, play, stop, pause, resume and the two time queries all use YLEAudioFileEventCommon,
	 * which carries only ctx; the event id alone tells them apart.
	 */
	static public void audioFileClose(long ctx) {
		YLEAudioFileEventCommon e = new YLEAudioFileEventCommon(YYLIVE_AUDIO_FILE_CLOSE, ctx);
		YLEProcess(e);
	}
	static public void audioFilePlay(long ctx) {
		YLEAudioFileEventCommon e = new YLEAudioFileEventCommon(YYLIVE_AUDIO_FILE_PLAY, ctx);
		YLEProcess(e);
	}
	static public void audioFileStop(long ctx) {
		YLEAudioFileEventCommon e = new YLEAudioFileEventCommon(YYLIVE_AUDIO_FILE_STOP, ctx);
		YLEProcess(e);
	}
	static public void audioFilePause(long ctx) {
		YLEAudioFileEventCommon e = new YLEAudioFileEventCommon(YYLIVE_AUDIO_FILE_PAUSE, ctx);
		YLEProcess(e);
	}
	static public void audioFileResume(long ctx) {
		YLEAudioFileEventCommon e = new YLEAudioFileEventCommon(YYLIVE_AUDIO_FILE_RESUME, ctx);
		YLEProcess(e);
	}
	/**
	 * timeMS is written with pushInt, as the other long ids in this class are, while ctx uses
	 * pushInt64.
	 */
	static public void audioFileSeek(long ctx, long timeMS) {
		YLEAudioFileSeek e = new YLEAudioFileSeek(ctx, timeMS);
		YLEProcess(e);
	}
	/**
	 * Returns the native long directly; the Java side applies no unit conversion.
	 */
	static public long audioFileGetTotalTime(long ctx) {
		YLEAudioFileEventCommon e = new YLEAudioFileEventCommon(YYLIVE_AUDIO_FILE_GET_TOTAL_TIME, ctx);
		return YLEProcess(e);
	}
	static public long audioFileGetCurrentPlayTime(long ctx) {
		YLEAudioFileEventCommon e = new YLEAudioFileEventCommon(YYLIVE_AUDIO_FILE_GET_CURRENT_TIME, ctx);
		return YLEProcess(e);
	}
	static public void audioFileSetPlayVolume(long ctx, int volume) {
		YLEAudioFileSetPlayVolume e = new YLEAudioFileSetPlayVolume(ctx, volume);
		YLEProcess(e);
	}
	static public void audioFileSetSemitone(long ctx, float val) {
		YLEAudioFileSetSemitone e = new YLEAudioFileSetSemitone(ctx, val);
		YLEProcess(e);
	}
	static public void audioFileEnablePublish(long ctx, boolean enable) {
		YLEAudioFileEnablePublish e = new YLEAudioFileEnablePublish(ctx, enable);
		YLEProcess(e);
	}
    static public void audioFileSetCompensateValue(long ctx, int compensateMS) {
        YLEAudioFileSetCompensateValue e = new YLEAudioFileSetCompensateValue(ctx, compensateMS);
        YLEProcess(e);
    }
    static public void audioFilePublishByMode(long ctx, int mode) {
        YLEAudioFilePublishByMode e = new YLEAudioFilePublishByMode(ctx, mode);
        YLEProcess(e);
    }
	/**
	 * Queried separately from audioFileOpen, and the native long is returned as it is.
	 */
	static public long audioFileGetOpenResult(long ctx) {
		YLEAudioFileEventCommon e = new YLEAudioFileEventCommon(YYLIVE_AUDIO_FILE_GET_OPEN_RESULT, ctx);
		return YLEProcess(e);
	}
	/**
	 * Delivers an audio file event. A null callback is ignored; any other object is cast to
	 * YYLiveAudioFilePlayer, so passing a different type throws ClassCastException.
	 */
	static public void audioFilePlayCallback(Object callback, int event) {
		if (callback != null) {
			YYLiveAudioFilePlayer callbackReal = (YYLiveAudioFilePlayer)callback;
			callbackReal.onPlayEvent(event);
		}
	}
	
    /**
     * eap is passed straight through as a 64-bit value.
     */
    static public void setExternalAudioProcessor(long eap) {
        YLEAudioSetExternalProcessor e = new YLEAudioSetExternalProcessor(eap);
        YLEProcess(e);
    }
    static public void enableAudioPlaySepctrum(boolean enable) {
        YLEEnableAudioPlaySpectrum e = new YLEEnableAudioPlaySpectrum(enable);
        YLEProcess(e);
    }
    static public void setAudioPlaySepctrumInfo(int specLength, int intervalMS) {
        YLESetAudioPlaySpectrumInfo e = new YLESetAudioPlaySpectrumInfo(specLength, intervalMS);
        YLEProcess(e);
    }
    static public void enableAudioDataIndication(boolean enable) {
        YLEEnableAudioDataIndication e = new YLEEnableAudioDataIndication(enable);
        YLEProcess(e);
    }
    static public void enableCapturePcmDataCallBack(boolean enable, int sampleRate, int channel) {
        YLEEnableCapturePcmDataCallBack e = new YLEEnableCapturePcmDataCallBack(enable, sampleRate, channel);
        YLEProcess(e);
    }
	static public void sendUserAppMsgData(byte[] data) {
		YLESendUserAppMsgData e = new YLESendUserAppMsgData(data);
		YLEProcess(e);
	}

	/**
	 * Returns the last value stored by notification 1000 without taking s_notificationLock; it is
	 * null if none has arrived.
	 */
	static public YYLiveNotificationInside.PublishVideoCfg getPublishVideoCfg() {
		return mPublishVideoCfg;
	}

	/**
	 * YYLiveObjectToPtr turns Java objects such as views, bitmaps, captures and callbacks into the
	 * 64-bit values that the payloads carry.
	 */
	private static native long YYLiveObjectToPtr(Object obj);
	
	private static native int YYLiveSdkInit(Context context, byte[] e);
	private static native void YYLiveSdkFini();
	private static native long YYLiveSdkProcess(int event, byte[] e);
	private static native String YYLiveSdkGetVersion();
	
	/**
	 * Decodes one notification and sends it out. The whole body runs under s_notificationLock, so
	 * it cannot interleave with init, fini or another callback. A decoder is picked by type first;
	 * an unknown type is logged and dropped before any decoding. After unmarshall, types below
	 * 1000 go to every handler the dispatcher returns, and type 1000 only updates
	 * mPublishVideoCfg. A final pass logs each type, sampling the high-rate ones.
	 */
	static public void notificationCallback(int notification, byte[] data) {
		s_notificationLock.lock();
		try {
			// Before init or after fini, nothing is decoded or posted.
			if (s_notificationDispatcher == null) {
				return;
			}
			YLNBase n = null;
			switch (notification) {
				// Types 4 and 5 share one decoder, so their payload layouts match. Handlers tell
				// them apart by Message.what, and the logging pass treats them differently.
				case 0:
					n = new YLNPublishStatus();
					break;
				case 1:
					n = new YLNPublishRunTimeInfo();
					break;
				case 2:
					n = new YLNPlayStatus();
					break;
				case 3:
					n = new YLNPlayRunTimeInfo();
					break;
				case 4:
					n = new YLNAudioVolume();
					break;
				case 5:
					n = new YLNAudioVolume();
					break;
				case 6:
					n = new YLNBizAuthRes();
					break;
				case 7:
					n = new YLNSdkAuthRes();
					break;
				case 8:
					n = new YLNUninstallSdk();
					break;
				case 9:
					n = new YLNStringUid();
					break;
                case 10:
                    n = new YLNJoinRoomStatus();
                    break;
                case 11:
                    n = new YLNAllStreamNotify();
                    break;
                case 12:
                    n = new YLNRtmpPublishStatus();
                    break;
                case 13:
                    n = new YLNResolutionChangeInfo();
                    break;
                case 14:
                    n = new YLNAudioData();
                    break;
                case 15:
                	n = new YLNAudioPlaySpectrumData();
                	break;
                case 16:
                	n = new YLNAudioCapturePcmData();
                	break;
				case 17:
					n = new YLNUserAppMsgData();
					break;
				case 18:
					n = new YLNAppMsgDataFailedStatus();
					break;
                case 1000:
                    n = new YLNPublishVideoCfg();
                    break;
				default:
					YYLiveLog.warn("ycallback-Java", "unknown notification type %d", notification);
					return;
			}
			
			// Fills n's notification object from the bytes. For YLNAudioVolume with a count of
			// zero or less, the object stays null, and that null is what the handlers receive.
			n.unmarshall(data);
			
			// types from 1000 on are internal and are not dispatched to the handlers
			if (notification < 1000) {
			
				// The handlers are collected once per notification. A null array means nobody
				// receives it.
				Object[] toSendHandlers = s_notificationDispatcher.collectNotificationHandlers();


				if (toSendHandlers != null) {
					for (Object handler : toSendHandlers) {
						// Each handler gets its own Message from the pool, but all of them share
						// the same decoded object in obj, so a change made by one handler is
						// visible to the others. what carries the raw type number, 0 to 18 on this
						// path.
						Message m = Message.obtain();
						m.what = notification;
						m.obj = n.get();
						((Handler)handler).sendMessage(m);
					}
				}
			} else {
				// Internal types are stored instead of posted. Only 1000 is handled, and the cast
				// matches what YLNPublishVideoCfg produces.
				switch (notification) {
					case 1000: {
						mPublishVideoCfg = (YYLiveNotificationInside.PublishVideoCfg)n.get();
					}
						break;
					default:
						break;
				}
			}

			// Logging pass, run after the messages are queued. Status, auth and message types log
			// every time, runtime info and volumes are sampled through the counters, and types 14
			// to 16 are not logged.
			switch (notification) {
				case 0: {
					YYLiveNotification.PublishStatusInfo info = (YYLiveNotification.PublishStatusInfo)n.get();
					YYLiveLog.release("ycallback-Java",
							"kYYLiveAPINotification_PublishStatus name=%s, status=%d",
							info.getStreamName(), info.getStatus());
				}
					break;
				case 1: {
					// With the count starting at 0, notifications 0, 10, 20 and so on are logged,
					// and the count printed is the value before the increment. Play runtime info
					// below uses the same 1-in-10 rule.
					if (s_publishRuntimeNotificationCount % 10 == 0) {
						YYLiveNotification.PublishRunTimeInfo info = (YYLiveNotification.PublishRunTimeInfo)n.get();
						YYLiveLog.release("ycallback-Java",
								"kYYLiveAPINotification_PublishRunTimeInfo name=%s, fps=%d, bitrate=%d, audioBitrate=%d, resolution=%dx%d, count=%d",
								info.getStreamName(),
								info.getInfo().getFps(),
								info.getInfo().getBitrate(),
								info.getInfo().getAudioBitrate(),
								info.getInfo().getWidth(),
								info.getInfo().getHeight(),
								s_publishRuntimeNotificationCount
						);
					}
					s_publishRuntimeNotificationCount++;
				}
					break;
				case 2: {
					YYLiveNotification.PlayStatusInfo info = (YYLiveNotification.PlayStatusInfo)n.get();
					YYLiveLog.release("ycallback-Java",
							"kYYLiveAPINotification_PlayStatus name=%s, bVideo=%b, speaker=%d, status=%d",
							info.getStream().streamName, info.getStream().bVideo, info.getStream().speakerUid, info.getStatus());
				}
					break;
				case 3: {
					if (s_playRuntimeNotificationCount % 10 == 0) {
						YYLiveNotification.PlayRunTimeInfo info = (YYLiveNotification.PlayRunTimeInfo)n.get();
						YYLiveLog.release("ycallback-Java",
								"kYYLiveAPINotification_PlayRunTimeInfo name=%s, bVideo=%b, speaker=%d,fps=%d, bitrate=%d, audioBitrate=%d, resolution=%dx%d, count=%d",
								info.getStream().streamName,
								info.getStream().bVideo,
								info.getStream().speakerUid,
								info.getInfo().getFps(),
								info.getInfo().getBitrate(),
								info.getInfo().getAudioBitrate(),
								info.getInfo().getWidth(),
								info.getInfo().getHeight(),
								s_playRuntimeNotificationCount
						);
					}
					s_playRuntimeNotificationCount++;
				}
					break;
				case 4: {
					// The null check covers an empty volume list, where YLNAudioVolume leaves the
					// object null. The count still advances, so sampling stays at every 50th call.
					if (s_audioCaptureVolumeNotificationCount % 50 == 0 && n.get() != null) {
						for (Map.Entry<Long, YYLiveNotification.YYVolumeInfo> e : ((YYLiveNotification.AudioVolumeInfo)n.get()).getVolumeInfos()
								.entrySet()) {
							// Only the entry keyed by uid 0 is logged for capture volume, and the
							// loop stops there.
							if (e.getKey() == 0) {
								YYLiveLog.release(
										"ycallback-Java",
										"kYYLiveAPINotification_AudioCaptureVolume volume=%d, count=%d",
										e.getValue().mVolume,
										s_audioCaptureVolumeNotificationCount);
								break;
							}
						}
					}
					s_audioCaptureVolumeNotificationCount++;
				}
					break;
				case 5: {
					if (s_audioPlayVolumeNotificationCount % 50 == 0 && n.get() != null) {
						// d numbers the logged entries from 1. HashMap iteration order is
						// unspecified, so the index does not identify a uid from one call to the
						// next.
						int d = 0;
						for (Map.Entry<Long, YYLiveNotification.YYVolumeInfo> e : ((YYLiveNotification.AudioVolumeInfo)n.get()).getVolumeInfos()
								.entrySet()) {
							++d;
							YYLiveLog.release(
									"ycallback-Java",
									"kYYLiveAPINotification_AudioPlayVolume [%d] volume=%d, speakers=%s, count=%d",
									d,
									e.getValue().mVolume,
									e.getValue().mActualSpeakerUidList == null ? "null"
											: e.getValue().mActualSpeakerUidList.toString(),
									s_audioPlayVolumeNotificationCount);
						}
					}
					s_audioPlayVolumeNotificationCount++;
				}
					break;
				case 6: {
					// The auth stream or group may be null. YLNBizAuthRes sets the group to null
					// when its decoded name is empty.
					YYLiveNotification.BizAuthResult info = (YYLiveNotification.BizAuthResult)n.get();
					YYLiveLog.release(
							"ycallback-Java",
							"kYYLiveAPINotification_BizAuthRes: name=%s, group=%s, bPublish=%b, bizAuthResult=%d",
							info.getAuthStream() == null ? "null" : info.getAuthStream().streamName,
							info.getAuthGroup() == null ? "null" : info.getAuthGroup().groupName,
							info.isPublishAuth(), info.getBizAuthResult());
				}
					break;
				case 7: {
					YYLiveNotification.SdkAuthResult info = (YYLiveNotification.SdkAuthResult)n.get();
					YYLiveLog.info("ycallback-Java",
                            "kYYLiveAPINotification_SdkAuthRes: appId=%d, uid=%d, sdkAuthRes=%d", info.getAppId(),
                            info.getUid(), info.getSdkAuthResult());
                }
                    break;
                case 8: {
                    YYLiveLog.info("ycallback-Java", "YYLiveNotification.UninstallSdk");
				}
					break;
				case 9: {
					YYLiveNotification.UidInt2String info = (YYLiveNotification.UidInt2String)n.get();
					YYLiveLog.release("ycallback-Java", "kYYLiveAPINotifioation_StringUid: uid=%d, strUid=%s",
							info.getUidInt(), info.getUidString());
                }
                    break;
                case 10: {
                    YYLiveLog.release("ycallback-Java", "kYYLiveAPINotification_JoinRoomStatus");
				}
				    break;
				case 11: {
                    YYLiveLog.release("ycallback-Java", "kYYLiveAPINotification_StreamInfoStatus");
				}
					break;
                case 12: {
                    YYLiveNotification.RtmpPublishStatus info = (YYLiveNotification.RtmpPublishStatus)n.get();
                    YYLiveLog.release("ycallback-Java", "kYYLiveAPINotification_RtmpPublishStatus: appid=%d, status=%d",
                            info.getAppid(), info.getStatus());

				}
                    break;
                case 13: {
					YYLiveNotification.ResolutionChangeInfo info = (YYLiveNotification.ResolutionChangeInfo)n.get();
					YYLiveLog.release("ycallback-Java",
							"kYYLiveAPINotification_ResolutionChangeInfo: name=%s, width=%d, height=%d",
							info.getStream().streamName, info.getWidth(), info.getHeight());
				}
					break;
                case 14: {
                	// ignore
                }
                	break;
                case 15: {
                	// ignore
                }
                	break;
                case 16: {
                	// ignore
                }
                	break;
				case 17: {
					YYLiveNotification.UserAppMsgData info = (YYLiveNotification.UserAppMsgData)n.get();
					// getData is non-null here, because YLNUserAppMsgData builds it with
					// String.getBytes, which never returns null.
					YYLiveLog.release("ycallback-Java",
							"kYYLiveAPINotification_UserAppMsgData: uid %d MsgSize %d",
							info.getUid(),info.getData().length);
				}
                	break;
				case 18: {
					YYLiveNotification.AppMsgDataFailedStatus e = (YYLiveNotification.AppMsgDataFailedStatus)n.get();
					YYLiveLog.release("ycallback-Java",
							"kYYLiveAPINotification_AppMsgDataFailedStatus: status:%d",
							e.getFailedStatus());
				}
					break;
                case 1000: {
						YYLiveLog.release("ycallback-Java",
								"kYYLiveAPINotification_PublishVideoCfg");
				}
					break;
				default:
					YYLiveLog.warn("ycallback-Java", "unknown notification type=%d", notification);
					break;
			}
		} finally {
			s_notificationLock.unlock();
		}
	}
	
	
	/**
	 * Forwards native log lines to the callback set by enableLog. The line is dropped if either
	 * array is null or no callback is set. new String(byte[]) decodes the bytes in the platform
	 * default charset.
	 */
	static public void logCallback(int level, byte[] tag, byte[] text) {
		if (tag == null || text == null) {
			return;
		}
		
		if (s_logCallback != null) {
			s_logCallback.onYYLogWithLevel(level, new String(tag), new String(text));
		}
	}
	
	
	/**
	 * Base for every request sent through YLEProcess. event starts at 0 and each subclass
	 * constructor sets its own id. Subclasses push their fields before calling super.marshall, and
	 * that push order is the wire layout the native side reads.
	 */
	private static class YLEBase extends HPMarshaller {
		int event = 0;
		int event() {
			return event;
		}
		public byte[] marshall() {
			return super.marshall();
		}
	}
	
	/**
	 * Payload for YYLiveSdkInit. It extends HPMarshaller directly, not YLEBase, because init has
	 * its own native entry and carries no event id. It writes the app id, the scene id, five
	 * device strings and imsi as a 64-bit value, so info must be non-null.
	 */
	private static class YLESdkInit extends HPMarshaller {
		YLESdkInit(long appId, long sceneId, YYDeviceInfo deviceInfo) {
			this.appId = appId;
			this.sceneId = sceneId;
			info = deviceInfo;
		}
		long appId;
		long sceneId;
		YYDeviceInfo info;
		public byte[] marshall() {
			pushInt(appId);
			pushInt(sceneId);
			pushString16(info.osVersion);
			pushString16(info.manufacturer);
			pushString16(info.model);
			pushString16(info.deviceID);
			pushString16(info.appInfo);
			pushInt64(info.imsi);
			return super.marshall();
		}
	}
	/**
	 * hasCallback is only a flag; the callback object itself stays in s_logCallback on the Java
	 * side.
	 */
	private static class YLEEnableLog extends YLEBase {
		YLEEnableLog(boolean enable, boolean hasCallback, int level, String logPath) {
			super();
			event = YYLIVE_ENABLE_LOG;
			this.enable = enable;
			this.callback = hasCallback;
			this.level = level;
			this.logPath = logPath;
		}
		private boolean enable;
		private boolean callback;
		private int level;
		private String logPath;
		public byte[] marshall() {
			pushBool(enable);
			pushBool(callback);
			pushInt(level);
			pushString16(logPath);
			return super.marshall();
		}
	}

    private static class YLESetSceneId extends YLEBase {
        YLESetSceneId(long sceneId) {
            super();
            event = YYLIVE_SET_SCENE_ID;
            this.sceneId = sceneId;
        }
        private long sceneId;
        public byte[] marshall() {
            pushInt(sceneId);
            return super.marshall();
        }
    }

	private static class YLESetUserRole extends YLEBase {
		YLESetUserRole(int userRole){
			super();
			event = YYLIVE_SET_USER_ROLE;
			this.role = userRole;
		}
		private int role;
		public byte[] marshall(){
			pushInt(role);
			return super.marshall();
		}
	}
	private static class YLELogText extends YLEBase {
		YLELogText(int logLevel, int subSystem, String subject, String text) {
			super();
			event = YYLIVE_LOG_TEXT;
			this.level = logLevel;
			this.module = subSystem;
			this.tag = subject;
			this.text = text;
		}
		private int level;
		private int module;
		private String tag;
		private String text;
		public byte[] marshall() {
			pushInt(level);
			pushInt(module);
			pushString16(tag);
			pushString32(text);
			return super.marshall();
		}
	}
	
	private static class YLEJoinMedia extends YLEBase {
		YLEJoinMedia(long uid, long sid, long subSid) {
			super();
			event = YYLIVE_JOIN_MEDIA;
			
			this.uid = uid;
			this.sid = sid;
			this.subSid = subSid;
		}
		private long uid;
		private long sid;
		private long subSid;
		public byte[] marshall() {
			pushInt(uid);
			pushInt(sid);
			pushInt(subSid);
			
			return super.marshall();
		}
	}

    private static class YLEJoinMediaStrUid extends YLEBase {
		YLEJoinMediaStrUid(String uid, long sid, long subSid) {
			super();
			event = YYLIVE_JOIN_MEDIA_STR_UID;

			this.uid = uid;
			this.sid = sid;
			this.subSid = subSid;
		}
		private String uid;
		private long sid;
		private long subSid;
		public byte[] marshall() {
			pushString16(uid);
			pushInt(sid);
			pushInt(subSid);

			return super.marshall();
		}
	}
	
	/**
	 * Requests with no real arguments still push one int, reverse, which the constructor always
	 * sets to 0. YLELeaveRoom, YLEStopPublishAudio, YLEStopVideoPreview, YLEStopPublishVideo,
	 * YLEGetLoudSpeakerEnabled and the background and foreground events do the same.
	 * YLEStopAudioSaver and YLEIsSupportPlayH265 push nothing.
	 */
	private static class YLELeaveMedia extends YLEBase {
		YLELeaveMedia() {
			super();
			event = YYLIVE_LEAVE_MEDIA;
            reverse = 0;
		}
		private int reverse;
		public byte[] marshall() {
			pushInt(reverse);
			return super.marshall();
		}
	}
	
	private static class YLEJoinRoom extends YLEBase {
		YLEJoinRoom(String roomName) {
			super();
			event = YYLIVE_JOIN_ROOM;
			this.roomId = roomName;
		}
		private String roomId;
		public byte[] marshall() {
			pushString16(roomId);
			return super.marshall();
		}
	}

	private static class YLELeaveRoom extends YLEBase {
		YLELeaveRoom() {
			super();
			event = YYLIVE_LEAVE_ROOM;
			reverse = 0;
		}
		private int reverse;
		public byte[] marshall() {
			pushInt(reverse);
			return super.marshall();
		}
	}
	
	private static class YLEEnableLowLatency extends YLEBase {
		YLEEnableLowLatency(boolean enable) {
			super();
			event = YYLIVE_ENABLE_LOW_LATENCY;
			this.enable = enable;
		}
		private boolean enable;
		public byte[] marshall() {
			pushBool(enable);
			return super.marshall();
		}
	}
	
	private static class YLESetChannelProfile extends YLEBase {
		YLESetChannelProfile(int channelProfile) {
			super();
			event = YYLIVE_SET_CHANNEL_PROFILE;
			this.profile = channelProfile;
		}
		private int profile;
		public byte[] marshall() {
			pushInt(profile);
			return super.marshall();
		}
	}
	/**
	 * ptsThd and energyThd are stored as moreThanThd and lessThanThd in that order. The wire
	 * carries interval, then ptsThd, then energyThd, and YLESetCaptureVolumeInterval below uses
	 * the same layout.
	 */
	private static class YLESetPlayVolumeInterval extends YLEBase {
		YLESetPlayVolumeInterval(int interval, int ptsThd, int energyThd) {
			super();
			event = YYLIVE_SET_PLAY_VOLUME_INTERVAL;
			this.interval = interval;
			this.moreThanThd = ptsThd;
			this.lessThanThd = energyThd;
		}
		private int interval;
		private int moreThanThd;
		private int lessThanThd;
		public byte[] marshall() {
			pushInt(interval);
			pushInt(moreThanThd);
			pushInt(lessThanThd);
			return super.marshall();
		}
	}
	private static class YLESetCaptureVolumeInterval extends YLEBase {
		YLESetCaptureVolumeInterval(int interval, int ptsThd, int energyThd) {
			super();
			event = YYLIVE_SET_CAPTURE_VOLUME_INTERVAL;
			this.interval = interval;
			this.moreThanThd = ptsThd;
			this.lessThanThd = energyThd;
		}
		private int interval;
		private int moreThanThd;
		private int lessThanThd;
		public byte[] marshall() {
			pushInt(interval);
			pushInt(moreThanThd);
			pushInt(lessThanThd);
			return super.marshall();
		}
	}
	/**
	 * path, type and channel are written in that order, from fields named fileName, saverMode and
	 * fileMode.
	 */
	private static class YLEStartAudioSaver extends YLEBase {
		YLEStartAudioSaver(String path, int type, int channel) {
			super();
			event = YYLIVE_START_AUDIO_SAVER;
			this.fileName = path;
			this.saverMode = type;
			this.fileMode = channel;
		}
		private String fileName;
		private int saverMode;
		private int fileMode;
		public byte[] marshall() {
			pushString16(fileName);
			pushInt(saverMode);
			pushInt(fileMode);
			return super.marshall();
		}
	}
	/**
	 * Has no marshall override, so no fields are pushed for this event, unlike the requests that
	 * send a placeholder int.
	 */
	private static class YLEStopAudioSaver extends YLEBase {
		YLEStopAudioSaver() {
			super();
			event = YYLIVE_STOP_AUDIO_SAVER;
		}
	}
	private static class YLEUpdateToken extends YLEBase {
		YLEUpdateToken(byte[] token, byte[] extInfo) {
			super();
			event = YYLIVE_UPDATE_TOKEN;
			this.token = token;
			this.bizAuthExtInfo = extInfo;
		}
		byte[] token;
		byte[] bizAuthExtInfo;
		
		/**
		 * Both arrays go out through pushBytes, the token first and the extra info second.
		 */
		public byte[] marshall() {
			pushBytes(token);
			pushBytes(bizAuthExtInfo);
			
			return super.marshall();
		}
	}

    private static class YLESetAreaType extends YLEBase {
	    YLESetAreaType(int type){
	        super();
	        event = YYLIVE_SET_AREA_TYPE;
	        this.areaType = type;
        }

        private int areaType;
        public byte[] marshall() {
            pushInt(areaType);
            return super.marshall();
        }
    }
	
	/**
	 * For each stream it writes app id, name, speaker uid, video flag, scale mode, line sequence
	 * and view pointer. Then it writes each group's app id and name, with each list behind its
	 * count, and finally the encode type. Example: one stream and no groups gives count 1, the
	 * seven stream fields, count 0, then the encode type.
	 */
	private static class YLEStartPlayStreams extends YLEBase {
		YLEStartPlayStreams(ArrayList<YYLiveStream> streamList, ArrayList<YYLiveGroup> groupList, int videoEncodeType) {
			super();
			event = YYLIVE_START_PLAY_STREAMS;
			this.streamList = streamList;
			this.groupList = groupList;
			this.videoEncodeType = videoEncodeType;
		}
		ArrayList<YYLiveStream> streamList;
		ArrayList<YYLiveGroup> groupList;
		int videoEncodeType;
		
		public byte[] marshall() {
			int cnt = streamList.size();
			pushInt(cnt);
			for (int i = 0; i < cnt; ++i) {
				YYLiveStream e = streamList.get(i);
				pushInt(e.appId);
				pushString16(e.streamName);
				pushInt(e.speakerUid);
				pushBool(e.bVideo);
				pushInt(e.scaleMode);
				pushInt(e.lineSeq);
				pushInt64(YYLiveObjectToPtr(e.toView));
			}
			cnt = groupList.size();
			pushInt(cnt);
			for (int i = 0; i < cnt; ++i) {
				YYLiveGroup e = groupList.get(i);
				pushInt(e.appId);
				pushString16(e.groupName);
			}
			pushInt(videoEncodeType);
			
			return super.marshall();
		}
	}
	private static class YLEStopPlayStreams extends YLEBase {
		YLEStopPlayStreams(ArrayList<YYLiveStream> streamList, ArrayList<YYLiveGroup> groupList) {
			super();
			event = YYLIVE_STOP_PLAY_STREAMS;
			this.streamList = streamList;
			this.groupList = groupList;
		}
		ArrayList<YYLiveStream> streamList;
		ArrayList<YYLiveGroup> groupList;
		
		public byte[] marshall() {
			int cnt = streamList.size();
			pushInt(cnt);
			for (int i = 0; i < cnt; ++i) {
				YYLiveStream e = streamList.get(i);
				pushInt(e.appId);
				pushString16(e.streamName);
				pushInt(e.speakerUid);
				pushBool(e.bVideo);
				pushInt(e.scaleMode);
			}
			cnt = groupList.size();
			pushInt(cnt);
			for (int i = 0; i < cnt; ++i) {
				YYLiveGroup e = groupList.get(i);
				pushInt(e.appId);
				pushString16(e.groupName);
			}
			
			return super.marshall();
		}
	}
	private static class YLEEnableHardwareDecoder extends YLEBase {
		YLEEnableHardwareDecoder(boolean enable, int mode) {
			super();
			event = YYLIVE_ENABLE_HARDWARE_DECODER;
			this.enable = enable;
			this.decodeType = mode;
		}
		private boolean enable;
		private int decodeType;
		public byte[] marshall() {
			pushBool(enable);
			pushInt(decodeType);
			return super.marshall();
		}
	}
	/**
	 * The layout is app id, name, speaker uid, scale mode, then the view pointer. The stream
	 * object is needed only for those identifying fields.
	 */
	private static class YLEUpdatePlayVideoView extends YLEBase {
		YLEUpdatePlayVideoView(Object view, int scaleMode, YYLiveStream stream) {
			super();
			event = YYLIVE_UPDATE_PLAY_VIDEO_VIEW;
			this.view = view;
			this.scaleMode = scaleMode;
			this.stream = stream;
		}
		private Object view;
		private int scaleMode;
		private YYLiveStream stream;
		public byte[] marshall() {
			pushInt(stream.appId);
			pushString16(stream.streamName);
			pushInt(stream.speakerUid);
			pushInt(scaleMode);
			pushInt64(YYLiveObjectToPtr(view));
			return super.marshall();
		}
	}
	/**
	 * The mute flag comes last, after the full stream identity including bVideo.
	 */
	private static class YLEEnableMuteStream extends YLEBase {
		YLEEnableMuteStream(boolean enable, YYLiveStream stream) {
			super();
			event = YYLIVE_ENABLE_MUTE_STREAM;
			this.enable = enable;
			this.stream = stream;
		}
		private boolean enable;
		private YYLiveStream stream;
		
		public byte[] marshall() {
			pushInt(stream.appId);
			pushString16(stream.streamName);
			pushInt(stream.speakerUid);
			pushBool(stream.bVideo);
			pushBool(enable);
			return super.marshall();
		}
	}

    /**
     * The flag is written before the uid here, whereas YLEEnableMuteStream writes the stream first
     * and the flag last.
     */
    private static class YLEEnableMuteStringUid extends YLEBase {
		YLEEnableMuteStringUid(boolean enable, String uid) {
			super();
			event = YYLIVE_ENABLE_MUTE_STRING_UID;
			this.enable = enable;
			this.uid = uid;
		}
		private boolean enable;
		private String uid;

		public byte[] marshall() {
			pushBool(enable);
			pushString16(uid);
			return super.marshall();
		}
	}

	private static class YLEEnableAllMute extends YLEBase {
		YLEEnableAllMute(boolean enable) {
			super();
			event = YYLIVE_ENABLE_ALL_MUTE;
			this.enable = enable;
		}
		private boolean enable;
		public byte[] marshall() {
			pushBool(enable);
			return super.marshall();
		}
	}
	private static class YLESetStreamPlayVolume extends YLEBase {
		YLESetStreamPlayVolume(int volume, YYLiveStream stream) {
			super();
			event = YYLIVE_SET_STREAM_PLAY_VOLUME;
			this.volume = volume;
			this.stream = stream;
		}
		private int volume;
		private YYLiveStream stream;
		public byte[] marshall() {
			pushInt(stream.appId);
			pushString16(stream.streamName);
			pushInt(stream.speakerUid);
			pushBool(stream.bVideo);
			pushInt(volume);
			return super.marshall();
		}
	}
	private static class YLESetSpeakerVolume extends YLEBase {
		YLESetSpeakerVolume(int volume) {
			super();
			event = YYLIVE_SET_SPEAKER_VOLUME;
			this.volume = volume;
		}
		private int volume;
		public byte[] marshall() {
			pushInt(volume);
			return super.marshall();
		}
	}
	private static class YLEVideoRenderEvent extends YLEBase {
		public YLEVideoRenderEvent(long renderDelegate, ArrayList<VideoRenderNotify> notifications) {
			super();
			event = YYLIVE_VIDEO_RENDER_EVENT;
			this.callbackPtr = renderDelegate;
			this.notifications = notifications;
		}
		private long callbackPtr;
		private ArrayList<VideoRenderNotify> notifications;
		public byte[] marshall() {
			pushInt64(callbackPtr);
			pushInt(notifications.size());
			for (VideoRenderNotify notification: notifications) {
				pushInt64(notification.mUserGroupId);
				pushInt64(notification.mStreamId);
				pushInt64(notification.mPts);
				pushInt64(notification.mRenderStamp);
			}
			return super.marshall();
		}
	}
	private static class YLEEnableLoudSpeaker extends YLEBase {
		YLEEnableLoudSpeaker(boolean enable) {
			super();
			event = YYLIVE_ENABLE_LOUD_SPEAKER;
			this.enable = enable;
		}
		private boolean enable;
		public byte[] marshall() {
			pushBool(enable);
			return super.marshall();
		}
	}
	/**
	 * Carries no fields. The answer is the native result, which the caller reads as true when
	 * non-zero.
	 */
	private static class YLEIsSupportPlayH265 extends YLEBase {
		YLEIsSupportPlayH265() {
			super();
			event = YYLIVE_IS_SUPPORT_H265;
		}
		public byte[] marshall() {
			return super.marshall();
		}
	}
    private static class YLEGetRemotePublishVideoConfig extends YLEBase {
		YLEGetRemotePublishVideoConfig(int mode, int playType) {
			super();
			event = YYLIVE_GET_REMOTE_PUBLISH_VIDEO_CONFIG;
			mMode = mode;
			mPlayType = playType;
		}
		private int mMode;
		private int mPlayType;
		public byte[] marshall() {
		    pushInt(mMode);
			pushInt(mPlayType);
			return super.marshall();
		}
	}
    private static class YLEGetSupportPublishVideoMode extends YLEBase {
		YLEGetSupportPublishVideoMode(int playType) {
			super();
			event = YYLIVE_GET_SUPPORT_PUBLISH_VIDEO_MODE;
			mPlayType = playType;
		}
		private int mPlayType;
		public byte[] marshall() {
		    pushInt(mPlayType);
			return super.marshall();
		}
	}
	private static class YLEGetLoudSpeakerEnabled extends YLEBase {
		YLEGetLoudSpeakerEnabled() {
			super();
			event = YYLIVE_GET_LOUDSPEAKER_ENABLED;
			reverse = 0;
		}
		private int reverse;
		public byte[] marshall() {
			pushInt(reverse);
			return super.marshall();
		}
	}
	/**
	 * Seven config values come first in a fixed order, then the stream name, then the group count
	 * and names. pubToGroupAndName and bUseAudioProfile are booleans; the rest are ints.
	 */
	private static class YLEStartPublishAudio extends YLEBase {
		YLEStartPublishAudio(String streamName, ArrayList<String> groupList, YYPublishAudioConfig config) {
			super();
			event = YYLIVE_START_PUBLISH_AUDIO;
			this.streamName = streamName;
			this.groupNames = groupList;
			this.config = config;
		}
		String streamName;
		ArrayList<String> groupNames;
		YYPublishAudioConfig config;
		public byte[] marshall() {
			pushInt(config.mode);
			pushBool(config.pubToGroupAndName);
			pushBool(config.bUseAudioProfile);
			pushInt(config.channelProfile);
			pushInt(config.audioProfile);
			pushInt(config.commutMode);
			pushInt(config.scenarioMode);
			
			pushString16(streamName);
			
			int cnt = groupNames.size();
			pushInt(cnt);
			for (int i = 0; i < cnt; ++i) {
				pushString16(groupNames.get(i));
			}
			
			return super.marshall();
		}
	}
	private static class YLEStopPublishAudio extends YLEBase {
		YLEStopPublishAudio() {
			super();
			event = YYLIVE_STOP_PUBLISH_AUDIO;
            reverse = 0;
		}
		private int reverse;
		public byte[] marshall() {
			pushInt(reverse);
			return super.marshall();
		}
	}
	private static class YLESetMicVolume extends YLEBase {
		YLESetMicVolume(int volume) {
			super();
			event = YYLIVE_SET_MIC_VOLUME;
			this.volume = volume;
		}
		private int volume;
		public byte[] marshall() {
			pushInt(volume);
			return super.marshall();
		}
	}
	private static class YLEEnableVad extends YLEBase {
		YLEEnableVad(boolean enable) {
			super();
			event = YYLIVE_ENABLE_VAD;
			this.enable = enable;
		}
		private boolean enable;
		public byte[] marshall() {
			pushBool(enable);
			return super.marshall();
		}
	}
	private static class YLEEnableEqualizer extends YLEBase {
		YLEEnableEqualizer(boolean enable) {
			super();
			event = YYLIVE_AUDIO_EFFECT_ENABLE_EQUALIZER;
			this.enable = enable;
		}
		private boolean enable;
		public byte[] marshall() {
			pushBool(enable);
			return super.marshall();
		}
	}
	/**
	 * The gains arrive as ints, widen to float, and are sent as the text of each value times
	 * 1,000,000 through String.valueOf. Example: gain 3 gives 3000000.0f and the text 3000000.0.
	 * Gain 12 gives 1.2E7f, and because Float.toString switches to exponent form at 10^7, the text
	 * is 1.2E7. The native reader must accept both forms.
	 */
	private static class YLESetGqGains extends YLEBase {
		YLESetGqGains(int[] gain) {
			super();
			event = YYLIVE_AUDIO_EFFECT_SET_EQUALIZER;
			this.mPreamp = gain[0];
			this.mBand0 = gain[1];
			this.mBand1 = gain[2];
			this.mBand2 = gain[3];
			this.mBand3 = gain[4];
			this.mBand4 = gain[5];
			this.mBand5 = gain[6];
			this.mBand6 = gain[7];
			this.mBand7 = gain[8];
			this.mBand8 = gain[9];
			this.mBand9 = gain[10];
		}
		private float mPreamp;
		private float mBand0;
		private float mBand1;
		private float mBand2;
		private float mBand3;
		private float mBand4;
		private float mBand5;
		private float mBand6;
		private float mBand7;
		private float mBand8;
		private float mBand9;
		public byte[] marshall() {
			pushString16(String.valueOf(mPreamp * 1000000));
			pushString16(String.valueOf(mBand0 * 1000000));
			pushString16(String.valueOf(mBand1 * 1000000));
			pushString16(String.valueOf(mBand2 * 1000000));
			pushString16(String.valueOf(mBand3 * 1000000));
			pushString16(String.valueOf(mBand4 * 1000000));
			pushString16(String.valueOf(mBand5 * 1000000));
			pushString16(String.valueOf(mBand6 * 1000000));
			pushString16(String.valueOf(mBand7 * 1000000));
			pushString16(String.valueOf(mBand8 * 1000000));
			pushString16(String.valueOf(mBand9 * 1000000));
			return super.marshall();
		}
	}
	private static class YLEEnableCompressor extends YLEBase {
		YLEEnableCompressor(boolean enable) {
			super();
			event = YYLIVE_AUDIO_EFFECT_ENABLE_COMPRESSOR;
			this.enable = enable;
		}
		private boolean enable;
		public byte[] marshall() {
			pushBool(enable);
			return super.marshall();
		}
	}
	private static class YLESetCompressorParam extends YLEBase {
		YLESetCompressorParam(int threshold, int makeupGain, int ratio, int knee, int releaseTime, int attackTime) {
			super();
			event = YYLIVE_AUDIO_EFFECT_SET_COMPRESSOR;
			this.mthreshold = threshold;
			this.mmakeupGain = makeupGain;
			this.mratio = ratio;
			this.mknee = knee;
			this.mreleaseTime = releaseTime;
			this.mattackTime = attackTime;
		}
		private int mthreshold;
		private int mmakeupGain;
		private int mratio;
		private int mknee;
		private int mreleaseTime;
		private int mattackTime;
		public byte[] marshall() {
			pushInt(mthreshold);
			pushInt(mmakeupGain);
			pushInt(mratio);
			pushInt(mknee);
			pushInt(mreleaseTime);
			pushInt(mattackTime);
			return super.marshall();
		}
	}
	private static class YLEEnableReverb extends YLEBase {
		YLEEnableReverb(boolean enable) {
			super();
			event = YYLIVE_AUDIO_EFFECT_ENABLE_REVERB;
			this.enable = enable;
		}
		private boolean enable;
		public byte[] marshall() {
			pushBool(enable);
			return super.marshall();
		}
	}
	/**
	 * Nine floats are sent as the text of each value times 1,000,000, in parameter order. Example:
	 * roomSize 0.5 gives 500000.0. Any product that reaches 10,000,000 is written in exponent form
	 * by String.valueOf.
	 */
	private static class YLEsetReverbExParameter extends YLEBase {
		YLEsetReverbExParameter(float roomSize, float preDelay, float reverberance, float hfDamping, float toneLow, float toneHigh, float wetGain, float dryGain, float stereoWidth) {
			super();
			event = YYLIVE_AUDIO_EFFECT_SET_REVERB;
			this.mRoomSize = roomSize;
			this.mPreDelay = preDelay;
			this.mReverberance = reverberance;
			this.mHfDamping = hfDamping;
			this.mToneLow = toneLow;
			this.mToneHigh = toneHigh;
			this.mWetGain = wetGain;
			this.mDryGain = dryGain;
			this.mStereoWidth = stereoWidth;
		}
		private float mRoomSize;
		private float mPreDelay;
		private float mReverberance;
		private float mHfDamping;
		private float mToneLow;
		private float mToneHigh;
		private float mWetGain;
		private float mDryGain;
		private float mStereoWidth;
		public byte[] marshall() {
			pushString16(String.valueOf(mRoomSize * 1000000));
			pushString16(String.valueOf(mPreDelay * 1000000));
			pushString16(String.valueOf(mReverberance * 1000000));
			pushString16(String.valueOf(mHfDamping * 1000000));
			pushString16(String.valueOf(mToneLow * 1000000));
			pushString16(String.valueOf(mToneHigh * 1000000));
			pushString16(String.valueOf(mWetGain * 1000000));
			pushString16(String.valueOf(mDryGain * 1000000));
			pushString16(String.valueOf(mStereoWidth * 1000000));
			return super.marshall();
		}
	}
	private static class YLEsetAudioSourceType extends YLEBase {
		YLEsetAudioSourceType(int mode) {
			super();
			event = YYLIVE_SET_AUDIO_SOURCE_TYPE;
			this.mode = mode;
		}
		private int mode;
		public byte[] marshall() {
			pushInt(mode);
			return super.marshall();
		}
	}
	private static class YLEStartVideoPreview extends YLEBase {
		YLEStartVideoPreview(Object view) {
			super();
			event = YYLIVE_START_VIDEO_PREVIEW;
			this.view = view;
		}
		private Object view;
		public byte[] marshall() {
			pushInt64(YYLiveObjectToPtr(view));
			return super.marshall();
		}
	}
	private static class YLEStopVideoPreview extends YLEBase {
		YLEStopVideoPreview() {
			super();
			event = YYLIVE_STOP_VIDEO_PREVIEW;
			reverse = 0;
		}
		private int reverse;
		public byte[] marshall() {
			pushInt(reverse);
			return super.marshall();
		}
	}
	private static class YLEsetPublishRtmpParam extends YLEBase {
		YLEsetPublishRtmpParam(boolean bOpen, String rtmpUrl, String playPath) {
			super();
			event = YYLIVE_SET_PUBLISH_RTMP_PARAM;
			this.bOpen = bOpen;
			this.rtmpUrl = rtmpUrl;
			this.playPath = playPath;
		}
		private boolean bOpen;
		private String rtmpUrl;
		private String playPath;
		public byte[] marshall() {
			pushBool(bOpen);
			pushString16(rtmpUrl);
			pushString16(playPath);
			return super.marshall();
		}
	}
	/**
	 * config and groupList must both be non-null; the stream name follows the eleven config
	 * fields.
	 */
	private static class YLEStartPublishVideo extends YLEBase {
		YLEStartPublishVideo(String streamName, ArrayList<String> groupList, YYPublishVideoConfig config) {
			super();
			event = YYLIVE_START_PUBLISH_VIDEO;
			this.streamName = streamName;
			this.groupNames = groupList;
			this.config = config;
		}
		String streamName;
		ArrayList<String> groupNames;
		YYPublishVideoConfig config;
		public byte[] marshall() {
			pushInt(config.encodeFrameRate);
			pushInt(config.encodeBitrate);
			pushInt(config.encodeResolutionWidth);
			pushInt(config.encodeResolutionHeight);
			pushInt(config.encodeType);
			pushBool(config.hardwareEncoder);
			pushBool(config.mirrorFrontCamera);
			pushBool(config.pubToGroupAndName);
			pushInt(config.playType);
			pushInt(config.mode);
			pushInt(config.screenOrientation);
			
			pushString16(streamName);
			
			int cnt = groupNames.size();
			pushInt(cnt);
			for (int i = 0; i < cnt; ++i) {
				pushString16(groupNames.get(i));
			}
			
			return super.marshall();
		}
	}
	private static class YLEStopPublishVideo extends YLEBase {
		YLEStopPublishVideo() {
			super();
			event = YYLIVE_STOP_PUBLISH_VIDEO;
            reverse = 0;
		}
		private int reverse;
		public byte[] marshall() {
			pushInt(reverse);
			return super.marshall();
		}
	}
	private static class YLEUpdateVideoConfig extends YLEBase {
		YLEUpdateVideoConfig(YYPublishVideoConfig config) {
			super();
			event = YYLIVE_UPDATE_VIDEO_CONFIG;
			this.config = config;
		}
		YYPublishVideoConfig config;
		public byte[] marshall() {
			pushInt(config.encodeFrameRate);
			pushInt(config.encodeBitrate);
			pushInt(config.encodeResolutionWidth);
			pushInt(config.encodeResolutionHeight);
			pushInt(config.encodeType);
			pushBool(config.hardwareEncoder);
			pushBool(config.mirrorFrontCamera);
			pushBool(config.pubToGroupAndName);
			pushInt(config.playType);
			pushInt(config.mode);
			pushInt(config.screenOrientation);
			return super.marshall();
		}
	}
	private static class YLESetCameraPosition extends YLEBase {
		YLESetCameraPosition(int mode) {
			super();
			event = YYLIVE_SET_CAMERA_POSTION;
			this.position = mode;
		}
		private int position;
		public byte[] marshall() {
			pushInt(position);
			return super.marshall();
		}
	}
	private static class YLESetWatermark extends YLEBase {
		YLESetWatermark(int posX, int posY, Bitmap bitmap) {
			super();
			event = YYLIVE_SET_WATERMARK;
			this.posX = posX;
			this.posY = posY;
			this.image = bitmap;
		}
		private int posX;
		private int posY;
		Bitmap image;
		public byte[] marshall() {
			pushInt(posX);
			pushInt(posY);
			pushInt64(YYLiveNative.YYLiveObjectToPtr(image));
			return super.marshall();
		}
	}
	/**
	 * The level is scaled to millionths and truncated toward zero by the int cast. Example: 0.75
	 * becomes 750000. Values above about 2147.48 clamp to Integer.MAX_VALUE under Java's
	 * float-to-int rules, and NaN becomes 0.
	 */
	private static class YLESetFaceBeautyLevel extends YLEBase {
		YLESetFaceBeautyLevel(float level) {
			super();
			event = YYLIVE_SET_FACE_BEAUTY_LEVEL;
			this.level = level;
		}
		private float level;
		public byte[] marshall() {
			pushInt((int)(level * 1e6f));
			return super.marshall();
		}
	}
	private static class YLEAttachAudioCapture extends YLEBase {
		YLEAttachAudioCapture(YYLiveAudioCapture capture) {
			super();
			event = YYLIVE_ATTACH_AUDIO_CAPTURE;
			this.capture = capture;
		}
		private YYLiveAudioCapture capture;
		public byte[] marshall() {
			pushInt64(YYLiveNative.YYLiveObjectToPtr(capture));
			return super.marshall();
		}
	}
	private static class YLEAttachVideoCapture extends YLEBase {
		YLEAttachVideoCapture(YYLiveVideoCapture capture) {
			super();
			event = YYLIVE_ATTACH_VIDEO_CAPTURE;
			this.capture = capture;
		}
		private YYLiveVideoCapture capture;
		public byte[] marshall() {
			pushInt64(YYLiveNative.YYLiveObjectToPtr(capture));
			return super.marshall();
		}
	}
	private static class YLEEnterBackground extends YLEBase {
		YLEEnterBackground() {
			super();
			event = YYLIVE_ENTER_BACKGROUND;
			reverse = 0;
		}
		private int reverse;
		public byte[] marshall() {
			pushInt(reverse);
			return super.marshall();
		}
	}
	private static class YLEEnterForeground extends YLEBase {
		YLEEnterForeground() {
			super();
			event = YYLIVE_ENTER_FOREGROUND;
			reverse = 0;
		}
		private int reverse;
		public byte[] marshall() {
			pushInt(reverse);
			return super.marshall();
		}
	}
	private static class YLENotifyNetworkState extends YLEBase {
		YLENotifyNetworkState(int state) {
			super();
			event = YYLIVE_NOTIFY_NETWORK_STATE;
			this.state = state;
		}
		private int state;
		public byte[] marshall() {
			pushInt(state);
			return super.marshall();
		}
	}
	/**
	 * The callback object goes out as the pointer value from YYLiveObjectToPtr, ahead of the URL
	 * text.
	 */
	private static class YLEAudioFileOpen extends YLEBase {
		YLEAudioFileOpen(Object callback, String fileName) {
			super();
			event = YYLIVE_AUDIO_FILE_OPEN;
			obj = callback;
			this.path = fileName;
		}
		private Object obj;
		private String path;
		public byte[] marshall() {
			pushInt64(YYLiveObjectToPtr(obj));
			pushString16(path);
			return super.marshall();
		}
	}
	/**
	 * Used by seven audio file events. The caller's event id replaces the YLEBase default, and the
	 * only field is the ctx handle, written as a 64-bit value.
	 */
	private static class YLEAudioFileEventCommon extends YLEBase {
		YLEAudioFileEventCommon(int event, long ctx) {
			super();
			this.event = event;
			this.ctx = ctx;
		}
		private long ctx;
		public byte[] marshall() {
			pushInt64(ctx);
			return super.marshall();
		}
	}
	private static class YLEAudioFileSeek extends YLEBase {
		YLEAudioFileSeek(long ctx, long timeMS) {
			super();
			event = YYLIVE_AUDIO_FILE_SEEK;
			this.ctx = ctx;
			this.timeMS = timeMS;
		}
		private long ctx;
		private long timeMS;
		public byte[] marshall() {
			pushInt64(ctx);
			pushInt(timeMS);
			return super.marshall();
		}
	}
	private static class YLEAudioFileSetPlayVolume extends YLEBase {
		YLEAudioFileSetPlayVolume(long ctx, int volume) {
			super();
			event = YYLIVE_AUDIO_FILE_SET_PLAY_VOLUME;
			this.ctx = ctx;
			this.volume = volume;
		}
		private long ctx;
		private int volume;
		public byte[] marshall() {
			pushInt64(ctx);
			pushInt(volume);
			return super.marshall();
		}
	}
	/**
	 * The semitone value is scaled by 1,000,000 and sent as text. Example: 1.5 becomes 1500000.0
	 * and -2 becomes -2000000.0.
	 */
	private static class YLEAudioFileSetSemitone extends YLEBase {
		YLEAudioFileSetSemitone(long ctx, float val) {
			super();
			event = YYLIVE_AUDIO_FILE_SET_SEMITONE;
			this.ctx = ctx;
			this.val = val;
		}
		private long ctx;
		private float val;
		public byte[] marshall() {
			pushInt64(ctx);
			pushString16(String.valueOf(this.val*(float)(1000000)));
			return super.marshall();
		}
	}
	private static class YLEAudioFileEnablePublish extends YLEBase {
		YLEAudioFileEnablePublish(long ctx, boolean enable) {
			super();
			event = YYLIVE_AUDIO_FILE_ENABLE_PUBLISH;
			this.ctx = ctx;
			this.enable = enable;
		}
		private long ctx;
		private boolean enable;
		public byte[] marshall() {
			pushInt64(ctx);
			pushBool(enable);
			return super.marshall();
		}
	}
    /**
     * compensateMS widens from int to long so that it goes out through pushInt64.
     */
    private static class YLEAudioFileSetCompensateValue extends YLEBase {
		YLEAudioFileSetCompensateValue(long ctx, int compensateMS) {
			super();
			event = YYLIVE_AUDIO_FILE_SET_COMPENSATE_VALUE;
			this.ctx = ctx;
			this.value = compensateMS;
		}
		private long ctx;
		private long value;
		public byte[] marshall() {
			pushInt64(ctx);
			pushInt64(value);
			return super.marshall();
		}
	}
    /**
     * The constructor takes a long while the public method passes an int, which widens. Both ctx
     * and mode are 64-bit on the wire.
     */
    private static class YLEAudioFilePublishByMode extends YLEBase {
		YLEAudioFilePublishByMode(long ctx, long mode) {
			super();
			event = YYLIVE_AUDIO_FILE_PUBLISH_BYMODE;
			this.ctx = ctx;
			this.mode = mode;
		}
		private long ctx;
		private long mode;
		public byte[] marshall() {
			pushInt64(ctx);
			pushInt64(mode);
			return super.marshall();
		}
	}
    private static class YLEAudioSetExternalProcessor extends YLEBase {
		YLEAudioSetExternalProcessor(long eap) {
			super();
			event = YYLIVE_AUDIO_SET_EXTERNAL_PROCESSOR;
			this.eap = eap;
		}
		private long eap;
		public byte[] marshall() {
			pushInt64(eap);
			return super.marshall();
		}
	}

    private static class YLEEnableAudioPlaySpectrum extends YLEBase {
		YLEEnableAudioPlaySpectrum(boolean enable) {
			super();
			event = YYLIVE_AUDIO_ENABLE_AUDIO_PLAY_SPECTRUM;
			this.enable = enable;
		}
		private boolean enable;
		public byte[] marshall() {
			pushBool(enable);
			return super.marshall();
		}
	}
    
    private static class YLESetAudioPlaySpectrumInfo extends YLEBase {
		YLESetAudioPlaySpectrumInfo(int specLength, int intervalMS) {
			super();
			event = YYLIVE_AUDIO_SET_AUDIO_PLAY_SPECTRUM_INFO;
			this.spectrumLen = specLength;
			this.notifyIntervalMS = intervalMS;
		}
		private int spectrumLen;
		private int notifyIntervalMS;
		public byte[] marshall() {
			pushInt(spectrumLen);
			pushInt(notifyIntervalMS);
			return super.marshall();
		}
	}
    
    private static class YLEEnableCapturePcmDataCallBack extends YLEBase {
		YLEEnableCapturePcmDataCallBack(boolean enable, int sampleRate, int channel) {
			super();
			event = YYLIVE_AUDIO_ENABLE_CAPTURE_PCM_DATA_CALLBACK;
			this.enable = enable;
			this.sampleRate = sampleRate;
			this.channel = channel;
		}
		private boolean enable;
		private int sampleRate;
		private int channel;
		public byte[] marshall() {
			pushBool(enable);
			pushInt(sampleRate);
			pushInt(channel);
			return super.marshall();
		}
	}
    
    private static class YLEEnableAudioDataIndication extends YLEBase {
		YLEEnableAudioDataIndication(boolean enable) {
			super();
			event = YYLIVE_AUDIO_ENABLE_AUDIO_DATA_INDICATION;
			this.enable = enable;
		}
		private boolean enable;
		public byte[] marshall() {
			pushBool(enable);
			return super.marshall();
		}
	}
	private static class YLESendUserAppMsgData extends YLEBase {
		YLESendUserAppMsgData(byte[] data) {
			super();
			event = YYLIVE_SEND_USER_APP_MSG_DATA;
			msgData = data;
		}

		private byte[] msgData;
		public byte[] marshall() {
			pushBytes(msgData);
			return super.marshall();
		}
	}
	/**
	 * Base for decoded notifications. Subclasses call super.unmarshall(data) first to load the
	 * bytes, then pop fields in wire order. notification stays null unless the subclass sets it,
	 * and get hands it out as the Message obj.
	 */
	private static class YLNBase extends Marshallable {
		Object notification;
		public Object get() {
			return notification;
		}
	}
	private static class YLNPublishStatus extends YLNBase {
		public void unmarshall(byte[] data) {
			super.unmarshall(data);
			String streamName = popString16();
			int status = popInt();
			notification = new YYLiveNotification.PublishStatusInfo(streamName, status);
		}
	}
	/**
	 * Six ints follow the stream name. Latency is the last one; it goes into the runtime info even
	 * though the log line leaves it out.
	 */
	private static class YLNPublishRunTimeInfo extends YLNBase {
		public void unmarshall(byte[] data) {
			super.unmarshall(data);
			String streamName = popString16();
			int fps = popInt();
			int bitrate = popInt();
			int audioBitrate = popInt();;
			int width = popInt();
			int height = popInt();
			int latency = popInt();
			notification = new YYLiveNotification.PublishRunTimeInfo(streamName
					, new YYLiveNotification.YYLiveRunTimeInfo(fps, bitrate, audioBitrate, width, height, latency));
		}
	}
	/**
	 * The stream identity is popped as app id, name, speaker uid and video flag.
	 * YLNPlayRunTimeInfo, YLNBizAuthRes and YLNResolutionChangeInfo read the same four fields in
	 * the same order.
	 */
	private static class YLNPlayStatus extends YLNBase {
		public void unmarshall(byte[] data) {
			super.unmarshall(data);
			YYLiveStream stream = new YYLiveStream();
			stream.appId = popInt();
			stream.streamName = popString16();
			stream.speakerUid = popInt();
			stream.bVideo = popBool();
			int status = popInt();
			
			notification = new YYLiveNotification.PlayStatusInfo(stream, status);
		}
	}
	private static class YLNPlayRunTimeInfo extends YLNBase {
		public void unmarshall(byte[] data) {
			super.unmarshall(data);
			YYLiveStream stream = new YYLiveStream();
			stream.appId = popInt();
			stream.streamName = popString16();
			stream.speakerUid = popInt();
			stream.bVideo = popBool();
			int fps = popInt();
			int bitrate = popInt();
			int audioBitrate = popInt();;
			int width = popInt();
			int height = popInt();
			int latency = popInt();;
			
			notification = new YYLiveNotification.PlayRunTimeInfo(stream, 
					new YYLiveNotification.YYLiveRunTimeInfo(fps, bitrate, audioBitrate, width, height, latency));
		}
	}
	/**
	 * Layout: a count, then for each entry a uid, volume, vad uid, speaker count and that many
	 * speaker uids. A count of zero or less leaves notification null. A speaker count of zero
	 * stores null instead of an empty list. A repeated uid overwrites the earlier entry in the
	 * map.
	 */
	private static class YLNAudioVolume extends YLNBase {
		public void unmarshall(byte[] data) {
			super.unmarshall(data);
			Map<Long, YYLiveNotification.YYVolumeInfo> volumeInfos = new HashMap<Long, YYLiveNotification.YYVolumeInfo>();
			int cnt = popInt();
			if (cnt > 0) {
				for (int listIndex = 0; listIndex < cnt; ++listIndex) {
					long uid = popInt2Long();
					int volume = popInt();
					long vadUid = popInt2Long();
					int actualCnt = popInt();
					if (actualCnt > 0) {
						ArrayList<Long> speakers = new ArrayList<Long>(actualCnt);
						for (int speakerIndex = 0; speakerIndex < actualCnt; ++speakerIndex) {
							speakers.add(popInt2Long());
						}
						YYLiveNotification.YYVolumeInfo info = new YYLiveNotification.YYVolumeInfo(volume, vadUid, speakers);
						volumeInfos.put(uid, info);
					} else {
						YYLiveNotification.YYVolumeInfo info = new YYLiveNotification.YYVolumeInfo(volume, vadUid, null);
						volumeInfos.put(uid, info);
					}
				}
				notification = new YYLiveNotification.AudioVolumeInfo(volumeInfos);
			}
		}
	}
	
	/**
	 * Java evaluates arguments left to right, so the three ints are popped in wire order and
	 * passed to the constructor in that order. The same holds for the inline pops in YLNStringUid,
	 * YLNRtmpPublishStatus and YLNResolutionChangeInfo.
	 */
	private static class YLNSdkAuthRes extends YLNBase {
		public void unmarshall(byte[] data) {
			super.unmarshall(data);
			notification = new YYLiveNotification.SdkAuthResult(popInt(), popInt(), popInt());
		}
	}
	
	/**
	 * An empty group name turns the group into null. The trailing publish flag and result are
	 * popped inside the constructor call, after the group, because arguments are evaluated left to
	 * right.
	 */
	private static class YLNBizAuthRes extends YLNBase {
		public void unmarshall(byte[] data) {
			super.unmarshall(data);
			YYLiveStream stream = new YYLiveStream();
			stream.appId = popInt();
			stream.streamName = popString16();
			stream.speakerUid = popInt();
			stream.bVideo = popBool();
			YYLiveGroup group = new YYLiveGroup();
			group.appId = popInt();
			group.groupName = popString16();
			notification = new YYLiveNotification.BizAuthResult(stream
					, group.groupName.isEmpty() ? null : group
					, popBool(), popInt());
		}
	}
	private static class YLNUninstallSdk extends YLNBase {
		public void unmarshall(byte[] data) {
			super.unmarshall(data);
			notification = new YYLiveNotification.UninstallSdk();
		}
	}
	
	private static class YLNStringUid extends YLNBase {
		public void unmarshall(byte[] data) {
			super.unmarshall(data);
			notification = new YYLiveNotification.UidInt2String(popInt(), popString16());			
		}
	}
	
	/**
	 * Decodes a nested tree: type, app id, name, status, then a count of levels. Each level has a
	 * short key, widened to int for the map, and a count of lines. Each line has an int key, a
	 * line sequence, client line, biz type, CDN and deleted flags, and a count of streams. Each
	 * stream has a name, speaker uid, publish params and a count of int config pairs. Every field
	 * is popped in order even when it is not kept, because the reader is sequential. The outer app
	 * id is copied into each stream.
	 */
	private static class YLNAllStreamNotify extends YLNBase {
		public void unmarshall(byte[] data) {
			super.unmarshall(data);
			int type = popInt();
			int appId = popInt();
			String name = popString16();
			int status = popInt();
			Map<Integer, YYLiveStreamLevelInfo> streamLevelMap = new HashMap<Integer , YYLiveStreamLevelInfo>();

			int sl_cnt = popInt();
			for (int i = 0; i < sl_cnt; i++) {
				short mapSl = popShort();
				YYLiveStreamLevelInfo streamLevelInfo = new YYLiveStreamLevelInfo();
				int streamLine_cnt = popInt();
				for (int j = 0; j < streamLine_cnt; j++) {
					int mapSlv = popInt();
					YYLiveStreamLineInfo streamLineInfo = new YYLiveStreamLineInfo();
					int lineSeq = popInt();
					int clientLine = popInt();
					int bizType = popInt();
					boolean isCdn = popBool();
					boolean isDeleted = popBool();
					int cnt = popInt();
					ArrayList<YYLiveStreamInfo> list = new ArrayList<YYLiveStreamInfo>();
					for (int k = 0; k < cnt; k++) {
						YYLiveStreamInfo streamInfo = new YYLiveStreamInfo();
						streamInfo.streamName = popString16();
						streamInfo.spkUid = popInt();
						String publishParams = popString16();
						streamInfo.appId = appId;
						int streamConfig_Cnt = popInt();
						Map<Integer,Integer> streamConfig = new HashMap<Integer, Integer>();
						for (int a = 0; a < streamConfig_Cnt; a++) {
							int sca_key = popInt();
							int sca_value = popInt();
							streamConfig.put(sca_key,sca_value);
						}
						streamInfo.streamConfig = streamConfig;
						list.add(streamInfo);
					}
					streamLineInfo.lineSeq = lineSeq;
					streamLineInfo.isCdn = isCdn;
					streamLineInfo.streamInfo = list;
					streamLevelInfo.streamLine.put(mapSlv,streamLineInfo);
				}
				streamLevelMap.put((int) mapSl,streamLevelInfo);
			}

			notification = new YYLiveNotification.StreamStatusInfo(type,name,status,streamLevelMap);
		}
	}

    private static class YLNJoinRoomStatus extends YLNBase {
		public void unmarshall(byte[] data) {
			super.unmarshall(data);
            String mRoomId = popString16();
            int mResult = popInt();
			notification = new YYLiveNotification.JoinRoomStatusInfo(mRoomId, mResult);
		}
	}
	
	private static class YLNRtmpPublishStatus extends YLNBase {
		public void unmarshall(byte[] data) {
			super.unmarshall(data);
			notification = new YYLiveNotification.RtmpPublishStatus(popInt(), popInt());
		}
	}
	
	private static class YLNResolutionChangeInfo extends YLNBase {
		public void unmarshall(byte[] data) {
			super.unmarshall(data);
			YYLiveStream streamInfo = new YYLiveStream();
			streamInfo.appId = popInt();
			streamInfo.streamName = popString16();
			streamInfo.speakerUid = popInt();
			streamInfo.bVideo = popBool();
			notification = new YYLiveNotification.ResolutionChangeInfo(streamInfo, popInt(), popInt());
		}
	}

    /**
     * uid is popped as a signed int and masked with 0xFFFFFFFFL to its unsigned value; for
     * example, -1 becomes 4294967295. The audio bytes come last, read with popBytes32.
     */
    private static class YLNAudioData extends YLNBase {
		public void unmarshall(byte[] data) {
			super.unmarshall(data);
			int uid = popInt();
			int sampleRate = popInt();
			int channel = popInt();
			int bitDepth = popInt();
			byte[] audioData = popBytes32();
			notification = new YYLiveNotification.AudioDataInfo(uid & 0xFFFFFFFFl, sampleRate, channel, bitDepth, audioData);
		}
	}
    
    private static class YLNAudioPlaySpectrumData extends YLNBase {
		public void unmarshall(byte[] data) {
			super.unmarshall(data);
			byte[] audioPlaySpectrumData = popBytes32();
			notification = new YYLiveNotification.AudioPlaySpectrumData(audioPlaySpectrumData);
		}
	}

    /**
     * Here the PCM bytes come first and the format ints follow, the reverse of the order in
     * YLNAudioData.
     */
    private static class YLNAudioCapturePcmData extends YLNBase {
		public void unmarshall(byte[] data) {
			super.unmarshall(data);
			byte[] pcmData = popBytes32();
			int sampleRate = popInt();
			int channel = popInt();
			int bitDepth = popInt();
			notification = new YYLiveNotification.AudioCapturePcmData(pcmData, sampleRate, channel, bitDepth);
		}
	}

	/**
	 * The message is popped with popString16 and turned back into bytes with getBytes in the
	 * platform default charset; the 64-bit uid follows it.
	 */
	private static class YLNUserAppMsgData extends YLNBase {
		public void unmarshall(byte[] data) {
			super.unmarshall(data);
			byte[] msgData = popString16().getBytes();
			long uid = popInt64();
			notification = new YYLiveNotification.UserAppMsgData(msgData ,uid);
		}
	}

	private static class YLNAppMsgDataFailedStatus extends YLNBase {
		public void unmarshall(byte[] data) {
			super.unmarshall(data);
			int p = popInt();
			notification = new YYLiveNotification.AppMsgDataFailedStatus(p);
		}
	}

    /**
     * Reads the same eleven config fields, in the same order, that YLEStartPublishVideo and
     * YLEUpdateVideoConfig write. notificationCallback stores the resulting internal config in
     * mPublishVideoCfg instead of posting it.
     */
    private static class YLNPublishVideoCfg extends YLNBase {
		public void unmarshall(byte[] data) {
			super.unmarshall(data);
			int encodeFrameRate = popInt();
            int encodeBitrate = popInt();
            int encodeResolutionWidth = popInt();
            int encodeResolutionHeight = popInt();
            int encodeType = popInt();
			boolean bHardWareEncode = popBool();
			boolean bMirrorFrontCamera = popBool();
			boolean bPubToGroupAndName = popBool();
			int playType = popInt();
			int mode = popInt();
			int screenOrientation = popInt();
			notification = new YYLiveNotificationInside.PublishVideoCfg(encodeFrameRate,encodeBitrate,encodeResolutionWidth,encodeResolutionHeight,encodeType,bHardWareEncode,bMirrorFrontCamera,bPubToGroupAndName,playType,mode,screenOrientation);
		}
	}
}
