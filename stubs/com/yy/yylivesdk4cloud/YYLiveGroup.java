// Stand-in for the live RTC SDK's stream group (a class of the maker's RTC SDK that is not available).
package com.yy.yylivesdk4cloud;

public class YYLiveGroup {
    public int appId;
    public String groupName = "";
}
