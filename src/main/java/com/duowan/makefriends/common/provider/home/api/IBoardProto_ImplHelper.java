/*
 * Builds no implementation itself: getInstance returns whatever XhBoardLannoVo.getInstance()
 * yields on each call. getApis reports only IBoardProto, from the set filled in the static block.
 */
package com.duowan.makefriends.common.provider.home.api;

import com.duowan.makefriends.lannovo.XhBoardLannoVo;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

/**
 * The billboard queue serves IBoardProto.
 */
public final class IBoardProto_ImplHelper implements IFindImplClz {
    private static final Set<Class> sameImplClass = new HashSet();

    static {
        sameImplClass.add(IBoardProto.class);
    }

    @Override
    public Set getApis() {
        return sameImplClass;
    }

    @Override
    public Object getInstance() {
        return XhBoardLannoVo.getInstance();
    }
}
