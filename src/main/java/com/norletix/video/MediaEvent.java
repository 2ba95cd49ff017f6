/*
 * Defines the numeric media event codes and, for most codes, a class that decodes that event's
 * payload from a byte buffer. Every class extending MediaBaseEvent sets the inherited mEvtType in
 * its constructor. Its unmarshall first calls super.unmarshall(buf) and then pops its own fields
 * in a fixed order, so the order of the pop calls is the payload layout. Helper holders
 * (ChannelConfig, SpeakerStreamConfig, StreamStat, ChatTextItem, VideoEncodedFrame) are filled
 * field by field by the unmarshall of the event that owns them, sometimes inside count-prefixed
 * loops. toString methods build log text from the decoded fields, and METMedia2SignalPing alone
 * also encodes, through marshall.
 */
package com.norletix.video;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Pure namespace: it has no instance state, and every member is a static field or a static nested
 * class, so any event class can be created without a MediaEvent instance.
 */
public class MediaEvent {
    /**
     * Connection-state values; MET_CONNECT is the starting value of the logined fields in
     * METVideoLinkStatus and METAudioLinkStatus until unmarshall overwrites them. These four are
     * static but not final, so they are not compile-time constants and cannot serve as switch case
     * labels, unlike the evtType codes.
     */
    public static int MET_CONNECT = 0;
    public static int MET_CONNECTED = 1;
    public static int MET_DISCONNECTED = 2;
    public static int MET_SERVER_REJECT = 3;
    /**
     * Event type codes that the constructors store in mEvtType, one code per event class. The
     * codes are not listed in numeric order and leave gaps, for example 142, 182 and 184 are
     * unused, and each value here is distinct, so a new code must avoid every existing number. As
     * public static final ints they can be used directly as switch labels.
     */
    public static class evtType
    {
        public static final int   MET_META_DATA   		  = 100;
        public static final int   MET_NO_VIDEO   		  = 101;
        public static final int   MET_DECODE_SLOW 		  = 102;
        public static final int   MET_VIDEO_FRAME_LOSS    = 103;
        public static final int   MET_AUDIO_LINK_STATUS   = 104;
        public static final int   MET_AUDIO_STREAM_STARTED= 105;
        public static final int   MET_AUDIO_STREAM_STOPPED= 106;
        public static final int   MET_AUDIO_VOLUME        = 107;
        public static final int   MET_VIDEO_LINK_STATUS   = 108;
        public static final int   MET_VIDEO_STREAM_ARRIVED= 109;
        public static final int   MET_VIDEO_STREAM_CLOSED = 110;
        public static final int   MET_VIDEO_DL_LOSS_RATE  = 111;  // 自己的下行丢包
        public static final int   MET_VIDEO_LIVE_NOTIFY   = 112;  // vs--->pushnotify；c--->asyncNotify
        public static final int   MET_MEDIA_TO_SIGNAL     = 113;
        public static final int   MET_VIDEO_CODERATE_LEVELS   = 114; // 码率档次
        public static final int   MET_VIDEO_CODERATE_CHANGED  = 115; // 运营后台改变结果，清晰度
        public static final int   MET_AUDIO_STATE             = 116; // 音频 连接id
        public static final int   MET_VIDEO_RENDER_STATUS     = 117; // 视频渲染状态
        public static final int   MET_VIDEO_STREAM_STARTED    = 118; // 流开始
        public static final int   MET_VIDEO_CODE_RATE_LEVEL_SUGGEST = 119;//建议码率
        public static final int   MET_AUDIO_LINK_STATICS          = 131; //音频质量监控
        public static final int   MET_AUDIO_SPEAKER_STOP_MIC         = 134; //用户说话时 连麦用户停止上麦通知

        // 主播向观众推送的直播数据
        public static final int   MET_ANCHOR_BROADCAST_DATA    = 143;

        // 自动播放链接状态
        public static final int   MET_FLV_OVER_HTTP_STATUS     = 140;

        // flv加速地址
        public static final int   MET_FLV_PROXY_ADDR           = 141;

        /**
         * Tag of METPerSecVideoP2PStat, whose payload is an appId followed by an
         * integer-to-integer map.
         */
        public static final int   MET_PER_SEC_VIDEO_P2P_STAT   = 144;


        // 采音出错
        public static final int   MET_AUDIO_CAPTURE_ERROR      = 145;
        // 渲染出错
        public static final int   MET_AUDIO_RENDER_ERROR       = 146;

        /**
         * Tag of METMediaInnerCmd, whose single int payload is compared against the
         * MediaInnerCommandType values by its users, not by the decoder.
         */
        public static final int   MET_NOTIFY_INNER_COMMAND     = 147;

        /**
         * Tag of MEtSignalBroadcast, which ends in a raw byte array after its ids.
         */
        public static final int   MET_SIGNAL_BROADCAST         = 148;

        public static final int   MET_SERVER_RECORD_RES        = 149;

        /**
         * Tag of METDynamicBitRate, decoded as appid, uid and bitrate.
         */
        public static final int MET_VIDEO_DYNAMIC_BITRATE      = 150;

        public static final int MET_APP_UPLINK_FLOW            = 151;

        public static final int MET_MEDIA_SIGNAL_PING          = 152;

        /**
         * Tag of METMediaStat, whose payload nests a count-prefixed list of per-stream maps.
         */
        public static final int MET_MEDIA_STAT                 = 153;

        public static final int MET_VIDEO_SIZE                 = 154;

        public static final int MET_AUDIO_RENDER_VOLUME        = 155;

        public static final int MET_RTMP_STREAM_RES            = 156;

        public static final int MET_VIDEO_NOTIFY_BROADCAST_GROUP = 157;

        public static final int MET_VIDEO_NOTIFY_STREAM_CONFIG   = 158;

        public static final int MET_VIDEO_PUBLISHER_META_DATA    = 159;

        public static final int MET_AUDIO_CAPTURE_VOLUME       = 160;

        public static final int MET_AUDIO_DIAGNOSE_RESULT      = 161;

        //rtmp推流开启结果
        public static final int   MET_RTMP_PUBLISH_STATUS         = 162;

        //rtp转发状态 NotifyForwardStatus
        public static final int   MET_NOTIFY_FORWARD_STATUS        =163;

        //请求I帧
        public static final int   MET_REQUEST_I_FRAME              =164;

        // 通知低延时编码
        public static final int   MET_NOTIFY_LOW_DELAY_ENCODE_MODE        =165;

        // 编码端调整时间戳, 调整成功就更新调整值
        public static final int   MET_PUBLISHER_PTS_ADJUST_VAL            =166;

        // 解码器信息
        public static final int   MET_VIDEO_DECODER                       = 130;

        /**
         * Tag of METVideoUplinkLossRate, decoded as lossRate followed by rtt.
         */
        public static final int   MET_VIDEO_UPLINK_LOSS_RATE              = 129;

        /**
         * Tag of METVideoPublishStatus, a single int status.
         */
        public static final int   MET_VIDEO_PUBLISH_STATUS                = 128;

        //mediasdk准备结束  (解码ready，编码ready)
        public static final int   MET_MEDIA_SDK_READY                = 127;

        /**
         * Tag of METChatText, whose payload is an item count followed by that many ChatTextItem
         * records.
         */
        public static final int   MET_CHAT_TEXT                       = 133;

        //音频播放状态包括播放正常丢帧丢帧卡顿（连接id）
        public static final int   MET_NOTIFY_AUDIO_QUALITY            = 132;

        //Rtmp服务状态
        public static final int MET_RTMP_SERVER_STATUS                 = 185;
        //Rtmp推流状态，Status取值如下：0: 连接成功, 1: 连接失败, 2: 连接断开, 3: 验证失败, 4: 无接权推流
        public static final int MET_RTMP_CLIENT_STATUS                 = 186;
        //rtmp推流的tag，key值参考librtmp/rtmp.h 定义的RTMPTag
        public static final int MET_RTMP_META_DATA                     = 187;
        //编码帧信息
        public static final int MET_VIDEO_ENCODED_FRAME                = 188;
        // 推入渲染延时
        public static final int MET_VIDEO_PLAY_DELAY                   = 183;
        // 请求推流，各个回调结果
        public static final int MET_RTMP_PUBLISH_INFO                  = 190;

