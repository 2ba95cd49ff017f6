/*
 * Callback contract an app implements to receive SDK events: authentication results, channel join
 * and leave, connection loss, errors, audio volume, quality and raw PCM data, app messages and
 * audio route changes.
 */
package com.yy.yylivesdk4cloud;

public interface YYLiveRtcEventHandler {

    void onSdkAuthResult(int result);

    class RtcStats {
        public int temp;
    }

    /**
     * Volume entry for one speaker, passed as an array element to onAudioVolumeIndication.
     */
    class AudioVolumeInfo {
        public String uid;
        public int volume;
        public int pts;
    }

    void onLeaveChannel(RtcStats stats);

    void onError(int err);

    void onJoinChannelSuccess(String channel, String uid, int elapsed);

    void onConnectionLost();

    void onConnectionInterrupted();

    void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume);

    void onAudioQuality(String uid, int txQuality, short delay, short lost);

    void onCaptureVolumeIndication(int volume, int vad);

    void onAudioPlayData(byte[] data, long len, long bitsPerSample, String uid, long sampleRate);

    void onAudioCapturePcmData(byte[] data, int len, int bitsPerSample, int sampleRate);

    void onRecvUserAppMsgData(byte[] data, String uid);

    void onSendAppMsgDataFailedStatus(int errCode);

    void onAudioRouteChanged(int newRoute);

    void onBizAuthResult(boolean result, int errCode);

    void onAudioPlaySpectrumData(byte[] spectrumData);
}
