// Stand-in registration (see stubs/com/duowan/makefriends/home/stub/HomeServicesStandIn.kt): hands the hub the stand-in of this API.
package com.duowan.makefriends.common.provider.qymoment;

import com.duowan.makefriends.home.stub.QyMomentMessageStandIn;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class IQyMomentMessageApi_ImplHelper implements IFindImplClz {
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
        sameImplClass.add(IQyMomentMessageApi.class);
        sImplInstance = new QyMomentMessageStandIn();
    }
}
