/*
 * Ties the IRoomEmotion interface name to RoomEmotionImpl, from this same package, through the
 * getApis and newImplInstance methods of IFindImplClz.
 */
package com.duowan.makefriends.singroom.emotion;

import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class  IRoomEmotion_ImplHelper implements IFindImplClz{
	private static Set<String> sameImplClass = new HashSet<>();
	
	static{
		sameImplClass.add("com.duowan.makefriends.singroom.emotion.IRoomEmotion");
	}
	
	@Override
	public RoomEmotionImpl newImplInstance() {
		// Each call makes a new RoomEmotionImpl.
		return new RoomEmotionImpl();
	}
	
	@Override
	public Set getApis(){
	    return sameImplClass;
	}
}
