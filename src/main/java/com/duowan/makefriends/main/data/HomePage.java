/*
 * Holds the home page's three sections as lists, each starting empty. Every Tab carries its own
 * first lives in tabLiveList, while further lives of one tab come as a TabLiveListData page.
 */
package com.duowan.makefriends.main.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The web API's home page: its banners, its tabs with their first lives, and its anchors.
 */
public class HomePage extends Data {

    public List<Banner> bannerList_1_2 = new ArrayList<>();
    public List<Tab> tabList = new ArrayList<>();
    public List<Anchor> anchorList = new ArrayList<>();

    /**
     * A tab of lives: its id, name, one-line and full description, cover, and its first lives.
     */
    public static class Tab {
        public int tabId;
        public String tabName;
        public String tabInfo;
        public String tabFullInfo;
        public String tabThumb;
        public List<Live> tabLiveList = new ArrayList<>();
    }
}
