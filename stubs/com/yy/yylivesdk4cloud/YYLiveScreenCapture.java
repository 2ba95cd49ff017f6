// Stand-in for the live RTC SDK's screen capture source (a class of the maker's RTC SDK that is not available).
package com.yy.yylivesdk4cloud;

public class YYLiveScreenCapture extends YYLiveVideoCapture {
}
