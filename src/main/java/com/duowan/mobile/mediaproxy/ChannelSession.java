/*
 * Wraps a native media engine in one Java object per channel session. Most calls build an event
 * through MediaInvoke and pass it, with the native context handle, to HandleInvokeEvent; a native
 * result of 1 counts as success. The constructor obtains the handle and release frees it, while
 * prepare, Unprepare, join and leave keep the user and channel identifiers and cookie under the
 * object lock. Audio effect and volume calls go straight to dedicated native methods once the
 * library reports it is loaded. The video live prepare calls create a CameraClient, videoLiveClose
 * releases it, and camera work and callbacks are posted to the caller's Handler thread.
 */
package com.duowan.mobile.mediaproxy;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

import com.duowan.mobile.Constant;
import com.duowan.mobile.utils.YLog;
import com.norletix.video.CrashStatics;
import com.norletix.video.FrameNode;
import com.norletix.video.IChannelSessionCallback;
import com.norletix.video.IVideoLiveCallback;
import com.norletix.video.MediaVideoImp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import yy.co.cyberagent.android.gpuimage.GPUImageFilter;

public class ChannelSession {
    /**
     * Handler for the caller's thread; filter, render and event callbacks are posted here so they
     * run on that thread instead of the native caller's thread.
     */
    private Handler callerThreadHandler = null;
    /**
     * Native session handle returned by the create event; 0 means no session, and it is passed to
     * every HandleInvokeEvent and PushEncodedVideoData call.
     */
    private long context = 0;
    /**
     * Guarded by the object lock. prepare sets it before the native call and then overwrites it
     * with the native outcome.
     */
    private boolean isPrepared = false;
    /**
     * Identifiers and cookie from the last accepted prepare. prepare compares against them to
     * decide whether a repeat call can return early. leave sends them and then zeroes them.
     */
    private long mUid = 0;
    private long mSid = 0;
    private long mSubSid = 0;
    private byte[] mCookie = null;
    private CameraClient camera = null;
    /**
     * Optional crash statistics sink that onCatchError notifies when a native link error occurs;
     * null means errors are only logged.
     */
    private CrashStatics.StatWrapper mStatWrap = null;
    IVideoLiveCallback mVideoLiveCallback = null;
    /**
     * Set while switchCamera runs so that an overlapping call returns false instead of sending a
     * second switch event.
     */
    AtomicBoolean mSwitchingCamera = new AtomicBoolean(false);
    AudioManager audiomanager;

    /**
     * Only kCameraTypeFront is tested in switchCamera; any other value selects the rear camera.
     */
    public static final int kCameraTypeFront = 0;
    public static final int kCameraTypeRear = 1;

    public static final int kVideoLiveQualityLow = 0;
    public static final int kVideoLiveQualityMedium = 1;
    public static final int kVideoLiveQualityHigh = 2;

    public static final int kServerListRenew = 0;
    public static final int kServerListAdd = 1;
    public static final int kServerListRemove = 2;

    /**
     * setCameraTorchMode turns the torch on only for kCameraTorchModeTorchOn; any other value
     * turns it off.
     */
    public static final int kCameraTorchModeTorchOff = 0;
    public static final int kCameraTorchModeTorchOn = 1;

    private IChannelSessionCallback mCallback;

    /**
     * Plain holder for a stream's app id, stream id, frame rate and dimensions, all zero until
     * assigned. As an inner class, each instance is tied to an enclosing ChannelSession.
     */
    public class VideoSPSInfo {
        public int appId = 0;
        public long streamId = 0;
        public int fps = 0;
        public int width = 0;
        public int height = 0;
    };

    /**
     * Creates the native session through a create event that carries seq. If that event throws, or
     * the native side returns 0, context stays 0 and an error is logged. The object is still
     * built, so later calls reach native code with a zero handle.
     */
    public ChannelSession(Handler handler, int seq)
    {
        this.callerThreadHandler = handler;

        try {
            MediaInvoke.MediaInvokeEvent evt = MediaInvoke.createInfo(seq);
            this.context = handleInvoke(evt);
        } catch (Exception e) {
            this.context = 0;
            YLog.info(this, "[call] channelsession Reload mediaLibrary failed!");
        }

        if (this.context == 0)
        {
            YLog.error(this, "[call] channelsession create failed");
        }
    }

    /**
     * Sends the release event for the current handle and then sets context to 0, so later
     * invocations carry no handle.
     */
    public void release()
    {
        YLog.info(this, "[call] channelsession release");
        handleInvoke(MediaInvoke.releaseInfo());
        this.context = 0;
    }

    /**
     * Restarts the camera's video encoder and returns true only when a camera exists, which means
     * a video live prepare call has run and videoLiveClose has not.
     */
    public boolean resumeEncode() {
        if(camera != null) {
            camera.startVideoEncoder();
            return true;
        }
        return false;
    }

    public boolean pauseEncode() {
        if(camera != null) {
            camera.stopVideoEncoder();
            return true;
        }
        return false;
    }

    /**
     * A subSid of 0 is replaced by the top sid before sending, so join(5, 100, 0) sends uid 5, sid
     * 100, subSid 100.
     */
    public void join(long uid, long sid, long subSid) {
        if (subSid == 0) {
            YLog.info(this, "channelsession join sid:%d %d", sid, subSid);
            subSid = sid;
        }
        handleInvoke(MediaInvoke.joinInfo(true, uid, sid, subSid));
    }

    /**
     * The leave event carries the identifiers stored by prepare or switchSubChannel, and those
     * fields and the cookie are then cleared under the lock.
     */
    public void leave(long uid, long sid, long subSid) {
        YLog.info(this, "channelsession leave, uid:%d, sid:%d, subSid:%d.",
        		mUid, mSid, mSubSid);
        handleInvoke(MediaInvoke.joinInfo(false, mUid, mSid, mSubSid));

        synchronized(this) {
            mUid = 0;
            mSid = 0;
            mSubSid = 0;
            mCookie = null;
        }
    }

