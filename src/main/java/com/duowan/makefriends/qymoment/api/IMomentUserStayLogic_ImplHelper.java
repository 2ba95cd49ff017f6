/*
 * Tells the hub which object serves the stay interface. It lists the same three interfaces as its
 * sibling helper and returns the single MomentPageImpl this class builds when it is loaded. All
 * lookups through this helper share that instance and its page timings.
 */
package com.duowan.makefriends.qymoment.api;

import com.duowan.makefriends.common.provider.qymoment.IQyMomentApi;
import com.duowan.makefriends.qymoment.api.IMomentPageStaticsApi;
import com.duowan.makefriends.qymoment.api.IMomentUserStayLogic;
import com.duowan.makefriends.qymoment.api.impl.MomentPageImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class IMomentUserStayLogic_ImplHelper implements IFindImplClz {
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
        sameImplClass.add(IQyMomentApi.class);
        sameImplClass.add(IMomentPageStaticsApi.class);
        sameImplClass.add(IMomentUserStayLogic.class);
        sImplInstance = new MomentPageImpl();
    }
}
