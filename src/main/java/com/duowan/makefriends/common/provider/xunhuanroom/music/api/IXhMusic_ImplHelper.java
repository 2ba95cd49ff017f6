/*
 * Pairs the IXhMusic API with XhMusicImpl for the hub lookup: getApis answers a set holding
 * IXhMusic's class, filled once when the class loads, and newImplInstance makes a new XhMusicImpl
 * on every call.
 */
package com.duowan.makefriends.common.provider.xunhuanroom.music.api;

import com.duowan.makefriends.xunhuanroom.music.api.impl.XhMusicImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class IXhMusic_ImplHelper implements IFindImplClz {
    private static final Set<Class> sameImplClass = new HashSet();

    @Override
    public Set getApis() {
        return sameImplClass;
    }

    @Override
    public Object newImplInstance() {
        return new XhMusicImpl();
    }

    static {
        sameImplClass.add(IXhMusic.class);
    }
}
