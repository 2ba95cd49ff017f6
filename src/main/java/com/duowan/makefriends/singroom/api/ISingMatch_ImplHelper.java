/*
 * Ties the ISingMatch interface name to SingMatchImpl through IFindImplClz: getApis lists the
 * name, and newImplInstance constructs the implementation.
 */
package com.duowan.makefriends.singroom.api;

import com.duowan.makefriends.singroom.api.impl.SingMatchImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class  ISingMatch_ImplHelper implements IFindImplClz{
	private static Set<String> sameImplClass = new HashSet<>();
	
	static{
		sameImplClass.add("com.duowan.makefriends.singroom.api.ISingMatch");
	}
	
	@Override
	public SingMatchImpl newImplInstance() {
		// Each call makes a separate SingMatchImpl.
		return new SingMatchImpl();
	}
	
	@Override
	public Set getApis(){
	    return sameImplClass;
	}
}
