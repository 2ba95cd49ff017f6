/*
 * Decides whether the formal server is in use: non-snapshot builds always use it, and snapshot
 * builds only when the boolean formal in alive_setting is true, which defaults to false.
 */
package com.duowan.makefriends.util;

import android.content.Context;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.svc.VersionUtils;

public class ServerUtil {
	
	public static boolean isFormalServer() {
		if (VersionUtils.isSnapShot(MakeFriendsApplication.getContext())) {
			return MakeFriendsApplication.instance().getSharedPreferences("alive_setting", Context.MODE_PRIVATE)
					.getBoolean("formal", false);
		} else {
			return true;
		}
	}
}
