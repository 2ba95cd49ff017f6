/*
 * Registers IShareApi by its qualified name and returns a fresh ShareApiImpl from each
 * newImplInstance call, so two calls give two distinct objects.
 */
package com.duowan.makefriends.common.provider.app;

import com.duowan.makefriends.share.ShareApiImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

/**
 * Maps the IShareApi API to ShareApiImpl for the hub lookup.
 */
public final class IShareApi_ImplHelper implements IFindImplClz {
    private static Set<String> sameImplClass = new HashSet<String>();
    static {
        // Must match IShareApi's full name exactly; the string is not checked against the class at
        // compile time.
        sameImplClass.add("com.duowan.makefriends.common.provider.app.IShareApi");
    }

    @Override
    public ShareApiImpl newImplInstance() {
        return new ShareApiImpl();
    }

    @Override
    public Set getApis() {
        return sameImplClass;
    }
}
