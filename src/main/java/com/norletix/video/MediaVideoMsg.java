/*
 * Declares the message types of a media layer as static nested classes with no logic beyond
 * constructors. Most are plain carriers with public, mutable fields, set directly or through a
 * constructor that takes every value. The rest hold only int constants for states, codecs, keys
 * and message codes. Every map field starts as its own empty HashMap, except in VideoCodeRateInfo,
 * which keeps the map its constructor receives. Nothing here synchronizes access. The only state
 * shared between instances is the static ints, some of which are not final and can be reassigned
 * by any code. The same number means different things in different constant classes, so a value
 * has meaning only against the class it came from.
 */
package com.norletix.video;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves only as an enclosing namespace: every member is a static nested class, so
 * MediaVideoMsg.VideoLinkInfo and the rest are created without any MediaVideoMsg instance.
 */
public class MediaVideoMsg {

    /**
     * state starts at 0, the same number as Connect, so an instance whose state was never set
     * cannot be told apart from one that reports Connect.
     */
    public static class VideoLinkInfo {
        public static final int Connect = 0;
        public static final int Connected = 1;
        public static final int Disconnected = 2;

        public int appId = 0;
        public int state = 0;
        public int ip = 0;
        public int channelId = 0;
        /**
         * Java short is signed, so a port above 32767 is stored as a negative number: 50000
         * becomes -15536, and port & 0xFFFF gives 50000 back.
         */
        public short port = 0;

    }

    /**
     * Here 0 is Start and 1 is Stop, while AudienceSpeaker-style classes such as AudioSpeakerInfo
     * use 1 for Start and 2 for Stop, so state numbers cannot pass between these classes
     * unchanged.
     */
    public static class VideoRenderInfo {
        public static final int Start = 0;
        public static final int Stop = 1;

        public int state = 0;

        public VideoRenderInfo(int state) {
            this.state = state;
        }
    }

    /**
     * Codes start at 1 (Arrive), so the default state of 0 matches none of the three constants
     * until a value is assigned.
     */
    public static class VideoStreamInfo {
        public static final int Arrive = 1;
        public static final int Start = 2;
        public static final int Stop = 3;

        public long userGroupId = 0;
        public long streamId = 0;
        public int publishId = 0;
        public int state = 0;
        /**
         * Keys are Byte. An int constant passed to get or containsKey boxes to Integer, which
         * never equals a Byte, so the lookup returns null or false; cast with (byte) first, and
         * note that (byte) 200 is -56.
         */
        public Map<Byte, Integer> metaDatas = new HashMap<>();
    }

    public static class VideoSizeInfo {
        /**
         * Shares the userGroupId and streamId pair of longs with VideoStreamInfo, VideoDecoderInfo
         * and VideoMetaDataInfo; FirstFrameRenderNotify holds the same two longs.
         */
        public long userGroupId = 0;
        public long streamId = 0;
        public int width = 0;
        public int height = 0;
    }

    public static class VideoDecoderInfo {
        public long userGroupId = 0;
        public long streamId = 0;
        public int type = 0;
        public int codecId = 0;
    }

    public static class VideoDownlinkPlrInfo {
        public int appid;
        public long uid;
        public float plr;

        /**
         * The per argument is stored in plr as a float with no range check, so any float, NaN
         * included, is kept as given.
         */
        public VideoDownlinkPlrInfo(int appid, long uid, float per) {
            this.appid = appid;
            this.uid = uid;
            this.plr = per;
        }
    }

    /**
     * hasVideo is an int, not a boolean, and the constructor stores whatever number it receives
     * without limiting it to 0 or 1.
     */
    public static class VideoliveBroadcastInfo {

        public int appid;
        public long subsid;
        public int hasVideo;

        public VideoliveBroadcastInfo(int appid, long subsid, int hasVideo) {
            this.appid = appid;
            this.subsid = subsid;
            this.hasVideo = hasVideo;

        }
    }

    public static class VideoCodeRateInfo {
        public int appid;
        public Map<Integer, Integer> codeRateList;

        /**
         * Stores the caller's map reference itself, not a copy, so later puts by the caller show
         * up here. A null argument leaves codeRateList null, unlike the carriers that create their
         * own empty maps.
         */
        public VideoCodeRateInfo(int appid, Map<Integer, Integer> codeRateList) {
            this.appid = appid;
            this.codeRateList = codeRateList;
        }
    }

    /**
     * unchanged and changed are 0 and 1, but the constructor accepts any int for result without
     * checking it against them.
     */
    public static class VideoCodeRateChange {

        public static final int unchanged = 0;
        public static final int changed = 1;

        public int appid;
        public int codeRate;

        public int result;

        public VideoCodeRateChange(int appid, int codeRate, int result) {
            this.appid = appid;
            this.codeRate = codeRate;
            this.result = result;
        }

    }

    /**
     * There is no constructor and every counter starts at 0, so the producer must set each field;
     * a field left unset cannot be told apart from a real count of zero.
     */
    public static class VideoFrameLossInfo {
        public long streamId;

        public int discardCnt;
        public int netLossCnt;
        public int frameRate;
        public int playCnt;

        public int duration;
    }

    public static class VideoCodeRateLevelSuggest {

        public static final int decrease = 0;
        public static final int increase = 1;

        public int appId = 0;
        public int recvNum = 0;
        public int recvRange = 0;
        public int rtt = 0;

        /**
         * -1 matches neither decrease (0) nor increase (1), but the constructor, the class's only
         * one, always overwrites it with its argument.
         */
        public int result = -1;

        public VideoCodeRateLevelSuggest(int appId, int recvNum, int recvRange, int rtt, int result) {
            this.appId = appId;
            this.recvNum = recvNum;
            this.recvRange = recvRange;
            this.rtt = rtt;
            this.result = result;
        }

    }

    public static class VideoFrameStatus {

        public static final int kVideoDecoded = 1;
        public static final int kVideoRendered = 2;
    }

    public static class VideoEncoderType {
        public static final int E_UNKOWN_ENCODER = 0;
        public static final int E_ANDROID_HARD_ENCODER = 1;
        public static final int E_ANDROID_SOFT_ENCODER = 2;
        public static final int E_IOS_HARD_ENCODER = 3;
        public static final int E_IOS_SOFT_ENCODER = 4;
    }

