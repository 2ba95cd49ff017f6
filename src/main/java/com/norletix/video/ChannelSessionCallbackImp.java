/*
 * Receives numbered media events as byte arrays, decodes each with the matching MediaEvent class
 * and republishes it to the MediaVideoImp given to the constructor. Each result is a MediaVideoMsg
 * object sent under a fixed message id. onMediaEvent is the single entry point that selects a
 * private handler by event id, and most handlers follow the same steps: unmarshall, usually log,
 * copy fields, then sendMessage. A few handlers send protocol requests through the MediaVideoImp's
 * protocol manager instead of, or as well as, a message: onMediaToSignal, onSignalBroadcast,
 * onMediaSignalPing, onVideoLiveNotify and onVideoStreamStarted. onPlayFinished is a second entry
 * point that carries no event payload.
 */
package com.norletix.video;

import com.duowan.mobile.mediaproxy.VideoHiidoStatInfo;
import com.duowan.mobile.utils.YLog;
import com.bratevik.outlet.LoginRequest;
import com.bratevik.outlet.SessRequest;

import java.util.Map;

public class ChannelSessionCallbackImp implements IChannelSessionCallback {
    /**
     * Destination for every message and the route to the protocol manager. It is set once in the
     * constructor. When it is null, both public callbacks only log and return, so no private
     * handler ever runs with a null target.
     */
    private MediaVideoImp mVideoImp = null;
    
    /**
     * Module codes compared with evt.module in onMediaToSignal. Each value picks a different
     * tunnel name. Codes 0, 1, 2 and 4 go through the login object, and code 3 goes through the
     * session. A module value outside 0..4 matches none of them, and the data is dropped.
     */
    private static final int kMedia2Video = 0;
    private static final int kMedia2Audio = 1;
    private static final int kMedia2Statics = 2;
    private static final int kMedia2Service = 3;
    private static final int kMedia2StaticsS2S = 4;    
    
    /**
     * Stores the target without checking it; passing null turns both callbacks into log-only
     * calls.
     */
    public ChannelSessionCallbackImp(MediaVideoImp vi) {
        mVideoImp = vi;
    }
    
    /**
     * Dispatches one media event. evtId selects the handler, and evtData is passed through
     * unchanged so the handler can unmarshall it into its own MediaEvent type. Only this method
     * and onPlayFinished check mVideoImp, so every handler below relies on being reached through
     * here. For example, an event 109 reaches onVideoStreamArrived, which posts message 102 with
     * state 1.
     */
    @Override
    public void onMediaEvent(int evtId, byte[] evtData) {
        // The guard sits outside the switch, so with no target even a known event id is only
        // logged, never decoded.
        if (null == mVideoImp) {
            YLog.info(this, "[callBack] bug in func onMediaEvent %d", evtId);
        } else {
            // The event ids are not contiguous (100..119, 127..130 and so on). An id that falls in
            // a gap, such as 120 or 131, drops to the default branch. Several ids end in the same
            // message id, for example 109, 110 and 118 all post 102, which keeps them apart only
            // by the state field.
            switch (evtId) {
                case 100:
                	onVideoMetaData(evtData);
                	break;
                case 101:
                	onNoVideoEvent(evtData);    
                	break;
                case 102:
                	onDecodeSlowEvent(evtData);    
                	break;
                case 103:
                	onVideoFrameLossEvent(evtData);    
                	break;
                case 104:
                	onAudioLinkStatus(evtData);
                	break;
                case 105:
                	onAudioStreamStarted(evtData);
                	break;
                case 106:
                	onAudioStreamStopped(evtData);
                	break;
                case 107:
                	onAudioVolume(evtData);
                	break;
                case 108:
                	onVideoLinkStatus(evtData);
                	break;
                case 109:
                	onVideoStreamArrived(evtData);
                	break;
                case 110:
                	onVideoStreamClosed(evtData);
                	break;
                case 111:
                	onVideoDLLossRate(evtData);
                	break;
                case 112:
                	onVideoLiveNotify(evtData);
                	break;
                case 113:
                	onMediaToSignal(evtData);
                	break;
                case 114:
                	onVideoCodeRateLevels(evtData);
                	break;
                case 115:
                	onVideoCodeRateChanged(evtData);
                	break;
                case 116:
                	onAudioState(evtData);
                	break;
                case 117:
                	onVideoRenderStatus(evtData);
                	break;
                case 118:
                	onVideoStreamStarted(evtData);
                	break;
                case 119:
                	onVideoCodeRateLevelSuggest(evtData);
                	break;
                case 127:
                	onMediaSdkReadyEvent(evtData);
                	break;
                case 128:
                	onVideoPublishStatus(evtData);
                	break;
                case 129:
                	onVideoUplinkLossRate(evtData);
                	break;
                case 130:
                	onVideoDecoderInfo(evtData);
                	break;
                case 132:
                	onAudioPlayStateNotify(evtData);
                	break;
                case 134:
                	onAudioSpeakerStopMic(evtData);
                	break;
                case 140:
                	onFlvHttpStatus(evtData);
                	break;
                case 143:
                	onAnchorBroadcastData(evtData);
                	break;
                case 144:
                	onPreSecVideoP2PStat(evtData);
                	break;
                // Event 145 is logged as a capture error before its handler runs, because
                // onAudioCaptureStatus itself writes no log line.
                case 145: {
                	YLog.info(this, "ChannelSessionCallbackImp: capture error occur");
                	onAudioCaptureStatus(evtData);
                	break;
                }
                case 148:
                	onSignalBroadcast(evtData);
                	break;
                case 149:
                	onVideoServerRecordRes(evtData);
                	break;
                case 150:
                	onDynamicBitRate(evtData);
                    break;
                case 152:
                	onMediaSignalPing(evtData);
                	break;
                case 153:
                	onMediaStat(evtData);
                	break;
                case 154:
                	onDecodingVideoSizeChanged(evtData);
                	break;
                case 155:
                	onAudioRenderVolume(evtData);
                	break;
                case 156:
                	onRtmpStreamRes(evtData);
                	break;
                case 157:
                	onNotifyVideoBroadCastGroup(evtData);
                	break;
                case 158:
                	onNotifyStreamConfig(evtData);
                	break;
                case 159:
                	onVideoPublisherMetaData(evtData);
                	break;
                case 160:
                	onAudioCaptureVolume(evtData);
                	break;
                case 161:
                	onAudioDiagnoseRes(evtData);
                	break;
                case 162:
                	onRtmpPublishStatus(evtData);
                	break;
                case 163:
                	onNotifyForwardStatus(evtData);
                	break;
                case 164:
                	onRequestIFrame(evtData);
                	break;
                case 165:
                	onLowDelayEncodeMode(evtData);
                	break;
                case 166:
                	onPublisherPtsAdjustVal(evtData);
                	break;
                case 180:
                    onAudioBeatTrackerValue(evtData);
                    break;
                case 181:
                    onAudioBeatTrackerStartFive(evtData);
                    break;
                case 183:
                	onVideoPlayDelay(evtData);
                	break;
                case 185:
                	onRtmpServerStatus(evtData);
                	break;
                case 186:
                	onRtmpClientStatus(evtData);
                	break;
                case 187:
                	onRtmpMetaData(evtData);
                	break;
                case 188:
                	onVideoEncodedFrame(evtData);
                	break;
                case 190:
                	onRtmpPublishInfo(evtData);
                	break;
                // An unknown id is logged with its number and nothing is sent, so the receiver
                // never hears of it.
                default:
                    YLog.info(this, "[callBack] bug! no handler for mediaevent %d", evtId);
                    break;
            }
        }
    }

