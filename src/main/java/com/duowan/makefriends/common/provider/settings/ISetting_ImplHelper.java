/*
 * Points the hub at SettingImpl as the implementation of ISetting.
 */
package com.duowan.makefriends.common.provider.settings;

import com.duowan.xunhuan.setting.SettingImpl;
import com.zallanex.hub_annotation.IFindImplClz;

import java.util.HashSet;
import java.util.Set;

public final class ISetting_ImplHelper implements IFindImplClz {

	/**
	 * Filled once at class load; getApis returns this same set.
	 */
	private static Set<String> sameImplClass = new HashSet<>();
	static {
		sameImplClass.add("com.duowan.makefriends.common.provider.settings.ISetting");
	}

	@Override
	public SettingImpl newImplInstance() {
		// A new SettingImpl is built on each call.
		return new SettingImpl();
	}

	@Override
	public Set<String> getApis() {
		return sameImplClass;
	}
}