    public static class FirstFrameRenderNotify {
        public long happenTime;
        public long firstFrameToRenderInMilliSec;
        public long streamId;
        public long userGroupId;
        public int eatenFrames;
    }

    /**
     * The four flags have no initializer, so Java sets them to false; a new instance reports every
     * hardware path as off until a flag is set.
     */
    public static class HardwareCodecConfig {
        public boolean h265DecodeOn;
        public boolean h264DecodeOn;
        public boolean h264EncodeOn;
        public boolean h265EncodeOn;
    }

    /**
     * H.264 is 1 and H.265 is 2 here, but 0 and 1 in EncodeType and VideoStreamType. Converting
     * between these numberings needs an explicit mapping; passing 1 straight across turns H.264
     * into H.265.
     */
    public static class VideoEncodecType {
        public static final int ENCODE_UNKNOW = 0;
        public static final int ENCODE_H264 = 1;
        public static final int ENCODE_H265 = 2;
        public static final int ENCODE_VP8 = 3;
        public static final int ENCODE_VP9 = 4;
    }

    /**
     * NOT_SET is -1 and H264 is 0, so an int that was never assigned reads as H264, not NOT_SET,
     * unless it is explicitly set to -1.
     */
    public static class VideoStreamType {
        public static final int NOT_SET = -1;
        public static final int H264 = 0;
        public static final int H265 = 1;
    }

    public static class EncodeSlowInfo {
        public float encodeRate;
    }

    public static class DecodeSlowInfo {

        public int bitRate;
        public int decodeRate;

        public int frameRate;

        public long streamId;
        public int width;
        public int height;
    }

    /**
     * States run from 1 to 3 with no constant for 0, and the constructor stores state as given
     * without checking it against them.
     */
    public static class ChannelAudioStateInfo {
        public static final int NoAudio = 1;
        public static final int RecvAudio = 2;
        public static final int RecvNoAudio = 3;

        public long sid;
        public long subSid;
        public int state;

        public ChannelAudioStateInfo(long sid, long subSid, int state) {
            this.sid = sid;
            this.subSid = subSid;
            this.state = state;
        }
    }

    public static class FpsInfo {
        public long streamId;

        public int frameRate;

        public int bitRate;
    }

    /**
     * Has no fields, so an instance carries nothing but its type; AudioBeatTrackerStartFiveInfo
     * and RequestIFrameInfo are built the same way.
     */
    public static class PlayAudioStateInfo {
    }

    public static class NoVideoInfo {
        public long streamId;
        public int reason;
    }

    /**
     * Open is 1 and Close is 2, so 0 names neither state; the constructor stores any int
     * unchecked.
     */
    public static class MicStateInfo {
        public static final int Open = 1;
        public static final int Close = 2;

        public int state;

        public MicStateInfo(int state) {
            this.state = state;
        }
    }

    /**
     * AudioRenderVolumeInfo has the same two fields and constructor, so code that must tell the
     * two apart has to check the class, not the content.
     */
    public static class AudioVolumeInfo {
        public long uid;
        public int volume;

        public AudioVolumeInfo(long uid, int volume) {
            this.uid = uid;
            this.volume = volume;
        }
    }

    public static class AudioSpeakerStopMic {
        public long uid;
        public long sid;

        public AudioSpeakerStopMic(long uid, long sid) {
            this.uid = uid;
            this.sid = sid;
        }
    }

    public static class AudioSpeakerInfo {
        public static final int Start = 1;
        public static final int Stop = 2;

        public long uid;
        public int state;

        public AudioSpeakerInfo(long uid, int state) {
            this.uid = uid;
            this.state = state;
        }
    }

    public static class AudioBeatTrackerStartFiveInfo {
    }

    public static class AudioBeatTrackerValueInfo {
        public  int bpm;
        public  int power;

        public AudioBeatTrackerValueInfo(int bpm, int power){
            this.bpm = bpm;
            this.power = power;
        }
    }

    public static class AudioRenderVolumeInfo {
        public long uid;
        public int volume;

        public AudioRenderVolumeInfo(long uid, int volume){
            this.uid = uid;
            this.volume = volume;
        }
    }

    public static class AudioCaptureVolumeInfo {
        public int volume;

        public AudioCaptureVolumeInfo(int volume) {
            this.volume = volume;
        }
    }

    /**
     * There is no constructor and every field starts at 0; fields are set one by one after new,
     * and an unset counter reads as zero.
     */
    public static class AudioPlayStateNotify {

        public long sid = 0;
        public long subSid = 0;

        public long speakerUid = 0;

        public int playFrameCount = 0;

        public int lossFrameCount = 0;

        public int discardFrameCount = 0;

        public int duration = 0;

    }

    public static class AudioCaptureErrorInfo {
        public long uid;
        public int errorType;

        public AudioCaptureErrorInfo(long uid, int errorType){
            this.uid = uid;
            this.errorType = errorType;
        }

    }

    /**
     * These are ints 0 to 5, while AudioDiagnoseResInfo keys its map by Byte. Looking one up as-is
     * boxes it to Integer and finds nothing, so it needs a (byte) cast first.
     */
    public static class AudioDiagnResult {
        public static final int E_AD_UID = 0;
        public static final int E_AD_APPDIAGN = 1;
        public static final int E_AD_DIAGNRESULT = 2;
        public static final int E_AD_UPSTATE = 3;
        public static final int E_AD_DNSTATE = 4;
        public static final int E_AD_LINKSTATE = 5;
    }

    public static class AudioDiagnoseResInfo {
        public Map<Byte, Integer> mapDiagnoseRes = new HashMap<>();
    }

    /**
     * MONTHLY_PAYMENT_TYPE_NONE is 0, so an int left at its default reads as that value.
     */
    public static class MonthlyPaymentType {
        public static final int MONTHLY_PAYMENT_TYPE_NONE = 0;
        public static final int MONTHLY_PAYMENT_TYPE_CUCC = 1;
        public static final int MONTHLY_PAYMENT_TYPE_CTCC = 2;
        public static final int MONTHLY_PAYMENT_TYPE_CMCC = 3;
        public static final int MONTHLY_PAYMENT_TYPE_CUCC_BY_BACK_SERVER = 4;
    }

