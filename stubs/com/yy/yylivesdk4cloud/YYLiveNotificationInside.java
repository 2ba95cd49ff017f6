// Stand-in for the live RTC SDK's internal notifications (a class of the maker's RTC SDK that is not available).
package com.yy.yylivesdk4cloud;

public class YYLiveNotificationInside {

    /** The video publish config the native layer suggests. */
    public static class PublishVideoCfg {
        private final int encodeFrameRate;
        private final int encodeBitrate;
        private final int encodeResolutionWidth;
        private final int encodeResolutionHeight;
        private final int encodeType;
        private final boolean hardwareEncoder;
        private final boolean mirrorFrontCamera;
        private final boolean pubToGroupAndName;
        private final int playType;
        private final int mode;
        private final int screenOrientation;

        public PublishVideoCfg(int encodeFrameRate, int encodeBitrate, int encodeResolutionWidth,
                               int encodeResolutionHeight, int encodeType, boolean hardwareEncoder,
                               boolean mirrorFrontCamera, boolean pubToGroupAndName, int playType,
                               int mode, int screenOrientation) {
            this.encodeFrameRate = encodeFrameRate;
            this.encodeBitrate = encodeBitrate;
            this.encodeResolutionWidth = encodeResolutionWidth;
            this.encodeResolutionHeight = encodeResolutionHeight;
            this.encodeType = encodeType;
            this.hardwareEncoder = hardwareEncoder;
            this.mirrorFrontCamera = mirrorFrontCamera;
            this.pubToGroupAndName = pubToGroupAndName;
            this.playType = playType;
            this.mode = mode;
            this.screenOrientation = screenOrientation;
        }

        public int getEncodeFrameRate() { return encodeFrameRate; }
        public int getEncodeBitrate() { return encodeBitrate; }
        public int getEncodeResolutionWidth() { return encodeResolutionWidth; }
        public int getEncodeResolutionHeight() { return encodeResolutionHeight; }
        public int getEncodeType() { return encodeType; }
        public boolean isHardwareEncoder() { return hardwareEncoder; }
        public boolean isMirrorFrontCamera() { return mirrorFrontCamera; }
        public boolean isPubToGroupAndName() { return pubToGroupAndName; }
        public int getPlayType() { return playType; }
        public int getMode() { return mode; }
        public int getScreenOrientation() { return screenOrientation; }
    }
}
