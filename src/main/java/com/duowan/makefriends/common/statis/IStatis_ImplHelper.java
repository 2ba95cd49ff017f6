/*
 * Answers the hub lookup with the set of APIs that StatisImpl serves and with a new StatisImpl on
 * each newImplInstance call; the set is filled once when the class loads.
 */
package com.duowan.makefriends.common.statis;

import com.duowan.makefriends.sdk.StatisImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

/**
 * Maps the common IStatis API to sdk.StatisImpl for the hub lookup.
 */
public final class IStatis_ImplHelper implements IFindImplClz {
    /**
     * Holds the API by its fully qualified name as text, so the string must change along with
     * IStatis's package or name; no compiler check ties the two.
     */
    private static Set<String> sameImplClass = new HashSet<String>();
    static {
        sameImplClass.add("com.duowan.makefriends.common.statis.IStatis");
    }

    @Override
    public StatisImpl newImplInstance() {
        return new StatisImpl();
    }

    @Override
    public Set getApis() {
        return sameImplClass;
    }
}
