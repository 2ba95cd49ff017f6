// Stand-in for the Hiido statistics SDK's StatisAPI (an analytics server that can't be had):
// accepts the reports and sends nothing.
package com.yy.hiidostatis.defs;

import android.content.Context;

import com.yy.hiidostatis.api.StatisOption;
import com.yy.hiidostatis.defs.obj.Property;

public class StatisAPI {
    private StatisOption mOption;

    public void init(Context context, StatisOption option) {
        mOption = option;
    }

    public void reportDo(long uid) {
    }

    public void reportRun(long uid) {
    }

    public void reportSuccess(long uid, String actionId, String type, long duration, String moreInfo) {
    }

    public void reportFailure(long uid, String actionId, String type, String failCode, String failMsg, String moreInfo) {
    }

    public void reportTimesEvent(long uid, String eventId, String label, Property property) {
    }
}
