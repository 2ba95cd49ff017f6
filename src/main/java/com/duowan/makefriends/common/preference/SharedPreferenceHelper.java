/*
 * Hands out preference accessors: one PortalPref is built from the application context when the
 * class loads, and it creates a proxy for any requested interface.
 */
package com.duowan.makefriends.common.preference;

import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.framework.portalpref.PortalPref;

public class SharedPreferenceHelper {
    private static PortalPref portalPref = PortalPref.getPortalPref(AppContext.INSTANCE.getApplicationContext());

    public static <T> T getSharedPreference(Class<T> cls) {
        return portalPref.createProxy(cls);
    }
}