    /**
     * As in join, a zero subSid falls back to sid. A null cookie resets all stored state and fails
     * at once. An already prepared session with the same uid, sid, subSid and cookie returns true
     * without a native call; any difference unprepares first and prepares again. The final
     * prepared flag is the native result compared with 1.
     */
    public boolean prepare(long uid, long sid, long subSid, byte[] cookie, int wanIp, int mIsp,
    					int networkType, long imsi, int fastfetch) {

        if (subSid == 0) {
            YLog.info(this, "channelsession prepare sid:%d %d", sid, subSid);
            subSid = sid;
        }

        if (cookie == null) {

            synchronized(this) {
                isPrepared = false;
                mUid = 0;
                mSid = 0;
                mSubSid = 0;
                mCookie = null;
            }

            YLog.error(this, "[call] channelsession prepare failed, cookie is invalid.fastfetch=%d", fastfetch);
            return false;
        }

        // Cookies are compared element by element through Arrays.toString, so two different arrays
        // holding {1, 2} both give "[1, 2]" and count as equal. When no cookie was stored, the
        // cookies are treated as equal.
        if(isPrepared()) {
			boolean bCookieEqual = true;

            if (mCookie != null) {
                String orgCookie = Arrays.toString(mCookie);
                String nCookie = Arrays.toString(cookie);
				bCookieEqual = orgCookie.equals(nCookie);
            }

            if (uid != mUid || sid != mSid || subSid != mSubSid || !bCookieEqual) {
                YLog.info(this, "[call] channelsession has prepared but uinfo changed uid =%d %d,topSid=%d %d,subSid=%d %d, bCookieEqual %b fastfetch=%d",
					uid, mUid, sid, mSid, subSid, mSubSid, bCookieEqual, fastfetch);
                Unprepare();
            } else {
                YLog.info(this, "[call] channelsession has prepare uid =%d,topSid=%d,subsid=%d,fastfetch=%d",
                uid, sid, subSid, fastfetch);
                return true;
            }
        }

        // State is recorded as prepared before the native call so that isPrepared reads true while
        // it runs; the native outcome then replaces the flag.
        synchronized(this) {
            isPrepared = true;
            mUid = uid;
            mSid = sid;
            mSubSid = subSid;
            mCookie = cookie;
        }

        MediaInvoke.MediaInvokeEvent evt = MediaInvoke.prepareInfo(uid, sid, subSid, wanIp,
                                                mIsp, cookie, networkType, imsi);
        long result = handleInvoke(evt);
        YLog.info(this, "[call] channelsession prepare uid =%d,topSid=%d,subsid=%d,wanIp=%d,mIsp=%d,networkType=%d,imssi=%d,result=%d,fastfetch=%d",
        uid, sid, subSid, wanIp, mIsp, networkType, imsi, result, fastfetch);

        isPrepared = (result == 1);

        return isPrepared;
    }

    public boolean isPrepared() {
        synchronized(this) {
            return isPrepared;
        }
    }

    /**
     * Returns true without a native call when the session was not prepared, since there is nothing
     * to undo. Otherwise it clears the flag under the lock and reports whether the native
     * unprepare returned 1.
     */
    public boolean Unprepare() {
        synchronized(this) {
            if( isPrepared )
            {
                isPrepared = false;
            }
            else
            {
                YLog.error(this, "[call] channelsession Unprepare failed, channel session is not prepared");
                return true;
            }
        }
        YLog.info(this, "channelsession Unprepare uid:%d topSid:%d subSid:%d.",
    						mUid, mSid, mSubSid);

        long result = handleInvoke(MediaInvoke.unPrepareInfo());
        return (result == 1);
    }

    /**
     * Stores the new subSid first, so a later leave, or the comparison in prepare, uses the
     * switched sub-channel.
     */
    public boolean switchSubChannel(long subSid, long sid) {
        synchronized(this) {
            mSubSid = subSid;
        }

        YLog.info(this, "[call] channelsession switchSubChannel subSid=%d,parentSid=%d", subSid, sid);
        long result = handleInvoke(MediaInvoke.changeSubChannelInfo(subSid, sid));
        return (result == 1);
    }

    public boolean switchChannelVoice(boolean conf) {
        long result = handleInvoke(MediaInvoke.switchChannelVoiceInfo(conf));
        return (result == 1);
    }

    public boolean diagnoseAudioIssue(int nDiagnose) {
        long result = handleInvoke(MediaInvoke.diagnoseAudioIssueInfo(nDiagnose));
        return (result == 1);
    }

    public boolean isChannelVoiceEnabled() {
        long result = handleInvoke(MediaInvoke.isChannelVoiceEnabledInfo());
        return (result == 1);
    }

    public boolean openMicphone() {
        long result = handleInvoke(MediaInvoke.openMicInfo());
        return (result == 1);
    }

    public boolean closeMicphone() {
        long result = handleInvoke(MediaInvoke.closeMicphoneInfo());
        return (result == 1);
    }

    public boolean isMicphoneOpened() {
        long result = handleInvoke(MediaInvoke.isMicphoneOpenedInfo());
        return (result == 1);
    }

    /**
     * Starts native audio preview directly, with no library-loaded check and no error handling,
     * unlike the volume and effect wrappers below.
     */
    public void StartAudioPreview()
    {
        NativeStartAudioPreview();
    }

    public void StopAudioPreview()
    {
        NativeStopAudioPreview();
    }

    public void SetNewNsEnable(boolean enable) {
        YLog.info(this, "[call] channelSession SetNewNsEnable %B", enable);
    }

    public void SetVADEnable(boolean enable) {
        handleInvoke(MediaInvoke.enableVadInfo(enable));
        YLog.info(this, "[call] channelSession SetVADEnable %B", enable);
    }

    /**
     * The native library helpers below share one pattern: return false or 0 when MediaVideoImp
     * reports the library is not loaded, and catch any Throwable from the JNI call so that a link
     * failure becomes a logged false or 0 rather than an exception.
     */
    public boolean setSpeakerVolume(int volume) {
        if (!MediaVideoImp.isLibraryLoaded()) {
            YLog.error(this, "[call] LoadLibarary failed, ChannelSession.setSpeakerVolume");
            return false;
        }
        try {
            return NativeSetSpeakerVolume(volume);
        } catch(Throwable e) {
            YLog.error(this, "[exception] Call JNI failed, ChannelSession.setSpeakerVolume");
            return false;
        }
    }

