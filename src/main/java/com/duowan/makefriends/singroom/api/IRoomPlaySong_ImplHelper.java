/*
 * Ties the IRoomPlaySong interface name to SRRoomPlaySong through IFindImplClz, returning the name
 * set from getApis and a new object from newImplInstance.
 */
package com.duowan.makefriends.singroom.api;

import com.duowan.makefriends.singroom.api.impl.SRRoomPlaySong;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class  IRoomPlaySong_ImplHelper implements IFindImplClz{
	private static Set<String> sameImplClass = new HashSet<>();
	
	static{
		sameImplClass.add("com.duowan.makefriends.singroom.api.IRoomPlaySong");
	}
	
	@Override
	public SRRoomPlaySong newImplInstance() {
		return new SRRoomPlaySong();
	}
	
	@Override
	public Set getApis(){
	    // Returns the static set itself, not a copy.
	    return sameImplClass;
	}
}
