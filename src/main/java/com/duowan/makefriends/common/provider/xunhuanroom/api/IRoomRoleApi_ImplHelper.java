/*
 * Points the hub at RoomRoleApiImpl for IRoomRoleApi, and its set holds the interface's Class
 * object, not a name string.
 */
package com.duowan.makefriends.common.provider.xunhuanroom.api;

import com.duowan.makefriends.room.impl.RoomRoleApiImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class IRoomRoleApi_ImplHelper implements IFindImplClz {
    /**
     * Set up before the static block at the end, since Java runs static initializers in text
     * order.
     */
    private static final Set<Class> sameImplClass = new HashSet();

    @Override
    public Set getApis() {
        return sameImplClass;
    }

    @Override
    public Object newImplInstance() {
        return new RoomRoleApiImpl();
    }

    static {
        sameImplClass.add(IRoomRoleApi.class);
    }
}
