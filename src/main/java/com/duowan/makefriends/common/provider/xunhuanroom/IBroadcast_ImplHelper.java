/*
 * Pairs IBroadcast with one BroadcastImpl. The static block fills the API set and builds the
 * instance once, at class load. getApis and getInstance then hand back those same objects on every
 * call.
 */
package com.duowan.makefriends.common.provider.xunhuanroom;

import com.duowan.makefriends.xunhuanroom.broadcast.BroadcastImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

/**
 * Callers share both statics, so there is only one BroadcastImpl per class load.
 */
public final class IBroadcast_ImplHelper implements IFindImplClz {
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
        sameImplClass.add(IBroadcast.class);
        sImplInstance = new BroadcastImpl();
    }
}
