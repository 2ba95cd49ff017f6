/*
 * Holds the video settings delivered by remote configuration and turns them into camera, encoder
 * and decoder settings for a given play type and quality level. Config strings enter through
 * onConfig, which maps each known key to a play type number and passes the text to the JSON
 * parser. That parser is built with this manager as its IVideoConfigCallbackInterface, and
 * notifyJsonConfigResult files each parsed array under the play type of its first entry. Lookups
 * by play type and level pick one entry, fill in library defaults where fields are zero, and
 * remember that entry as the current config that the getCurrent* methods read.
 */
package com.yy.yylivesdk4cloud.video.serviceConfig;

import com.yy.mediaframework.CameraPreviewConfig;
import com.yy.mediaframework.YYVideoCodec;
import com.yy.mediaframework.base.VideoEncoderConfig;
import com.yy.mediaframework.base.VideoEncoderType;
import com.yy.mediaframework.inteligence.common.ResolutionModifyConfig;
import com.yy.yylivesdk4cloud.helper.YYLiveLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoConfigManager implements IVideoConfigCallbackInterface{

    private static final String TAG = "cfg_VideoConfigManage";

    /**
     * The entry last chosen by either analyze method; it is null until the first match and again
     * after resetCurrentVideoLiveConfig.
     */
    private VideoLiveConfig mCurrentConfig   = null;
    private Map<Integer,String> mModeConfigList = new HashMap<>(3);

    private int mBeautifyLevel = 0;
    /**
     * Set when the codec blacklist names the H264 or H265 hardware encoder; nothing in this class
     * clears it again.
     */
    private boolean mDisableHardEncode = false;

    /**
     * Maps each play type to a map from video level to description, built in
     * notifyJsonConfigResult; getModeListByPlayType reads it.
     */
    private HashMap<Integer, HashMap<Integer, String> > mModeList  =  new HashMap<>();
    /**
     * Maps each play type to its config array as delivered; a later delivery for the same play
     * type replaces the earlier one.
     */
    private HashMap<Integer, VideoLiveConfig[] > mVideoConfigsList  =  new HashMap<>();
    private IJsonParseInterface   mJsonParseImp  =   new JsonParseImp(this);
    private IVideoPlayerInterface mVideoPlayerImp =  new VideoPlayerImp();

    private final static String ARGO_CONFIG_KEY_LIANMAI_1ST         = "Android_lianmai_1st";
    private final static String ARGO_CONFIG_KEY_LIANMAI_2ST         = "Android_lianmai_2st";
    private final static String ARGO_CONFIG_KEY_LIANMAI_ACROSS      = "Android_across";
    private final static String ARGO_CONFIG_KEY_SINGLE              = "Android_single";
    private final static String ARGO_CONFIG_KEY_PLAYER_H264         = "h264Support";
    private final static String ARGO_CONFIG_KEY_PLAYER_H265         = "h265Support";
    private final static String ARGO_CONFIG_KEY_BEAUTIFYLEVEL       = "Android_beautifyLevel";
    private final static String ARGO_COMFIG_KEY_BLACKCODEC          = "Android_blackCodec";

    /**
     * The eight keys that onConfig dispatches; onConfig ignores any other key.
     */
    public final static String[] ARGO_CONFIG_KEYS = new String[] {
            ARGO_CONFIG_KEY_SINGLE, ARGO_CONFIG_KEY_PLAYER_H265,ARGO_CONFIG_KEY_PLAYER_H264,
            ARGO_CONFIG_KEY_LIANMAI_1ST,ARGO_CONFIG_KEY_LIANMAI_2ST, ARGO_CONFIG_KEY_LIANMAI_ACROSS ,
            ARGO_CONFIG_KEY_BEAUTIFYLEVEL,ARGO_COMFIG_KEY_BLACKCODEC};


    /**
     * The holder class is only initialized on the first call to instance(), so the single manager
     * is built lazily, and class initialization builds it exactly once.
     */
    private static class SingletonHolder {
        private static final VideoConfigManager INSTANCE = new VideoConfigManager();
    }
    private VideoConfigManager(){
    }
    public static VideoConfigManager instance(){
        return  SingletonHolder.INSTANCE;
    }

    private VideoLiveConfig[] getVideoLiveConfigByPlayType( int ePlayType ){
        return mVideoConfigsList.get(ePlayType);
    }

    public CameraPreviewConfig getCameraPreviewConfigByType(int ePlayType , int  eModeLevel){
        VideoLiveConfig[] configs = getVideoLiveConfigByPlayType(ePlayType);

        CameraPreviewConfig result = analyzeCameraPreviewConfig(configs , eModeLevel);
        YYLiveLog.info(TAG , "getCameraPreviewConfigByType playtype:" + ePlayType
                            + " mode:" + eModeLevel  + "->" + result.toString());
        return result;
    }

    /**
     * Scans entries in array order and stops at the first match: for level -1, the first entry
     * whose isDefault is 1; for any other level, the first entry whose videoLevel equals it. With
     * entries at levels 1, 3 and 3 and a request for level 3, the first level-3 entry wins. A zero
     * frame rate, width or height in that entry keeps the CameraPreviewConfig default. If nothing
     * matches, the defaults are returned and mCurrentConfig keeps its previous value.
     */
    private CameraPreviewConfig analyzeCameraPreviewConfig(VideoLiveConfig[] configs , int level ){
        CameraPreviewConfig result = new CameraPreviewConfig();

        if (configs == null || configs.length == 0) {
            YYLiveLog.error(TAG, " analyzeCameraPreviewConfig failed because no VideoConfig, return default!");
            return result;
        }

        for (int i = 0 ; i < configs.length; i++)  {

            // level -1 selects the default config entry
            if ( level == -1 && configs[i].isDefault == 1){
                result.mCaptureFrameRate = configs[i].cameraFrameRate == 0 ?
                        result.mCaptureFrameRate : configs[i].cameraFrameRate;
                result.mCaptureResolutionWidth = configs[i].cameraWidth == 0 ?
                        result.mCaptureResolutionWidth : configs[i].cameraWidth;
                result.mCaptureResolutionHeight = configs[i].cameraHeight == 0 ?
                        result.mCaptureResolutionHeight : configs[i].cameraHeight;
                mCurrentConfig = configs[i];
                break;
            }

            if ( configs[i].videoLevel == level ){
                result.mCaptureFrameRate = configs[i].cameraFrameRate == 0 ?
                        result.mCaptureFrameRate : configs[i].cameraFrameRate;
                result.mCaptureResolutionWidth = configs[i].cameraWidth == 0 ?
                        result.mCaptureResolutionWidth : configs[i].cameraWidth;
                result.mCaptureResolutionHeight = configs[i].cameraHeight == 0 ?
                        result.mCaptureResolutionHeight : configs[i].cameraHeight;
                mCurrentConfig = configs[i];
                break;
            }
        }
        return result;
    }

    public VideoEncoderConfig getVideoEncodeConfigByType(int ePlayType , int  eModeLevel ){
        VideoLiveConfig[] configs = getVideoLiveConfigByPlayType(ePlayType);

        VideoEncoderConfig result = analyzeVideoEncoderConfig(configs , eModeLevel);
        //硬编被禁用时改用x264软编
        if ( mDisableHardEncode ){
            if ( result.mEncodeType == VideoEncoderType.HARD_ENCODER_H264 ){
                result.mEncodeType = VideoEncoderType.SOFT_ENCODER_X264;
            }else  if ( result.mEncodeType == VideoEncoderType.HARD_ENCODER_H265 ){
                result.mEncodeType = VideoEncoderType.SOFT_ENCODER_X264;
            }
        }

        YYLiveLog.info(TAG, "getVideoEncodeConfigByType :" + ePlayType + " mode:" + eModeLevel
                        + "->" + result.toString());
        return result;
    }

    /**
     * Uses the same selection rule as analyzeCameraPreviewConfig. Width, height, bit rate and
     * frame rate fall back to the VideoEncoderConfig defaults when they are zero. encodeId and
     * encodeParam are copied as they are, even when they are zero or null.
     */
    private VideoEncoderConfig analyzeVideoEncoderConfig(VideoLiveConfig[] configs , int level ){
        VideoEncoderConfig result = new VideoEncoderConfig();

        if (configs == null || configs.length == 0 ) {
            YYLiveLog.warn(TAG, " analyzeVideoEncoderConfig configs == null ");
            return result;
        }

        for (int i = 0 ; i < configs.length ; i++)  {
            VideoLiveConfig config = configs[i];
            // level -1 selects the default config entry
            if (level == -1 &&  config.isDefault == 1) {
                result.mEncodeWidth = config.videoWidth == 0 ? result.mEncodeWidth : config.videoWidth;
                result.mEncodeHeight = config.videoHeight == 0 ? result.mEncodeHeight : config.videoHeight;
                result.mBitRate = config.curRate == 0 ? result.mBitRate : config.curRate;
                result.mEncodeType = config.encodeId;
                result.mEncodeParameter = config.encodeParam;
                result.mFrameRate = config.frameRate == 0 ? result.mFrameRate : config.frameRate;

                mCurrentConfig = configs[i];
                break;
            }

            if ( configs[i].videoLevel == level ){
                result.mEncodeWidth = configs[i].videoWidth == 0 ? result.mEncodeWidth : configs[i].videoWidth;
                result.mEncodeHeight = configs[i].videoHeight == 0 ? result.mEncodeHeight : configs[i].videoHeight;
                result.mBitRate = configs[i].curRate == 0 ? result.mBitRate : configs[i].curRate;
                result.mEncodeType = configs[i].encodeId;
                result.mEncodeParameter = configs[i].encodeParam;
                result.mFrameRate = configs[i].frameRate == 0 ? result.mFrameRate : configs[i].frameRate;

                mCurrentConfig = configs[i];
                break;
            }
        }
        return result;
    }

    /**
     * Play types 0 and 8 both go to the single parser, 1 to 3 go to the lianmai and across
     * parsers, 9 and 10 to the decoder parsers, 11 to the beauty level and 12 to the codec
     * blacklist; any other number is dropped without a log.
     */
    private  void  parseArgoResponse(int  eType , String strContent){

        switch ( eType ){
            case 0  : mJsonParseImp.parseVideoEncodeConfigSingle(strContent  );break;
            case 1  : mJsonParseImp.parseVideoEncodeConfigLianMai1st(strContent);break;
            case 2  : mJsonParseImp.parseVideoEncodeConfigLianMai2st(strContent);break;
            case 3  : mJsonParseImp.parseVideoEncodeConfigAcross(strContent);break;
            case 8  : mJsonParseImp.parseVideoEncodeConfigSingle(strContent  );break;
            case 9  : mJsonParseImp.parseVideoH264DecodeConfig(strContent); break;
            case 10 : mJsonParseImp.parseVideoH265DecodeConfig(strContent); break;
            case 11 : mJsonParseImp.parseVideoBeautifyLevelConfig(strContent);break;
            case 12 : mJsonParseImp.parseVideoBlackEncodeConfig(strContent);break;
            default:
                break;
        }
    }

    // gen mode list  and  modeList support playtype list.
    @Override
    public void  notifyJsonConfigResult(VideoLiveConfig[] configs ){
        // An empty or null array changes no state, so the configs already stored for that play
        // type stay in effect.
        if (configs == null || configs.length == 0 ) {
            YYLiveLog.error(TAG, "JsonParse error!");
            return ;
        }

        HashMap<Integer,String>  config = new HashMap<Integer,String>();

        for (int i = 0 ; i < configs.length ; i++){
            // Level 0 is left out of the mode map, so it never adds a bit in
            // getModeListByPlayType.
            if ( configs[i].videoLevel != 0 ){
                config.put( configs[i].videoLevel,configs[i].description);
            }

            YYLiveLog.info(TAG , " notifyJsonConfigResult playType:" +
                    configs[i].playType  + ":" + configs[i].toString());

        }

        //解码配置以第一项为准
        if ( configs[0].playType == 9  ||  configs[0].playType == 10 ){
            // The whole array is handed over, but VideoPlayerImp reads only its first entry.
            mVideoPlayerImp.performVideoConfig(configs);
        }

        /**
         * 黑名单，配置不可用的硬件编码
         */
         if ( configs[0].playType == 12 ){
             // One match against either encoder name is enough, and the single flag then stops
             // both H264 and H265 hardware encoding in getVideoEncodeConfigByType.
             if ( configs[0].blockEncode != null && configs[0].blockEncode.length != 0 ){
                 for (int  i = 0 ; i < configs[0].blockEncode.length; i++){
                     if ( configs[0].blockEncode[i].equalsIgnoreCase(YYVideoCodec.getH264EncodeName())){
                         mDisableHardEncode = true;
                     }else if ( configs[0].blockEncode[i].equalsIgnoreCase(YYVideoCodec.getH265EncodeName())){
                         mDisableHardEncode = true;
                     }
                 }
             }

            YYLiveLog.info(TAG , " notifyJsonConfigResult playType:" + configs[0].playType +
                                    ": mDisableHardEncode" + mDisableHardEncode);
        }
         /**
          * 服务器控制美颜level
          */
         if ( configs[0].playType == 11 ){
             // Only the first entry's beautifyLevel is kept, and getCurrentBeautifyLevel returns
             // it from then on.
             mBeautifyLevel = configs[0].beautifyLevel;
         }

         // Stored for every play type, including 9 to 12, so getPlayViewTypeFromStream can reach
         // the decoder arrays under 9 and 10.
         mVideoConfigsList.put( configs[0].playType , configs );
         mModeList.put( configs[0].playType , config );
    }

    public List<ResolutionModifyConfig> getCurrentModifyConfig(){
        // Returns the list held by the current entry, or null when no entry is current or the
        // entry has no list.
        if ( mCurrentConfig != null && mCurrentConfig.modifyConfigs != null) {
            return mCurrentConfig.modifyConfigs;
        } else {
            return null;
        }
    }

    public VideoLiveConfig getCurrentVideoLiveConfig(){
        return mCurrentConfig;
    }

    public int  getCurrentIntervalSecs(){
        // Falls back to 10 while no entry has been selected, including after a reset.
        return mCurrentConfig == null ? 10 : mCurrentConfig.intervalSecs;
    }

    public boolean  checkLowDelayByType( int  ePlayType){

        // Types 1, 2 and 3 are low delay; type 0 and any type not listed are not.
        boolean bLowDelay = false;
        switch (ePlayType){
            case 0 : bLowDelay = false; break;
            case 1 :
            case 2 : bLowDelay = true; break;
            case 3 : bLowDelay = true; break;
        }
        return  bLowDelay;
    }

    public void  resetCurrentVideoLiveConfig(){
        mCurrentConfig  = null;
    }


    public int  getCurrentBeautifyLevel(){ return  mBeautifyLevel;    }

    public boolean H265PlaySupport(){
        return mVideoPlayerImp == null ? false : mVideoPlayerImp.H265PlaySupport();
    }

    /**
     * Stream type 1 looks up the H265 decoder config (play type 10) and gives 1 only for
     * decodeType 2. Stream type 0 looks up the H264 config (play type 9) and gives 1 only for
     * decodeType 1. Any other stream type, a missing config or another decodeType gives 0. For
     * example, an H265 entry with decodeType 1, which VideoPlayerImp treats as software H265
     * support, still gives 0 here.
     */
    public int  getPlayViewTypeFromStream( int  ePlayType){
        int result = 0;

        if ( ePlayType == 1){

            VideoLiveConfig[]  configs = mVideoConfigsList.get(10);
            if ( configs == null || configs.length == 0 ){
                YYLiveLog.info(TAG, " getPlayViewTypeFromStream  no config " + ePlayType);
            }else{
                YYLiveLog.info(TAG, " getPlayViewTypeFromStream PLAYER_H265  " + configs[0].toString());

                result = configs[0].decodeType == 2 ? 1 : 0;
                if ( configs[0].decodeType != 2 ){
                    YYLiveLog.info(TAG, " getPlayViewTypeFromStream configs[0].decodeType  "
                            +  configs[0].decodeType  + " playtype:" + configs[0].playType);
                }
            }


        }else if ( ePlayType == 0 ){

            VideoLiveConfig[]  configs = mVideoConfigsList.get(9);
            if ( configs == null || configs.length == 0 ) {
                YYLiveLog.info(TAG, " getPlayViewTypeFromStream  no config " + ePlayType);
            } else {

                YYLiveLog.info(TAG, " getPlayViewTypeFromStream PLAYER_H264  " + configs[0].toString());

                // h264优先使用mediacodec解码, 只要配置支持mediacodec,其他情况不限制
                result = configs[0].decodeType == 1 ? 1 : 0;
                if ( configs[0].decodeType != 1 ){
                    YYLiveLog.info(TAG, " getPlayViewTypeFromStream configs[0].decodeType  "
                                       +  configs[0].decodeType  + " playtype:" + configs[0].playType);
                }
            }
        }

        YYLiveLog.info(TAG, " getPlayViewTypeFromStream decodeType :" + result + " streamType " + ePlayType);
        return result;
    }

    public  int  getModeListByPlayType(int  ePlayType){

        // Bit k-1 stands for level k, so starting from 2 marks level 2 as always available. Levels
        // {1, 3} give 2 | 1 | 4 = 7, and a play type with no stored map gives just 2.
        int result = 2; //级别2始终支持

        HashMap<Integer,String>  config = mModeList.get(ePlayType);
        if ( config != null ){
            for (Integer  key : config.keySet()){
                result |= (1<< (key-1));
                YYLiveLog.info(TAG , "getModeConfigListByPlayType  " + ePlayType + " ->" + key  + ":" + config.get(key) + " result:" + result);
            }
        }else{
            YYLiveLog.info(TAG , "getModeConfigListByPlayType  null" );
        }
        return  result;
    }

    public void onConfig ( String key, String value){
        // A null key or value is ignored. Each known key becomes a play type number, and its value
        // is parsed as that type's JSON.
        if (key == null) return;
        if (value == null) return;

        switch (key) {
            case ARGO_CONFIG_KEY_SINGLE:
                parseArgoResponse(0, value);
                break;
            case ARGO_CONFIG_KEY_PLAYER_H264:
                parseArgoResponse(9, value);
                break;
            case ARGO_CONFIG_KEY_PLAYER_H265:
                parseArgoResponse(10, value);
                break;
            case ARGO_CONFIG_KEY_BEAUTIFYLEVEL:
                parseArgoResponse(11, value);
                break;
            case ARGO_CONFIG_KEY_LIANMAI_1ST:
                parseArgoResponse(1, value);
                break;
            case ARGO_CONFIG_KEY_LIANMAI_2ST:
                parseArgoResponse(2, value);
                break;
            case ARGO_CONFIG_KEY_LIANMAI_ACROSS:
                parseArgoResponse(3, value);
                break;
            case ARGO_COMFIG_KEY_BLACKCODEC:
                parseArgoResponse(12, value);
                break;
            default:
                break;
        }
    }
}
