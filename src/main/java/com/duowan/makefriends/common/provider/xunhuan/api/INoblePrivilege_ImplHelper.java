/*
 * Points the hub at NoblePrivilegeImpl as the implementation of INoblePrivilege.
 */
package com.duowan.makefriends.common.provider.xunhuan.api;

import com.duowan.makefriends.noble.provider.NoblePrivilegeImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class INoblePrivilege_ImplHelper implements IFindImplClz {

	/**
	 * Static and filled once when the class loads; getApis returns this same set.
	 */
	private static Set<String> sameImplClass = new HashSet<>();
	static {
		sameImplClass.add("com.duowan.makefriends.common.provider.xunhuan.api.INoblePrivilege");
	}

	@Override
	public NoblePrivilegeImpl newImplInstance() {
		// Builds a new NoblePrivilegeImpl on each call.
		return new NoblePrivilegeImpl();
	}

	@Override
	public Set<String> getApis() {
		return sameImplClass;
	}
}
