// Stand-in for the ad service client of the room-list home (the maker's ad SDK and its server; not
// in the repo): the home's requests for the floating ad page and the ad icon are recorded, and the
// server's answer reaches the callback of the latest request through onAdConfigRes and
// onAdInfoRes, where a test plays it in; nothing answers by itself. A click on an ad is recorded.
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

    private DataCallback adConfigCallback;
    private DataCallback adInfoCallback;

    public static AdManager getInstance() {
        return instance;
    }

    /** The floating ad page: the answer is [url, loading, update]. */
    public synchronized void requestAdConfig(DataCallback callback) {
        requests.add("requestAdConfig");
        adConfigCallback = callback;
    }

    /** The ad icon: the answer is [adUrl, icon, isAd, isLocalIcon]. */
    public synchronized void requestAdInfo(DataCallback callback) {
        requests.add("requestAdInfo");
        adInfoCallback = callback;
    }

    public void reportAdClick(View view) {
        requests.add("reportAdClick");
    }

    /** The server's answer to the waiting floating-page request. */
    public void onAdConfigRes(boolean success, String url, boolean loading, boolean update) {
        DataCallback callback;
        synchronized (this) {
            callback = adConfigCallback;
            adConfigCallback = null;
        }
        if (callback != null) {
            callback.deliver(success, new Object[]{url, loading, update});
        }
    }

    /** The server's answer to the waiting ad-icon request. */
    public void onAdInfoRes(boolean success, String adUrl, String icon, boolean isAd, boolean isLocalIcon) {
        DataCallback callback;
        synchronized (this) {
            callback = adInfoCallback;
            adInfoCallback = null;
        }
        if (callback != null) {
            callback.deliver(success, new Object[]{adUrl, icon, isAd, isLocalIcon});
        }
    }
}
