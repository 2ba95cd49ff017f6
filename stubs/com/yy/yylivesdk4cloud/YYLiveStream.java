// Stand-in for the live RTC SDK's stream id (a class of the maker's RTC SDK that is not available).
package com.yy.yylivesdk4cloud;

public class YYLiveStream {
    public int appId;
    public String streamName = "";
    public long speakerUid;
    public boolean bVideo;
    public int scaleMode;
    public int lineSeq;
    public Object toView;
}
