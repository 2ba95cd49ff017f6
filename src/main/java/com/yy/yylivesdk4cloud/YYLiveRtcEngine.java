/*
 * Wraps the YYLiveAPI singleton in one engine object that can be in one channel at a time. Joining
 * subscribes to a group named "g_" plus the channel name, and enabling audio publishes the local
 * user's stream to that group. Audio settings and effects go to the publisher or player. The usual
 * order is create, joinChannel, enableAudio, then disableAudio or leaveChannel, then destroy;
 * subscribe and publish flags refuse or ignore calls made out of order. Notifications from
 * YYLiveAPI arrive as Messages on the nested handler, which turns them into YYLiveRtcEventHandler
 * callbacks and fills the int-to-string uid map used in string-uid mode.
 */
package com.yy.yylivesdk4cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.yy.yylivesdk4cloud.helper.YYLiveLog;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

/**
 * There is one instance, held by SingleonHolder. Static fields keep init and log state across
 * create and destroy, while instance fields keep per-channel state that resetRtcEngine clears.
 */
public class YYLiveRtcEngine {

	// 禁止从外部创建
	private YYLiveRtcEngine() {

	}
	
	/**
	 * setReverbExParameter checks and forwards these values. Most fields accept 0 to 100,
	 * mPreDelay accepts 0 to 200, and both gains accept -20 to 10, so the all-zero defaults pass
	 * every check.
	 */
	public static final class ReverbExParameter {
		// ReverbEx参数.
		public float mRoomSize;
		public float mPreDelay;
		public float mReverberance;
		public float mHfDamping;
		public float mToneLow;
		public float mToneHigh;
		public float mWetGain;
		public float mDryGain;
		public float mStereoWidth;  
		 
		public ReverbExParameter(){
			mRoomSize = 0;
			mPreDelay = 0;
			mReverberance = 0;
			mHfDamping = 0;
			mToneLow = 0;
			mToneHigh = 0;
			mWetGain = 0;
			mDryGain = 0;
			mStereoWidth = 0;
		}
	}
	
	/**
	 * The constructor leaves mReleaseTime and mAttackTime at 0, which setCompressorParam rejects
	 * with -2, so callers must set both to positive values before using it.
	 */
	public static final class CompressorParam {
		public int mThreshold;      // db 取值范围 -10 到 0,
		public int mMakeupGain;
		public int mRatio;
		public int mKnee;
		public int mReleaseTime;
		public int mAttackTime;
		
		public CompressorParam(){
			mThreshold = 0;
			mMakeupGain = 0;
			mRatio = 0;
			mKnee = 0;
			mReleaseTime = 0;
			mAttackTime = 0;
		}
	}

	private static final String TAG = "RtcEngine";
	
	public String getChannelName() {
		return this.mChannelName;
	}

	public String getMyUid() {
		return mMyStrUid;
	}

	/**
	 * create sets this and destroy clears it, so YYLiveAPI initialisation runs once per create and
	 * destroy pair.
	 */
	private static boolean		 mIsInited = false;
	private static int 			 sMyAppId = 0;
	private static long			 sMySceneId = 0;
	private static YYLiveRtcEventHandler mRtcEventHandler = null;
	private long 			 	 mMyUid = 0;			// 记录32位自己的uid.
	private boolean				 mIs32bitUid = false; 	// 是32位还是64位.
	private String				 mMyStrUid = "";		// 记录我的字符串uid.
	/**
	 * Maps native int uids to the caller's string uids in string-uid mode. Notification 9 fills
	 * it, leaveChannel clears it, and every access goes through the synchronized(this) helpers
	 * below.
	 */
	private Map<Integer, String> mUidToStringMap = new HashMap<Integer, String>();
	private static String		 mLogPath = "";
	private static int			 mLogLevel = 0;
	private static IYYLogCallback mYyLogCallback = null;
	private boolean				 mBGroupSubscribe = false;	// 标识是否订阅了频道.
	private boolean				 mBAudioPublish = false;	// 是否推流.
	private int					 mChannelAppId = 0;
	private String 				 mChannelName = "";
	private int					 mChannelProfile = 0; 		//设置角色.默认0=通信模式.
	private int					 mAudioProfile	= 0; 		//设置码率模式.默认0=标准模式.
	private int					 mCommutMode	= 0; 		//设置通信模式.默认0=硬件的.
	private int					 mScenarioMode	= 0; 		//设置场景.默认0=普通聊天模式.
	/**
	 * These counters are static and count delivered callbacks; the handler logs only every 200th
	 * volume batch and every 500th play-data message.
	 */
	private static int			s_playVolumeNotifyCount = 0;		//控制打印频率.
	private static int 			s_playDataNotifyCount = 0;			//控制打印频率
	private boolean 			mBEnablePlayDataIndication = false;
	/**
	 * Eleven bands, matching the length that setEqGains requires.
	 */
	private int[] 				mEqGains = new int[11];	
	private boolean				mBEnableEqualizer = false;	// EQ开关.	
	private boolean				mBEnableCompressor = false;	// COMPESSOR开关.	
	private boolean				mBEnableReverbEx = false;	// ReverbEx开关.	
	
	private ReverbExParameter	mReverbExGains = new ReverbExParameter();  
	private CompressorParam	    mCompressorGains = new CompressorParam();  
	/**
	 * Holds every player made by createAudioFilePlayer, so destroyAudioFilePlayer and
	 * resetRtcEngine can destroy the ones still live.
	 */
	private Set<YYLiveAudioFilePlayer>     mAudioFilePlayerSet = new TreeSet<YYLiveAudioFilePlayer>();
	
