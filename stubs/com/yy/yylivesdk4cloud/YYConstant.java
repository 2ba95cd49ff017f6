// Stand-in for the live RTC SDK's constants (a class of the maker's RTC SDK that is not available).
package com.yy.yylivesdk4cloud;

public class YYConstant {
    public enum YYVideoEncodeType {
        YYVIDEO_ENCODE_TYPE_H264,
        YYVIDEO_ENCODE_TYPE_H265
    }
}
