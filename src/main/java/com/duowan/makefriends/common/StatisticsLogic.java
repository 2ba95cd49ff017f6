package com.duowan.makefriends.common;

import nativemap.java.NativeMapModel;

public class StatisticsLogic {
    private static StatisticsLogic instance = new StatisticsLogic();

    private StatisticsLogic() {
    }

    public static StatisticsLogic getInstance() {
        return instance;
    }

    /**
     * E.g. pageId 3 gives "click_page_3".
     */
    public String getClickPageName(int pageId) {
        return "click_page_" + pageId;
    }

    public String getOpenPageName(int pageId) {
        return "open_page_" + pageId;
    }

    public String getJoinFromName(int pageId) {
        return "join_from_" + pageId;
    }

    public void reportEvent(String event) {
        NativeMapModel.reportStatisticsEvent(NativeMapModel.myUid(), event);
    }

    public void report(String event) {
        reportEvent(event);
    }

    public void reportDetailEvent(String key, String value) {
        // This overload always sends 0.0 as the numeric value.
        NativeMapModel.reportStatisticsDetailEvent(NativeMapModel.myUid(), key, 0.0d, value);
    }

    /**
     * value is in milliseconds and is sent as seconds with a rating, e.g. 3500 becomes 3.5 and
     * "Normal".
     */
    public void reportDetailEvent(String key, double value) {
        NativeMapModel.reportStatisticsDetailEvent(NativeMapModel.myUid(), key, value / 1000.0d, latencyRating(value));
    }

    private String latencyRating(double latency) {
        // Bounds are inclusive: exactly 2000 is Great; anything above 10000 is Negative.
        if (latency <= 2000.0d) {
            return "Great";
        }
        if (latency <= 5000.0d) {
            return "Normal";
        }
        if (latency <= 10000.0d) {
            return "Bad";
        }
        return "Negative";
    }

    public void setJoinChannelType(String type) {
        NativeMapModel.setJoinChannelType(type);
    }

    // main: the room tab the user is on, as the statistics name it

    private String tabId = "";

    /**
     * E.g. tabId 3 gives "tab_3".
     */
    public String getTabName(int tabId) {
        return "tab_" + tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public String getTabId() {
        return tabId;
    }

    /**
     * Where the channel the user enters next was chosen (a list's title, "live" for the stage),
     * sent to the core as the join's type.
     */
    public void reportSource(String source) {
        setJoinChannelType(source);
    }
}