	private static class SingleonHolder {
		private static final YYLiveRtcEngine INSTANCE = new YYLiveRtcEngine();
	}

	/**
	 * Only the first call after startup or after destroy uses its arguments; later calls ignore
	 * them and return the same instance. A non-numeric AppId throws NumberFormatException from
	 * parseInt and leaves mIsInited false, so the next call tries again.
	 */
	public static synchronized YYLiveRtcEngine create(Context context, String AppId, long SceneId, YYLiveRtcEventHandler rtcEventHandler) {
		if (!mIsInited) {
			mRtcEventHandler	= rtcEventHandler;
			sMyAppId 			= Integer.parseInt(AppId);
			sMySceneId 			= SceneId;
			
			// 初始化YYLiveAPI
			YYLiveAPI.sharedInstance().initWithAppId(sMyAppId, sMySceneId, context);
			mIsInited = true;
		}
		
		return SingleonHolder.INSTANCE;
	}
	
	/**
	 * The singleton object itself survives. After deInit its fields are reset, and a later create
	 * returns the same object with default state.
	 */
	public static synchronized void destroy() {
		if (mIsInited) {
			YYLiveAPI.sharedInstance().deInit();
			mIsInited = false;
			
			// 单例模式需要reset.
			SingleonHolder.INSTANCE.resetRtcEngine();
		}
	}
	
	public static String getSdkVersion() {
		return YYLiveAPI.sharedInstance().getVersion();
	}
	
	// 打开日志.
	public static int	setLogFile(String filePath) {
		// Uses the mLogLevel in force at this call, so setLogFilter must come first to have an
		// effect. A null or empty path turns logging off.
		mLogPath = filePath;
		if (mLogPath != null && !mLogPath.isEmpty()) {
			YYLiveAPI.enableLog(true, mLogLevel, mLogPath, null);
		} else {
			// 关闭日志.
			YYLiveAPI.enableLog(false, mLogLevel, mLogPath, null);
		}
		return 0;
	}
	
	// 设置日志回调.
	public static int	setLogCallback(IYYLogCallback yyLogCallback) {
		// The callback variant passes an empty file path; a null callback turns logging off.
		mYyLogCallback = yyLogCallback;
		if (mYyLogCallback != null) {
			// 设置日志回调.
			YYLiveAPI.enableLog(true, mLogLevel, "", mYyLogCallback);
		} else {
			// 关闭日志. 
			YYLiveAPI.enableLog(false, mLogLevel, "", mYyLogCallback);
		}
		return 0;
	}

	// 设置日志级别.
	public static int	setLogFilter(int filter) {
		// Only stores the level. It takes effect at the next setLogFile or setLogCallback call.
		mLogLevel = filter;
		return 0;
	}
	
	public void setSceneId(long SceneId) {
		sMySceneId = SceneId;
		
		// 设置sceneId.
		YYLiveAPI.sharedInstance().setSceneId(SceneId);
	}
	
	/**
	 * Profiles 1, 3 and 4 turn low latency on. Profile 0, profile 2 and any other value leave
	 * bGameRole false and turn it off. The stored profile is also read by enableAudio, so a change
	 * made while publishing applies only to the next publish.
	 */
	public int	setChannelProfile(int profile) {
		// 日志.
		YYLiveLog.info("yrtc", "setChannelProfile: profile=%d", profile);
		boolean	bGameRole = false;

		mChannelProfile = profile;
		switch (mChannelProfile) {
		case 0: // 通信.
			bGameRole = false;
			break;
		case 1: // 广播, 默认用户主播.
			bGameRole = true;
			break;
		case 2: // 观众.
			bGameRole = false;
			break;
		case 3: // PK.
			bGameRole = true;
			break;
		case 4: // 自定义游戏模式.
			bGameRole = true;
			break;
		}
		// 设置频道模式.
		YYLiveAPI.sharedInstance().setChannelProfile(profile);
		// 设置低延时模式.
		YYLiveAPI.sharedInstance().enableLowLatency(bGameRole);
		return 0;
	}

	public int   setArea(int area) {
		// 日志.
		YYLiveLog.info("yrtc", "setArea: area=%d", area);

		// Area 1 becomes area type 100; 0 and any other value become 0.
		int areaType = 0;
		switch (area) {
		case 0: // 国内.
			areaType = 0;
			break;
		case 1: // 国外.
			areaType = 100;
			break;
		default: areaType = 0;
		}
		
		YYLiveAPI.sharedInstance().setAreaType(areaType);
		return 0;
	}
	
