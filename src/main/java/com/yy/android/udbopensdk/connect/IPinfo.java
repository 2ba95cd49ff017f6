/*
 * Holds one host and port parsed from "host:port" text; two instances are equal when their
 * "ip:port" text matches.
 */
package com.yy.android.udbopensdk.connect;

/**
 * IP 地址
 */
public class IPinfo {
	public String ip;
	public int port;

	public static IPinfo getIPinfo(String ip_port) {
		IPinfo pinfo = null;
		// Splits on every colon but uses only the first two parts. A non-numeric port yields null,
		// as does input with no colon; for example "h:80" gives ip "h" and port 80.
		if (ip_port != null && ip_port.contains(":")) {
			try {
				pinfo = new IPinfo();
				pinfo.ip = ip_port.split(":")[0];
				pinfo.port = Integer.parseInt(ip_port.split(":")[1]);
			} catch (Exception e) {
				e.printStackTrace();
				pinfo = null;
			}
		}
		return pinfo;
	}

	public boolean isEmpty() {
		if (ip == null || ip.length() <= 0) {
			return true;
		}
		return false;
	}

	@Override
	public String toString() {
		return ip + ":" + port;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof IPinfo) {
			IPinfo other = (IPinfo) o;
			return this.toString().equals(other.toString());
		} else {
			return false;
		}
	}
}
