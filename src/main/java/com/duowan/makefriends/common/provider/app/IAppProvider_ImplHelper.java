/*
 * Registers AppProviderImpl as the implementation of IAppProvider. The static block fills the
 * one-entry class set that getApis returns, and newImplInstance builds a new AppProviderImpl on
 * every call.
 */
package com.duowan.makefriends.common.provider.app;

import com.duowan.makefriends.main.impl.AppProviderImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class IAppProvider_ImplHelper implements IFindImplClz {
    private static final Set<Class> sameImplClass = new HashSet();

    @Override
    public Set getApis() {
        return sameImplClass;
    }

    @Override
    public Object newImplInstance() {
        return new AppProviderImpl();
    }

    static {
        sameImplClass.add(IAppProvider.class);
    }
}
