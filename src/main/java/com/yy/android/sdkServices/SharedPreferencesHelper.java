/*
 * Persists app info, server IPs and IP lists in the private preferences file "yyudb2". It also
 * keeps a per-user request counter and callback time through DbUtils. Methods without a Context
 * parameter take one from OpenUdbSdk.INSTANCE, so that context must be set before they are called.
 * Each save uses commit, which writes synchronously.
 */
package com.yy.android.sdkServices;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.db.DbUtils;
import com.yy.android.udbopensdk.entity.Info;

import java.util.ArrayList;

import org.json.JSONArray;

@SuppressWarnings("all")
public class SharedPreferencesHelper {

	private static final String cnonce = "cnonce";
	private static final String stime = "stime";
	private static final String IPADDRESS = "ipaddress";
	private static final String SHAREROOTPATH = "yyudb2";

	// 存储appinfo
	public static void saveApp(Context context, AppInfo appinfo) {
		SharedPreferences share = context.getSharedPreferences(SHAREROOTPATH,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		// The name is written under its own key; the version stays under "AppInfo0x000003".
		editor.putString("AppInfo0x000002", appinfo.getAppid());
		editor.putString("AppInfoName",
				appinfo.getAppname());
		editor.putString("AppInfo0x000003",
				appinfo.getVersion());
		editor.commit();
	}

	// 读取appid
	@SuppressWarnings("static-access")
	public static AppInfo readAppid(Context context) {
		// Each field falls back to its own placeholder string when nothing has been saved.
		SharedPreferences share = context.getSharedPreferences(SHAREROOTPATH,
				Context.MODE_PRIVATE);
		// The name and version are read from their own keys.
		return new AppInfo(share.getString("AppInfo0x000002", "setudbid"),
				share.getString("AppInfoName", "setudbidname"),
				share.getString("AppInfo0x000003", "setudbidversion"));
	}

	public static void saveIp(String ip) {
		SharedPreferences share = OpenUdbSdk.INSTANCE.getContext()
				.getSharedPreferences(SHAREROOTPATH,
						Context.MODE_PRIVATE);
		share.edit().putString(IPADDRESS, ip).commit();

	}

	public static String readIp() {
		SharedPreferences share = OpenUdbSdk.INSTANCE.getContext()
				.getSharedPreferences(SHAREROOTPATH,
						Context.MODE_PRIVATE);
		// Returns "" when no IP has been saved.
		return share.getString(IPADDRESS, "");

	}

	public static void saveHttpIP(String linkType, String ips_json) {
		SharedPreferences share = OpenUdbSdk.INSTANCE.getContext()
				.getSharedPreferences(SHAREROOTPATH,
						Context.MODE_PRIVATE);
		// The key is suffixed with linkType, so each link type keeps its own JSON string.
		share.edit().putString("http_ips_json" + linkType, ips_json).commit();

	}

	public static String readHttpIP(String linkType) {
		SharedPreferences share = OpenUdbSdk.INSTANCE.getContext()
				.getSharedPreferences(SHAREROOTPATH,
						Context.MODE_PRIVATE);
		return share.getString("http_ips_json" + linkType, "");

	}

	public static void saveIPList(ArrayList<String> iplist) {
		SharedPreferences share = OpenUdbSdk.INSTANCE.getContext()
				.getSharedPreferences(SHAREROOTPATH,
						Context.MODE_PRIVATE);
		JSONArray ja;
		try {
			ja = new JSONArray(iplist);
			String json = ja.toString();
			share.edit().putString("new_ip_list", json).commit();
		} catch (Exception e) {
			// If conversion fails, an empty JSON array is stored instead, so readIPList still
			// parses.
			share.edit().putString("new_ip_list", "[]").commit();
		}

	}

	public static ArrayList<String> readIPList() {
		SharedPreferences sharedPreferences = OpenUdbSdk.INSTANCE.getContext()
				.getSharedPreferences(SHAREROOTPATH,
						Context.MODE_PRIVATE);
		try {
			// A missing or malformed entry throws, and the catch below turns it into an empty
			// list.
			String json = sharedPreferences.getString("new_ip_list", null);
			JSONArray ja = new JSONArray(json);
			ArrayList<String> list = new ArrayList<String>();
			for (int i = 0; i < ja.length(); i++) {
				// A non-string element fails the cast, and the whole read then returns an empty
				// list.
				String ip_port = (String) ja.opt(i);
				list.add(ip_port);
			}
			return list;
		} catch (Exception e) {
		}
		return new ArrayList<String>();
	}

	// 保存c_nonce(requestid)
	private static void saveC_nonce(Context context, long requestid, String yyuid) {
		DbUtils.updateInfoIndex(yyuid, requestid);
	}

	// 读取c_nonce(requestid)
	public synchronized static long getC_nonce(Context context, String yyuid) {

		// Used as-is only when DbUtils has no record for yyuid, in which case nothing is saved.
		long requestid = System.currentTimeMillis();

		Info info = DbUtils.getInfo(yyuid);
		if (info != null) {

			// For example, a stored index of 41 returns 42 and stores 42. Synchronization keeps
			// two callers in this class from getting the same value.
			requestid = info.getIndex() + 1;
			saveC_nonce(context, requestid, yyuid);

		}
		return requestid;
	}

	// 保存s_time
	public static void saveS_time(Context context, String s_time, String yyuid) {
		DbUtils.updateInfoCB(yyuid, s_time);
	}

	// 读取s_time
	public static String getS_time(Context context, String yyuid) {
		Info info = DbUtils.getInfo(yyuid);
		if (info != null) {
			return info.getCallback();
		}
		// With no record, the current time in milliseconds is returned as a decimal string and is
		// not saved.
		return System.currentTimeMillis() + "";
	}

}