    /**
     * Reports the end of playback as message 206 with a freshly built, empty PlayAudioStateInfo.
     * No event data is read, so the message carries only its id.
     */
    @Override
    public void onPlayFinished() {
        if (null == mVideoImp) {
            YLog.info(this, "[callBack] bug in func onPlayFinished");
        } else {
            YLog.info(this, "[callBack] onPlayFinished ");
            mVideoImp.sendMessage(206, 
                    new MediaVideoMsg.PlayAudioStateInfo());        
        }
    }

    /**
     * Event 140. Copies uid, publishId, flvId and status into a FlvHttpStatusInfo in that
     * constructor order and posts message 116.
     */
    private void onFlvHttpStatus(byte[] evtData) {
    	MediaEvent.METFlvOverHttpLinkStatus evt = new MediaEvent.METFlvOverHttpLinkStatus();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onFlvHttpStatus %s", evt.toString());
        
        MediaVideoMsg.FlvHttpStatusInfo info = new 
                MediaVideoMsg.FlvHttpStatusInfo(evt.uid, evt.publishId, evt.flvId, evt.status);
        mVideoImp.sendMessage(116, info);
    }    
    
    /**
     * Event 100. Copies the stream id, bit rate and frame rate into an FpsInfo for message 108.
     * This is separate from event 159, which carries publisher metadata maps to message 129.
     */
    private void onVideoMetaData(byte[] evtData) {
    	MediaEvent.METMetaData evt = new MediaEvent.METMetaData();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onVideoMetaData %s", evt.toString());
        
        MediaVideoMsg.FpsInfo info = new MediaVideoMsg.FpsInfo();
        info.streamId = evt.streamId;
        info.bitRate = evt.bitRate;
        info.frameRate = evt.frameRate;
        mVideoImp.sendMessage(108, info);
    }
    
    /**
     * Event 101. Forwards the stream id and reason as message 109; the reason value is passed on
     * without being interpreted here.
     */
    private void onNoVideoEvent(byte[] evtData) {
    	MediaEvent.METNoVideo evt = new MediaEvent.METNoVideo();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onNoVideoEvent %s", evt.toString());
        
        MediaVideoMsg.NoVideoInfo info = new MediaVideoMsg.NoVideoInfo();
        info.streamId = evt.streamId;
        info.reason = evt.reason;
        mVideoImp.sendMessage(109, info);
    }
    
    /**
     * Event 102. Unlike most handlers it writes no log line; it copies six fields, including
     * decode rate and frame size, into message 110.
     */
    private void onDecodeSlowEvent(byte[] evtData) {
    	MediaEvent.METDecodeSlow evt = new MediaEvent.METDecodeSlow();
        evt.unmarshall(evtData);
        
        MediaVideoMsg.DecodeSlowInfo info = new MediaVideoMsg.DecodeSlowInfo();
        info.streamId = evt.streamId;
        info.bitRate = evt.bitRate;
        info.frameRate = evt.frameRate;
        info.decodeRate = evt.decodeRate;
        info.width = evt.width;
        info.height = evt.height;
        mVideoImp.sendMessage(110, info);
    }
    
    /**
     * Event 103, not logged. Forwards the frame counters for one stream (played, lost on the
     * network, discarded) with the duration and frame rate as message 111.
     */
    private void onVideoFrameLossEvent(byte[] evtData) {
    	MediaEvent.METVideoFrameLoss evt = new MediaEvent.METVideoFrameLoss();
        evt.unmarshall(evtData);
        
        MediaVideoMsg.VideoFrameLossInfo info = new MediaVideoMsg.VideoFrameLossInfo();
        info.streamId = evt.streamId;
        info.duration = evt.duration;
        info.frameRate = evt.frameRate;
        info.playCnt = evt.playCnt;
        info.netLossCnt = evt.netLossCnt;
        info.discardCnt = evt.discardCnt;
        mVideoImp.sendMessage(111, info);
    }

    /**
     * Event 132. Copies the session ids, speaker uid and the three frame counters with duration
     * into message 209.
     */
    private void onAudioPlayStateNotify(byte[] evtData) {
        MediaEvent.MEAudioPlayStateNotify evt = new MediaEvent.MEAudioPlayStateNotify();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onAudioPlayStateNotify %s", evt.toString());        
        
        MediaVideoMsg.AudioPlayStateNotify info = new MediaVideoMsg.AudioPlayStateNotify();
        info.sid = evt.sid;
        info.subSid = evt.subSid;
        info.speakerUid = evt.speakerUid;
        info.playFrameCount = evt.playFrameCount;
        info.lossFrameCount = evt.lossFrameCount;
        info.discardFrameCount = evt.discardFrameCount;
        info.duration = evt.duration;
        mVideoImp.sendMessage(209, info);        
    }
    
    /**
     * Events 105 and 106 share message 202 and differ only in the second constructor argument, 1
     * for started here and 2 for stopped below. A receiver must read that value to tell them
     * apart.
     */
    private void onAudioStreamStarted(byte[] evtData) {
    	MediaEvent.METAudioStreamStarted evt = new MediaEvent.METAudioStreamStarted();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onAudioStreamStarted %s", evt.toString());        
        
        MediaVideoMsg.AudioSpeakerInfo info = new MediaVideoMsg.AudioSpeakerInfo(evt.uid, 1);
        mVideoImp.sendMessage(202, info);        
    }
    
