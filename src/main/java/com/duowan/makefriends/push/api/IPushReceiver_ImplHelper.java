/*
 * Tells the hub which class implements the push APIs. newImplInstance builds a new PushImpl, and
 * getApis returns the two interface names, IPush and IPushReceiver, that share that one
 * implementation class.
 */
package com.duowan.makefriends.push.api;

import com.duowan.makefriends.push.logic.PushImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class IPushReceiver_ImplHelper implements IFindImplClz {

    /**
     * Filled once in the static block; getApis returns this same set each time, not a copy.
     */
    private static Set<String> sameImplClass;

    static {
            sameImplClass = new HashSet<>();
    sameImplClass.add("com.duowan.makefriends.common.provider.push.IPush");
    sameImplClass.add("com.duowan.makefriends.push.api.IPushReceiver");
    }

    @Override
    public PushImpl newImplInstance() {
        return new PushImpl();
    }

    @Override
    public Set getApis() {
        return sameImplClass;
    }
}
