/*
 * Declares that IImProvider is served by ImProviderImpl. The static set names the API as a string,
 * and newImplInstance returns a newly constructed ImProviderImpl on every call.
 */
package com.duowan.makefriends.common.provider.im.api;

import com.duowan.makefriends.msg.model.ImProviderImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class IImProvider_ImplHelper implements IFindImplClz {

	private static Set<String> sameImplClass = new HashSet<>();
	static {
		sameImplClass.add("com.duowan.makefriends.common.provider.im.api.IImProvider");
	}

	@Override
	public ImProviderImpl newImplInstance() {
		return new ImProviderImpl();
	}

	@Override
	public Set<String> getApis() {
		return sameImplClass;
	}
}
