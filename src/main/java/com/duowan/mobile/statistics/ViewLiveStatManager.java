/*
 * Collects live-viewing statistics per video stream and reports them through the Hiido StatisAPI:
 * timestamps for stream arrival, header, first received frame and first displayed frame, plus
 * counts of frame events, decoder error codes and decoder exception strings. Each stream id maps
 * to one instance, which is also a thread running its own Looper. The public methods post
 * Runnables to that thread's handler, so all timestamps and counters change only there. A
 * STAT_VIDEO_STREAM_ARRIVE event starts a session and a Timer that posts an upload every 20
 * seconds. The shared StatisAPI is created on the first lookup and dropped when the last stream is
 * released.
 */
package com.duowan.mobile.statistics;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;

import com.duowan.mobile.utils.YLog;
import com.norletix.video.HwCodecConfig;
import com.norletix.video.MediaVideoImp;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.api.StatisOption;
import com.yy.hiidostatis.defs.StatisAPI;
import com.bratevik.db.DCImpl;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 观看直播统计：按流收集视频接收与显示事件，定时上报到Hiido
 */
public class ViewLiveStatManager extends Thread {

    /**
     * Also used as the name of the statistics thread.
     */
    private static final String TAG = "ViewLiveStatManager";
    /**
     * Timer.schedule with a delay and a period runs with fixed delay, so the first upload comes 20
     * s after arrival and later ones about every 20 s.
     */
    private static final int REPORT_DELAY = 20000;                //定时20秒上报
    private static final int REPORT_REPEAT = 20000;              //定时器间隔
    private static final String SDK_VERSION = "7.1.3";                 //SDK版本号
    private static final String CONTENT_ACT_VIEWER_STAT = "viewerlivestat";      //Hiido上报协议
    /**
     * Shared by all streams; null until initHiidoSdk runs and reset to null when the registry
     * empties, in which case statUpload builds the content but sends nothing.
     */
    private static StatisAPI mStatisApi = null;
    private static Object mApiLocker = new Object();
    /**
     * Registry from stream id to instance; its own monitor guards every lookup, insertion and
     * removal.
     */
    private static HashMap<Long, ViewLiveStatManager> mViewLiveStats = new HashMap<Long, ViewLiveStatManager>();

    /**
     * Values for evtType in notifyEventTime; the matching wall-clock times are stored in the
     * fields below.
     */
    public static final int STAT_VIDEO_STREAM_ARRIVE = 0;          // 视频流到达
    public static final int STAT_RECV_HEADER = 1;                  // 收到视频头
    public static final int STAT_RECV_FIRST_FRAME = 2;             // 收到首帧
    public static final int STAT_FIRST_FRAME_OUT = 3;              // 首帧输出
    /**
     * Triggers a single upload when none has happened since the session started.
     */
    public static final int STAT_VIDEO_STREAM_END = 4;

    /**
     * Values for viewType, copied unchanged into the "viewtype" field of the report.
     */
    public static final int STAT_SURFACE_VIDEO_VIEW = 0;           // Surface界面
    public static final int STAT_TEXTURE_VIDEO_VIEW = 1;           // Texture界面
    public static final int STAT_CUSTOM_GL_VIDEO_VIEW_LOW = 2;     // Low CustomView界面
    public static final int STAT_CUSTOM_GL_VIDEO_VIEW_HIGH = 3;    // High CustomView界面
    public static final int STAT_GL_VIDEO_VIEW = 4;                // GL界面

    /**
     * Keys for reportFrameEvent; each key gets its own count in mRecvDecFrames, reported as
     * "framenum".
     */
    public static final int STAT_RECV_FRAME_NUM = 0;               // 收帧数，解帧数
    public static final int STAT_RENDER_FRAME_NUM = 1;             // 渲染帧数

    /**
     * Wall-clock milliseconds, 0 meaning not yet seen; buildStat reports each as an offset from
     * mVideoStartTime, e.g. arrival at 1000 and header at 1350 give recvHeaderTime 350.
     */
    private long mVideoStartTime;
    private long mRecvHeaderTime;
    private long mRecvFistFrameTime;
    private long mFirstFrameOutTime;
    /**
     * Taken from the STAT_FIRST_FRAME_OUT payload and reported only when positive.
     */
    private int  mFramesDelay;

