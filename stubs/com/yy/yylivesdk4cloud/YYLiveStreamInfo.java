// Stand-in for the live RTC SDK's stream info of a stream line (a class of the maker's RTC SDK that is not available).
package com.yy.yylivesdk4cloud;

import java.util.Map;

public class YYLiveStreamInfo {
    public int appId;
    public String streamName = "";
    public long spkUid;
    public long speakerUid;
    public boolean bVideo;
    public Map<Integer, Integer> streamConfig;
}