    public boolean setAudioAgcEnable(boolean enable){
	    if (!MediaVideoImp.isLibraryLoaded()) {
            YLog.error(this, "[call] LoadLibarary failed, ChannelSession.setAudioAgcEnable");
            return false;
        }
        try {
            // The native AGC setter returns nothing, so success here only means the call did not
            // throw.
            NativeSetAgcEnable( enable );
            return true;
        } catch( Throwable e ) {
            YLog.error(this, "[exception] Call JNI failed, ChannelSession.setAudioAgcEnable");
            return false;
        }
    }

    public boolean SetVirtualMicVolume(int volume) {
	    if (!MediaVideoImp.isLibraryLoaded()) {
            YLog.error( this, "[call] LoadLibarary failed, ChannelSession.SetVirtualMicVolume");
            return false;
        }
        try {
            return NativeSetVirtualMicVolume(volume);
        } catch( Throwable e ) {
            YLog.error( this, "[exception] Call JNI failed, ChannelSession.SetVirtualMicVolume" );
            return false;
        }
    }

	public boolean setVirtualSpeakerVolume(int volume) {
		if (!MediaVideoImp.isLibraryLoaded()) {
			YLog.error( this, "[call] LoadLibarary failed, ChannelSession.setVirtualSpeakerVolume");
			return false;
		}
		try {
			return NativeSetVirtualSpeakerVolume(volume);
		} catch( Throwable e ) {
			YLog.error( this, "[exception] Call JNI failed, ChannelSession.setVirtualSpeakerVolume" );
			return false;
		}
	}

    /**
     * Effect setters with no result: each one silently does nothing, apart from a log line, when
     * the library is unavailable or the JNI call throws.
     */
    public void EnableReverb( boolean isReverb ) {
        if( !MediaVideoImp.isLibraryLoaded() ) {
            YLog.error( this, "[call] LoadLibarary failed, ChannelSession.EnableReverb");
            return;
        }
        try {
            NativeEnableReverb(isReverb);
        } catch( Throwable e ) {
            YLog.error( this, "[exception] Call JNI failed, ChannelSession.EnableReverb" );
        }
    }

    public void SetBeatTrackDelay( int ms ) {
        if( !MediaVideoImp.isLibraryLoaded() ) {
            YLog.error( this, "[call] LoadLibarary failed, ChannelSession.SetBeatTrackDelay");
            return;
        }
        try {
            NativeSetBeatTrackDelay(ms);
        } catch( Throwable e ) {
            YLog.error( this, "[exception] Call JNI failed, ChannelSession.SetBeatTrackDelay" );
        }
    }

    public void EnableBeatTrackCallBack( boolean isReverb ) {
        if( !MediaVideoImp.isLibraryLoaded() ) {
            YLog.error( this, "[call] LoadLibarary failed, ChannelSession.EnableBeatTrackCallBack");
            return;
        }
        try {
            NativeEnableBeatTrackCallBack(isReverb);
        } catch( Throwable e ) {
            YLog.error( this, "[exception] Call JNI failed, ChannelSession.EnableBeatTrackCallBack" );
        }
    }

    public void EnableVoiceChanger( boolean isReverb ) {
        if( !MediaVideoImp.isLibraryLoaded() ) {
            YLog.error( this, "[call] LoadLibarary failed, ChannelSession.EnableVoiceChanger");
            return;
        }
        try {
            NativeEnableVoiceChanger(isReverb);
        } catch( Throwable e ) {
            YLog.error( this, "[exception] Call JNI failed, ChannelSession.EnableVoiceChanger" );
        }
    }

    public void SetReverbMode( int mode ) {
        if( !MediaVideoImp.isLibraryLoaded() ) {
            YLog.error( this, "[call] LoadLibarary failed, ChannelSession.SetReverbMode");
            return;
        }
        try {
            NativeSetReverbMode(mode);
        } catch( Throwable e ) {
            YLog.error( this, "[exception] Call JNI failed, ChannelSession.SetReverbMode" );
        }
    }

    public void SetVoiceChangeSemitone( int mode ) {
        if( !MediaVideoImp.isLibraryLoaded() ) {
            YLog.error( this, "[call] LoadLibarary failed, ChannelSession.SetVoiceChangeSemitone");
            return;
        }
        try {
            NativeSetVoiceChangeSemitone(mode);
        } catch( Throwable e ) {
            YLog.error( this, "[exception] Call JNI failed, ChannelSession.SetVoiceChangeSemitone" );
        }
    }

    public void EnableReverbEx( boolean isReverb ) {
        if( !MediaVideoImp.isLibraryLoaded() ) {
            YLog.error( this, "[call] LoadLibarary failed, ChannelSession.EnableReverbEx");
            return;
        }
        try {
            NativeEnableReverbEx(isReverb);
        } catch( Throwable e ) {
            YLog.error( this, "[exception] Call JNI failed, ChannelSession.EnableReverbEx" );
        }
    }

    public void EnableVoiceChangerEx( boolean isReverb ) {
        if( !MediaVideoImp.isLibraryLoaded() ) {
            YLog.error( this, "[call] LoadLibarary failed, ChannelSession.EnableVoiceChangerEx");
            return;
        }
        try {
            NativeEnableVoiceChangerEx(isReverb);
        } catch( Throwable e ) {
            YLog.error( this, "[exception] Call JNI failed, ChannelSession.EnableVoiceChangerEx" );
        }
    }

    public void SetReverbExMode( int mode ) {
        if( !MediaVideoImp.isLibraryLoaded() ) {
            YLog.error( this, "[call] LoadLibarary failed, ChannelSession.SetReverbExMode");
            return;
        }
        try {
            NativeSetReverbExMode(mode);
        } catch( Throwable e ) {
            YLog.error( this, "[exception] Call JNI failed, ChannelSession.SetReverbExMode" );
        }
    }

    public void SetVeoMode( int mode ) {
        if( !MediaVideoImp.isLibraryLoaded() ) {
            YLog.error( this, "[call] LoadLibarary failed, ChannelSession.SetVeoMode");
            return;
        }
        try {
            NativeSetVeoMode(mode);
        } catch( Throwable e ) {
            YLog.error( this, "[exception] Call JNI failed, ChannelSession.SetVeoMode" );
        }
    }

