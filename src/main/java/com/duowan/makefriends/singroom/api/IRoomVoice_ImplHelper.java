/*
 * Ties the IRoomVoice interface name to SRRoomVoiceLogic through IFindImplClz: getApis lists the
 * name, and newImplInstance constructs the implementation.
 */
package com.duowan.makefriends.singroom.api;

import com.duowan.makefriends.singroom.api.impl.SRRoomVoiceLogic;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class  IRoomVoice_ImplHelper implements IFindImplClz{
	private static Set<String> sameImplClass = new HashSet<>();
	
	static{
		// The static block fills the set once, when the class loads.
		sameImplClass.add("com.duowan.makefriends.singroom.api.IRoomVoice");
	}
	
	@Override
	public SRRoomVoiceLogic newImplInstance() {
		return new SRRoomVoiceLogic();
	}
	
	@Override
	public Set getApis(){
	    return sameImplClass;
	}
}
