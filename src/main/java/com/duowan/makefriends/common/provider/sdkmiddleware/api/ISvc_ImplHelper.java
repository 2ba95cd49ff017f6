/*
 * Points the hub at SvcChannel as the implementation of ISvc.
 */
package com.duowan.makefriends.common.provider.sdkmiddleware.api;

import com.duowan.makefriends.sdkmiddleware.svc.SvcChannel;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

/**
 * Tells the hub which implementation serves the listed API names and how to create it.
 */
public final class ISvc_ImplHelper implements IFindImplClz {

	/**
	 * Static and filled once at class load; getApis returns this same set.
	 */
	private static Set<String> sameImplClass = new HashSet<>();
	static {
		sameImplClass.add("com.duowan.makefriends.common.provider.sdkmiddleware.api.ISvc");
	}

	@Override
	public SvcChannel newImplInstance() {
		// Builds a new SvcChannel on every call.
		return new SvcChannel();
	}

	@Override
	public Set<String> getApis() {
		return sameImplClass;
	}
}