    /**
     * Keeps int-valued and string-valued entries in two separate Integer-keyed maps, so the same
     * key can appear in both with unrelated values.
     */
    public static class AnchorBroadcastData {
        public long uid = 0;
        public long userGroupId = 0;
        public long streamId = 0;
        public Map<Integer, Integer> intDatas = new HashMap<>();
        public  Map<Integer, String> strDatas = new HashMap<>();

        /**
         * The constructor is package-private, so only code in com.norletix.video can create this
         * type. Its maps start empty.
         */
        AnchorBroadcastData() {
        }
    }

    public static class VideoUplinkLossRateInfo {
        public int lossRate;
        public int rtt;

        public VideoUplinkLossRateInfo(int lossRate, int rtt) {
            this.lossRate = lossRate;
            this.rtt = rtt;
        }
    }

    /**
     * kVideoPublishFailed is 0, so a status left at the int default would read as failed; the only
     * constructor always sets it.
     */
    public static class VideoPublishStatus {
        public static final int kVideoPublishFailed = 0;
        public static final int kVideoPublishSucceed = 1;

        public int status;

        public VideoPublishStatus(int status) {
            this.status = status;
        }
    }

    /**
     * isNewBroadCastGroup is an int starting at 0 rather than a boolean, and no constants here
     * name its values.
     */
    public static class VideoBroadcastGroupInfo {
        public int appId = 0;

        public int isNewBroadCastGroup = 0;
    }

    /**
     * Frame kinds use 0 to 6, 9 and 255, and the YV12/NV12/NV21 names use 100 to 102. The two
     * groups do not overlap, so one int can hold a value from either without ambiguity.
     */
    public static class FrameType {
        public static final int intkVideoIFrame = 0;
        public static final int kVideoPFrame = 1;
        public static final int kVideoBFrame = 2;
        public static final int kVideoPFrameSEI = 3;
        public static final int kVideoIDRFrame = 4;
        public static final int kVideoSPSFrame = 5;
        public static final int kVideoPPSFrame = 6;
        public static final int kVideoH265HeadFrame = 9;
        public static final int intkVideoUnknowFrame = 255;

        public static final int kVideoFrameNodeYV12 = 100;
        public static final int kVideoFrameNodeNV12 = 101;
        public static final int kVideoFrameNodeNV21 = 102;

    };

    /**
     * raw is 255, well apart from the codec values 0 and 1, and there is no NOT_SET value as in
     * VideoStreamType.
     */
    public static class EncodeType {
        public static final int h264 = 0;
        public static final int h265 = 1;
        public static final int raw = 255;
    };

    /**
     * These are final ints with distinct values, so unlike the non-final key groups further down
     * they can serve as switch case labels.
     */
    public static class ApplicationsType {
        public static final int yymedia = 8001;
        public static final int YYHD = 8002;
        public static final int yymedical = 8003;
        public static final int yyfriend = 8004;
        public static final int hello = 8005;
        public static final int edu = 10039;
        public static final int huya = 10057;
        public static final int mobileYY = 15012;
        public static final int yyfinance = 50020;
        public static final int yyVoiceAssistant = 15012002;
    }


    public static class VideoEncodedFrameInfo{
        public MediaEvent.VideoEncodedFrame frame;

        /**
         * Creates the frame with MediaEvent.VideoEncodedFrame's no-argument constructor, so frame
         * is non-null right after construction; the field is public and can still be replaced or
         * set to null later.
         */
        public VideoEncodedFrameInfo(){
            frame = new MediaEvent.VideoEncodedFrame();
        }
    }

    public static class RequestIFrameInfo
    {
    }

    /**
     * The only constructor is package-private, so code outside com.norletix.video cannot create
     * one; the info map starts empty.
     */
    public static class RtmpPublishInfoInfo
    {
        public Map<String, String> info = new HashMap<>();

        RtmpPublishInfoInfo() {
        }
    }

    public static class LowDelayEncodeModeInfo
    {
        public int lowDelayMode = 0;
    }

    public static class PublisherPtsAdjustVal
    {
        public int adjustVal = 0;
    }

    public static class VideoPlayDelayInfo
    {
        public long streamId = 0;
        public int playDelay = 0;
    }

    /**
     * resCode is keyed by String, unlike most maps here, which use Integer or Byte keys; status is
     * a signed short.
     */
    public static class RtmpStreamResInfo{
        public int appId = 0;
        public short status = 0;
        public Map<String, Integer> resCode = new HashMap<>();

    }

    /**
     * The RtmpMetaData constants are plain ints 0 to 4, the same type as metaData's Integer keys,
     * so they autobox without a cast.
     */
    public static class RtmpMetaDataInfo {
        public long streamId = 0;
        public Map<Integer, Integer> metaData = new HashMap<>();

        public static class RtmpMetaData {
            public static final int RtmpWidth = 0;
            public static final int RtmpHeigth = 1;
            public static final int RtmpBitrate = 2;
            public static final int RtmpFramerate = 3;
            public static final int RtmpRealFramerate = 4;
        }

    }

    public static class RtmpClientStatusInfo{

        public long streamId = 0;
        public static class RtmpClientStatus{
            public static final int RtmpAcceptClient = 0;
            public static final int RtmpStreamConnected = 1;
            public static final int RtmpCloseForException = 2;
            public static final int RtmpCloseForNormal = 3;
            public static final int RtmpCloseForNotMultiClient = 4;
        }

        /**
         * Starts at RtmpAcceptClient (0), so a new instance reports an accepted client until
         * status is set; the constants are reached as RtmpClientStatusInfo.RtmpClientStatus.X.
         */
        public int status = RtmpClientStatusInfo.RtmpClientStatus.RtmpAcceptClient;
        public Map<String, String> extraInfo = new HashMap<>();
    }

    public static class RtmpServerStatusInfo{

