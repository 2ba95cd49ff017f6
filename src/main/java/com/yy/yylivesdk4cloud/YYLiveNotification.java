/*
 * Defines the integer codes that identify each kind of SDK notification, plus the payload classes
 * delivered with them; the comment above most codes names its payload class. Each payload class
 * stores its constructor arguments and returns them through getters, with no validation or
 * copying. Arrays, maps and lists are therefore shared with whoever built the payload. Classes
 * with a status field also declare the integer codes that field is expected to hold.
 */
package com.yy.yylivesdk4cloud;

import java.util.ArrayList;
import java.util.Map;

/**
 * Serves only as a namespace: it has no instance state, and every member is either a constant or a
 * static nested class.
 */
public class YYLiveNotification {
    /**
     * Notification codes run consecutively from 0 to 18 with no gaps, so each code maps to one
     * kind.
     */
    public static final int kYYLiveAPINotification_PublishStatus = 0;
    public static final int kYYLiveAPINotification_PublishRunTimeInfo = 1;
    //PlayStatusInfo
    public static final int kYYLiveAPINotification_PlayStatus = 2;
    //  PlayRunTimeInfo: fps, bitrate, width, height
    public static final int kYYLiveAPINotification_PlayRunTimeInfo = 3;
    //  AudioVolumeInfo
    public static final int kYYLiveAPINotification_AudioCaptureVolume = 4;
    //  AudioVolumeInfo
    public static final int kYYLiveAPINotification_AudioPlayVolume = 5;
    //  BizAuthResult
    public static final int kYYLiveAPINotification_BizAuthRes = 6;
    //  SdkAuthResult
    public static final int kYYLiveAPINotification_SdkAuthRes = 7;
    //  UninstallSdk
    public static final int kYYLiveAPINotification_UninstallSdk = 8;
    //  UidInt2String
    public static final int kYYLiveAPINotifioation_StringUid = 9;
    //  JoinRoomStatusInfo
    public static final int kYYLiveAPINotification_JoinRoomStatus = 10;
    //  StreamStatusInfo
    public static final int kYYLiveAPINotification_StreamInfoStatus = 11;
    //  RtmpPublishStatus
    public static final int kYYLiveAPINotification_RtmpPublishStatus = 12;
    //  ResolutionChangeInfo
    public static final int kYYLiveAPINotification_ResolutionChangeInfo = 13;
    //  AudioDataInfo
    public static final int kYYLiveAPINotification_AudioPlayData = 14;
    //  AudioPlaySpectrumData
    public static final int kYYLiveAPINotification_AudioPlaySpectrumData = 15;
    //  AudioCapturePcmData
    public static final int kYYLiveAPINotification_AudioCapturePcmData = 16;
    //  UserAppMsgData
    public static final int kYYLiveAPINotification_UserAppMsgData = 17;
    //  AppMsgDataFailedStatus
    public static final int kYYLiveAPINotification_AppMsgDataFailedStatus = 18;

    /**
     * Has no fields, so a notification of this kind carries nothing beyond its code.
     */
    public static class UninstallSdk {

    }

    /**
     * Pairs a numeric uid with its string form; both are stored exactly as passed, and the string
     * is not checked for null.
     */
    public static class UidInt2String {
        private int mUid;
        private String mStrUid;

        public UidInt2String(int uid, String strUid) {
            mUid = uid;
            mStrUid = strUid;
        }

        public int getUidInt() {
            return mUid;
        }

        public String getUidString() {
            return mStrUid;
        }
    }

    /**
     * Result 0 means success, 10000 means a server internal error, and 10001 to 10006 cover a
     * missing token, token decryption failure, appId mismatch, uid mismatch, an expired token and
     * an app with no authentication.
     */
    public static class SdkAuthResult {
        private int mAppId;
        private int mUid;
        private int mSdkAuthResult;

