/*
 * Ties the ISingRoomConfig interface name to SingRoomConfigImpl, which sits in the config package
 * rather than api.impl, through the getApis and newImplInstance methods of IFindImplClz.
 */
package com.duowan.makefriends.singroom.api;

import com.duowan.makefriends.singroom.config.SingRoomConfigImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class  ISingRoomConfig_ImplHelper implements IFindImplClz{
	private static Set<String> sameImplClass = new HashSet<>();
	
	static{
		sameImplClass.add("com.duowan.makefriends.singroom.api.ISingRoomConfig");
	}
	
	@Override
	public SingRoomConfigImpl newImplInstance() {
		// There is no caching, so every call builds a new object.
		return new SingRoomConfigImpl();
	}
	
	@Override
	public Set getApis(){
	    return sameImplClass;
	}
}
