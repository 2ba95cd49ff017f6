// Stand-in for the voice recorder of the maker's audio engine (com.yy.audioengine over its native
// library, not available). There is no microphone here: a recording writes silence (16-bit mono
// PCM at 16 kHz) into the voice file for as long as it ran, so the file's length gives the clip's
// duration (AudioRecordPlayerImpl plays it for that long); stopping tells the listener when it
// started and how long it ran, and a file that can't be written is an error.
package com.yy.audioengine;

import android.os.SystemClock;

import java.io.FileOutputStream;
import java.io.IOException;

public class AudioRecordToolWrap {

    /** Bytes of the silence written per millisecond recorded. */
    static final int BYTES_PER_MS = 32;

    public interface AudioRecordListener {
        void onAudioRecordError();

        void onStopRecord(long startRecordTime, long duration);

        /** The recording reached its longest allowed duration (roomplug: the night-tease recorder). */
        default void onReachMaxDuration(long recordTime, long maxDuration) {
        }
    }

    private String mPath;
    private AudioRecordListener mListener;
    private int mVolume = 100;
    private long mStartTime;
    private long mStartRealtime = -1;

    public void setVoiceFilePath(String path) {
        mPath = path;
    }

    public void setAudioRecordListener(AudioRecordListener listener) {
        mListener = listener;
    }

    public void setVoiceVolume(int volume) {
        mVolume = volume;
    }

    public void startRecord() {
        if (mStartRealtime >= 0) {
            return;
        }
        try {
            new FileOutputStream(mPath).close();
        } catch (IOException | NullPointerException e) {
            if (mListener != null) {
                mListener.onAudioRecordError();
            }
            return;
        }
        mStartTime = System.currentTimeMillis();
        mStartRealtime = SystemClock.elapsedRealtime();
    }

    public void stopRecord() {
        if (mStartRealtime < 0) {
            return;
        }
        long duration = SystemClock.elapsedRealtime() - mStartRealtime;
        mStartRealtime = -1;
        try (FileOutputStream out = new FileOutputStream(mPath)) {
            out.write(new byte[(int) (duration * BYTES_PER_MS)]);
        } catch (IOException e) {
            if (mListener != null) {
                mListener.onAudioRecordError();
            }
            return;
        }
        if (mListener != null) {
            mListener.onStopRecord(mStartTime, duration);
        }
    }

    public void destroy() {
        mStartRealtime = -1;
        mListener = null;
        mPath = null;
    }
}
