/*
 * Wraps the native playback calls for streams and groups. Each public method normalizes its
 * arguments, logs at release level, forwards to YYLiveNative and returns that result. Null lists
 * become empty lists and volumes are clamped to 0–100. A null stream is rejected locally with
 * false before any native call.
 */
package com.yy.yylivesdk4cloud;

import com.yy.yylivesdk4cloud.helper.YYLiveLog;
import com.yy.yylivesdk4cloud.helper.YYLiveNative;

import java.util.ArrayList;

public class YYLivePlayer {
    /**
     * Package-private, so instances can only be created by code in this package.
     */
    YYLivePlayer() {}

    /**
     * Returns -1 without calling native code when both lists are empty after null replacement;
     * otherwise it returns the native result. For example, (null, [g]) becomes ([], [g]) and is
     * forwarded.
     */
    public int startPlayStreams(ArrayList<YYLiveStream> streamList, ArrayList<YYLiveGroup> groupList) {
        // Replacing null with an empty list means the native side always receives two non-null
        // lists.
        if (streamList == null) {
            streamList = new ArrayList<>(0);
        }
        if (groupList == null) {
            groupList = new ArrayList<>(0);
        }

        if ((streamList.size() == 0) && (groupList.size() == 0)) {
            YYLiveLog.warn("ycall-Java", "startPlayStreams both stream list and group list is empty");
            return -1;
        }

        YYLiveLog.release("ycall-Java", "startPlayStreams list size: %d %d", streamList.size(), groupList.size());
        return YYLiveNative.startPlayStreams(streamList, groupList, 0);
    }

    /**
     * Mirrors the argument handling of startPlayStreams, including the -1 return, taken with no
     * native call, when both lists end up empty.
     */
    public int stopPlayStreams(ArrayList<YYLiveStream> streamList, ArrayList<YYLiveGroup> groupList) {
        if (streamList == null) {
            streamList = new ArrayList<>(0);
        }
        if (groupList == null) {
            groupList = new ArrayList<>(0);
        }

        if ((streamList.size() == 0) && (groupList.size() == 0)) {
            YYLiveLog.warn("ycall-Java", "stopPlayStreams both stream list and group list is empty");
            return -1;
        }

        YYLiveLog.release("ycall-Java", "stopPlayStreams list size: %d %d", streamList.size(), groupList.size());
        return YYLiveNative.stopPlayStreams(streamList, groupList);
    }

    public boolean enableHardwareDecoder(boolean enable) {
        YYLiveLog.release("ycall-Java", "enableHardwareDecoder:%b", enable);
        return YYLiveNative.enableHardwareDecoder(enable, 0);
    }

    /**
     * A null stream returns false before logging, because the log line reads stream.streamName and
     * would otherwise throw.
     */
    public boolean enableMute(boolean enable, YYLiveStream stream) {
        if (stream == null) {
            return false;
        }

        YYLiveLog.release("ycall-Java", "enableMute %b for stream %s", enable, stream.streamName);
        return YYLiveNative.enableMuteStream(enable, stream);
    }

    /**
     * Unlike the stream overload, this one does not check the uid for null; it goes straight to
     * native code.
     */
    public boolean enableMute(boolean enable, String streamUid) {
        YYLiveLog.release("ycall-Java", "enableMute %b for %s", enable, streamUid);
        return YYLiveNative.enableMuteStringUid(enable, streamUid);

    }

    /**
     * Always returns true, whatever the native call does.
     */
    public boolean enableAllMute(boolean enable) {
        YYLiveLog.release("ycall-Java", "enableAllMute %b", enable);
        YYLiveNative.enableAllMute(enable);
        return true;
    }

    /**
     * A null stream returns false before the clamp; otherwise the volume is clamped to 0–100 and
     * the native result is returned.
     */
    public boolean setPlayVolume(int volume, YYLiveStream stream) {
        if (stream == null) {
            return false;
        }
        // must between 0 - 100
        int correctVolume = volume < 0 ? 0 : (volume > 100 ? 100 : volume);

        YYLiveLog.release("ycall-Java", "setPlayVolume %d for stream %s", correctVolume, stream.streamName);
        return YYLiveNative.setStreamPlayVolume(correctVolume, stream);
    }

    public boolean setSpeakerVolume(int volume) {
        // Uses the same clamp as setPlayVolume: -5 becomes 0, 150 becomes 100, and 40 passes
        // through unchanged.
        int correctVolume = volume < 0 ? 0 : (volume > 100 ? 100 : volume);
        YYLiveLog.release("ycall-Java", "setSpeakerVolume %d", correctVolume);
        return YYLiveNative.setSpeakerVolume(correctVolume);
    }

    public void enableLoudSpeaker(boolean speaker) {
        YYLiveLog.release("ycall-Java", "enableLoudSpeaker %b", speaker);
        YYLiveNative.enableLoudSpeaker(speaker);
    }

    public boolean getLoudSpeakerEnabled() {
        YYLiveLog.release("ycall-Java", "getLoudSpeakerEnabled");
        return YYLiveNative.getLoudSpeakerEnabled();
    }

    public boolean isSupportPlayH265() {
        return YYLiveNative.isSupportPlayH265();
    }

}