    private void onAudioStreamStopped(byte[] evtData) {
    	MediaEvent.METAudioStreamStopped evt = new MediaEvent.METAudioStreamStopped();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onAudioStreamStopped %s", evt.toString());
        
        MediaVideoMsg.AudioSpeakerInfo info = new MediaVideoMsg.AudioSpeakerInfo(evt.uid, 2);
        mVideoImp.sendMessage(202, info);
    }

    /**
     * Event 134. Builds the info from uid then sid, which is the reverse of the order in which
     * many other handlers list ids, and posts message 207.
     */
    private void onAudioSpeakerStopMic(byte[] evtData) {
        MediaEvent.METAudioSpeakerStopMic evt = new MediaEvent.METAudioSpeakerStopMic();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onAudioSpeakerStopMic %s", evt.toString());

        MediaVideoMsg.AudioSpeakerStopMic info = new MediaVideoMsg.AudioSpeakerStopMic(evt.uid, evt.sid);
        mVideoImp.sendMessage(207, info);
    }
    
    /**
     * Event 107, not logged. Sends uid and volume as message 204; event 155 sends the same pair as
     * message 222 through onAudioRenderVolume.
     */
    private void onAudioVolume(byte[] evtData) {
    	MediaEvent.METAudioVolume evt = new MediaEvent.METAudioVolume();
        evt.unmarshall(evtData);
        
        MediaVideoMsg.AudioVolumeInfo info = new MediaVideoMsg.AudioVolumeInfo(evt.uid, evt.volume);
        mVideoImp.sendMessage(204, info);
    }
    
    /**
     * Event 108. Maps the login state to a number: connect becomes 0, connected 1, disconnected 2
     * and server reject 3.
     */
    private void onVideoLinkStatus(byte[] evtData) {
    	MediaEvent.METVideoLinkStatus evt = new MediaEvent.METVideoLinkStatus();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onVideoLinkStatus %s", evt.toString());
        
        MediaVideoMsg.VideoLinkInfo info = new MediaVideoMsg.VideoLinkInfo();
        // If logined matches none of the four constants, state is left as VideoLinkInfo's
        // constructor set it, and the message is still sent.
        if (evt.logined == MediaEvent.MET_CONNECT) {
            info.state = 0;
        } else if (evt.logined == MediaEvent.MET_CONNECTED) {
            info.state = 1;
        } else if (evt.logined == MediaEvent.MET_DISCONNECTED) {
            info.state = 2;
        } else if (evt.logined == MediaEvent.MET_SERVER_REJECT) {
            info.state = 3;
        }
        // The address and ids are copied whatever the state, so a disconnect report still names
        // the server it concerns.
        info.appId = evt.appId;
        info.ip = evt.ip;
        info.port = evt.port;
        info.channelId = evt.channelId;
        mVideoImp.sendMessage(101, info);
    }
    
    /**
     * Event 109. This is the only one of the three stream events on message 102 that also passes
     * publishId and metaDatas on.
     */
    private void onVideoStreamArrived(byte[] evtData) {
    	MediaEvent.METVideoStreamArrived evt = new MediaEvent.METVideoStreamArrived();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onVideoStreamArrived %s", evt.toString());
        
        // state values on message 102 are 1 when the stream arrives, 2 when it starts
        // (onVideoStreamStarted) and 3 when it closes (onVideoStreamClosed).
        MediaVideoMsg.VideoStreamInfo info = new MediaVideoMsg.VideoStreamInfo();
        info.publishId = evt.publishId;
        info.state = 1;
        info.userGroupId = evt.userGroupId; 
        info.streamId = evt.streamId;
        info.metaDatas = evt.metaDatas;
        mVideoImp.sendMessage(102, info);
    }
    
    /**
     * Event 130. Reports a decode id to the statistics singleton and then forwards the raw type
     * and codecId as message 118, so receivers see the unmapped values.
     */
    private void onVideoDecoderInfo(byte[] evtData) {
    	MediaEvent.METVideoDecoderInfo evt = new MediaEvent.METVideoDecoderInfo();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onVideoDecoderInfo %s", evt.toString());
        
        // map decoder type and codec id to the id reported in the stats
        int decodeId = -1;
        // decodeId is derived from type and codecId as type 0 with 2000 gives 0, type 1 with 2000
        // gives 1, type 0 with 2002 gives 2, and type 1 with 2002 gives 3. Any other pair keeps
        // -1; for example, type 1 with codec 2001 reports -1.
        if (evt.type == 0) {
            if (evt.codecId == 2000) {
                decodeId = 0;
            } else if (evt.codecId == 2002) {
                decodeId = 2;
            }
        } else if (evt.type == 1) {
            if (evt.codecId == 2000) {
                decodeId = 1;
            } else if (evt.codecId == 2002) {
                decodeId = 3;
            }
        }
        // The stat call happens before the message is sent, and it runs even when decodeId is -1.
        VideoHiidoStatInfo.getInstance().putVideoDecodeIdToStat(decodeId);        
        
        MediaVideoMsg.VideoDecoderInfo info = new MediaVideoMsg.VideoDecoderInfo();
        info.userGroupId = evt.userGroupId;
        info.streamId = evt.streamId;
        info.type = evt.type;
        info.codecId = evt.codecId;
        mVideoImp.sendMessage(118, info);
    }
    
    /**
     * Event 154. Sends the new decoded width and height for a group and stream pair as message
     * 125.
     */
    private void onDecodingVideoSizeChanged(byte[] evtData) {
        MediaEvent.METVideoSizeInfo evt = new MediaEvent.METVideoSizeInfo();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onDecodingVideoSizeChanged %s", evt.toString());
        
        MediaVideoMsg.VideoSizeInfo info = new MediaVideoMsg.VideoSizeInfo();
        info.userGroupId = evt.userGroupId;
        info.streamId = evt.streamId;
        info.width = evt.width;
        info.height = evt.height;
        mVideoImp.sendMessage(125, info);
    }
    
