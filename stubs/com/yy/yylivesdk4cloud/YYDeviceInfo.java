// Stand-in for the live RTC SDK's device info sent at init (a class of the maker's RTC SDK that is not available).
package com.yy.yylivesdk4cloud;

public class YYDeviceInfo {
    public String osVersion = "";
    public String manufacturer = "";
    public String model = "";
    public String deviceID = "";
    public String appInfo = "";
    public long imsi;
}
