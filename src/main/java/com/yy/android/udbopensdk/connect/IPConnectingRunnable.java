/*
 * Tries a fixed set of addresses until one socket connects or the shared listener no longer needs
 * a connection. The set is merged from two arrays, minus those in repeatList, and tried in random
 * order. The connect loop matches HTTPConnectingRunnable's: a 20 s timeout per address, failed
 * addresses marked bad, and one onSubThreadEnd call at the end.
 */
package com.yy.android.udbopensdk.connect;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

class IPConnectingRunnable implements Runnable {
	private static final String TAG = "IPConnectingRunnable";

	SocketConnect.ConnectListener listener;
	String name;
	String[] serverList1 = null;
	String[] serverList2 = null;
	String[] repeatList = null;
	private final int SUB_TIME_OUT = 20000;

	public IPConnectingRunnable(SocketConnect.ConnectListener listener, String name,
			String[] serverList1, String[] serverList2, String[] repeat) {
		this.listener = listener;
		this.name = name;
		this.serverList1 = serverList1;
		this.serverList2 = serverList2;
		this.repeatList = repeat;
	}

	@Override
	public void run() {
		ArrayList<IPinfo> ips = getServerList();
		int i = 0;
		int size = ips.size();
		while (listener.needConnecting() && i < size) {
			IPinfo ipInfo = ips.get(i++);
			Socket socket = new Socket();
			try {
				SocketAddress socketAddress = new InetSocketAddress(ipInfo.ip,
						ipInfo.port);
				socket.connect(socketAddress, SUB_TIME_OUT);
				// Re-checked after the blocking connect because another thread or the timeout may
				// already have ended the attempt; if so, the socket is closed here.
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
				SocketConnect.INSTANCE.removeBestIpPort(ipInfo.toString());
			}
		}
		listener.onSubThreadEnd();
	}

	private ArrayList<IPinfo> getServerList() {
		// The set removes duplicates across both arrays; repeatList entries are removed by exact
		// string match.
		HashSet<String> ips = new HashSet<String>();
		if (serverList1 != null) {
			for (String ip_port : serverList1) {
				ips.add(ip_port);
			}
		}
		if (serverList2 != null) {
			for (String ip_port : serverList2) {
				ips.add(ip_port);
			}
		}
		if (repeatList != null) {
			for (String ip_port : repeatList) {
				ips.remove(ip_port);
			}
		}
		ArrayList<IPinfo> ip_list = new ArrayList<IPinfo>();
		for (String s : ips) {
			// Null or colon-less entries, including an empty best address, parse to null and are
			// skipped.
			IPinfo info = IPinfo.getIPinfo(s);
			if (info != null) {
				ip_list.add(info);
			}
		}
		// Shuffling spreads attempts over the addresses instead of always starting with the same
		// one.
		Collections.shuffle(ip_list);
		return ip_list;
	}
}