    /**
     * Event 110. Only the group, stream and state 3 are set. Other VideoStreamInfo fields stay at
     * their constructor values.
     */
    private void onVideoStreamClosed(byte[] evtData) {
    	MediaEvent.METVideoStreamClosed evt = new MediaEvent.METVideoStreamClosed();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onVideoStreamClosed %s", evt.toString());
        
        MediaVideoMsg.VideoStreamInfo info = new MediaVideoMsg.VideoStreamInfo();
        info.userGroupId = evt.userGroupId;
        info.streamId = evt.streamId;
        info.state = 3;
        mVideoImp.sendMessage(102, info);
    }
    
    /**
     * Event 111. Converts the loss figure from hundredths of a percent into a fraction before
     * sending message 104.
     */
    private void onVideoDLLossRate(byte[] evtData) {
    	MediaEvent.METVideoDLLossRate evt = new MediaEvent.METVideoDLLossRate();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onVideoDLLossRate %s", evt.toString());
        
        // Divides by 10000.0 in double precision and then narrows to float. For example, a plr of
        // 250 becomes 0.025, and 10000 becomes 1.0.
        float plr = (float)(evt.plr / 10000.0);
        MediaVideoMsg.VideoDownlinkPlrInfo info = new MediaVideoMsg.VideoDownlinkPlrInfo(evt.appId, evt.uid, plr);        
        mVideoImp.sendMessage(104, info);
    }
    
    /**
     * Event 112. Notifies locally first (message 105) and then reports the video flag to the
     * session server.
     */
    private void onVideoLiveNotify(byte[] evtData) {
    	MediaEvent.METVideoLiveNotify evt = new MediaEvent.METVideoLiveNotify();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onVideoLiveNotify %s", evt.toString()); 
        
        MediaVideoMsg.VideoliveBroadcastInfo info = new MediaVideoMsg.VideoliveBroadcastInfo(evt.appId, evt.subSid, evt.hasVideo);
        mVideoImp.sendMessage(105, info);
        
        // The report pairs the session's own top sid with the subSid taken from the event. In
        // contrast, onVideoStreamStarted uses the session's current subSid.
        long sid = mVideoImp.getProtoMgrImpl().getSess().getSid();
        SessRequest.SessStateReport req = new SessRequest.SessStateReport(sid, evt.subSid);
        // State key 0 carries evt.hasVideo as received; onVideoStreamStarted writes key 1 with a
        // constant 1 instead.
        req.state.put(0, evt.hasVideo);
        mVideoImp.getProtoMgrImpl().getSess().sendRequest(req);
    }
    
    /**
     * Event 113. Sends an opaque payload to the server side rather than to the local message
     * handler. The module field decides the tunnel name and whether it goes through login or
     * through the session. msgId and data pass through unchanged.
     */
    private void onMediaToSignal(byte[] evtData) {
    	MediaEvent.METMediaToSignal evt = new MediaEvent.METMediaToSignal();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onMediaToSignal %s", evt.toString());

        // Read for every module, though only the session branch (module 3) uses it.
        long topSid = mVideoImp.getProtoMgrImpl().getSess().getSid();
        // The branches compare module with the constants and do not fall through. At most one
        // request is sent, and a module such as 5 sends nothing without logging.
        if (evt.module == kMedia2Video) {
            LoginRequest.TransmitDataViaSignalTunel req = 
                    new LoginRequest.TransmitDataViaSignalTunel("videoAlloc", true, evt.msgId, evt.data);
            mVideoImp.getProtoMgrImpl().getLogin().sendRequest(req);
        } else if (kMedia2Audio == evt.module) {
            LoginRequest.TransmitDataViaSignalTunel req = 
                    new LoginRequest.TransmitDataViaSignalTunel("mediaAlloc", true, evt.msgId, evt.data);
            mVideoImp.getProtoMgrImpl().getLogin().sendRequest(req);
        } else if (kMedia2Service == evt.module) {
            SessRequest.SessTransmitData req = new SessRequest.SessTransmitData(topSid, "mediaData", true, evt.msgId, evt.data);
            mVideoImp.getProtoMgrImpl().getSess().sendRequest(req);
        } else if (kMedia2Statics == evt.module) {
        	LoginRequest.TransmitDataViaSignalTunel req = new LoginRequest.TransmitDataViaSignalTunel("stats", true, evt.msgId, evt.data);
            mVideoImp.getProtoMgrImpl().getLogin().sendRequest(req);
        } else if (kMedia2StaticsS2S == evt.module) {
            LoginRequest.TransmitDataViaSignalTunel req = new LoginRequest.TransmitDataViaSignalTunel("mobVideoStatics", true, evt.msgId, evt.data);
            mVideoImp.getProtoMgrImpl().getLogin().sendRequest(req);
        }
    }
    
    /**
     * Event 114. Forwards the appId with the list of code rates as message 106.
     */
    private void onVideoCodeRateLevels(byte[] evtData) {
    	MediaEvent.METVideoCodeRateLevels evt = new MediaEvent.METVideoCodeRateLevels();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onVideoCodeRateLevels %s", evt.toString());
        
        MediaVideoMsg.VideoCodeRateInfo info = new MediaVideoMsg.VideoCodeRateInfo(evt.appId, evt.codeRates);
        mVideoImp.sendMessage(106, info);
    }
    
    /**
     * Event 115. Sends appId, the new code rate and the result value as message 107.
     */
    private void onVideoCodeRateChanged(byte[] evtData) {
    	MediaEvent.METVideoCodeRateChanged evt = new MediaEvent.METVideoCodeRateChanged();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onVideoCodeRateChanged %s", evt.toString());
        
        MediaVideoMsg.VideoCodeRateChange info = new MediaVideoMsg.VideoCodeRateChange(evt.appId, evt.codeRate, evt.result);
        mVideoImp.sendMessage(107, info);
    }
    
    /**
     * Event 116. Sends the session ids and audio state as message 205, with the state passed
     * through unmapped.
     */
    private void onAudioState(byte[] evtData) {
    	MediaEvent.METAudioState evt = new MediaEvent.METAudioState();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onAudioState %s", evt.toString());
        
        MediaVideoMsg.ChannelAudioStateInfo info = new MediaVideoMsg.ChannelAudioStateInfo(evt.sid, evt.subSid, evt.state);
        mVideoImp.sendMessage(205, info);
    }    
    
    /**
     * Event 117. Reduces the render state to a flag: 0 stays 0 and any other value, for example 2
     * or -1, becomes 1 in message 103.
     */
    private void onVideoRenderStatus(byte[] evtData) {
    	MediaEvent.METVideoRenderStatus evt = new MediaEvent.METVideoRenderStatus();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onVideoRenderStatus %s", evt.toString());
        
        boolean running = true;
        if (0 == evt.state) {
        	running = false;
        }
        MediaVideoMsg.VideoRenderInfo info = new MediaVideoMsg.VideoRenderInfo(running ? 1 : 0);
        mVideoImp.sendMessage(103, info);
    }
    