        public static class RtmpListenResult{
            public static final int RtmpListenSuccess = 0;
            public static final int RtmpSocketCreateFailed = 1;
            public static final int RtmpBindFailed = 2;
            public static final int RtmpListenFailed = 3;
            public static final int RtmpListenSocketError = 4;
        }

        public short port = 0;
        /**
         * Starts at RtmpListenSuccess (0), so an instance that nobody filled in reads as a
         * successful listen; the failure codes are 1 to 4. The port above has the same
         * signed-short range as in VideoLinkInfo.
         */
        public int status = RtmpListenResult.RtmpListenSuccess;
    }

    public static class RtmpPublishStatusInfo{
        public int appId = 0;
        public int status = 0;
    }

    /**
     * Uses the same Byte-keyed metaDatas as VideoStreamInfo, so int keys must be cast to byte here
     * as well; publishId, streamId and userGroupId mirror that class too.
     */
    public static class VideoMetaDataInfo{
        public int publishId = 0;
        public long streamId = 0;
        public long userGroupId = 0;
        public Map<Byte, Integer> metaDatas = new HashMap<> ();

    }

    /**
     * This is the innermost level of the stream-config tree: AudienceStreamConfigInfo maps Long
     * keys to SpeakerStreamConfigInfo, which maps Integer keys to these objects, each with its own
     * Integer-keyed metaData.
     */
    public static class ChannelConfigInfo {
        public int  hasVideo = 0;
        public Map<Integer, Integer> metaData = new HashMap<>();
    }

    public static class SpeakerStreamConfigInfo{
        public long subSid = 0;
        public int appId = 0;
        public Map<Integer, ChannelConfigInfo> channelConfigs;

        /**
         * Creates channelConfigs in the constructor rather than at the declaration; either way
         * every instance starts with its own empty map.
         */
        public SpeakerStreamConfigInfo(){
            channelConfigs =new HashMap<>();
        }
    }

    /**
     * This is the only class in the file that extends another type, so an instance can be passed
     * wherever a MediaBaseEvent is expected; its map is created empty for each instance.
     */
    public static class AudienceStreamConfigInfo extends MediaBaseEvent {
        public Map<Long, SpeakerStreamConfigInfo> streamKeyToConfig;

        public AudienceStreamConfigInfo(){
            streamKeyToConfig = new HashMap<>();
        }
    }

    public static class  NotifyForwardStatusInfo {

        public static final int FORWARD_SUCCESS     = 0;
        public static final int FORWARD_FAILED      = 1;
        public static final int FORWARD_FORBID      = 2;
        public static final int FORWARD_ERROR       = 3;
        public static final int FORWARD_NOT_SUPPORT = 4;

        public int appId = 0;
        public long subSid = 0;
        /**
         * Starts at FORWARD_SUCCESS (0), so a new instance reads as a success until status is set.
         */
        public int status = FORWARD_SUCCESS;
        public int publishId = 0;
    }


    public static class  VideoP2PStatInfo {
        public int appId = 0;
        public Map<Integer, Integer> statItems = new HashMap<>();

        VideoP2PStatInfo() {
        }
    }

    public static class FlvHttpStatusInfo {
        public static final int kFlvHttpConnect = 0;
        public static final int kFlvHttpDisconnect = 1;
        public static final int kFlvHttpNoResource = 2;

        public long uid = 0;
        public int publishId = 0;
        public int flvId = 0;
        public int status = 0;

        /**
         * Sets all four fields, overwriting the 0 initializers; status is not checked against the
         * 0 to 2 constants.
         */
        public FlvHttpStatusInfo(long uid, int publishId, int flvId, int status) {
            this.uid = uid;
            this.publishId = publishId;
            this.flvId = flvId;
            this.status = status;
        }
    }

    /**
     * VideoPulisherLossNotifyInfo and VideoViewLossNotifyInfo have identical fields, a uid and an
     * Integer-keyed statMap, so only the class tells them apart.
     */
    public static class VideoPulisherLossNotifyInfo {
        public long uid = 0;
        public Map<Integer, Integer> statMap = new HashMap<>();
    }

    public static class VideoViewLossNotifyInfo {
        public long uid = 0;
        public Map<Integer, Integer> statMap = new HashMap<>();
    }

    /**
     * Holds stats at two levels: statMap for the object as a whole, and streamMap from a long key
     * to a StreamStatInfo whose dataMap holds that entry's values. VideoViewerStatInfo has the
     * same layout.
     */
    public static class VideoPublisherStatInfo {
        public long uid = 0;
        public Map<Integer, Integer> statMap = new HashMap<>();
        public Map<Long, StreamStatInfo> streamMap = new HashMap<>();
    }

    public static class VideoViewerStatInfo {
        public long uid = 0;
        public Map<Integer, Integer> statMap = new HashMap<>();
        public Map<Long, StreamStatInfo> streamMap = new HashMap<>();
    }

    public static class StreamStatInfo {
        public Map<Integer, Integer> dataMap = new HashMap<>();
    }

    public static class DynamicBitRateInfo {
        public int appid = 0;
        public long uid = 0;
        public int bitrate = 0;

        /**
         * Arguments come in the order (appid, uid, bitrate); the assignments run in a different
         * order, which has no effect because they are independent.
         */
        public DynamicBitRateInfo(int appid, long uid, int bitrate) {
            this.uid = uid;
            this.appid = appid;
            this.bitrate = bitrate;
        }
    }

    /**
     * In decimal the keys are 1, then 100 to 109 for RESERVER1 to RESERVER10 with RESERVER_END at
     * 127, then 200 to 205. The values 110 to 126 carry no name.
     */
    public static class AnchorBroadcastDataKey {

        public static final int ABDK_ADDR = 0x0001;
        public static final int ABDK_RESERVER1 = 0x0064;
        public static final int ABDK_RESERVER2 = 0x0065;
        public static final int ABDK_RESERVER3 = 0x0066;
        public static final int ABDK_RESERVER4 = 0x0067;
        public static final int ABDK_RESERVER5 = 0x0068;
        public static final int ABDK_RESERVER6 = 0x0069;
        public static final int ABDK_RESERVER7 = 0x006a;
        public static final int ABDK_RESERVER8 = 0x006b;
        public static final int ABDK_RESERVER9 = 0x006c;
        public static final int ABDK_RESERVER10 = 0x006d;
        public static final int ABDK_RESERVER_END = 0x007f;

