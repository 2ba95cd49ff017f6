/*
 * Registers IBossConfig by its qualified name. Each newImplInstance call makes a new
 * BossConfigImpl, which holds no fields, so separate instances behave the same.
 */
package com.duowan.makefriends.common.provider.http.bossconfig;

import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

/**
 * Maps the IBossConfig API to BossConfigImpl for the hub lookup.
 */
public final class IBossConfig_ImplHelper implements IFindImplClz {
    private static Set<String> sameImplClass = new HashSet<String>();
    static {
        sameImplClass.add("com.duowan.makefriends.common.provider.http.bossconfig.IBossConfig");
    }

    @Override
    public BossConfigImpl newImplInstance() {
        return new BossConfigImpl();
    }

    @Override
    public Set getApis() {
        return sameImplClass;
    }
}