        // 音频节拍回调
        public static final int MET_AUDIO_BEAT_TRACKER_VALUE           = 180;
        // 音频节拍开始(每500ms回调一次, 如果有四个回调三个的情况，那就是有丢包)
        public static final int MET_AUDIO_BEAT_TRACKER_START_FIVE      = 181;
    }

    /**
     * Event tagged MET_SIGNAL_BROADCAST holding two int ids, two long ids and a raw byte payload.
     */
    public static class MEtSignalBroadcast extends MediaBaseEvent{

        public MEtSignalBroadcast(){
            mEvtType = evtType.MET_SIGNAL_BROADCAST;
        }
        public int        msgId = 0;
        public int        from = 0;
        public long      sid = 0;
        public long      subSid = 0;
        /**
         * Set by popBytes32 in unmarshall and null before that; toString leaves it out, so logged
         * events never show the payload bytes.
         */
        public byte[]    data;

        /**
         * Pops msgId, from, sid, subSid and data in that order after the base decoding; reordering
         * these calls would put each later value into the wrong field. sid and subSid use
         * popInt2Long, not popInt64.
         */
        public void unmarshall(byte[] buf){
            super.unmarshall(buf);

            msgId = popInt();
            from = popInt();
            sid = popInt2Long();
            subSid = popInt2Long();
            data = popBytes32();
        }

        /**
         * Leaves data out, so the text depends only on the four numeric fields.
         */
        public String toString(){
            return "msgId: " + msgId + " from: " + from + " sid: " +
                    sid + " subSid: " + subSid;
        }
    }

    /**
     * Event tagged MET_VIDEO_DYNAMIC_BITRATE.
     */
    public static class METDynamicBitRate extends MediaBaseEvent{
        public METDynamicBitRate(){
            mEvtType = evtType.MET_VIDEO_DYNAMIC_BITRATE;
        }

        public int    appid = 0;
        public long    uid = 0;
        public int    bitrate = 0;
        /**
         * Reads appid, then uid through popInt2Long, then bitrate; note the field is spelled appid
         * here while most other events use appId.
         */
        public void unmarshall(byte[] buf){
            super.unmarshall(buf);
            appid = popInt();
            uid   = popInt2Long();
            bitrate  = popInt();
        }

        public String toString(){
            return "appId: " + appid + " uid:" + uid + " bitrate:" + bitrate;
        }

    }

    /**
     * Event tagged MET_SERVER_RECORD_RES carrying an app id and two strings.
     */
    public static class METServerRecordRes extends MediaBaseEvent {
        public METServerRecordRes(){
            mEvtType = evtType.MET_SERVER_RECORD_RES;
        }

        public int appId = 0;
        public String businessId = "";
        public String programId = "";

        /**
         * Reads appId, then businessId and programId through popString32, with businessId first;
         * swapping the two string pops would silently swap their contents, since both have the
         * same type.
         */
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            appId = popInt();
            businessId = popString32();
            programId = popString32();
        }

