/*
 * Tells the hub that IBS2FileUpload is served by Bs2FileUploadImpl: getApis lists the interface's
 * full name as a string, and newImplInstance builds a new implementation on each call.
 */
package com.duowan.makefriends.common.prersonaldata;

import com.duowan.makefriends.personaldata.provider.Bs2FileUploadImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class IBS2FileUpload_ImplHelper implements IFindImplClz {

	private static Set<String> sameImplClass = new HashSet<>();
	static {
		sameImplClass.add("com.duowan.makefriends.common.prersonaldata.IBS2FileUpload");
	}

	@Override
	public Bs2FileUploadImpl newImplInstance() {
		return new Bs2FileUploadImpl();
	}

	@Override
	public Set<String> getApis() {
		return sameImplClass;
	}
}
