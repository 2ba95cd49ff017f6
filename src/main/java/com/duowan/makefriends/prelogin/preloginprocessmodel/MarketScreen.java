/*
 * A plain holder of public strings filled from the parsed answer; the dates stay as text and are
 * not parsed here.
 */
package com.duowan.makefriends.prelogin.preloginprocessmodel;

/**
 * A channel's campaign screen, as the server's "getScreen" answer gives it (data.screen): its
 * picture, title, the market (channel) it is for and the dates it runs between (yyyy-MM-dd).
 */
public class MarketScreen {
    public String imageUrl;
    public String title;
    public String market;
    public String startDate;
    public String endDate;
}
