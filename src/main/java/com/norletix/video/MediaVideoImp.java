/*
 * Loads the native media libraries, starts one worker HandlerThread, and on that thread builds the
 * MediaInterface and ChannelSession that carry every audio, video and live-streaming call. Most
 * public methods take one of two paths. Some post a Runnable to the worker, which checks the
 * session for null only when it runs. Others act at once on the caller's thread under this
 * object's lock. The worker queue is FIFO, so posted tasks run in submission order. Signalling
 * events arrive as module and event codes with byte payloads, are unpacked into login or session
 * events and are forwarded to the session. The app-join flag, the signal-join result and the
 * static channel ids decide when prepare and unprepare are issued. Results go back to the app as
 * Messages fanned out to every registered Handler, and the expected call order is init, then
 * channel and media calls, then deInit.
 */
package com.norletix.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.duowan.mobile.Constant;
import com.duowan.mobile.LoadLibraryHelper;
import com.duowan.mobile.YYApp;
import com.duowan.mobile.media.HardDecoderPool;
import com.duowan.mobile.media.SpeechMsgPlayer;
import com.duowan.mobile.media.SpeechMsgRecorder;
import com.duowan.mobile.mediaproxy.CameraClient;
import com.duowan.mobile.mediaproxy.ChannelSession;
import com.duowan.mobile.mediaproxy.MediaInterface;
import com.duowan.mobile.mediaproxy.MediaInvoke;
import com.duowan.mobile.mediaproxy.RenderFrameBuffer;
import com.duowan.mobile.mediaproxy.YSpVideoView;
import com.duowan.mobile.mediaproxy.YVideoView;
import com.duowan.mobile.mediaproxy.glutils.tools.GLVersionUtils;
import com.duowan.mobile.utils.YLog;
import com.bratevik.login.LoginData;
import com.bratevik.outlet.IMediaVideo;
import com.bratevik.outlet.LoginEvent;
import com.bratevik.outlet.SessEvent;
import com.bratevik.protomgr.ProtoMgrImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import yy.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * One instance owns the worker thread and the session, but the library-loaded flag and the two
 * channel ids are static fields, so every instance reads and writes the same values.
 */
public class MediaVideoImp implements IMediaVideo {
	/**
	 * Set only after all four libraries load and both native load tests return 0. Methods that
	 * reach native code check it first and return a default value or log when it is false.
	 */
	private static boolean mIsLoadLib = false;
	/**
	 * Handlers that receive sendMessage broadcasts. addMsgHandler and removeMsgHandler guard it
	 * with this object's lock and keep it free of nulls and duplicates.
	 */
	private ArrayList<Handler> mMsgHandlers = null;
	private ProtoMgrImpl mProtoMgr = null;
	/**
	 * Created and cleared only on the worker thread, by initMediaInterfaceRun and
	 * deinitMediaInterface. It is null before the first worker task runs and after teardown.
	 */
	private MediaInterface mMediaInterface = null;
	/**
	 * Obtained from mMediaInterface during worker initialization. Every use is preceded by a null
	 * check, because the session does not exist before that task runs or after
	 * deinitMediaInterface clears it.
	 */
	private ChannelSession mChannelSession = null;
    /**
     * Built in the constructor so it already exists when the worker registers it on the newly
     * created session.
     */
    private IChannelSessionCallback mChannelSessionCallback = null;
	private HandlerThread mWorkThread = null;
	/**
	 * Handler on mWorkThread's looper. submitTask, submitDelayTask and removeDelayTask read it
	 * under the lock and only log while it is null.
	 */
	private Handler mThreadHandler = null;
	/**
	 * Flipped to true by the task that sendTerminateTask queues. waitForThreadTerminate polls it
	 * to learn that the worker has run every task queued before that one.
	 */
	private boolean mTerminateFlag = false;
	/**
	 * Cached from the most recent login WAN-IP event and passed to every prepare call, together
	 * with mIsp. Both stay 0 until that event arrives.
	 */
	private int mWanIp = 0;
	private int mIsp = 0;
	/**
	 * Static top channel id, written with a nonzero value only by onJoinRes and zeroed by init,
	 * deInit and join. joinMedia, leave and the join-failure check read it, together with mSubSid.
	 */
	private static long mSid = 0;
	private static long mSubSid = 0;
	private int mLoudspeakerStatus = -1;// 用户手机默认的喇叭状态
	private boolean mLoudspeakerStatusChange = false;// 用户是否修改过喇叭状态

	private SpeechMsgRecorder mSpeechMsgRecorder = null;
	private SpeechMsgPlayer mSpeechMsgPlayer = null;
	/**
	 * Maximum recording time handed to the next SpeechMsgRecorder. It is 60000 by default, and
	 * stopRecordSpeechMsg restores it.
	 */
	private int mRecordSpeechMsgMaxTime = 60000;
	/**
	 * Codec type for the next recording. setRecordSpeechMsgParameter accepts only 0 to 4, and
	 * stopRecordSpeechMsg resets it to 0.
	 */
	private int mRecordSpeechMsgCodecType = 0;
	private PhoneStateListener mPhoneStateListener = null;
	private final int mBackgroudUpdateWifiInterval = 20 * 1000; // update signal power every 20 secs
    private final int mForegroudUpdateWifiInterval = 5 * 1000; // update signal power every 5 secs
    /**
     * Delay that mUpdateWifiInfoTask reads each time it reschedules itself. updateByAppGround
     * switches it between the 5 s and 20 s constants.
     */
    private int mUpdateWifiInterval = mForegroudUpdateWifiInterval;
    private CrashStatics.StatWrapper mStatWrap = null;

    /**
     * Only stores references and creates the handler list, the session callback and the stat
     * wrapper. No thread starts and no library loads until init.
     */
    public MediaVideoImp(ProtoMgrImpl mgr) {
		mProtoMgr = mgr;
		mMsgHandlers = new ArrayList<Handler>();
		mChannelSessionCallback = new ChannelSessionCallbackImp(this);
        mStatWrap = new CrashStatics.StatWrapper(this);
	}

	public static boolean isLibraryLoaded() {
		return mIsLoadLib;
	}

	public ProtoMgrImpl getProtoMgrImpl() {
		return mProtoMgr;
	}

	public ChannelSession getChannelSession() {
		return mChannelSession;
	}

	public static long getTopSid() {
        return mSid;
    }

	public static long getSubSid() {
        return mSubSid;
    }
	
	/**
	 * The change flag is set before the session check whenever mLoudspeakerStatus is not -1, so it
	 * records the request even when the call then returns false for a missing session.
	 */
	@Override
	public boolean setLoudspeakerStatus(boolean paramBoolean) {
		synchronized (this) {
			if (mLoudspeakerStatus != -1)
				mLoudspeakerStatusChange = true;
			if (mChannelSession == null) {
				YLog.error(this, "[call] ChannelSession is null when call setLoudspeakerStatus");
				return false;
			}
			return mChannelSession.setLoudspeakerStatus(paramBoolean);
		}
	}

	@Override
	public boolean getLoudspeakerStatus() {
		synchronized (this) {
			if (mChannelSession == null) {
				YLog.error(this, "[call] ChannelSession is null when call getLoudspeakerStatus");
				return false;
			}
			return mChannelSession.getLoudspeakerStatus();
		}
	}

	/**
	 * Tries LoadLibraryHelper up to three times and stops at the first success. It returns 0 on
	 * success, or the code of the last failure: 1 for a SecurityException, 2 for an
	 * UnsatisfiedLinkError, 3 for a NullPointerException and 4 for any other Throwable. Every
	 * attempt, failed or not, marks the stat wrapper as having tried a load.
	 */
	private int loadLibray(String library) {
	    final int kMaxRetry = 3;
	    int ret = 0;
	    for (int i = 0; i < kMaxRetry; ++i) {
            try {
                LoadLibraryHelper.loadLibrary(library);
                mStatWrap.setHasLoadLibrary(true);
                ret = 0;
                YLog.info(this, "%s LoadLibrary success!", library);
                break;
            } catch (UnsatisfiedLinkError err) {
                mStatWrap.setHasLoadLibrary(true);
                ret = 2;
                YLog.info(this, "[call] mediavideoImp LoadLibrary failed, UnsatisfiedLinkError " + (err.getMessage() == null ? "null" : err.getMessage()));
            } catch (SecurityException err) {
                mStatWrap.setHasLoadLibrary(true);
                ret = 1;
                YLog.info(this, "[call] mediavideoImp LoadLibrary failed, SecurityException " + (err.getMessage() == null ? "null" : err.getMessage()));
            } catch (NullPointerException err) {
                mStatWrap.setHasLoadLibrary(true);
                ret = 3;
                YLog.info(this, "[call] mediavideoImp LoadLibrary failed, NullPointerException " + (err.getMessage() == null ? "null" : err.getMessage()));
            } catch (Throwable e) {
                mStatWrap.setHasLoadLibrary(true);
                ret = 4;
                YLog.info(this, "[call] mediavideoImp LoadLibrary failed, " + e);
            }
        }
	    return ret;
	}
	
	/**
	 * Loads the libraries at most once: once mIsLoadLib is true, every later call returns at the
	 * duplicate check. A failed load leaves the flag false, so a later call tries again. Each
	 * library failure reports its code plus an offset and stops the setup. For example, a
	 * SecurityException on all three audioengine attempts reports 1 + 3000 = 3001, and a yymedia
	 * link error reports 2 + 4000 = 4002.
	 */
	public void init(Context ctx) {
		synchronized (this) {
			if (mIsLoadLib) {
				YLog.info(this, "[call] ignore duplicated MediaVideoImp.init");
				return;
			}

			int res = 0;
            int ret = 0;
            res = loadLibray("ffmpeg-neon");
            if (res != 0) {
                ret = res + 1000;
                mStatWrap.onLoadLibraryResult(ret);
                return;
            }
            res = loadLibray("audioengine");
            if (res != 0) {
                ret = res + 3000;
                mStatWrap.onLoadLibraryResult(ret);
                return;
            }
            res = loadLibray("transsdk");
            if (res != 0) {
                ret = res + 2000;
                mStatWrap.onLoadLibraryResult(ret);
                return;
            }
            res = loadLibray("yymedia");
            if (res != 0) {
                ret = res + 4000;
                mStatWrap.onLoadLibraryResult(ret);
                return;
            }
            // The load tests call into the code just loaded. A nonzero test result sets 4 and any
            // Throwable sets 2, and both are offset by 2000 below, so a failed test reports 2004
            // and a thrown error reports 2002.
            try {
                if (RenderFrameBuffer.LoadTest() != 0) {
                    ret = 4;
                    YLog.error(this, "[call] MediaVideoImp.init, RenderFrameBuffer.LoadTest failed");
                }
                if (YVideoView.LoadTest() != 0) {
                    ret = 4;
                    YLog.error(this, "[call] MediaVideoImp.init, YVideoView.LoadTest failed");
                }
            } catch (Throwable e) {
                ret = 2;
                YLog.error(this, "[call] MediaVideoImp.init, failed to load library, RenderFrameBuffer or YVideoView or YTXVideoView");
            }
            if (ret != 0) {
                ret += 2000;
                mStatWrap.onLoadLibraryResult(ret);
                return;
            }
			// Set while still holding the lock, so a concurrent init waiting on the lock sees it
			// and returns at the duplicate check.
			mIsLoadLib = true;
			mStatWrap.onLoadLibraryResult(ret);
		}
        // The rest runs outside the lock. Join state is reset before the worker starts, so the
        // first posted tasks see no channel.
        mIsAppJoinChannel = false;
        mIsSignalJoinSuccess = false;
        mSid = 0;
        mSubSid = 0;
		// The worker must exist before initMediaInterface and the Wi-Fi poll are submitted,
		// because submitTask and submitDelayTask discard work while mThreadHandler is null.
		initWorkThread();

		// Queued as the worker's first task. Any task posted later therefore finds the session
		// already created, unless its construction failed.
		initMediaInterface();
		GLVersionUtils.holdGLVersion(ctx);
        /**
         * 在进程启动时调用一次，子线程完成
         */
        HwCodecConfig.HoldMediaVideo(this);
        HwCodecConfig hc = new HwCodecConfig();
        hc.AsyncLoad(ctx);
		// The first Wi-Fi poll runs after the current interval: 5 s, unless updateByAppGround was
		// called first.
		submitDelayTask(mUpdateWifiInfoTask, mUpdateWifiInterval);

		YLog.info(this, "[call] MediaVideoImp.init success");
	}

	/**
	 * Returns at once when the libraries never loaded. Otherwise it releases the hardware decoder
	 * pool, queues the media interface teardown and then stops the worker. The stop waits for the
	 * teardown task, so the session is uninitialized on the worker before the looper quits. Join
	 * state and channel ids are cleared last.
	 */
	public void deInit() {
		if (!mIsLoadLib) {
			YLog.error(this, "[call] library failed, MediaVideoImp.deInit.");
			return;
		}

        HardDecoderPool.Release();
		removeDelayTask(mUpdateWifiInfoTask);//由于deinit会销毁mChannelSession,因此需要先移除此任务
		deinitMediaInterface();

		deinitWorkThread();
		mIsAppJoinChannel = false;
		mIsSignalJoinSuccess = false;
		mSid = 0;
		mSubSid = 0;

		YLog.info(this, "[call] MediaVideoImp.deInit success");
	}

