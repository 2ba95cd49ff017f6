// Stand-in for the ad service client of the room-list home (the maker's ad SDK and its server; not
// in the repo): the home's requests for the floating ad page and the ad icon are recorded and
// answered by nothing, so no ad shows; a click on an ad is recorded.
package com.duowan.makefriends.main.ad;

import android.view.View;

import com.duowan.makefriends.main.util.DataCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdManager {

    private static final AdManager instance = new AdManager();

    /** The requests and clicks so far, by name. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public static AdManager getInstance() {
        return instance;
    }

    /** The floating ad page: the answer would be [url, loading, update]. */
    public void requestAdConfig(DataCallback callback) {
        requests.add("requestAdConfig");
    }

    /** The ad icon: the answer would be [adUrl, icon, isAd, isLocalIcon]. */
    public void requestAdInfo(DataCallback callback) {
        requests.add("requestAdInfo");
    }

    public void reportAdClick(View view) {
        requests.add("reportAdClick");
    }
}
