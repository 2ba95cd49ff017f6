/*
 * Maps the ILogin name to LoginModel. newImplInstance creates a fresh LoginModel per call, and
 * getApis returns the shared static name set.
 */
package com.duowan.makefriends.common.provider.login.api;

import com.duowan.makefriends.login.provider.LoginModel;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class ILogin_ImplHelper implements IFindImplClz {

	private static Set<String> sameImplClass = new HashSet<>();
	static {
		sameImplClass.add("com.duowan.makefriends.common.provider.login.api.ILogin");
	}

	@Override
	public LoginModel newImplInstance() {
		return new LoginModel();
	}

	@Override
	public Set<String> getApis() {
		return sameImplClass;
	}
}
