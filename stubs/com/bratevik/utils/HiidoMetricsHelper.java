// Stand-in for the proto SDK's Hiido metrics reporter (maker's statistics service, not
// available): keeps the reported metrics in memory instead of uploading them.
package com.bratevik.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class HiidoMetricsHelper {

    private final List<String> mReports = new ArrayList<>();
    private String mAppKey;
    private String mVer;

    public void initMetricsWorker(Context context, String appKey, String ver) {
        mAppKey = appKey;
        mVer = ver;
    }

    public synchronized void reportCount(int scode, String uri, String countName, long count) {
        mReports.add(scode + " " + uri + " " + countName + "=" + count);
    }

    public synchronized void reportReturnCode(int scode, String uri, long timeConsumption, String code) {
        mReports.add(scode + " " + uri + " " + timeConsumption + "ms " + code);
    }

    public synchronized List<String> getReports() {
        return new ArrayList<>(mReports);
    }
}