    /**
     * The constructor waits on this monitor until run() has created the handler and set mReady.
     */
    private Object mReadyFence = new Object();
    private boolean mReady = false;

    /**
     * Written on the stats thread and read from caller threads; it is null before the Looper
     * starts and after it ends, which makes the public methods return early.
     */
    private volatile Handler mHandler = null;
    /**
     * Created by startStat; cancelled by clear() and by release().
     */
    private Timer mTimer = null;
    /**
     * Built anew for each session; null until the first STAT_VIDEO_STREAM_ARRIVE.
     */
    private StatisContent mLiveStatContent = null;
    /**
     * Set after every upload attempt and checked by STAT_VIDEO_STREAM_END to avoid a second
     * upload.
     */
    private boolean mReported = false;
    /**
     * -1 means the size is unknown, and buildStat then leaves it out.
     */
    private int mWidth = -1;
    private int mHeight = -1;

    /**
     * Per-period counters, emptied by buildStat after each report.
     */
    private SparseIntArray mRecvDecFrames = new SparseIntArray();
    private SparseIntArray mDecErrArr = new SparseIntArray();
    private HashMap<String, Integer> mDecExcArr = new HashMap<String, Integer>();

    /**
     * Optional payload for header and first-frame events; a dimension left at -1 is not reported.
     */
    public static class StatVideoHeaderInfo
    {
        public int  mWidth;
        public int  mHeight;
        public StatVideoHeaderInfo() {
            mWidth = -1;
            mHeight = -1;
        }

        public StatVideoHeaderInfo(int width, int height) {
            mWidth = width;
            mHeight = height;
        }
    }

    /**
     * 获取StatManager对象
     *
     * @return StatManager对象
     */
    public static ViewLiveStatManager getOrCreateViewLiveStatMgr(long streamId) {

        initHiidoSdk();
        synchronized (mViewLiveStats) {
            ViewLiveStatManager vlsMgr;

            if (mViewLiveStats.containsKey(streamId)) {
                vlsMgr = mViewLiveStats.get(streamId);
            } else {
                YLog.info(TAG, "[ViewLiveStat]ViewLiveStatManager:getOrCreateViewLiveStatMgr, streamId:"+streamId);
                vlsMgr = new ViewLiveStatManager();
                mViewLiveStats.put(streamId, vlsMgr);
            }

            return vlsMgr;
        }
    }

    /**
     * start() is called while holding mReadyFence; wait() releases that monitor, so run() can take
     * it, set mReady and notify. The wait loops in 500 ms slices, and an interrupt is only logged
     * before waiting again.
     */
    private ViewLiveStatManager() {
        synchronized (mReadyFence) {
            YLog.info(TAG, "[ViewLiveStat]ViewLiveStatManager:Create");
            setName(TAG);
            start();
            while (!mReady) {
                try {
                    mReadyFence.wait(500);
                }
                catch (InterruptedException ie) {
                    YLog.info(TAG,"[ViewLiveStat]ViewLiveStatManager:error:"+ie.toString());
                }
            }
        }
    }

    /**
     * Checks again inside the lock so that only one caller creates and initializes the API; the
     * Context comes from HwCodecConfig.
     */
    private static void initHiidoSdk() {
        if (mStatisApi == null) {
            synchronized (mApiLocker) {
                if (mStatisApi == null) {
                    YLog.info(TAG, "[ViewLiveStat]ViewLiveStatManager:initHiidoSdk, init hiddo sdk");
                    /*
                     * 初始化SDK
                     */
                    StatisOption option = new StatisOption();
                    option.setAppkey("YOUR_HIIDO_APP_KEY");
                    mStatisApi = HiidoSDK.instance().createNewStatisApi();
                    mStatisApi.init(HwCodecConfig.getmCtx(), option);
                }
            }
        }
    }

    /**
     * Only drops the reference; later uploads are skipped while it stays null.
     */
    private static void releaseHiidoSdk() {
        YLog.info(TAG, "[ViewLiveStat]ViewLiveStatManager:releaseHiidoSdk");
        if (mStatisApi != null) {
            synchronized (mApiLocker) {
                mStatisApi = null;
            }
        }
    }