        public static final int ABDK_PHONEINFO = 0x00C8;
        public static final int ABDK_UPLOADSPEED = 0x00C9;
        public static final int ABDK_NET_TYPE = 0x00CA;
        public static final int ABDK_ACTUAL_FRAME_RATE = 0x00CB;
        public static final int ABDK_ACTUAL_BIT_RATE = 0x00CC;
        public static final int ABDK_RESOLUTION = 0x00CD;

    }

    /**
     * These ints are public static but not final, so any code can reassign them at run time, and
     * they are not compile-time constants, which rules them out as switch case labels. The same
     * holds for every other group here declared as static int without final.
     */
    public static class DefinitionLevel {
        public static int DEFINITION_LEVEL_STANDARD = 0;
        public static int DEFINITION_LEVEL_HIGH     = 1;
        public static int DEFINITION_LEVEL_SUPER    = 2;
    }

    public static class VideoChannelType{
        public static final int ORI_CHANNEL = 0;
        public static final int TRANS_CODE_CHANNEL = 1;
        public static final int STREAM_FORWARD_CHANNEL = 2;
    }

    /**
     * Values run from 0 to 5 with no gaps, ending at KNOWN_TYPE.
     */
    public static class PublisherClientType {
        public static final int PC_YY = 0;
        public static final int WEB_YY = 1;
        public static final int ANDROID_YY = 2;
        public static final int IOS_YY = 3;
        public static final int MOB_YY = 4;
        public static final int KNOWN_TYPE = 5;
    }

    /**
     * Ids are declared out of numeric order and range from -1 to 202. Check the whole list before
     * adding one: in the 31 to 52 run, only 44 and 48 are free.
     */
    public static class MetaDataInfoId {
        public static final int PUBLISHER_CAP_SRC_RESELUTION_RATIO = 32;
        public static final int PUBLISHER_VIDEOSDK_VER = 31;
        public static final int PUBLISHER_CAP_ENC_INFO = 33;
        public static final int PUBLISHER_CAP_ENC_INFO_EX = 34;
        public static final int PUBLISHER_CAP_ENC_INFO_PLUS = 37;
        public static final int PUBLISHER_HIGH_DELAY = 35;
        public static final int PUBLISHER_TOP_SID = 36;
        public static final int PUBLISHER_MY_MAX_BIT_RATE = 38;
        public static final int USER_RESEND_LIMIT = 202;
        public static final int PUBLISHER_APP_TYPE = 39;
        public static final int PUBLISHER_PUBLISH_ID = 40;
        public static final int PUBLISHER_RESEND_JITTER = 41;
        public static final int PUBLISHER_CLIENT_TYPE = 42;
        public static final int PUBLISHER_SECRET_KEY = 43;
        public static final int PUBLISHER_ENCODE_TYPE = 46;
        public static final int PUBLISHER_CHANNEL_TYPE = 47;
        public static final int PUBLISHER_IS_CROP_STREAM = 49;
        public static final int PUBLISHER_COPY_STREAM_FROM_CHANNEL = 50;
        public static final int PUBLISER_MULTICODERATE_SEND_FRAME_JITTER = 45;
        public static final int PUBLISHER_AUDIO_GROUP = 51;
        public static final int PUBLISHER_VIDEO_LINE_ID = 52;


        public static final int PUBLISHER_STREAM_ALIVE = -1;
        public static final int PUBLISHER_CUR_BIT_RATE = 7;
        public static final int PUBLISHER_MIN_BIT_RATE = 8;
        public static final int PUBLISHER_MAX_BIT_RATE = 9;
        public static final int PUBLISHER_TOTAL_BIT_RATE = 10;
        public static final int PUBLISHER_RESOLUTION = 11;
        public static final int PUBLISHER_FRAME_RATE = 12;
        public static final int PUBLISHER_SUBSTREAM_NUM = 13;
        public static final int PUBLISHER_MIN_PEER_NODE_NUM = 14;
        public static final int PUBLISHER_MAX_PEER_NODE_NUM = 15;
        public static final int PUBLISHER_START_PUBLISH_TIME = 16;
        public static final int PUBLISHER_PUBLISHING_TIME = 17;

        /**
         * Together with the ids below, the SERVER_ ids cover 105 to 118 with 116 unused.
         */
        public static final int SERVER_ORI_STREAM_ID_STAMP = 108;
        public static final int SERVER_TRANS_CODE_TYPE_3_SUPPORT = 109;
        public static final int SERVER_TRANS_CODE_ORI_STREAM_CODE_RATE = 110;

        public static final int PUBLISHER_APP_RESERVE1 = 80;
        public static final int PUBLISHER_APP_RESERVE2 = 81;
        public static final int PUBLISHER_APP_RESERVE3 = 82;
        public static final int PUBLISHER_APP_RESERVE4 = 83;
        public static final int PUBLISHER_APP_RESERVE5 = 84;
        public static final int PUBLISHER_APP_RESERVE6 = 85;
        public static final int PUBLISHER_APP_RESERVE7 = 86;
        public static final int PUBLISHER_APP_RESERVE8 = 87;
        public static final int PUBLISHER_APP_RESERVE9 = 88;
        public static final int PUBLISHER_APP_RESERVE10 = 89;
        public static final int PUBLISHER_APP_RESERVE11 = 90;
        public static final int PUBLISHER_APP_RESERVE12 = 91;
        public static final int PUBLISHER_APP_RESERVE13 = 92;
        public static final int PUBLISHER_APP_RESERVE14 = 93;
        public static final int PUBLISHER_APP_RESERVE15 = 94;
        public static final int PUBLISHER_APP_RESERVE16 = 95;

