// Stand-in for the live RTC SDK's default camera (a class of the maker's RTC SDK that is not available).
package com.yy.yylivesdk4cloud;

public class YYLiveDefaultCamera extends YYLiveVideoCapture {
}
