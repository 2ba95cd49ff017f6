/*
 * The hub reads getApis for the interface names this helper answers for, given as plain full
 * class-name strings, and calls newImplInstance for the implementation, which is a new LogApiImpl
 * on every call.
 */
package com.duowan.makefriends.common.log;

import com.duowan.makefriends.log.LogApiImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

/**
 * Maps the ILogApi API to LogApiImpl for the hub lookup.
 */
public final class ILogApi_ImplHelper implements IFindImplClz {
    private static Set<String> sameImplClass = new HashSet<String>();
    static {
        sameImplClass.add("com.duowan.makefriends.common.log.ILogApi");
    }

    @Override
    public LogApiImpl newImplInstance() {
        return new LogApiImpl();
    }

    @Override
    public Set getApis() {
        return sameImplClass;
    }
}
