/*
 * Registry helper for the hub: it reports which API name PermissionHelper implements and builds a
 * fresh PermissionHelper each time one is requested.
 */
package com.duowan.makefriends.common.provider.settings;

import com.duowan.xunhuan.setting.PermissionHelper;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class IPermission_ImplHelper implements IFindImplClz {
    /**
     * Filled once in the static block with the single interface name this implementation serves.
     */
    private static Set<String> sameImplClass = new HashSet<String>();
    static {
        sameImplClass.add("com.duowan.makefriends.common.provider.settings.IPermission");
    }

    @Override
    public PermissionHelper newImplInstance() {
        return new PermissionHelper();
    }

    @Override
    public Set getApis() {
        return sameImplClass;
    }
}
