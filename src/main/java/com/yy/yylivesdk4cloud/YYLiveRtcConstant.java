/*
 * Groups integer codes into nested final classes, one per setting or result kind, so callers pass
 * and compare plain ints. Nothing here ties a value to its group, so an int from one group
 * compiles wherever an int from another is expected.
 */
package com.yy.yylivesdk4cloud;

public final class YYLiveRtcConstant {
    
    public static final class AreaType {
        /**
         * 默认域
         */
        public static final int YR_AREA_DEFAULT = 0;
        /**
         * 境外
         */
        public static final int YR_AREA_FOREIGN = 1;

    }

    /**
     * Success is 0 and every failure code lies from 10000 to 10006, so any nonzero result here
     * means failure.
     */
    public static final class AuthResult {
        /**
         * 鉴权成功 
         */
        public static final int YR_AUTHRES_SUCCUSS = 0;
        /**
         * 服务器内部错误 
         */
        public static final int YR_AUTHRES_ERR_SERVER_INTERNAL = 10000;
        /**
         * 鉴权失败，未下发token 
         */
        public static final int YR_AUTHRES_ERR_NO_TOKEN = 10001;
        /**
         * 鉴权失败，token错误 
         */
        public static final int YR_AUTHRES_ERR_TOKEN_ERR = 10002;
        /**
         * 鉴权失败，appId未填写或错误，一般是未下发 
         */
        public static final int YR_AUTHRES_ERR_APPID = 10003;
        /**
         * 鉴权失败，uid未填写或错误， 一般是未下发 
         */
        public static final int YR_AUTHRES_ERR_UID = 10004;
        /**
         * 鉴权失败，token过期 
         */
        public static final int YR_AUTHRES_ERR_TOKEN_EXPIRE = 10005;
        /**
         * 鉴权失败，未注册应用 appId
         */
        public static final int YR_AUTHRES_ERR_NO_APP = 10006;
    }

    /**
     * Values rise with severity, from trace at 0 to error at 4.
     */
    public static final class LogLevel {

        /**
         * trace
         */
        public static final int YR_LOG_LEVEL_TRACE = 0;
        /**
         * debug
         */
        public static final int YR_LOG_LEVEL_DEBUG = 1;
        /**
         * info
         */
        public static final int YR_LOG_LEVEL_INFO = 2;
        /**
         * warn
         */
        public static final int YR_LOG_LEVEL_WARN = 3;
        /**
         * error
         */
        public static final int YR_LOG_LEVEL_ERROR = 4;
    }

    /**
     * Trade-off between stability and quality; 0 is the default and the other two pick one side.
     */
    public static final class ScenarioMode {

        public static final int YR_SCENARIO_MODE_DEFAULT = 0;
        public static final int YR_SCENARIO_MODE_STABLE_FIRST = 1;
        public static final int YR_SCENARIO_MODE_QUALITY_FIRST = 2;

    }


    public static final class CommutMode {

        public static final int YR_COMMUT_MODE_DEFAULT = 0;
        public static final int YR_COMMUT_MODE_HIGH = 1;
        public static final int YR_COMMUT_MODE_LOW = 2;

    }

    public static final class AudioProfile {

        public static final int YR_AUDIO_PROFILE_DEFAULT = 0;
        public static final int YR_AUDIO_PROFILE_SPEECH_STANDARD = 1;
        public static final int YR_AUDIO_PROFILE_MUSIC_STANDARD_STEREO = 2;
        public static final int YR_AUDIO_PROFILE_MUSIC_STANDARD = 3;
        public static final int YR_AUDIO_PROFILE_MUSIC_HIGH_QUALITY_STEREO = 4;

    }

    /**
     * Source of published audio: mic, file, or the mix mode at 2.
     */
    public static final class PublishMode {
        public static final int YR_PUBLISH_MODE_MIC = 0;
        public static final int YR_PUBLISH_MODE_FILE = 1;
        public static final int YR_PUBLISH_MODE_MIX = 2;
    }

    /**
     * Codes are not contiguous: no profile uses 2, and the last two are 3 and 4.
     */
    public static final class ChannelProfile {
        public static final int YR_ChannelProfile_Live = 0;
        public static final int YR_ChannelProfile_Communication = 1;
        public static final int YR_ChannelProfile_Game = 3;
        public static final int YR_ChannelProfile_MultiAudioRoom = 4;
    }

    /**
     * Picks which audio path is saved: capture only, render only, or both.
     */
    public static final class AudioSaverMode {
        public static final int YR_AUDIO_SAVER_ONLY_CAPTURE = 0;
        public static final int YR_AUDIO_SAVER_ONLY_RENDER = 1;
        public static final int YR_AUDIO_SAVER_BOTH = 2;
    }

    public static final class AudioSaverWfMode {
        public static final int YR_AUDIO_SAVER_FILE_APPEND = 0; // 追加模式
        public static final int YR_AUDIO_SAVER_FILE_OVERRIDE = 1; // 覆盖模式
    }
}