	/**
	 * Returns -1 when already joined, -2 for a null or empty channel, -3 for a null or empty uid,
	 * and -4 when a 32-bit uid is not a decimal long (for example "abc").
	 */
	public int joinChannel(byte[] token, String channelName, String info, String strUid, boolean is32bitUid) {
		// 日志.
		YYLiveLog.info("yrtc", "joinChannel: channelName=%s, uid=%s, is32bitUid=%b, token=%s, info=%s", 
				getPrintString(channelName), getPrintString(strUid),
				is32bitUid, getPrintString(token), getPrintString(info));
		
		if(mBGroupSubscribe)	{
			return -1;
		}
		if(channelName == null || channelName.isEmpty()) {
			return -2;
		}
		if(strUid == null || strUid.isEmpty()) {
			return -3;
		}
		mMyStrUid = strUid;
		mIs32bitUid = is32bitUid;
		if(mIs32bitUid) {
			try {
				mMyUid = Long.parseLong(strUid);
			} catch (NumberFormatException e){
				return -4;
			}
		}
		
		// 注册本对象的消息处理handler实例.
		YYLiveAPI.sharedInstance().registerNotificationHandler(mHandler);
		// 设置token.
		YYLiveAPI.sharedInstance().updateToken(token);
		// 加入媒体频道.
		if (mIs32bitUid) {
			// The handler is registered above, before the join, so play-status notifications,
			// including the one that signals join success, reach mHandler.
			YYLiveAPI.sharedInstance().joinMedia(mMyUid);
		} else {
			YYLiveAPI.sharedInstance().joinMedia(mMyStrUid, 0L, 0L);
		}
		// 设置角色.
		YYLiveAPI.sharedInstance().setUserRole(1);
		
		// 创建group.
		ArrayList<YYLiveGroup> groupList = new ArrayList<YYLiveGroup>(0);
		// Channel "room" gives group "g_room". tryStopSubscribe must rebuild the same name from
		// mChannelName to stop this subscription.
		YYLiveGroup group = new YYLiveGroup();
		mChannelName = channelName;
		mChannelAppId = sMyAppId;
		group.appId = mChannelAppId;
		group.groupName = "g_" + mChannelName;
		groupList.add(group);
		
		YYLiveAPI.sharedInstance().getPlayer().startPlayStreams(null, groupList);
		// This flag is set last. It blocks a second join and gates enableAudio and
		// setRemoteAudioStreamsVolume.
		mBGroupSubscribe = true;
		
		return 0;
	}
	
	/**
	 * Stops publishing before unsubscribing, then clears the uid map so mappings from this channel
	 * do not resolve in the next one. Both stop helpers do nothing when their flag is off, so
	 * calling this without a join still returns 0.
	 */
	public int leaveChannel() {
		// 日志.
		YYLiveLog.info("yrtc", "leaveChannel");
		
		// 先停止推流和拉流.
		tryStopPublish();
		tryStopSubscribe();
		
		removeAllUid2String();
		// 退出media.
		YYLiveAPI.sharedInstance().leaveMedia();
		
		return 0;
	}
	
	/*
	 * 续期token.
	 */
	public int renewToken(byte[] token) {
		// 日志.
		YYLiveLog.info("yrtc", "renewToken: %s ", getPrintString(token));
		
		// 调用底层接口续期token.
		YYLiveAPI.sharedInstance().updateToken(token);
		
		return 0;
	}

	/**
	 * Returns -1 when not joined and -2 when already publishing. The config reads the values from
	 * setChannelProfile and setAudioProfile, so those calls must come before this one to affect
	 * the stream.
	 */
	public int enableAudio() {
		// 日志.
		YYLiveLog.info("yrtc", "enableAudio ");
		
		if (!mBGroupSubscribe) {
			return -1;
		} else if (mBAudioPublish) {
			return -2;
		} else {
			// A 32-bit join uses mMyUid; a string-uid join uses mMyStrUid. Uid 1234 in channel
			// "room" gives "a_1234_room".
			String stream = "a_" + (mIs32bitUid ? Long.toString(mMyUid) : mMyStrUid) + "_" + mChannelName;
			String group = "g_" + mChannelName;
			ArrayList<String> groupList = new ArrayList<String>();
			groupList.add(group);
			YYPublishAudioConfig audioConfig = new YYPublishAudioConfig(2);
			audioConfig.bUseAudioProfile = true;
			audioConfig.channelProfile = mChannelProfile;
			audioConfig.audioProfile = mAudioProfile;
			audioConfig.commutMode = mCommutMode;
			audioConfig.scenarioMode = mScenarioMode;
			
			// The flag is set before the publish call, so tryStopPublish will later stop this
			// stream.
			mBAudioPublish = true;
			YYLiveAPI.sharedInstance().getPublisher().startPublishAudio(stream, groupList, audioConfig);
			return 0;
		}
	}

	public int disableAudio() {
		// 日志.
		YYLiveLog.info("yrtc", "disableAudio ");
		
		tryStopPublish();
		
		return 0;
	}
	
	/**
	 * Only stores the values; enableAudio reads them when it next starts publishing.
	 */
	public int setAudioProfile(int profile, int commutMode, int scenarioMode) {
		YYLiveLog.info("yrtc", "setAudioProfile: profile=%d, commutMode=%d, scenarioMode=%d", profile, commutMode, scenarioMode);
		
		mAudioProfile = profile;
		mCommutMode = commutMode;
		mScenarioMode = scenarioMode;
		
		return 0;
	}
	
	public int	setEnableSpeakerphone(boolean	enable) {
		// 日志.
		YYLiveLog.info("yrtc", "setEnableSpeakerphone: %b", enable);
		YYLiveAPI.sharedInstance().getPlayer().enableLoudSpeaker(enable);
		return 0;
	}
	
	public boolean	isSpeakerphoneEnabled() {
		return YYLiveAPI.sharedInstance().getPlayer().getLoudSpeakerEnabled();
	}
	
	public  int enableAudioVolumeIndication(int interval, int smooth, int reportVad,int englishScaleMode) {
		// 日志.
		YYLiveLog.info("yrtc", "enableAudioVolumeIndication: interval=%d,moreThanThd=%d, lessThanThd=%d, smooth=%d", interval, smooth, reportVad, englishScaleMode);
		// 设置音量回调的频率.
		YYLiveAPI.sharedInstance().setPlayVolumeInterval(interval, smooth, reportVad);
		return 0;
	}
		
	public int enableCaptureVolumeIndication(int interval, int smooth, int reportVad,int englishScaleMode) {
		// 日志.
		YYLiveLog.info("yrtc", "enableCaptureVolumeIndication: interval=%d,moreThanThd=%d, lessThanThd=%d, smooth=%d", interval, smooth, reportVad, englishScaleMode);
		// 设置采集音量回调的频率.
		YYLiveAPI.sharedInstance().setCaptureVolumeInterval(interval, smooth, reportVad);
		return 0;
	}
	