    /**
     * Event 118. Posts message 102 with state 2, and then tells the session server that video is
     * present.
     */
    private void onVideoStreamStarted(byte[] evtData) {
    	MediaEvent.METVideoStreamStarted evt = new MediaEvent.METVideoStreamStarted();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onVideoStreamStarted %s", evt.toString());        
        
        MediaVideoMsg.VideoStreamInfo info = new MediaVideoMsg.VideoStreamInfo();
        info.userGroupId = evt.groupId;
        info.streamId = evt.streamId;
        info.state = 2;
        mVideoImp.sendMessage(102, info);
        
        //将视频有无信息通知pb
        long sid = mVideoImp.getProtoMgrImpl().getSess().getSid();
        // The sub sid comes from the session's current state, not from the event, so the report
        // goes to whichever sub-channel the session is in when the event arrives.
        long subsid = mVideoImp.getProtoMgrImpl().getSess().getSubSid();
        SessRequest.SessStateReport req = new SessRequest.SessStateReport(sid, subsid);
        req.state.put(1, 1);
        mVideoImp.getProtoMgrImpl().getSess().sendRequest(req);
    }
    
    /**
     * Event 119. Passes appId, receive count, receive range, rtt and result as message 112.
     */
    private void onVideoCodeRateLevelSuggest(byte[] evtData) {
    	MediaEvent.METCodeRateLevelSuggest evt = new MediaEvent.METCodeRateLevelSuggest();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onVideoCodeRateLevelSuggest %s", evt.toString());        
        
        MediaVideoMsg.VideoCodeRateLevelSuggest info = new MediaVideoMsg.VideoCodeRateLevelSuggest(evt.appId, evt.recvNum, evt.recvRange, evt.rtt, evt.result);
        mVideoImp.sendMessage(112, info);        
    }
    
    /**
     * Event 127. Sends the session ids and ready state as message 301; note that the event field
     * is spelled subsid while the message field is subSid.
     */
    private void onMediaSdkReadyEvent(byte[] evtData) {
    	MediaEvent.METMediaSdkReady evt = new MediaEvent.METMediaSdkReady();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onMediaSdkReadyEvent %s", evt.toString());        
        
        MediaVideoMsg.MediaSdkReadyInfo info = new MediaVideoMsg.MediaSdkReadyInfo();
        info.sid = evt.sid;
        info.subSid = evt.subsid;
        info.state = evt.state;
        mVideoImp.sendMessage(301, info);        
    }
    
    /**
     * Event 128. Wraps only the status value into message 113.
     */
    private void onVideoPublishStatus(byte[] evtData) {
    	MediaEvent.METVideoPublishStatus evt = new MediaEvent.METVideoPublishStatus();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onVideoPublishStatus %s", evt.toString());        
        
        MediaVideoMsg.VideoPublishStatus info = new MediaVideoMsg.VideoPublishStatus(evt.status);
        mVideoImp.sendMessage(113, info);        
    }
    
    /**
     * Event 129, not logged. Sends the loss rate and rtt as message 114; unlike the downlink rate
     * it is not rescaled here.
     */
    private void onVideoUplinkLossRate(byte[] evtData) {
    	MediaEvent.METVideoUplinkLossRate evt = new MediaEvent.METVideoUplinkLossRate();
        evt.unmarshall(evtData);
        
        MediaVideoMsg.VideoUplinkLossRateInfo info = new MediaVideoMsg.VideoUplinkLossRateInfo(evt.lossRate, evt.rtt);
        mVideoImp.sendMessage(114, info);
    }
    
    /**
     * Event 143. Copies uid, group, stream and the int and string data collections into message
     * 115. The collections are assigned, not copied, so the message shares them with the decoded
     * event.
     */
    private void onAnchorBroadcastData(byte[] evtData) {
        MediaEvent.METAnchorBroadcastData evt = new MediaEvent.METAnchorBroadcastData();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onAnchorBroadcastData %s", evt.toString());
        
        MediaVideoMsg.AnchorBroadcastData info = new MediaVideoMsg.AnchorBroadcastData();
        info.uid = evt.uid;
        info.userGroupId = evt.userGroupId;
        info.streamId = evt.streamId;
        info.intDatas = evt.intDatas;
        info.strDatas = evt.strDatas;
        mVideoImp.sendMessage(115, info);
    }
    
    /**
     * Event 144. Forwards appId and the per-second stat items as message 117.
     */
    private void onPreSecVideoP2PStat(byte[] evtData) {
        MediaEvent.METPerSecVideoP2PStat evt = new MediaEvent.METPerSecVideoP2PStat();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onPreSecVideoP2PStat %s", evt.toString());
        
        MediaVideoMsg.VideoP2PStatInfo info = new MediaVideoMsg.VideoP2PStatInfo();
        info.appId = evt.appId;
        info.statItems = evt.statItems;
        mVideoImp.sendMessage(117, info);
    }
    
    /**
     * Event 161. Passes the diagnose result map by reference as message 213.
     */
    private void onAudioDiagnoseRes(byte[] evtData) {
        MediaEvent.METAudioDiagnoseRes evt = new MediaEvent.METAudioDiagnoseRes();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onAudioDiagnoseRes %s", evt.toString());
        
        MediaVideoMsg.AudioDiagnoseResInfo info = new MediaVideoMsg.AudioDiagnoseResInfo();
        info.mapDiagnoseRes = evt.mapDiagnoseRes;
        mVideoImp.sendMessage(213, info);
    }
    
    /**
     * Event 104. Maps the login state like onVideoLinkStatus but has no server-reject case. Any
     * state other than the three handled ones leaves state at MediaLinkInfo's default. It carries
     * only ip and port, as message 201.
     */
    private void onAudioLinkStatus(byte[] evtData) {
    	MediaEvent.METAudioLinkStatus evt = new MediaEvent.METAudioLinkStatus();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onAudioLinkStatus %s", evt.toString());
        
        MediaVideoMsg.MediaLinkInfo info = new MediaVideoMsg.MediaLinkInfo();
        if (evt.logined == MediaEvent.MET_CONNECT) {
            info.state = 0;
        } else if (evt.logined == MediaEvent.MET_CONNECTED) {
            info.state = 1;
        } else if (evt.logined == MediaEvent.MET_DISCONNECTED) {
            info.state = 2;
        }
        info.ip = evt.ip;
        info.port = evt.port;
        mVideoImp.sendMessage(201, info);
    }
    
