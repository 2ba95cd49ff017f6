// Stand-in for the live RTC SDK's video publish config (a class of the maker's RTC SDK that is not available).
package com.yy.yylivesdk4cloud;

public class YYPublishVideoConfig {
    public int encodeFrameRate;
    public int encodeBitrate;
    public int encodeResolutionWidth;
    public int encodeResolutionHeight;
    public int encodeType;
    public boolean hardwareEncoder;
    public boolean mirrorFrontCamera;
    public boolean pubToGroupAndName;
    public int playType;
    public int mode;
    public int screenOrientation;
}
