/*
 * Registers WebImpl with the hub under the IWeb name.
 */
package com.duowan.makefriends.common.provider.web;

import com.duowan.makefriends.common.web.WebImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

/**
 * Tells the hub which implementation serves the web pages.
 */
public final class IWeb_ImplHelper implements IFindImplClz {

    /**
     * Final and static, holding the one name added when the class loads; getApis returns this set
     * itself.
     */
    private static final Set<String> sameImplClass = new HashSet<>();
    static {
        sameImplClass.add("com.duowan.makefriends.common.provider.web.IWeb");
    }

    @Override
    public WebImpl newImplInstance() {
        // Builds a new WebImpl on every call.
        return new WebImpl();
    }

    @Override
    public Set<String> getApis() {
        return sameImplClass;
    }
}
