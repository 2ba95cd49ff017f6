// Stand-in for the Hiido statistics SDK entry (the maker's analytics service, which can't be
// had): hands out StatisAPI instances. Written by the push area for what com.yy.pushsvc calls.
package com.yy.hiidostatis.api;

import com.yy.hiidostatis.defs.StatisAPI;

public class HiidoSDK {
    private static final HiidoSDK sInstance = new HiidoSDK();

    public static HiidoSDK instance() {
        return sInstance;
    }

    public StatisAPI createNewStatisApi() {
        return new StatisAPI();
    }
}
