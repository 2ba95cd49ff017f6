/*
 * Lets the IFindImplClz lookup map the ISoundEffector API to SoundEffectorImpl.
 */
package com.duowan.makefriends.singroom.soundpool;

import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class ISoundEffector_ImplHelper implements IFindImplClz{

    /**
     * The set is static and filled once, so every helper returns the same one-entry set.
     * newImplInstance builds a new object on each call.
     */
    private static Set<String> sameImplClass = new HashSet<String>();

    static{

        sameImplClass.add("com.duowan.makefriends.singroom.soundpool.ISoundEffector");
    }

    @Override
    public SoundEffectorImpl newImplInstance() {
        return new SoundEffectorImpl() ;
    }

    @Override
    public Set getApis() {
        return sameImplClass ;
    }
}
