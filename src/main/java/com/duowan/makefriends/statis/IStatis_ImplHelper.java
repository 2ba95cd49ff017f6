/*
 * Lets the IFindImplClz lookup map the IStatis API to StatisImpl.
 */
package com.duowan.makefriends.statis;

import com.duowan.makefriends.statistics.StatisImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class IStatis_ImplHelper implements IFindImplClz{

    /**
     * The set is static and filled once, so every helper returns the same one-entry set.
     * newImplInstance builds a new object on each call.
     */
    private static Set<String> sameImplClass = new HashSet<String>();

    static{

        sameImplClass.add("com.duowan.makefriends.statis.IStatis");
    }

    @Override
    public StatisImpl newImplInstance() {
        return new StatisImpl() ;
    }

    @Override
    public Set getApis() {
        return sameImplClass ;
    }
}
