/*
 * Registers ChannelImpl with the hub for the IChannel and IAudioEx names and builds it on request.
 */
package com.duowan.makefriends.common.provider.sdkmiddleware.api;

import com.duowan.makefriends.sdkmiddleware.channel.ChannelImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

/**
 * ChannelImpl serves both IChannel and IAudioEx, so both names are listed; this set must stay
 * identical to the one in IAudioEx_ImplHelper.
 */
public final class IChannel_ImplHelper implements IFindImplClz {

	/**
	 * Static, so the two names are added once at class load, and every getApis call returns this
	 * same set.
	 */
	private static Set<String> sameImplClass = new HashSet<>();
	static {
		sameImplClass.add("com.duowan.makefriends.common.provider.sdkmiddleware.api.IChannel");
		sameImplClass.add("com.duowan.makefriends.common.provider.sdkmiddleware.api.IAudioEx");
	}

	@Override
	public ChannelImpl newImplInstance() {
		// Each call creates a new ChannelImpl, the same class that IAudioEx_ImplHelper builds.
		return new ChannelImpl();
	}

	@Override
	public Set<String> getApis() {
		return sameImplClass;
	}
}
