/*
 * Builds command events, each made of an integer type code and a byte payload. Each static factory
 * creates a MediaInvokeEvent and sets its evtType. For commands that carry arguments, it also
 * builds one of the nested MIE marshaller classes, whose marshall method pushes its own event code
 * and then its fields in a fixed order. The factory serializes that object with HPmarshall into a
 * MshBuffer from SignalByteBufferPool, stores the returned bytes in data and frees the buffer. If
 * serialization throws, it logs the type and returns null, so callers must check the result;
 * commands without arguments skip marshalling and keep the default one-byte data.
 */
package com.duowan.mobile.mediaproxy;

import com.duowan.mobile.utils.YLog;
import com.bratevik.base.HPMarshaller;
import com.bratevik.base.MshBuffer;
import com.bratevik.protomgr.SignalByteBufferPool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MediaInvoke
{
    /**
     * Value object returned by every factory below: evtType says which command it is and data
     * holds the serialized arguments. Fields are public and mutable, so a receiver can read or
     * overwrite them freely.
     */
    public static class MediaInvokeEvent {
        /**
         * Defaults to MIET_INVALID (0), so an event whose type was never assigned can be told
         * apart from every real command code, all of which are 1 or above.
         */
        public int evtType = MediaInvokeEventType.MIET_INVALID;
        /**
         * The payload-less factories (releaseInfo, openMicInfo, videoLiveCloseInfo and the like)
         * leave this single zero byte in place, so those events never carry a null data array.
         */
        public byte[] data = new byte[1];
    }

    /**
     * Integer command codes shared by MediaInvokeEvent.evtType and by the evtType field each MIE
     * class writes first into its payload. The codes fall into numeric groups (1–16, 101–106,
     * 201–211, 301–333, 401–492) but are not declared in numeric order. For example 450 comes
     * before 449 and 417 down to 414 are listed in descending order, so a code is identified only
     * by its value, never by its position.
     */
    public static class MediaInvokeEventType {
        /**
         * Zero is reserved as the not-set value and is the default of MediaInvokeEvent.evtType; no
         * factory here produces it.
         */
        public static final int MIET_INVALID = 0;
        /**
         * First command in the lifecycle; createInfo sends it with the signal port as its only
         * argument.
         */
        public static final int MIET_CREATE = 1;
        public static final int MIET_RELEASE = 2;
        public static final int MIET_PREPARE = 3;
        public static final int MIET_UN_PREPARE = 4;
        public static final int MIET_CHANGE_SUB_CHANNEL = 5;
        public static final int MIET_SWITCH_VOICE = 6;
        public static final int MIET_IS_VOICE_ENABLED = 7;
        public static final int MIET_OPEN_MIC = 8;
        public static final int MIET_CLOSE_MIC = 9;
        public static final int MIET_IS_MIC_OPENED = 10;
        public static final int MIET_IS_PREPARED = 11;
        /**
         * Sent by loginInfo; its payload carries the token bytes last, after the numeric identity
         * fields.
         */
        public static final int MIET_LOGIN = 12;
        public static final int MIET_START_SERVER_RECORD = 13;
        public static final int MIET_STOP_SERVER_RECORD = 14;
        /**
         * One code covers both joining and leaving; the boolean marshalled by MIEJoinChannel
         * decides which.
         */
        public static final int MIET_JOIN_CHANNEL = 15;
        public static final int MIET_SWITCH_VOICE_BY_UID = 16;

        /**
         * Codes in the 101–106 range cover view attachment, remote stream open/close and video
         * recording.
         */
        public static final int MIET_ADD_VIEW = 101;
        public static final int MIET_REMOVE_VIEW = 102;
        public static final int MIET_OPEN_STREAM = 103;
        public static final int MIET_CLOSE_STREAM = 104;
        public static final int MIET_START_VIDEO_RECORD = 105;
        public static final int MIET_STOP_VIDEO_RECORD = 106;

        /**
         * The 201–211 range mixes the watermark with the live-capture and signal-forwarding
         * commands.
         */
        public static final int MIET_SET_WATER_MARK = 201;

        public static final int MIET_VIDEO_LIVE_OPEN = 202;
        public static final int MIET_VIDEO_LIVE_CLOSE = 203;
        public static final int MIET_VIDEO_LIVE_START = 204;
        public static final int MIET_VIDEO_LIVE_STOP = 205;
        public static final int MIET_SWITCH_CAMERA = 206;
        public static final int MIET_SET_CAMERA_TOUCH_MODE = 207;
        /**
         * Used by signal2MediaInfo, which forwards an opaque message id plus raw bytes without
         * inspecting them.
         */
        public static final int MIET_SIGNAL_2_MEDIA = 208;
        public static final int MIET_CHANGE_CODE_RATE= 209;
        public static final int MIET_SIGNAL_BROADCAST= 210;
        public static final int MIET_CHANGE_BROADCAST_GROUP = 211;

        /**
         * The 401–412 codes drive the path where the caller supplies already-encoded video or
         * audio frames and PCM data.
         */
        public static final int MIET_START_ENCODED_VIDEO_LIVE = 401;
        public static final int MIET_STOP_ENCODED_VIDEO_LIVE = 402;
        public static final int MIET_PUSH_ENCODED_VIDEO_DATA = 403;
        public static final int MIET_START_ENCODED_AUDIO_LIVE = 404;
        public static final int MIET_STOP_ENCODED_AUDIO_LIVE = 405;
        public static final int MIET_PUSH_ENCODED_AUDIO_DATA = 406;
        public static final int MIET_PUSH_PCM_AUDIO_DATA = 407;
        /**
         * Queries such as this one marshall only the event code, since they have no arguments.
         */
        public static final int MIET_GET_TICK_COUNT = 408;
        public static final int MIET_GET_ACTUALLY_BITRATE = 409;
        public static final int MIET_GET_ACTUALLY_FPS = 410;
        public static final int MIET_PUSH_OUTER_AUDIO_DATA = 412;
        public static final int MIET_PUSH_BITRATE = 413;
        /**
         * 450 and 449 are assigned out of order relative to their declaration;
         * MIESetReverbParameter uses 450 and MIESetReverbExParameter uses 449.
         */
        public static final int MIET_SET_REVERB_PARA = 450;
        public static final int MIET_SET_REVERBEX_PARA = 449;

        public static final int MIET_ENCODER_UPDATE_INFO = 448;

        /**
         * Codes 323–333 cover metadata, configuration, chat text, token refresh and mix-stream
         * layout.
         */
        public static final int MIET_SET_FLV_PARAM = 323;
        public static final int MIET_SET_EXTRA_META_DATA = 324;
        public static final int MIET_SET_EXTRA_ANCHOR_BROADCAST_DATA = 325;
        public static final int MIET_GET_AUDIO_MODE = 326;
        public static final int MIET_GET_RUNNING_DATA = 327;
        public static final int MIET_SET_CONFIGS = 328;
        public static final int MIET_SEND_CHAT_TEXT = 329;
        public static final int MIET_UPDATE_TOKEN = 330;
        public static final int MIET_SET_CHANNEL_METADATA = 331;
        public static final int MIET_CALL_SID_FORWARD = 332;
        public static final int MIET_SET_MIX_STREAM_CONFIG = 333;

        /**
         * Codes 307–318 are notification-style events about link and network state, playback and
         * the app lifecycle.
         */
        public static final int MIET_ON_NETWORK_STATE_CHANGE = 307;
        public static final int MIET_ON_PROTO_LINK_CONNECTED = 308;
        public static final int MIET_ON_SERVICE_TYPE = 309;
        public static final int MIET_ON_SERVICE_LINK_CONNECTED = 310;
        public static final int MIET_NOTIFY_PLAY_STATUS = 311;
        public static final int MIET_UPDATE_LBS_WANIP = 312;
        public static final int MIET_SET_AUDIO_MODE = 313;
        public static final int MIET_UPDATE_WIFI_INFO = 314;
        public static final int MIET_NOTIFY_PIC_ADD_TO_RENDER = 315;
        public static final int MIET_NOTIFY_VIDEO_DRAWN = 316;
        public static final int MIET_ON_APP_BACKGROUND = 317;
        public static final int MIET_SWITCH_SUBSID = 318;

        /**
         * Used by getConfigInfo, whose payload pairs a config key with the fallback value to use.
         */
        public static final int MIET_GET_CONFIG = 306;

        /**
         * Codes 414–417 are declared in descending order; only 417 is built by a factory in this
         * class.
         */
        public static final int MIET_SET_DEFAULT_AUDIO_PROXY_ADDR = 417;
        public static final int MIET_SET_GPU_ORIENT = 416;
        public static final int MIET_RESUME_GPU_CAMERA = 415;
        public static final int MIET_PAUSE_GPU_CAMERA = 414;

        /**
         * 301 and 302 are paired add/remove codes, and both payloads carry the same 64-bit
         * render-frame-buffer context.
         */
        public static final int MIET_ADD_RENDER_FRAME_BUFFER = 301;
        public static final int MIET_REMOVE_RENDER_FRAME_BUFFER = 302;

        //audio

        public static final int        MIET_CONNECT_MIC      = 431;
        public static final int        MIET_DISCONNECT_MIC   = 432;
        public static final int        MIET_SETUIDVOLUME     = 433;

        /**
         * Codes in the 420s–430s are mostly audio effects and render-statistics notifications.
         */
        public static final int MIET_AP_RTT_INFO = 435;
        public static final int MIET_NOTIFY_RTMP_STREAM = 436;

        /**
         * Carried by MIECoefficientOfVariationOfRenderIntervalEvent, which sends the coefficient
         * as a scaled integer rather than a floating value.
         */
        public static final int MIET_COEFFICIENT_OF_VARIATION = 437;

        public static final int MIET_SIGNAL_SVC_DATA = 440;
        public static final int MIET_ENABLE_MIC = 447;

        public static final int MIET_VIEW_PLAY_EVENT_NOTIFY = 423;

        public static final int MIET_VIDEO_RENDER_EVENT_NOTIFY = 434;
        /**
         * 490 and 492 sit far above the neighbouring 457–460 codes; they are matched by value like
         * every other code.
         */
        public static final int MIET_RTMP_PUBLISH_EXTRA_PARAM  = 490;
        public static final int MIET_INVOKE_RTMP_SERVER  = 457;
        public static final int MIET_OPERATE_RTMP_CLIENT  = 458;
        public static final int MIET_ENABLE_VAD  = 492;

        public static final int MIET_SET_VIDEO_ZOOM_FACTOR = 422;
        public static final int MIET_GET_VIDEO_ZOOM_FACTOR = 421;

        public static final int MIET_ENABLE_REVERB = 427;
        public static final int MIET_SET_REVERB_MODE = 429;

        public static final int MIET_ENABLE_REVERBEX = 443;
        public static final int MIET_SET_REVERBEX_MODE = 445;
        /**
         * The plain and Ex voice-changer and reverb codes come in pairs (427/443, 428/444,
         * 429/445, 430/446).
         */
        public static final int MIET_SET_VOICHANGER_TONE = 430;
        public static final int MIET_SET_VOICHANGER_TONEEX = 446;

        public static final int MIET_ENABLE_VOICE_CHANGER =  428;
        public static final int MIET_ENABLE_VOICE_CHANGEREX =  444;

        public static final int MIET_AUDIO_SET_VIRTUAL_VOLUME = 425;
        public static final int MIET_AUDIO_SET_VIRTUAL_MIC_VOLUME = 426;
        public static final int MIET_AUDIO_DIAGNOSE = 439;

        /**
         * Used by media2SignalPingRes, the largest fixed-size payload in the class with eleven
         * argument fields.
         */
        public static final int MIET_MEDIA_SIGNAL_PING_RES          = 424;

        /**
         * Codes 453–460 are built by the factories near the end of the class, which assign the
         * constant directly instead of reading event.evtType.
         */
        public static final int MIET_CHANGE_AUDIO_ENCODE_QUALITY    = 453;
        public static final int MIET_SET_PUBLISH_RTMP_PARAM         = 454;
        public static final int MIET_GET_PUBLISH_INITIAL_BITRATE    = 455;
        public static final int MIET_HANDLE_AUDIO_LINKMIC_SETTING   = 459;
        public static final int MIET_SET_AUDIO_SCENE_MODE = 460;

    };

    /**
     * Corner codes 0–3 that MIESetWaterMark sends as OrigType, naming which corner nOffsetX and
     * nOffsetY are measured from. For example, OrigRightBottom with offsets 10 and 20 places the
     * mark measured from the bottom-right corner.
     */
    public static class WaterMarkOrig {
        public static final int OrigLeftTop = 0;
        public static final int OrigLeftBottom = 1;
        public static final int OrigRightTop = 2;
        public static final int OrigRightBottom = 3;
    }


    /**
     * Wraps the signal port in a MIECreate payload: the event code 1, then the port as an int. If
     * marshalling throws, the method returns null.
     */
    public static MediaInvokeEvent createInfo(int signalPort )
    {
        MediaInvokeEvent evt = null;

        // Constructing the marshaller cannot fail, so the only failure point is the HPmarshall
        // call inside the try block.
        MIECreate event = new MIECreate(signalPort);
        if (event != null) {
            evt = new MediaInvokeEvent();
            // evt is assigned before the try block so that the catch handler can still read
            // evtType for its log line.
            evt.evtType = MediaInvokeEventType.MIET_CREATE;
            try {
                // 4096 is the initial capacity handed to MshBuffer; every factory uses it except
                // pushEncodedVideoData, which asks for 16384.
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                // HPmarshall is inherited from HPMarshaller; its returned array becomes the event
                // payload as-is.
                evt.data = event.HPmarshall(mshBuf);
                // The buffer goes back through freeBuffer only after data has been captured,
                // because the payload must already be stored when the buffer is released.
                mshBuf.freeBuffer();
            } catch (Exception e) {
                // The log carries only the type code, not the exception, and the null return tells
                // the caller the command could not be serialized.
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * Release needs no arguments, so no marshaller is built and data keeps its one default byte.
     */
    public static MediaInvokeEvent releaseInfo( )
    {
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = MediaInvokeEventType.MIET_RELEASE;
        return evt;
    }

    /**
     * Builds the join/leave command. The payload is the code 15, the bJoin flag, then uid, topSid
     * and subSid in that order. Passing bJoin false reuses the same event type, so the flag is the
     * only difference between a join and a leave.
     */
    public static MediaInvokeEvent joinInfo(boolean bJoin, long uid, long topSid, long subSid)
    {
        MIEJoinChannel event = null;
        MediaInvokeEvent evt = null;
        event = new MIEJoinChannel(bJoin, uid, topSid, subSid);
        if (event != null) {

            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_JOIN_CHANNEL;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * The argument order differs from the wire order. The payload is uid, topSid, subSid, wanIp,
     * mIsp, networkType, imsi, and the cookie comes last even though it is the sixth parameter.
     */
    public static MediaInvokeEvent prepareInfo(long uid, long topSid, long subSid, int wanIp, int mIsp, byte[] cookie, int networkType, long imsi )
    {
        MIEPrepare event = null;
        MediaInvokeEvent evt = null;
        // The cookie array is stored by reference in MIEPrepare and read only during the
        // HPmarshall call below.
        event = new MIEPrepare(uid, topSid, subSid, wanIp, mIsp, cookie, networkType, imsi);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_PREPARE;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * The wire order is appid, uid, topSid, wanIp, wanIsp, areaType, then the token bytes. Only
     * the token is variable-length, so it is placed last.
     */
    public static MediaInvokeEvent loginInfo(int appid,long uid, long topSid, int wanIp,
                                                                int wanIsp,int areaType,byte[] token )
    {
        MIELogin event = null;
        MediaInvokeEvent evt = null;
        event = new MIELogin( appid,uid, topSid, wanIp, wanIsp,areaType,token );
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_LOGIN;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * No arguments are needed, so the event keeps the default one-byte data.
     */
    public static MediaInvokeEvent unPrepareInfo( )
    {
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = MediaInvokeEventType.MIET_UN_PREPARE;
        return evt;
    }

    /**
     * The payload is the code 5, then subSid followed by parentSid; swapping the two arguments
     * would still marshall but would send the ids in each other's slot.
     */
    public static MediaInvokeEvent changeSubChannelInfo( long subSid, long parentSid )
    {
        MIEChangeSubChannel event = null;
        event = new MIEChangeSubChannel(subSid, parentSid);
        MediaInvokeEvent evt = null;
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_CHANGE_SUB_CHANNEL;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * A single boolean payload: true or false after the code 6.
     */
    public static MediaInvokeEvent switchChannelVoiceInfo( boolean enable )
    {
        MIESwitchVoice event = null;
        MediaInvokeEvent evt = null;
        event = new MIESwitchVoice(enable);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_SWITCH_VOICE;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }
    /**
     * Produces exactly the same MIEAudioDiagnose payload as audioDiagnoseInfo; the only difference
     * is that the type here comes from the constant instead of event.evtType, and both equal 439.
     */
    public static MediaInvokeEvent diagnoseAudioIssueInfo( int nDiagnose )
    {
        MIEAudioDiagnose event = null;
        MediaInvokeEvent evt = null;
        event = new MIEAudioDiagnose( nDiagnose );
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_AUDIO_DIAGNOSE;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }

        return evt;
    }

    /**
     * Per-user variant of switchChannelVoiceInfo: the uid precedes the flag in the payload and the
     * code is 16 instead of 6.
     */
    public static MediaInvokeEvent switchChannelVoiceByUidInfo( long uid,boolean enable )
    {
        MIESwitchVoiceByUid event = null;
        MediaInvokeEvent evt = null;
        event = new MIESwitchVoiceByUid(uid,enable);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_SWITCH_VOICE_BY_UID;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * A query with no arguments that is still marshalled, so its data is the serialized code 7
     * rather than the default single byte used by openMicInfo.
     */
    public static MediaInvokeEvent isChannelVoiceEnabledInfo( )
    {
        MIEIsVoiceEnabled event = null;
        MediaInvokeEvent evt = null;
        event = new MIEIsVoiceEnabled();
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_IS_VOICE_ENABLED;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * Carries no arguments; consumers see only evtType 8 and the default one-byte data.
     */
    public static MediaInvokeEvent openMicInfo( )
    {
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = MediaInvokeEventType.MIET_OPEN_MIC;
        return evt;
    }

    /**
     * Like openMicInfo, this event has no payload and is told apart only by evtType 9.
     */
    public static MediaInvokeEvent closeMicphoneInfo()
    {
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = MediaInvokeEventType.MIET_CLOSE_MIC;
        return evt;
    }

    /**
     * Another payload-less query, code 10, built without a marshaller.
     */
    public static MediaInvokeEvent isMicphoneOpenedInfo( )
    {
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = MediaInvokeEventType.MIET_IS_MIC_OPENED;
        return evt;
    }

    /**
     * The payload is the code 492 followed by the enable flag, the same layout as MIESwitchVoice
     * but under a different code.
     */
    public static MediaInvokeEvent enableVadInfo(boolean enable) {
        MIEEnableVad event = null;
        MediaInvokeEvent evt = null;
        event = new MIEEnableVad(enable);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_ENABLE_VAD;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * Forwards a message id and an opaque byte array through pushBytes32. The bytes are not
     * inspected or copied here, only referenced until HPmarshall returns.
     */
    public static MediaInvokeEvent signal2MediaInfo( int msgId,byte[] data )
    {
        MIESignal2Media         event = null;
        MediaInvokeEvent evt = null;
        event = new MIESignal2Media(msgId, data);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_SIGNAL_2_MEDIA;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * Like signal2MediaInfo but without a message id: the payload is the code 210 followed by the
     * raw bytes.
     */
    public static MediaInvokeEvent signalBroadcast( byte[] data )
    {
        MIESignalBroadcast         event = null;
        MediaInvokeEvent evt = null;
        event = new MIESignalBroadcast(data);

        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_SIGNAL_BROADCAST;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * The payload is the code 308, then wanIp as an int, then uid passed to pushInt as a long.
     */
    public static MediaInvokeEvent onProtoLinkConnectedInfo(int wanIp, long uid) {
        MIEOnProtoLinkConnected event = null;
        MediaInvokeEvent evt = null;
        event = new MIEOnProtoLinkConnected(wanIp, uid);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_ON_PROTO_LINK_CONNECTED;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }
    /**
     * Notification without arguments; the event carries only the type 310.
     */
    public static MediaInvokeEvent onServiceLinkConnectedInfo() {
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = MediaInvokeEventType.MIET_ON_SERVICE_LINK_CONNECTED;
        return evt;
    }

    /**
     * programId is sent as a byte array through pushBytes32 after the code 13.
     */
    public static MediaInvokeEvent startServerRecordInfo( byte[] programId )
    {
        MIEStartServerRecord event = null;
        MediaInvokeEvent evt = null;
        event = new MIEStartServerRecord(programId);

        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_START_SERVER_RECORD;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * Stopping needs no id, so the event has no marshalled payload and is matched by evtType 14
     * alone.
     */
    public static MediaInvokeEvent stopServerRecordInfo()
    {
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = MediaInvokeEventType.MIET_STOP_SERVER_RECORD;
        return evt;
    }

    /**
     * viewCtx is written with pushInt64. Add and remove use the same layout, so a view is named by
     * the same value in both commands.
     */
    public static MediaInvokeEvent  addVideoViewInfo( long viewCtx )
    {
        MIEAddView event = null;
        MediaInvokeEvent evt = null;
        event = new MIEAddView(viewCtx);

        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_ADD_VIEW;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }
    /**
     * Mirror of addVideoViewInfo with code 102 instead of 101; the payload layout is identical.
     */
    public static MediaInvokeEvent  removeVideoViewInfo( long viewCtx )
    {
        MIERemoveView event = null;
        MediaInvokeEvent evt = null;

        event = new MIERemoveView(viewCtx);

        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_REMOVE_VIEW;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }
    /**
     * Same shape as addVideoViewInfo: the code 301 plus one 64-bit context value.
     */
    public static MediaInvokeEvent addRenderFrameBufferInfo(long renderFrameBufferCtx) {
        MIEAddRenderFrameBuffer event = null;
        MediaInvokeEvent evt = null;
        event = new MIEAddRenderFrameBuffer(renderFrameBufferCtx);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_ADD_RENDER_FRAME_BUFFER;
            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * Counterpart of addRenderFrameBufferInfo under code 302, carrying the same context value.
     */
    public static MediaInvokeEvent removeRenderFrameBufferInfo(long renderFrameBufferCtx) {
        MIERemoveRenderFrameBuffer event = null;
        MediaInvokeEvent evt = null;

        event = new MIERemoveRenderFrameBuffer(renderFrameBufferCtx);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_REMOVE_RENDER_FRAME_BUFFER;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }
    /**
     * The payload is the code 306, configKey, then defaultVal. The default travels with the
     * request rather than being applied on this side.
     */
    public static MediaInvokeEvent getConfigInfo(int configKey, int defaultVal) {
        MIEGetConfig event = null;
        MediaInvokeEvent evt = null;

        event = new MIEGetConfig(configKey, defaultVal);

        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_GET_CONFIG;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * Takes only a key, unlike getConfigInfo, and uses code 327.
     */
    public static MediaInvokeEvent getRunningData(int configKey) {
        MIEGetRunningData event = null;
        MediaInvokeEvent evt = null;

        event = new MIEGetRunningData(configKey);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_GET_RUNNING_DATA;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * networkState is copied unchanged into the payload after code 307.
     */
    public static MediaInvokeEvent onNetworkStateChangeInfo(int networkState) {
        MIEOnNetworkStateChange event = null;
        MediaInvokeEvent evt = null;

        event = new MIEOnNetworkStateChange(networkState);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_ON_NETWORK_STATE_CHANGE;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * The networkType argument is stored in MIEOnServiceType's type field and sent under code 309.
     */
    public static MediaInvokeEvent onServiceTypeInfo(int networkType) {
        MIEOnServiceType event = null;
        MediaInvokeEvent evt = null;

        event = new MIEOnServiceType(networkType);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_ON_SERVICE_TYPE;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * role and live are stored in MIENotifyPlayStatus's groupId and streamId fields and written
     * with pushInt64, followed by status as an int.
     */
    public static MediaInvokeEvent notifyPlayStatusInfo(long role, long live, int status) {
        MIENotifyPlayStatus event = null;
        MediaInvokeEvent evt = null;

        event = new MIENotifyPlayStatus(role, live, status);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_NOTIFY_PLAY_STATUS;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }


    /**
     * The payload is the code 312, wanIp, then wanIsp.
     */
    public static MediaInvokeEvent updateLbsWanIpInfo(int wanIp, int wanIsp) {
        MIEUpdateLbsWanIp event = null;
        MediaInvokeEvent evt = null;

        event = new MIEUpdateLbsWanIp(wanIp, wanIsp);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_UPDATE_LBS_WANIP;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * userGroupId and streamId both go through pushInt64, in that order, after code 103.
     */
    public static MediaInvokeEvent openVideoStreamInfo( long userGroupId, long streamId )
    {
        MIEOpenStream event = null;
        MediaInvokeEvent evt = null;

        event = new MIEOpenStream(userGroupId, streamId);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_OPEN_STREAM;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * Same layout as openVideoStreamInfo under code 104, so the same pair of ids must be passed to
     * close what was opened.
     */
    public static MediaInvokeEvent closeVideoStreamInfo( long userGroupId, long streamId )
    {
        MIECloseStream event = null;
        MediaInvokeEvent evt = null;

        event = new MIECloseStream(userGroupId, streamId);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_CLOSE_STREAM;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * Unlike most appId-bearing payloads here, codeRate precedes appId on the wire.
     */
    public static MediaInvokeEvent changeCodeRateInfo( int codeRate ,int appId)
    {
        MIEChangeCodeRate event = null;
        MediaInvokeEvent evt = null;
        event = new MIEChangeCodeRate(codeRate, appId);

        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_CHANGE_CODE_RATE;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * The payload is the code 436, appId, the start flag, then the string map written by pushMap
     * with String.class as the value type.
     */
    public static MediaInvokeEvent notifyRtmpStreamInfo( int appId, boolean bStart, Map<String, String> extraParam ) {
        MIENotifyRtmpStream event = null;
        MediaInvokeEvent evt = null;
        event = new MIENotifyRtmpStream(appId, bStart, extraParam);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_NOTIFY_RTMP_STREAM;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * Builds event 490: appId followed by a string-to-string parameter map.
     */
    public static MediaInvokeEvent setPublishRtmpExtraParamInfo(int appId, Map<String, String> param) {
        MIESetRtmpPublishExtraParam event = null;
        MediaInvokeEvent evt = null;
        event = new MIESetRtmpPublishExtraParam(appId, param);

        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_RTMP_PUBLISH_EXTRA_PARAM;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * Two flags, start then multi-client, precede the string map in the payload.
     */
    public static MediaInvokeEvent invokeRtmpServerInfo( boolean bStart, boolean bMultiClient, Map<String, String> extraParam ) {
        MIEInvokeRtmpServer event = null;
        MediaInvokeEvent evt = null;
        event = new MIEInvokeRtmpServer(bStart, bMultiClient, extraParam);

        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_INVOKE_RTMP_SERVER;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * clientId goes through pushInt64, then op as an int, then the string map.
     */
    public static MediaInvokeEvent operateRtmpClientInfo( long clientId, int op, Map<String, String> extraParam ) {
        MIEOperateRtmpClient event = null;
        MediaInvokeEvent evt = null;
        event = new MIEOperateRtmpClient(clientId, op, extraParam);

        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_OPERATE_RTMP_CLIENT;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * The payload is appId, the businessId bytes, the type argument (stored as mode), then
     * recordUidSet passed to pushIntArray even though it is a long array.
     */
    public static MediaInvokeEvent startVideoRecordInfo( int appId, byte[] businessId, int type,
                                                               long[] recordUidSet )
    {
        MIEStartVideoRecord event = null;
        MediaInvokeEvent evt = null;

        event = new MIEStartVideoRecord(appId, businessId, type, recordUidSet);

        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_START_VIDEO_RECORD;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * Only the appId follows code 106.
     */
    public static MediaInvokeEvent  stopVideoRecordInfo( int appId )
    {
        MIEStopVideoRecord event = null;
        MediaInvokeEvent evt = null;

        event = new MIEStopVideoRecord(appId);

        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_STOP_VIDEO_RECORD;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }

        return evt;
    }

    /**
     * The image bytes come first in the payload, before width, height, the two offsets and the
     * corner code. That order differs from any layout that would place the geometry first.
     */
    public static MediaInvokeEvent setVideoWaterMarkInfo( byte[] data,int width ,int height, int nOffsetX, int nOffsetY,int OrigType )
    {
        MIESetWaterMark event = null;
        MediaInvokeEvent evt = null;
        event = new MIESetWaterMark(data, width,height, nOffsetX, nOffsetY, OrigType);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_SET_WATER_MARK;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * Uses the two-argument MIEVideoLiveOpen constructor, so every other field keeps its
     * initializer. The payload is recordQuality, viewCtx, 640, 480, 15, 800, 0, 1, 1, 0, 1.
     */
    public static MediaInvokeEvent videoLiveOpenInfo( int recordQuality, long viewCtx )
    {
        MIEVideoLiveOpen event = null;
        MediaInvokeEvent evt = null;
        event = new MIEVideoLiveOpen(recordQuality,viewCtx);

        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_VIDEO_LIVE_OPEN;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * Shares code 202 and the full payload layout with videoLiveOpenInfo. This constructor forces
     * recordQuality to 4 and takes every encoder setting from the arguments except
     * captureVideoOrientation, which stays 1.
     */
    public static MediaInvokeEvent videoLiveOpenCustomInfo( long viewCtx,int _videoWidth, int _videoHeight,
                                                           int _frameRate, int _bitrate,
                                                           int _encodePreset,
                                                           int _cameraType,
                                                           int _encodeRotation,int encodeType)
    {
        MIEVideoLiveOpen event = null;
        MediaInvokeEvent evt = null;
        event = new MIEVideoLiveOpen(viewCtx,_videoWidth, _videoHeight, _frameRate, _bitrate, _encodePreset, _cameraType, _encodeRotation,encodeType);

        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_VIDEO_LIVE_OPEN;
            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * Close takes no arguments, so data stays at its single default byte.
     */
    public static MediaInvokeEvent videoLiveCloseInfo()
    {
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = MediaInvokeEventType.MIET_VIDEO_LIVE_CLOSE;

        return evt;
    }

    /**
     * Code 204 followed only by appId.
     */
    public static MediaInvokeEvent videoLiveStartInfo( int appId )
    {
        MIEVideoLiveStart event = null;
        MediaInvokeEvent evt = null;
        event = new MIEVideoLiveStart(appId);

        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_VIDEO_LIVE_START;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * Same layout as videoLiveStartInfo under code 205.
     */
    public static MediaInvokeEvent videoLiveStopInfo( int appId )
    {
        MIEVideoLiveStop event = null;
        MediaInvokeEvent evt = null;
        event = new MIEVideoLiveStop(appId);

        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_VIDEO_LIVE_STOP;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * The boolean is stored as frontCamera in MIESwitchCamera and sent after code 206.
     */
    public static MediaInvokeEvent switchCameraInfo( boolean which )
    {
        MIESwitchCamera event = null;
        MediaInvokeEvent evt = null;
        event = new MIESwitchCamera(which);

        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_SWITCH_CAMERA;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * touchMode is passed through unchanged after code 207.
     */
    public static MediaInvokeEvent setCameraTouchModeInfo( int touchMode )
    {
        MIESetCameraTouchMode event = null;
        MediaInvokeEvent evt = null;
        event = new MIESetCameraTouchMode(touchMode);

        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_SET_CAMERA_TOUCH_MODE;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * rssi is the only argument, sent after code 314.
     */
    public static MediaInvokeEvent updateWifiInfo(int rssi) {
        MIEUpdateWifiInfo event = null;
        MediaInvokeEvent evt = null;
        event = new MIEUpdateWifiInfo(rssi);

        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_UPDATE_WIFI_INFO;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * url is written with pushBytes rather than the pushBytes32 used for every other byte array in
     * this class. A change to one must not be copied to the other without matching the reader.
     */
    public static MediaInvokeEvent setFlvParam(int _appid, long _uid, int _publishId, int _flvId, byte[] _url, int _coderate, int _proxyType)
    {
        MIESetFlvParam event = null;
        MediaInvokeEvent evt = null;
        event = new MIESetFlvParam(_appid, _uid, _publishId,_flvId, _url, _coderate, _proxyType);

        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_SET_FLV_PARAM;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * appId as an int and channelId passed to pushInt follow code 211.
     */
    public static MediaInvokeEvent changeVideoBroadCastGroup(int _appid, long _channelId)
    {
        MIEChangeVideoBroadCastGroup event = null;
        MediaInvokeEvent evt = null;
        event = new MIEChangeVideoBroadCastGroup(_appid,_channelId);

        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_CHANGE_BROADCAST_GROUP;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * Sends a two-level map. For each channel id it writes the id, then that channel's
     * Byte-to-Integer map, after the appId, sid, subSid and forward flag.
     */
    public static MediaInvokeEvent setChannelMetaData(int _appId, long _sid, long _subSid, boolean _forward,
                                                       Map<Long, ChannelMetaData> channelIdToMetaDatas) {
        MIESetChannelMetaData event = null;
        MediaInvokeEvent evt = null;
        event = new MIESetChannelMetaData(_appId, _sid, _subSid, _forward, channelIdToMetaDatas);

        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_SET_CHANNEL_METADATA;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * The int appId is boxed to match MIECallSidForward's Integer parameter and unboxed again
     * inside the constructor.
     */
    public static MediaInvokeEvent sidForward(int _appId, long _sid, long _subSid, int _lineId, boolean _start) {
        MIECallSidForward event = null;
        MediaInvokeEvent evt = null;
        event = new MIECallSidForward(_appId, _sid, _subSid, _lineId, _start);

        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_CALL_SID_FORWARD;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * Seven ints follow the code: appid, encodeType, roomType, width, height, frameRate, bitrate.
     * The event type is read from the marshaller, which holds 401.
     */
    public static MediaInvokeEvent startEncodedVideoLive(int appid, int encodeType,
                                                                           int roomType, int videoWidth,
                                                                           int videoHeight, int frameRate,
                                                                           int bitrate)
    {
        MIEStartEncodedVideoLive event = null;
        MediaInvokeEvent evt = null;

        event = new MIEStartEncodedVideoLive(appid, encodeType, roomType, videoWidth, videoHeight,
                frameRate, bitrate);

        if (event != null) {
            evt = new MediaInvokeEvent();
            // Reading event.evtType gives the same number as the MediaInvokeEventType constant,
            // because each marshaller's evtType is a final copy of that constant.
            evt.evtType = event.evtType;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * Code 402 plus appid.
     */
    public static MediaInvokeEvent stopEncodedVideoLive(int appid) {
        MIEStopEncodedVideoLive event = null;
        MediaInvokeEvent evt = null;

        event = new MIEStopEncodedVideoLive(appid);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = event.evtType;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * Carries one encoded video frame: frame type, encode type, pts and dts as ints, then the
     * frame bytes through pushBytes32.
     */
    public static MediaInvokeEvent pushEncodedVideoData(int iFrameType, int iEncodeType, int iPts, int iDts, byte[] iData) {
        MIEPushEncodedVideoData event = null;
        MediaInvokeEvent evt = null;

        event = new MIEPushEncodedVideoData(iFrameType, iEncodeType, iPts, iDts, iData);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = event.evtType;

            try {
                // 1024 * 16 = 16384, four times the 4096 used elsewhere; this is the only factory
                // that starts with a larger MshBuffer.
                MshBuffer mshBuf = new MshBuffer(1024 * 16, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * The payload is the code 404, channels, then sampleRate.
     */
    public static MediaInvokeEvent startEncodedAudioLive(int channels, int sampleRate) {
        MIEStartEncodedAudioLive event = null;
        MediaInvokeEvent evt = null;

        event = new MIEStartEncodedAudioLive(channels, sampleRate);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = event.evtType;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * Code 405 with nothing after it.
     */
    public static MediaInvokeEvent stopEncodedAudioLive() {
        MIEStopEncodedAudioLive event = null;
        MediaInvokeEvent evt = null;

        event = new MIEStopEncodedAudioLive();
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = event.evtType;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * The codec id and an int timestamp precede the encoded audio bytes.
     */
    public static MediaInvokeEvent pushEncodedAudioData(int iRawCodecId, int ts, byte[] data) {
        MIEPushEncodedAudioData event = null;
        MediaInvokeEvent evt = null;

        event = new MIEPushEncodedAudioData(iRawCodecId, ts, data);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = event.evtType;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }
    /**
     * The parameter order is ts, pathNum, data, denoiseEnable, but the wire order is ts, pathNum,
     * denoiseEnable, data, with the byte array last.
     */
    public static MediaInvokeEvent pushPcmAudioData(int ts, int pathNum, byte[] data,int denoiseEnable) {
        MIEPushPcmAudioData event = null;
        MediaInvokeEvent evt = null;

        event = new MIEPushPcmAudioData(ts, pathNum, data,denoiseEnable);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = event.evtType;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * The nine floats are written in argument order after a length field of 36 (4 bytes × 9), as
     * MIESetReverbExParameter.marshall shows.
     */
    public static MediaInvokeEvent setReverbExParameter(float RoomSize, float PreDelay, float Reverberance, float HfDamping
            , float ToneLow, float ToneHigh, float WetGain, float DryGain, float StereoWidth) {
        MIESetReverbExParameter event = null;
        MediaInvokeEvent evt = null;

        event = new MIESetReverbExParameter(RoomSize, PreDelay, Reverberance, HfDamping
                , ToneLow, ToneHigh, WetGain, DryGain, StereoWidth);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = event.evtType;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * Seven floats follow a length field of 28 (4 × 7) under code 450.
     */
    public static MediaInvokeEvent setReverbParameter(float roomsize,float revtime,float damping,float inputbandwidth,
                                                                       float drylevel,float earlylevel, float taillevel)
    {
        MIESetReverbParameter event = null;
        MediaInvokeEvent evt = null;

        event = new MIESetReverbParameter( roomsize,revtime, damping, inputbandwidth,
         drylevel, earlylevel,  taillevel);
        if (event != null)
        {
            evt = new MediaInvokeEvent();
            evt.evtType = event.evtType;

             try
             {
                 MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                 evt.data = event.HPmarshall(mshBuf);
                 mshBuf.freeBuffer();
             }
             catch (Exception e) {
                    YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                      evt = null;
                   }
        }
        return evt;
    }

    /**
     * data is the first parameter but the last field on the wire: mixType, sampleRate and channel
     * are pushed before it.
     */
    public static MediaInvokeEvent PushOuterAudioData(byte[] data, int mixType, int sampleRate, int channel)
    {
        MIEPushOuterAudioData event = null;
        MediaInvokeEvent evt = null;

        event = new MIEPushOuterAudioData(data, mixType, sampleRate, channel);
        if (event != null)
        {
            evt = new MediaInvokeEvent();
            evt.evtType = event.evtType;

            try
            {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            }
            catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * A query with no arguments, but it is still marshalled, so data holds the serialized code
     * 408.
     */
    public static MediaInvokeEvent getTickCount() {
        MIEGetTickCount event = null;
        MediaInvokeEvent evt = null;

        event = new MIEGetTickCount();
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = event.evtType;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * Marshalled form of the 409 query; compare getActuallyBitrateInfo, which sends the same code
     * with the default one-byte data instead.
     */
    public static MediaInvokeEvent getActuallyBitrate() {
        MIEGetActuallyBitrate event = null;
        MediaInvokeEvent evt = null;

        event = new MIEGetActuallyBitrate();
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = event.evtType;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * Code 410 only, marshalled.
     */
    public static MediaInvokeEvent getActuallyFps() {
        MIEGetActuallyFps event = null;
        MediaInvokeEvent evt = null;

        event = new MIEGetActuallyFps();
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = event.evtType;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * The value is passed as-is under code 413. By its name the unit is kbps; no scaling happens
     * here.
     */
    public static MediaInvokeEvent pushBitrate(int bitRateInKbps) {
        MIEPushBitrate event = null;
        MediaInvokeEvent evt = null;

        event = new MIEPushBitrate(bitRateInKbps);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = event.evtType;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * Byte keys and Integer values are written by pushMap with Integer.class as the value type.
     */
    public static MediaInvokeEvent SetExtraMetaData(Map<Byte, Integer> metaDatas) {
        MIESetExtraMetaData event = null;
        MediaInvokeEvent evt = null;

        event = new MIESetExtraMetaData(metaDatas);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = event.evtType;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * Two maps are written back to back: the integer map first, then the string map.
     */
    public static MediaInvokeEvent setExtraAnchorBroadcastData(Map<Integer, Integer> intDatas, Map<Integer, String> stringDatas) {
        MIESetExtraAnchorBroadcastData event = null;
        MediaInvokeEvent evt = null;

        event = new MIESetExtraAnchorBroadcastData(intDatas, stringDatas);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = event.evtType;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * The payload is two 64-bit ids, the int event type, then the 64-bit happenTime.
     */
    public static MediaInvokeEvent viewPlayEvent(long userGroupId, long streamId, int playEventType,long happenTime)
    {
        MIEViewPlayEvent event = null;
        MediaInvokeEvent evt = null;

        event = new MIEViewPlayEvent(userGroupId, streamId, playEventType,happenTime);
        if (event != null)
        {
            evt = new MediaInvokeEvent();
            evt.evtType = event.evtType;

            try
            {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            }
            catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * The payload is the item count followed by four 64-bit values per item. For example, three
     * notifications give the count 3 and then twelve longs.
     */
    public static MediaInvokeEvent videoRenderEvent(ArrayList<VideoRenderNotify> notifys) {
        MIEVideoRenderEvent event = null;
        MediaInvokeEvent evt = null;

        event = new MIEVideoRenderEvent(notifys);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = event.evtType;
            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * coef is converted to an int scaled by 1000 inside the marshaller's constructor, so precision
     * below 0.001 is dropped before sending.
     */
    public static MediaInvokeEvent coefficientOfVariationOfRenderIntervalEvent(long userGroupId, long streamId, long intervalMilliTs,double coef)
    {
        MIECoefficientOfVariationOfRenderIntervalEvent event = null;
        MediaInvokeEvent evt = null;

        event = new MIECoefficientOfVariationOfRenderIntervalEvent(userGroupId, streamId, intervalMilliTs, coef);
        if (event != null)
        {
            evt = new MediaInvokeEvent();
            evt.evtType = event.evtType;

            try
            {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            }
            catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * Packs eleven fields: one int stamp, four 64-bit timestamps, four ints describing the access
     * point, then two booleans.
     */
    public static MediaInvokeEvent media2SignalPingRes(int stamp, long sJRecvReqStamp, long sCRecvSReqtamp, long sJRecvRspStamp, long mJRecvRspStamp, int apIp, int apLinkstatus, int apRtt,
                                                       int lastApResStamp, boolean noRes, boolean joinSuccess)
    {
        MIEMedia2SignalPingRes event = null;
        MediaInvokeEvent evt = null;

        event = new MIEMedia2SignalPingRes(stamp, sJRecvReqStamp, sCRecvSReqtamp, sJRecvRspStamp, mJRecvRspStamp, apIp,
                apLinkstatus, apRtt, lastApResStamp, noRes, joinSuccess);
        if (event != null)
        {
            evt = new MediaInvokeEvent();
            evt.evtType = event.evtType;

            try
            {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            }
            catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * appId precedes an Integer-to-Integer map written with pushMap.
     */
    public static MediaInvokeEvent setConfigsInfo(int appId, Map<Integer, Integer> configs) {
        MIESetConfigs event = null;
        MediaInvokeEvent evt = null;

        event = new MIESetConfigs(appId, configs);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = event.evtType;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * color and height are ints before the text bytes; the text is sent as bytes, so its encoding
     * is whatever the caller used.
     */
    public static MediaInvokeEvent sendChatTextInfo(int color, int height, byte[] text) {
        MIESendChatText event = null;
        MediaInvokeEvent evt = null;

        event = new MIESendChatText(color, height, text);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = event.evtType;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * The token bytes are the only argument, written with pushBytes32 after code 330.
     */
    public static MediaInvokeEvent updateTokenInfo(byte[] token) {
        MIEUpdateToken event = null;
        MediaInvokeEvent evt = null;

        event = new MIEUpdateToken(token);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = event.evtType;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * Same type 409 as getActuallyBitrate but built without a marshaller, so data keeps the single
     * default byte.
     */
    public static MediaInvokeEvent getActuallyBitrateInfo() {
        MediaInvokeEvent evt = null;
        evt = new MediaInvokeEvent();
        evt.evtType = MediaInvokeEventType.MIET_GET_ACTUALLY_BITRATE;
        return evt;
    }

    /**
     * The ip bytes come first via pushBytes32, then the ports via pushShortArray.
     */
    public static MediaInvokeEvent setDefaultAudioProxyAddr(byte[] ip, short[] ports) {
        MIESetDefaultAudioProxyAddr event = null;
        MediaInvokeEvent evt = null;

        event = new MIESetDefaultAudioProxyAddr(ip, ports);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = event.evtType;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * Equivalent to diagnoseAudioIssueInfo except that the type is copied from event.evtType; both
     * yield 439 with the same int payload.
     */
    public static MediaInvokeEvent audioDiagnoseInfo(int val) {
        MIEAudioDiagnose event = null;
        MediaInvokeEvent evt = null;

        event = new MIEAudioDiagnose(val);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = event.evtType;

            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * The quality value replaces MIEChangeAudioEncodeQuality's initializer of 2 and is sent after
     * code 453.
     */
    public static MediaInvokeEvent changeAudioEncodeQuality(int quality) {
        MIEChangeAudioEncodeQuality event = null;
        MediaInvokeEvent evt = null;
        event = new MIEChangeAudioEncodeQuality(quality);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_CHANGE_AUDIO_ENCODE_QUALITY;
            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * A single boolean follows code 459.
     */
    public static MediaInvokeEvent handleAudioLinkMicSetting(boolean isLinkMic) {
        MIEHandleAudioLinkMicSetting event = null;
        MediaInvokeEvent evt = null;
        event = new MIEHandleAudioLinkMicSetting(isLinkMic);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_HANDLE_AUDIO_LINKMIC_SETTING;
            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * mode replaces the marshaller's initializer of 4 and is sent after code 460.
     */
    public static MediaInvokeEvent setAudioSceneMode(int mode) {
        MIESetAudioSceneMode event = null;
        MediaInvokeEvent evt = null;
        event = new MIESetAudioSceneMode(mode);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_SET_AUDIO_SCENE_MODE;
            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * Five ints follow the code 448: appId, bitRate, frameRate, width, height.
     */
    public static MediaInvokeEvent encoderUpdateInfo(int appId, int bitRate, int frameRate, int width, int height) {
        MIEEncoderUpdateInfo event = null;
        MediaInvokeEvent evt = null;
        event = new MIEEncoderUpdateInfo(appId, bitRate, frameRate, width, height);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_ENCODER_UPDATE_INFO;
            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * openRtmp is a boxed Boolean; the two strings follow it via pushString16.
     */
    public static MediaInvokeEvent setPublishRtmpParam(Boolean openRtmp,String destUrl,String playPath) {
        MIESetPublishRtmpParam event = null;
        MediaInvokeEvent evt = null;
        event = new MIESetPublishRtmpParam(openRtmp,destUrl,playPath);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_SET_PUBLISH_RTMP_PARAM;
            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * The payload is the definition level followed by the maximum bitrate, under code 455.
     */
    public static MediaInvokeEvent getPublishInitialBitRate(int definitionLevel, int maxBitRate) {
        MIEGetPublishInitialBitRate event = null;
        MediaInvokeEvent evt = null;
        event = new MIEGetPublishInitialBitRate(definitionLevel, maxBitRate);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = MediaInvokeEventType.MIET_GET_PUBLISH_INITIAL_BITRATE;
            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * Canvas size, bitrate and fps are followed by one VideoLayout per stream id, in the order the
     * map iterates.
     */
    public static MediaInvokeEvent setMixStreamConfig(int width, int height, int bitrate, int fps,
                                                      Map<Long, VideoLayout> streamLayout) {
        MIESetMixStreamConfig event = null;
        MediaInvokeEvent evt = null;
        event = new MIESetMixStreamConfig(width, height, bitrate, fps, streamLayout);
        if (event != null) {
            evt = new MediaInvokeEvent();
            evt.evtType = event.evtType;
            try {
                MshBuffer mshBuf = new MshBuffer(4096, SignalByteBufferPool.get());
                evt.data = event.HPmarshall(mshBuf);
                mshBuf.freeBuffer();
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
                evt = null;
            }
        }
        return evt;
    }

    /**
     * Rectangle for one input stream inside the mixed canvas. MIESetMixStreamConfig writes x, y,
     * w, h in that order.
     */
    public static class VideoLayout {
        public int mX;
        public int mY;
        public int mW;
        public int mH;
        public VideoLayout(int x, int y, int w, int h) {
            mX = x;
            mY = y;
            mW = w;
            mH = h;
        }
    }

    /**
     * Marshaller for mix-stream settings; mStreamLayout is public and held by reference, so edits
     * made to the map before marshalling show up in the payload.
     */
    public static class MIESetMixStreamConfig extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_SET_MIX_STREAM_CONFIG;
        private int mWidth = 0;
        private int mHeight = 0;
        private int mBitrate = 0;
        private int mFps = 0;
        public Map<Long, VideoLayout> mStreamLayout = null;
        public MIESetMixStreamConfig(int width, int height, int bitrate, int fps, Map<Long, VideoLayout> streamLayout) {
            mWidth = width;
            mHeight = height;
            mBitrate = bitrate;
            mFps = fps;
            mStreamLayout = streamLayout;
        }
        /**
         * Layout: code, width, height, bitrate, fps, the entry count, then per entry the stream id
         * and four ints. For example, two streams produce 6 header ints plus 2 × 5 values.
         */
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(mWidth);
            pushInt(mHeight);
            pushInt(mBitrate);
            pushInt(mFps);
            // The count is written before the entries so a reader knows how many five-value
            // records follow; it must equal the number of loop iterations, which holds because
            // both come from the same map.
            pushInt(mStreamLayout.size());
            for (Map.Entry<Long, VideoLayout> entry : mStreamLayout.entrySet()) {
                // The Long key is unboxed and given to pushInt as a long.
                pushInt(entry.getKey().longValue());
                pushInt(entry.getValue().mX);
                pushInt(entry.getValue().mY);
                pushInt(entry.getValue().mW);
                pushInt(entry.getValue().mH);
            }
            return super.marshall();
        }
    }

    /**
     * The initializer 2 never reaches the wire, because the only constructor overwrites it.
     */
    public static class MIEChangeAudioEncodeQuality extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_CHANGE_AUDIO_ENCODE_QUALITY;

        private int mAudioQuality = 2;

        public MIEChangeAudioEncodeQuality(int quality) {
            mAudioQuality = quality;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushInt(mAudioQuality);
            return super.marshall();
        }
    }

    /**
     * The two strings are written with pushString16, after the boxed flag passed to pushBool.
     */
    public static class MIESetPublishRtmpParam extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_SET_PUBLISH_RTMP_PARAM;

        private Boolean mOpenRtmp = false;
        private String mUrl = "";
        private String mPlayPath = "";

        public MIESetPublishRtmpParam(Boolean openRtmp, String url, String playPath) {
            mOpenRtmp = openRtmp;
            mUrl = url;
            mPlayPath = playPath;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushBool(mOpenRtmp);
            pushString16(mUrl);
            pushString16(mPlayPath);
            return super.marshall();
        }
    }

    /**
     * The payload is the code 455, then definition level, then maximum bitrate, both ints.
     */
    public static class MIEGetPublishInitialBitRate extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_GET_PUBLISH_INITIAL_BITRATE;

        private int mDefinitionLevel = 0;
        private int mMaxBitRate = 0;

        public MIEGetPublishInitialBitRate(int definitionLeve, int maxBitRate) {
            mDefinitionLevel = definitionLeve;
            mMaxBitRate = maxBitRate;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushInt(mDefinitionLevel);
            pushInt(mMaxBitRate);
            return super.marshall();
        }
    }

    /**
     * Five ints after code 448, in the order appId, bitRate, frameRate, width, height.
     */
    public static class MIEEncoderUpdateInfo extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_ENCODER_UPDATE_INFO;

        private int mAppId = 0;
        private int mBitRate = 0;
        private int mFrameRate = 0;
        private int mWidth = 0;
        private int mHeight = 0;
        public MIEEncoderUpdateInfo(int appId, int bitRate, int frameRate, int width, int height) {
            mAppId = appId;
            mBitRate = bitRate;
            mFrameRate = frameRate;
            mWidth = width;
            mHeight = height;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushInt(mAppId);
            pushInt(mBitRate);
            pushInt(mFrameRate);
            pushInt(mWidth);
            pushInt(mHeight);
            return super.marshall();
        }
    }

    /**
     * mAudioSceneMode starts at 4, but the sole constructor always replaces it with the caller's
     * mode.
     */
    public static class MIESetAudioSceneMode extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_SET_AUDIO_SCENE_MODE;
        private int     mAudioSceneMode = 4;

        public MIESetAudioSceneMode(int mode) {
            mAudioSceneMode = mode;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushInt(mAudioSceneMode);
            return super.marshall();
        }
    }

    /**
     * One boolean payload after code 459.
     */
    public static class MIEHandleAudioLinkMicSetting extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_HANDLE_AUDIO_LINKMIC_SETTING;
        private boolean mIsLinkMic = false;
        public MIEHandleAudioLinkMicSetting(boolean isLinkMic) {
            mIsLinkMic = isLinkMic;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushBool(mIsLinkMic);
            return super.marshall();
        }
    }

    /**
     * A single int diagnose value after code 439. Both diagnose factories use this class.
     */
    public static class MIEAudioDiagnose extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_AUDIO_DIAGNOSE;

        private int mAudioDiagnose = 0;

        public MIEAudioDiagnose(int diagnose) {
            mAudioDiagnose = diagnose;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushInt(mAudioDiagnose);
            return super.marshall();
        }
    }

    /**
     * Ping response with a fixed layout and no variable-length fields.
     */
    public static class MIEMedia2SignalPingRes extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_MEDIA_SIGNAL_PING_RES;

        private int    mStamp                   = 0;
        private long   mSignalJavaRecvReqStamp  = 0;
        private long   mSignalCppRecvSReqtamp  = 0;
        private long   mSignalJavaRecvRspStamp  = 0;
        private long   mMediaJavaRecvRspStamp    = 0;
        private int    mApIp                    = 0;
        private int    mApLinkstatus            = 0;
        private int    mApRtt                   = 0;
        private int    mLastApResStamp          = 0;
        private boolean mApNoRes                 = false;
        private boolean mJoinSuccess             = false;

        public MIEMedia2SignalPingRes(int stamp, long sJRecvReqStamp, long sCRecvSReqtamp, long sJRecvRspStamp, long mJRecvRspStamp, int apIp,
                                      int apLinkstatus, int apRtt, int lastApResStamp, boolean noRes, boolean joinSuccess)
        {
            mStamp               = stamp;
            mSignalJavaRecvReqStamp     = sJRecvReqStamp;
            mSignalCppRecvSReqtamp      = sCRecvSReqtamp;
            mSignalJavaRecvRspStamp    = sJRecvRspStamp;
            mMediaJavaRecvRspStamp      = mJRecvRspStamp;
            mApIp                    = apIp;
            mApLinkstatus            = apLinkstatus;
            mApRtt                   = apRtt;
            mLastApResStamp          = lastApResStamp;
            mApNoRes                 = noRes;
            mJoinSuccess             = joinSuccess;
        }
        /**
         * The order is stamp (int), the four timestamps via pushInt64, apIp, apLinkstatus, apRtt
         * and lastApResStamp as ints, then the no-response and join-success flags.
         */
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(mStamp);
            pushInt64(mSignalJavaRecvReqStamp);
            pushInt64(mSignalCppRecvSReqtamp);
            pushInt64(mSignalJavaRecvRspStamp);
            pushInt64(mMediaJavaRecvRspStamp);
            pushInt(mApIp);
            pushInt(mApLinkstatus);
            pushInt(mApRtt);
            pushInt(mLastApResStamp);
            pushBool(mApNoRes);
            pushBool(mJoinSuccess);

            return super.marshall();
        }

    }

    /**
     * Smallest argument-bearing payload: code 1 and the signal port.
     */
    public static class MIECreate extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_CREATE;
        private int    signalPort = 0;

        public MIECreate(int _signalPort ) {
            signalPort = _signalPort;
        }
        public byte[] marshall( ) {
            pushInt( evtType );
            pushInt( signalPort );
            return     super.marshall();
        }
    };

    /**
     * bJoin is pushed before the three ids, so the flag sits directly after the event code.
     */
    public static class MIEJoinChannel extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_JOIN_CHANNEL;
        private boolean    bJoin = false;
        private long    uid = 0;
        private long    topSid = 0;
        private long    subSid = 0;

        public MIEJoinChannel(  boolean _bJoin, long _uid, long _topSid,long _subSid ) {
            bJoin = _bJoin;
            uid = _uid;
            topSid = _topSid;
            subSid = _subSid;
        }
        public byte[] marshall( ) {
            pushInt( evtType );
            pushBool(bJoin);
            pushInt( uid );
            pushInt( topSid );
            pushInt( subSid );
            return     super.marshall();
        }
    };

    /**
     * Mixes push methods: uid, topSid and subSid are longs passed to pushInt, while imsi uses
     * pushInt64. Each field must keep the method it uses now, or the byte layout changes.
     */
    public static class MIEPrepare extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_PREPARE;
        private long    uid = 0;
        private long    topSid = 0;
        private long    subSid = 0;
        private int    wanIp = 0;

        private int    mIsp = 0;
        private int    networkType = 0;
        private long imsi = 0;

        private byte[] cookie = null;

        public MIEPrepare( long _uid, long _topSid,long _subSid,int _wanIp,int _mIsp,byte[] _cookie,int _networkType,long _imsi ) {
            uid = _uid;
            topSid = _topSid;
            subSid = _subSid;
            wanIp = _wanIp;
            mIsp = _mIsp;
            networkType = _networkType;
            imsi = _imsi;
            cookie = _cookie;
        }
        public byte[] marshall( ) {
            pushInt( evtType );
            pushInt( uid );
            pushInt( topSid );
            pushInt( subSid );
            pushInt( wanIp );
            pushInt( mIsp );
            pushInt( networkType);
            // imsi is the only field here written with pushInt64.
            pushInt64( imsi);

            // The cookie goes last because it is the only variable-length field.
            pushBytes32( cookie );
            return     super.marshall();
        }
    };
    /**
     * areaType is declared after token but pushed before it, so the byte array remains the final
     * field.
     */
    public static class MIELogin extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_LOGIN;
        private int    appid   = 0;
        private long    uid = 0;
        private long    topSid = 0;
        private int    wanIp = 0;
        private int    wanIsp = 0;
        private byte[] token = null;

        private int areaType = 0;
        public MIELogin( int _appid, long _uid, long _topSid,int _wanIp,int _wanIsp,int _areaType,byte[] _token ) {
            appid = _appid;
            uid = _uid;
            topSid = _topSid;
            wanIp = _wanIp;
            wanIsp = _wanIsp;
            areaType       = _areaType;
            token = _token;
        }
        public byte[] marshall( ) {
            pushInt( evtType );
            pushInt( appid );
            pushInt( uid );
            pushInt( topSid );
            pushInt( wanIp );
            pushInt( wanIsp );
            pushInt(areaType);
            pushBytes32( token );
            return     super.marshall();
        }
    };

    /**
     * subSid is pushed before parentSid, matching the constructor's parameter order.
     */
    public static class MIEChangeSubChannel extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_CHANGE_SUB_CHANNEL;
        private long    subSid = 0;
        private long       parentSid = 0;

        public MIEChangeSubChannel( long _subSid, long _parentSid ) {
            subSid = _subSid;
            parentSid = _parentSid;
        }
        public byte[] marshall( ) {
            pushInt( evtType );
            pushInt( subSid );
            pushInt( parentSid );
            return     super.marshall();
        }
    };

    /**
     * Layout is code 6 plus one boolean, identical in shape to MIEEnableVad.
     */
    public static class MIESwitchVoice extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_SWITCH_VOICE;
        private boolean   enable = false;

        public MIESwitchVoice( boolean _enable ) {
            enable = _enable;
        }
        public byte[] marshall( ) {
            pushInt( evtType );
            pushBool( enable );
            return     super.marshall();
        }
    };

    /**
     * Same layout as MIESwitchVoice; only the code 492 distinguishes it.
     */
    public static class MIEEnableVad extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_ENABLE_VAD;
        private boolean   enable = false;

        public MIEEnableVad( boolean _enable ) {
            enable = _enable;
        }
        public byte[] marshall( ) {
            pushInt( evtType );
            pushBool( enable );
            return     super.marshall();
        }
    };

    /**
     * uid is pushed before the enable flag.
     */
    public static class MIESwitchVoiceByUid extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_SWITCH_VOICE_BY_UID;
        private long    uid = 0;
        private boolean   enable = false;

        public MIESwitchVoiceByUid( long _uid,boolean _enable ) {
            uid = _uid;
            enable = _enable;
        }
        public byte[] marshall( ) {
            pushInt( evtType );
            pushInt( uid );
            pushBool( enable );
            return     super.marshall();
        }
    };

    /**
     * wanIp is pushed as an int, then uid as a long through pushInt.
     */
    public static class MIEOnProtoLinkConnected extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_ON_PROTO_LINK_CONNECTED;
        private int    wanIp = 0;
        private long    uid = 0;

        public MIEOnProtoLinkConnected( int _wanIp, long _uid ) {
            wanIp = _wanIp;
            uid = _uid;
        }
        public byte[] marshall( ) {
            pushInt( evtType );
            pushInt( wanIp );
            pushInt( uid );
            return     super.marshall();
        }
    };


    /**
     * No fields; marshall writes only code 7.
     */
    public static class MIEIsVoiceEnabled extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_IS_VOICE_ENABLED;
        public MIEIsVoiceEnabled(    ) {
        }
        public byte[] marshall(     ) {
            pushInt( evtType );
            return super.marshall();
        }
    };

    /**
     * programId is the only field, written with pushBytes32.
     */
    public static class MIEStartServerRecord extends HPMarshaller {
        public final     int    evtType = MediaInvokeEventType.MIET_START_SERVER_RECORD;
        private     byte[]    programId = null;
        public MIEStartServerRecord( byte[] _programId ) {
            programId = _programId;
        }
        public byte[] marshall() {
            pushInt( evtType );
            pushBytes32( programId );
            return     super.marshall();
        }
    };

    /**
     * viewCtx is written with pushInt64 after code 101.
     */
    public static class MIEAddView extends HPMarshaller {
        public final     int    evtType = MediaInvokeEventType.MIET_ADD_VIEW;
        private long    viewCtx = 0;

        public MIEAddView( long _viewCtx ) {
            viewCtx = _viewCtx;
        }
        public byte[] marshall() {
            pushInt( evtType );
            pushInt64( viewCtx );
            return     super.marshall();
        }
    };

    /**
     * Byte-for-byte the same layout as MIEAddView apart from the code, 102.
     */
    public static class MIERemoveView extends HPMarshaller {
        public final     int    evtType = MediaInvokeEventType.MIET_REMOVE_VIEW;
        private long   viewCtx = 0;

        public MIERemoveView( long _viewCtx ) {
            viewCtx = _viewCtx;
        }
        public byte[] marshall( ) {
            pushInt( evtType );
            pushInt64( viewCtx );
            return     super.marshall();
        }
    };

    /**
     * One 64-bit context value after code 301.
     */
    public static class MIEAddRenderFrameBuffer extends HPMarshaller {
        public final     int    evtType = MediaInvokeEventType.MIET_ADD_RENDER_FRAME_BUFFER;
        private long    renderFrameBufferCtx = 0;

        public MIEAddRenderFrameBuffer( long _renderFrameBufferCtx ) {
            renderFrameBufferCtx = _renderFrameBufferCtx;
        }
        public byte[] marshall() {
            pushInt( evtType );
            pushInt64( renderFrameBufferCtx );
            return     super.marshall();
        }
    };

    /**
     * Same layout as MIEAddRenderFrameBuffer under code 302.
     */
    public static class MIERemoveRenderFrameBuffer extends HPMarshaller {
        public final     int    evtType = MediaInvokeEventType.MIET_REMOVE_RENDER_FRAME_BUFFER;
        private long   renderFrameBufferCtx = 0;

        public MIERemoveRenderFrameBuffer( long _renderFrameBufferCtx ) {
            renderFrameBufferCtx = _renderFrameBufferCtx;
        }
        public byte[] marshall( ) {
            pushInt( evtType );
            pushInt64( renderFrameBufferCtx );
            return     super.marshall();
        }
    };

    /**
     * Two 64-bit ids, group first then stream.
     */
    public static class MIEOpenStream extends HPMarshaller {
        public final     int    evtType = MediaInvokeEventType.MIET_OPEN_STREAM;
        private long   userGroupId = 0;
        private long    streamId = 0;

        public MIEOpenStream( long _userGroupId, long _streamId ) {
            userGroupId = _userGroupId;
            streamId = _streamId;
        }
        public byte[] marshall( ) {
            pushInt( evtType );
            pushInt64( userGroupId );
            pushInt64( streamId );
            return     super.marshall();
        }
    };

    /**
     * Same as MIEOpenStream under code 104.
     */
    public static class MIECloseStream extends HPMarshaller {
        public final     int    evtType = MediaInvokeEventType.MIET_CLOSE_STREAM;
        private long   userGroupId = 0;
        private long    streamId = 0;

        public MIECloseStream( long _userGroupId, long _streamId ) {
            userGroupId = _userGroupId;
            streamId = _streamId;
        }
        public byte[] marshall( ) {
            pushInt( evtType );
            pushInt64( userGroupId );
            pushInt64( streamId );
            return     super.marshall();
        }
    };

    /**
     * The constructor takes Integer for appId and unboxes it into an int field, so a null argument
     * would throw NullPointerException during construction.
     */
    public static class MIECallSidForward extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_CALL_SID_FORWARD;
        private int    appId = 0;
        private long sid = 0;
        private long subSid = 0;
        private int lineId = 0;
        private boolean start = false;
        public MIECallSidForward( Integer _appId, long _sid, long _subSid, int _lineId, boolean _start) {
            appId = _appId;
            sid = _sid;
            subSid = _subSid;
            lineId = _lineId;
            start = _start;
        }
        public byte[] marshall( ) {
            pushInt( evtType );
            pushInt(appId);
            pushInt(sid);
            pushInt(subSid);
            pushInt(lineId);
            pushBool(start);
            return     super.marshall();
        }
    };

    /**
     * Writes appId, sid, subSid and the forward flag, then a counted list of channel entries, each
     * with a nested metadata map.
     */
    public static class MIESetChannelMetaData extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_SET_CHANNEL_METADATA;
        private int    appId = 0;
        private long sid = 0;
        private long subSid = 0;
        private boolean  bForward = false;
        public Map<Long, ChannelMetaData>    channelIdToMetaDatas = null;

        public MIESetChannelMetaData( Integer _appId, long _sid, long _subSid, boolean _forward,
                                   Map<Long, ChannelMetaData> _channelIdToMetaDatas) {
            appId   = _appId;
            sid     = _sid;
            subSid  = _subSid;
            bForward = _forward;
            channelIdToMetaDatas = _channelIdToMetaDatas;
        }

        public byte[] marshall(    ) {
            pushInt( evtType );
            pushInt(appId);
            pushInt(sid);
            pushInt(subSid);

            pushBool(bForward);

            // The count comes from the same map the iterator walks, so it always matches the
            // number of entries written below.
            pushInt(channelIdToMetaDatas.size());
            Iterator<Map.Entry<Long, ChannelMetaData>> ile = channelIdToMetaDatas.entrySet().iterator();
            while(ile.hasNext()) {
                Map.Entry<Long, ChannelMetaData> channelEntry = ile.next();
                // Each channel id is unboxed and passed to pushInt as a long, just before that
                // channel's nested map.
                pushInt(channelEntry.getKey().longValue());
                // The inner Byte-to-Integer map of each ChannelMetaData is written by pushMap with
                // Integer.class as the value type.
                pushMap(channelEntry.getValue().channelMetaData, Integer.class);
            }

            return     super.marshall();
        }
    };

    /**
     * Plain holder for one channel's metadata map; the field starts null and is filled in by the
     * caller.
     */
    public static class ChannelMetaData {
        public Map<Byte, Integer>    channelMetaData = null;
    };

    /**
     * The token bytes are the only field, written with pushBytes32.
     */
    public static class MIEUpdateToken extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_UPDATE_TOKEN;
        private byte[]    token = null;

        public MIEUpdateToken( byte[] _token ) {
            token = _token;
        }
        public byte[] marshall( ) {
            pushInt( evtType );
            pushBytes32( token );
            return     super.marshall();
        }
    };

    /**
     * color and height precede the text bytes.
     */
    public static class MIESendChatText extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_SEND_CHAT_TEXT;
        private int    color = 0;
        private int    height = 0;
        private byte[]     text = null;

        public MIESendChatText( int _color,int _height,byte[] _text ) {
            color = _color;
            height = _height;
            text = _text;
        }
        public byte[] marshall( ) {
            pushInt( evtType );

            pushInt(color);
            pushInt(height);
            pushBytes32( text );
            return     super.marshall();
        }
    };

    /**
     * appId, then the Integer-to-Integer configuration map.
     */
    public static class MIESetConfigs extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_SET_CONFIGS;
        private int    appId = 0;
        public Map<Integer, Integer>    configs = null;

        public MIESetConfigs(int _appId,Map<Integer, Integer> _configs) {
            appId = _appId;
            configs = _configs;
        }
        public byte[] marshall(    ) {
            pushInt( evtType );
            pushInt(appId);
            pushMap(configs, Integer.class);
            return     super.marshall();
        }
    };

    /**
     * Two maps in fixed order: integer values first, then string values, each told apart by the
     * class passed to pushMap.
     */
    public static class MIESetExtraAnchorBroadcastData extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_SET_EXTRA_ANCHOR_BROADCAST_DATA;
        public Map<Integer, Integer>    intDatas = null;
        public Map<Integer, String>    stringDatas = null;

        public MIESetExtraAnchorBroadcastData( Map<Integer, Integer> iDatas, Map<Integer, String> strDatas) {
            intDatas   = iDatas;
            stringDatas = strDatas;
        }
        public byte[] marshall(    ) {
            pushInt( evtType );
            pushMap(intDatas, Integer.class);
            pushMap(stringDatas, String.class);
            return     super.marshall();
        }
    };

    /**
     * A single Byte-to-Integer map follows code 324.
     */
    public static class MIESetExtraMetaData extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_SET_EXTRA_META_DATA;
        public Map<Byte, Integer>    metaDatas = null;

        public MIESetExtraMetaData( Map<Byte, Integer> datas) {
            metaDatas   = datas;
        }
        public byte[] marshall(    ) {
            pushInt( evtType );
            pushMap(metaDatas, Integer.class);
            return     super.marshall();
        }
    };

    /**
     * One int, the bitrate, after code 413.
     */
    public static class MIEPushBitrate extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_PUSH_BITRATE;
        private int    mBitRateInKbps = 0;

        public MIEPushBitrate( int bitRateInKbps) {
            mBitRateInKbps   = bitRateInKbps;
        }
        public byte[] marshall(    ) {
            pushInt( evtType );
            pushInt(mBitRateInKbps);
            return     super.marshall();
        }
    };

    /**
     * No fields; marshall writes only code 410.
     */
    public static class MIEGetActuallyFps extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_GET_ACTUALLY_FPS;

        public MIEGetActuallyFps() {
        }
        public byte[] marshall(    ) {
            pushInt( evtType );
            return     super.marshall();
        }
    };

    /**
     * No fields; writes only code 409, the same type that getActuallyBitrateInfo sends without
     * marshalling.
     */
    public static class MIEGetActuallyBitrate extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_GET_ACTUALLY_BITRATE;

        public MIEGetActuallyBitrate() {
        }
        public byte[] marshall(    ) {
            pushInt( evtType );
            return     super.marshall();
        }
    };

    /**
     * No fields; writes only code 408.
     */
    public static class MIEGetTickCount extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_GET_TICK_COUNT;

        public MIEGetTickCount(    ) {
        }
        public byte[] marshall(    ) {
            pushInt( evtType );
            return     super.marshall();
        }
    };

    /**
     * The three ints are pushed before the data bytes, although data is the first constructor
     * parameter.
     */
    public static class MIEPushOuterAudioData extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_PUSH_OUTER_AUDIO_DATA;
        private byte[] data = null;
        private int mixType = 0;
        private int sampleRate = 0;
        private int channel = 0;

        public MIEPushOuterAudioData(byte[] data_, int mixType_, int sampleRate_, int channel_) {
            data = data_;
            mixType = mixType_;
            sampleRate = sampleRate_;
            channel = channel_;
        }

        public byte[] marshall()
        {
            pushInt(evtType);
            pushInt(mixType);
            pushInt(sampleRate);
            pushInt(channel);
            pushBytes32(data);
            return super.marshall();
        }
    };

    /**
     * Seven reverb floats, preceded by their total size in bytes.
     */
    public static class MIESetReverbParameter extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_SET_REVERB_PARA;
        private float Roomsize;
        private float Revtime;
        private float Damping;
        private float InputBandwidth;
        private float Drylevel;
        private float EarlyLevel;
        private float TailLevel;

        public MIESetReverbParameter(float roomsize,float revtime,float damping,float inputbandwidth,float drylevel,float earlylevel, float taillevel)
        {
            Roomsize = roomsize;
            Revtime = revtime;
            Damping = damping;
            InputBandwidth = inputbandwidth;
            Drylevel = drylevel;
            EarlyLevel = earlylevel;
            TailLevel = taillevel;
        }

        public byte[] marshall()
        {
            pushInt( evtType );
            // 4 * 7 = 28, the byte size of seven Java floats; it must change if a float is added
            // or removed.
            pushInt(4 * 7);
            pushFloat(Roomsize);
            pushFloat(Revtime);
            pushFloat(Damping);
            pushFloat(InputBandwidth);
            pushFloat(Drylevel);
            pushFloat(EarlyLevel);
            pushFloat(TailLevel);
            return super.marshall();
        }
    };

    /**
     * Extended reverb with nine floats and the same size-prefix scheme as MIESetReverbParameter.
     */
    public static class MIESetReverbExParameter extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_SET_REVERBEX_PARA;
        private float mRoomSize;
        private float mPreDelay;
        private float mReverberance;
        private float mHfDamping;
        private float mToneLow;
        private float mToneHigh;
        private float mWetGain;
        private float mDryGain;
        private float mStereoWidth;

        public MIESetReverbExParameter(float RoomSize,float PreDelay,float Reverberance,float HfDamping,float ToneLow,
                                       float ToneHigh, float WetGain, float DryGain, float StereoWidth)
        {
            mRoomSize = RoomSize;
            mPreDelay = PreDelay;
            mReverberance = Reverberance;
            mHfDamping = HfDamping;
            mToneLow = ToneLow;
            mToneHigh = ToneHigh;
            mWetGain = WetGain;
            mDryGain = DryGain;
            mStereoWidth = StereoWidth;
        }

        public byte[] marshall()
        {
            pushInt( evtType );
            // 4 * 9 = 36 bytes for the nine floats pushed below; it must track the float count.
            pushInt(4 * 9);
            pushFloat(mRoomSize);
            pushFloat(mPreDelay);
            pushFloat(mReverberance);
            pushFloat(mHfDamping);
            pushFloat(mToneLow);
            pushFloat(mToneHigh);
            pushFloat(mWetGain);
            pushFloat(mDryGain);
            pushFloat(mStereoWidth);
            return super.marshall();
        }
    };

    /**
     * Seven ints after code 401, pushed in constructor order.
     */
    public static class MIEStartEncodedVideoLive extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_START_ENCODED_VIDEO_LIVE;
        private int appid = 0;
        private int encodeType = 0;
        private int roomType = 0;
        private int videoWidth = 0;
        private int videoHeight = 0;
        private int frameRate = 0;
        private int bitrate = 0;

        public MIEStartEncodedVideoLive(int _appid, int _encodeType, int _roomType, int _videoWidth, int _videoHeight,
                                        int _frameRate, int _bitrate) {
            appid = _appid;
            encodeType = _encodeType;
            roomType = _roomType;
            videoWidth = _videoWidth;
            videoHeight = _videoHeight;
            frameRate = _frameRate;
            bitrate = _bitrate;
        }

        public byte[] marshall(    ) {
            pushInt( evtType );
            pushInt(appid);
            pushInt(encodeType);
            pushInt(roomType);
            pushInt(videoWidth);
            pushInt(videoHeight);
            pushInt(frameRate);
            pushInt(bitrate);
            return     super.marshall();
        }
    };

    /**
     * Only appid after code 402.
     */
    public static class MIEStopEncodedVideoLive extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_STOP_ENCODED_VIDEO_LIVE;
        private int appid = 0;

        public MIEStopEncodedVideoLive(int _appid) {
            appid = _appid;
        }

        public byte[] marshall(    ) {
            pushInt( evtType );
            pushInt(appid);
            return     super.marshall();
        }
    };

    /**
     * Four ints of frame metadata precede the frame bytes.
     */
    public static class MIEPushEncodedVideoData extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_PUSH_ENCODED_VIDEO_DATA;
        private int    iFrameType = 0;
        private int    iEncodeType = 0;
        private int    iPts = 0;
        private int    iDts = 0;
        private byte[]   iData = null;

        public MIEPushEncodedVideoData(int _iFrameType, int _iEncodeType, int _iPts, int _iDts, byte[] _iData) {
            iFrameType = _iFrameType;
            iEncodeType = _iEncodeType;
            iPts = _iPts;
            iDts = _iDts;
            iData = _iData;
        }

        public byte[] marshall( ) {
            pushInt( evtType );

            pushInt(iFrameType);
            pushInt(iEncodeType);
            pushInt(iPts);
            pushInt(iDts);

            pushBytes32( iData );
            return     super.marshall();
        }
    };

    /**
     * channels is pushed before sampleRate.
     */
    public static class MIEStartEncodedAudioLive extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_START_ENCODED_AUDIO_LIVE;
        private int channels = 0;
        private int sampleRate = 0;

        public MIEStartEncodedAudioLive(int _channels, int _sampleRate) {
            channels = _channels;
            sampleRate = _sampleRate;
        }

        public byte[] marshall(    ) {
            pushInt( evtType );
            pushInt(channels);
            pushInt(sampleRate);
            return     super.marshall();
        }
    };

    /**
     * No fields; marshall writes only code 405.
     */
    public static class MIEStopEncodedAudioLive extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_STOP_ENCODED_AUDIO_LIVE;

        public MIEStopEncodedAudioLive() {
        }

        public byte[] marshall(    ) {
            pushInt( evtType );
            return     super.marshall();
        }
    };

    /**
     * Codec id and timestamp come before the encoded bytes.
     */
    public static class MIEPushEncodedAudioData extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_PUSH_ENCODED_AUDIO_DATA;
        private int iRawCodecId = 0;
        private int ts = 0;
        private byte[]    data = null;

        public MIEPushEncodedAudioData(int _iRawCodecId, int _ts, byte[] _data) {
            iRawCodecId = _iRawCodecId;
            ts = _ts;
            data = _data;
        }

        public byte[] marshall(    ) {
            pushInt( evtType );
            pushInt(iRawCodecId);
            pushInt(ts);
            pushBytes32( data );
            return     super.marshall();
        }
    };

    /**
     * mPathNum starts at 1, but the sole constructor always replaces it. On the wire
     * mDenoiseEnable comes before the PCM bytes.
     */
    public static class MIEPushPcmAudioData extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_PUSH_PCM_AUDIO_DATA;
        private int   timeStamp = 0;
        private byte[]    data = null;
        private int   mPathNum = 1;
        private int mDenoiseEnable = 0;

        public MIEPushPcmAudioData(int _ts, int pathNum, byte[] _data,int denoiseEnable) {
            timeStamp = _ts;
            data = _data;
            mPathNum   = pathNum;
            mDenoiseEnable = denoiseEnable;
        }

        public byte[] marshall( )  {
            pushInt( evtType );
            pushInt(timeStamp);
            pushInt(mPathNum);
            pushInt(mDenoiseEnable);
            pushBytes32( data );
            return     super.marshall();
        }
    };

    /**
     * The constructor accepts an ArrayList, but the field is typed as List, and the list is held
     * by reference rather than copied.
     */
    public static class MIEVideoRenderEvent extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_VIDEO_RENDER_EVENT_NOTIFY;
        public List<VideoRenderNotify> mItems = null;

        public MIEVideoRenderEvent(  ArrayList<VideoRenderNotify> notifys ) {
            mItems = notifys;
        }
        public byte[] marshall(    ) {
            pushInt( evtType );
            // The size is taken once, before the loop, and written ahead of the items; it matches
            // the number of items written only if the list does not change during marshalling.
            int len = mItems.size();
            pushInt(len);
            for(VideoRenderNotify item:mItems)
            {
                pushInt64(item.mUserGroupId);
                pushInt64(item.mStreamId);
                pushInt64(item.mPts);
                pushInt64(item.mRenderStamp);
            }

            return     super.marshall();
        }
    };

    /**
     * One render record: group id, stream id, pts and render timestamp, each a long.
     */
    public static class VideoRenderNotify {
        public long mUserGroupId  = 0;
        public long mStreamId     = 0;
        public long mPts          = 0;
        public long mRenderStamp  = 0;
        public VideoRenderNotify(long userGroupId, long streamId, long pts,long renderStamp) {
            mUserGroupId = userGroupId;
            mStreamId = streamId;
            mPts = pts;
            mRenderStamp = renderStamp;
        }
    }

    /**
     * Sends three 64-bit values and the coefficient as an int scaled by 1000.
     */
    public static class MIECoefficientOfVariationOfRenderIntervalEvent extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_COEFFICIENT_OF_VARIATION;
        public long mUserGroupId    = 0;
        public long mStreamId       = 0;
        public long mIntervalMilliTs= 0;
        public int mCoef            = 0;
        public MIECoefficientOfVariationOfRenderIntervalEvent(long userGroupId, long streamId, long intervalMilliTs,double coef ) {
            mUserGroupId = userGroupId;
            mStreamId = streamId;
            mIntervalMilliTs = intervalMilliTs;
            // The cast truncates toward zero. For example, 0.2567 becomes 256.7 and then 256, and
            // -0.0015 becomes -1.5 and then -1. Values above about 2147483.647 clamp to
            // Integer.MAX_VALUE under Java's double-to-int narrowing.
            mCoef = (int)(coef*1000);
        }
        public byte[] marshall(    ) {
            pushInt( evtType );
            pushInt64 (mUserGroupId);
            pushInt64 (mStreamId);
            pushInt64 (mIntervalMilliTs);
            pushInt(mCoef);
            return     super.marshall();
        }
    };

    /**
     * The int play-event type sits between two 64-bit ids and the 64-bit happenTime.
     */
    public static class MIEViewPlayEvent extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_VIEW_PLAY_EVENT_NOTIFY;
        private long mUserGroupId   = 0;
        private long mStreamId      = 0;
        private int mPlayEventType  = 0;
        private long mHappenTime    = 0;

        public MIEViewPlayEvent(long userGroupId, long streamId, int playEventType,long happenTime ) {
            mUserGroupId = userGroupId;
            mStreamId = streamId;
            mPlayEventType = playEventType;
            mHappenTime = happenTime;
        }
        public byte[] marshall(    ) {
            pushInt( evtType );
            pushInt64 (mUserGroupId);
            pushInt64 (mStreamId);
            pushInt(mPlayEventType);
            pushInt64 (mHappenTime);
            return     super.marshall();
        }
    };

    /**
     * appId and the start flag precede the string map held in mCdn.
     */
    public static class MIENotifyRtmpStream extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_NOTIFY_RTMP_STREAM;
        private int mAppId   = 0;
        private boolean mbStart = false;
        private Map<String, String>  mCdn;

        public MIENotifyRtmpStream(int appid, boolean bstart,Map<String, String>  cdn  ) {
            mAppId = appid;
            mbStart   = bstart;
            mCdn = cdn;
        }
        public byte[] marshall(    ) {
            pushInt (evtType);
            pushInt(mAppId);
            pushBool( mbStart );
            pushMap(mCdn,String.class);
            return super.marshall();
        }
    };

    /**
     * appId followed by the string parameter map, under code 490.
     */
    public static class MIESetRtmpPublishExtraParam extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_RTMP_PUBLISH_EXTRA_PARAM;
        private int mAppId  = 0;
        private Map<String, String>  param;
        public MIESetRtmpPublishExtraParam(int    appid,Map<String, String>  _param) {
            mAppId = appid;
            param = _param;
        }
        public byte[] marshall(    ) {
            pushInt (evtType);
            pushInt(mAppId);
            pushMap(param,String.class);
            return super.marshall();
        }
    };

    /**
     * The start flag comes before the multi-client flag, then the string map.
     */
    public static class MIEInvokeRtmpServer extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_INVOKE_RTMP_SERVER;
        private boolean mbStart = false;
        private boolean mbMultiClient = false;
        private Map<String, String>  extraParam;
        public MIEInvokeRtmpServer(boolean start, boolean multi,Map<String, String>  _extraParam) {
            mbStart = start;
            mbMultiClient = multi;
            extraParam = _extraParam;
        }
        public byte[] marshall(    ) {
            pushInt (evtType);
            pushBool(mbStart);
            pushBool(mbMultiClient);

            pushMap(extraParam,String.class);
            return super.marshall();
        }
    };

    /**
     * The 64-bit client id, the int operation, then the string map.
     */
    public static class MIEOperateRtmpClient extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_OPERATE_RTMP_CLIENT;
        private long mClientId      = 0;
        private int   mOperate      = 0;
        private Map<String, String>  extraParam;

        public MIEOperateRtmpClient(long clientId, int operate, Map<String, String> _extraParam) {
            mClientId   = clientId;
            mOperate    = operate;
            extraParam  = _extraParam;
        }

        public byte[] marshall(    ) {
            pushInt (evtType);
            pushInt64 (mClientId);
            pushInt(mOperate);
            pushMap(extraParam,String.class);
            return super.marshall();
        }
    };

    /**
     * wanIp and then wanIsp as ints after code 312.
     */
    public static class MIEUpdateLbsWanIp extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_UPDATE_LBS_WANIP;
        private int    wanIp = 0;
        private int    wanIsp = 0;

        public MIEUpdateLbsWanIp( int _wanIp, int _wanIsp ) {
            wanIp = _wanIp;
            wanIsp = _wanIsp;
        }
        public byte[] marshall( ) {
            pushInt( evtType );
            pushInt( wanIp );
            pushInt( wanIsp );
            return     super.marshall();
        }
    };

    /**
     * groupId and streamId use pushInt64; status follows as an int.
     */
    public static class MIENotifyPlayStatus extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_NOTIFY_PLAY_STATUS;
        private long groupId  = 0;
        private long streamId  = 0;
        private int    status = 0;

        public MIENotifyPlayStatus( long _groupId, long _streamId, int _status ) {
            groupId = _groupId;
            streamId = _streamId;
            status = _status;
        }
        public byte[] marshall( ) {
            pushInt( evtType );
            pushInt64( groupId );
            pushInt64( streamId );
            pushInt( status );
            return     super.marshall();
        }
    };

    /**
     * One int, stored as type, after code 309.
     */
    public static class MIEOnServiceType extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_ON_SERVICE_TYPE;
        private int    type = 0;

        public MIEOnServiceType( int _type ) {
            type = _type;
        }
        public byte[] marshall( ) {
            pushInt( evtType );
            pushInt( type );
            return     super.marshall();
        }
    };

    /**
     * One int network state after code 307.
     */
    public static class MIEOnNetworkStateChange extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_ON_NETWORK_STATE_CHANGE;
        private int    netState = 0;

        public MIEOnNetworkStateChange( int _netState ) {
            netState = _netState;
        }
        public byte[] marshall( ) {
            pushInt( evtType );
            pushInt( netState );
            return     super.marshall();
        }
    };

    /**
     * One int key after code 327.
     */
    public static class MIEGetRunningData extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_GET_RUNNING_DATA;
        private int    configKey = 0;

        public MIEGetRunningData( int _configKey ) {
            configKey = _configKey;
        }
        public byte[] marshall( ) {
            pushInt( evtType );
            pushInt( configKey );
            return     super.marshall();
        }
    };

    /**
     * The key is pushed before the default value.
     */
    public static class MIEGetConfig extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_GET_CONFIG;
        private int    configKey = 0;
        private int    defaultVal = 0;

        public MIEGetConfig( int _configKey, int _defaultVal ) {
            configKey = _configKey;
            defaultVal = _defaultVal;
        }
        public byte[] marshall( ) {
            pushInt( evtType );
            pushInt( configKey );
            pushInt( defaultVal );
            return     super.marshall();
        }
    };

    /**
     * msgId precedes the opaque bytes.
     */
    public static class MIESignal2Media extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_SIGNAL_2_MEDIA;
        private int msgId = 0;
        private byte[] data = null;
        public MIESignal2Media( int _msgId, byte[] _data ) {
            msgId = _msgId;
            data = _data;
        }
        public byte[] marshall( ) {
            pushInt( evtType );
            pushInt(msgId);
            pushBytes32(data);
            return     super.marshall();
        }
    };

    /**
     * Only the opaque bytes follow code 210.
     */
    public static class MIESignalBroadcast extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_SIGNAL_BROADCAST;
        private byte[] data = null;
        public MIESignalBroadcast( byte[] _data ) {
            data = _data;
        }
        public byte[] marshall( ) {
            pushInt( evtType );
            pushBytes32(data);
            return     super.marshall();
        }
    };

    /**
     * codeRate is pushed before appid.
     */
    public static class MIEChangeCodeRate extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_CHANGE_CODE_RATE;
        private int    codeRate = 0;
        private int    appid = 0;

        public MIEChangeCodeRate(     int _codeRate,int _appid     ) {
            codeRate = _codeRate;
            appid = _appid;
        }
        public byte[] marshall( ) {
            pushInt( evtType );
            pushInt(codeRate);
            pushInt(appid);
            return     super.marshall();
        }
    };


    /**
     * The constructor's type argument is stored and sent as mode.
     */
    public static class MIEStartVideoRecord extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_START_VIDEO_RECORD;
        private int    appId = 0;
        private byte[]    businessId = null;
        private int   mode = 0;
        private long[]    recordUidSet = null;

        public MIEStartVideoRecord( int _appId, byte[] _businessId, int type, long[] _recordUidSet ) {
            appId = _appId;
            businessId = _businessId;
            mode = type;
            recordUidSet = _recordUidSet;
        }
        public byte[] marshall( ) {
            pushInt( evtType );
            pushInt(appId);
            pushBytes32(businessId);
            pushInt(mode);
            // The long array of uids is passed to pushIntArray.
            pushIntArray(recordUidSet);
            return     super.marshall();
        }
    };

    /**
     * Only appId after code 106.
     */
    public static class MIEStopVideoRecord extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_STOP_VIDEO_RECORD;
        private int    appId = 0;
        public MIEStopVideoRecord( int _appId ) {
            appId = _appId;
        }
        public byte[] marshall( ) {
            pushInt( evtType );
            pushInt(appId);
            return     super.marshall();
        }
    };


    /**
     * Image bytes first, then width, height, the offsets and the corner code from WaterMarkOrig.
     */
    public static class MIESetWaterMark extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_SET_WATER_MARK;
        private byte[]    data = null;
        private int    width = 0;
        private int    height = 0;
        private int    nOffsetX = 0;
        private int    nOffsetY = 0;
        /**
         * The OrigRightBottom default is always replaced, because the only constructor assigns
         * OrigType.
         */
        private int    OrigType = WaterMarkOrig.OrigRightBottom;
        public MIESetWaterMark( byte[] _data, int _width, int _height, int _nOffsetX, int _nOffsetY, int _OrigType ) {
            data = _data;
            width = _width;
            height = _height;
            nOffsetX = _nOffsetX;
            nOffsetY = _nOffsetY;
            OrigType = _OrigType;
        }
        public byte[] marshall( ) {
            pushInt( evtType );
            pushBytes32(data);
            pushInt(width);
            pushInt(height);
            pushInt(nOffsetX);
            pushInt(nOffsetY);
            pushInt(OrigType);

            return     super.marshall();
        }

    };

    /**
     * Two constructors share one eleven-field layout; fields not set by a constructor keep the
     * initializers below.
     */
    public static class MIEVideoLiveOpen extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_VIDEO_LIVE_OPEN;
        private int    recordQuality = 1;
        private long    viewCtx = 0;
        private int     videoWidth = 640;
        private int     videoHeight= 480;
        private int     frameRate = 15;
        private int     bitrate = 800;
        private int     encodePreset = 0;
        /**
         * No constructor assigns this field, so the payload always carries 1 here.
         */
        private int captureVideoOrientation = 1;
        private int     cameraType = 1;
        private int     encodeRotation = 0;
        private int encodeType = 1;

        /**
         * Only recordQuality and viewCtx come from the caller; resolution, frame rate, bitrate,
         * preset, camera, rotation and encode type keep their initializers.
         */
        public MIEVideoLiveOpen( int _recordQuality, long _viewCtx ) {
            recordQuality = _recordQuality;
            viewCtx = _viewCtx;
        }

        /**
         * The custom constructor sets every encoder field except captureVideoOrientation.
         */
        public MIEVideoLiveOpen( long _viewCtx,int _videoWidth, int _videoHeight,
                                       int _frameRate, int _bitrate,
                                       int _encodePreset,
                                       int _cameraType,
                                       int _encodeRotation,int _encodeType) {
            // recordQuality is fixed at 4 for the custom variant, replacing the initializer of 1.
            recordQuality = 4;
            viewCtx = _viewCtx;
            videoWidth = _videoWidth;
            videoHeight = _videoHeight;
            frameRate = _frameRate;
            bitrate = _bitrate;
            encodePreset = _encodePreset;
            cameraType = _cameraType;
            encodeRotation = _encodeRotation;
            encodeType = _encodeType;
        }

        public byte[] marshall(    ) {
            pushInt( evtType );
            pushInt(recordQuality);
            pushInt64(viewCtx);
            pushInt(videoWidth);
            pushInt(videoHeight);
            pushInt(frameRate);
            pushInt(bitrate);
            pushInt(encodePreset);
            pushInt(captureVideoOrientation);
            pushInt(cameraType);
            pushInt(encodeRotation);
            pushInt(encodeType);
            return     super.marshall();
        }
    };

    /**
     * appId after code 204.
     */
    public static class MIEVideoLiveStart extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_VIDEO_LIVE_START;
        private int    appId = 0;

        public MIEVideoLiveStart( int _appId ) {
            appId = _appId;
        }
        public byte[] marshall( ) {
            pushInt( evtType );
            pushInt(appId);
            return     super.marshall();
        }
    };

    /**
     * appId after code 205.
     */
    public static class MIEVideoLiveStop extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_VIDEO_LIVE_STOP;
        private int appId = 0;
        public MIEVideoLiveStop( int _appId ) {
            appId = _appId;
        }
        public byte[] marshall( ) {
            pushInt( evtType );
            pushInt(appId);
            return     super.marshall();
        }
    };

    /**
     * The boolean is named frontCamera here, while the factory calls it which.
     */
    public static class MIESwitchCamera extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_SWITCH_CAMERA;
        private boolean   frontCamera = false;

        public MIESwitchCamera( boolean _frontCamera ) {
            frontCamera = _frontCamera;
        }
        public byte[] marshall( ) {
            pushInt( evtType );
            pushBool( frontCamera );
            return     super.marshall();
        }
    };

    /**
     * touchMode is passed through as an int after code 207.
     */
    public static class MIESetCameraTouchMode extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_SET_CAMERA_TOUCH_MODE;
        private int    touchMode = 0;

        public MIESetCameraTouchMode( int _touchMode ) {
            touchMode = _touchMode;
        }
        public byte[] marshall( ) {
            pushInt( evtType );
            pushInt( touchMode );
            return     super.marshall();
        }
    };

    /**
     * rssi is passed through as an int after code 314.
     */
    public static class MIEUpdateWifiInfo extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_UPDATE_WIFI_INFO;
        private int    rssi = 0;

        public MIEUpdateWifiInfo( int _rssi ) {
            rssi = _rssi;
        }
        public byte[] marshall( ) {
            pushInt( evtType );
            pushInt( rssi );
            return     super.marshall();
        }
    };

    /**
     * The order is appid, uid, publishId, flvId, url bytes, coderate, proxyType, so the url sits
     * in the middle of the fixed fields.
     */
    public static class MIESetFlvParam extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_SET_FLV_PARAM;
        private int    appid = 0;
        private long   uid = 0;
        private int    publishId = 0;
        private int    flvId = 0;
        private byte[]     url = null;
        private int    coderate = 0;
        private int    proxyType = 0;

        public MIESetFlvParam( int _appid,long _uid, int _publishId,int _flvId, byte[] _url,int _coderate, int _proxyType) {
            appid = _appid;
            uid = _uid;
            publishId = _publishId;
            flvId = _flvId;
            url = _url;
            coderate = _coderate;
            proxyType = _proxyType;
        }
        public byte[] marshall() {
            pushInt( evtType );
            pushInt( appid );
            pushInt( uid );
            pushInt(publishId);
            pushInt(flvId);
            // pushBytes here, unlike pushBytes32 everywhere else in this class.
            pushBytes(url);
            pushInt(coderate);
            pushInt(proxyType);
            return     super.marshall();
        }
    };

    /**
     * appId is an int; channelId is a long passed to pushInt.
     */
    public static class MIEChangeVideoBroadCastGroup extends HPMarshaller {
        public final int evtType = MediaInvokeEventType.MIET_CHANGE_BROADCAST_GROUP;
        private int        appId;
        private long        channelId;

        public MIEChangeVideoBroadCastGroup(int _appid, long _channelId ) {
            appId = _appid;
            channelId = _channelId;
        }
        public byte[] marshall( ) {
            pushInt( evtType );
            pushInt(appId);
            pushInt(channelId);
            return     super.marshall();
        }
    };

    /**
     * IP bytes first via pushBytes32, then the port list via pushShortArray.
     */
    public static class MIESetDefaultAudioProxyAddr extends HPMarshaller {
        public final int    evtType = MediaInvokeEventType.MIET_SET_DEFAULT_AUDIO_PROXY_ADDR;
        private byte[]    ip = null;
        private short[]     ports = null;

        public MIESetDefaultAudioProxyAddr( byte[] _ip, short[] _ports ) {
            ip = _ip;
            ports = _ports;
        }
        public byte[] marshall( ) {
            pushInt( evtType );
            pushBytes32(ip);
            pushShortArray(ports);
            return     super.marshall();
        }
    };

}
