/*
 * getApis answers with both interface names as plain strings, which must equal their full class
 * names for the hub to match them. newImplInstance builds a new PersonalApiImpl on each call, so
 * whether both names share one instance is up to the hub.
 */
package com.duowan.makefriends.common.prersonaldata;

import com.duowan.makefriends.person.provider.PersonalApiImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

/**
 * Tells the hub which implementation serves the users' profiles; the same one serves IPersonalApi.
 */
public final class IPersonal_ImplHelper implements IFindImplClz {

    private static final Set<String> sameImplClass = new HashSet<>();
    static {
        sameImplClass.add("com.duowan.makefriends.common.prersonaldata.IPersonal");
        sameImplClass.add("com.duowan.makefriends.person.api.IPersonalApi");
    }

    @Override
    public PersonalApiImpl newImplInstance() {
        return new PersonalApiImpl();
    }

    @Override
    public Set<String> getApis() {
        return sameImplClass;
    }
}
