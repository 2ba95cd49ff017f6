/*
 * Maps the ISingingDialog interface name to SingingDialogImpl for hub lookup; each newImplInstance
 * call constructs a new implementation object.
 */
package com.duowan.makefriends.common.provider.singing;

import com.duowan.makefriends.provider.SingingDialogImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class ISingingDialog_ImplHelper implements IFindImplClz {
    /**
     * Static and shared by all instances, and getApis returns this same set rather than a copy.
     */
    private static Set<String> sameImplClass = new HashSet<String>();
    static {
        sameImplClass.add("com.duowan.makefriends.common.provider.singing.ISingingDialog");
    }

    @Override
    public SingingDialogImpl newImplInstance() {
        return new SingingDialogImpl();
    }

    @Override
    public Set getApis() {
        return sameImplClass;
    }
}
