/*
 * Lets the hub find RelationshipImpl as the implementation of IRelationship and create it on
 * request.
 */
package com.duowan.makefriends.common.provider.relationship;

import com.duowan.makefriends.common.relationimpl.RelationshipImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class IRelationship_ImplHelper implements IFindImplClz {

	/**
	 * Static and filled by the block below at class load, and getApis returns this same set, not a
	 * copy.
	 */
	private static Set<String> sameImplClass = new HashSet<>();
	static {
		sameImplClass.add("com.duowan.makefriends.common.provider.relationship.IRelationship");
	}

	@Override
	public RelationshipImpl newImplInstance() {
		// A new instance on each call.
		return new RelationshipImpl();
	}

	@Override
	public Set<String> getApis() {
		return sameImplClass;
	}
}
