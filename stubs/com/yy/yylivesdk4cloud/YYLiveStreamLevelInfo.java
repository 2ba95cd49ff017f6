// Stand-in for the live RTC SDK's stream level (a class of the maker's RTC SDK that is not available).
package com.yy.yylivesdk4cloud;

import java.util.HashMap;
import java.util.Map;

public class YYLiveStreamLevelInfo {
    public Map<Integer, YYLiveStreamLineInfo> streamLine = new HashMap<>();
}
