/*
 * Maps the IHeartbeat interface name to HeartbeatLogic for the IFindImplClz lookup: getApis
 * reports the name, and newImplInstance builds the object.
 */
package com.duowan.makefriends.singroom.api;

import com.duowan.makefriends.singroom.api.impl.HeartbeatLogic;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class  IHeartbeat_ImplHelper implements IFindImplClz{
	private static Set<String> sameImplClass = new HashSet<>();
	
	static{
		sameImplClass.add("com.duowan.makefriends.singroom.api.IHeartbeat");
	}
	
	@Override
	public HeartbeatLogic newImplInstance() {
		// Each call creates a separate instance, and nothing here caches it.
		return new HeartbeatLogic();
	}
	
	@Override
	public Set getApis(){
	    return sameImplClass;
	}
}