    public void SetVoiceChangeSemitoneEx( int val ) {
        if( !MediaVideoImp.isLibraryLoaded() ) {
            YLog.error( this, "[call] LoadLibarary failed, ChannelSession.SetVoiceChangeSemitoneEx");
            return;
        }
        try {
            NativeSetVoiceChangeSemitoneEx(val);
        } catch( Throwable e ) {
            YLog.error( this, "[exception] Call JNI failed, ChannelSession.SetVoiceChangeSemitoneEx" );
        }
    }

    public void EnableCaptureVolumeDisplay( boolean isEnable ) {
        if( !MediaVideoImp.isLibraryLoaded() ) {
            YLog.error( this, "[call] LoadLibarary failed, ChannelSession.EnableCaptureVolumeDisplay");
            return;
        }
        try {
            NativeEnableCaptureVolumeDisplay(isEnable);
        } catch( Throwable e ) {
            YLog.error( this, "[exception] Call JNI failed, ChannelSession.EnableCaptureVolumeDisplay" );
        }
    }

    public void EnableRenderVolumeDisplay( boolean isEnable ) {
        if( !MediaVideoImp.isLibraryLoaded() ) {
            YLog.error( this, "[call] LoadLibarary failed, ChannelSession.EnableRenderVolumeDisplay");
            return;
        }
        try {
            NativeEnableRenderVolumeDisplay(isEnable);
        } catch( Throwable e ) {
            YLog.error( this, "[exception] Call JNI failed, ChannelSession.EnableRenderVolumeDisplay" );
        }
    }

     public void EnableReleaseWhenCloseMic( boolean isEnable ) {
        if( !MediaVideoImp.isLibraryLoaded() ) {
            YLog.error( this, "[call] LoadLibarary failed, ChannelSession.EnableReleaseWhenCloseMic");
            return;
        }
        try {
            NativeEnableReleaseWhenCloseMic(isEnable);
        } catch( Throwable e ) {
            YLog.error( this, "[exception] Call JNI failed, ChannelSession.EnableReleaseWhenCloseMic" );
        }
    }

    /**
     * Returns 0 both when the library is missing and when the call fails, so callers cannot tell a
     * failure from a real range of 0.
     */
    public int getSpeakerVolumeRange() {
        if (!MediaVideoImp.isLibraryLoaded()) {
            YLog.error(this, "[call] LoadLibarary failed, ChannelSession.getSpeakerVolumeRange");
            return 0;
        }
        try {
            return NativeGetSpeakerVolumeRange();
        } catch(Throwable e) {
            YLog.error(this, "[exception] Call JNI failed, ChannelSession.getSpeakerVolumeRange");
            return 0;
        }
    }

    public int getSpeakerVolume() {
        if (!MediaVideoImp.isLibraryLoaded()) {
            YLog.error(this, "[call] LoadLibarary failed, ChannelSession.getSpeakerVolume");
            return 0;
        }
        try {
            return NativeGetSpeakerVolume();
        } catch(Throwable e) {
            YLog.error(this, "[exception] Call JNI failed, ChannelSession.getSpeakerVolume");
            return 0;
        }
    }

    public boolean setLoudspeakerStatus(boolean enable) {
        if (!MediaVideoImp.isLibraryLoaded()) {
            YLog.error(this, "[call] LoadLibarary failed, ChannelSession.setLoudspeakerStatus");
            return false;
        }
        try {
            return NativeSetLoudspeakerStatus(enable);
        } catch(Throwable e) {
            YLog.error(this, "[exception] Call JNI failed, ChannelSession.setLoudspeakerStatus");
            return false;
        }
    }

    public boolean getLoudspeakerStatus() {
        if (!MediaVideoImp.isLibraryLoaded()) {
            YLog.error(this, "[call] LoadLibarary failed, ChannelSession.getLoudspeakerStatus");
            return false;
        }
        try {
            return NativeGetLoudspeakerStatus();
        } catch(Throwable e) {
            YLog.error(this, "[exception] Call JNI failed, ChannelSession.getLoudspeakerStatus");
            return false;
        }
    }

    /**
     * Forwards a signalling message of the given type and raw bytes to the native side; the native
     * result is dropped.
     */
    public void signal2Media(int type, byte[] buffer) {
        handleInvoke(MediaInvoke.signal2MediaInfo(type, buffer));
    }

    public void onProtoLinkConnected(int wanIp, long uid) {
        handleInvoke(MediaInvoke.onProtoLinkConnectedInfo(wanIp, uid));
    }

    public void onServiceLinkConnected() {
        handleInvoke(MediaInvoke.onServiceLinkConnectedInfo());
    }

    /**
     * The view must not be null, because its view context is read before the event is built;
     * removeVideoView, by contrast, returns false for null.
     */
    public boolean addVideoView(YVideoView view) {
        long result = handleInvoke(MediaInvoke.addVideoViewInfo(view.getViewContext()));
        return (result == 1);
    }

    public boolean removeVideoView(YVideoView view) {
        long result = 0;
        if (view != null) {
            result = handleInvoke(MediaInvoke.removeVideoViewInfo(view.getViewContext()));
        }
        return (result == 1);
    }

    /**
     * Registers the buffer's native context as a render target; a null buffer returns false
     * without a native call.
     */
    public boolean addRenderFrameBuffer(RenderFrameBuffer buf) {
        long res = 0;
        if( buf != null ) {
            res = handleInvoke(MediaInvoke.addRenderFrameBufferInfo(buf.getContext()));
        }
        return (1 == res);
    }

    public boolean removeRenderFrameBuffer(RenderFrameBuffer buf) {
        long res = 0;
        if( buf != null ) {
            res = handleInvoke(MediaInvoke.removeRenderFrameBufferInfo(buf.getContext()));
        }
        return (1 == res);
    }


    public void setConfigs(int appId, Map<Integer, Integer> configs) {
        handleInvoke(MediaInvoke.setConfigsInfo(appId, configs));
    }

