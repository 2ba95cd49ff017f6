/*
 * Stand-in for the maker's statistics SDK (Hiido, com.yy.hiidostatis, not served; its server can't
 * be had): one reporter with its own options. Every report is recorded in HiidoSDK's event list
 * under its act, with the reporter's appkey, and is sent nowhere.
 */
package com.yy.hiidostatis.defs;

import android.content.Context;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.api.StatisOption;
import com.yy.hiidostatis.defs.obj.Property;

public class StatisAPI {

    private StatisOption option = new StatisOption();

    /**
     * The context is not kept or used in this stub; only the option is stored.
     */
    public void init(Context context, StatisOption option) {
        this.option = option;
    }

    public void reportDo(long uid) {
        report("do", "uid", String.valueOf(uid));
    }

    public void reportRun(long uid) {
        report("run", "uid", String.valueOf(uid));
    }

    public void reportSuccess(long uid, String appId, String type, long cost, String extra) {
        report("success", "uid", String.valueOf(uid), "appa", appId, "type", type, "duration", String.valueOf(cost),
                "parm", extra);
    }

    public void reportFailure(long uid, String appId, String type, String failCode, String failMsg, String extra) {
        report("failure", "uid", String.valueOf(uid), "appa", appId, "type", type, "failcode", failCode,
                "failmsg", failMsg, "parm", extra);
    }

    public void reportTimesEvent(long uid, String eventId, String label, Property property) {
        StatisContent content = content("uid", String.valueOf(uid), "eid", eventId, "label", label);
        if (property != null) {
            for (java.util.Map.Entry<String, String> entry : property.toMap().entrySet()) {
                content.put(entry.getKey(), entry.getValue());
            }
        }
        HiidoSDK.instance().record("event", content);
    }

    /**
     * fillCommon is ignored in this stub, so the only field ever added to the copy is the
     * reporter's appkey, and only when fillKey is true.
     */
    public void reportStatisticContent(String act, StatisContent content, boolean fillCommon, boolean fillKey) {
        StatisContent sent = content.copy();
        if (fillKey) {
            sent.put("appkey", option.getAppkey());
        }
        HiidoSDK.instance().record(act, sent);
    }

    private void report(String act, String... keyValues) {
        HiidoSDK.instance().record(act, content(keyValues));
    }

    private StatisContent content(String... keyValues) {
        StatisContent content = new StatisContent();
        content.put("appkey", option.getAppkey());
        for (int i = 0; i < keyValues.length; i += 2) {
            content.put(keyValues[i], keyValues[i + 1]);
        }
        return content;
    }
}
