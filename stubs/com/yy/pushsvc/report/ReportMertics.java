// Stand-in for the push SDK's missing ReportMertics: the return-code metrics reporter (a
// statistics server that can't be had). It keeps the counts it was given; nothing is sent.
package com.yy.pushsvc.report;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ReportMertics {
    private final Map<String, Integer> mCounts = new HashMap<String, Integer>();

    public void initMetricsWorker(Context context, String appKey, String version) {
    }

    public synchronized void reportReturnCode(int scode, String uri, long timeConsumption, String code) {
        String key = uri + "/" + code;
        Integer count = mCounts.get(key);
        mCounts.put(key, count == null ? 1 : count + 1);
    }
}
