/*
 * Links the ISingingProvider interface name to SingProviderImpl for hub lookup, returning a new
 * SingProviderImpl from every newImplInstance call.
 */
package com.duowan.makefriends.common.provider.singing;

import com.duowan.makefriends.singroom.api.impl.SingProviderImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class ISingingProvider_ImplHelper implements IFindImplClz {
    /**
     * Holds exactly one name, added in the static block before any instance method can run.
     */
    private static Set<String> sameImplClass = new HashSet<String>();
    static {
        sameImplClass.add("com.duowan.makefriends.common.provider.singing.ISingingProvider");
    }

    @Override
    public SingProviderImpl newImplInstance() {
        return new SingProviderImpl();
    }

    @Override
    public Set getApis() {
        return sameImplClass;
    }
}
