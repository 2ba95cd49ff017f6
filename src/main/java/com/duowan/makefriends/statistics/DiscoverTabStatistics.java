/*
 * Reports Discover-tab analytics under event id 20029119 by two routes. reportTabClick fills a
 * StatisContent with fixed region, propid, type and value fields plus the current uid, then sends
 * it through XunHunStatistics.reportToHiido. reportSearch builds only a JSON moreinfo object and
 * hands it to the IStatis hub.
 */
package com.duowan.makefriends.statistics;

import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.statis.IStatis;
import com.yy.hiidostatis.api.StatisContent;

import nativemap.java.NativeMapModel;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverTabStatistics {
    public static void reportTabClick(String functionId, String tabType) {
        StatisContent content = new StatisContent();
        JSONObject moreInfo = new JSONObject();
        content.put("region", 1);
        content.put("propid", "xunhuan");
        content.put("eventid", "20029119");
        content.put("type", "judge");
        content.put("value", 1);
        content.put("uid", NativeMapModel.myUid());
        try {
            // If a put fails, the error is logged and the report is still sent with whatever
            // moreinfo fields were added.
            moreInfo.put("function_id", functionId);
            moreInfo.put("tab_type", tabType);
        } catch (JSONException e) {
            SLog.e("DisoverTabStatistics", "->reportClick " + e);
        }
        content.put("moreinfo", moreInfo.toString());
        XunHunStatistics.reportToHiido(content);
    }

	public static void reportSearch(String searchText) {
		try {
			// Any JSONException here skips the report entirely, unlike reportTabClick. Searches
			// always send tab_type "2".
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("function_id", "search");
			jsonObject.put("tab_type", "2");
			jsonObject.put("search_text", searchText);

			Transfer.getHub(IStatis.class).report(jsonObject, "20029119");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
