/*
 * Registers the recommend-card API by the string name of IRecommendCard and builds a new
 * RecommendCardImpl on each newImplInstance call. Nothing ties that string to a class at compile
 * time.
 */
package com.duowan.makefriends.common.provider.home.recommendcard.api;

import com.duowan.makefriends.home.recommendcard.impl.RecommendCardImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class IRecommendCard_ImplHelper implements IFindImplClz {

	private static Set<String> sameImplClass = new HashSet<>();
	static {
		sameImplClass.add("com.duowan.makefriends.common.provider.home.recommendcard.api.IRecommendCard");
	}

	@Override
	public RecommendCardImpl newImplInstance() {
		return new RecommendCardImpl();
	}

	@Override
	public Set<String> getApis() {
		return sameImplClass;
	}
}
