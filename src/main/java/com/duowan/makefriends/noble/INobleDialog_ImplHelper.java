/*
 * Registers NobleDialogImpl as the implementation of INobleDialog. getApis names that interface in
 * full, and newImplInstance builds a new NobleDialogImpl on each call.
 */
package com.duowan.makefriends.noble;

import com.duowan.makefriends.noble.NobleDialogImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class INobleDialog_ImplHelper implements IFindImplClz {

	private static Set<String> sameImplClass = new HashSet<>();
	static {
		sameImplClass.add("com.duowan.makefriends.noble.INobleDialog");
	}

	@Override
	public NobleDialogImpl newImplInstance() {
		return new NobleDialogImpl();
	}

	@Override
	public Set<String> getApis() {
		return sameImplClass;
	}
}
