/*
 * Keeps no static set. getApis returns a new immutable one-element set naming ILocation on each
 * call, and newImplInstance builds a new LocationImpl each time.
 */
package com.duowan.makefriends.common.provider.location.api;

import com.duowan.makefriends.common.provider.location.LocationImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.Collections;
import java.util.Set;

/**
 * Tells the hub which implementation serves the location API and how to create it.
 */
public final class ILocation_ImplHelper implements IFindImplClz {

    @Override
    public LocationImpl newImplInstance() {
        return new LocationImpl();
    }

    @Override
    public Set<String> getApis() {
        return Collections.singleton("com.duowan.makefriends.common.provider.location.api.ILocation");
    }
}
