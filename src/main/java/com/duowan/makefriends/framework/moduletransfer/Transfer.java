/*
 * Static routing for messages between modules. getHub and getImpl both look up an object through
 * Hub.a, while getObserver, register and unregister all go through the NotificationCenter
 * singleton.
 */
package com.duowan.makefriends.framework.moduletransfer;

import com.zallanex.hub.Hub;
import com.zallanex.hub.IHub;
import com.yy.androidlib.util.notification.NotificationCenter;

/**
 * 集中管理所有的Module间的消息
 */
public class Transfer {

    public static <T extends  IHub> T getHub(Class<T> hubInterface) {
        // Same lookup as getImpl. Only the bound on T differs.
        return Hub.a(hubInterface);
    }

    /**
     * The implementation of an API, found through Hub as getHub does.
     */
    public static <T> T getImpl(Class<T> api) {
        return Hub.a(api);
    }

    public static <T> T getObserver(Class<T> observerClass) {
        return NotificationCenter.INSTANCE.getObserver(observerClass);
    }

    public static void register(Object object) {
        NotificationCenter.INSTANCE.addObserver(object);
    }

    public static void unregister(Object object) {
        NotificationCenter.INSTANCE.removeObserver(object);
    }

}
