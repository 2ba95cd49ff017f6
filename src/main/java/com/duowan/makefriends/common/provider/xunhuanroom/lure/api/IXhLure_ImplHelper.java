/*
 * Lets one XhLureImpl serve both IXhLure and IXhLureInner. The static block registers both
 * interfaces and builds the instance when the class loads. getApis and getInstance return those
 * objects unchanged.
 */
package com.duowan.makefriends.common.provider.xunhuanroom.lure.api;

import com.duowan.makefriends.common.provider.xunhuanroom.IXhLureInner;
import com.duowan.makefriends.xunhuanroom.lure.api.impl.XhLureImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

/**
 * This class builds its own XhLureImpl, separate from the one built by IXhLureInner_ImplHelper, so
 * the two helpers hand out different objects.
 */
public final class IXhLure_ImplHelper implements IFindImplClz {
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
        sameImplClass.add(IXhLure.class);
        sameImplClass.add(IXhLureInner.class);
        sImplInstance = new XhLureImpl();
    }
}