	/**
	 * The native result is narrowed to int, keeping only the low 32 bits of the long.
	 */
	public int getConfig(int config) {
        long ret = handleInvoke(MediaInvoke.getConfigInfo(config, -1));
        return (int) ret;
    }

    public int getRunningData(int key) {
        long ret = handleInvoke(MediaInvoke.getRunningData(key));

        return (int) ret;
    }

    public void onNetworkStateChange(int state) {
        handleInvoke(MediaInvoke.onNetworkStateChangeInfo(state));
    }

    public void onServiceType(int type) {
        handleInvoke(MediaInvoke.onServiceTypeInfo(type));
    }

    public void notifyPlayStatus(long groupId, long streamId, int status) {
        handleInvoke(MediaInvoke.notifyPlayStatusInfo(groupId, streamId, status));
    }

    public void updateLbsWanIp(int ip, int isp) {
		handleInvoke(MediaInvoke.updateLbsWanIpInfo(ip, isp));
    }

    public void updateWifiInfo(int rssi) {
		handleInvoke(MediaInvoke.updateWifiInfo(rssi));
    }

    /**
     * Opens playback of one stream within a user group; true only when the native side returns 1.
     */
    public boolean openVideoStream(long userGroupId, long streamId) {
        long result = handleInvoke(MediaInvoke.openVideoStreamInfo(userGroupId, streamId));
        return (result == 1);
    }

    public boolean closeVideoStream(long userGroupId, long streamId) {
		long result = handleInvoke(MediaInvoke.closeVideoStreamInfo(userGroupId, streamId));
        return (result == 1);
    }

    public void changeCodeRate(int codeRate, int appid) {
        handleInvoke(MediaInvoke.changeCodeRateInfo(codeRate, appid));
    }

    public void notifyRtmpStream(int appId, boolean start, Map<String, String> cdn) {
        handleInvoke(MediaInvoke.notifyRtmpStreamInfo(appId, start, cdn));
    }

    public void setRtmpPublishExtraParam(int appId, Map<String, String> params) {
		handleInvoke(MediaInvoke.setPublishRtmpExtraParamInfo(appId, params));
    }

    public void invokeRtmpServer(boolean start, boolean isMultiClient, Map<String, String> params) {
		handleInvoke(MediaInvoke.invokeRtmpServerInfo(start, isMultiClient, params));
    }

    public void operateRtmpClient(long streamId, int operation, Map<String, String> params) {
		handleInvoke(MediaInvoke.operateRtmpClientInfo(streamId, operation, params));
    }

    public void setExtraMetaData(Map<Byte, Integer> metaData) {
        handleInvoke(MediaInvoke.SetExtraMetaData(metaData));
    }

    /**
     * Any conf above 0 enables voice for the uid; 0 or a negative value disables it.
     */
    public boolean switchVoiceByUid(long uid, int conf) {
        long result = handleInvoke(MediaInvoke.switchChannelVoiceByUidInfo(uid, conf > 0));
        return (result == 1);
    }

    public void setExtraAnchorBroadcastData(Map<Integer, Integer> intMap, Map<Integer, String> stringMap) {
        handleInvoke(MediaInvoke.setExtraAnchorBroadcastData(intMap, stringMap));
    }

    public void onViewPlayEventNotify(long userGroupId, long streamId, int eventType, long happenTime) {
        handleInvoke(MediaInvoke.viewPlayEvent(userGroupId, streamId, eventType, happenTime));
    }

    public void onVideoRenderNotify(ArrayList<MediaInvoke.VideoRenderNotify> notifys) {
        handleInvoke(MediaInvoke.videoRenderEvent(notifys));
    }

    public void onCoefficientOfVariationOfRenderInterval(long userGroupId, long streamId, long intervalMilliTs, double coef) {
        handleInvoke(MediaInvoke.coefficientOfVariationOfRenderIntervalEvent(userGroupId, streamId, intervalMilliTs, coef));
    }
    
    /**
     * Copies the uid set into a long array in iterator order and encodes businessId with the
     * platform default charset. The recordUidSet and businessId arguments must not be null,
     * because both are used before the event is built.
     */
    public boolean startVideoServerRecord(int appId, String businessId, int mode, Set<Long> recordUidSet) {

        long[] uidArr = new long[recordUidSet.size()];
        int index = 0;
        for(Iterator<Long> it = recordUidSet.iterator(); it.hasNext();){
            Long uid = it.next();
            uidArr[index++] = uid;
        }
        MediaInvoke.MediaInvokeEvent event = MediaInvoke.startVideoRecordInfo(appId, businessId.getBytes(), mode, uidArr);
        long result = handleInvoke(event);
        return (result == 1);
    }

    public boolean stopVideoServerRecord(int appId) {
        long result = handleInvoke(MediaInvoke.stopVideoRecordInfo(appId));
        return (result == 1);
    }

    public boolean setVideoWaterMark(byte[] data, int width, int height) {
        long result = handleInvoke(MediaInvoke.setVideoWaterMarkInfo(data, width, height,0,0, 3));
        return (result == 1);
    }

    /**
     * Maps the origin enum to a native corner code: LeftTop 0, LeftBottom 1, RightTop 2,
     * RightBottom 3, with any other value falling back to 3. setVideoWaterMark uses the same code
     * 3 with position 0,0.
     */
    public boolean setVideoWaterMarkWithOrigin(byte[] data, int width, int height, int pos_x, int pos_y, Constant.WaterMarkOrigin orig) {
        int orignum = 3;
        switch (orig) {
            case LeftTop:
                orignum = 0;
                break;
            case LeftBottom:
                orignum = 1;
                break;
            case RightTop:
                orignum = 2;
                break;
            case RightBottom:
                orignum = 3;
                break;
            default:
                break;
        }
        long result = handleInvoke(MediaInvoke.setVideoWaterMarkInfo(data, width, height,pos_x,pos_y, orignum));
        return (result == 1);
    }
    
    /**
     * The callback is only handed to a camera created later by videoLivePrepare or
     * videoLivePrepareCustom, so it must be set before those calls to reach the camera.
     */
    public void setVideoLiveCallback(IVideoLiveCallback callback)
    {
        mVideoLiveCallback = callback;
    }