        public static final int YYLIVE_SDK_AUTHRES_SUCCUSS = 0; //成功
        public static final int YYLIVE_SDK_AUTHRES_ERR_NO_TOKEN = 10001; //token参数没传
        public static final int YYLIVE_SDK_AUTHRES_ERR_TOKEN_ERR = 10002; //token解密失败
        public static final int YYLIVE_SDK_AUTHRES_ERR_APPID = 10003; //appId不匹配
        public static final int YYLIVE_SDK_AUTHRES_ERR_UID = 10004; //uid不匹配
        public static final int YYLIVE_SDK_AUTHRES_ERR_TOKEN_EXPIRE = 10005; //token过期
        public static final int YYLIVE_SDK_AUTHRES_ERR_NO_APP = 10006; //没有认证的app
        public static final int YYLIVE_SDK_AUTHRES_ERR_SERVER_INTERNAL = 10000; //服务器内部错误
        public SdkAuthResult(int appId, int uid, int sdkAuthResult) {
            mAppId = appId;
            mUid = uid;
            mSdkAuthResult = sdkAuthResult;
        }

        public int getAppId() {
            return mAppId;
        }

        public int getUid() {
            return mUid;
        }

        /**
         * Compare with the YYLIVE_SDK_AUTHRES_ constants; the value is never checked against them,
         * so an unlisted code passes through unchanged.
         */
        public int getSdkAuthResult() {
            return mSdkAuthResult;
        }
    }

    /**
     * Reports an authorization result for a stream or a group, and the boolean flag marks whether
     * it concerned publishing; neither stream nor group is checked for null.
     */
    public static class BizAuthResult {
        private YYLiveStream mStream;
        private YYLiveGroup mGroup;
        private boolean mBPublish;
        private int mBizAuthResult;
        public BizAuthResult(YYLiveStream stream, YYLiveGroup group,
                boolean bPublish, int bizAuthResult) {
            mStream= stream;
            mGroup = group;
            mBPublish = bPublish;
            mBizAuthResult = bizAuthResult;
        }

        public YYLiveStream getAuthStream() {
            return mStream;
        }

        public YYLiveGroup getAuthGroup() {
            return mGroup;
        }

        public boolean isPublishAuth() {
            return mBPublish;
        }

        public int getBizAuthResult() {
            return mBizAuthResult;
        }
    }

    /**
     * One class serves both the capture-volume and play-volume codes; the map is held by
     * reference, so later changes by its creator show through getVolumeInfos.
     */
    public static class AudioVolumeInfo {
        private Map<Long, YYVolumeInfo> mVolumeInfos;

        public AudioVolumeInfo(Map<Long, YYVolumeInfo> volumeInfos) {
            mVolumeInfos = volumeInfos;
        }

        public Map<Long, YYVolumeInfo> getVolumeInfos() {
            return mVolumeInfos;
        }
    }

    /**
     * Identifies the played stream by its YYLiveStream object, whereas PublishRunTimeInfo
     * identifies its stream by name only; both carry the same YYLiveRunTimeInfo statistics.
     */
    public static class PlayRunTimeInfo {
        private YYLiveStream mStream;
        private YYLiveRunTimeInfo mInfo;
        public PlayRunTimeInfo(YYLiveStream stream, YYLiveRunTimeInfo info) {
            mStream = stream;
            mInfo = info;
        }

        public YYLiveStream getStream() {
            return mStream;
        }

        public YYLiveRunTimeInfo getInfo() {
            return mInfo;
        }
    }

    /**
     * Codes 0 to 5 follow a subscription through its life: subscribed, subscribe failed,
     * subscription cancelled, stream arrived and ready to render, first frame rendered, and remote
     * side stopped; -1 signals a parameter error.
     */
    public static class PlayStatusInfo {
        private YYLiveStream mStream;
        private int mStatus;

