/*
 * Maps two API names, IPush and IPushReceiver, to PushImpl, so one helper covers both. Each
 * newImplInstance call builds a new PushImpl.
 */
package com.duowan.makefriends.common.provider.push;

import com.duowan.makefriends.push.logic.PushImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class IPush_ImplHelper implements IFindImplClz {

	private static Set<String> sameImplClass = new HashSet<>();
	static {
		sameImplClass.add("com.duowan.makefriends.common.provider.push.IPush");
		sameImplClass.add("com.duowan.makefriends.push.api.IPushReceiver");
	}

	@Override
	public PushImpl newImplInstance() {
		return new PushImpl();
	}

	@Override
	public Set<String> getApis() {
		return sameImplClass;
	}
}
