/*
 * Pairs IVideoManager with one VideoManagerImpl. The static block fills the API set and builds the
 * instance once, when the class loads. getApis and getInstance then return those same objects each
 * time.
 */
package com.duowan.makefriends.common.provider.xunhuanroom.api;

import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

import framework.base.core.video.manager.impl.VideoManagerImpl;

/**
 * Every caller of getInstance shares the single VideoManagerImpl.
 */
public final class IVideoManager_ImplHelper implements IFindImplClz {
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
        sameImplClass.add(IVideoManager.class);
        sImplInstance = new VideoManagerImpl();
    }
}