	public boolean	startAudioSaver(String fileName,int fileFormat,int quantizeBit) {
		// 日志.
			YYLiveLog.info("yrtc", "startAudioSaver: fileName=%s,saverMode=%d, fileMode=%d", 
				getPrintString(fileName), fileFormat,quantizeBit);
		
		// An empty file name is rejected with false, and YYLiveAPI is not called.
		if (fileName.isEmpty()) {
			return false;
		}
		
		return YYLiveAPI.sharedInstance().startAudioSaver(fileName, fileFormat,quantizeBit);
	}
	
	public boolean	stopAudioSaver() {
		// 日志.
		YYLiveLog.info("yrtc", "stopAudioSaver");
			
				
		return YYLiveAPI.sharedInstance().stopAudioSaver();
	}

	public int muteLocalAudioStream(boolean mute) {
		// 日志.
		YYLiveLog.info("yrtc", "muteLocalAudioStream: %b", mute);
		// Unmuting always sets the mic volume to 80, not to any value set earlier with
		// setMicVolume.
		int volume = 80;
		if (mute)	{
			volume = 0;
		}
		
		YYLiveAPI.sharedInstance().getPublisher().setMicVolume(volume);
		return 0;
	}

	public int muteAllRemoteAudioStreams(boolean mute) {
		// 日志.
		YYLiveLog.info("yrtc", "muteAllRemoteAudioStreams: %b", mute);
		YYLiveAPI.sharedInstance().getPlayer().enableAllMute(mute);
		return 0;
	}
	
	/**
	 * In 32-bit mode the uid is parsed, and a null or non-numeric uid gives -1. In string mode a
	 * null uid gives -2. Otherwise the stream is muted by its string uid, and also by its int uid
	 * if the map has one; with no mapping only the string mute runs and 0 is returned.
	 */
	public int muteRemoteAudioStream(String uid, boolean mute) {
		// 日志.
		YYLiveLog.info("yrtc", "muteRemoteAudioStream: uid=%s, %b", getPrintString(uid), mute);
		
		YYLiveStream yyStream = new YYLiveStream();
		if (mIs32bitUid) {
			try {
				yyStream.speakerUid = Long.parseLong(uid);
			} catch (NumberFormatException ex) {
				return -1;
			}
		} else {
			if (uid == null) {
				return -2;
			}
			YYLiveAPI.sharedInstance().getPlayer().enableMute(mute, uid);
			yyStream.speakerUid	 = getIntUid(uid);
			if (yyStream.speakerUid == 0) {
				return 0;
			}
		}
		
		YYLiveAPI.sharedInstance().getPlayer().enableMute(mute, yyStream);
		return 0;
	}
	
	public int setSpeakerphoneVolume(int volume) {
		// 日志.
		YYLiveLog.info("yrtc", "setSpeakerphoneVolume: %d", volume);
		
		return YYLiveAPI.sharedInstance().getPlayer().setSpeakerVolume(volume)?0:-1;
	}	
	
	public int setMicVolume(int volume) {
		// 日志.
		YYLiveLog.info("yrtc", "setMicVolume: %d", volume);
		
		return YYLiveAPI.sharedInstance().getPublisher().setMicVolume(volume)?0:-1;
	}	
	
	public int setRemoteAudioStreamsVolume(String uid, int volume) {
		// 日志.
		YYLiveLog.info("yrtc", "setRemoteAudioStreamsVolume: uid=%s, volume=%d", getPrintString(uid), volume);
		
		// -1 here means not joined; in 32-bit mode a parse failure also returns -1.
		if (!mBGroupSubscribe) {
			return -1;
		}
		
		YYLiveStream yyStream = new YYLiveStream();
		if (mIs32bitUid) {
			try {
				yyStream.speakerUid = Long.parseLong(uid);
			} catch (NumberFormatException ex) {
				return -1;
			}
		} else {
			// In string mode the map is tried first. If there is no mapping, the uid must be plain
			// digits. "123" becomes 123; "12.5" or "-5" fail isNumeric and give -3; a 20-digit
			// string passes isNumeric but overflows parseLong and gives -2.
			yyStream.speakerUid	 = getIntUid(uid);
			if (yyStream.speakerUid == 0) {
				if (!isNumeric(uid)) return -3; // 不是数字的直接返回.
				try {
					yyStream.speakerUid = Long.parseLong(uid);
				} catch (NumberFormatException ex) {
					return -2;
				}
			}
		}
		// Returns -4 when the player refuses the volume.
		return YYLiveAPI.sharedInstance().getPlayer().setPlayVolume(volume, yyStream)?0:-4;
	}	
	
	public YYLiveAudioFilePlayer createAudioFilePlayer() {
		// 日志.
		YYLiveLog.info("yrtc", "createAudioFilePlayer");
		
		YYLiveAudioFilePlayer audioFilePlayer = new YYLiveAudioFilePlayer();
		this.mAudioFilePlayerSet.add(audioFilePlayer);
		return audioFilePlayer;
	}

	/**
	 * A null player is ignored. Otherwise the player is destroyed first and then removed from the
	 * tracking set.
	 */
	public void	destroyAudioFilePlayer(YYLiveAudioFilePlayer audioPlayer) {
		// 日志.
		YYLiveLog.info("yrtc", "destroyAudioFilePlayer: %s", getPrintString(audioPlayer));
		
		if (audioPlayer != null) {
			audioPlayer.destroyAudioFilePlayer();
			this.mAudioFilePlayerSet.remove(audioPlayer);
		}
	}
	