        public static final int YYLIVE_PLAYSTATUS_SUBSCRIBE_SUCCUSS = 0; // 订阅成功
        public static final int YYLIVE_PLAYSTATUS_SUBSCRIBE_FAILED = 1;   // 订阅失败
        public static final int YYLIVE_PLAYSTATUS_SUBSCRIBE_CANCEL = 2;   // 取消订阅
        public static final int YYLIVE_PLAYSTATUS_STREAM_ARRIVE = 3;      // 流到来，可以渲染了
        public static final int YYLIVE_PLAYSTATUS_STREAM_RENDERED = 4;     // 首帧渲染成功
        public static final int YYLIVE_PLAYSTATUS_STREAM_STOP = 5;   // 对方停说
        public static final int YYLIVE_PLAYSTATUS_PARAM_ERROR = -1;  // 参数有错

        public PlayStatusInfo(YYLiveStream stream, int status) {
            mStream = stream;
            mStatus = status;
        }

        public YYLiveStream getStream() {
            return mStream;
        }

        public int getStatus() {
            return mStatus;
        }
    }

    public static class PublishRunTimeInfo {
        private String mStreamName;
        private YYLiveRunTimeInfo mInfo;
        public PublishRunTimeInfo (String streamName, YYLiveRunTimeInfo info) {
            mStreamName = streamName;
            mInfo = info;
        }

        public String getStreamName() {
            return mStreamName;
        }

        public YYLiveRunTimeInfo getInfo() {
            return mInfo;
        }
    }

    /**
     * Code 2 (authorization failed) is a finer-grained case of a publish failure rather than an
     * unrelated outcome; -1 signals a parameter error.
     */
    public static class PublishStatusInfo {
        private String mStreamName;  // 流名
        private int mStatus;   // 具体状态

        public static final int YYLIVE_PUBLISHSTATUS_PUBLISH_SUCCESS = 0; // 直播成功
        public static final int YYLIVE_PUBLISHSTATUS_PUBLISH_FAILED = 1;   // 直播失败
        public static final int YYLIVE_PUBLISHSTATUS_PUBLISH_AUTH_FAILED = 2;   // 直播授权失败（只是给推流失败的细化，推流失败会有这个回调）
        public static final int YYLIVE_PUBLISHSTATUS_USER_NOT_ANCHOR = 3;   // 用户不是主播
        public static final int YYLIVE_PUBLISHSTATUS_PARAM_ERROR = -1; // 参数错误

        public PublishStatusInfo(String streamName, int status) {
            mStreamName = streamName;
            mStatus = status;
        }

        public String getStreamName() {
            return mStreamName;
        }

        public int getStatus() {
            return mStatus;
        }
    }

    /**
     * Holds one chunk of played audio for a uid, with duration, cpt and pts kept as raw ints;
     * getData returns the same array instance that was passed in.
     */
    public static class AudioDataInfo {
        private long mUid;
        private int mDuration;
        private int mCpt;
        private int mPts;
        private byte[] mData;

        public AudioDataInfo(long uid, int duration, int cpt, int pts, byte[] data) {

            mUid = uid;
            mDuration = duration;
            mCpt = cpt;
            mPts = pts;
            mData = data;
        }

        public long getUid() {
            return mUid;
        }

        public int getDuration() {
            return mDuration;
        }

        public int getCpt() {
            return mCpt;
        }

        public int getPts() {
            return mPts;
        }

        public byte[] getData() {
            return mData;
        }
    }

    /**
     * Carries only the raw bytes, with no length or format fields to go with them.
     */
    public static class AudioPlaySpectrumData {
        private byte[] mData;

        public AudioPlaySpectrumData(byte[] data) {
            mData = data;
        }

        public byte[] getData() {
            return mData;
        }
    }

    /**
     * Nothing ties dataSize to data.length, so a reader should bound reads by both values rather
     * than assume they match.
     */
    public static class AudioCapturePcmData {
        private byte[] mData;
        private int mDataSize;
        private int mSampleRate;
        private int mChannel;

        public AudioCapturePcmData(byte[] data, int dataSize, int sampleRate, int channel) {
            mData = data;
            mDataSize = dataSize;
            mSampleRate = sampleRate;
            mChannel = channel;
        }

