// Stand-in for the live RTC SDK's default microphone (a class of the maker's RTC SDK that is not available).
package com.yy.yylivesdk4cloud;

public class YYLiveDefaultMic extends YYLiveAudioCapture {
}