    /**
     * Event 145. Sends uid and error type as message 208; the log line for this event is written
     * by onMediaEvent.
     */
    private void onAudioCaptureStatus(byte[] evtData) {
    	MediaEvent.METAudioCapture evt = new MediaEvent.METAudioCapture();
        evt.unmarshall(evtData);
        
        MediaVideoMsg.AudioCaptureErrorInfo  info = new MediaVideoMsg.AudioCaptureErrorInfo (evt.uid, evt.errorType);
        mVideoImp.sendMessage(208, info);
    }   
    
    /**
     * Event 160, not logged. Sends the capture volume alone, with no uid, as message 212.
     */
    private void onAudioCaptureVolume(byte[] evtData) {
    	MediaEvent.METAudioCaptureVolume evt = new MediaEvent.METAudioCaptureVolume();
        evt.unmarshall(evtData);
        
        MediaVideoMsg.AudioCaptureVolumeInfo info = new MediaVideoMsg.AudioCaptureVolumeInfo(evt.volume);
        mVideoImp.sendMessage(212, info);
    }
    
    /**
     * Event 155, not logged. Sends the uid and render volume as message 222.
     */
    private void onAudioRenderVolume(byte[] evtData) {
    	MediaEvent.METAudioRenderVolume evt = new MediaEvent.METAudioRenderVolume();
        evt.unmarshall(evtData);
        
        MediaVideoMsg.AudioRenderVolumeInfo info = new MediaVideoMsg.AudioRenderVolumeInfo(evt.uid, evt.volume);
        mVideoImp.sendMessage(222, info);
    }
    
    /**
     * Event 180, not logged. Forwards the bpm and power values as message 220.
     */
    private void onAudioBeatTrackerValue(byte[] evtData) {
    	MediaEvent.METAudioBeatTrackerValue evt = new MediaEvent.METAudioBeatTrackerValue();
        evt.unmarshall(evtData);
        
        MediaVideoMsg.AudioBeatTrackerValueInfo info = new MediaVideoMsg.AudioBeatTrackerValueInfo(evt.bpm, evt.power);
        mVideoImp.sendMessage(220, info);
    }
    
    /**
     * Event 181. The event is unmarshalled but none of its fields are read. Message 221 goes out
     * with an empty info, so the event id alone carries the meaning.
     */
    private void onAudioBeatTrackerStartFive(byte[] evtData) {
    	MediaEvent.METAudioBeatTrackerStartFive evt = new MediaEvent.METAudioBeatTrackerStartFive();
        evt.unmarshall(evtData);
        
        MediaVideoMsg.AudioBeatTrackerStartFiveInfo info = new MediaVideoMsg.AudioBeatTrackerStartFiveInfo();
        mVideoImp.sendMessage(221, info);
    }    
  
    /**
     * Event 149. Copies appId, businessId and programId into message 121.
     */
    private void onVideoServerRecordRes(byte[] evtData) {
    	MediaEvent.METServerRecordRes evt = new MediaEvent.METServerRecordRes();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onVideoServerRecordRes %s", evt.toString());
        
        MediaVideoMsg.ServerRecodRes info = new MediaVideoMsg.ServerRecodRes();
        info.appId = evt.appId;
        info.businessId = evt.businessId;
        info.programId = evt.programId;
        mVideoImp.sendMessage(121, info);
    }    

    /**
     * Event 148. Rebroadcasts the event data to one sub-channel through a session broadcast
     * request instead of posting a local message.
     */
    private void onSignalBroadcast(byte[] evtData) {
    	MediaEvent.MEtSignalBroadcast evt = new MediaEvent.MEtSignalBroadcast();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onSignalBroadcast %s", evt.toString());
        
        // The request takes an array of sub sids, so the single sub sid from the event is wrapped
        // in a one-element array.
        long[] subSid = new long[1];
        subSid[0] = evt.subSid;
        SessRequest.SessClientBroadcastReq  req = 
                new SessRequest.SessClientBroadcastReq (evt.sid, false, subSid, evt.data);
        // The request is handed straight to the protocol manager rather than through its session
        // or login object, as the other request-sending handlers do.
        mVideoImp.getProtoMgrImpl().sendRequest(req);        
    } 
    
    /**
     * Event 150. Sends appid, uid and bitrate as message 122.
     */
    private void onDynamicBitRate(byte[] evtData) {
        MediaEvent.METDynamicBitRate evt = new MediaEvent.METDynamicBitRate();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onDynamicBitRate %s", evt.toString());
        
        MediaVideoMsg.DynamicBitRateInfo info = new MediaVideoMsg.DynamicBitRateInfo(evt.appid, evt.uid, evt.bitrate);
        mVideoImp.sendMessage(122, info);
    }
    
    /**
     * Event 152. The payload is not unmarshalled; the raw bytes go to the login object together
     * with the current wall-clock time in milliseconds.
     */
    private void onMediaSignalPing(byte[] evtData) {
        long now = System.currentTimeMillis();
        YLog.info(this, "[sigMod] onMediaSignalPing, now %d", now);
        LoginRequest.PingSdkWithDataBin req = new LoginRequest.PingSdkWithDataBin(now, evtData);
        mVideoImp.getProtoMgrImpl().getLogin().sendRequest(req);
    }

    /**
     * Event 153. One event type carries four kinds of statistics, and statType picks the helper
     * that turns them into a message. Types 0 to 3 map to messages 123, 124, 130 and 131. Any
     * other type is logged by the line above and then dropped.
     */
    private void onMediaStat(byte[] evtData) {
        MediaEvent.METMediaStat evt = new MediaEvent.METMediaStat();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onMediaStat %s", evt.toString());
        
        if (evt.statType == 0) {
            onVideoViewerStat(evt.uid, evt.statMap, evt.streamMap);
        } else if (evt.statType == 1) {
            onVideoPublisherStat(evt.uid, evt.statMap, evt.streamMap);
        } else if (evt.statType == 2) {
            onVideoViewerLossNotify(evt.uid, evt.statMap, evt.streamMap);
        } else if (evt.statType == 3) {
            onVideoPublisherLossNotify(evt.uid, evt.statMap, evt.streamMap);
        }
    }
    