        public byte[] getData() {
            return mData;
        }

        public int getDataSize() {
            return mDataSize;
        }

        public int getSampleRate() {
            return mSampleRate;
        }

        public int getChannel() {
            return mChannel;
        }
    }

    /**
     * Carries an app message payload together with the uid it is attributed to; the array is not
     * copied.
     */
    public static class UserAppMsgData {
        private byte[] mData;
        private long mUid;

        public UserAppMsgData(byte[] data, long uid) {
            mData = data;
            mUid = uid;
        }

        public byte[] getData() {
            return mData;
        }

        public long getUid() {
            return mUid;
        }
    }

    /**
     * Reports only failures: 1 means messages were sent too often, 2 means a message was too long,
     * and no code is defined for success.
     */
    public static class AppMsgDataFailedStatus {
        private int failedStatus;
        public static final int  YYLIVE_HIGHT_FREQUENCY = 1;  // 发的太频繁了
        public static final int YYLIVE_LARGE_MSG_DATA = 2;       // 消息长度太长

        public AppMsgDataFailedStatus(int status) {
            failedStatus = status;
        }

        public int getFailedStatus() {
            return failedStatus;
        }
    }

    /**
     * Unlike the other payloads, its fields are public and mutable, so any holder can change the
     * volume, pts or speaker list in place.
     */
    public static class YYVolumeInfo {
        public int mVolume;
        public long mPts;
        public ArrayList<Long> mActualSpeakerUidList;
        public YYVolumeInfo(int volume, long pts, ArrayList<Long> list) {
            mVolume = volume;
            mPts = pts;
            mActualSpeakerUidList = list;
        }
    }

    /**
     * Only success (0) and timeout (1) are defined as status codes.
     */
    public static class JoinRoomStatusInfo {
        private String mRoomId;
        private int mStatus;

        public static final int YYLIVE_JOINROOM_STATUS_SUCCESS = 0; // 加入房间成功
        public static final int YYLIVE_JOINROOM_STATUS_TIMEOUT = 1;   // 加入房间超时

        public JoinRoomStatusInfo(String roomId, int status) {
            mRoomId = roomId;
            mStatus = status;
        }

        public String getRoomId() {
            return mRoomId;
        }

        public int getStatus() {
            return mStatus;
        }
    }

    /**
     * The status codes are distinct single bits (0x08 is not assigned), which lets them be
     * combined: a level change together with a line change reads 0x01 | 0x02 = 0x03. Testing with
     * status & FLAG handles both single and combined values, and 0x00 means there is no stream.
     */
    public static class StreamStatusInfo {
        private int mCurLine;
        private String mRoomId;
        private int mStatus;
        private Map<Integer, YYLiveStreamLevelInfo> mStreamLevel;

        public static final int YYLIVE_STREAM_NO_STREAM = 0x00;
        public static final int YYLIVE_STREAM_LEVEL_CHG = 0x01; // 档位发生变更
        public static final int YYLIVE_STREAM_LINE_CHG = 0x02;   // 线路发生变更
        public static final int YYLIVE_STREAM_NAME_CHG = 0x04;   // 流名发生变更
        public static final int YYLIVE_STREAM_CONFIG_CHG = 0x10;   // 线路或档位没有实际变更，但是配置信息发生变更
        public static final int YYLIVE_STREAM_STOP = 0x20;  // 停播
        public static final int YYLIVE_STREAM_ARRIVE = 0x40;  // 来流

        public StreamStatusInfo(int curLine, String roomId, int status,
                Map<Integer, YYLiveStreamLevelInfo> streamLevel) {
            mCurLine = curLine;
            mRoomId = roomId;
            mStatus = status;
            mStreamLevel = streamLevel;
        }

        public int getCurLine() {
            return mCurLine;
        }

        public String getRoomId() {
            return mRoomId;
        }

        public int getStatus() {
            return mStatus;
        }

