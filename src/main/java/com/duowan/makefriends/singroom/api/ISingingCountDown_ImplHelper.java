/*
 * Registers one SingingImpl class under two interface names, ISingingCountDown and ISinging, so
 * both names resolve to the same implementation type through IFindImplClz.
 */
package com.duowan.makefriends.singroom.api;

import com.duowan.makefriends.singroom.api.impl.SingingImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class  ISingingCountDown_ImplHelper implements IFindImplClz{
	private static Set<String> sameImplClass = new HashSet<>();
	
	static{
		sameImplClass.add("com.duowan.makefriends.singroom.api.ISingingCountDown");
		sameImplClass.add("com.duowan.makefriends.singroom.api.ISinging");
	}
	
	@Override
	public SingingImpl newImplInstance() {
		// Each call still returns a new object.
		return new SingingImpl();
	}
	
	@Override
	public Set getApis(){
	    return sameImplClass;
	}
}