    /**
     * Event 185. Sends port and status as message 306.
     */
    private void onRtmpServerStatus(byte[] evtData) {
    	MediaEvent.METRtmpServerStatus evt = new MediaEvent.METRtmpServerStatus();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onRtmpServerStatus %s", evt.toString());
        
        MediaVideoMsg.RtmpServerStatusInfo info = new MediaVideoMsg.RtmpServerStatusInfo();
        info.port = evt.port;
        info.status = evt.status;
        mVideoImp.sendMessage(306, info);
    }
    
    /**
     * Event 186. Sends the stream id, status and extra info as message 307.
     */
    private void onRtmpClientStatus(byte[] evtData) {
    	MediaEvent.METRtmpClientStatus evt = new MediaEvent.METRtmpClientStatus();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onRtmpClientStatus %s", evt.toString());
        
        MediaVideoMsg.RtmpClientStatusInfo info = new MediaVideoMsg.RtmpClientStatusInfo();
        info.streamId = evt.streamId;
        info.status = evt.status;
        info.extraInfo = evt.extraInfo;
        mVideoImp.sendMessage(307, info);
    }   
    
    /**
     * Event 187. Forwards the metadata for one stream as message 308.
     */
    private void onRtmpMetaData(byte[] evtData) {
    	MediaEvent.METRtmpMetaData evt = new MediaEvent.METRtmpMetaData();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onRtmpMetaData %s", evt.toString());
        
        MediaVideoMsg.RtmpMetaDataInfo info = new MediaVideoMsg.RtmpMetaDataInfo();
        info.streamId = evt.streamId;        
        info.metaData = evt.metaData;
        mVideoImp.sendMessage(308, info);
    }
    
    /**
     * Event 188, not logged. Passes the frame object by reference as message 309; no copy is made
     * here.
     */
    private void onVideoEncodedFrame(byte[] evtData) {
    	MediaEvent.METVideoEncodedFrame evt = new MediaEvent.METVideoEncodedFrame();
        evt.unmarshall(evtData);
        
        MediaVideoMsg.VideoEncodedFrameInfo info = new MediaVideoMsg.VideoEncodedFrameInfo();
        info.frame = evt.frame;
        mVideoImp.sendMessage(309, info);
    }
    
    /**
     * Event 156. Copies appId, status and result code into message 302.
     */
    private void onRtmpStreamRes(byte[] evtData) {
    	MediaEvent.METRtmpStreamRes evt = new MediaEvent.METRtmpStreamRes();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onRtmpStreamRes %s", evt.toString());
        
        MediaVideoMsg.RtmpStreamResInfo info = new MediaVideoMsg.RtmpStreamResInfo();
        info.appId = evt.appId;
        info.status = evt.status;
        info.resCode = evt.resCode;
        mVideoImp.sendMessage(302, info);
    }   
    
    /**
     * Builds message 123. statMap is shared with the event, not copied. Each StreamStat is
     * converted into a StreamStatInfo under the same stream key.
     */
    private void onVideoViewerStat(long uid, Map<Integer, Integer> statMap, Map<Long, MediaEvent.StreamStat> streamMap) {
        MediaVideoMsg.VideoViewerStatInfo vvsi = new MediaVideoMsg.VideoViewerStatInfo();        
        vvsi.uid = uid;
        vvsi.statMap = statMap;
        // Only dataMap is carried over from each StreamStat, and by reference. An empty streamMap
        // leaves the message's map untouched. The message's own streamMap must already exist,
        // because entries are put into it here.
        for (Map.Entry<Long, MediaEvent.StreamStat> item : streamMap.entrySet()) {
            MediaVideoMsg.StreamStatInfo ssi = new MediaVideoMsg.StreamStatInfo();
            ssi.dataMap = item.getValue().dataMap;
            vvsi.streamMap.put(item.getKey(), ssi);
        }
        mVideoImp.sendMessage(123, vvsi);
    }
    
    /**
     * Same conversion as onVideoViewerStat but for the publisher side, posted as message 124.
     */
    private void onVideoPublisherStat(long uid, Map<Integer, Integer> statMap, Map<Long, MediaEvent.StreamStat> streamMap) {
        MediaVideoMsg.VideoPublisherStatInfo vpsi = new MediaVideoMsg.VideoPublisherStatInfo();        
        vpsi.uid = uid;
        vpsi.statMap = statMap;
        for (Map.Entry<Long, MediaEvent.StreamStat> item : streamMap.entrySet()) {
            MediaVideoMsg.StreamStatInfo ssi = new MediaVideoMsg.StreamStatInfo();
            ssi.dataMap = item.getValue().dataMap;
            vpsi.streamMap.put(item.getKey(), ssi);
        }
        mVideoImp.sendMessage(124, vpsi);
    }
    
    /**
     * Loss notice for type 2: only uid and statMap are sent, as message 130.
     */
    private void onVideoViewerLossNotify(long uid, Map<Integer, Integer> statMap, Map<Long, MediaEvent.StreamStat> streamMap) {
        MediaVideoMsg.VideoViewLossNotifyInfo vvlni = new MediaVideoMsg.VideoViewLossNotifyInfo();
        vvlni.uid = uid;
        vvlni.statMap = statMap;
        mVideoImp.sendMessage(130, vvlni);
    }
    
    /**
     * Loss notice for type 3: uid and statMap only, as message 131.
     */
    private void onVideoPublisherLossNotify(long uid, Map<Integer, Integer> statMap, Map<Long, MediaEvent.StreamStat> streamMap) {
        MediaVideoMsg.VideoPulisherLossNotifyInfo vpsi = new MediaVideoMsg.VideoPulisherLossNotifyInfo();
        vpsi.uid = uid;
        vpsi.statMap = statMap;
        mVideoImp.sendMessage(131, vpsi);
    }
    
    /**
     * Event 157. Sends appId and the new-group flag as message 127.
     */
    private void onNotifyVideoBroadCastGroup(byte[] evtData) {
    	MediaEvent.METMediaNotifyBroadcastGroup evt = new MediaEvent.METMediaNotifyBroadcastGroup();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onNotifyVideoBroadCastGroup %s", evt.toString());
        
        MediaVideoMsg.VideoBroadcastGroupInfo info = new MediaVideoMsg.VideoBroadcastGroupInfo();
        info.appId = evt.appId;
        info.isNewBroadCastGroup = evt.isNewBroadCastGroup;
        mVideoImp.sendMessage(127, info);
    }   
    
