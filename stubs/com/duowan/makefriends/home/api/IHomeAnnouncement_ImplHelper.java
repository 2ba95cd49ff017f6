// Stand-in registration (see stubs/com/duowan/makefriends/home/stub/HomeServicesStandIn.kt): hands the hub the stand-in of this API.
package com.duowan.makefriends.home.api;

import com.duowan.makefriends.home.stub.HomeAnnouncementStandIn;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class IHomeAnnouncement_ImplHelper implements IFindImplClz {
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
        sameImplClass.add(IHomeAnnouncement.class);
        sImplInstance = new HomeAnnouncementStandIn();
    }
}
