/*
 * Lets the hub create the implementation of IAppDirApi: getApis names the interfaces this
 * implementation serves, and newImplInstance builds a new AppDirApiImpl on each call.
 */
package com.duowan.makefriends.common.appdir.api;

import com.duowan.makefriends.common.appdir.AppDirApiImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class IAppDirApi_ImplHelper implements IFindImplClz {

	private static Set<String> sameImplClass = new HashSet<>();
	static {
		sameImplClass.add("com.duowan.makefriends.common.appdir.api.IAppDirApi");
	}

	@Override
	public AppDirApiImpl newImplInstance() {
		return new AppDirApiImpl();
	}

	@Override
	public Set<String> getApis() {
		return sameImplClass;
	}
}