    /**
     * Camera is checked again inside the runnable because videoLiveClose may null it before the
     * posted task runs on the handler thread.
     */
    public void setGPUImageFilter(final GPUImageFilter filterName) {

        if (camera != null) {
            callerThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (camera != null) {
                        camera.setGPUImageFilter(filterName);
                    }
                }
            });
        }
    }

    public void switchGpuRender(final boolean isTrue) {
        if (camera != null && callerThreadHandler != null) {
            callerThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if( camera != null)
                        camera.switchRender(isTrue);
                }
            });
        }
    }

	/**
	 * Releases any existing camera first so that only one CameraClient is live, creates a new one
	 * on the caller's handler and attaches the live callback if present, and then opens video live
	 * natively at the requested quality.
	 */
	public boolean videoLivePrepare(Context ctx, int quality) {

	    if (this.camera != null) {
            this.camera.release();
            this.camera = null;
        }

	    this.camera = new CameraClient(ctx, callerThreadHandler);

	    if (mVideoLiveCallback != null) {
            this.camera.setStatusListener(mVideoLiveCallback);
        }

        long result = handleInvoke(MediaInvoke.videoLiveOpenInfo(quality, 0));

        return (result == 1);
    }

	/**
	 * Same camera replacement as videoLivePrepare; the capture and encoder settings are passed
	 * through unchanged to the native open event.
	 */
	public boolean videoLivePrepareCustom(Context ctx, int videoWidth, int videoHeight, int frameRate, int bitrate, int encodePreset, int cameraType, int encodeRotation, int encodeType) {

	    if (this.camera != null) {
            this.camera.release();
            this.camera = null;
        }

	    this.camera = new CameraClient(ctx, callerThreadHandler);

	    if (mVideoLiveCallback != null) {
            this.camera.setStatusListener(mVideoLiveCallback);
        }

        long result = 0;
        result = handleInvoke(MediaInvoke.videoLiveOpenCustomInfo(0, videoWidth, videoHeight, frameRate, bitrate, encodePreset, cameraType, encodeRotation, encodeType));
        return (result == 1);
    }

    /**
     * Closes video live natively first, then detaches the listener and releases the camera.
     * Success here is a native result of 0, not 1.
     */
    public boolean videoLiveClose() {
        long ret = handleInvoke(MediaInvoke.videoLiveCloseInfo());
        if (this.camera != null) {
            this.camera.setStatusListener(null);
            this.camera.release();
            this.camera = null;
        }
        return (ret == 0);
    }

    public boolean videoLiveStart(int appId) {

        long result = handleInvoke(MediaInvoke.videoLiveStartInfo(appId));
        return (result == 1);
    }

    public boolean videoLiveStop(int appId) {
        long result = handleInvoke(MediaInvoke.videoLiveStopInfo(appId));
        return (result == 1);
    }

    /**
     * The url is encoded with the platform default charset and must not be null.
     */
    public boolean setFlvParam(int appId, long uid, int publishId, int flvId, String url, int codeRate, int proxyType) {
        long result = 0;
        result = handleInvoke(MediaInvoke.setFlvParam(appId, uid, publishId,flvId,url.getBytes(),codeRate,proxyType));
        return (result == 1);
    }

    /**
     * The camera queries below return 0 or false, and setZoom does nothing, when no camera exists.
     */
    public int getMaxZoom() {
        return camera != null ? camera.getMaxZoom() : 0;
    }

    public boolean changeVideoBroadCastGroup(int appId , long channelId) {
	    long result = 0;
	    result = handleInvoke(MediaInvoke.changeVideoBroadCastGroup(appId , channelId));
        return (result == 1); 
    }

    public boolean setChannelMetaData(int appId, long sid, long subSid, boolean forward, Map<Long,MediaInvoke.ChannelMetaData> channelIdToMetaDatas) {
	    long result = 0;
	    result = handleInvoke(MediaInvoke.setChannelMetaData(appId, sid, subSid, forward, channelIdToMetaDatas));

        return (result == 1);
    }

    public boolean sidForward(int appId, long sid, long subSid, int lineId, boolean start) {
	    long result = 0;
	    result = handleInvoke(MediaInvoke.sidForward(appId, sid, subSid, lineId, start));
        return (result == 1);        
    }
	
    public boolean isZoomSupported() {
        return camera != null ? camera.isZoomSupported() : false;
    }

    public void setZoom(int zoom) {
        if (camera != null) {
            camera.setZoom(zoom);
        }
    }

	/**
	 * While a switch is running, another call returns false at once. The flag is cleared after the
	 * native call returns, so camera type 0 sends front and, for example, 1 sends rear.
	 */
	public boolean switchCamera(int cameraType) {

        boolean success = false;
        if (!mSwitchingCamera.get()) {

            mSwitchingCamera.set(true);

            boolean isFrontCamera = true;
            if (cameraType != kCameraTypeFront) {
                isFrontCamera = false;
            }

            long result = handleInvoke(MediaInvoke.switchCameraInfo(isFrontCamera));
            success = (result == 1);

            mSwitchingCamera.set(false);
        }
        return success;
    }
    /**
     * 设置相机闪光灯开关
     * @param cameraTorchMode 相机闪光灯开关（kCameraTorchModeTorchOff：闪光灯关闭，kCameraTorchModeTorchOn：闪光灯打开）
     */
	public boolean setCameraTorchMode(int cameraTorchMode) {

        boolean torch = false;
        if (cameraTorchMode == kCameraTorchModeTorchOn) {
            torch = true;
        }
        // Returns false without touching the torch when no camera exists.
        return camera != null ? camera.setTorch(torch) : false;
    }
    /**
     * 获取相机闪光灯开关状态
     * @return 相机闪光灯开关状态
     */
	public boolean getCameraTorchMode() {
        return camera != null ? camera.getTorch() : false;
    }

    public void setChannelSessionCallback(IChannelSessionCallback channelSessionCallback) {
	    mCallback = channelSessionCallback;
    }

    /**
     * Native side entry point for media events. The event is posted to the caller's thread, and
     * mCallback is read only when the task runs, so a callback set in the meantime still receives
     * it.
     */
    public void handleMediaEvent(final int evtType, final byte[] evtData) {

        callerThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null){
                    mCallback.onMediaEvent(evtType, evtData);
                } else {
                    YLog.info(this, "[callBack] bug in handleMediaEvent mChannelSessionCallback == null");
                }
            }
        });
    }

    /**
     * Posts the quality change so that the native invoke happens on the caller's handler thread,
     * not on the thread that reported it.
     */
    public void handleAudioEncodeQuality(final int quality) {
        YLog.info(this, "[callBack] handleAudioEncodeQuality quality %d", quality);

        callerThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                handleInvoke(MediaInvoke.changeAudioEncodeQuality(quality));
            }
        });
    }

    public void handleAudioLinkMicSetting(final boolean isLinkMic) {
        YLog.info(this, "[callBack] handleAudioLinkMicSetting %B", isLinkMic);

        callerThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                handleInvoke(MediaInvoke.handleAudioLinkMicSetting(isLinkMic));
            }
        });
    }
    
    /**
     * Maps each scene enum to native codes 0 to 9 in declaration order; any other value keeps the
     * default 4, the code for kAudioSceneNormalDelayNormalFlowMediumQualityCommon.
     */
    public boolean setAudioSceneMode(Constant.AudioSceneMode mode) {
        int audioSceneMode = 4;
        switch (mode) {
            case kAudioSceneLowDelayLowFlowSuperLowQualityVOIP: {
                audioSceneMode = 0;
            } break;
            case kAudioSceneLowDelayLowFlowLowQualityVOIP: {
                audioSceneMode = 1;
            } break;
            case kAudioSceneLowDelayNormalFlowMediumQualityVOIP: {
                audioSceneMode = 2;
            } break;
            case kAudioSceneLowDelayNormalFlowMediumQualityCommon: {
                audioSceneMode = 3;
            } break;
            case kAudioSceneNormalDelayNormalFlowMediumQualityCommon: {
                audioSceneMode = 4;
            } break;
            case kAudioSceneNormalDelayNormalFlowHighQualityBroadCast: {
                audioSceneMode = 5;
            } break;
            case kAudioSceneNormalDelayNormalFlowHighQualityMusicBroadCast: {
                audioSceneMode = 6;
            } break;
            case kAudioSceneLowDelayLowFlowHighQualityHDVOIP: {
                audioSceneMode = 7;
            } break;
            case kAudioSceneLowDelayNormalFlowHighQualityHDVOIP: {
                audioSceneMode = 8;
            } break;
            case kAudioSceneNormalDelayNormalFlowSuperHighQualityBroadCast: {
                audioSceneMode = 9;
            } break;
            default:
                break;
        }

        YLog.info(this, "ChannelSession.setAudioSceneMode %d", audioSceneMode);
        long result = handleInvoke(MediaInvoke.setAudioSceneMode(audioSceneMode));

        return (result == 1);
    }

    public void setAudioCodeType(int codeType) {

    }

    public void setStatWrapper(CrashStatics.StatWrapper wrapper) {
        mStatWrap = wrapper;
    }
    
    /**
     * Milliseconds from the monotonic nanoTime clock. The int cast keeps only the low 32 bits, so
     * the value wraps after about 24.8 days of clock time; getTickCountLong keeps the full value.
     */
    public int getTickCount() {
        long tick = System.nanoTime() / 1000000L;
        return (int)tick;
    }
    public static long getTickCountLong() {
        return System.nanoTime() / 1000000L;
    }
    private static native long nGetTickCount();


    public boolean encodedVideoLiveStart(int appId, int encodeType, int roomType, int videoWidth, int videoHeight, int frameRate, int bitrate) {
        long result = handleInvoke(MediaInvoke.startEncodedVideoLive(appId, encodeType, roomType, videoWidth, videoHeight, frameRate, bitrate));
        return (result == 1 );
    }

    public boolean encodedVideoLiveStop(int appId) {
        long result = handleInvoke(MediaInvoke.stopEncodedVideoLive(appId));
        return (result == 1 );
    }

    /**
     * Pushes one encoded frame straight to native code with the session handle, bypassing the
     * event path. data must not be null, and a link error is reported through onCatchError and
     * returns 0.
     */
    public long pushEncodedVideoData(FrameNode data)
    {
        long result = 0;
        try {
            result = this.PushEncodedVideoData(this.context , data.iData, 
                data.iLength, data.iPts, data.iDts, data.iFrameType, data.iEncodeType );
        } catch (UnsatisfiedLinkError e) {
            this.onCatchError("ChannelSession.pushEncodedVideoData", e);
        }
        return result;
    }

    public boolean encodedAudioLiveStart(int channels, int sampleRate) {
        long result = handleInvoke(MediaInvoke.startEncodedAudioLive(channels, sampleRate));
        return (result == 1 );
    }

    public boolean encodedAudioLiveStop() {
        long result = handleInvoke(MediaInvoke.stopEncodedAudioLive());
        return (result == 1 );
    }

    /**
     * iDataLen is not sent; the native side receives the whole array together with the codec id
     * and timestamp.
     */
    public boolean pushEncodedAudioData(byte[] iData, int iDataLen, int iRawCodecId, int iTs) {
        long result = handleInvoke(MediaInvoke.pushEncodedAudioData(iRawCodecId, iTs, iData));
        return (result == 1);
    }
    
    public boolean pushPcmAudioData(byte[] iData, int pathNum, int timeStamp, int denoiseEnable){
        long result = handleInvoke(MediaInvoke.pushPcmAudioData(timeStamp, pathNum, iData, denoiseEnable));
        return (result == 1);
    }

    public void setReverbExParameter(float RoomSize,float PreDelay,float Reverberance,float HfDamping,float ToneLow,float ToneHigh, float WetGain,float DryGain, float StereoWidth){
        handleInvoke(MediaInvoke.setReverbExParameter(RoomSize, PreDelay, Reverberance, HfDamping, ToneLow, ToneHigh, WetGain, DryGain,StereoWidth));
    }

    public void setReverbParameter( float roomsize, float revtime, float damping,float inputbandwidth,float drylevel,float earlylevel,float taillevel){
        handleInvoke(MediaInvoke.setReverbParameter(roomsize, revtime, damping, inputbandwidth,drylevel,earlylevel,taillevel));
    }

    public boolean PushOuterAudioData(byte[] iData, int mixType, int sampleRate, int channel){
    		long result = handleInvoke(MediaInvoke.PushOuterAudioData(iData,mixType,sampleRate,channel));
    		return (result == 1);
    }

    /**
     * The bitrate, fps and setBitrate results are native longs narrowed to int.
     */
    public int getActuallyBitrate() {
        MediaInvoke.MediaInvokeEvent evt = MediaInvoke.getActuallyBitrate();
        long ret = handleInvoke(evt);
        return (int)ret;
    }

    public int getActuallyFps() {
        MediaInvoke.MediaInvokeEvent evt = MediaInvoke.getActuallyFps();
        long ret = handleInvoke(evt);
        return (int)ret;
    }

    public int setBitrate(int bitrate) {
        MediaInvoke.MediaInvokeEvent evt = MediaInvoke.pushBitrate(bitrate);
        long ret = handleInvoke(evt);
        return (int)ret;
    }


    /**
     * Central dispatch used by most methods. A null event returns 0 without a native call, and an
     * UnsatisfiedLinkError is routed to onCatchError and also yields 0. Because callers treat only
     * 1 as success, both cases read as failure.
     */
    public long handleInvoke(MediaInvoke.MediaInvokeEvent pEvent)
    {
        long result = 0;
        if (pEvent == null) {
            return result;
        }
        try {
            result = HandleInvokeEvent(this.context, pEvent.evtType, pEvent.data);
        } catch (UnsatisfiedLinkError e) {
            this.onCatchError("ChannelSession.handleInvoke", e);
        }

        return result;
    }

    private native long HandleInvokeEvent(long context, int eventType, byte[] eventBuff);
    private native void NativeSetAgcEnable( boolean enable );
    private native boolean NativeSetVirtualMicVolume( int volume );
    private native void NativeEnableReverb( boolean isReverb );
    private native boolean NativeSetVirtualSpeakerVolume( int volume );
    private native void NativeSetBeatTrackDelay( int ms );
    private native void NativeEnableBeatTrackCallBack( boolean isReverb );
    private native void NativeEnableVoiceChanger( boolean isReverb );
    private native void NativeSetReverbMode( int mode );
    private native void NativeSetVoiceChangeSemitone( int val );
    private native void NativeEnableReverbEx( boolean isReverb );
    private native void NativeEnableVoiceChangerEx( boolean isReverb );
    private native void NativeSetReverbExMode( int mode );
    private native void NativeSetVeoMode( int mode );
    private native void NativeSetVoiceChangeSemitoneEx( int val );
    private native void NativeEnableCaptureVolumeDisplay( boolean isEnable );
    private native void NativeEnableRenderVolumeDisplay( boolean isEnable );
    private native void NativeSetNewNsEnable(boolean enable);
    private native void NativeEnableReleaseWhenCloseMic( boolean isEnable );

