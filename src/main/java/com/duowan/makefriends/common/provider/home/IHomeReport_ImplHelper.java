/*
 * Ties IHomeReport to one HomeReportImpl that is constructed during static initialization.
 * getInstance returns that same object for every lookup, and getApis reports the single interface
 * class.
 */
package com.duowan.makefriends.common.provider.home;

import com.duowan.makefriends.home.statis.HomeReportImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class IHomeReport_ImplHelper implements IFindImplClz {
    private static final Set<Class> sameImplClass = new HashSet();
    private static final Object sImplInstance;

    @Override
    public Set getApis() {
        return sameImplClass;
    }

    @Override
    public Object getInstance() {
        return sImplInstance;
    }

    static {
        sameImplClass.add(IHomeReport.class);
        sImplInstance = new HomeReportImpl();
    }
}
