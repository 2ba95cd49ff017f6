/*
 * Carries the room-list home's banners in bannerList12, beside Data's code and message.
 */
package com.duowan.makefriends.main.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The banners of the room-list home.
 */
public class BannerData extends Data {

    public List<Banner> bannerList12 = new ArrayList<>();
}
