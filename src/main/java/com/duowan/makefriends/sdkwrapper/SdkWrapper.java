/*
 * A process-wide singleton that forwards login, token, server and channel calls to the static
 * NativeMapModel, and drives the system AudioManager for the microphone, the speaker routing and
 * the music-stream volume. It holds no state of its own: each call reads the application context
 * or the native state again, so a result reflects the moment of the call. The channel and volume
 * members are static and need no instance().
 */
package com.duowan.makefriends.sdkwrapper;

import android.content.Context;
import android.media.AudioManager;

import com.duowan.makefriends.common.SysDeviceUtils;
import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.sdk.UDBConstant;

import nativemap.java.NativeMapModel;
import nativemap.java.Types;

/**
 * The app's access to the SDK: the login state and tokens of the native core, the server it talks
 * to, the voice channel it is in, and the device audio of that channel.
 */
public class SdkWrapper {

    private static final SdkWrapper INSTANCE = new SdkWrapper();

    public static SdkWrapper instance() {
        return INSTANCE;
    }

    private SdkWrapper() {
    }

    public boolean isUserLogin() {
        return NativeMapModel.isUserLogin();
    }

    public boolean isServerReady() {
        return NativeMapModel.isServerReady();
    }

    /**
     * The app token of this app on this device, which the web pages take as the user's ticket.
     */
    public String getWebToken() {
        Context context = AppContext.INSTANCE.getApplicationContext();
        // The token is requested for this app's key together with the device id, and both are read
        // afresh on every call.
        return NativeMapModel.getAppToken(UDBConstant.Companion.getAppKey(), SysDeviceUtils.getDeviceId(context));
    }

    /**
     * The id that the web pages know the logged-in user by: the native core's uid.
     */
    public String getYyId() {
        // String.valueOf gives the decimal form of the native uid; for example, 123456 becomes
        // "123456".
        return String.valueOf(NativeMapModel.myUid());
    }

    public void switchToTestServer() {
        NativeMapModel.switchTestServer(true);
    }

    public void switchToFormalServer() {
        NativeMapModel.switchTestServer(false);
    }

    /**
     * Logs in with a third party's token: partner is "qq", "wechat" or "weibo", openId the user's id
     * at the partner.
     */
    public void login3rdParty(String partner, String source, String subSys, String appId, String accessToken, String openId, String tokenType) {
        // The native call takes openId first, then the token, then the partner, which is not this
        // method's order.
        NativeMapModel.login3rdParty(openId, accessToken, partner);
    }

    public boolean isMicOpened() {
        // Reads the device-wide microphone mute flag of AudioManager, not a mic state of the
        // channel.
        return !audioManager().isMicrophoneMute();
    }

    /**
     * Plays the channel through the loudspeaker (true) or the earpiece (false).
     */
    public void handsfree(boolean on) {
        // Speakerphone routing is a device-wide AudioManager setting, and it stays as set until it
        // is changed again.
        audioManager().setSpeakerphoneOn(on);
    }

    /**
     * Sets the playback volume of the channel, 0 to 100.
     */
    public static void setVirtualSpeakerVolume(int volume) {
        AudioManager manager = audioManager();
        // For example, with a stream maximum of 15, volume 50 gives 50*15/100f = 7.5, which rounds
        // to 8; 100 gives 15 and 0 gives 0. Flag 0 changes the volume without showing the system
        // volume UI.
        int max = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Rounded, so a volume read back from the stream (MainModel's volume receiver) sets the
        // same step again instead of one lower.
        manager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(volume * max / 100f), 0);
    }

    public static void quitChannel() {
        NativeMapModel.quitChannel();
    }

    public static Types.EJoinRoomType getChannelType() {
        return NativeMapModel.getChannelType();
    }

    private static AudioManager audioManager() {
        // The service is looked up on every use rather than cached.
        return (AudioManager) AppContext.INSTANCE.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