	/**
	 * Idempotent under the lock: a second call keeps the existing thread and handler and only
	 * logs.
	 */
	private void initWorkThread() {
		synchronized (this) {
			if (mWorkThread != null) {
				YLog.info(this, "[call] MediaVideoImp.initWorkThread WorkThread has been Inited");
			} else {
				mWorkThread = new HandlerThread("YY_yylivesdk_MediaVideoImp_Thread");
				mWorkThread.start();
				mThreadHandler = new Handler(mWorkThread.getLooper());
			}
		}
	}

	/**
	 * Written under the lock so the polling thread in waitForThreadTerminate reads the value set
	 * on the worker.
	 */
	public void setTerminateFlag(boolean flag) {
		synchronized (this) {
			YLog.info(this,"MediaVideoImp setTerminateFlag " + flag);
			mTerminateFlag = flag;
		}
	}

	public boolean getTerminateFlag() {
		synchronized (this) {
			return mTerminateFlag;
		}
	}

	/**
	 * Queues the terminate marker behind all pending work, waits up to 500 ms for the worker to
	 * reach it, then quits the looper. Quitting discards messages still queued, so tasks still
	 * queued when the wait times out never run.
	 */
	private void deinitWorkThread() {
		sendTerminateTask();
		waitForThreadTerminate(500);
		synchronized (this) {
			if (mWorkThread != null) {
				YLog.info(this, "[call] MediaVideoImp.DeinitWorkThread");
				mWorkThread.getLooper().quit();
				mWorkThread = null;
			}
		}
	}
	
	/**
	 * Because the worker is FIFO, this flag flips only after every earlier task has run, including
	 * the deinitMediaInterface task.
	 */
	private void sendTerminateTask() {
		submitTask(new Runnable() {
			public void run() {
				setTerminateFlag(true);
			}
		});
	}
	
	/**
	 * Polls every 5 ms, at most timeout / 5 times, so 500 ms allows 100 checks. An interrupt is
	 * logged and the loop carries on, so it still ends by count or by flag.
	 */
	private void waitForThreadTerminate(int timeout) {
		int count = timeout / 5;
		for (int i = 0; i < count; i++) {
			boolean flag = getTerminateFlag();
			if (flag) {
				YLog.info(this, "[call] MediaVideoImp.waitForThreadTerminate getflag true");
				break;
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				YLog.info(this, "[call] MediaVideoImp.waitForThreadTerminate error: %s", e.getMessage());
			}
		}
	}

	private void initMediaInterface() {
		submitTask(new initMediaInterfaceRun());
	}

	/**
	 * Runs on the worker under the outer object's lock. Synchronous callers, which check
	 * mChannelSession under the same lock, therefore see either the live session or null.
	 */
	private void deinitMediaInterface() {
		submitTask(new Runnable() {
			public void run() {
				synchronized (MediaVideoImp.this) {
					YLog.info(this, "[call] MediaInterface to uninitialize");
					mMediaInterface.uninitialize();
					mChannelSession = null;
					mMediaInterface = null;
				}
			}
		});
	}

	/**
	 * Reads mThreadHandler under the same lock that initWorkThread writes it under. A Runnable
	 * submitted while the handler is null is logged and dropped, not kept for later.
	 */
	private void submitTask(Runnable r) {
		synchronized (this) {
			if (mThreadHandler != null) {
				mThreadHandler.post(r);
			} else {
				YLog.info(this, "[call] bug in func MediaVideoImp.submitTask, mThreadHandler is null");
			}
		}
	}

	/**
	 * The same contract as submitTask, with a delay in milliseconds; mUpdateWifiInfoTask uses it
	 * to reschedule itself.
	 */
	private void submitDelayTask(Runnable r, int delayMillis) {
		synchronized (this) {
			if (mThreadHandler != null) {
				mThreadHandler.postDelayed(r, delayMillis);
			} else {
				YLog.info(this, "[call] bug in func MediaVideoImp.submitDelayTask, mThreadHandler is null");
			}
		}
	}

	/**
	 * Removes only pending posts of this exact Runnable instance; other queued work stays.
	 */
	private void removeDelayTask(Runnable r) {
		synchronized (this) {
			if (mThreadHandler != null) {
				mThreadHandler.removeCallbacks(r);
			} else {
				YLog.info(this, "[call] bug in func MediaVideoImp.removeDelayTask, mThreadHandler is null");
			}
		}
	}

	/**
	 * Worker-side construction in three steps. It initializes the interface with the app context
	 * and log path, gets a session bound to the worker handler and the signalling local port, then
	 * registers the callback created in the constructor.
	 */
	private class initMediaInterfaceRun implements Runnable {
		@Override
		public void run() {
			synchronized (this) {
				YLog.info(this, "[call] MediaInterface to initialize");
				mMediaInterface = new MediaInterface();

				mMediaInterface.initialize(mProtoMgr.getAppContext(), mProtoMgr.getLogFilePath());
				mChannelSession = mMediaInterface.getChannelSession(mThreadHandler, mProtoMgr.getSignalLocalPort());
				mChannelSession.setChannelSessionCallback(mChannelSessionCallback);
			}
		}
	}

	/**
	 * Ignores null and already-registered handlers, so each handler gets each broadcast once.
	 */
	@Override
	public void addMsgHandler(Handler handler) {
		synchronized (this) {
			if (handler != null && !mMsgHandlers.contains(handler)) {
				mMsgHandlers.add(handler);
				YLog.info(this, "[call] MediaVideoImp.addMsgHandler %d", mMsgHandlers.size());
			}
		}
	}

	/**
	 * Null or unknown handlers are ignored silently.
	 */
	@Override
	public void removeMsgHandler(Handler handler) {
		synchronized (this) {
			if (handler != null && mMsgHandlers.contains(handler)) {
				mMsgHandlers.remove(handler);
				YLog.info(this, "[call] MediaVideoImp.removeMsgHandler %d", mMsgHandlers.size());
			}
		}
	}

