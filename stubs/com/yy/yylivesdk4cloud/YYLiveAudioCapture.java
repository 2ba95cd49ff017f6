// Stand-in for the live RTC SDK's audio capture source (a class of the maker's RTC SDK that is not available): the native layer captures from it.
package com.yy.yylivesdk4cloud;

public class YYLiveAudioCapture {
}