        public static final int PUBLISHER_RESERVE_META7 = 96;
        public static final int PUBLISHER_RESERVE_META6 = 97;
        public static final int PUBLISHER_RESERVE_META5 = 98;
        public static final int PUBLISHER_RESERVE_META4 = 99;
        public static final int PUBLISHER_MC_POS = 100;
        public static final int PUBLISHER_CODERATE_TYPE = 101;
        public static final int PUBLISHER_RESERVE_META1 = 102;
        public static final int PUBLISHER_RESERVE_META2 = 103;
        public static final int PUBLISHER_RESERVE_META3 = 104;
        public static final int SERVER_TRANSCODE = 105;

        public static final int SERVER_VALID_TRANSCODE = 106;
        public static final int SERVER_TRANSCODE_STOPPED = 107;
        public static final int SERVER_TRANSCODE_TRANS_LEVEL = 111;
        public static final int SERVER_H265_STREAM = 112;

        public static final int SERVER_FASTACCESS_MODE = 113;
        public static final int SERVER_FASTACCESS_FIRST_SEQ = 114;
        public static final int SERVER_FASTACCESS_LAST_SEQ = 115;
        public static final int SERVER_FASTACCESS_FIRST_DTS = 117;
        public static final int SERVER_FASTACCESS_LAST_DTS = 118;


        /**
         * The ids 200 to 202 are the only ones in this class above 127, so they do not fit a
         * signed byte: (byte) 201 is -55 and would not match a Byte key stored from a different
         * cast.
         */
        public static final int ORI_STREAM_TIMESTAMP = 201;

        public static final int SERVER_STREAM_TYPE = 200;

    }

    /**
     * MST_PUBLISHER_APP_RESERVE1 through MST_SERVER_TRANSCODE_TRANS_LEVEL have the same numbers as
     * the matching MetaDataInfoId constants (80 to 105 and 111), so the two classes agree on those
     * keys.
     */
    public static class VideoMetaDataKey {
        public static int MST_VIDEO_STREAM_FLAG = 1;
        public static int MST_VIDEO_CLIENNT_TYPE = 2;
        public static int MST_VIDEO_RESOLUTION = 3;
        public static int MST_VIDEO_BIT_RATE = 4;
        public static int MST_VIDEO_FRAME_RATE = 5;
        public static int MST_VIDEO_ENCODE_TYPE = 6;
        public static int MST_VIDEO_AUTO_SUBSCRIBE = 7;
        public static int MST_PUBLISHER_APP_RESERVE1 = 80;
        public static int MST_PUBLISHER_APP_RESERVE2 = 81;
        public static int MST_PUBLISHER_APP_RESERVE3 = 82;
        public static int MST_PUBLISHER_APP_RESERVE4 = 83;
        public static int MST_PUBLISHER_APP_RESERVE5 = 84;
        public static int MST_PUBLISHER_APP_RESERVE6 = 85;
        public static int MST_PUBLISHER_APP_RESERVE7 = 86;
        public static int MST_PUBLISHER_APP_RESERVE8 = 87;
        public static int MST_PUBLISHER_APP_RESERVE9 = 88;
        public static int MST_PUBLISHER_APP_RESERVE10 = 89;
        public static int MST_PUBLISHER_APP_RESERVE11 = 90;
        public static int MST_PUBLISHER_APP_RESERVE12 = 91;
        public static int MST_PUBLISHER_APP_RESERVE13 = 92;
        public static int MST_PUBLISHER_APP_RESERVE14 = 93;
        public static int MST_PUBLISHER_APP_RESERVE15 = 94;
        public static int MST_PUBLISHER_APP_RESERVE16 = 95;
        public static int MST_PUBLISHER_RESERVE_META7 = 96;
        public static int MST_PUBLISHER_RESERVE_META6 = 97;
        public static int MST_PUBLISHER_RESERVE_META5 = 98;
        public static int MST_PUBLISHER_RESERVE_META4 = 99;
        public static int MST_PUBLISHER_MC_POS = 100;
        public static int MST_PUBLISHER_CODERATE_TYPE = 101;
        public static int MST_PUBLISHER_RESERVE_META1 = 102;
        public static int MST_PUBLISHER_RESERVE_META2 = 103;
        public static int MST_PUBLISHER_RESERVE_META3 = 104;
        public static int MST_SERVER_TRANSCODE = 105;
        public static int MST_SERVER_TRANSCODE_TRANS_LEVEL = 111;
    }

    /**
     * Numbers 1 to 5 repeat ones used in VideoMetaDataKey under other names (1 there is
     * MST_VIDEO_STREAM_FLAG), so a key is meaningful only in the map it is written to.
     */
    public static class ChannelMetaDataKey {
        public static int MST_TRANS_CODE_RATE = 1;
        public static int MST_TRANS_FRAME_RATE = 2;
        public static int MST_TRANS_RESOLUTION = 3;
        public static int MST_TRANS_CROP = 4;
        public static int MST_COPY_STREAM_FROM_CHANNEL = 5;
    }

    /**
     * LNV_VIEWER_NO_LOSS is 0, so a value left at its int default reads as no loss.
     */
    public static class ViewerLossNotifyValue {
        public static int LNV_VIEWER_NO_LOSS = 0;
        public static int LNV_PUBLISHER_LOSS = 1;
        public static int LNV_VIEWER_NET_LOSS = 2;
        public static int LNV_VIWER_DECODE_LOSS = 3;
        public static int LNV_VIEW_OTHER_LOSS = 4;
    }

    public static class ViewerLossNotifyKey {
        public static int LNK_VIEWER_LOSS_NOTIFY = 0;
    }

    public static class PublisherLossNotifyKey {
        public static int LNK_PUBLISHER_LOSS_NOTIFY = 0;
    }

    public static class PublisherStreamKey {
        public static int MST_VIDEO_SEND_BIT_RATE = 22;
        public static int MST_VIDEO_ORI_RESOLUTION = 101;
        public static int MST_VIDEO_ORI_FRAME_RATE = 102;
        public static int MST_VIDEO_ENCODE_EXP_RESOLUTION = 103;
        public static int MST_VIDEO_ENCODE_EXP_FRAME_RATE = 104;
        public static int MST_VIDEO_ENCODE_EXP_BIT_RATE = 105;
        public static int MST_VIDEO_ENCODE_DYN_BIT_RATE = 106;
        public static int MST_VIDEO_ENCODE_REAL_RESOLUTION = 107;
        public static int MST_VIDEO_ENCODE_REAL_FRAME_RATE = 108;
        public static int MST_VIDEO_ENCODE_REAL_BIT_RATE = 109;
    }

