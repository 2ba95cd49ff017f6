/*
 * Registers SingingImpl under both ISingingCountDown and ISinging, the same pair of names that
 * ISingingCountDown_ImplHelper holds, so either helper yields that implementation type.
 */
package com.duowan.makefriends.singroom.api;

import com.duowan.makefriends.singroom.api.impl.SingingImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class  ISinging_ImplHelper implements IFindImplClz{
	private static Set<String> sameImplClass = new HashSet<>();
	
	static{
		sameImplClass.add("com.duowan.makefriends.singroom.api.ISingingCountDown");
		// Iteration order of the HashSet need not match insertion order.
		sameImplClass.add("com.duowan.makefriends.singroom.api.ISinging");
	}
	
	@Override
	public SingingImpl newImplInstance() {
		return new SingingImpl();
	}
	
	@Override
	public Set getApis(){
	    return sameImplClass;
	}
}
