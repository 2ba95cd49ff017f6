package com.duowan.makefriends.common.provider.sdkmiddleware.api;

import com.duowan.makefriends.sdkmiddleware.channel.ChannelImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

/**
 * Tells the hub which implementation serves the listed API names and how to create it.
 */
public final class IChannel_ImplHelper implements IFindImplClz {

	private static Set<String> sameImplClass = new HashSet<>();
	static {
		sameImplClass.add("com.duowan.makefriends.common.provider.sdkmiddleware.api.IChannel");
	}

	@Override
	public ChannelImpl newImplInstance() {
		return new ChannelImpl();
	}

	@Override
	public Set<String> getApis() {
		return sameImplClass;
	}
}