        public Map<Integer, YYLiveStreamLevelInfo> getStreamLevel() {
            return mStreamLevel;
        }
    }

    /**
     * Codes start at 1, not 0: 1 and 2 report success, 10 reports that the first AMF data was
     * sent, 8 and 11 report closing or server-side stream deletion, 12 reports a stream dropped
     * right after connecting, and the rest name failure stages.
     */
    public static class RtmpPublishStatus {
        private int mAppid;
        private int mStatus;

        public static final int YYLIVE_RTMP_PUBLISH_SUCCESS = 1;
        public static final int YYLIVE_RTMP_PUBLISH_STREAM_SUCCESS = 2;
        public static final int YYLIVE_RTMP_PUBLISH_FETCH_RTMP_FAILED = 3;
        public static final int YYLIVE_RTMP_PUBLISH_PARSE_URL_FAILED = 4;
        public static final int YYLIVE_RTMP_PUBLISH_TCP_FAILED = 5;
        public static final int YYLIVE_RTMP_PUBLISH_AUTH_FAILED = 6;
        public static final int YYLIVE_RTMP_PUBLISH_STREAM_FAILED = 7;
        public static final int YYLIVE_RTMP_PUBLISH_CLOSED = 8;
        public static final int YYLIVE_RTMP_PUBLISH_NO_RESOURCE = 9;
        public static final int YYLIVE_RTMP_PUBLISH_SEND_FIRST_FRAME = 10; /** 成功发送第一个amf data */
        public static final int YYLIVE_RTMP_PUBLISH_SERVER_DELETE_STREAM = 11;
        public static final int YYLIVE_RTMP_PUBLISH_READ_PACKET_FAILED = 12; /** yyrtmp 拨流后立马断流 */

        public RtmpPublishStatus(int appid, int status) {
            mAppid = appid;
            mStatus = status;
        }

        public int getAppid() {
            return mAppid;
        }

        public int getStatus() {
            return mStatus;
        }
    }

    /**
     * Pairs a played stream with the width and height it changed to.
     */
    public static class ResolutionChangeInfo {
        private YYLiveStream mStream;
        private int mWidth;
        private int mHeight;

        public ResolutionChangeInfo(YYLiveStream stream, int width, int height) {
            mStream = stream;
            mWidth = width;
            mHeight = height;
        }

        public YYLiveStream  getStream() {
            return mStream;
        }

        public int getWidth() {
            return mWidth;
        }

        public int getHeight() {
            return mHeight;
        }
    }

    /**
     * Shared by PlayRunTimeInfo and PublishRunTimeInfo. Quality runs from 1 (very good) to 5 (very
     * bad), so a larger number means worse quality; 0 means unknown and must not be read as the
     * best value.
     */
    public static class YYLiveRunTimeInfo {
        private int mFps;
        private int mBitrate;
        private int mWidth;
        private int mHeight;
        private int mAudioBitrate;
        private int mQuality;

        public static final int YYLIVE_QUALITY_UNKNOWN = 0;
        public static final int YYLIVE_QUALITY_VERYGOOD = 1;
        public static final int YYLIVE_QUALITY_GOOD = 2;
        public static final int YYLIVE_QUALITY_NORMAL = 3;
        public static final int YYLIVE_QUALITY_BAD = 4;
        public static final int YYLIVE_QUALITY_VERYBAD = 5;

        public YYLiveRunTimeInfo(int fps, int bitrate, int width, int height, int audioBitrate, int quality) {
            mFps = fps;
            mBitrate = bitrate;
            mWidth = width;
            mHeight = height;
            mAudioBitrate = audioBitrate;
            mQuality = quality;
        }

        public int getFps() {
            return mFps;
        }

        public int getBitrate() {
            return mBitrate;
        }

        public int getWidth() {
            return mWidth;
        }

        public int getHeight() {
            return mHeight;
        }

        public int getAudioBitrate() {
            return mAudioBitrate;
        }

        public int getQuality() {
            return mQuality;
        }
    }
}