	/**
	 * Each handler gets its own Message, because one Message object can be queued only once. With
	 * no handlers the call is logged and nothing is sent. The what codes used in this class are
	 * 119, 120, 126 and 203, with the payload in obj.
	 */
	public void sendMessage(int msgId, Object obj) {
		synchronized (this) {
			if (mMsgHandlers.isEmpty()) {
				YLog.info(this, "[call] MediaVideoImp.sendMessage error");
			}
			for (Handler handler : mMsgHandlers) {
				Message msg = handler.obtainMessage();
				msg.what = msgId;
				msg.obj = obj;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Acts only after the app has called join. It stores the ids, then posts config 304, which is
	 * 1 when a previous H.264 or H.265 hardware decoder crash was recorded and 0 otherwise, and
	 * then posts prepare. Both go through the worker queue, so the config is applied before
	 * prepare runs.
	 */
	public void onJoinRes(long sid, long subSid) {
        synchronized (this) {
            if (!mIsAppJoinChannel) {
                YLog.info(this, "[call] MediaVideoImp.onJoinRes signal join channel success but app not join channel, sid:%d, subSid:%d.", sid, subSid);
                return;
            }
            mSid = sid;
            mSubSid = subSid;
        }
		// The rest runs outside the lock because setConfigs and prepare only post tasks.
		LoginData usr = LoginData.getInstance();
        YLog.info(this, "[call] MediaVideoImp.onJoinRes uid %d sid:%d subsid:%d", usr.getUid(), sid, subSid);
        boolean isHwDecodeCrash = (HwCodecConfig.IsPrevH264DecoderCrashed() || HwCodecConfig.IsPrevH265DecoderCrashed());
        Map<Integer,Integer> configs = new HashMap<Integer, Integer>();
        configs.put(304, isHwDecodeCrash ? 1 : 0);
        setConfigs(0, configs);
		// fastfetch 0 marks the normal prepare; the preload path in join passes 1.
		prepare(usr.getUid(), sid, subSid, usr.getCookie(), mWanIp, mIsp, 0);
	}

	/**
	 * Routes by module type: 0 carries login events and 1 carries session events. Unknown module
	 * or event codes are dropped after the log line.
	 */
	@Override
    public void onSignal2MediaEvent(int moudleType, int mediaEventType, byte[] data) {
	    YLog.info(this, "[sigMod] MediaVideoImp.onSignal2MediaEvent mType: %d, eType:%d", moudleType, mediaEventType);
	    switch (moudleType) {
        case 0:
            switch (mediaEventType) {
            case 999:
                // LoginWanIpInfo
                onLoginWanIpInfo(data);
                break;
            case 40:
                onLoginNGRes(data);
                break;
            case 10004:
                onServiceType(data);
                break;
            case 10002:
                onTransmitData(data);
                break;
            case 10005:
                onPingSdkRes(data);
                break;
            default:
            }
            break;
        case 1:
            switch (mediaEventType) {
            case 10031:
                // sess proto packet
                onGetRawProtoInfo(data);
                break;
            case 10016:
                onSessKickOffInfo(data);
                break;
            case 10001:
                onJoinChannelRes(data);
                break;
            case 39:
                onChangeFolderRes(data);
            	break;
            case 10014:
                onTuoRen(data);
                break;
            default:
                break;
            }
            break;
        default:
            break;
        }
    }
	/**
	 * The arrival time is read before any unpacking so that it reflects when the reply came in.
	 * Every field is copied into final locals before posting, including the signal-join result at
	 * this moment. The worker therefore reports the values as they were on arrival.
	 */
	public void onPingSdkRes(byte[] data) {
		final long signalJavaRecvRspStamp = System.currentTimeMillis();
		LoginEvent.ETLoginPingSdkWithDataBinRes loginPingSdkWithDataBinRes = new LoginEvent.ETLoginPingSdkWithDataBinRes();
		//解包第一二层
        loginPingSdkWithDataBinRes.unmarshall(data);
        //解包第三层
        final MediaEvent.METMedia2SignalPing media2SignalPing = new MediaEvent.METMedia2SignalPing();
        media2SignalPing.unmarshall(loginPingSdkWithDataBinRes.binData);
        
        // 回传ping回包信息包括
        // 请求Token，
        // Java接收请求时间戳，
        // C++接收请求时间戳，
        // 自己的发出回包时间戳，
        // 自己收到回包的时间戳（自己前面三个参数分别是自己的发出的ping包的Java发包时间戳，
        // C++发包时间戳，
        // java收包时间戳），ap服务器出口地址，
        // ap连接状态，
        // 上次ap回包的到达时间戳，
        // 本次对端是否无响应
        final int stamp = media2SignalPing.stamp;
        final long signalJavaRecvReqStamp = loginPingSdkWithDataBinRes.reqTime;
        final long signalCppRecvSReqtamp = loginPingSdkWithDataBinRes.cppRecvTime;
        final long signalJavaSendRspStamp = loginPingSdkWithDataBinRes.resTime;
        final int apIp = loginPingSdkWithDataBinRes.apIp;
        final int apLinkstatus = loginPingSdkWithDataBinRes.apLinkStatus;
        final int apRtt = loginPingSdkWithDataBinRes.rtt;
        final int lastApResStamp = loginPingSdkWithDataBinRes.recvTime;
        final boolean noRes = loginPingSdkWithDataBinRes.noRes;
        final boolean join = mIsSignalJoinSuccess;
        submitTask(new Runnable() {
            public void run() {
                if (mChannelSession != null) {
            		mChannelSession.onMedia2SignalPingRes(stamp, signalJavaRecvReqStamp, signalCppRecvSReqtamp, signalJavaSendRspStamp, signalJavaRecvRspStamp, apIp, apLinkstatus, apRtt, lastApResStamp, noRes, join);
            		YLog.info(this, "[sigMod] onPingSdkRes stamp %d signalJavaRecvReqStamp %d signalCppRecvSReqtamp %d signalJavaRecvRspStamp %d mediaJavaRecvRspStamp %d",
            				stamp, signalJavaRecvReqStamp, signalCppRecvSReqtamp, signalJavaSendRspStamp, signalJavaRecvRspStamp);
                } else {
                	YLog.info(this, "[sigMod] MediaVideoImp.onPingSdkRes mChannelSession is null");
                }
            }
		});
	}
	/**
	 * Switches only when the result code is 200. The response's mSid becomes the new sub channel,
	 * and the parent is given as 0.
	 */
	public void onChangeFolderRes(byte[] data) {
        SessEvent.ETChangeFolderRes changFolderInfo = new SessEvent.ETChangeFolderRes();
        changFolderInfo.unmarshall(data);
        if (changFolderInfo.mRes == 200) {
            channgeSubchannel(changFolderInfo.mSid, 0);
		}
	}

	/**
	 * Moves to pid with parent 0; no result code is checked.
	 */
	public void onTuoRen(byte[] data) {
		SessEvent.ETSessTuoRen info = new SessEvent.ETSessTuoRen();
		info.unmarshall(data);
		channgeSubchannel(info.pid, 0);
	}
	
	/**
	 * Records the signal result under the lock. On success, the root and sub ids go to onJoinRes.
	 * On failure, it unprepares only when those ids equal the stored mSid and mSubSid, so a
	 * failure for another channel leaves the current media session alone.
	 */
	public void onJoinChannelRes(byte[] data) {
		SessEvent.ETSessJoinRes rsp = new SessEvent.ETSessJoinRes();
		rsp.unmarshall(data);
		synchronized (this) {
		    mIsSignalJoinSuccess = rsp.mSuccess;    
		}
		
        if (rsp.mSuccess) {
        	onJoinRes(rsp.mRootSid, rsp.mSubSid);
        } else {
        	YLog.info(this, "[call] join channel failed");
        	
        	if(mSid == rsp.mRootSid && mSubSid == rsp.mSubSid){
		YLog.info(this, "[call] join channel failed,unprepare");
                unprepare();
		}
        }
	}

	/**
	 * Unpacks the raw session packet and forwards its uri and body through onSessProtoPacket.
	 */
	public void onGetRawProtoInfo(byte[] data) {
		SessEvent.ETSessProtoPacket rawProto = new SessEvent.ETSessProtoPacket();
		rawProto.unmarshall(data);
		onSessProtoPacket(rawProto);
	}

	/**
	 * Acts only when the kick names a destination, meaning toCh is neither 0 nor -1, and the
	 * kicked uid is the local user. It then moves to toCh with the event's sid as parent.
	 */
	public void onSessKickOffInfo(byte[] data) {
		final SessEvent.ETSessKickoff event = new SessEvent.ETSessKickoff();
		event.unmarshall(data);
		YLog.info(this,"[call] onSessKickOffInfo %d %d %d %d %d %d", event.uid, event.sid, event.admin, event.toCh, event.secs, event.kickType);
		LoginData usr = LoginData.getInstance();
		if (event.toCh != 0 && event.toCh != -1) {
		    if (usr.getUid() == event.uid) {
		        channgeSubchannel(event.toCh, event.sid);
		    } 
		}
	}

	/**
	 * Unpacks the WAN-IP event and hands the address and ISP to onLoginWanIp, which caches them.
	 */
	public void onLoginWanIpInfo(byte[] data) {
		LoginEvent.ETWanIPInfoEvent ipInfo = new LoginEvent.ETWanIPInfoEvent();
		ipInfo.unmarshall(data);
		onLoginWanIp(ipInfo.mWanip, ipInfo.mIsp);
	}

	/**
	 * A result of 200 counts as a successful access-point login: the stat wrapper records it, and
	 * the session learns the reported client IP and the local uid. Any other code only records a
	 * failed login.
	 */
	public void onLoginNGRes(byte[] data) {
		LoginEvent.LoginResNGEvent loginRes = new LoginEvent.LoginResNGEvent();
		loginRes.unmarshall(data);
		YLog.info(this, "[call] onLoginNgRes rescode %d wanIp %d", loginRes.uSrvResCode, loginRes.uMyIp);
		if (loginRes.uSrvResCode == 200) {
		    synchronized(this){
		        mStatWrap.onApLogin(true);
		    }
			LoginData usr = LoginData.getInstance();
			onProtoLinkConnected(loginRes.uMyIp, usr.getUid());
        } else {
            synchronized(this){
                mStatWrap.onApLogin(false);
            }
        }
	}

	/**
	 * Unpacks the service type and forwards it through the int overload of onServiceType.
	 */
	public void onServiceType(byte[] data) {
		LoginEvent.ETSpecApType serviceType = new LoginEvent.ETSpecApType();
		serviceType.unmarshal(data);
		onServiceType(serviceType.type);
	}

	/**
	 * Unpacks the transmit event and forwards its uri and payload through onTransmit.
	 */
	public void onTransmitData(byte[] data) {
		final LoginEvent.ETLoginTransmitData transmit = new LoginEvent.ETLoginTransmitData();
		transmit.unmarshal(data);
		onTransmit(transmit);
	}

	/**
	 * Posted so the session is told on the worker. If the session is null when the task runs, the
	 * event is logged and lost.
	 */
	public void onProtoLinkConnected(final int wanIp, final long uid) {
		YLog.info(this, "[call] MediaVideoImp.onProtoLinkConnected wanIp %d", wanIp);
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					mChannelSession.onProtoLinkConnected(wanIp, uid);
				} else {
					YLog.info(this, "[call] MediaVideoImp.onProtoLinkConnected mChannelSession is null");
				}
			}
		});
	}
	
	/**
	 * Same pattern as onProtoLinkConnected, without arguments.
	 */
	public void onServiceLinkConnected() {
		YLog.info(this, "[call] MediaVideoImp.onServiceLinkConnected");
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					mChannelSession.onServiceLinkConnected();
				} else {
					YLog.info(this, "[call] MediaVideoImp.onServiceLinkConnected mChannelSession is null");
				}
			}
		});
	}

	/**
	 * The log splits uri into the part above the low byte and the low byte itself; uri 0x1234 logs
	 * 18 and 52.
	 */
	public void onSessProtoPacket(final SessEvent.ETSessProtoPacket rawProto) {
	    YLog.info(this, "[sigMod] MediaVideoImp.onSessProtoPacket uri:%d %d", rawProto.uri >> 8, rawProto.uri & 0xFF);
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					mChannelSession.signal2Media(rawProto.uri, rawProto.proto);
				} else {
				    YLog.info(this, "[sigMod] MediaVideoImp.onSessProtoPacket mChannelSession is null");
				}
			}
		});
	}

	/**
	 * Forwards the payload under its uri on the worker. The log splits the uri the same way as
	 * onSessProtoPacket.
	 */
	public void onTransmit(final LoginEvent.ETLoginTransmitData transmit) {
		YLog.info(this, "[call] MediaVideoImp.onTransmit uri:%d %d", transmit.uri >> 8, transmit.uri & 0xFF);
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					mChannelSession.signal2Media(transmit.uri, transmit.payload);
				} else {
				    YLog.info(this, "[call] MediaVideoImp.onTransmit mChannelSession is null");
				}
			}
		});
	}

	/**
	 * The cache is written on the calling thread without the lock, and later prepare calls read
	 * it. The session's copy is updated on the worker.
	 */
	public void onLoginWanIp(final int wanIp, final int isp) {
		YLog.info(this, "[call] MediaVideoImp.onLoginWanIp old wanIp %d old isp %d wanIp %d isp %d", mWanIp, mIsp, wanIp, isp);
		mWanIp = wanIp;
		mIsp = isp;
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					mChannelSession.updateLbsWanIp(wanIp, isp);
				} else {
					YLog.info(this, "[call] MediaVideoImp.onLoginWanIp mChannelSession is null");
				}
			}
		});
	}

	/**
	 * The arguments are swapped on the way through, because channgeSubchannel takes the sub id
	 * first and the parent second.
	 */
	public void onChangeSubchannel(long sid, long subSid) {
		YLog.info(this, "[call] MediaVideoImp.onChangeSubchannel sid:%d subsid:%d", sid, subSid);
		channgeSubchannel(subSid, sid);
	}

	/**
	 * Network type and IMSI are read on the calling thread when prepare is called, not when the
	 * task runs. The parameter mIsp shadows the field, so the task uses the value passed in. The
	 * stat wrapper is marked even when the session's prepare returns false.
	 */
	public void prepare(final long uid, final long topSid, final long subSid, final byte[] cookie, 
			final int uLbsWanIP, final int mIsp, final int fastfetch) {
		final int networkType = getNetWorkType();
		final long imsi = getImsi();
		YLog.info(this, "[call] MediaVideoImp.prepare %d %d %d %d %d", uid, topSid, subSid, networkType, imsi);
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					boolean ret = mChannelSession.prepare(uid, topSid, subSid, cookie, uLbsWanIP, mIsp, networkType, imsi, fastfetch);
                    mStatWrap.setHasDoPrepare(true);
					YLog.info(this, "[call] prepare result %b", ret);
				} else {
					YLog.info(this, "[call] MediaVideoImp.prepare mChannelSession is null");
				}
			}
		});
	}

	/**
	 * Posted to the worker, so it runs after any prepare submitted earlier from the same thread.
	 */
	public void unprepare() {
		YLog.info(this, "[call] MediaVideoImp.unprepare");
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					boolean ret = mChannelSession.Unprepare();
					YLog.debug(this, "unprepare result %b", ret);
				} else {
					YLog.info(this, "[call] MediaVideoImp.unprepare mChannelSession is null");
				}
			}
		});
	}

	/**
	 * Posted; the session's result is only logged at debug level.
	 */
	@Override
	public void switchVoice(final boolean enable) {
		YLog.info(this, "[call] MediaVideoImp.switchVoice %b", enable);
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					boolean ret = mChannelSession.switchChannelVoice(enable);
					YLog.debug(this, "switch channel voice result %b", ret);
				} else {
					YLog.info(this, "[call] MediaVideoImp.switchVoice mChannelSession is null");
				}
			}
		});
	}

	// diagnose audio issue
	@Override
	public void diagnoseAudio(final int nDiagnose) {
		// Posted; the session's result is only logged at debug level.
		YLog.info(this, "[call] MediaVideoImp.diagnoseAudio %d", nDiagnose);
		submitTask(new Runnable() {
			public void run() {
                if (mChannelSession != null) {
                    boolean ret = mChannelSession.diagnoseAudioIssue(nDiagnose);
                    YLog.debug(this, "diagnose audio result %b", ret);
                } else {
                    YLog.info(this, "[call] MediaVideoImp.diagnoseAudio mChannelSession is null");
                }
            }
		});

	}


	/**
	 * Posted to the worker; the enable value is passed through as an int.
	 */
	@Override
	public void muteAudioByUid(final long uid, final int enable) {
		YLog.info(this, "[call] MediaVideoImp.switchVoice %d %b", uid, enable);
		submitTask(new Runnable() {
			public void run() {
                if (mChannelSession != null) {
                    boolean ret = mChannelSession.switchVoiceByUid(uid, enable);
                    YLog.debug(this, "switch channel voice result %b", ret);
                } else {
                    YLog.info(this, "[call] MediaVideoImp.switchVoice mChannelSession is null");
                }
            }
		});
	}
	
	/**
	 * Posted, so switches keep their order relative to the join, prepare and leave tasks.
	 */
	public void channgeSubchannel(final long subSid, final long parentSid) {
		YLog.info(this, "[call] MediaVideoImp.channgeSubchannel %d %d", subSid, parentSid);
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					boolean ret = mChannelSession.switchSubChannel(subSid, parentSid);
					YLog.debug(this, "channge subchannel result %b", ret);
				} else {
					YLog.info(this, "[call] MediaVideoImp.channgeSubchannel mChannelSession is null");
				}
			}
		});
	}

	/**
	 * Runs on the caller's thread. It checks the library flag first, then checks and calls the
	 * session under this object's lock.
	 */
	@Override
	public void setAudioSceneMode(Constant.AudioSceneMode audioSceneMode)
	{
		if (!mIsLoadLib) {
			YLog.error(this, "[call] library failed, MediaVideoImp.setAudioSceneMode.");
			return;
		}
		synchronized (this) {
			if (mChannelSession == null) {
                YLog.error(this, "[call] MediaVideoImp.setAudioSceneMode failed, mChannelSession is null");
            } else {
            	mChannelSession.setAudioSceneMode(audioSceneMode);
            }
		}
	}
	
	/**
	 * Reports 1 for open and 2 for closed through message 203. A successful open reports 1. A
	 * failed open reads the real mic state, so it still reports 1 when the mic was already open.
	 */
	@Override
	public void openMic() {
		YLog.info(this, "[call] MediaVideoImp.openMic");

		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					boolean ret = mChannelSession.openMicphone();
					// Set whether or not the open succeeded.
					mIsUserOpenmic = true;
					YLog.debug(this, "openMicphone result %b", ret);
					int micState = 1;
					if (!ret) {//调用失败时以麦克风的实际状态为准
						if (!mChannelSession.isMicphoneOpened()) {
							micState = 2;
						}
					}
					sendMessage(203, new MediaVideoMsg.MicStateInfo(micState));
				} else {
					YLog.info(this, "[call] MediaVideoImp.openMic mChannelSession is null");
				}
			}
		});
	}

	/**
	 * The mirror of openMic: success reports 2, and a failure reports 1 only when the mic is still
	 * open.
	 */
	@Override
	public void closeMic() {
		YLog.info(this, "[call] MediaVideoImp.closeMic");
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					boolean ret = mChannelSession.closeMicphone();
					mIsUserOpenmic = false;
					YLog.debug(this, "closeMicphone result %b", ret);
					int micState = 2;
					if (!ret) {//调用失败时以麦克风的实际状态为准
						if (mChannelSession.isMicphoneOpened()) {
							micState = 1;
						}
					}
					sendMessage(203, new MediaVideoMsg.MicStateInfo(micState));
				} else {
					YLog.info(this, "[call] MediaVideoImp.closeMic mChannelSession is null");
				}
			}
		});
	}

	/**
	 * Reports the current state only, with the same codes: 1 for open and 2 for closed.
	 */
	@Override
	public void queryMicState() {
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					boolean isOpen = mChannelSession.isMicphoneOpened();
					int micState = isOpen ? 1 : 2;
					sendMessage(203, new MediaVideoMsg.MicStateInfo(micState));
				} else {
					YLog.info(this, "[call] MediaVideoImp.queryMicState mChannelSession is null");
				}
			}
		});
	}

	/**
	 * Posted to the worker; no result is read back.
	 */
	@Override
	public void SetVADEnable(final boolean enable) {
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					mChannelSession.SetVADEnable(enable);
				} else {
					YLog.info(this, "[call] MediaVideoImp.SetVADEnable mChannelSession is null");
				}
			}
		});
	}	
	
	/**
	 * Calls the Android AudioManager directly instead of the session: true turns the speakerphone
	 * on and false turns it off.
	 */
	@Override
	public void setAudioMode(boolean audioModeNormal) {
		if (!mIsLoadLib) {
			YLog.error(this, "[call] library failed, MediaVideoImp.setAudioMode.");
			return;
		}
		AudioManager audiomanager = (AudioManager) mProtoMgr.getAppContext().getSystemService(Context.AUDIO_SERVICE);
		if (audioModeNormal) {
			audiomanager.setSpeakerphoneOn(true);
		} else {
			audiomanager.setSpeakerphoneOn(false);
		}
	}

	/**
	 * Posted to the worker; no result is read back.
	 */
	@Override
	public void SetNewNsEnable(final boolean enable) {
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					mChannelSession.SetNewNsEnable(enable);
				} else {
					YLog.info(this, "[call] MediaVideoImp.SetNewNsEnable mChannelSession is null");
				}
			}
		});
	}

	/**
	 * Posted; StopAudioPreview is queued the same way, so a start then a stop from one thread run
	 * in that order.
	 */
	@Override
	public void StartAudioPreview() {
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					mChannelSession.StartAudioPreview();
				} else {
					YLog.info(this, "[call] MediaVideoImp.StartAudioPreview mChannelSession is null");
				}
			}
		});
	}
	
	@Override
	public void StopAudioPreview() {
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					mChannelSession.StopAudioPreview();
				} else {
					YLog.info(this, "[call] MediaVideoImp.StopAudioPreview mChannelSession is null");
				}
			}
		});
	}

    /**
     * Synchronous under the lock, like addVideoView, whose name these log lines reuse.
     */
    @Override
    public void setGPUImageFilter(final GPUImageFilter filter) {
        if (!mIsLoadLib) {
            YLog.error(this, "[call] library failed, MediaVideoImp.addVideoView.");
            return;
        }
        synchronized (this) {
            if (mChannelSession == null) {
                YLog.error(this, "[call] MediaVideoImp.addVideoView failed, mChannelSession is null");
            } else {
                mChannelSession.setGPUImageFilter(filter);
            }
        }
    }

    /**
     * Goes straight to CameraClient with no library or session check.
     */
    @Override
    public void enableGpuRender(boolean gpuRender)
    {
        CameraClient.enableGpuRender(gpuRender);
    }

	/**
	 * The flag selects the polling delay: true picks 20 s and false picks 5 s. The new value takes
	 * effect at the Wi-Fi task's next reschedule, because the delay is read when the task is
	 * posted.
	 */
	@Override
	public void updateByAppGround(boolean isAppGround) {
		if(isAppGround) {
			mUpdateWifiInterval = mBackgroudUpdateWifiInterval;
		} else {
			mUpdateWifiInterval = mForegroudUpdateWifiInterval;
		}
	}

    /**
     * Synchronous under the lock; it returns without effect when the library or session is
     * missing.
     */
    @Override
    public void switchGpuRender(boolean gpuRender) {
    	if (!mIsLoadLib) {
			YLog.error(this, "[call] library failed, MediaVideoImp.addVideoView.");
			return;
		}
		synchronized (this) {
			if (mChannelSession == null) {
				YLog.error(this, "[call] MediaVideoImp.addVideoView failed, mChannelSession is null");
			} else {
				mChannelSession.switchGpuRender(gpuRender);
			}
		}
    }

	/**
	 * Synchronous, so it runs on the caller's thread and only logs the session's result.
	 */
	@Override
	public void addVideoView(final YVideoView view) {
		if (!mIsLoadLib) {
			YLog.error(this, "[call] library failed, MediaVideoImp.addVideoView.");
			return;
		}
		synchronized (this) {
			if (mChannelSession == null) {
				YLog.error(this, "[call] MediaVideoImp.addVideoView failed, mChannelSession is null");
			} else {
				boolean ret = mChannelSession.addVideoView(view);
				YLog.info(this, "[call] MediaVideoImp.addVideoView result %b", ret);
			}
		}
	}

	/**
	 * Synchronous counterpart of addVideoView.
	 */
	@Override
	public void removeVideoView(final YVideoView view) {
		if (!mIsLoadLib) {
			YLog.error(this, "[call] library failed, MediaVideoImp.removeVideoView.");
			return;
		}
		synchronized (this) {
			if (mChannelSession == null) {
				YLog.error(this, "[call] MediaVideoImp.removeVideoView failed, mChannelSession is null");
			} else {
				boolean ret = mChannelSession.removeVideoView(view);
				YLog.info(this, "[call] MediaVideoImp.removeVideoView result %b", ret);
			}
		}
	}

	/**
	 * GL and custom GL views attach through their RenderFrameBuffer. Surface views are cast to
	 * YVideoView and attached directly. Any other view type is ignored.
	 */
	@Override
	public void addSpVideoView(YSpVideoView view) {
		RenderFrameBuffer rfb = null;
		if (YSpVideoView.ViewType.GLView == view.getViewType() || YSpVideoView.ViewType.CustomGLView == view.getViewType()) {
			rfb = view.getRenderFrameBuffer();
			this.addRenderFrameBuffer(rfb);
		} else if (YSpVideoView.ViewType.SFView == view.getViewType()) {
			YVideoView yvView = (YVideoView) view;
			this.addVideoView(yvView);
		}
	}
	

	/**
	 * Rendering stops before the view is detached. The same type split as in addSpVideoView then
	 * picks the removal path.
	 */
	@Override
	public void removeSpVideoView(YSpVideoView view) {
		view.stopRender();
		RenderFrameBuffer rfb = null;
		if (YSpVideoView.ViewType.GLView == view.getViewType() || YSpVideoView.ViewType.CustomGLView == view.getViewType()) {
			rfb = view.getRenderFrameBuffer();
			this.removeRenderFrameBuffer(rfb);
		} else if (YSpVideoView.ViewType.SFView == view.getViewType()) {
			YVideoView yvView = (YVideoView) view;
			this.removeVideoView(yvView);
		}
	}
	
	/**
	 * The log shows userGroupId cut to int and only the high 32 bits of streamId; a streamId of
	 * 0x0000000500000007 logs 5.
	 */
	@Override
	public void startVideo(final long userGroupId, final long streamId) {
		YLog.info(this, "[call] MediaVideoImp.startVideo %d %d", (int)userGroupId, (int)(streamId >> 32));
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					boolean ret = mChannelSession.openVideoStream(userGroupId, streamId);
					YLog.debug(this, "startVideo streamid: %d result %b", streamId, ret);
					
				} else {
					YLog.info(this, "[call] MediaVideoImp.startVideo mChannelSession is null");
				}
			}
		});
	}

	/**
	 * Posted to the worker; the log formats the ids the same way as startVideo.
	 */
	@Override
	public void stopVideo(final long userGroupId, final long streamId) {
		YLog.info(this, "[call] MediaVideoImp.stopVideo %d %d", (int)userGroupId, (int)(streamId >> 32));
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					boolean ret = mChannelSession.closeVideoStream(userGroupId, streamId);
					YLog.debug(this, "closeVideoStream result %b", ret);
				} else {
					YLog.info(this, "[call] MediaVideoImp.stopVideo mChannelSession is null");
				}
			}
		});
	}
	
	/**
	 * Posted to the worker; no result is read back.
	 */
	@Override
	public void changeCodeRate(final int codeRate, final int appid) {
		YLog.info(this, "[call] MediaVideoImp.changeCodeRate:%d appid:%d", codeRate,appid);
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					mChannelSession.changeCodeRate(codeRate, appid);
				} else {
					YLog.info(this, "[call] MediaVideoImp.changeCodeRate mChannelSession is null");
				}
			}
		});
	}

	/**
	 * A null cdn map is replaced with an empty one, so the session never receives null. A non-null
	 * map is captured without copying, so changes the caller makes before the task runs are
	 * visible to it.
	 */
	@Override
	public void notifyRtmpStream(final int appId, final boolean bStart, Map<String, String> cdn) { 
	    final Map<String, String> _cdn;
	    if (cdn != null) {
	        _cdn = cdn;
	    } else {
	        _cdn = new HashMap<String, String>();
	    }
	    YLog.info(this, "[call] MediaVideoImp.notifyRtmpStream:appid:%d, %s", appId, bStart ? "start": "stop");
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					mChannelSession.notifyRtmpStream(appId, bStart, _cdn);
				} else {
					YLog.info(this, "[call] MediaVideoImp.notifyRtmpStream mChannelSession is null");
				}
			}
		});
	}

    /**
     * Same null-to-empty handling as notifyRtmpStream.
     */
    @Override
    public void setRtmpPublishExtraParam(final int appId, Map<String, String> param) {
        final Map<String, String> _param;
        if (param != null) {
            _param = param;
        } else {
            _param = new HashMap<String, String>();
        }
        YLog.info(this, "[call] MediaVideoImp.setRtmpPublishExtraParam:appid:%d", appId);
        submitTask(new Runnable() {
            public void run() {
                if (mChannelSession != null) {
                    mChannelSession.setRtmpPublishExtraParam(appId, _param);
                } else {
                    YLog.info(this, "[call] MediaVideoImp.setRtmpPublishExtraParam mChannelSession is null");
                }
            }
        });
    }

	/**
	 * Checks on the worker. When the session is not prepared, it posts config 340 = 1 and then
	 * join(0, 0); both post further tasks that run after this one.
	 */
	@Override
	public void joinLocalMedia(final int appId) {
		YLog.info(this, "[call] MediaVideoImp.joinLocalMedia.");
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession.isPrepared()) {
					YLog.error(this, "[call] MediaVideoImp.joinLocalMedia: already in channel! Please leave channel and try again...");
				} else {
        	        Map<Integer,Integer> configs = new HashMap<Integer, Integer>();
        	        configs.put(340, 1);
        	        setConfigs(appId, configs);
	                join(0, 0);
	            }
	        }
	    });
	}

	/**
	 * Runs on the worker. leave posts unprepare and the leave task first, then the config 340 = 0
	 * task is posted after them, so the flag resets only after the channel is left.
	 */
	@Override
	public void leaveLocalMedia(final int appId) {
		YLog.info(this, "[call] MediaVideoImp.leaveLocalMedia.");
		submitTask(new Runnable() {
			public void run() {
				leave();
				Map<Integer,Integer> configs = new HashMap<Integer, Integer>();
				configs.put(340, 0);
				setConfigs(appId, configs);
			}
		});
	}

	/**
	 * A null extraParam becomes an empty map before its size is logged.
	 */
	@Override
	public void invokeRtmpServer(final boolean bStart, final boolean bMultiClient, Map<String, String> extraParam) {
	    final Map<String, String> _extraParam;
	    if (extraParam != null) {
	        _extraParam = extraParam;
	    } else {
	        _extraParam = new HashMap<String, String>();
	    }
	    YLog.info(this, "[call] MediaVideoImp.invokeRtmpServer:bStart %s, bMultiClient %s, extraParam size %d.", 
	            bStart ? "true" : "false", bMultiClient ? "true" : "false", _extraParam.size());
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
				    mChannelSession.invokeRtmpServer(bStart, bMultiClient, _extraParam);
				} else {
					YLog.info(this, "[call] MediaVideoImp.invokeRtmpServer mChannelSession is null");
				}
			}
		});
	}

	/**
	 * Same null handling as invokeRtmpServer.
	 */
	@Override
	public void operateRtmpClient(final long streamId, final int operation, Map<String, String> extraParam) {
	    final Map<String, String> _extraParam;
	    if (extraParam != null) {
	        _extraParam = extraParam;
	    } else {
	        _extraParam = new HashMap<String, String>();
	    }
        YLog.info(this, "[call] MediaVideoImp.operateRtmpClient:streamId %d, operation %d, extraParam size %d.",
                streamId, operation, _extraParam.size());
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
				    mChannelSession.operateRtmpClient(streamId, operation, _extraParam);
				} else {
					YLog.info(this, "[call] MediaVideoImp.operateRtmpClient mChannelSession is null");
				}
			}
		});
	}

    /**
     * On the worker it first switches the Wi-Fi polling interval, then forwards background or
     * foreground to the native interface. An UnsatisfiedLinkError from the native side is passed
     * to the session's onCatchError instead of escaping from the task.
     */
    @Override
    public void onAppBackground(final boolean isBackground) {
        YLog.info(this, "[call] MediaVideoImp.onAppBackground %b", isBackground);
        submitTask(new Runnable() {
            public void run() {
				if (mMediaInterface == null || mChannelSession == null)
				{
					YLog.info(this, "[call] MediaVideoImp.onAppBackground mMediaInterface is null");
				}
				else
				{
					try
					{
						updateByAppGround(isBackground);
						if(isBackground)
						{
							mMediaInterface.handleAppBackgroundEvent();
						}
						else
						{
							mMediaInterface.handleAppForegroundEvent();
						}
					}
					catch (UnsatisfiedLinkError error) {
						mChannelSession.onCatchError("MediaVideoImp.onAppBackground", error);
					}
				}
            }
        });
    }

    /**
     * A null uid set becomes an empty LinkedHashSet.
     */
    @Override
	public void startVideoServerRecord(final int appId, final int mode, final String businessId, Set<Long> recordUidSet) {
	    final Set<Long> myUidSet;
	    if (recordUidSet != null) {
	        myUidSet = recordUidSet;
	    } else {
	        myUidSet = new LinkedHashSet<Long>();
	    }
	    YLog.info(this, "[call] MediaVideoImp.startVideoServerRecord appid:%d businessId %s mode %d udiCnt %d", appId, businessId, mode, myUidSet.size());
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
				    mChannelSession.startVideoServerRecord(appId, businessId, mode, myUidSet);
				} else {
					YLog.info(this, "[call] MediaVideoImp.startVideoServerRecord mChannelSession is null");
				}
			}
		});
	}

	/**
	 * Posted to the worker; no result is read back.
	 */
	@Override
	public void stopVideoServerRecord(final int appId) {
		YLog.info(this, "[call] MediaVideoImp.stopVideoServerRecord appid:%d", appId);
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
				    mChannelSession.stopVideoServerRecord(appId);
				} else {
					YLog.info(this, "[call] MediaVideoImp.stopVideoServerRecord mChannelSession is null");
				}
			}
		});
	}
	
	/**
	 * Marks the app as joined and zeroes the stored ids until onJoinRes supplies the real ones,
	 * then posts the session join. When config 320 reads 1, it also preloads: config 304 and
	 * prepare with fastfetch 1 are posted after the join task. getConfig returns -1 without a
	 * loaded library or a session, and that skips the preload.
	 */
	@Override
	public void join(final long sid, final long subSid) {
	    synchronized (this) {
	        mIsAppJoinChannel = true;
	        mSid = 0;
	        mSubSid = 0;
	        YLog.info(this, "[call] MediaVideoImp.join app join channel, sid:%d, subSid:%d.", sid, subSid);
	    }
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					LoginData usr = LoginData.getInstance();
					mChannelSession.join(usr.getUid(), sid, subSid);
				} else {
					YLog.info(this, "[call] MediaVideoImp.join mChannelSession is null");
				}
			}
		});
		
		//如果需要预加载
        int joinFetch = getConfig(320);
        if (joinFetch == 1) {
            LoginData usr = LoginData.getInstance();
            boolean isHwDecodeCrash = (HwCodecConfig.IsPrevH264DecoderCrashed() || HwCodecConfig.IsPrevH265DecoderCrashed());
            Map<Integer,Integer> configs = new HashMap<Integer, Integer>();
            configs.put(304, isHwDecodeCrash ? 1 : 0);
            setConfigs(0, configs);

            prepare(usr.getUid(), sid, subSid, usr.getCookie(), mWanIp, mIsp, 1);
        }
	}

	/**
	 * Returns early unless join was called. Otherwise it prepares with the ids stored by
	 * onJoinRes, which are still 0 until the signal join succeeds.
	 */
	@Override
	public void joinMedia() {
		YLog.info(this, "[call] MediaVideoImp.joinMedia");
        synchronized (this) {
            if (!mIsAppJoinChannel) {
                YLog.info(this, "[call] MediaVideoImp.joinMedia app not in channel");
                return;
            }
        }
		LoginData usr = LoginData.getInstance();
        boolean isHwDecodeCrash = (HwCodecConfig.IsPrevH264DecoderCrashed() || HwCodecConfig.IsPrevH265DecoderCrashed());
        Map<Integer, Integer> configs = new HashMap<Integer, Integer>();
        configs.put(304, isHwDecodeCrash ? 1 : 0);
        setConfigs(0, configs);
		prepare(usr.getUid(), mSid, mSubSid, usr.getCookie(), mWanIp, mIsp, 0);
	}
	
	/**
	 * Clearing both flags makes later join responses and joinMedia calls do nothing until join is
	 * called again.
	 */
	@Override
	public void leave() {
		YLog.info(this, "[call] MediaVideoImp.leave");
        // unprepare is posted before the leave task, so the worker always runs Unprepare first.
        // The leave task uses mSid and mSubSid as read now, so a later join cannot change them.
        unprepare();
        final long sid = mSid;
        final long subSid = mSubSid;
		synchronized (this) {
		    mIsAppJoinChannel = false;
            mIsSignalJoinSuccess = false;
		}

		submitTask(new Runnable() {
		    public void run() {
                if (mChannelSession != null) {
                    LoginData usr = LoginData.getInstance();
		            mChannelSession.leave(usr.getUid(), sid, subSid);
	        	} else {
	        		YLog.info(this, "[call] MediaVideoImp.leave mChannelSession is null");
	        	}
	        }
		});
	}

	/**
	 * Synchronous: when called before the worker has created the session, it only logs, and the
	 * callback is not kept.
	 */
	@Override
	public void setVideoLiveCallback(IVideoLiveCallback videoLiveCallback) {
		synchronized (this) {
			if (mChannelSession != null) {
				mChannelSession.setVideoLiveCallback(videoLiveCallback);
			} else {
				YLog.info(this, "[call] MediaVideoImp.setVideoLiveCallback mChannelSession is null");
			}
		}
	}
	
	/**
	 * Uses YYApp.gContext instead of the context held by mProtoMgr.
	 */
	@Override
	public void videoLivePrepare(final int liveQuality) {
		YLog.info(this, "[call] MediaVideoImp.videoLivePrepare %d", liveQuality);
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					boolean ret = mChannelSession.videoLivePrepare(YYApp.gContext, liveQuality);
					YLog.debug(this, "videoLivePrepare result %b, quality %d", ret, liveQuality);
				} else {
					YLog.info(this, "[call] MediaVideoImp.videoLivePrepare mChannelSession is null");
				}
			}
			
		});
	}

	/**
	 * Converts the enums on the caller's thread. FACING_BACK maps to 0 and any other camera type
	 * to 1. ROTATION_90 maps to 90, and an unmatched rotation falls back to 0.
	 */
	@Override
	public void videoLivePrepareCustom(final int _videoWidth, final int _videoHeight, final int _frameRate, final int _bitrate, final int _encodePreset, final Constant.CameraType _cameraType, final Constant.RotationAngle _videoEncodeRotationAngleRelativelyToPreviewDefaultZero, final int encodeType) {
		YLog.info(this, "[call] MediaVideoImp.videoLivePrepare Cuctom w-h %d %d fps %d bitRate %d encode %d, encodeType %d already post into work thread.", _videoWidth, _videoHeight, _frameRate, _bitrate, _encodePreset, encodeType);
		int tcameraType = 1;
		if (_cameraType == Constant.CameraType.FACING_BACK) {
	        // Back-facing. 
			tcameraType = 0;
			
		} else {
		    // Front-facing.
			tcameraType = 1;
		}
		
		int tencodeRotation = 0;
		switch (_videoEncodeRotationAngleRelativelyToPreviewDefaultZero) {
			case ROTATION_0:
				tencodeRotation = 0;
				
				break;
	
			case ROTATION_90:
				tencodeRotation = 90;
				
				break;
	
			case ROTATION_180:
				tencodeRotation = 180;
				
				break;
	
			case ROTATION_270:
				tencodeRotation = 270;
				
				break;
	
			default:
			    tencodeRotation = 0;
				
				break;
		}
		
		final int ftcameraType = tcameraType;
		final int ftencodeRotation = tencodeRotation;
		
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					boolean ret = mChannelSession.videoLivePrepareCustom(YYApp.gContext, _videoWidth, _videoHeight, _frameRate, _bitrate, _encodePreset, ftcameraType, ftencodeRotation, encodeType);
					YLog.debug(this, "videoLivePrepare result %b, quality Custom", ret);
				} else {
					YLog.info(this, "[call] MediaVideoImp.videoLivePrepare mChannelSession is null");
				}
			}
			
		});
	}

	/**
	 * Posted to the worker; the result is logged at info level.
	 */
	@Override
	public void videoLiveClose() {
		YLog.info(this, "[call] MediaVideoImp.videoLiveClose");
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					boolean ret = mChannelSession.videoLiveClose();
					YLog.info(this, "videoLiveClose result %b", ret);
				} else {
					YLog.info(this, "[call] MediaVideoImp.videoLiveClose mChannelSession is null");
				}
			}
		});
		
	}

	/**
	 * Returns false in every case, because the switch is only queued and its result is not known
	 * here.
	 */
	@Override
	public boolean switchCamera(final int cameraId) {
		YLog.info(this, "[call] MediaVideoImp.switchCamera %d", cameraId);
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					mChannelSession.switchCamera(cameraId);
				} else {
					YLog.info(this, "[call] MediaVideoImp.switchCamera mChannelSession is null");
				}
			}
		});
		return false;
	}

	/**
	 * Synchronous; returns false when the library is not loaded or no session exists.
	 */
	@Override
	public boolean setCameraTorchMode(int mode) {
		boolean result = false;
		if (!mIsLoadLib) {
			YLog.error(this, "[call] library failed, MediaVideoImp.setCameraTouchMode.");
			return result;
		}
		synchronized (this) {
			if (mChannelSession == null) {
                YLog.error(this, "[call] MediaVideoImp.setCameraTouchMode failed, mChannelSession is null");
            } else {
				result = mChannelSession.setCameraTorchMode(mode);
            }
        }	
		return result;
	}
	
	/**
	 * Synchronous; returns false without a loaded library or a session, otherwise the session's
	 * result.
	 */
	@Override
	public boolean setVideoWaterMark(byte[] watermark, int width, int height) {
		boolean result = false;
		if (!mIsLoadLib) {
			YLog.error(this, "[call] library failed, MediaVideoImp.setVideoWaterMark.");
			return result;
		}
		
		synchronized (this) {
			if (mChannelSession == null) {
                YLog.error(this, "[call] MediaVideoImp.setVideoWaterMark failed, mChannelSession is null");
            } else {
				result = mChannelSession.setVideoWaterMark(watermark, width, height);
            }
        }	
		return result;
	}
	
	/**
	 * Same as setVideoWaterMark, plus the pixel offsets and the corner they are measured from.
	 */
	@Override
	public boolean setVideoWaterMarkWithOrigin(byte[] watermark, int width,
			int height, int relativeOriginXAsPixelLeftToRightIsPositive,
			int relativeOriginYAsPixelTopToBottomIsPositive,
			Constant.WaterMarkOrigin origin) {
		boolean result = false;
		if (!mIsLoadLib) {
			YLog.error(this, "[call] library failed, MediaVideoImp.setVideoWaterMark.");
			return result;
		}
		
		synchronized (this) {
			if (mChannelSession == null) {
                YLog.error(this, "[call] MediaVideoImp.setVideoWaterMark failed, mChannelSession is null");
            } else {
				result = mChannelSession.setVideoWaterMarkWithOrigin(watermark, width, height, relativeOriginXAsPixelLeftToRightIsPositive, relativeOriginYAsPixelTopToBottomIsPositive, origin);
            }
        }	
		return result;
	}

	/**
	 * Posted; the publish id is logged with the result.
	 */
	@Override
	public void videoLiveStart(final int publishId) {
		YLog.info(this, "[call] MediaVideoImp.videoLiveStart app %d", publishId);
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					boolean ret = mChannelSession.videoLiveStart(publishId);
					YLog.info(this, "MediaVideoImp.videoLiveStart result %b, app %d", ret, publishId);
				} else {
					YLog.info(this, "[call] MediaVideoImp.videoLiveStart mChannelSession is null");
				}
			}
		});
	}
	
	/**
	 * Posted to the worker; the result is logged.
	 */
	@Override
	public void videoLiveStop(final int publishId) {
		YLog.info(this, "[call] MediaVideoImp.videoLiveStop");
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					boolean ret = mChannelSession.videoLiveStop(publishId);
					YLog.info(this, "videoLiveStop result %b", ret);
				} else {
					YLog.info(this, "[call] MediaVideoImp.videoLiveStop mChannelSession is null");
				}
			}
		});
	}

	/**
	 * A null url becomes an empty string on the worker before the session call.
	 */
	@Override
	public void setFlvParam(final int appId, final long uid, final int publishId, final int flvId, final String url, final int codeRate, final int proxyType) {
		YLog.info(this, "[call] MediaVideoImp.setFlvParam");
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					String s = url == null ? new String() : url;
					boolean ret = mChannelSession.setFlvParam(appId, uid, publishId, flvId, s, codeRate, proxyType);
					YLog.info(this, "setFlvParam result %b", ret);
				} else {
					YLog.info(this, "[call] MediaVideoImp.setFlvParam mChannelSession is null");
				}
			}
		});
	}

	/**
	 * Posted to the worker; the result is logged.
	 */
	@Override
	public void changeVideoBroadCastGroup(final int streamIdx, final long topchannelid) {
		YLog.info(this, "[call] MediaVideoImp.changeVideoBroadcastGroup");
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					boolean ret = mChannelSession.changeVideoBroadCastGroup(streamIdx, topchannelid);
					YLog.info(this, "changeVideoBroadCastGroup result %b", ret);
				} else {
					YLog.info(this, "[call] MediaVideoImp.changeVideoBroadcastGroup mChannelSession is null");
				}
			}
		});
	}

	//内部使用
	/**
	 * @param appId   
	 * @param topSid   频道号
	 * @param subSid   子频道号
	 * @param forward  是否为转发数据
	 * @param channelIdToMetaDatas 通道号到对应数据的映射
	 */
	public void setChannelMetaDataInner(final int appId, final long topSid, final long subSid, final boolean forward, Map<Long, MediaInvoke.ChannelMetaData> channelIdToMetaDatas) {
        // A null map becomes an empty map. forward tells the session whether the maps are
        // forwarded data for the given top and sub ids.
        final Map<Long, MediaInvoke.ChannelMetaData> myChannelIdToMetaDatas;
        if (channelIdToMetaDatas != null) {
            myChannelIdToMetaDatas = channelIdToMetaDatas;
        } else {
            myChannelIdToMetaDatas = new HashMap<Long, MediaInvoke.ChannelMetaData>();
        }
        YLog.info(this, "[call] MediaVideoImp.setChannelMetaData");
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					boolean ret = mChannelSession.setChannelMetaData(appId, topSid, subSid, forward, myChannelIdToMetaDatas);
					YLog.info(this, "setChannelMetaData result %b", ret);
				} else {
					YLog.info(this, "[call] MediaVideoImp.setChannelMetaData mChannelSession is null");
				}
			}
		});
	}

	/**
	 * Plain metadata passes 0 for both ids and false for forward.
	 */
	@Override
	public void setChannelMetaData(int appId, Map<Long, MediaInvoke.ChannelMetaData> channelIdToMetaDatas)
	{
		setChannelMetaDataInner(appId, 0, 0, false, channelIdToMetaDatas);
	}

	/**
	 * 可以设置不同通道的数据
	 * @param appId
	 * @param topSid 主流频道号
	 * @param subSid 特殊通道号
	 * @param channelIdToMetaDatas 转发数据的map<key,value>
	 *        key:通道号  value:该通道的转发数据
	 */
	@Override
	public void setForwardChannelMetaData(int appId, long topSid, long subSid, Map<Long, MediaInvoke.ChannelMetaData> channelIdToMetaDatas)
	{
		// Forwarded metadata passes the ids through with forward set to true.
		setChannelMetaDataInner(appId, topSid, subSid, true, channelIdToMetaDatas);
	}

	/**
	 * 用户实现台转播功能
	 * */
	@Override
	public void sidForward(final int appid, final long hostTopSid, final long hostSubSid, final int lineId, final boolean start)
	{
		// Posted; start picks between beginning and ending the forward for the given host ids and
		// line.
		YLog.info(this, "[call] MediaVideoImp.sidForward appId=%d, sid=%d, subSid=%d, lineId=%d, start=%b",appid,hostTopSid,hostSubSid,lineId,start);
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					boolean ret = mChannelSession.sidForward(appid, hostTopSid, hostSubSid, lineId, start);
					YLog.info(this, "sidForward result %b", ret);
				} else {
					YLog.info(this, "[call] MediaVideoImp.sidForward mChannelSession is null");
				}
			}
		});
	}

	/**
	 * Synchronous add; it only logs when the library or session is missing.
	 */
	@Override
	public void addRenderFrameBuffer(final RenderFrameBuffer buf) {
		if (!mIsLoadLib) {
			YLog.error(this, "[call] library failed, MediaVideoImp.addRenderFrameBuffer.");
			return;
		}

		synchronized (this) {
			if (mChannelSession == null) {
				YLog.error(this, "[call] MediaVideoImp.addRenderFrameBuffer failed, mChannelSession is null");
			} else {
				mChannelSession.addRenderFrameBuffer(buf);
				YLog.info(this, "[call] MediaVideoImp.addRenderFrameBuffer");
			}
		}
	}

	/**
	 * Synchronous counterpart of addRenderFrameBuffer.
	 */
	@Override
	public void removeRenderFrameBuffer(final RenderFrameBuffer buf) {
		if (!mIsLoadLib) {
			YLog.error(this, "[call] library failed, MediaVideoImp.removeRenderFrameBuffer.");
			return;
		}

		synchronized (this) {
			if (mChannelSession == null) {
				YLog.error(this, "[call] MediaVideoImp.removeRenderFrameBuffer failed, mChannelSession is null");
			} else {
				mChannelSession.removeRenderFrameBuffer(buf);
				YLog.info(this, "[call] MediaVideoImp.removeRenderFrameBuffer ");
			}
		}
	}
	
	/**
	 * Rejects a non-positive maxTime, or a codecType outside 0 to 4, and keeps the previous
	 * values. Accepted values apply to the next startRecordSpeechMsg and last until
	 * stopRecordSpeechMsg resets them.
	 */
	@Override
	public void setRecordSpeechMsgParameter (int maxTime, int codecType)
	{
		if (!mIsLoadLib) {
			YLog.error(this, "[call] library failed, MediaVideoImp.setRecordSpeechMsgParameter.");
			return;
		}
		
		if (maxTime <= 0) {
			YLog.error(this, "[call] maxTime need more than zero , MediaVideoImp.setRecordSpeechMsgParameter.");
			return;
		}
		
		if (codecType < 0 || codecType > 4) {
			YLog.error(this, "[call] codecType is not right , MediaVideoImp.setRecordSpeechMsgParameter.");
			return;
		}

		YLog.info(this, "[call] MediaVideoImp.setRecordSpeechMsgParameter maxTime: " 
				+ maxTime + ", codecType: " + codecType);
		mRecordSpeechMsgMaxTime = maxTime;
		mRecordSpeechMsgCodecType = codecType;
	}

	/**
	 * Runs on the caller's thread without the lock. Any running recorder is stopped and destroyed
	 * before a new one is built from the current parameters. If Open fails, the new recorder is
	 * destroyed and cleared. Otherwise the callback is set before Start.
	 */
	@Override
	public void startRecordSpeechMsg(String fileName,
			SpeechMsgRecorder.SpeechMsgRecorderNotify cb) {
		if (!mIsLoadLib) {
			YLog.error(this, "[call] library failed, MediaVideoImp.startRecorderAudio2.");
			return;
		}
		
		if (fileName == null) {
			YLog.info(this, "[call] MediaVideoImp.startRecorderAudio error because fileName is null ");
			return;
		}
		
		
		YLog.info(this, "[call] MediaVideoImp.startRecorderAudio fileName: " +
                fileName + ", codecType: " + mRecordSpeechMsgCodecType + ", maxTime: " + mRecordSpeechMsgMaxTime);
		
		if (mSpeechMsgRecorder != null) {
			mSpeechMsgRecorder.Stop();
			mSpeechMsgRecorder.Destroy();
		}
		mSpeechMsgRecorder = new SpeechMsgRecorder(fileName, 1, 
				mRecordSpeechMsgCodecType, mRecordSpeechMsgMaxTime);
		
		if (mSpeechMsgRecorder == null) {
			YLog.info(this, "[call] MediaVideoImp.startRecorderAudio error because create recorder fail ");
			return;
		}
		
		if (!mSpeechMsgRecorder.Open()) {
			YLog.info(this, "[call] MediaVideoImp.startRecorderAudio error because open fail ");
			mSpeechMsgRecorder.Destroy();
			mSpeechMsgRecorder = null;
			return;
		}
		
		mSpeechMsgRecorder.SetRecorderNotify(cb);
		mSpeechMsgRecorder.Start();
		
		YLog.info(this, "[call] MediaVideoImp.startRecorderAudio ok");
	}

	/**
	 * Releases the recorder and restores the default 60000 ms and codec 0, so the next recording
	 * needs fresh parameters to differ.
	 */
	@Override
	public void stopRecordSpeechMsg() {
		if (!mIsLoadLib) {
			YLog.error(this, "[call] library failed, MediaVideoImp.stopRecorderAudio.");
			return;
		}
		
		if (mSpeechMsgRecorder == null) {
			YLog.info(this, "[call] MediaVideoImp.stopRecorderAudio error because mSpeechRecorder is null ");
			return;
		}
		mSpeechMsgRecorder.Stop();
		mSpeechMsgRecorder.Destroy();
		mSpeechMsgRecorder = null;
		mRecordSpeechMsgCodecType = 0;
		mRecordSpeechMsgMaxTime = 60000;
		YLog.info(this, "[call] MediaVideoImp.stopRecorderAudio ok");
	}

	/**
	 * Opens a throwaway player only to read the file's duration and destroys it on every path that
	 * created it. It returns 0 when the library, the file name or the open fails.
	 */
	@Override
	public long getRecordedFileTime(String fileName) {
		long getTime = 0;
		
		if (!mIsLoadLib) {
			YLog.error(this, "[call] library failed, MediaVideoImp.getRecordedFileTime.");
			return getTime;
		}
		
		if (fileName == null) {
			YLog.info(this, "[call] MediaVideoImp.getRecordedFileTime error because fileName is null ");
			return getTime;
		}
		
		YLog.info(this, "[call] MediaVideoImp.getRecordedFileTime fileName: " +
                fileName);
		
		SpeechMsgPlayer playerHandle = new SpeechMsgPlayer(fileName);				
		if (playerHandle == null) {
			YLog.info(this, "[call] MediaVideoImp.getRecordedFileTime error because create player null ");
			return getTime;
		}
	
		if (!playerHandle.Open()) {
			YLog.info(this, "[call] MediaVideoImp.startPlayAudio error because open fail ");
			playerHandle.Destroy();
			return getTime;
		}
		
		getTime = playerHandle.GetFileTime();
		
		playerHandle.Destroy();
		
		return getTime;
	}
	
	/**
	 * Does nothing beyond a log when no player is active.
	 */
	@Override
	public void stopPlaySpeechMsg() {
		if (!mIsLoadLib) {
			YLog.error(this, "[call] library failed, MediaVideoImp.stopPlayAudio.");
			return;
		}
		
		if (mSpeechMsgPlayer == null) {
			YLog.info(this, "[call] MediaVideoImp.startPlayAudio error because mSpeechMsgPlayer is null ");
			return;
		}
		YLog.info(this, "[call] MediaVideoImp.stopPlayAudio ");
		mSpeechMsgPlayer.Stop();
		mSpeechMsgPlayer.Destroy();
		mSpeechMsgPlayer = null;
		YLog.info(this, "[call] MediaVideoImp.stopPlayAudio ok");
		
	}	
	
	/**
	 * Any existing player is stopped and destroyed first, and a failed Open clears the new one.
	 * Here Start runs before the callback is set.
	 */
	@Override
	public void startPlaySpeechMsg(String fileName, SpeechMsgPlayer.SpeechMsgPlayerNotify cb) {
		if (!mIsLoadLib) {
			YLog.error(this, "[call] library failed, MediaVideoImp.startPlayAudio.");
			return;
		}
		
		if (fileName == null) {
			YLog.info(this, "[call] MediaVideoImp.startPlayAudio error because fileName is null ");
			return;
		}
		
		YLog.info(this, "[call] MediaVideoImp.startPlayAudio fileName: " +
                fileName);
		
		if (mSpeechMsgPlayer != null) {
			mSpeechMsgPlayer.Stop();
			mSpeechMsgPlayer.Destroy();
		}
		mSpeechMsgPlayer = new SpeechMsgPlayer(fileName);
		if (mSpeechMsgPlayer == null) {
			YLog.info(this, "[call] MediaVideoImp.startPlayAudio error because create player null ");
			return;
		}
		if (!mSpeechMsgPlayer.Open()) {
			YLog.info(this, "[call] MediaVideoImp.startPlayAudio error because open fail ");
			mSpeechMsgPlayer.Destroy();
			mSpeechMsgPlayer = null;
			return;
		}
		mSpeechMsgPlayer.Start();
		mSpeechMsgPlayer.SetPlayerNotify(cb);
		YLog.info(this, "[call] MediaVideoImp.startPlayAudio ok");
	}
	
	/**
	 * Posted to the worker. Config changes therefore keep their order relative to the join and
	 * prepare tasks posted from the same thread, as onJoinRes and join rely on.
	 */
	@Override
	public void setConfigs(final int appId, Map<Integer,Integer> configs) {
		YLog.info(this, "[call] MediaVideoImp.setConfigs");
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					mChannelSession.setConfigs(appId, configs);
				} else {
					YLog.info(this, "[call] MediaVideoImp.setConfigs mChannelSession is null");
				}
			}
		});
	}

    /**
     * Same work as the int overload of onServiceType, exposed through the interface.
     */
    @Override
    public void setServiceType(final int type) {
        YLog.info(this, "[call] MediaVideoImp.onServiceType %d", type);
        submitTask(new Runnable() {
            public void run() {
                if (mChannelSession != null) {
                    mChannelSession.onServiceType(type);
                } else {
                    YLog.info(this, "[call] MediaVideoImp.onServiceType mChannelSession is null");
                }
            }
        });
    }
    
	/**
	 * Synchronous. It returns -1 when the library is not loaded or no session exists, otherwise
	 * the session's value for option.
	 */
	@Override
	public int getConfig(int option) {
		int result = -1;
	
		if (!mIsLoadLib) {
			YLog.error(this, "library failed, MediaVideoImp.getCommonConfig.");
			return result;
		}

		synchronized (this) {
			if (mChannelSession != null) {
				result = mChannelSession.getConfig(option);
			} else {
				YLog.info(this, "[call] MediaVideoImp.getConfig mChannelSession is null");
			}
		}
		
		return result;
	}
	
	/**
	 * Answers most options here: 201 to 203 give 0, while 200 and 220 to 223 give 1. Only 100 asks
	 * the session, and any other option gives -1; for example, 221 returns 1 and 150 returns -1.
	 * Without a session, every option returns -1.
	 */
	@Override
	public int getRunningData(int option) {
		int result = -1;
		
		if (!mIsLoadLib) {
			YLog.error(this, "library failed, MediaVideoImp.getInnerRunData.");
			return result;
		}

		synchronized (this) {
			if (mChannelSession != null) {
				switch (option) {
				case 201:
				case 202:
				case 203:
					result = 0;
					break;
				case 200:
				case 220:
				case 221:
				case 222:
				case 223:
					result = 1;
					break;
				case 100:
					result = mChannelSession.getRunningData(option);
					break;
				default:
					break;
				}
			} else {
				YLog.info(this, "[call] MediaVideoImp.getInnerRunData mChannelSession is null");
			}
		}
		return result;
	}

	/**
	 * Posted to the worker; the state code is passed through unchanged.
	 */
	@Override
	public void onNetworkStateChange(final int netState) {
		YLog.info(this, "[call] MediaVideoImp.onNetworkStateChange %d", netState);
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
				    mChannelSession.onNetworkStateChange(netState);
				} else {
					YLog.info(this, "[call] MediaVideoImp.onNetworkStateChange mChannelSession is null");
				}
			}
		});
	}

    /**
     * Called for login service-type events; posts the type to the session on the worker.
     */
    public void onServiceType(final int type) {
        YLog.info(this, "[call] MediaVideoImp.onServiceType %d", type);
        submitTask(new Runnable() {
            public void run() {
                if (mChannelSession != null) {
                    mChannelSession.onServiceType(type);
                } else {
                    YLog.info(this, "[call] MediaVideoImp.onServiceType mChannelSession is null");
                }
            }
        });
    }

    /**
     * Posted; no log when the session is missing.
     */
    @Override
    public void notifyPlayStatus(final long userGroupId, final long streamId, final int status) {
        submitTask(new Runnable() {
            public void run() {
                if (mChannelSession != null) {
                    mChannelSession.notifyPlayStatus(userGroupId, streamId, status);
                } else {
                    YLog.info(this, "[call] MediaVideoImp.notifyPlayStatus mChannelSession is null");
                }
            }
        });
    }

    /**
     * Broadcasts what 119 with the measured frame rate to every registered handler.
     */
    @Override
    public void notifyEncodeSlow(float realFps) {
        MediaVideoMsg.EncodeSlowInfo info = new MediaVideoMsg.EncodeSlowInfo();
        info.encodeRate = realFps;
        sendMessage(119, info);
    }

    /**
     * Broadcasts what 120 with the four hardware codec flags.
     */
    @Override
    public void notifyHardwareCodecConfigured(boolean h264DecodeOn, boolean h264EncodeOn, boolean h265DecodeOn, boolean h265EncodeOn) {
        MediaVideoMsg.HardwareCodecConfig info = new MediaVideoMsg.HardwareCodecConfig();
        info.h264DecodeOn = h264DecodeOn;
        info.h264EncodeOn = h264EncodeOn;
        info.h265DecodeOn = h265DecodeOn;
        info.h265EncodeOn = h265EncodeOn;
        sendMessage(120, info);
    }

    /**
     * Broadcasts what 126 with the stream ids, the report time, the first-frame delay and the
     * eaten frame count.
     */
    @Override
	public void onFirstFrameRenderNotify(long userGroupId, long streamId, long currentSystemMilliSecond, long firstFrameToRenderInMilliSec, int eatenFrames) {
		MediaVideoMsg.FirstFrameRenderNotify info = new MediaVideoMsg.FirstFrameRenderNotify();
		info.userGroupId = userGroupId;
		info.streamId = streamId;
		info.happenTime = currentSystemMilliSecond;
		info.eatenFrames = eatenFrames;
		info.firstFrameToRenderInMilliSec = firstFrameToRenderInMilliSec;
        sendMessage(126, info);
	}
	
	/**
	 * Replaces, on the worker, the callback registered during initialization.
	 */
	@Override
	public void setChannelSessionCallback(final IChannelSessionCallback channelSessionCallback) {
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					mChannelSession.setChannelSessionCallback(channelSessionCallback);
				} else {
					YLog.info(this, "[call] MediaVideoImp.setChannelSessionCallback mChannelSession is null");
				}
			}
		});
	}
	
	/**
	 * Synchronous under the lock; ignored without a session.
	 */
	@Override
	public void SetVeoMode(final int mode) {
		YLog.info(this, "[call] MediaVideoImp.SetVeoMode");

		synchronized (this) {
			if (mChannelSession != null) {
				mChannelSession.SetVeoMode(mode);
			}
		}
	}
	

	/**
	 * Synchronous under the lock; ignored without a session.
	 */
	@Override
	public void EnableCaptureVolumeDisplay(final boolean enable) {
		YLog.info(this, "[call] MediaVideoImp.EnableCaptureVolumeDisplay");
		
		synchronized (this) {
			if (mChannelSession != null) {
				mChannelSession.EnableCaptureVolumeDisplay(enable);
			}
		}
	}
	
	@Override
	public void EnableRenderVolumeDisplay(final boolean enable) {
		YLog.info(this, "[call] MediaVideoImp.EnableRenderVolumeDisplay");
		
		synchronized (this) {
			if (mChannelSession != null) {
				mChannelSession.EnableRenderVolumeDisplay(enable);
			}
		}
	}
	
	@Override
	public void EnableReleaseWhenCloseMic(final boolean enable) {
		YLog.info(this, "[call] MediaVideoImp.EnableReleaseWhenCloseMic");
		
		synchronized (this) {
			if (mChannelSession != null) {
				mChannelSession.EnableReleaseWhenCloseMic(enable);
			}
		}
	}
	
	/**
	 * Synchronous; false without a session.
	 */
	@Override
	public boolean SetVirtualSpeakerVolume(final int volume) {
		synchronized (this) {
			return mChannelSession != null ? mChannelSession
					.setVirtualSpeakerVolume(volume) : false;
		}
	}

	/**
	 * Synchronous; false without a session.
	 */
	@Override
	public boolean SetVirtualMicVolume(final int volume) {
		synchronized (this) {
			return mChannelSession != null ? mChannelSession
					.SetVirtualMicVolume(volume) : false;
		}
	}

	/**
	 * Posted; the byte array is captured as is, not copied, and the task does nothing when the
	 * session is missing.
	 */
	@Override
	public void PushOuterAudioData(final byte[] data, final int layerId, final int sample_rate, final int channel) {
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					mChannelSession.PushOuterAudioData(data, layerId, sample_rate, channel);
				} 
			}
		});
	}

	/**
	 * Synchronous; 0 without a session.
	 */
	@Override
	public int getTickCount() {
		synchronized (this) {
			int ret = 0;
			if(mChannelSession != null)
			{
				ret = mChannelSession.getTickCount();
			}
			return ret;
		}
	}
	
	/**
	 * Synchronous; 0 without a session.
	 */
	@Override
	public int getActuallyBitrate() {
		synchronized (this) {
			int ret = 0;
			if (mChannelSession != null) {
				ret = mChannelSession.getActuallyBitrate();
			}
			return ret;
		}
	}

	@Override
	public int getActuallyFps() {
		synchronized (this) {
			int ret = 0;
			if (mChannelSession != null) {
				ret = mChannelSession.getActuallyFps();
			}
			return ret;
		}
	}

	/**
	 * Synchronous; returns 0 without a session, otherwise the session's result.
	 */
	@Override
	public int setBitRate(int bitRateInKbps) {
		synchronized (this) {
			int ret = 0;
			if (mChannelSession != null) {
				ret = mChannelSession.setBitrate(bitRateInKbps);
			}
			return ret;
		}
	}

    /**
     * A null map becomes an empty map before its size is logged.
     */
    @Override
    public void setExtraMetaData(final Map<Byte,Integer> metaDatas) {
        final Map<Byte,Integer> myMetaDatas;
        if (metaDatas != null) {
            myMetaDatas = metaDatas;
        } else {
            myMetaDatas = new HashMap<Byte,Integer>();
        }

        YLog.info(this, "[call] MediaVideoImp::setExtraMetaData %d ", myMetaDatas.size());
        submitTask(new Runnable() {
            public void run() {
                if (mChannelSession != null) {
                    mChannelSession.setExtraMetaData(myMetaDatas);
                } else {
                    YLog.info(this, "[call] MediaVideoImp.setExtraMetaData mChannelSession is null");
                }
            }
        });
    }

    /**
     * Each map is normalized separately, so either one may be null.
     */
    @Override
    public void setExtraAnchorBroadcastData(final Map<Integer,Integer> intDatas,
                                            final Map<Integer,String> stringDatas){
        final Map<Integer,Integer> myIntDatas;
        if (intDatas != null) {
            myIntDatas = intDatas;
        } else {
            myIntDatas = new HashMap<Integer,Integer>();
        }

        final Map<Integer,String> myStrDatas;
        if (stringDatas != null) {
            myStrDatas = stringDatas;
        } else {
            myStrDatas = new HashMap<Integer,String>();
        }

        YLog.info(this, "[call] MediaVideoImp::setExtraAnchorBroadcastData %d %d", myIntDatas.size(), myStrDatas.size());
        submitTask(new Runnable() {
            public void run() {
                if (mChannelSession != null) {
                    mChannelSession.setExtraAnchorBroadcastData(myIntDatas, myStrDatas);
                } else {
                    YLog.info(this, "[call] MediaVideoImp.setExtraAnchorBroadcastData mChannelSession is null");
                }
            }
        });
    }

    /**
     * Posted; dropped without a log when the session is missing.
     */
    @Override
    public void onViewPlayEventNotify(final long userGroupId, final long streamId, final int event, final long happenTime) {
        YLog.info(this, "[videoPlay] onViewPlayEventNotify userGroupId %d streamId %d eventType %d happenTime %d",
                userGroupId, streamId, event, happenTime);
        submitTask(new Runnable() {
            public void run() {
                if (mChannelSession != null) {
                    mChannelSession.onViewPlayEventNotify(userGroupId, streamId, event, happenTime);
                }
            }
        });
    }

    /**
     * Copies the list on the caller's thread, so the worker gets a snapshot; a null list throws
     * here rather than on the worker.
     */
    @Override
	public void onVideoRenderNotify(final ArrayList<MediaInvoke.VideoRenderNotify> notifys) {
    	final ArrayList<MediaInvoke.VideoRenderNotify> videoRenderNotifys = new ArrayList<MediaInvoke.VideoRenderNotify>(notifys);
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					mChannelSession.onVideoRenderNotify(videoRenderNotifys);
				}
			}
		});
	}

    @Override
	public void onCoefficientOfVariationOfRenderInterval(final long userGroupId, final long streamId, final long intervalMilliTs, final double coef) {
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					mChannelSession.onCoefficientOfVariationOfRenderInterval(userGroupId, streamId, intervalMilliTs, coef);
				}
			}
		});
	}

	/**
	 * Logged only when a session exists to receive the update.
	 */
	@Override
	public void updateEncoderInfo(final int index, final int bitRateInKbps, final int frameRate, final int width, final int height) {
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					YLog.info(this, "[call] MediaVideoImp.updateEncoderInfo appId %d bitRate %d frameRate %d width %d height %d",
							index, bitRateInKbps, frameRate, width, height);
					mChannelSession.updateEncoderInfo(index, bitRateInKbps, frameRate, width, height);
				} else {
					YLog.info(this, "[call] MediaVideoImp.updateEncoderInfo mChannelSession is null");
				}
			}
		});
	}

    /**
     * Null strings become empty strings on the worker, just before the call.
     */
    @Override
	public void setPublishRtmpParam(final Boolean openRtmp, final String destUrl, final String playPath) {
	submitTask(new Runnable() {
            public void run() {
                if (mChannelSession != null) {
                	final String _destUrl;
                    if (destUrl != null) {
                    	_destUrl = destUrl;
                    } else {
                    	_destUrl = new String();
                    }
                    final String s;
                    if (playPath != null) {
                    	s = playPath;
                    } else {
                    	s = new String();
                    }

                    YLog.info(this, "[call] MediaVideoImp.setPublishRtmpParam openRtmp %B destUrl %s playPath %s", openRtmp, _destUrl, s);
                    mChannelSession.setPublishRtmpParam(openRtmp, _destUrl, s);
                } else {
                    YLog.info(this, "[call] MediaVideoImp.setPublishRtmpParam mChannelSession is null");
                }
            }
        });
    }

    /**
     * A null layout is replaced with an empty HashMap so the session always gets a map.
     */
    @Override
	public void setMixStreamConfig(final int width, final int height, final int bitrate, final int fps, final Map<Long, MediaInvoke.VideoLayout> streamLayout) {
        submitTask(new Runnable() {
            public void run() {
                if (mChannelSession != null) {
                	if (streamLayout == null) {
                		YLog.info(this, "[call] MediaVideoImp.setMixStreamConfig: w %d, h %d, bitrate %d, fps %d, layoutSize is null", width, height, bitrate, fps);
                		mChannelSession.setMixStreamConfig(width, height, bitrate, fps, new HashMap<Long, MediaInvoke.VideoLayout>());
                	} else {
	                    YLog.info(this, "[call] MediaVideoImp.setMixStreamConfig: w %d, h %d, bitrate %d, fps %d, layoutSize %d",
	                                 width, height, bitrate, fps, streamLayout.size());
	                    
	                    mChannelSession.setMixStreamConfig(width, height, bitrate, fps, streamLayout);
                	}
                } else {
                    YLog.info(this, "[call] MediaVideoImp.setMixStreamConfig mChannelSession is null");
                }
            }
        });
    }
    
    /**
     * Synchronous; -1 without a session.
     */
    @Override
    public int getPublishInitialBitRate(final int definitionLevel, final int maxBitRate) {
    	synchronized (this) {
    		int ret = -1;
    		if (mChannelSession != null) {
    			YLog.info(this, "[call] MediaVideoImp.getPublishInitialBitRate definitionLevel %d maxBitRate %d", definitionLevel, maxBitRate);
    			ret = mChannelSession.getPublishInitialBitRate(definitionLevel, maxBitRate);
    		} else {
    			YLog.info(this, "[call] MediaVideoImp.getPublishInitialBitRate mChannelSession is null");
    		}
    		return ret;
    	}
    }

	/**
	 * Runs on the worker. It reads the RSSI, reports it only when it differs from the last
	 * reported value and a session exists, then reschedules itself with the current interval. When
	 * getWifiInfo returns null, no reschedule is posted, so polling stops until the task is posted
	 * again.
	 */
	private Runnable mUpdateWifiInfoTask = new Runnable() {
		public void run() {
			WifiInfo info = getWifiInfo();
			if (info != null) {
				int rssi = info.getRssi();
				// With readings of -60, -60 and -55, only -60 and -55 are reported. The starting
				// value 0 makes the first nonzero reading count as a change.
				if (mLastRssi != rssi && mChannelSession != null) {
					mChannelSession.updateWifiInfo(rssi);
					mLastRssi = rssi;
                    mLastRssi = rssi;
				} else {
					YLog.info(this, "[call] mUpdateWifiInfoTask mChannelSession is null or lastrssi = rssi(%d)", rssi);
				}
				submitDelayTask(this, mUpdateWifiInterval);
			}
		}
	};

	// summary data
	private boolean mIsAppJoinChannel = false;
	/**
	 * Set from each join response, cleared by leave, init and deInit, and copied into ping
	 * replies.
	 */
	private boolean mIsSignalJoinSuccess = false;
	/**
	 * Last RSSI sent to the session; it starts at 0.
	 */
	private int mLastRssi = 0;
	/**
	 * Written by the mic open and close tasks on the worker.
	 */
	private boolean mIsUserOpenmic = false;
	private BroadcastReceiver mHeadsetPlugReceiver = null;

	/**
	 * Returns 1 for a mobile network, 0 for Wi-Fi and 2 when there is no active, available
	 * network. It returns 127 when the context or connectivity service is missing, or when the
	 * active network is of another type such as Ethernet.
	 */
	public int getNetWorkType() {
		int type = 127;
		Context cxt = mProtoMgr.getAppContext();
        if (cxt != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    int ntype = info.getType();
                    if (ntype == ConnectivityManager.TYPE_MOBILE) {//GPRS net
                        type = 1;
                    } else if (ntype == ConnectivityManager.TYPE_WIFI) {//WIFI net
                        type = 0;
                    }
                } else {//has no net
                    type = 2;
                }
            }
        }
		return type;
	}

	/**
	 * Parses the subscriber id as a decimal long; a 15-digit IMSI fits easily. A missing id leaves
	 * 0, and so does any exception, such as a missing permission or a non-numeric string.
	 */
	public long getImsi() {
	    long result = 0;
	    try {
	        Context cxt = mProtoMgr.getAppContext();
	        if (cxt != null) {
	            TelephonyManager tm = (TelephonyManager) cxt.getSystemService(Context.TELEPHONY_SERVICE);
	            if (tm != null) {
	                String imsi = tm.getSubscriberId();
	                if (imsi != null && !imsi.isEmpty()) {
	                    result = Long.parseLong(imsi);
	                }
	            }
	        }
	    } catch (Exception e) {
	        YLog.info(this, "[call] getImsi exception %s", e == null ? "null" : e.getMessage());
	    }
		return result;
	}

	/**
	 * Returns null when the context or Wi-Fi service is missing, or when any exception is thrown.
	 */
	public WifiInfo getWifiInfo() {
		WifiInfo info = null;
		try {
			Context cxt = mProtoMgr.getAppContext();
			if (cxt != null) {
				WifiManager wifiMgr = (WifiManager) cxt.getSystemService(Context.WIFI_SERVICE);
				if (wifiMgr != null) {
					info = wifiMgr.getConnectionInfo();
				}
			}
		} catch (Exception e) {
			YLog.info(this, "[call] getWifiInfo exception %s", e == null ? "null" : e.getMessage());
		}
		return info;
	}

    /**
     * Posted; a fixed 2 is passed as the third argument, between the codec id and the width.
     */
    @Override
    public void startEncodedVideoLive(final int index, final int codecId, final int videoWidth, final int videoHeight, final int frameRate, final int bitRate) {
        submitTask(new Runnable() {
            public void run() {
                if (mChannelSession != null) {
                    YLog.info(this, "[call] MediaVideoImp.StartEncodedVideo %d %d w-h(%d %d) framerate %d bitrate %d", index, codecId, videoWidth, videoHeight, frameRate, bitRate);
                    mChannelSession.encodedVideoLiveStart(index, codecId, 2, videoWidth, videoHeight, frameRate, bitRate);
                } else {
                    YLog.info(this, "[call] MediaVideoImp.startEncodedVideoLive mChannelSession is null");
                }
            }
        });
    }

    /**
     * Posted to the worker; the index picks the stream to stop.
     */
    @Override
    public void stopEncodedVideoLive(final int index) {
    	submitTask(new Runnable() {
    		public void run() {
    			if (mChannelSession != null) {
    				YLog.info(this, "[call] MediaVideoImp.stopEncodedVideoLive %d", index);
    				mChannelSession.encodedVideoLiveStop(index);
    			} else {
    				YLog.info(this, "[call] MediaVideoImp.stopEncodedVideoLive mChannelSession is null");
    			}
    		}
    	});
    }

    /**
     * The node is released right after pushEncodedVideoData returns, on the worker, and only when
     * a session exists.
     */
    @Override
    public void pushEncodedVideoData(final FrameNode node) {
    	submitTask(new Runnable() {
    		public void run() {
    			if (mChannelSession != null) {
    				mChannelSession.pushEncodedVideoData(node);
    				node.release();
    			}
    		}
    	});
    }

    /**
     * Posted; the channel count and sample rate are passed through unchanged.
     */
    @Override
    public void startEncodedAudioLive(final int channels, final int sampleRate) {
    	submitTask(new Runnable() {
    		public void run() {
    			if (mChannelSession != null) {
    				YLog.info(this, "[call] MediaVideoImp startEncodedAudioLive %d,%d ", channels, sampleRate);
    				mChannelSession.encodedAudioLiveStart(channels, sampleRate);
    			} else {
    				YLog.info(this, "[call] MediaVideoImp.startEncodedAudioLive mChannelSession is null");
    			}
    		}
    	});
    }

    /**
     * Posted to the worker; no result is read back.
     */
    @Override
    public void stopEncodedAudioLive() {
    	submitTask(new Runnable() {
    		public void run() {
    			if (mChannelSession != null) {
    				YLog.info(this, "[call] MediaVideoImp.stopEncodedAudioLive");
    				mChannelSession.encodedAudioLiveStop();
    			} else {
    				YLog.info(this, "[call] MediaVideoImp.stopEncodedAudioLive mChannelSession is null");
    			}
    		}
    	});
    }

    /**
     * Synchronous; false without a session.
     */
    @Override
    public boolean resumeEncode() {
    	synchronized(this)
    	{
    		return mChannelSession != null ? mChannelSession.resumeEncode() : false;
    	}
       
    }
    
    /**
     * Synchronous; false without a session.
     */
    @Override
    public boolean pauseEncode() {
    	synchronized(this)
    	{
    		return mChannelSession != null ? mChannelSession.pauseEncode() : false;
    	}
    }
    
    /**
     * Posted; the array is captured without copying, and nothing happens without a session.
     */
    @Override
    public void pushEncodedAudioData(final byte[] data, final int iDataLen, final int iRawCodecId, final int timeStamp) {
    	submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					mChannelSession.pushEncodedAudioData(data, iDataLen, iRawCodecId, timeStamp);
				}
			}
		});
    }
    
    /**
     * Same capture rules as pushEncodedAudioData.
     */
    @Override
	public void pushPcmAudioData(final byte[] data, final int pathNum, final int timeStamp, final int denoiseEnable) {
    	submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					mChannelSession.pushPcmAudioData(data, pathNum, timeStamp, denoiseEnable);
				}
			}
		});
    }
    
    // 旋律控制--混响
	@Override
	public void setReverbParameter(final float roomsize, final float revtime,
			final float damping, final float inputbandwidth,
			final float drylevel, final float earlylevel, final float taillevel){
		
		// All seven values are captured and passed on the worker in the same order; nothing
		// happens without a session.
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					mChannelSession.setReverbParameter(roomsize, revtime,
							damping, inputbandwidth, drylevel, earlylevel, taillevel);
				}
			}
		});
	}
	
	// 旋律控制--哼伴
	@Override
	public void setReverbExParameter(final float RoomSize, final float PreDelay,
			final float Reverberance, final float HfDamping, final float ToneLow,
			final float ToneHigh, final float WetGain, final float DryGain,
			final float StereoWidth){
		
		// Captures all nine values and passes them on the worker; nothing happens without a
		// session.
		submitTask(new Runnable() {
			public void run() {
				if (mChannelSession != null) {
					
					mChannelSession.setReverbExParameter(RoomSize, PreDelay,
							Reverberance, HfDamping, ToneLow,
							ToneHigh, WetGain, DryGain,
							StereoWidth);
					
				}
			}
		});

	}
	
	/***********混响**********/
	@Override
	public void EnableReverb(boolean enable) {
		// Synchronous under the lock, like the other switches below; each is ignored without a
		// session.
		YLog.info(this, "[call] MediaVideoImp.EnableReverb");
		
		synchronized (this) {
			if (mChannelSession != null) {
				mChannelSession.EnableReverb(enable);
			} 
		}
	}
	/**
	 * Synchronous under the lock; ignored without a session.
	 */
	@Override
	public void EnableVoiceChanger(boolean enable) {
		YLog.info(this, "[call] MediaVideoImp.EnableVoiceChanger");
		
		synchronized (this) {
			if (mChannelSession != null) {
				mChannelSession.EnableVoiceChanger(enable);
			} 
		}
	}
	/**
	 * Synchronous under the lock; the delay value is passed through unchanged.
	 */
	@Override
	public void SetBeatTrackDelay(int val) {
		YLog.info(this, "[call] MediaVideoImp.SetBeatTrackDelay");
		
		synchronized (this) {
			if (mChannelSession != null) {
				mChannelSession.SetBeatTrackDelay(val);
			} 
		}
	}
	/**
	 * Synchronous under the lock; ignored without a session.
	 */
	@Override
	public void EnableBeatTrackCallBack(boolean enable) {
		YLog.info(this, "[call] MediaVideoImp.EnableBeatTrackCallBack");
		
		synchronized (this) {
			if (mChannelSession != null) {
			    mChannelSession.EnableBeatTrackCallBack(enable);
			} 
		}
		
	}
	/**
	 * Synchronous under the lock; the semitone value is passed through unchanged.
	 */
	@Override
	public void SetVoiceChangeSemitone(int val) {
		YLog.info(this, "[call] MediaVideoImp.SetVoiceChangeSemitone");
		
		synchronized (this) {
			if (mChannelSession != null) {
				mChannelSession.SetVoiceChangeSemitone(val);
			} 
		}	
	}
	/**
	 * Synchronous under the lock; the mode is logged, then passed on.
	 */
	@Override
	public void SetReverbMode(int mode) {
		YLog.info(this, "[call] MediaVideoImp.SetReverbMode %d", mode);
		
		synchronized (this) {
			if (mChannelSession != null) {
				mChannelSession.SetReverbMode(mode);
			} 
		}	
	}
	
	/**********哼伴*********/
	@Override
	public void EnableReverbEx(boolean enable) {
		// Synchronous under the lock; ignored without a session.
		YLog.info(this, "[call] MediaVideoImp.EnableReverbEx");
		
		synchronized (this) {
			if (mChannelSession != null) {
				mChannelSession.EnableReverbEx(enable);
			} 
		}
	}
	/**
	 * Synchronous under the lock; ignored without a session.
	 */
	@Override
	public void EnableVoiceChangerEx(boolean enable) {
		YLog.info(this, "[call] MediaVideoImp.EnableVoiceChangerEx");
		
		synchronized (this) {
			if (mChannelSession != null) {
				mChannelSession.EnableVoiceChangerEx(enable);
			} 
		}
	}
	/**
	 * Synchronous under the lock; the value is passed through unchanged.
	 */
	@Override
	public void SetVoiceChangeSemitoneEx(int val) {
		YLog.info(this, "[call] MediaVideoImp.SetVoiceChangeSemitoneEx");
		
		synchronized (this) {
			if (mChannelSession != null) {
				mChannelSession.SetVoiceChangeSemitoneEx(val);
			} 
		}	
	}
	/**
	 * Synchronous under the lock; ignored without a session.
	 */
	@Override
	public void SetReverbExMode(int mode) {
		YLog.info(this, "[call] MediaVideoImp.SetReverbExMode");
		
		synchronized (this) {
			if (mChannelSession != null) {
			    mChannelSession.SetReverbExMode(mode);
			} 
		}	
	}	

}
