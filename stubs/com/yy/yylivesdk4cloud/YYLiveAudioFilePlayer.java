// Stand-in for the live RTC SDK's audio file player (a class of the maker's RTC SDK that is not
// available): each call goes to the native engine through the SDK's own YYLiveNative, which
// reports play events back through onPlayEvent.
package com.yy.yylivesdk4cloud;

import com.yy.yylivesdk4cloud.helper.YYLiveNative;

import java.util.concurrent.atomic.AtomicLong;

public class YYLiveAudioFilePlayer implements Comparable<YYLiveAudioFilePlayer> {

    /** The play event the native engine reports when the file has played to its end. */
    public static final int AUDIO_PLAY_EVENT_END = 1;

    public interface IYYLiveAudioFilePlayerCallback {
        void onAudioFilePlayEnd();
    }

    private static final AtomicLong sNextId = new AtomicLong();

    private final long mId = sNextId.incrementAndGet();
    private long mCtx;
    private IYYLiveAudioFilePlayerCallback mNotify;

    public void setPlayerNotify(IYYLiveAudioFilePlayerCallback notify) {
        mNotify = notify;
    }

    public boolean open(String path) {
        if (mCtx != 0) {
            close();
        }
        mCtx = YYLiveNative.audioFileOpen(this, path);
        return YYLiveNative.audioFileGetOpenResult(mCtx) == 0;
    }

    public void close() {
        YYLiveNative.audioFileClose(mCtx);
        mCtx = 0;
    }

    public void play() {
        YYLiveNative.audioFilePlay(mCtx);
    }

    public void stop() {
        YYLiveNative.audioFileStop(mCtx);
    }

    public void pause() {
        YYLiveNative.audioFilePause(mCtx);
    }

    public void resume() {
        YYLiveNative.audioFileResume(mCtx);
    }

    public void seek(long timeMS) {
        YYLiveNative.audioFileSeek(mCtx, timeMS);
    }

    public void setPlayVolume(int volume) {
        YYLiveNative.audioFileSetPlayVolume(mCtx, volume);
    }

    public void enablePublish(boolean enable) {
        YYLiveNative.audioFileEnablePublish(mCtx, enable);
    }

    public long getTotalPlayTimeMS() {
        return YYLiveNative.audioFileGetTotalTime(mCtx);
    }

    public long getCurrentPlayTimeMS() {
        return YYLiveNative.audioFileGetCurrentPlayTime(mCtx);
    }

    public void destroyAudioFilePlayer() {
        if (mCtx != 0) {
            close();
        }
        mNotify = null;
    }

    public void onPlayEvent(int event) {
        IYYLiveAudioFilePlayerCallback notify = mNotify;
        if (event == AUDIO_PLAY_EVENT_END && notify != null) {
            notify.onAudioFilePlayEnd();
        }
    }

    @Override
    public int compareTo(YYLiveAudioFilePlayer other) {
        return Long.compare(mId, other.mId);
    }
}
