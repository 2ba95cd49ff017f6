// Stand-in for the voice clip player of the maker's audio engine (com.yy.audioengine over its
// native library, not available). There is no speaker here: a clip "plays" for the duration its
// length gives (the format AudioRecordToolWrap writes) on the main thread's clock, then reports
// that it reached its end; a missing file is a play error.
package com.yy.audioengine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.duowan.makefriends.common.provider.sdkmiddleware.data.IAudioRecordPlayer;

import java.io.File;

public class AudioRecordPlayerImpl implements IAudioRecordPlayer {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mEnd = new Runnable() {
        @Override
        public void run() {
            mStartRealtime = -1;
            if (mListener != null) {
                mListener.onReachMaxPlayTime(mTotalTime, mTotalTime);
            }
        }
    };

    private String mPath;
    private long mTotalTime;
    private long mStartRealtime = -1;
    private PlayerListener mListener;

    @Override
    public void openFile(String path) {
        stop();
        mPath = path;
        mTotalTime = new File(path).length() / AudioRecordToolWrap.BYTES_PER_MS;
    }

    @Override
    public void setPlayerListener(PlayerListener listener) {
        mListener = listener;
    }

    @Override
    public void play() {
        if (mPath == null || !new File(mPath).isFile()) {
            if (mListener != null) {
                mListener.onAudioPlayError();
            }
            return;
        }
        mHandler.removeCallbacks(mEnd);
        mStartRealtime = SystemClock.elapsedRealtime();
        if (mListener != null) {
            mListener.onFirstStartPlayData();
        }
        mHandler.postDelayed(mEnd, mTotalTime);
    }

    @Override
    public void stop() {
        if (mStartRealtime < 0) {
            return;
        }
        mHandler.removeCallbacks(mEnd);
        long played = SystemClock.elapsedRealtime() - mStartRealtime;
        mStartRealtime = -1;
        if (mListener != null) {
            mListener.onStopPlayData(played, mTotalTime);
        }
    }

    @Override
    public void destroy() {
        mHandler.removeCallbacks(mEnd);
        mStartRealtime = -1;
        mListener = null;
        mPath = null;
    }
}
