// Stand-in for the live RTC SDK's audio publish config (a class of the maker's RTC SDK that is not available).
package com.yy.yylivesdk4cloud;

public class YYPublishAudioConfig {
    public int mode;
    public boolean pubToGroupAndName;
    public boolean bUseAudioProfile;
    public int channelProfile;
    public int audioProfile;
    public int commutMode;
    public int scenarioMode;

    public YYPublishAudioConfig() {
    }

    public YYPublishAudioConfig(int mode) {
        this.mode = mode;
    }
}
