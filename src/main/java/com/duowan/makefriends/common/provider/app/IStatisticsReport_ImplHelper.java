/*
 * Binds IStatisticsReport to one StatisticsReportImpl made in the static block. getApis lists the
 * single API class, and getInstance returns that shared object on every call rather than creating
 * a new one.
 */
package com.duowan.makefriends.common.provider.app;

import com.duowan.makefriends.main.impl.StatisticsReportImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class IStatisticsReport_ImplHelper implements IFindImplClz {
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
        sameImplClass.add(IStatisticsReport.class);
        sImplInstance = new StatisticsReportImpl();
    }
}