	/*
	 * 启用均衡器.
	 */
	public int setEnableEqualizer(boolean enable) {
		this.mBEnableEqualizer = enable;
		YYLiveAPI.sharedInstance().getPublisher().EnableEqualizer(enable);
		return 0;
	}
	
	/*
	 * 设置EQ各通道.
	 */
	public int setEqGains(int[] gains) {
		// 异常设置.
		if (gains == null) {
			return -1;
		}
		// 判断传入的数组长度是否正确.
		if (gains.length < 11) {
			return -2;
		}
		// 判断Gain范围是否在有效范围.
		for (int i = 0; i <=10; i++) {
			if (gains[i] < -12 || gains[i] > 12) {
				return -3; // 参数范围错误..
			}
		}
		
		// 传递到底层设置.
		mEqGains = gains;
		YYLiveAPI.sharedInstance().getPublisher().SetGqGains(gains);
		return 0;
	}
	
	/*
	 * 启用Reverb.
	 */
	public int setEnableReverb(boolean enable){
		this.mBEnableReverbEx = enable;
		YYLiveAPI.sharedInstance().getPublisher().EnableReverb(enable);
		return 0;
	}
	
	/**
	 * Every out-of-range field gives the same -2, so callers cannot tell which field failed. On
	 * any rejection the stored parameters and the native settings stay unchanged.
	 */
	public int setReverbExParameter(ReverbExParameter gains){
		if (gains == null){
			return -1;
		}
		// 检查参数范围.
		if (gains.mRoomSize < 0 || gains.mRoomSize > 100) {
			return -2;
		}
		if (gains.mPreDelay < 0 || gains.mPreDelay > 200) {
			return -2;
		}
		if (gains.mReverberance < 0 || gains.mReverberance > 100) {
			return -2;
		}
		if (gains.mHfDamping < 0 || gains.mHfDamping > 100) {
			return -2;
		}
		if (gains.mToneLow < 0 || gains.mToneLow > 100) {
			return -2;
		}
		if (gains.mToneHigh < 0 || gains.mToneHigh > 100) {
			return -2;
		}
		if (gains.mWetGain < -20 || gains.mWetGain > 10) {
			return -2;
		}
		if (gains.mDryGain < -20 || gains.mDryGain > 10) {
			return -2;
		}
		if (gains.mStereoWidth < 0 || gains.mStereoWidth > 100) {
			return -2;
		}
		
		// 设置参数.
		mReverbExGains = gains;
		YYLiveAPI.sharedInstance().getPublisher() .setReverbExParameter(gains.mRoomSize, gains.mPreDelay, gains.mReverberance, gains.mHfDamping, gains.mToneLow,
		gains.mToneHigh, gains.mWetGain, gains.mDryGain, gains.mStereoWidth);
		
		return 0;
	}
	
	/*
	 * 启用Compressor.
	 */
	public int setEnableCompressor(boolean enable){
		
		this.mBEnableCompressor = enable;
		YYLiveAPI.sharedInstance().getPublisher().EnableCompressor(enable);
		return 0;
	}
	
	/**
	 * Only threshold (-10 to 0), release time and attack time (both above 0) are checked. Makeup
	 * gain, ratio and knee are forwarded as given.
	 */
	public int setCompressorParam(CompressorParam gains){
		
		if (gains == null){
			return -1;
		}
		
		// 核实参数范围.
		if (gains.mThreshold < -10  || gains.mThreshold > 0) {
			return -2;
		}
		if (gains.mReleaseTime <= 0) {
			return -2;
		}
		if (gains.mAttackTime <= 0) {
			return -2;
		}
		mCompressorGains = gains;
		YYLiveAPI.sharedInstance().getPublisher().SetCompressorParam(gains.mThreshold, gains.mMakeupGain, gains.mRatio, gains.mKnee, gains.mReleaseTime, gains.mAttackTime);
		return 0;
	}
	
	public void setExternalAudioProcessor(long processor) {
		
		// 设置外接算法.
		YYLiveAPI.sharedInstance().setExternalAudioProcessor(processor);
		return;
	}
	
	/*
	 * 启用频谱显示功能.
	 * 
	 */
	public void enableAudioPlaySpectrum(boolean enabled)	{
		
		YYLiveAPI.sharedInstance().enableAudioPlaySpectrum(enabled);
		return;
	}
	
	public void setAudioPlaySpectrumInfo(int intervalInMS,int channelNum)	{
		
		YYLiveAPI.sharedInstance().setAudioPlaySpectrumInfo(intervalInMS,channelNum);
		return;
	}
	
	/*
	 * 这里传递data, 工程自定义, 我们负责透传给对端.
	 */
	public int sendUserAppMsgData(byte[] data) {
		
		YYLiveAPI.sharedInstance().sendUserAppMsgData(data);
		return 0;
	}
	
	/*
	 * 启用播放音频数据回调.
	 */
	public void enableAudioDataIndication(boolean enable) {
		
		// Play data then arrives through the handler's message code 14.
		this.mBEnablePlayDataIndication = enable;
		YYLiveAPI.sharedInstance().enableAudioDataIndication(enable);
		return;
	}
	
	public void enableCapturePcmDataCallBack(boolean enabled, int intervalInMS,int channelNum)
	{
		
		YYLiveAPI.sharedInstance().enableCapturePcmDataCallBack(enabled,intervalInMS,channelNum);
	}
	
	public void publishByMode(int mode)
	{
		YYLiveLog.info("ycall-Java", "publishByMode: mode=%d", mode);
		YYLiveAPI.sharedInstance().getPublisher().setAudioSourceType(mode);
	}
	
	
	
