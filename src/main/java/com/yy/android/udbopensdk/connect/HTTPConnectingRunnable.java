/*
 * Gathers candidate server addresses for the current network type and tries them in turn until one
 * TCP socket connects or the shared listener says a connection is no longer needed.
 * getServerIPByHTTP looks for the list in three places in order: the static per-network cache,
 * then the persisted JSON, then an HTTP GET to httpUrl. getIPListFromJson parses the result, and
 * the list is cached and saved only when it yields at least one address. Addresses in repeatList
 * are dropped, and addresses known to BadIPManager are moved to the end. run always ends by
 * calling onSubThreadEnd once, which the listener counts to tell when every sibling thread has
 * finished.
 */
package com.yy.android.udbopensdk.connect;

import com.yy.android.sdkServices.SharedPreferencesHelper;
import com.yy.android.udbopensdk.utils.CommonUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HTTPConnectingRunnable implements Runnable {
	private static final String TAG = "HTTPConnectingRunnable";
	/**
	 * Shared by all instances and threads and keyed by lower-cased network name. It holds the full
	 * list, so readers copy it before removing or reordering entries.
	 */
	static volatile ConcurrentHashMap<String, ArrayList<IPinfo>> sIPCache = new ConcurrentHashMap<String, ArrayList<IPinfo>>();


	SocketConnect.ConnectListener listener;
	String name;
	String httpUrl;
	String[] repeatList = null;
	/**
	 * Per-address socket connect timeout in milliseconds, so one thread may spend up to 20 s on
	 * each unreachable address.
	 */
	private final int SUB_TIME_OUT = 20000;

	public HTTPConnectingRunnable(SocketConnect.ConnectListener listener, String name,
			String httpUrl, String[] repeat) {
		this.listener = listener;
		this.name = name;
		this.httpUrl = httpUrl;
		repeatList = repeat;
	}

	@Override
	public void run() {
		// An empty list skips the loop and goes straight to onSubThreadEnd.
		ArrayList<IPinfo> ips = getServerIPByHTTP();
		int i = 0;
		int size = ips.size();

		while (listener.needConnecting() && i < size) {
			IPinfo ipInfo = ips.get(i++);
			Socket socket = new Socket();
			try {
				SocketAddress socketAddress = new InetSocketAddress(ipInfo.ip,
						ipInfo.port);
				// Blocks; another thread or the overall timeout may finish the attempt meanwhile,
				// hence the second needConnecting check.
				socket.connect(socketAddress, SUB_TIME_OUT);
				if (listener.needConnecting()) {
					listener.onConnected(socket, ipInfo.toString(), name);
					break;
				} else {
					// close from other thread.
					try {
						socket.close();
					} catch (Exception ee) {
						;
					}
					break;
				}
			} catch (Exception e) {
				// A failed address is cleared if it was the best one and recorded as bad, so later
				// lists try it last.
				SocketConnect.INSTANCE.removeBestIpPort(ipInfo.toString());
			}
		}
		listener.onSubThreadEnd();
	}

	private ArrayList<IPinfo> getServerIPByHTTP() {
		ArrayList<IPinfo> ip_list = null;
		try {
			String networktype = CommonUtils.getNetworkName().toLowerCase(
					Locale.getDefault());
			ip_list = sIPCache.get(networktype);
			if (ip_list != null && ip_list.size() > 0) {
				// 如果有数据 直接使用
				ip_list = new ArrayList<IPinfo>(ip_list);
				if (repeatList != null && repeatList.length > 0) {
					for (String ip_port : repeatList) {
						ip_list.remove(IPinfo.getIPinfo(ip_port));
					}
				}
				// 排序
				ArrayList<IPinfo> badList = BadIPManager.getIPList();
				for (int i = 0; i < badList.size(); i++) {
					IPinfo item = badList.get(i);
					if (ip_list.contains(item)) {
						ip_list.remove(item);
						ip_list.add(item);
					}
				}
				return ip_list;
			} else {
				String json = SharedPreferencesHelper.readHttpIP(networktype);
				if (json == null || json.length() <= 0) {
					String url = httpUrl + "?type=" + networktype;
					json = getDataByHttp(url);
				}
				HashSet<String> ips = getIPListFromJson(json);
				if (ips != null && ips.size() > 0) {
					ip_list = new ArrayList<IPinfo>();
					for (String s : ips) {
						IPinfo info = IPinfo.getIPinfo(s);
						if (info != null) {
							ip_list.add(info);
						}
					}
					if (ip_list != null && ip_list.size() > 0) {
						// The cache and preferences get the list before repeat addresses are
						// removed, so they keep every parsed address.
						sIPCache.put(networktype, new ArrayList<IPinfo>(ip_list));
						SharedPreferencesHelper.saveHttpIP(networktype, json);
					}
					if (repeatList != null && repeatList.length > 0) {
						for (String ip_port : repeatList) {
							ip_list.remove(IPinfo.getIPinfo(ip_port));
						}
					}
					// 排序
					ArrayList<IPinfo> badList = BadIPManager.getIPList();

					for (int i = 0; i < badList.size(); i++) {
						IPinfo item = badList.get(i);
						if (ip_list.contains(item)) {
							ip_list.remove(item);
							ip_list.add(item);
						}
					}
				} else {
					ip_list = new ArrayList<IPinfo>();
				}
			}
		} catch (Exception e) {
			ip_list = new ArrayList<IPinfo>();
		}
		return ip_list;
	}

	/**
	 * Returns the response body with its line breaks dropped, since lines are appended without
	 * separators, or null on any failure.
	 */
	public String getDataByHttp(String url) {
		try {
			String result = null;
			String serverUrl = url;
			URL urlFile = new URL(serverUrl);
			HttpURLConnection conn = (HttpURLConnection) urlFile
					.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);

			conn.setConnectTimeout(30000);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", "UTF-8");

			// 获取返回数据
			InputStream is = conn.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(is));
			StringBuffer sb = new StringBuffer();
			String line = null;
			while ((line = in.readLine()) != null) {
				sb.append(line);
			}
			result = sb.toString();
			in.close();
			return result;
		} catch (Exception e) {
			;
		}
		return null;
	}

	/**
	 * Expects an object with a boolean isSuccess and, when it is true, a data array of objects
	 * whose ip field holds "host:port". Entries without a colon are skipped, and the set removes
	 * duplicates. A JSON error returns whatever was collected so far, possibly nothing.
	 */
	private HashSet<String> getIPListFromJson(String json) {
		HashSet<String> result = new HashSet<String>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			boolean isSuccess = jsonObject.getBoolean("isSuccess");
			if (isSuccess) {
				JSONArray arr = jsonObject.getJSONArray("data");
				for (int i = 0; i < arr.length(); i++) {
					JSONObject item = arr.optJSONObject(i);
					String ip = item.optString("ip");
					if (ip != null && ip.length() > 1 && ip.contains(":")) {
						result.add(ip);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
