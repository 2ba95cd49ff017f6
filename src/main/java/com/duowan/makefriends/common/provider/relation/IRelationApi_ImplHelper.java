/*
 * Registers RelationApiImpl with the hub as the implementation of IRelationApi, the one name its
 * API set holds.
 */
package com.duowan.makefriends.common.provider.relation;

import com.duowan.makefriends.msg.model.RelationApiImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class IRelationApi_ImplHelper implements IFindImplClz {

	/**
	 * Static and filled once when the class loads, and getApis returns this very set rather than a
	 * copy.
	 */
	private static Set<String> sameImplClass = new HashSet<>();
	static {
		sameImplClass.add("com.duowan.makefriends.common.provider.relation.IRelationApi");
	}

	@Override
	public RelationApiImpl newImplInstance() {
		// Builds a new instance on each call.
		return new RelationApiImpl();
	}

	@Override
	public Set<String> getApis() {
		return sameImplClass;
	}
}