    /**
     * After MST_RECV_BIT_RATE at 0, the keys run from 564 to 572 without gaps; PublisherStreamKey
     * runs 101 to 109 after 22, so the two sets never collide.
     */
    public static class ViewerStreamKey {
        public static int MST_RECV_BIT_RATE = 0;
        public static int MST_VIDEO_DECODE_RESOLUTION = 564;
        public static int MST_VIDEO_DECODE_FRAMERATE = 565;
        public static int MST_VIDEO_DECODE_BITRATE = 566;
        public static int MST_VIDEO_RECV_FRAME_COUNT = 567;
        public static int MST_VIDEO_PLAY_LOSS_COUNT = 568;
        public static int MST_VIDEO_DISCARD_COUNT = 569;
        public static int MST_VIDEO_RENDER_DISCARD_COUNT = 570;
        public static int MST_VIDEO_WATCH_DELAY = 571;
        public static int MST_VIDEO_TOTAL_DELAY = 572;
    }

    public static class VideoPublisherStatKey {
        public static int MST_APPID = 0;
        public static int MST_UPLINK_FLOW = 1;
        public static int MST_PUBLISH_RATE = 2;
        public static int MST_PUBLISHER_VP_IP = 3;
        public static int MST_VIDEO_UPLINK_LOSSRATE = 4;
        public static int MST_PUBLISHER_LINK_RTT = 5;
        public static int MST_PUBLISHER_LOSS_NOTIFY = 6;
    }

    public static class VideoViewerStatKey {
        public static int MST_VIEWER_VP_IP = 0;
        public static int MST_USE_VIDEO_CONVERSATION = 49;
        public static int MST_VIDEO_DOWNLINK_LOSSRATE = 50;
        public static int MST_VIEWER_LINK_RTT = 51;
        public static int MST_ALL_RECV_PACKET_FLOW = 311;
        public static int MST_FROM_SERVER_PACKET_FLOW = 312;
        public static int MST_VIDEO_BAD_QUALITY_COUNT = 523;
        public static int MST_STAY_TIME_IN_20S_CYCLE = 528;
    }

    /**
     * Unlike the key groups just above, these are final and so are compile-time constants; the
     * numbers 1, 3 and 34 leave gaps.
     */
    public static class VideoP2PStataticsKey {
        public static final int kVideoP2PDownLinkStreamFlow = 1;
        public static final int kVideoP2PDownLinkStreamFlowByServer = 3;
        public static final int kVideoP2PUplinkStreamFlow = 34;
    }

    /**
     * Like RtmpPublishInfoInfo, only code in this package can construct it.
     */
    public static class ServerRecodRes {
        public int appId = 0;
        public String businessId = "";
        public String programId = "";

        ServerRecodRes() {
        }
    }

    public static class ServerRecordMode {
        public static int SRM_SPEAKER = 0;
        public static int SRM_CHANNEL = 1;
        public static int SRM_OLD = 2;
    }

    /**
     * The two codec blocks share one layout. A value ending in 0 is software decode, 1 hardware
     * decode, 2 software encode and 3 hardware encode, so HEVC uses 200 to 203 and H264 uses 220
     * to 223; 100 and 101 form a separate group.
     */
    public static class InnerRunDataKey {
        public static final int IRD_UPLINK_SEND_FLOW = 100;
        public static final int IRD_FLVSTREAM_BITRATE = 101;

        public static final int IRD_SUPPORT_HEVC_SOFTWARE_DECODE = 200;
        public static final int IRD_SUPPORT_HEVC_HARDWARE_DECODE = 201;
        public static final int IRD_SUPPORT_HEVC_SOFTWARE_ENCODE = 202;
        public static final int IRD_SUPPORT_HEVC_HARDWARE_ENCODE = 203;
        public static final int IRD_SUPPORT_H264_SOFTWARE_DECODE = 220;
        public static final int IRD_SUPPORT_H264_HARDWARE_DECODE = 221;
        public static final int IRD_SUPPORT_H264_SOFTWARE_ENCODE = 222;
        public static final int IRD_SUPPORT_H264_HARDWARE_ENCODE = 223;
    }

    /**
     * Keys are grouped by hundreds, with the ACK_, AUDIO_ and IS_VOICE_PROCESSING keys in 101 to
     * 108, VCK_ in 201 to 208 and CCK_ in 301 to 351. No two share a value, so a new key needs an
     * unused number, even though the keys are declared out of order.
     */
    public static class MediaConfigKey {

        public static final int CCK_HARDWARE_DECODE = 302;

        public static final int VCK_MIN_BUFFER = 201;
        public static final int VCK_DECODED_WIDTH = 203;
        public static final int VCK_DECODED_HEIGHT = 204;
        public static final int VCK_DECODED_FRAMERATE = 205;
        public static final int VCK_DECODED_BITRATE = 206;

        public static final int IS_VOICE_PROCESSING = 102;

        public static final int VCK_AUTO_SUBSCRIBE_STREAM = 208;

        public static final int ACK_MIN_BUFFER = 101;
        public static final int ACK_QUALITY = 103;

        public static final int AUDIO_ENCODE_QUALITY = 105;
        public static final int AUDIO_MODE = 106;
        public static final int AUDIO_LOW_FLOW_MODE = 107;
        public static final int AUDIO_FADEIN_TIME_MS = 108;

        public static final int CCK_PREFER_BITRATE = 301;
        public static final int CCK_APPLICATION_TYPE = 305;

        public static final int CCK_MAX_CODE_RATE = 311;
        public static final int CCK_CUR_CODE_RATE = 312;
        public static final int CCK_TOTAL_CODE_RATE = 313;

        public static final int CCK_USE_CRCONTROL = 314;

        public static final int CCK_ENABLE_P2P_MODE = 315;


        public static final int CCK_H265_HARDWARE_DECODE = 316;
        public static final int CCK_H265_HARDWARE_ENCODE = 317;
        public static final int CCK_JOIN_FETCH_ENABLE = 320;
        public static final int CCK_ENABLE_LOWLATENCY_MODE = 307;
        public static final int CCK_HARDWARE_ENCODE = 308;