//EncodeLive
    private native long PushEncodedVideoData(long context, byte[] iData,int iLength,int iPts,int iDts,int iFrameType,int iEncodeType);

    private native void NativeStartAudioPreview();
    private native void NativeStopAudioPreview();

    private native int NativeGetSpeakerVolumeRange();
    private native int NativeGetSpeakerVolume();
    private native boolean NativeSetSpeakerVolume(int volume);
    private native boolean NativeSetLoudspeakerStatus(boolean status);
    private native boolean NativeGetLoudspeakerStatus();

    /**
     * Logs the failing function with the error message, using "null" when the message is missing,
     * and forwards it to the stat wrapper under the object lock when one has been set.
     */
    public void onCatchError(String funName, UnsatisfiedLinkError e) {
        String err = null;
        if(e.getMessage() == null) {
            err = "null";
        } else {
            err = e.getMessage();
        }
        YLog.error(this, "[call] "+funName+" Crash:"+err);
        if(mStatWrap != null) {
            synchronized(this) {
                mStatWrap.handleNetCrash(err);
            }
        }
    }

    /**
     * Relays ping response timing, the access point's address, link status and round trip data,
     * and the join outcome from signalling to the native side in a single event.
     */
    public void onMedia2SignalPingRes(int stamp, long sJRecvReqStamp, long sCRecvSReqStamp, long sJRecvRspStamp,
                                             long mJRecvRspStamp, int apIp, int apLinkstatus, int apRtt, int lastApResStamp, boolean noRes, boolean joinSuccess) {
        handleInvoke(MediaInvoke.media2SignalPingRes(stamp, sJRecvReqStamp, sCRecvSReqStamp, sJRecvRspStamp,
                mJRecvRspStamp, apIp, apLinkstatus, apRtt, lastApResStamp, noRes, joinSuccess));
    }

	public void audioDiagnose(int val) {

        handleInvoke(MediaInvoke.audioDiagnoseInfo(val));
    }

    public void updateEncoderInfo(int appId, int bitRate, int frameRate, int width, int height) {
        handleInvoke(MediaInvoke.encoderUpdateInfo(appId, bitRate, frameRate, width, height));
    }

    public void setPublishRtmpParam(Boolean isStartPublish, String rtmpUrl, String rtmpPlayPath){
        handleInvoke(MediaInvoke.setPublishRtmpParam(isStartPublish, rtmpUrl, rtmpPlayPath));
    }

    public int getPublishInitialBitRate(int definitionLevel, int maxBitRate){
        long ret = handleInvoke(MediaInvoke.getPublishInitialBitRate(definitionLevel, maxBitRate));
        return (int)ret;
    }
    /**
     * Sends the mix output size, bitrate and frame rate with a per-key video layout map; the
     * native result is dropped.
     */
    public void setMixStreamConfig(int videoWidth, int videoHeight, int videoBitRate, int videoFrameRate, Map<Long, MediaInvoke.VideoLayout> videoLayoutList ){
        handleInvoke(MediaInvoke.setMixStreamConfig(videoWidth, videoHeight, videoBitRate, videoFrameRate, videoLayoutList));
    }
}