    /**
     * Removes the instance under the registry lock and drops the shared API when no stream is
     * left. The instance's own shutdown then runs outside that lock.
     */
    public static void release(long streamId) {

        ViewLiveStatManager vlsMgr;
        synchronized (mViewLiveStats) {
            YLog.info(TAG, "[ViewLiveStat]ViewLiveStatManager:release, streamId:" + streamId);
            if (!mViewLiveStats.containsKey(streamId)) {
                return;
            }

            vlsMgr = mViewLiveStats.get(streamId);
            mViewLiveStats.remove(streamId);

            if (mViewLiveStats.isEmpty()) {
                releaseHiidoSdk();
            }
        }

        if (vlsMgr == null) {
            return;
        }

        vlsMgr.release();
    }

    /**
     * Cancels the timer and quits the Looper on the stats thread; run() then clears mHandler and
     * mReady. If the handler is already null, nothing is posted.
     */
    private void release() {
        synchronized (mReadyFence) {
            YLog.info(TAG, "[ViewLiveStat]ViewLiveStatManager:release");
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mTimer != null) {
                            mTimer.cancel();
                            mTimer = null;
                        }
                        Looper.myLooper().quit();
                    }
                });
            }
        }
    }

    /**
     * Looper.prepare must come before the handler is created so that StatHandler binds to this
     * thread's Looper; Looper.loop blocks until release() quits it.
     */
    @Override
    public void run() {
        Looper.prepare();
        synchronized (mReadyFence) {
            YLog.info(TAG, "[ViewLiveStat]ViewLiveStatManager:run: start");

            mHandler = new StatHandler(this);
            mReady = true;

            clear();

            mReadyFence.notifyAll();
        }
        Looper.loop();
        // From here the public methods see a null handler and return without posting.
        synchronized (mReadyFence) {
            YLog.info(TAG, "[ViewLiveStat]ViewLiveStatManager:run: end");
            mHandler = null;
            mReady = false;
        }
    }

    /**
     * clear() first cancels any earlier timer and resets every field, so a repeated arrival starts
     * a fresh session rather than adding to the old one.
     */
    private void startStat(final int viewType) {
        clear();
        mLiveStatContent = new StatisContent();
        //记录SDK版本
        mLiveStatContent.put("sdkversion", SDK_VERSION);
        //记录平台
        mLiveStatContent.put("platform", 1);
        //记录系统版本
        mLiveStatContent.put("osversion", Build.VERSION.SDK_INT);
        //记录手机型号
        mLiveStatContent.put("model", Build.MODEL);
        //记录是否Root
        mLiveStatContent.put("isRoot", HwCodecConfig.getIsRooted() ? 1 : 0);

        mLiveStatContent.put("viewtype", viewType);

        //记录userId
        mLiveStatContent.put("uid", DCImpl.getUserId());
        //记录顶级频道号
        mLiveStatContent.put("topSid", MediaVideoImp.getTopSid());
        //记录子频道号
        mLiveStatContent.put("subSid", MediaVideoImp.getSubSid());
        //开启定时进行统计
        mTimer = new Timer();
        // The timer thread touches no statistics itself; it only posts statUpload to the stats
        // thread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Skips the post once the Looper has ended.
                if (false == mReady) {
                    YLog.info(TAG, "ViewLiveStatManager::startStat: render is not started");
                    return;
                }

                try {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            statUpload();
                        }
                    });
                } catch (Throwable t) {
                    YLog.info(TAG, "ViewLiveStatManager::startStat: error:"+t);
                }
            }
        }, REPORT_DELAY, REPORT_REPEAT);
    }

    /**
     * Resets the session on the stats thread without uploading, which also cancels the periodic
     * timer.
     */
    public void stopStat() {
        try {
            if (mHandler == null) {
                YLog.info(TAG, "ViewLiveStatManager::StatHandler has already released.");
                return;
            }

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    clear();
                }
            });
        } catch (Throwable t) {
            YLog.info(TAG, "ViewLiveStatManager::StatHandler has already released. error:" + t);
        }
    }

    /**
     * Same as the three-argument form with no payload; failures are logged, not thrown.
     */
    public void notifyEventTime(final int evtType, final int viewType) {
        try {
            notifyEventTime(evtType, viewType, null);
        } catch (Throwable t) {
            YLog.info(TAG, "notifyEventTime some sth. error, reason:" + t);
        }
    }

    /**
     * The timestamp is taken when the Runnable runs on the stats thread, not when this method is
     * called.
     */
    public void notifyEventTime(final int evtType, final int viewType, final Object obj) {
        if (mHandler == null) {
            YLog.info(TAG, "StatHandler has already been released.");
            return;
        }

        YLog.info(TAG, "[ViewLiveStat]ViewLiveStatManager:notifyEventTime: evtType:" + evtType + ", viewType:" + viewType);
        try {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    long now = System.currentTimeMillis();
                    switch (evtType) {
                        case STAT_VIDEO_STREAM_ARRIVE:
                            startStat(viewType);
                            mVideoStartTime = now;
                            break;
                        // A new header clears the later timestamps, so the first-frame times are
                        // measured again after it.
                        case STAT_RECV_HEADER:
                            mRecvHeaderTime = now;
                            mRecvFistFrameTime = 0;
                            mFirstFrameOutTime = 0;
                            setHeaderInfo(obj);
                            break;
                        case STAT_RECV_FIRST_FRAME:
                            mRecvFistFrameTime = now;
                            mFirstFrameOutTime = 0;
                            setHeaderInfo(obj);
                            break;
                        case STAT_FIRST_FRAME_OUT:
                            mFirstFrameOutTime = now;
                            // A non-null payload is read as an Integer.
                            mFramesDelay = (obj == null) ? 0 : ((Integer)obj).intValue();
                            break;
                        case STAT_VIDEO_STREAM_END:
                            if (mReported == false) {
                                statUpload();
                            }
                            break;
                    }
                }
            });
        } catch (Throwable t) {
            YLog.info(TAG, "[ViewLiveStat]ViewLiveStatManager:notifyEventTime: evtType:" + evtType + ", viewType:" + viewType + ", error:" + t);
        }
    }

    /**
     * Any other type, including null, leaves the previous size in place.
     */
    private void setHeaderInfo(Object info) {
        if (info instanceof StatVideoHeaderInfo) {
            mWidth = ((StatVideoHeaderInfo)info).mWidth;
            mHeight = ((StatVideoHeaderInfo)info).mHeight;
        }
    }

    /**
     * Counts each key separately; e.g. three STAT_RENDER_FRAME_NUM calls give the entry "1-3".
     */
    public void reportFrameEvent(final int evt) {
        try {
            if (mHandler == null) {
                YLog.info(TAG, "ViewLiveStatManager::reportFrameEvent: StatHandler has already been released.");
                return;
            }

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    int cnt = mRecvDecFrames.get(evt, 0);
                    mRecvDecFrames.put(evt, cnt + 1);
                }
            });
        } catch (Throwable t) {
            YLog.info(TAG, "ViewLiveStatManager::reportFrameEvent: error:" + t);
        }

    }

    /**
     * Counts occurrences of each decoder error code since the last report.
     */
    public void reportDecError(final int err) {
        try {
            if (mHandler == null) {
                YLog.info(TAG, "reportFrameEvent::StatHandler has already been released.");
                return;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    int errCnt = mDecErrArr.get(err, 0);
                    mDecErrArr.put(err, errCnt + 1);
                }
            });
        } catch (Throwable t) {
            YLog.info(TAG, "reportFrameEvent::reportDecError error:" + t);
        }

    }

    /**
     * Counts decoder exceptions by their exact string.
     */
    public void reportDecException(final String exception) {
        try {
            if (mHandler == null) {
                YLog.info(TAG, "StatHandler has already been released.");
                return;
            }

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    int excCnt = 0;

                    if (mDecExcArr.containsKey(exception)) {
                        excCnt = mDecExcArr.get(exception).intValue();
                    }

                    mDecExcArr.put(exception, excCnt + 1);
                }
            });
        } catch (Throwable t) {
            YLog.info(TAG, "reportFrameEvent::reportDecException error:" + t);
        }

    }

    /**
     * With no arrival recorded it returns before touching the counters, so they are kept for the
     * next build.
     */
    private void buildStat() {
        if (mVideoStartTime == 0 || mVideoStartTime == -1)
            return;

        if (mRecvHeaderTime != 0 && mRecvHeaderTime != -1)
            mLiveStatContent.put("recvHeaderTime", mRecvHeaderTime - mVideoStartTime);

        if (mRecvFistFrameTime != 0 && mRecvFistFrameTime != -1)
            mLiveStatContent.put("recvFirstFrameTime", mRecvFistFrameTime - mVideoStartTime);

        // Always present: -1 when no frame has been displayed yet, e.g. arrival at 1000 and output
        // at 1800 give 800.
        if (mFirstFrameOutTime != 0 && mFirstFrameOutTime != -1)
            mLiveStatContent.put("firstFrameOutTime", mFirstFrameOutTime - mVideoStartTime);
        else
            mLiveStatContent.put("firstFrameOutTime", -1);

        if (mFramesDelay > 0)
            mLiveStatContent.put("frameDelay", mFramesDelay);

        if (mWidth != -1)
            mLiveStatContent.put("width", mWidth);

        if (mHeight != -1)
            mLiveStatContent.put("height", mHeight);

        // Local time of the build, not of the events.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd.HH-mm-ss");
        mLiveStatContent.put("timestamp",sdf.format(new Date()));

        // decoder err count
        StringBuilder errString = new StringBuilder();
        // Entries are joined as "key-countxx"; e.g. errors {3:2, 7:1} give "3-2xx7-1xx".
        // SparseIntArray iterates in ascending key order.
        for (int i = 0; i < mDecErrArr.size(); i++) {
            errString.append(mDecErrArr.keyAt(i)).append("-").append(mDecErrArr.valueAt(i)).append("xx");
        }

        // Put even when empty, so a period without counts does not resend the previous one's.
        mLiveStatContent.put("decerr", errString.toString());
        if (mDecErrArr.size() > 0) {
            mDecErrArr.clear();
        }

        //decoder exception count
        StringBuilder excString = new StringBuilder();
        // HashMap iteration order is unspecified, so the order of exception entries can differ
        // between reports.
        for(Map.Entry<String, Integer> pair : mDecExcArr.entrySet()) {
            excString.append(pair.getKey()).append("-").append(pair.getValue()).append("xx");
        }

        mLiveStatContent.put("decexc", excString.toString());
        // Emptied after building, so each report carries only the counts since the previous one.
        if (mDecExcArr.size() > 0) {
            mDecExcArr.clear();
        }

        //frame number
        StringBuilder fpString = new StringBuilder();
        for (int i = 0; i < mRecvDecFrames.size(); i++) {
            fpString.append(mRecvDecFrames.keyAt(i)).append("-").append(mRecvDecFrames.valueAt(i)).append("xx");
        }

        mLiveStatContent.put("framenum", fpString.toString());
        if (mRecvDecFrames.size() > 0) {
            mRecvDecFrames.clear();
        }
        YLog.info(TAG, "[ViewLiveStat]ViewLiveStatManager::buildStat:viewerlivestat " + mLiveStatContent);
    }

    /**
     * Restores the state of a new session and stops the periodic timer; it runs on the stats
     * thread.
     */
    private void clear() {
        mWidth = -1;
        mHeight = -1;

        mVideoStartTime = 0;
        mRecvHeaderTime = 0;
        mRecvFistFrameTime = 0;
        mFirstFrameOutTime = 0;
        mFramesDelay = 0;
        mReported = false;
        mLiveStatContent = null;

        mDecExcArr.clear();
        mDecErrArr.clear();
        mRecvDecFrames.clear();

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * mReported is set in finally, so it becomes true even when building or reporting throws or
     * the API is null.
     */
    private void statUpload() {
        try {
            buildStat();
            /*
             * 上报数据
             */
            if (mStatisApi != null) {
                mStatisApi.reportStatisticContent(CONTENT_ACT_VIEWER_STAT, mLiveStatContent, true, true);
            }
        } catch (Throwable ex) {
            YLog.error(TAG, "[ViewLiveStat]ViewLiveStatManager::statUpload: exception: " + ex);
        } finally {
            mReported = true;
        }
    }


    /**
     * The handler only runs Runnables posted by the manager; it is created on the stats thread, so
     * it is bound to that thread's Looper, and it holds only a weak reference to its manager.
     */
    public static class StatHandler extends Handler {
        private WeakReference<ViewLiveStatManager> mWeakManager;

        public StatHandler(ViewLiveStatManager manager) {
            mWeakManager = new WeakReference<ViewLiveStatManager>(manager);
        }
    }
}
