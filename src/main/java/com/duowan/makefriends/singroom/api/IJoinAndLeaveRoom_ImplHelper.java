/*
 * Maps the IJoinAndLeaveRoom interface name to SRJoinAndLeaveRoomLogic for the IFindImplClz
 * lookup. The name set is static, so every helper instance shares it.
 */
package com.duowan.makefriends.singroom.api;

import com.duowan.makefriends.singroom.api.impl.SRJoinAndLeaveRoomLogic;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class  IJoinAndLeaveRoom_ImplHelper implements IFindImplClz{
	private static Set<String> sameImplClass = new HashSet<>();
	
	static{
		sameImplClass.add("com.duowan.makefriends.singroom.api.IJoinAndLeaveRoom");
	}
	
	@Override
	public SRJoinAndLeaveRoomLogic newImplInstance() {
		// Each call makes a fresh object, with no caching.
		return new SRJoinAndLeaveRoomLogic();
	}
	
	@Override
	public Set getApis(){
	    return sameImplClass;
	}
}
