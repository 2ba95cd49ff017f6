/*
 * Points the hub at SvcDelegateImpl as the implementation of ISVC.
 */
package com.duowan.makefriends.common.provider.svc.api;

import com.duowan.makefriends.sdkwrapper.SvcDelegateImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class ISVC_ImplHelper implements IFindImplClz {

	/**
	 * Static and filled once at class load; getApis returns this same set.
	 */
	private static Set<String> sameImplClass = new HashSet<>();
	static {
		sameImplClass.add("com.duowan.makefriends.common.provider.svc.api.ISVC");
	}

	@Override
	public SvcDelegateImpl newImplInstance() {
		// A new SvcDelegateImpl is built on each call.
		return new SvcDelegateImpl();
	}

	@Override
	public Set<String> getApis() {
		return sameImplClass;
	}
}
