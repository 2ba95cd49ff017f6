/*
 * Registers IFlowerAbout under its qualified name. Every newImplInstance call constructs a
 * separate IFlowerAboutImpl; none is kept here.
 */
package com.duowan.makefriends.common.provider.flower;

import com.duowan.makefriends.room.impl.IFlowerAboutImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class IFlowerAbout_ImplHelper implements IFindImplClz {

	private static Set<String> sameImplClass = new HashSet<>();
	static {
		sameImplClass.add("com.duowan.makefriends.common.provider.flower.IFlowerAbout");
	}

	@Override
	public IFlowerAboutImpl newImplInstance() {
		return new IFlowerAboutImpl();
	}

	@Override
	public Set<String> getApis() {
		return sameImplClass;
	}
}
