// Stand-in for the live RTC SDK's preview config (a class of the maker's RTC SDK that is not available).
package com.yy.yylivesdk4cloud;

public class YYPreviewConfig {
    public int cameraPosition;
    public int captureFrameRate;
    public int captureResolutionWidth;
    public int captureResolutionHeight;
    public int captureOrientation;
    public int playType;
    public int previewMode;
}
