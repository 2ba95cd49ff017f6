/*
 * Points the hub at RoomProviderImpl for IRoomProvider, and unlike the helpers that list names as
 * strings, its set holds the interface's Class object.
 */
package com.duowan.makefriends.common.provider.room;

import com.duowan.makefriends.room.impl.RoomProviderImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class IRoomProvider_ImplHelper implements IFindImplClz {
    /**
     * Java runs static initializers in text order, so this set exists before the block at the end
     * adds to it.
     */
    private static final Set<Class> sameImplClass = new HashSet();

    @Override
    public Set getApis() {
        return sameImplClass;
    }

    @Override
    public Object newImplInstance() {
        return new RoomProviderImpl();
    }

    static {
        sameImplClass.add(IRoomProvider.class);
    }
}
