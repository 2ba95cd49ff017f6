// Stand-in for the live RTC SDK's API entry (a class of the maker's RTC SDK that is not
// available). It is the facade the engine calls: each call goes to the native engine through the
// SDK's own YYLiveNative, and the engine's notifications reach the handlers registered here.
package com.yy.yylivesdk4cloud;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.yy.yylivesdk4cloud.helper.YYLiveNative;

import java.util.ArrayList;
import java.util.List;

public class YYLiveAPI {

    private static final YYLiveAPI sInstance = new YYLiveAPI();

    private final List<Handler> mHandlers = new ArrayList<>();
    private final YYLivePlayer mPlayer = new YYLivePlayer();
    private final YYLivePublisher mPublisher = new YYLivePublisher();

    private final YYLiveNative.NotificationDispatcher mDispatcher = new YYLiveNative.NotificationDispatcher() {
        @Override
        public void registerNotificationHandler(Handler handler) {
            YYLiveAPI.this.registerNotificationHandler(handler);
        }

        @Override
        public void unregisterNotificationHandler(Handler handler) {
            YYLiveAPI.this.unregisterNotificationHandler(handler);
        }

        @Override
        public Object[] collectNotificationHandlers() {
            synchronized (mHandlers) {
                return mHandlers.toArray();
            }
        }
    };

    public static YYLiveAPI sharedInstance() {
        return sInstance;
    }

    public static void enableLog(boolean enable, int level, String logPath, IYYLogCallback callback) {
        YYLiveNative.enableLog(enable, callback, level, logPath);
    }

    public int initWithAppId(int appId, long sceneId, Context context) {
        YYDeviceInfo info = new YYDeviceInfo();
        info.osVersion = Build.VERSION.RELEASE;
        info.manufacturer = Build.MANUFACTURER;
        info.model = Build.MODEL;
        info.appInfo = context.getPackageName();
        return YYLiveNative.init(appId, sceneId, context, info, mDispatcher);
    }

    public void deInit() {
        YYLiveNative.fini();
        synchronized (mHandlers) {
            mHandlers.clear();
        }
    }

    public String getVersion() {
        return YYLiveNative.getVersion();
    }

    public void registerNotificationHandler(Handler handler) {
        synchronized (mHandlers) {
            if (handler != null && !mHandlers.contains(handler)) {
                mHandlers.add(handler);
            }
        }
    }

    public void unregisterNotificationHandler(Handler handler) {
        synchronized (mHandlers) {
            mHandlers.remove(handler);
        }
    }

    public YYLivePlayer getPlayer() {
        return mPlayer;
    }

    public YYLivePublisher getPublisher() {
        return mPublisher;
    }

    public void setSceneId(long sceneId) {
        YYLiveNative.setSceneId(sceneId);
    }

    public void setUserRole(int role) {
        YYLiveNative.setUserRole(role);
    }

    public void updateToken(byte[] token) {
        YYLiveNative.updateToken(token, null);
    }

    public void joinMedia(long uid) {
        YYLiveNative.joinMedia(uid, 0L, 0L);
    }

    public void joinMedia(long uid, long sid, long subSid) {
        YYLiveNative.joinMedia(uid, sid, subSid);
    }

    public void joinMedia(String uid, long sid, long subSid) {
        YYLiveNative.joinMedia(uid, sid, subSid);
    }

    public void leaveMedia() {
        YYLiveNative.leaveMedia();
    }

    public void setChannelProfile(int profile) {
        YYLiveNative.setChannelProfile(profile);
    }

    public void enableLowLatency(boolean enable) {
        YYLiveNative.enableLowLatency(enable);
    }

    public void setAreaType(int areaType) {
        YYLiveNative.setAreaType(areaType);
    }

    public void setPlayVolumeInterval(int interval, int ptsThd, int energyThd) {
        YYLiveNative.setPlayVolumeInterval(interval, ptsThd, energyThd);
    }

    public void setCaptureVolumeInterval(int interval, int ptsThd, int energyThd) {
        YYLiveNative.setCaptureVolumeInterval(interval, ptsThd, energyThd);
    }

    public boolean startAudioSaver(String path, int type, int channel) {
        return YYLiveNative.startAudioSaver(path, type, channel);
    }

    public boolean stopAudioSaver() {
        return YYLiveNative.stopAudioSaver();
    }

    public void setExternalAudioProcessor(long processor) {
        YYLiveNative.setExternalAudioProcessor(processor);
    }

    public void enableAudioPlaySpectrum(boolean enable) {
        YYLiveNative.enableAudioPlaySepctrum(enable);
    }

    public void setAudioPlaySpectrumInfo(int specLength, int intervalMS) {
        YYLiveNative.setAudioPlaySepctrumInfo(specLength, intervalMS);
    }

    public void sendUserAppMsgData(byte[] data) {
        YYLiveNative.sendUserAppMsgData(data);
    }

    public void enableAudioDataIndication(boolean enable) {
        YYLiveNative.enableAudioDataIndication(enable);
    }

    public void enableCapturePcmDataCallBack(boolean enable, int sampleRate, int channel) {
        YYLiveNative.enableCapturePcmDataCallBack(enable, sampleRate, channel);
    }
}
