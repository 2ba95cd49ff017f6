/*
 * Applies the decoder part of remote configuration by switching the native player's hardware
 * decoding on or off and recording whether H265 playback is possible. Only the first config entry
 * is read, and only play types 9 and 10 have any effect.
 */
package com.yy.yylivesdk4cloud.video.serviceConfig;

import com.yy.yylivesdk4cloud.helper.YYLiveLog;
import com.yy.yylivesdk4cloud.helper.YYLiveNative;

public class VideoPlayerImp implements IVideoPlayerInterface {

    private static final String TAG = "cfg_VideoPlayerImp";
    private boolean mH265Support    = false;

    public VideoPlayerImp() {

    }

    @Override
    public void performVideoConfig(VideoLiveConfig[] configs) {

        if ( configs == null || configs.length == 0  ){
            YYLiveLog.warn(TAG ,"VideoConfig is null!");
            return;
        }
        // The H264 branch passes 0 as the second argument to enableHardwareDecoder, and the H265
        // branch below passes 1.
        if ( configs[0].playType == 9  ){
            if ( configs[0].decodeType == 1 ){
                YYLiveLog.info(TAG, "player enable hardware h264");
                YYLiveNative.enableHardwareDecoder(true,0);
            }else {
                YYLiveLog.info(TAG, "player disable hardware h264");
                YYLiveNative.enableHardwareDecoder(false,0);
            }
        }
        if ( configs[0].playType == 10  ){
            // decodeType 2 selects hardware H265 and decodeType 1 software H265, and both count as
            // H265 support. Any other value leaves the flag and the native decoder unchanged. Once
            // the flag is true, nothing in this class sets it back to false.
            if ( configs[0].decodeType == 2 ){
                YYLiveLog.info(TAG , "player enable hardware h265");
                YYLiveNative.enableHardwareDecoder(true,1);
                mH265Support = true;
            }else if ( configs[0].decodeType == 1  ){
                YYLiveLog.info(TAG , "player enable soft h265");
                YYLiveNative.enableHardwareDecoder(false,1);
                mH265Support = true;
            }
            else{
                YYLiveLog.info(TAG , "player no support 265 dec  ");
            }
        }
    }

    @Override
    public boolean H265PlaySupport() {
        return mH265Support;
    }
}