        public static final int CCK_ENABLE_FLV_MODE = 309;

        public static final int CCK_ANDROID_HARD_DECODE_CRASH = 304;

        public static final int CCK_ENABLE_FASTPLAY_HIGHT_QUALITY_MODE_NEW = 333;

        public static final int CCK_BROCAST_META_DATA_NOW = 339;
        public static final int  CCK_VIDEO_ENCODER_TYPE = 338;
        public static final int  CCK_ENABLE_RTMP_RECORDER = 337;
        public static final int  CCK_PUBLISH_NEED_MIX = 336;

        public static final int CCK_JOIN_LOCAL_MEDIA = 340;

        public static final int CCK_LOW_DELAY_MIN_BUFFER = 341;

        public static final int CCK_IS_VIP_USER = 335;
        public static final int CCK_PREFER_CROP_VIDEO = 334;

        public static final int CCK_IS_CAPTURE_SCREEN = 342;

        public static final int CCK_OMX_DECODE = 351;

    }

    /**
     * Ready is 0 and state starts at 0, so a new instance already reads as Ready; only code in
     * this package can construct it.
     */
    public static class MediaSdkReadyInfo {
        public static final int Ready = 0;

        public long sid = 0;
        public long subSid = 0;
        public int state = 0;

        MediaSdkReadyInfo() {
        }
    }

    /**
     * Has the same three link states as VideoLinkInfo (0 to 2) plus ServerReject at 3, and the
     * same signed-short port.
     */
    public static class MediaLinkInfo {
        public static final int Connect = 0;
        public static final int Connected = 1;
        public static final int Disconnected = 2;
        public static final int ServerReject = 3;

        public int state = 0;
        public int ip = 0;
        public short port = 0;
    }

    /**
     * SYSNET_WIFI is 0, so an int defaulting to 0 reads as Wi-Fi; SYSNET_UNKNOWN is 127, set apart
     * from the 0 to 5 run.
     */
    public static class NetState {
        public static final int SYSNET_WIFI = 0;
        public static final int SYSNET_MOBILE = 1;
        public static final int SYSNET_DISCONNECT = 2;
        public static final int SYSNET_2G = 3;
        public static final int SYSNET_3G = 4;
        public static final int SYSNET_4G = 5;
        public static final int SYSNET_UNKNOWN = 127;
    }

    /**
     * Every code is final and no two are equal, so the codes can drive a switch. They fall in 101
     * to 137, 201 to 222, 301 to 309 and a single 400.
     */
    public static class MsgType {
        public static final int onVideoLinkInfoNotity = 101;
        public static final int onVideoStreamInfoNotify = 102;
        public static final int onVideoRenderInfoNotify = 103;
        public static final int onVideoDownlinkPlrNotify = 104;
        public static final int onVideoliveBroadcastNotify = 105;
        public static final int onVideoCodeRateNotify = 106;
        public static final int onVideoCodeRateChange = 107;
        public static final int onFpsNotify = 108;
        public static final int onNoVideoNotify = 109;
        public static final int onDecodeSlowNotify = 110;
        public static final int onVideoFrameLossNotify = 111;
        public static final int onVideoCodeRateLevelSuggest = 112;
        public static final int onVideoPublishStatus = 113;
        public static final int onVideoUplinkLossRateNotify = 114;
        public static final int onAnchorBrocastData = 115;
        public static final int onFlvHttpStatusNotify = 116;
        public static final int onVideoP2PStatNotify = 117;
        public static final int onVideoDecoderInfo = 118;
        public static final int onEncodeSlowNotify = 119;
        public static final int onHardwareCodec = 120;
        public static final int onServerRecodRes = 121;
        public static final int onDynamicBitrateNotif = 122;
        public static final int onVideoViewerStatInfo = 123;
        public static final int onVideoPublisherStatInfo = 124;
        public static final int onDecodingVideoSizeChanged = 125;
        public static final int onFirstFrameRenderNotify = 126;
        public static final int onVideoBroadCastGroupNotify = 127;
        public static final int onAudienceStreamConfigInfo = 128;
        public static final int onVideoMetaDataInfo = 129;
        public static final int onVideoViewerLossNotifyInfo = 130;
        public static final int onVideoPublisherLossNotifyInfo = 131;
        public static final int onRequestIFrameInfo = 132;
        public static final int onLowDelayModeInfo = 133;
        public static final int onVideoPlayDelayInfo = 134;
        /**
         * Jumps from 134 to 137; no constant here uses 135 or 136.
         */
        public static final int onPublisherPtsAdjustVal = 137;

        public static final int onAudioLinkInfoNotity = 201;
        public static final int onAudioSpeakerInfoNotity = 202;
        public static final int onMicStateInfoNotify = 203;
        public static final int onAudioStreamVolume = 204;
        public static final int onChannelAudioStateNotify = 205;
        public static final int onPlayAudioStateNotify = 206;
        public static final int onAudioSpeakerStopMicNotity = 207;
        public static final int onAudioCaptureErrorNotify = 208;
        public static final int onAudioPlayStateNotify = 209;
        public static final int onAudioCaptureVolume = 212;
        public static final int onAudioDiagnoseResInfo = 213;
        public static final int onAudioBeatTrackerValueInfo = 220;
        public static final int onAudioBeatTrackerStartFiveInfo = 221;
        public static final int onAudioRenderVolume = 222;

        public static final int onMediaSdkReady = 301;
        public static final int onRtmpStreamResInfo = 302;
        public static final int onRtmpPublishStatusInfo = 303;
        public static final int onNotifyForwardStatusInfo = 304;
        public static final int onRtmpPublishInfoInfo = 305;
        public static final int onRtmpServerStatusInfo = 306;
        public static final int onRtmpClientStatusInfo = 307;
        public static final int onRtmpMetaDataInfo = 308;
        public static final int onVideoEncodedFrameInfo = 309;

        /**
         * This is the only code in the 400 block.
         */
        public static final int initVideoHiidoStatInfo = 400;
    }
}