        public String toString() {
            return "appId: " + appId + " businessId:" + businessId + " programId:" + programId;
        }
    }

    /**
     * Event tagged MET_MEDIA_SDK_READY.
     */
    public static class METMediaSdkReady extends MediaBaseEvent {
        public METMediaSdkReady() { mEvtType = evtType.MET_MEDIA_SDK_READY; }
        public long sid = 0;
        public long subsid = 0;
        public int state = 0;

        /**
         * Reads sid and subsid through popInt2Long, then the int state; state is kept as read and
         * not checked against any range.
         */
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);

            sid = popInt2Long();
            subsid = popInt2Long();
            state = popInt();
        }

        public String toString() {
            return "sid: " + sid + " subsid: " + subsid + " state: " + state;
        }
    }

    /**
     * Statistics report. statType is stored as read and is not checked against the ST_* constants
     * below, so an unknown kind still decodes and a caller's switch must handle it.
     */
    public static class METMediaStat extends MediaBaseEvent {
        public static final int ST_VIWER_20S_STAT = 0;       // 播放器过去20s的统计
        public static final int ST_PUBLISHER_20S_STAT = 1;   // 推流端过去20s的统计
        public static final int ST_VIEW_LOSS_NOTIFY = 2;     // 播放端相对于RTT丢包突增
        public static final int ST_PUBLISHER_LOSS_NOTIFY = 3; // 推流端相对于RTT丢包突增

        public METMediaStat() {
            mEvtType = evtType.MET_MEDIA_STAT;
        }
        public int statType = 0;
        public long uid = 0;
        /**
         * Replaced wholesale by the map that popMap returns, so the empty initial map is what
         * toString sees only before unmarshall.
         */
        public Map<Integer, Integer> statMap = new HashMap<Integer, Integer>();
        /**
         * Keyed by stream id and filled entry by entry in unmarshall rather than replaced by one
         * popMap call.
         */
        public Map<Long, StreamStat> streamMap = new HashMap<Long, StreamStat>();

        /**
         * Layout is statType, uid, statMap, a stream count and then that many (streamId, map)
         * pairs. With streamCnt 2 the loop pops an id and a map twice; if both ids are equal,
         * HashMap.put keeps only the second StreamStat. A zero or negative count skips the loop.
         */
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);

            statType = popInt();
            uid = popInt2Long();
            statMap = popMap(Integer.class, Integer.class);
            int streamCnt = popInt();
            for (int i = 0; i < streamCnt; ++i) {
                StreamStat streamStat = new StreamStat();
                long streamId = popInt64();
                streamStat.dataMap = popMap(Integer.class, Integer.class);
                streamMap.put(streamId, streamStat);
            }
        }

        /**
         * Concatenates both maps in HashMap iteration order, which is unspecified, so two logs of
         * equal maps may list entries differently.
         */
        public String toString() {
            String str = "statType " + statType + " uid " + uid + " statMap(";
            for (Map.Entry<Integer, Integer> entry: statMap.entrySet()) {
                str += entry.getKey() + ":" + entry.getValue() + " ";
            }
            str += ") streamMap(";
            for (Map.Entry<Long, StreamStat> entry: streamMap.entrySet()) {
                str += entry.getKey() + ":" + entry.getValue().toString() + " ";
            }
            str += ") ";

            return str;
        }
    }

    /**
     * Event tagged MET_PER_SEC_VIDEO_P2P_STAT.
     */
    public static class METPerSecVideoP2PStat extends MediaBaseEvent {
        /**
         * Package-private, so only code in com.norletix.video can create this event.
         */
        METPerSecVideoP2PStat(){
            mEvtType = evtType.MET_PER_SEC_VIDEO_P2P_STAT;
        }

        public int    appId = 0;
        public Map<Integer,Integer> statItems = new HashMap<Integer, Integer>();

        public void unmarshall(byte[] buf){
            super.unmarshall(buf);
            appId  = popInt();
            statItems = popMap(Integer.class,Integer.class);
        }

        /**
         * Prints only appId; statItems is left out of the text.
         */
        public String toString(){
            return "appid:" + appId;
        }
    }

    /**
     * Event tagged MET_AUDIO_CAPTURE_VOLUME with a single int payload.
     */
    public static class METAudioCaptureVolume extends MediaBaseEvent {
        public METAudioCaptureVolume() {
            mEvtType = evtType.MET_AUDIO_CAPTURE_VOLUME;
        }

        public int volume = 0;

        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            volume = popInt();
        }

        public String toString() {
            return "volume: " + volume;
        }
    }

    /**
     * Event tagged MET_AUDIO_RENDER_VOLUME.
     */
    public static class METAudioRenderVolume extends MediaBaseEvent {
        public METAudioRenderVolume() {
            mEvtType = evtType.MET_AUDIO_RENDER_VOLUME;
        }

        public long uid = 0;
        public int volume = 0;

        /**
         * uid comes first through popInt2Long, then volume through popInt.
         */
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            uid = popInt2Long();
            volume = popInt();
        }

        public String toString() {
            return "uid: " + uid + "volume: " + volume;
        }
    }

    /**
     * Tagged MET_AUDIO_CAPTURE_ERROR; errorType holds the raw int code as read.
     */
    public static class METAudioCapture extends MediaBaseEvent {
        public METAudioCapture() {
            mEvtType = evtType.MET_AUDIO_CAPTURE_ERROR;
        }
        public long uid = 0;
        public int errorType = 0;

        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            uid = popInt2Long();
            errorType = popInt();
        }

        public String toString() {
            return "uid: " + uid + "errorType: " + errorType;
        }
    }

    // 音频节拍状态
    public static class METAudioBeatTrackerValue extends MediaBaseEvent {
        /**
         * Tagged MET_AUDIO_BEAT_TRACKER_VALUE.
         */
        public METAudioBeatTrackerValue() {
            mEvtType = evtType.MET_AUDIO_BEAT_TRACKER_VALUE;
        }
        /**
         * bpm and power have no initializer, so by Java's field defaults they read 0 until
         * unmarshall runs.
         */
        public int bpm;
        public int power;
        /**
         * Reads bpm before power.
         */
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            bpm = popInt();
            power = popInt();
        }

        public String toString() {
            return "bpm: " + bpm + "; power: " + power;
        }
    }

    // 音频节拍开始
    public static class METAudioBeatTrackerStartFive extends MediaBaseEvent {
        /**
         * Tagged MET_AUDIO_BEAT_TRACKER_START_FIVE and carrying no fields of its own.
         */
        public METAudioBeatTrackerStartFive() {
            mEvtType = evtType.MET_AUDIO_BEAT_TRACKER_START_FIVE;
        }
        /**
         * Only runs the base decoding, so receivers tell this event apart by its type alone.
         */
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
        }

        public String toString() {
            return "Start Five.";
        }
    }

    /**
     * Tagged MET_MEDIA_SIGNAL_PING, and the only class in this document that overrides marshall.
     */
    public static class METMedia2SignalPing extends MediaBaseEvent {
        public METMedia2SignalPing(){
            mEvtType = evtType.MET_MEDIA_SIGNAL_PING;
        }

        public int stamp = 0;

        /**
         * Pushes stamp first and then returns whatever super.marshall() produces, while unmarshall
         * pops stamp after super.unmarshall(buf); a new field would need a matching push here and
         * pop there, in the same relative order, for a round trip to work.
         */
        @Override
        public byte[] marshall() {
            pushInt(stamp);
            return super.marshall();
        }

        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            stamp = popInt();
        }

        public String toString() {
            return "stamp: " + stamp;
        }
    }

    /**
     * Tagged MET_VIDEO_SIZE.
     */
    public static class METVideoSizeInfo extends MediaBaseEvent {
        public METVideoSizeInfo(){
            mEvtType = evtType.MET_VIDEO_SIZE;
        }

        public long userGroupId = 0;
        public long streamId = 0;
        public int width = 0;
        public int height = 0;

        /**
         * Reads userGroupId and streamId through popInt64, then width and height as ints.
         */
        public void unmarshall(byte[] buf){
            super.unmarshall(buf);

            userGroupId = popInt64();
            streamId = popInt64();
            width  = popInt();
            height  = popInt();
        }

        public String toString() {
            return "userGroupId: " + userGroupId + " streamId: " + streamId + " width: " + width
                    + " height: " + height;
        }
    }

    /**
     * Per-channel entry of SpeakerStreamConfig; in this file it is created and filled only inside
     * METMediaNotifyStreamConfig.unmarshall.
     */
    public static class ChannelConfig{
        public int hasVideo = 0;
        public Map<Integer,Integer> metaData = new HashMap<Integer, Integer>();

        /**
         * Lists metaData in HashMap iteration order, so entry order in the text is unspecified.
         */
        public String toString(){
            String str = " hasVideo " + hasVideo + " metaData[";
            Iterator<Map.Entry<Integer, Integer>> iter = metaData.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Integer, Integer> entry = iter.next();
                str += entry.getKey() + ":" + entry.getValue() + " " ;
            }
            str += "]" ;

            return str;
        }
    }

    /**
     * Per-stream configuration stored as a value of METMediaNotifyStreamConfig.streamKeyToConfig.
     */
    public static class SpeakerStreamConfig {
        public long subSid = 0;
        public int appId = 0;
        /**
         * Keyed by the channelId popped just before each ChannelConfig; a repeated channelId
         * replaces the earlier entry.
         */
        public Map<Integer, ChannelConfig> channelConfigs = new HashMap<Integer, ChannelConfig>();

        /**
         * Nests each ChannelConfig's own toString inside the brackets.
         */
        public String toString(){
            String str = " subSid " + subSid + " appId " + appId + " channelConfigs[";
            Iterator<Map.Entry<Integer, ChannelConfig>> iter = channelConfigs.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Integer, ChannelConfig> entry = iter.next();
                str += entry.getKey() + ":" + entry.getValue().toString() + " " ;
            }
            str += "]" ;

            return str;
        }
    }

    /**
     * Tagged MET_VIDEO_NOTIFY_BROADCAST_GROUP; the package-private constructor limits creation to
     * com.norletix.video.
     */
    public static class METMediaNotifyBroadcastGroup extends MediaBaseEvent {
        METMediaNotifyBroadcastGroup() {
            mEvtType = evtType.MET_VIDEO_NOTIFY_BROADCAST_GROUP;
        }
        public int appId = 0;
        /**
         * An int rather than a boolean, kept as read, so callers must decide how to treat values
         * other than 0 and 1.
         */
        public int isNewBroadCastGroup = 0;

        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            appId = popInt();
            isNewBroadCastGroup = popInt();
        }

        public String toString() {
            return "appId: " + appId + " isNewBroadCastGroup: " + isNewBroadCastGroup;
        }
    }

    /**
     * Holder for one stream's counters, created per stream by METMediaStat.unmarshall.
     */
    public static class StreamStat{
        public Map<Integer,Integer> dataMap = new HashMap<Integer, Integer>();// 20s内的各种统计的累计值
        /**
         * Builds a "dataMap[k:v ...] " string in HashMap iteration order.
         */
        public String toString(){
            String str = "dataMap[";
            Iterator<Map.Entry<Integer, Integer>> iter = dataMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Integer, Integer> entry = iter.next();
                str += entry.getKey() + ":" + entry.getValue() + " " ;
            }
            str += "] ";
            return str;
        }
    }

    /**
     * Tagged MET_RTMP_STREAM_RES.
     */
    public static class METRtmpStreamRes extends MediaBaseEvent{
        public METRtmpStreamRes(){
            mEvtType = evtType.MET_RTMP_STREAM_RES;
        }

        public int appId = 0;
        /**
         * Held in a Java short, which is signed, so a raw 16-bit value above 32767 prints as
         * negative.
         */
        public short status = 0; //resCode返回的属性
        public Map<String,Integer> resCode = new HashMap<String, Integer>();

        /**
         * Reads appId, then status through popShort, then a String-to-Integer map; this is one of
         * the few payloads with a short in the middle.
         */
        public void unmarshall(byte[] buf){
            super.unmarshall(buf);

            appId = popInt();
            status = popShort();
            resCode = popMap(String.class,Integer.class);
        }

        public String toString(){
            String str = "appId " + appId + " status " + status + " resCode(";
            Iterator<Map.Entry<String, Integer>> iter = resCode.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Integer> entry = iter.next();
                str += entry.getKey() + ":" + entry.getValue() + " " ;
            }
            str += ") ";

            return str;
        }

    }

    /**
     * Holder with a single map. statMap has no initializer, so it must be assigned before toString
     * is called.
     */
    public static class METStreamStat {
        public Map<Integer, Integer> statMap;
        /**
         * Returns "k:v " pairs with no surrounding label, in HashMap iteration order.
         */
        public String toString() {
            String str = "";
            Iterator<Map.Entry<Integer, Integer>> iter = statMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Integer, Integer> entry = iter.next();
                str += entry.getKey() + ":" + entry.getValue() + " " ;
            }
            return str;
        }
    }

    /**
     * Tagged MET_VIDEO_STREAM_STARTED.
     */
    public static class METVideoStreamStarted extends MediaBaseEvent{
        public METVideoStreamStarted(){
            mEvtType = evtType.MET_VIDEO_STREAM_STARTED;
        }

        public long     groupId = 0;
        public long     streamId = 0;

        /**
         * Reads groupId then streamId, both through popInt64; METVideoStreamClosed uses the same
         * two-long layout.
         */
        public void unmarshall(byte[] buf){
            super.unmarshall(buf);
            groupId = popInt64();
            streamId = popInt64();
        }

        public String toString(){
            return "groupId: " + groupId + " streamId: " + streamId;
        }
    }

    /**
     * Tagged MET_VIDEO_NOTIFY_STREAM_CONFIG; the package-private constructor limits creation to
     * com.norletix.video.
     */
    public static class METMediaNotifyStreamConfig extends MediaBaseEvent{
        METMediaNotifyStreamConfig(){
            mEvtType = evtType.MET_VIDEO_NOTIFY_STREAM_CONFIG;
        }

        /**
         * Keyed by the streamId read at the head of each config record; a repeated streamId
         * replaces the earlier config.
         */
        public Map<Long, SpeakerStreamConfig> streamKeyToConfig = new HashMap<Long, SpeakerStreamConfig>();

        /**
         * Two nested count-prefixed loops. With configCnt 1 and channelCnt 2 the reads are: 1,
         * streamId, subSid, appId, 2, then channelId, hasVideo, map, then channelId, hasVideo,
         * map. Any pop out of step shifts every later field.
         */
        public void unmarshall(byte[] buf){
            super.unmarshall(buf);

            int configCnt = popInt();
            for(int i = 0; i < configCnt ; ++i) {
                long streamId = popInt64();
                SpeakerStreamConfig streamConfig = new SpeakerStreamConfig();
                streamConfig.subSid = popInt2Long();
                streamConfig.appId = popInt();
                int channelCnt = popInt();
                for(int j = 0; j < channelCnt; ++j) {
                    int channelId = popInt();
                    ChannelConfig config = new ChannelConfig();
                    config.hasVideo = popInt();
                    config.metaData = popMap(Integer.class,Integer.class);

                    streamConfig.channelConfigs.put(channelId, config);
                }

                streamKeyToConfig.put(streamId, streamConfig);
            }
        }

        /**
         * Nests each SpeakerStreamConfig's toString, which nests each ChannelConfig's toString, so
         * the text mirrors the decoded tree.
         */
        public String toString(){
            String str = "streamKeyToConfig[";
            Iterator<Map.Entry<Long, SpeakerStreamConfig>> iter = streamKeyToConfig.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Long, SpeakerStreamConfig> entry = iter.next();
                str += entry.getKey() + ":" + entry.getValue().toString() + " " ;
            }
            str += "]" ;

            return str;
        }

    }

    /**
     * Tagged MET_VIDEO_PUBLISHER_META_DATA.
     */
    public static class METVideoMetaData extends MediaBaseEvent{
        public METVideoMetaData(){
            mEvtType = evtType.MET_VIDEO_PUBLISHER_META_DATA;
        }

        public int     publishId = 0;
        public long    streamId = 0;
        public long    userGroupId = 0;
        /**
         * Keys are boxed Byte, so lookups must pass a byte: metaDatas.get((byte) 3) can match,
         * while metaDatas.get(3) boxes to Integer and always returns null.
         */
        public Map<Byte,Integer> metaDatas = new HashMap<Byte, Integer>();

        /**
         * Reads publishId first, then streamId and userGroupId; METVideoStreamArrived carries the
         * same kinds of fields in a different order.
         */
        public void unmarshall(byte[] buf){
            super.unmarshall(buf);

            publishId = popInt();
            streamId = popInt64();
            userGroupId = popInt64();
            metaDatas = popMap(Byte.class,Integer.class);
        }

        public String toString() {
            String content = "publishId: "+publishId + " streamId: " + streamId + " userGroupId: " + userGroupId + " metaDatas: (";
            for (Map.Entry<Byte, Integer> entry : metaDatas.entrySet())
                content += " " + entry.getKey() + ":" + entry.getValue() + ",";

            content += ")";
            return content;
        }
    }

    /**
     * Tagged MET_FLV_OVER_HTTP_STATUS.
     */
    public static class METFlvOverHttpLinkStatus extends MediaBaseEvent {
        public METFlvOverHttpLinkStatus(){
            mEvtType = evtType.MET_FLV_OVER_HTTP_STATUS;
        }
        public long uid = 0;
        public int publishId = 0;
        public int flvId = 0;
        public int status = 0;

        /**
         * Reads uid through popInt2Long, then publishId, flvId and status as ints.
         */
        public void unmarshall(byte[] buf){
            super.unmarshall(buf);
            uid = popInt2Long();
            publishId = popInt();
            flvId = popInt();
            status = popInt();
        }

        /**
         * Prints only uid and status; publishId and flvId are left out.
         */
        public String toString() {
            return "uid: " + uid + ", status: " + status ;
        }
    }

    /**
     * Tagged MET_VIDEO_PUBLISH_STATUS with a single int status.
     */
    public static class METVideoPublishStatus extends MediaBaseEvent {
        public METVideoPublishStatus(){
            mEvtType = evtType.MET_VIDEO_PUBLISH_STATUS;
        }
        public int status = 0;

        public void unmarshall(byte[] buf){
            super.unmarshall(buf);
            status = popInt();
        }

        public String toString() {
            return "status: " + status ;
        }
    }

    /**
     * Tagged MET_VIDEO_PLAY_DELAY.
     */
    public static class METVideoPlayDelay extends MediaBaseEvent {
        public METVideoPlayDelay() {
            mEvtType = evtType.MET_VIDEO_PLAY_DELAY;
        }
        public int playDelay = 0;
        public long streamId = 0;

        /**
         * playDelay is popped before streamId, the reverse of the order toString prints them, so
         * the print order is no guide to the layout.
         */
        public void unmarshall(byte[] buf){
            super.unmarshall(buf);
            playDelay = popInt();
            streamId = popInt64();
        }

        public String toString() {
            return "streamId: " + streamId + " playDelay: " + playDelay ;
        }
    }

    /**
     * Tagged MET_AUDIO_DIAGNOSE_RESULT; the whole payload is one map.
     */
    public static class METAudioDiagnoseRes extends MediaBaseEvent {
        public METAudioDiagnoseRes() {
            mEvtType = evtType.MET_AUDIO_DIAGNOSE_RESULT;
        }

        /**
         * Byte-keyed like METVideoMetaData.metaDatas, so lookups need a byte argument such as
         * (byte) 1.
         */
        public Map<Byte,Integer> mapDiagnoseRes = new HashMap<Byte, Integer>();

        public void unmarshall(byte[] buf){
            super.unmarshall(buf);
            mapDiagnoseRes = popMap(Byte.class,Integer.class);
        }

        public String toString() {
            String content =  "mapDiagnoseRes: (";
            for (Map.Entry<Byte, Integer> entry : mapDiagnoseRes.entrySet())
                content += " " + entry.getKey() + ":" + entry.getValue() + ",";
            content += ")";
            return content;
        }
    }

    /**
     * Tagged MET_RTMP_PUBLISH_STATUS; the package-private constructor limits creation to
     * com.norletix.video.
     */
    public static class METRtmpPublishStatus extends MediaBaseEvent {
        METRtmpPublishStatus(){
            mEvtType = evtType.MET_RTMP_PUBLISH_STATUS;
        }

        public int appId = 0;
        public int status = 0;

        /**
         * Reads appId before status.
         */
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);

            appId = popInt();
            status = popInt();
        }

        public String toString() {
            return "appId: "+appId + " status: " + status;
        }
    }

    /**
     * Tagged MET_NOTIFY_FORWARD_STATUS; the package-private constructor limits creation to
     * com.norletix.video.
     */
    public static class METForwardStatus extends MediaBaseEvent {
        METForwardStatus(){
            mEvtType = evtType.MET_NOTIFY_FORWARD_STATUS;
        }
        public int status = 0;
        public int appId = 0;
        public int publishId = 0;
        public  long subSid = 0;
        /**
         * Here status comes first, before appId and publishId, and subSid is read last through
         * popInt2Long.
         */
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);

            status = popInt();
            appId = popInt();
            publishId = popInt();
            subSid = popInt2Long();
        }
        public String toString() {
            return "appId: " + appId + " status: " + status + "subSid"+subSid+"publishId"+publishId;
        }
    }

    /**
     * Tagged MET_REQUEST_I_FRAME and carrying no fields of its own.
     */
    public static class METRequestIFrame extends MediaBaseEvent{
        METRequestIFrame(){
            mEvtType = evtType.MET_REQUEST_I_FRAME;
        }

        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
        }

        /**
         * Returns an empty string, as the event has no fields to show.
         */
        public String toString() {
            return "";
        }
    }
    /**
     * Tagged MET_NOTIFY_LOW_DELAY_ENCODE_MODE with a single int lowDelayMode.
     */
    public static class METLowDelayEncodeMode extends MediaBaseEvent{
        METLowDelayEncodeMode(){
            mEvtType = evtType.MET_NOTIFY_LOW_DELAY_ENCODE_MODE;
        }
        public int lowDelayMode = 0;

        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            lowDelayMode = popInt();
        }

        public String toString() {
            return "lowDelayMode "+lowDelayMode;
        }
    }

    /**
     * Tagged MET_PUBLISHER_PTS_ADJUST_VAL with a single int adjustVal.
     */
    public static class METPublisherPtsAdjustVal extends MediaBaseEvent{
        public METPublisherPtsAdjustVal(){
            mEvtType = evtType.MET_PUBLISHER_PTS_ADJUST_VAL;
        }
        public int adjustVal = 0;

        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            adjustVal = popInt();
        }

        public String toString() {
            return "adjustVal: "+adjustVal;
        }
    }

    /**
     * Tagged MET_VIDEO_DECODER.
     */
    public static class METVideoDecoderInfo extends MediaBaseEvent{
        public METVideoDecoderInfo(){
            mEvtType = evtType.MET_VIDEO_DECODER;
        }

        public long     userGroupId = 0;
        public long     streamId = 0;
        public int      type = 0;
        public int      codecId = 0;

        /**
         * Reads two longs and then type and codecId; codecId is kept raw and not checked against
         * VideoEncodedFrame.VideoCodeId.
         */
        public void unmarshall(byte[] buf){
            super.unmarshall(buf);
            userGroupId = popInt64();
            streamId = popInt64();
            type = popInt();
            codecId = popInt();
        }
        public String toString(){
            return "userGroupId: " + userGroupId + " streamId: " + streamId + " type: " + type +
            " codecId:" + codecId;
        }
    }

    /**
     * Tagged MET_VIDEO_UPLINK_LOSS_RATE.
     */
    public static class METVideoUplinkLossRate extends MediaBaseEvent{
        public METVideoUplinkLossRate(){
            mEvtType = evtType.MET_VIDEO_UPLINK_LOSS_RATE;
        }

        public int        lossRate = 0;
        public int        rtt = 0;

        public void unmarshall(byte[] buf){
            super.unmarshall(buf);
            lossRate = popInt();
            rtt = popInt();
        }
        public String toString() {
            return "lossRate: " + lossRate + ", rtt: " + rtt;
        }
    }

    /**
     * Command codes for METMediaInnerCmd.command; the decoder does not check incoming values
     * against them.
     */
    public static class MediaInnerCommandType
    {
        public static final int kMediaCmd_StopVideoPublish = 1;
        public static final int kMediaCmd_StopAudioPublish = 2;
    }

    /**
     * Tagged MET_NOTIFY_INNER_COMMAND.
     */
    public static class METMediaInnerCmd extends MediaBaseEvent {
        public METMediaInnerCmd() {
            mEvtType = evtType.MET_NOTIFY_INNER_COMMAND;
        }

        public int command = 0; // MediaInnerCommandType


        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            command = popInt();
        }

        public String toString() {
            return "command: " + command;
        }
    }

    /**
     * Tagged MET_ANCHOR_BROADCAST_DATA; the package-private constructor limits creation to
     * com.norletix.video.
     */
    public static class METAnchorBroadcastData extends MediaBaseEvent {
        METAnchorBroadcastData(){
            mEvtType = evtType.MET_ANCHOR_BROADCAST_DATA;
        }

        public long uid = 0;
        public long userGroupId = 0;
        public long streamId = 0;

        public Map<Integer,Integer> intDatas = new HashMap<Integer, Integer>();
        public Map<Integer, String> strDatas = new HashMap<Integer, String>();

        /**
         * Reads uid through popInt2Long, then userGroupId and streamId through popInt64, then an
         * int map and a string map.
         */
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);

            uid = popInt2Long();
            userGroupId = popInt64();
            streamId = popInt64();

            // Empties the previous map objects before the fields are pointed at the maps popMap
            // returns, so any caller still holding the old maps sees them empty after a later
            // unmarshall.
            intDatas.clear();
            strDatas.clear();

            intDatas = popMap(Integer.class, Integer.class);
            strDatas = popMap(Integer.class, String.class);
        }

        /**
         * Adds int entries, then string entries with their values in quotes; each group appears in
         * HashMap iteration order.
         */
        public String toString() {
            String content = "uid:"+uid + " userGroupId:"+userGroupId + " streamId:" + streamId;
            for (Map.Entry<Integer, Integer> entry : intDatas.entrySet())

                content += " " + entry.getKey() + ":"+entry.getValue() + ",";
            for (Map.Entry<Integer, String> entry : strDatas.entrySet())

                content += " " + entry.getKey() + ":\""+entry.getValue() + "\",";

            return content;
        }
    }

    /**
     * Tagged MET_AUDIO_LINK_STATICS; the package-private constructor limits creation to
     * com.norletix.video.
     */
    public static class METAudioLinkStatics extends MediaBaseEvent {
        METAudioLinkStatics(){
            mEvtType = evtType.MET_AUDIO_LINK_STATICS;
        }

        /**
         * Bit flags for state: 1, 2 and 4 each take their own bit, so several can be set at once,
         * and 0 means none is set.
         */
        final static int kAudioNormal = 0;
        final static int kAudioRttBad = 1;
        final static int kAudioUpLinkLoss = 2;
        final static int kAudioDownlinkLoss = 4;

        public int rtt = 0;
        public int uplinkSent = 0;
        public int uplinkRecv = 0;
        public int downlinkSent = 0;
        public int downlinkRecv = 0;
        /**
         * Kept as read. For example, state 6 is 2 | 4, so (state & kAudioUpLinkLoss) != 0 and
         * (state & kAudioDownlinkLoss) != 0 while (state & kAudioRttBad) == 0.
         */
        public int state = 0; // kAudioRttBad | kAudioUpLinkLoss | kAudioDownlinkLoss

        /**
         * Reads the six ints in declaration order: rtt, the two uplink counters, the two downlink
         * counters, then state.
         */
        public void unmarshall(byte[] buf){
            super.unmarshall(buf);
            rtt = popInt();
            uplinkSent = popInt();
            uplinkRecv = popInt();
            downlinkSent = popInt();
            downlinkRecv = popInt();
            state = popInt();
        }

        public String toString() {
            return "rtt: " + rtt + " uplinkSent: " + uplinkSent + " uplinkRecv: " + uplinkRecv +
                    " downlinkSent: " + downlinkSent + " downlinkRecv: " + downlinkRecv +
                    " state: " + state;
        }
    }

    /**
     * Tagged MET_AUDIO_STATE.
     */
    public static class METAudioState extends MediaBaseEvent {
        public METAudioState() {
            mEvtType = evtType.MET_AUDIO_STATE;
        }
        public long sid = 0; // 直播后台分配的直播间/连麦组信息
        public long subSid = 0; // 当前demo分配的直播间/连麦组信息
        // 状态, 0--->good,1,2,3,4--->bad; 根据帧间隔判断
        public int  state = 0;

        /**
         * Reads sid and subSid through popInt2Long, then state.
         */
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);

            sid = popInt2Long();
            subSid = popInt2Long();
            state = popInt();
        }
        public String toString() {
            return "sid: " + sid + " subSid: " + subSid + " state: " + state;
        }
    }

    /**
     * Tagged MET_AUDIO_SPEAKER_STOP_MIC.
     */
    public static class METAudioSpeakerStopMic extends MediaBaseEvent {
        public METAudioSpeakerStopMic() { mEvtType = evtType.MET_AUDIO_SPEAKER_STOP_MIC; }
        public long uid = 0;
        public long sid = 0;

        /**
         * Reads uid before sid, both through popInt2Long.
         */
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            uid = popInt2Long();
            sid = popInt2Long();
        }
        public String toString() {
            return "uid: " + uid + " sid: " + sid;
        }
    }

    /**
     * Tagged MET_VIDEO_FRAME_LOSS.
     */
    public static class METVideoFrameLoss extends MediaBaseEvent {
        public METVideoFrameLoss() {
            mEvtType = evtType.MET_VIDEO_FRAME_LOSS;
        }

        public long      streamId = 0;
        public int       duration = 0;
        public int       frameRate = 0;
        public int       playCnt = 0;
        public int       netLossCnt = 0;
        public int       discardCnt = 0;

        /**
         * Reads streamId through popInt64, then five ints in declaration order.
         */
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            streamId = popInt64();
            duration = popInt();
            frameRate = popInt();
            playCnt = popInt();
            netLossCnt = popInt();
            discardCnt = popInt();
        }

        /**
         * Leaves duration out, so logs show the counts without the period they cover.
         */
        public String toString() {
            return "streamId: " + streamId + " frameRate " + frameRate + " playCnt: " + playCnt +
                    " lossCnt: " + netLossCnt + " discardCnt " + discardCnt;
        }
    }

    /**
     * Tagged MET_DECODE_SLOW.
     */
    public static class METDecodeSlow extends MediaBaseEvent {
        public METDecodeSlow() {
            mEvtType = evtType.MET_DECODE_SLOW;
        }

        public long     streamId = 0;
        public int      bitRate = 0;
        public int      frameRate = 0;
        public int      decodeRate = 0;
        public int      width = 0;
        public int      height = 0;

        /**
         * Reads streamId, then bitRate, frameRate, decodeRate, width and height as ints in that
         * order.
         */
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            streamId = popInt64();
            bitRate = popInt();
            frameRate = popInt();
            decodeRate = popInt();
            width = popInt();
            height = popInt();
        }

        public String toString() {
            return "streamId: " + streamId + " bitRate: " + bitRate + " frameRate: " + frameRate +
                    " decodeRate: " + decodeRate + " width " + width + " height " + height;
        }
    }

    /**
     * Tagged MET_VIDEO_LIVE_NOTIFY.
     */
    public static class METVideoLiveNotify extends MediaBaseEvent {
        public METVideoLiveNotify() {
            mEvtType = evtType.MET_VIDEO_LIVE_NOTIFY;
        }

        public int        appId = 0;
        public long      subSid = 0;
        public int        hasVideo = 0;

        /**
         * Reads appId, subSid through popInt2Long, then hasVideo.
         */
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            appId = popInt();
            subSid = popInt2Long();
            hasVideo = popInt();
        }

        public String toString() {
            return "appId: " + appId + " subSid: " + subSid + " hasVideo: " + hasVideo;
        }
    }

    /**
     * Tagged MET_VIDEO_CODERATE_LEVELS.
     */
    public static class METVideoCodeRateLevels extends MediaBaseEvent {
        public METVideoCodeRateLevels() {
            mEvtType = evtType.MET_VIDEO_CODERATE_LEVELS;
        }

        public int        appId = 0;
        /**
         * Has no access modifier, so unlike the other fields it is visible only inside
         * com.norletix.video.
         */
        Map<Integer,Integer> codeRates = new HashMap<Integer, Integer>();

        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            appId = popInt();
            codeRates = popMap(Integer.class, Integer.class);
        }

        /**
         * Prints the number of rate entries, not their contents.
         */
        public String toString() {
            return "appId: " + appId + " codeRateSize " + codeRates.size();
        }
    }

    /**
     * Tagged MET_VIDEO_CODERATE_CHANGED.
     */
    public static class METVideoCodeRateChanged extends MediaBaseEvent {
        public METVideoCodeRateChanged() {
            mEvtType = evtType.MET_VIDEO_CODERATE_CHANGED;
        }

        public int       appId = 0;
        public int       codeRate = 0;
        public int       result = 0;

        /**
         * Reads appId, codeRate and result as ints, in that order.
         */
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            appId = popInt();
            codeRate = popInt();
            result = popInt();
        }

        public String toString() {
            return "appId: " + appId + " codeRate: " + codeRate + " result: " + result;
        }
    }

    /**
     * Tagged MET_MEDIA_TO_SIGNAL.
     */
    public static class METMediaToSignal extends MediaBaseEvent {
        public METMediaToSignal() {
            mEvtType = evtType.MET_MEDIA_TO_SIGNAL;
        }

        public int        module = 0;
        public int        msgId = 0;
        /**
         * Raw bytes from popBytes32, null until unmarshall runs, and left out of toString.
         */
        public byte[]     data;

        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            module = popInt();
            msgId = popInt();
            data = popBytes32();
        }

        public String toString() {
            return "module: " + module + " msgId: " + msgId;
        }
    }

    /**
     * Tagged MET_VIDEO_STREAM_ARRIVED.
     */
    public static class METVideoStreamArrived extends MediaBaseEvent {
        public METVideoStreamArrived() {
            mEvtType = evtType.MET_VIDEO_STREAM_ARRIVED;
        }

        public long     userGroupId = 0;
        public long     streamId = 0;
        public int      publishId = 0;
        public Map<Byte,Integer> metaDatas = new HashMap<Byte, Integer>();

        /**
         * Reads userGroupId, streamId, publishId and the Byte-keyed map, while METVideoMetaData
         * reads publishId first; the two layouts differ even though the fields match.
         */
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            userGroupId = popInt64();
            streamId = popInt64();
            publishId = popInt();
            metaDatas = popMap(Byte.class, Integer.class);
        }

        public String toString() {
            String content = "userGroupId: " + userGroupId + " streamId: " + streamId + " publishId: " + publishId + " metaDatas: (";
            for (Map.Entry<Byte, Integer> entry : metaDatas.entrySet())
                content += " " + entry.getKey() + ":" + entry.getValue() + ",";

            content += ")";
            return content;
        }
    }

    /**
     * Tagged MET_VIDEO_LINK_STATUS.
     */
    public static class METVideoLinkStatus extends MediaBaseEvent {
        public METVideoLinkStatus() {
            mEvtType = evtType.MET_VIDEO_LINK_STATUS;
        }

        public int        appId = 0;
        /**
         * Holds MET_CONNECT, that is 0, until unmarshall overwrites it with the value read.
         */
        public int        logined = MET_CONNECT;
        public int        ip = 0;
        /**
         * A signed Java short: raw bits 0x9C40 read back as -25536, and port & 0xFFFF gives 40000
         * again.
         */
        public short      port = 0;
        public int        channelId = 0;

        /**
         * Reads appId, logined, ip, the short port and then channelId, in that order.
         */
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            appId = popInt();
            logined = popInt();
            ip = popInt();
            port = popShort();
            channelId = popInt();
        }

        public String toString() {
            return "appId: " + appId + " logined: " + logined + " ip: " + ip + " port: " + port +
                    " channelId: " + channelId;
        }
    }

    /**
     * Tagged MET_VIDEO_DL_LOSS_RATE.
     */
    public static class METVideoDLLossRate extends MediaBaseEvent {
        public METVideoDLLossRate() {
            mEvtType = evtType.MET_VIDEO_DL_LOSS_RATE;
        }

        public int        appId = 0;
        public long      uid = 0;
        public int        plr = 0;

        /**
         * Reads appId, uid through popInt2Long, then plr.
         */
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            appId = popInt();
            uid = popInt2Long();
            plr = popInt();
        }

        public String toString() {
            return "appId: " + appId + " uid: " + uid + " plr: " + plr;
        }
    }

    /**
     * Tagged MET_VIDEO_STREAM_CLOSED; its layout matches METVideoStreamStarted.
     */
    public static class METVideoStreamClosed extends MediaBaseEvent {
        public METVideoStreamClosed() {
            mEvtType = evtType.MET_VIDEO_STREAM_CLOSED;
        }

        public long      userGroupId = 0;
        public long      streamId = 0;

        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            userGroupId = popInt64();
            streamId = popInt64();
        }

        public String toString() {
            return "userGroupId: " + userGroupId + " streamId: " + streamId;
        }
    }

    /**
     * Tagged MET_AUDIO_VOLUME.
     */
    public static class METAudioVolume extends MediaBaseEvent {
        public METAudioVolume() {
            mEvtType = evtType.MET_AUDIO_VOLUME;
        }

        public long      uid = 0;
        public int       volume = 0;

        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            uid = popInt2Long();
            volume = popInt();
        }

        public String toString() {
            return "uid: " + uid + " volume: " + volume;
        }
    }

    /**
     * Tagged MET_AUDIO_LINK_STATUS; the layout is METVideoLinkStatus without appId and channelId.
     */
    public static class METAudioLinkStatus extends MediaBaseEvent {
        public METAudioLinkStatus() {
            mEvtType = evtType.MET_AUDIO_LINK_STATUS;
        }

        public int       logined = MET_CONNECT;
        public int       ip = 0;
        public short     port = 0;

        /**
         * Reads logined and ip as ints, then port through popShort, so port carries the same sign
         * rule as in METVideoLinkStatus.
         */
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            logined = popInt();
            ip = popInt();
            port = popShort();
        }

        public String toString() {
            return "logined: " + logined + " ip: " + ip + " port: " + port;
        }
    }

    /**
     * Tagged MET_AUDIO_STREAM_STARTED; it has the same single-uid layout as METAudioStreamStopped,
     * so only mEvtType tells the two apart.
     */
    public static class METAudioStreamStarted extends MediaBaseEvent {
        public METAudioStreamStarted() {
            mEvtType = evtType.MET_AUDIO_STREAM_STARTED;
        }

        public long      uid = 0;

        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            uid = popInt2Long();
        }

        public String toString() {
            return "uid: " + uid;
        }
    }

    /**
     * Tagged MET_AUDIO_STREAM_STOPPED.
     */
    public static class METAudioStreamStopped extends MediaBaseEvent {
        public METAudioStreamStopped() {
            mEvtType = evtType.MET_AUDIO_STREAM_STOPPED;
        }

        public long     uid = 0;

        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            uid = popInt2Long();
        }

        public String toString() {
            return "uid: " + uid;
        }
    }

    /**
     * Tagged MET_META_DATA.
     */
    public static class METMetaData extends MediaBaseEvent {
        public METMetaData() {
            mEvtType = evtType.MET_META_DATA;
        }

        public long     streamId = 0;
        public int      bitRate = 0;
        public int      frameRate = 0;

        /**
         * Reads streamId through popInt64, then bitRate and frameRate.
         */
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            streamId = popInt64();
            bitRate = popInt();
            frameRate = popInt();
        }

        public String toString() {
            return "streamId: " + streamId + " bitRate: " + bitRate + " frameRate: " + frameRate;
        }
    }

    /**
     * Tagged MET_NO_VIDEO.
     */
    public static class METNoVideo extends MediaBaseEvent {
        public METNoVideo() {
            mEvtType = evtType.MET_NO_VIDEO;
        }

        public long     streamId = 0;
        public int      reason = 0;  // -1:server reject client; 1:has no stream.

        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            streamId = popInt64();
            reason = popInt();
        }

        public String toString() {
            return "streamId: " + streamId + " reason: " + reason;
        }
    }

    /**
     * Tagged MET_VIDEO_RENDER_STATUS with a single int state.
     */
    public static class METVideoRenderStatus extends MediaBaseEvent {
        public METVideoRenderStatus() {
            mEvtType = evtType.MET_VIDEO_RENDER_STATUS;
        }

        public int      state = 0; // 0x00=renderok 0x01: 超过2s才出首屏; 0x02: 直播流中途,超过3s未渲染

        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            state = popInt();
        }

        public String toString() {
            return "state: " + state;
        }
    }

    /**
     * Tagged MET_VIDEO_CODE_RATE_LEVEL_SUGGEST.
     */
    public static class METCodeRateLevelSuggest extends MediaBaseEvent {
        public METCodeRateLevelSuggest() {
            mEvtType = evtType.MET_VIDEO_CODE_RATE_LEVEL_SUGGEST;
        }

        public int appId = 0;
        public int recvNum = 0;
        public int recvRange = 0;
        public int rtt = 0;
        /**
         * Starts at -1 rather than 0, so an event that was never decoded cannot be mistaken for a
         * decoded result of 0.
         */
        public int result = -1; // 0不需要切换, 1建议切码流仔

        /**
         * Reads five ints in declaration order, ending with result.
         */
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            appId = popInt();
            recvNum = popInt();
            recvRange = popInt();
            rtt = popInt();
            result = popInt();
        }

        public String toString() {
            return "appId: " + appId + " recvNum: " + recvNum + " recvRange: " + recvRange +
                    " rtt: " + rtt + " result: " + result;
        }
    }

    /**
     * Tagged MET_CHAT_TEXT; the package-private constructor limits creation to com.norletix.video.
     */
    public static class METChatText extends MediaBaseEvent {
        METChatText() {
            mEvtType = evtType.MET_CHAT_TEXT;
        }

        public List<ChatTextItem> mTextItems = new ArrayList<ChatTextItem>();

        /**
         * The first int is the item count. With len 2 the loop pops uid, sid, color, height and
         * text twice, and appends two items in payload order; with len 0 or less the list stays as
         * it was.
         */
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            int len = popInt();
            for (int i = 0; i < len; ++i) {
                ChatTextItem item = new ChatTextItem();
                item.uid = popInt2Long();
                item.sid = popInt2Long();
                item.color = popInt();
                item.height = popInt();
                item.text = popBytes32();
                mTextItems.add(item);
            }
        }

        /**
         * Prints the count and then each item's toString, which leaves out the text bytes.
         */
        public String toString() {
            String contents = "textItemCnt: " + mTextItems.size() + " ";
            for (int i = 0; i < mTextItems.size(); ++i) {
                ChatTextItem item = mTextItems.get(i);
                contents += "(" + item.toString() + "); ";
            }
            return contents;
        }
    }

    /**
     * One chat record; text holds the raw bytes from popBytes32, and no string decoding is applied
     * here.
     */
    public static class ChatTextItem {
        public byte[] text;
        public long uid = 0;
        public long sid = 0;
        public int color = 0;
        public int height = 0;

        public String toString() {
            return "uid: " + uid + " sid: " + sid + " color: " + color + " height: " + height;
        }
    }

    /**
     * Tagged MET_NOTIFY_AUDIO_QUALITY; the package-private constructor limits creation to
     * com.norletix.video.
     */
    public static class MEAudioPlayStateNotify extends MediaBaseEvent {
        MEAudioPlayStateNotify() {
            mEvtType = evtType.MET_NOTIFY_AUDIO_QUALITY;
        }

        public long sid = 0;
        public long subSid = 0;
        public long speakerUid = 0;
        public int playFrameCount = 0;
        public int lossFrameCount = 0;
        public int discardFrameCount = 0;
        public int duration = 0;

        /**
         * Reads three longs through popInt2Long (sid, subSid, speakerUid), then four ints ending
         * with duration.
         */
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            sid = popInt2Long();
            subSid = popInt2Long();
            speakerUid = popInt2Long();
            playFrameCount = popInt();
            lossFrameCount = popInt();
            discardFrameCount = popInt();
            duration = popInt();
        }

        public String toString() {
            return "uid: " + sid + " subsid: " + subSid + " speakerid: " + speakerUid +
                    " playframecnt: " + playFrameCount + " lossframecnt: " + lossFrameCount +
                    " discardframecnt: " + discardFrameCount + " duration: " + duration;
        }
    }

    /**
     * Tagged MET_RTMP_SERVER_STATUS.
     */
    public static class METRtmpServerStatus extends MediaBaseEvent {
        public METRtmpServerStatus() {
            mEvtType = evtType.MET_RTMP_SERVER_STATUS;
        }

        public short port = 0;
        public int status = 0;

        /**
         * port is read first through popShort, unlike the link-status events where it follows ip;
         * it is subject to the same signed-short rule.
         */
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            port = popShort();
            status = popInt();
        }

        public String toString() {
            return " port: " + port + " status: " + status;
        }
    }

    /**
     * Tagged MET_RTMP_CLIENT_STATUS.
     */
    public static class METRtmpClientStatus extends MediaBaseEvent {
        public METRtmpClientStatus() {
            mEvtType = evtType.MET_RTMP_CLIENT_STATUS;
        }

        public long streamId = 0;
        public int status = 0;
        public Map<String, String> extraInfo = new HashMap<String, String>();

        /**
         * Reads streamId through popInt64, status as an int, then a String-to-String map that
         * replaces extraInfo.
         */
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            streamId = popInt64();
            status = popInt();
            extraInfo = popMap(String.class, String.class);
        }

        public String toString() {
            String content = "streamId: " + streamId + " status: " + status + " extraInfo: (";
            for (Map.Entry<String, String> entry : extraInfo.entrySet())
                content += " " + entry.getKey() + ":" + entry.getValue() + ",";
            content += ")";
            return content;
        }
    }

    /**
     * Tagged MET_RTMP_META_DATA.
     */
    public static class METRtmpMetaData extends MediaBaseEvent {
        public METRtmpMetaData() {
            mEvtType = evtType.MET_RTMP_META_DATA;
        }

        public long streamId = 0;
        public Map<Integer, Integer> metaData = new HashMap<Integer, Integer>();

        /**
         * Reads streamId through popInt64, then an Integer-to-Integer map that replaces metaData.
         */
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            streamId = popInt64();
            metaData = popMap(Integer.class, Integer.class);
        }

        public String toString() {
            String content = "streamId: " + streamId + " metaData: (";
            for (Map.Entry<Integer, Integer> entry : metaData.entrySet())
                content += " " + entry.getKey() + ":" + entry.getValue() + ",";
            content += ")";
            return content;
        }
    }

    /**
     * Tagged MET_RTMP_PUBLISH_INFO; the package-private constructor limits creation to
     * com.norletix.video.
     */
    public static class METRtmpPublishInfo extends MediaBaseEvent {
        METRtmpPublishInfo() {
            mEvtType = evtType.MET_RTMP_PUBLISH_INFO;
        }

        public Map<String, String> info = new HashMap<String, String>();

        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            // Empties the old map object before info is replaced by the popMap result, so a caller
            // holding the previous map sees it empty.
            info.clear();
            info = popMap(String.class, String.class);
        }

        /**
         * Returns "key: value, " pairs in HashMap iteration order and has no label or leading
         * text.
         */
        public String toString() {
            String content = "";
            for (Map.Entry<String, String> entry : info.entrySet())
                content += entry.getKey() + ": " + entry.getValue() + ", ";
            return content;
        }
    }

    /**
     * Tagged MET_VIDEO_ENCODED_FRAME.
     */
    public static class METVideoEncodedFrame extends MediaBaseEvent {
        public METVideoEncodedFrame() {
            mEvtType = evtType.MET_VIDEO_ENCODED_FRAME;
        }

        /**
         * Created once per event and written in place by unmarshall, so a caller holding this
         * frame sees its fields overwritten if unmarshall runs again on the same event.
         */
        public VideoEncodedFrame frame = new VideoEncodedFrame();

        /**
         * Reads ten ints, then m_streamId through popInt64, then two byte arrays with m_spspps
         * before m_video. The int order runs codec, frame type, source, id, two stamps, width,
         * height, dts and pts.
         */
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            frame.m_codeId = popInt();
            frame.m_frameType = popInt();
            frame.m_source = popInt();
            frame.m_frameId = popInt();
            frame.m_recvStamp = popInt();
            frame.m_pushDecodeStamp = popInt();
            frame.m_width = popInt();
            frame.m_heigth = popInt();
            frame.m_dts = popInt();
            frame.m_pts = popInt();
            frame.m_streamId = popInt64();
            frame.m_spspps = popBytes32();
            frame.m_video = popBytes32();
        }
    }

    /**
     * Plain holder for one frame, filled by METVideoEncodedFrame.unmarshall.
     */
    public static class VideoEncodedFrame {
        public int m_codeId = 0;
        public int m_frameType = 0;
        public int m_source = 0;
        public int m_frameId = 0;
        public int m_recvStamp = 0;
        public int m_pushDecodeStamp = 0;
        public int m_width = 0;
        public int m_heigth = 0;
        public int m_dts = 0;
        public int m_pts = 0;
        public long m_streamId = 0;
        /**
         * Both arrays stay null until unmarshall assigns them.
         */
        public byte[] m_spspps = null;
        public byte[] m_video = null;

        /**
         * Frame type codes, with 255 set apart from the values 0 through 9. unmarshall stores
         * m_frameType raw and never checks it against these values.
         */
        public static class VideoFrameType
        {
            public static final int VideoIFrame = 0;
            public static final int VideoPFrame = 1;
            public static final int VideoBFrame = 2;
            public static final int VideoPFrameSEI = 3;
            public static final int VideoIDRFrame = 4;
            public static final int VideoSPSFram = 5;
            public static final int VideoPPSFrame = 6;
            public static final int VideoHeaderFrame = 7;
            public static final int VideoEncodedDataFrame = 8;
            public static final int VideoH265HeadFrame = 9;
            public static final int VideoUnknowFrame = 255;
        }

        /**
         * Codec id codes; value 3 is not defined here, and m_codeId is stored without being
         * checked against this list.
         */
        public static class VideoCodeId
        {
            public static final int VideoCodecUnknow = 0;
            public static final int VideoCodecPicture = 1;
            public static final int VideoCodecH264 = 2;
            public static final int VideoCodecVP8 = 4;
            public static final int VideoCodecH265 = 5;
        }
    }
}
