// Stand-in registration (see stubs/com/duowan/makefriends/home/stub/HomeServicesStandIn.kt): hands the hub the stand-in of this API.
package com.duowan.makefriends.common.provider.home;

import com.duowan.makefriends.home.stub.HomeStandIn;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class IHome_ImplHelper implements IFindImplClz {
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
        sameImplClass.add(IHome.class);
        sImplInstance = new HomeStandIn();
    }
}
