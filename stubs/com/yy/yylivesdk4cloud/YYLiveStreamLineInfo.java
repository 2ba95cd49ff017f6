// Stand-in for the live RTC SDK's stream line (a class of the maker's RTC SDK that is not available).
package com.yy.yylivesdk4cloud;

import java.util.ArrayList;

public class YYLiveStreamLineInfo {
    public int lineSeq;
    public boolean isCdn;
    public ArrayList<YYLiveStreamInfo> streamInfo = new ArrayList<>();
}
