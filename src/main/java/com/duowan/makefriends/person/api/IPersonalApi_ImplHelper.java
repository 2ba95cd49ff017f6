/*
 * Maps two API interface names to one implementation: getApis returns both fully qualified names,
 * and newImplInstance builds a new PersonalApiImpl on every call.
 */
package com.duowan.makefriends.person.api;

import com.duowan.makefriends.person.provider.PersonalApiImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class IPersonalApi_ImplHelper implements IFindImplClz{

	/**
	 * One static set, returned as the same instance to every caller.
	 */
	private static Set<String> sameImplClass = new HashSet<>();
	static {
		sameImplClass.add("com.duowan.makefriends.person.api.IPersonalApi");
		sameImplClass.add("com.duowan.makefriends.common.prersonaldata.IPersonal");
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