	// ////////////////////////////////////////////内部方法//////////////////////
	private void tryStopPublish()	{
		// Does nothing when not publishing, so disableAudio and leaveChannel can call it in any
		// state.
		if (mBAudioPublish) {
			YYLiveAPI.sharedInstance().getPublisher().stopPublishAudio();
			mBAudioPublish = false;
		}
	}
	
	/**
	 * The string is parsed as a BigDecimal and its canonical form must be all digits. "007"
	 * becomes "7" and passes; "1e3" becomes "1E+3" and fails. null or unparsable input throws
	 * inside the try and returns false.
	 */
	private boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("^\\d+$");
        String newStr = null;
        try {
			newStr = new BigDecimal(str).toString();
		} catch (Exception e) {
			return false;
		} 
        return pattern.matcher(newStr).matches();  
	}
	
	private void tryStopSubscribe()	{
		// Builds the group from mChannelAppId and mChannelName as saved at join, so it matches the
		// group that was subscribed.
		if (mBGroupSubscribe) {
			ArrayList<YYLiveGroup> groupList = new ArrayList<YYLiveGroup>(0);
			YYLiveGroup group = new YYLiveGroup();
			group.appId = mChannelAppId;
			group.groupName = "g_" + mChannelName;
			groupList.add(group);
			YYLiveAPI.sharedInstance().getPlayer().stopPlayStreams(null, groupList);
			mBGroupSubscribe = false;
		}
	}

	private void addUid2String(int uidInt, String uidStr) {
		// Any existing entry holding the same string is removed first, so each string has at most
		// one int key, and a new int for a known string replaces the old one.
		removeUid2String(uidStr);
		synchronized(this)	{
			mUidToStringMap.put(uidInt, uidStr);
		}
	}
	
	private  String getStringUid(int uidInt) {
		synchronized(this)	{
			return mUidToStringMap.get(uidInt);
		}
	}

	/**
	 * A linear scan over the map. Returns 0 when uidStr is null or unmapped, so callers treat 0 as
	 * "no mapping".
	 */
	private   int getIntUid(String uidStr) {
		synchronized(this)	{
			Set<Integer> integerSet = mUidToStringMap.keySet();
			for(int uint : integerSet){
				if(uidStr != null && uidStr.equals(mUidToStringMap.get(uint))) {
					return uint;
				}
			}
		}
		return 0;
	}
	
	private void removeUid2String(int uidInt) {
		synchronized(this)	{
			mUidToStringMap.remove(uidInt);
		}
	}
	private void removeUid2String(String uidStr) {
		synchronized(this)	{
			Set<Integer> integerSet = mUidToStringMap.keySet();
			for(int uint : integerSet){
				if(uidStr != null && uidStr.equals(mUidToStringMap.get(uint))) {
					// The loop breaks right after the removal, because continuing to iterate the
					// modified key set would throw ConcurrentModificationException.
					mUidToStringMap.remove(uint);
					break;
				}
			}
		}
	}
	
	private void removeAllUid2String() {
		synchronized(this)	{
			mUidToStringMap.clear();
		}
	}
	
	/**
	 * Resets both static and instance state, log settings included. mIsInited is cleared by
	 * destroy, not here. Every tracked file player is destroyed before the set is cleared.
	 */
	private void	resetRtcEngine() {
		sMyAppId 			= 0;
		sMySceneId 			= 0;
		mRtcEventHandler 	= null;
		mMyUid 				= 0;
		mIs32bitUid			= false;
		mMyStrUid			= "";
		mUidToStringMap 	= new HashMap<Integer, String>();
		mLogLevel			= 0;
		mLogPath			= "";
		mYyLogCallback		= null;
		mBGroupSubscribe	= false;	// 标识是否订阅了频道.
		mBAudioPublish		= false;	// 是否推流.
		mChannelAppId		= 0;
		mChannelName 		= "";
		mChannelProfile		= 0; 		//设置角色.默认0=通信模式.
		mAudioProfile	    = 0; 		//设置码率模式.默认0=标准模式.
		mCommutMode	        = 0;		//设置通信模式.默认0=硬件的.
		mScenarioMode	    = 0; 		//设置场景.默认0=普通聊天模式.
		s_playVolumeNotifyCount = 0;	//控制打印频率.
		s_playDataNotifyCount = 0;		//控制打印频率.
		mBEnablePlayDataIndication = false;
		// EQ参数.
		mEqGains = new int[11];
		mBEnableEqualizer = false;	// EQ开关.	
		mBEnableCompressor = false;	// COMPESSOR开关.	
		mBEnableReverbEx = false;	// ReverbEx开关.	
		mReverbExGains = new ReverbExParameter();  
		mCompressorGains = new CompressorParam();
		//destroy filePlayer
		for (YYLiveAudioFilePlayer audioFilePlayer: mAudioFilePlayerSet)
			audioFilePlayer.destroyAudioFilePlayer();
		mAudioFilePlayerSet.clear();
	}
	
	private String  getPrintString(String str) {
		return str == null ? "" : str;
	}
	private String  getPrintString(byte[] byteArray) {
		return byteArray != null ? byteArray.toString() : "";
	}
	private String  getPrintString(Object obj) {
		return obj != null ? obj.toString() : "";
	}
	
	/**
	 * A static nested class holding a WeakReference, so queued messages do not keep the engine
	 * reachable through the handler. It reads the outer static mRtcEventHandler directly.
	 */
	private static class NotificationHandler extends Handler {

		public NotificationHandler(YYLiveRtcEngine yyLiveRtcEngine) {
			mRtcEngine = new WeakReference<YYLiveRtcEngine>(yyLiveRtcEngine);
		}

		@Override
		public void handleMessage(Message msg) {
			// Each msg.what code carries a different notification type in msg.obj, cast in its own
			// case.
			switch (msg.what) {
			case 0: {
				// 推流状态回调.
				YYLiveNotification.PublishStatusInfo info = (YYLiveNotification.PublishStatusInfo) msg.obj;
				YYLiveLog.info(TAG,
						String.format(
								"YYLiveNotification.PublishStatusInfo stream=%s status=%d",
								info.getStreamName(), info.getStatus()));
				break;
			}
			case 1: {
				// 推流的统计信息.
				YYLiveNotification.PublishRunTimeInfo info = (YYLiveNotification.PublishRunTimeInfo) msg.obj;
				break;
			}
			case 2: {
				// 拉流状态回调.
				YYLiveNotification.PlayStatusInfo info = (YYLiveNotification.PlayStatusInfo) msg.obj;
				YYLiveLog.info(
						TAG,
						String.format(
								"YYLiveNotification.PlayStatusInfo stream=%s status=%d",
								info.getStream().streamName, info.getStatus()));
					// Status 0 reports join success with the saved channel name, the uid and an
					// elapsed time of 0. Status 2 reports leaving, with an empty RtcStats.
					switch (info.getStatus()) {
					case 0:	{
					if (mRtcEventHandler != null) {
						mRtcEventHandler.onJoinChannelSuccess(mRtcEngine.get()
								.getChannelName(), mRtcEngine.get()
								.getMyUid(), 0);
					}
					break;
					}
					case 2: {
						if (mRtcEventHandler != null) {
							YYLiveRtcEventHandler.RtcStats stats = new YYLiveRtcEventHandler.RtcStats();
							mRtcEventHandler.onLeaveChannel(stats);
						}
						break;
					}
					default:
						break;
				}
				break;
			}

			case 4: {
				// 采集音量回调.
				YYLiveNotification.AudioVolumeInfo info = (YYLiveNotification.AudioVolumeInfo) msg.obj;
				if (mRtcEventHandler != null && info != null) {
					for (Map.Entry<Long, YYLiveNotification.YYVolumeInfo> entry : info
							.getVolumeInfos().entrySet()) {
						// 判断key是否为0.
						if (entry.getKey() == 0) {
							mRtcEventHandler.onCaptureVolumeIndication(
									entry.getValue().mVolume,
									(int) entry.getValue().mPts);
							break;
						}
					}
				}
				break;
			}

			case 5: {
				// 带通道信息的回调.
				// 播放音量回调.
				YYLiveNotification.AudioVolumeInfo info = (YYLiveNotification.AudioVolumeInfo) msg.obj;
				int totalVolume = 0;	// 最大音量.
				int num = 0;	// 通道数目.
				
				// Builds one AudioVolumeInfo per actual speaker uid in every entry. In string
				// mode, uids without a mapping are skipped. totalVolume holds the largest volume:
				// volumes 30, 70 and 50 give 70. The counter grows once per delivered batch, so at
				// count 0 every uid in the batch is logged, and the next 199 batches are not.
				if (info != null && info.getVolumeInfos() != null) {
					ArrayList<YYLiveRtcEventHandler.AudioVolumeInfo> volumeInfo = new ArrayList<YYLiveRtcEventHandler.AudioVolumeInfo>();
					for (Map.Entry<Long, YYLiveNotification.YYVolumeInfo> entry : info
							.getVolumeInfos().entrySet()) {
						if (entry.getValue().mActualSpeakerUidList != null
								&& !entry.getValue().mActualSpeakerUidList
										.isEmpty()) {
							for (long uint : entry.getValue().mActualSpeakerUidList) {
								// 解析数据包.
								YYLiveRtcEventHandler.AudioVolumeInfo uidInfo = new YYLiveRtcEventHandler.AudioVolumeInfo();
								if (mRtcEngine.get().mIs32bitUid) {
									uidInfo.uid = Long.toString(uint);
								} else {
									uidInfo.uid = mRtcEngine.get().getStringUid(
											(int) uint);
									if (uidInfo.uid == null || uidInfo.uid.isEmpty()) {
										continue;
									}
								}
								uidInfo.volume = entry.getValue().mVolume;
								uidInfo.pts = (int) entry.getValue().mPts;
								
								// 记录下最大值.
								if (totalVolume < uidInfo.volume) {
									totalVolume = uidInfo.volume;
								}
								
								++num;
								// 添加数据.
								volumeInfo.add(uidInfo);
								if (0 == (s_playVolumeNotifyCount % 200)) {
									YYLiveLog.info(
											TAG,
											String.format(
													"YYLiveNotification.AudioPlayVolume, [%d] uid %s, volume %d",
													num,
													uidInfo.uid.toString(),
													uidInfo.volume));
								}
							}
						}
					}
					// The callback fires only when at least one uid resolved.
					if (volumeInfo.size() > 0) {
						int size = volumeInfo.size();
						YYLiveRtcEventHandler.AudioVolumeInfo[] infoList = new YYLiveRtcEventHandler.AudioVolumeInfo[size];
						for (int index = 0; index < size; index++) {
							infoList[index] = volumeInfo.get(index);
						}
						if (mRtcEventHandler != null) {
							mRtcEventHandler.onAudioVolumeIndication(infoList, totalVolume);
							s_playVolumeNotifyCount += 1;
						}
					}

				}
				break;
			}

			case 7: {
				// APPID 是否有效.
				YYLiveNotification.SdkAuthResult sdkAuthResult = (YYLiveNotification.SdkAuthResult) msg.obj;
				YYLiveLog.info(
						TAG,
						String.format(
								"YYLiveNotification.SdkAuthResult appId=%d uid=%d result=%d",
								sdkAuthResult.getAppId(),
								sdkAuthResult.getUid(),
								sdkAuthResult.getSdkAuthResult()));
				if (mRtcEventHandler != null) {
					mRtcEventHandler.onSdkAuthResult(sdkAuthResult
							.getSdkAuthResult());
				}
				break;
			}

			case 6: {
				// 业务鉴权结果回调接口.
				YYLiveNotification.BizAuthResult bizAuthResult = (YYLiveNotification.BizAuthResult) msg.obj;
				YYLiveLog.info(
						TAG,
						String.format(
								"YYLiveNotification.BizAuthResult stream=%s group=%s result=%d",
								(bizAuthResult.getAuthStream() != null) ? bizAuthResult
										.getAuthStream().streamName : "null",
								(bizAuthResult.getAuthGroup() != null) ? bizAuthResult
										.getAuthGroup().groupName : "null",
								bizAuthResult.getBizAuthResult()));

				if (mRtcEventHandler != null)
					mRtcEventHandler.onBizAuthResult(bizAuthResult
							.isPublishAuth(), bizAuthResult.getBizAuthResult());
				break;
			}

			case 9: {
				// 能够通过64——uid找到正确的string-uid.
				YYLiveNotification.UidInt2String uidInfo = (YYLiveNotification.UidInt2String) msg.obj;
				// Fills the map that cases 5 and 14 and the remote-volume and mute methods use.
				mRtcEngine.get().addUid2String(uidInfo.getUidInt(),
						uidInfo.getUidString());
				YYLiveLog.info(
						TAG,
						String.format(
								"YYLiveNotification.UidInt2String uid=%d str=%s",
								uidInfo.getUidInt(), uidInfo.getUidString()));
				break;
			}

			case 14: {
				YYLiveNotification.AudioDataInfo audioDataInfo = (YYLiveNotification.AudioDataInfo) msg.obj;
				long uid = audioDataInfo.getUid();
				String stringUid;
				if (mRtcEngine.get().mIs32bitUid) {
					stringUid = Long.toString(uid);
				} else {
					// In string mode an unmapped uid falls back to its decimal form, so uid 5678
					// is reported as "5678".
					stringUid = mRtcEngine.get().getStringUid((int) uid);
					// uid转换错误Not return
					if (stringUid == null || stringUid.isEmpty()) {
						stringUid = Long.toString(uid);
						if (stringUid == null || stringUid.isEmpty()) {
							break;
						}
					}
				}
				int duration = audioDataInfo.getDuration();
				int cpt = audioDataInfo.getCpt();
				int pts = audioDataInfo.getPts();
				byte[] audioData = audioDataInfo.getData();
				int len = 0;
				if (audioData != null)
					len = audioData.length;
				// Logs at counts 0, 500, 1000 and so on. The counter grows even when no event
				// handler is set.
				if (0 == (s_playDataNotifyCount % 500)) {
					YYLiveLog.info(TAG, String.format(
							"YYLiveNotification.AudioPlayData,cpt:%d,pts:%d, len:%d",
							cpt, pts, len));
				}
				s_playDataNotifyCount++;
				if (mRtcEventHandler != null)
					mRtcEventHandler.onAudioPlayData(audioData, cpt, pts,
							stringUid, duration);
				break;
			}
			case 15: {
				YYLiveNotification.AudioPlaySpectrumData audioSpectrumData = (YYLiveNotification.AudioPlaySpectrumData) msg.obj;
				if (mRtcEventHandler != null)
					mRtcEventHandler
							.onAudioPlaySpectrumData(audioSpectrumData
									.getData());
				break;
			}

			case 16: {
				YYLiveNotification.AudioCapturePcmData AudioCapturePcmData = (YYLiveNotification.AudioCapturePcmData) msg.obj;
				if (mRtcEventHandler != null)
					mRtcEventHandler.onAudioCapturePcmData(AudioCapturePcmData.getData(), 
														   AudioCapturePcmData.getDataSize(),
														   AudioCapturePcmData.getSampleRate(),
														   AudioCapturePcmData.getChannel());
				break;
			}
			
			case 17: {
				// 这里是自定义协议.做透传使用.
				YYLiveNotification.UserAppMsgData audioData = (YYLiveNotification.UserAppMsgData) msg.obj;
				long uid = audioData.getUid();
				String stringUid;
				// The uid is always reported in decimal form, in either uid mode; the map is not
				// consulted.
				stringUid = Long.toString(uid);
				if (mRtcEventHandler != null) {
					mRtcEventHandler.onRecvUserAppMsgData(audioData.getData(),
							stringUid);
				}
				break;
			}

			case 18: {
				// 这里是发消息的失败码.
				YYLiveNotification.AppMsgDataFailedStatus failStatus = (YYLiveNotification.AppMsgDataFailedStatus) msg.obj;
				YYLiveLog.info(
						TAG,
						String.format(
								"YYLiveNotification.AppMsgDataFailedStatus status=%d",
								failStatus.getFailedStatus()));
				if (mRtcEventHandler != null) {
					mRtcEventHandler.onSendAppMsgDataFailedStatus(failStatus
							.getFailedStatus());
				}
				break;
			}

			default:
				break;
			}
		}

		private final WeakReference<YYLiveRtcEngine> mRtcEngine;
	}

	/**
	 * Built during construction of the singleton. Handler's no-argument constructor binds to the
	 * Looper of the constructing thread, the first one to reach SingleonHolder through create, so
	 * handleMessage runs on that thread. joinChannel registers this handler with YYLiveAPI.
	 */
	private final NotificationHandler mHandler = new NotificationHandler(this);
}