    /**
     * Event 158. Converts a two-level map, stream key to speaker config and then channel id to
     * channel config, into the matching MediaVideoMsg types and posts message 128.
     */
    private void onNotifyStreamConfig(byte[] evtData) {
    	MediaEvent.METMediaNotifyStreamConfig evt = new MediaEvent.METMediaNotifyStreamConfig();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onNotifyStreamConfig %s", evt.toString());
        
        MediaVideoMsg.AudienceStreamConfigInfo info = new MediaVideoMsg.AudienceStreamConfigInfo();
        // Keys are reused as they are at both levels. Only subSid, appId, hasVideo and metaData
        // are copied, and metaData is copied by reference. Empty maps produce an empty config
        // message.
        for (Map.Entry<Long, MediaEvent.SpeakerStreamConfig> entry1 : evt.streamKeyToConfig.entrySet()) {
            MediaVideoMsg.SpeakerStreamConfigInfo info2 = new MediaVideoMsg.SpeakerStreamConfigInfo();
            info2.subSid = entry1.getValue().subSid;
            info2.appId = entry1.getValue().appId;
            for (Map.Entry<Integer, MediaEvent.ChannelConfig> entry2 : entry1.getValue().channelConfigs.entrySet()) {
                MediaVideoMsg.ChannelConfigInfo info3 = new MediaVideoMsg.ChannelConfigInfo();
                info3.hasVideo = entry2.getValue().hasVideo;
                info3.metaData = entry2.getValue().metaData;
                info2.channelConfigs.put(entry2.getKey(), info3);
            }
            info.streamKeyToConfig.put(entry1.getKey(), info2);
        }
        mVideoImp.sendMessage(128, info);
    }
    
    /**
     * Event 159. Copies publishId, streamId, userGroupId and the metadata collection into message
     * 129.
     */
    private void onVideoPublisherMetaData(byte[] evtData) {
        MediaEvent.METVideoMetaData evt = new MediaEvent.METVideoMetaData();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onVideoPublisherMetaData %s", evt.toString());
        
        MediaVideoMsg.VideoMetaDataInfo info = new MediaVideoMsg.VideoMetaDataInfo();
        info.publishId = evt.publishId;
        info.streamId = evt.streamId;
        info.userGroupId = evt.userGroupId;
        info.metaDatas = evt.metaDatas;
        mVideoImp.sendMessage(129, info);
    } 
    
    /**
     * Event 162. Sends appId and status as message 303.
     */
    private void onRtmpPublishStatus(byte[] evtData) {
        MediaEvent.METRtmpPublishStatus evt = new MediaEvent.METRtmpPublishStatus();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onRtmpPublishStatus %s", evt.toString());
        
        MediaVideoMsg.RtmpPublishStatusInfo info = new MediaVideoMsg.RtmpPublishStatusInfo();
        info.appId = evt.appId;
        info.status = evt.status;
        mVideoImp.sendMessage(303, info);
    }
    
    /**
     * Event 163. Copies appId, status, publishId and subSid into message 304.
     */
    private void onNotifyForwardStatus(byte[] evtData) {
        MediaEvent.METForwardStatus evt = new MediaEvent.METForwardStatus();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onNotifyForwardStatus %s", evt.toString());
        
        MediaVideoMsg.NotifyForwardStatusInfo info = new MediaVideoMsg.NotifyForwardStatusInfo();
        info.appId = evt.appId;
        info.status = evt.status;
        info.publishId = evt.publishId;
        info.subSid = evt.subSid;
        mVideoImp.sendMessage(304, info);
    }    
    
    /**
     * Event 164. Logs the decoded event, but message 132 is sent with an empty info; nothing from
     * the event is forwarded.
     */
    private void onRequestIFrame(byte[] evtData) {
        MediaEvent.METRequestIFrame evt = new MediaEvent.METRequestIFrame();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onRequestIFrame %s", evt.toString());
        
        MediaVideoMsg.RequestIFrameInfo info = new MediaVideoMsg.RequestIFrameInfo();
        mVideoImp.sendMessage(132, info);
    }    
    
    /**
     * Event 165. Forwards only the low-delay mode value as message 133.
     */
    private void onLowDelayEncodeMode(byte[] evtData) {
    	MediaEvent.METLowDelayEncodeMode evt = new MediaEvent.METLowDelayEncodeMode();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onLowDelayEncodeMode %s", evt.toString());
        
        MediaVideoMsg.LowDelayEncodeModeInfo info = new MediaVideoMsg.LowDelayEncodeModeInfo();
        info.lowDelayMode = evt.lowDelayMode;
        mVideoImp.sendMessage(133, info);
    }
    
    /**
     * Event 190. Forwards the single info field as message 305.
     */
    private void onRtmpPublishInfo(byte[] evtData) {
    	MediaEvent.METRtmpPublishInfo evt = new MediaEvent.METRtmpPublishInfo();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onRtmpPublishInfo %s", evt.toString());
        
        MediaVideoMsg.RtmpPublishInfoInfo info = new MediaVideoMsg.RtmpPublishInfoInfo();
        info.info = evt.info;
        mVideoImp.sendMessage(305, info);
    }
    
    /**
     * Event 183, not logged. Sends the stream id and its play delay as message 134.
     */
    private void onVideoPlayDelay(byte[] evtData) {
    	MediaEvent.METVideoPlayDelay evt = new MediaEvent.METVideoPlayDelay();
        evt.unmarshall(evtData);
        
        MediaVideoMsg.VideoPlayDelayInfo info = new MediaVideoMsg.VideoPlayDelayInfo();
        info.streamId = evt.streamId;
        info.playDelay = evt.playDelay;
        mVideoImp.sendMessage(134, info);
    }
    
    /**
     * Event 166. Forwards the PTS adjust value as message 137.
     */
    private void onPublisherPtsAdjustVal(byte[] evtData) {
    	MediaEvent.METPublisherPtsAdjustVal evt = new MediaEvent.METPublisherPtsAdjustVal();
        evt.unmarshall(evtData);
        YLog.info(this, "[callBack] onPublisherPtsAdjustVal %s", evt.toString());
        
        MediaVideoMsg.PublisherPtsAdjustVal info = new MediaVideoMsg.PublisherPtsAdjustVal();
        info.adjustVal = evt.adjustVal;
        mVideoImp.sendMessage(137, info);
    }
}
