package com.duowan.makefriends.util;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.svc.VersionUtils;

public class ServerUtil {
	
	/**
	 * Snapshot builds use the stored formal flag, default false; every other build always uses the
	 * formal server.
	 */
	public static boolean isFormalServer() {
		if (VersionUtils.isSnapShot(MakeFriendsApplication.getContext())) {
			return MakeFriendsApplication.instance().getSharedPreferences("alive_setting", 0)
					.getBoolean("formal", false);
		} else {
			return true;
		}
	}
}
