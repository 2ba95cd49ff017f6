/*
 * Points the hub at ISplashImpl as the implementation of ISplash.
 */
package com.duowan.makefriends.common.provider.setting.api;

import com.duowan.makefriends.prelogin.ISplashImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class ISplash_ImplHelper implements IFindImplClz {

	/**
	 * Static and filled once at class load; getApis returns this same set.
	 */
	private static Set<String> sameImplClass = new HashSet<>();
	static {
		sameImplClass.add("com.duowan.makefriends.common.provider.setting.api.ISplash");
	}

	@Override
	public ISplashImpl newImplInstance() {
		// A new ISplashImpl is built on each call.
		return new ISplashImpl();
	}

	@Override
	public Set<String> getApis() {
		return sameImplClass;
	}
}
