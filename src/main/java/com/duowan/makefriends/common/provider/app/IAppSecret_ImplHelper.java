/*
 * Names the API by its fully qualified string rather than its class. Each newImplInstance call
 * returns a new AppSecretImpl, so two calls never yield the same object.
 */
package com.duowan.makefriends.common.provider.app;

import com.duowan.makefriends.thirdparty.AppSecretImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

/**
 * Maps the IAppSecret API to AppSecretImpl for the hub lookup.
 */
public final class IAppSecret_ImplHelper implements IFindImplClz {
    private static Set<String> sameImplClass = new HashSet<String>();
    static {
        // The string must equal IAppSecret's full name exactly, because nothing checks it against
        // the class when the code compiles.
        sameImplClass.add("com.duowan.makefriends.common.provider.app.IAppSecret");
    }

    @Override
    public AppSecretImpl newImplInstance() {
        return new AppSecretImpl();
    }

    @Override
    public Set getApis() {
        return sameImplClass;
    }
}
