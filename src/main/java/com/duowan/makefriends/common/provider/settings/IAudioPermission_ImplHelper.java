/*
 * Registers AudioPermissionImpl with the hub for the IAudioPermission name.
 */
package com.duowan.makefriends.common.provider.settings;

import com.duowan.xunhuan.setting.AudioPermissionImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

/**
 * Maps the IAudioPermission API to AudioPermissionImpl for the hub lookup.
 */
public final class IAudioPermission_ImplHelper implements IFindImplClz {
    /**
     * Static, so the API name is added only once, when the class loads.
     */
    private static Set<String> sameImplClass = new HashSet<String>();
    static {
        sameImplClass.add("com.duowan.makefriends.common.provider.settings.IAudioPermission");
    }

    @Override
    public AudioPermissionImpl newImplInstance() {
        return new AudioPermissionImpl();
    }

    @Override
    public Set getApis() {
        return sameImplClass;
    }
}
