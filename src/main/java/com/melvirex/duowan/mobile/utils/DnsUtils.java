/*
 * Resolves the host names inside URL strings to IP addresses and rewrites each URL once per
 * resolved address. Resolved addresses are cached per host in the static sMap. translateToIpForm
 * wraps the throwing variant and falls back to the caller's defaults. The collection variant
 * resolves each distinct URL through the single-URL variant, which finds the host with getPortPos
 * and looks it up through getIpsOfHostOrThrow.
 */
package com.melvirex.duowan.mobile.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

public class DnsUtils {
	private static final String HTTP_HEAD = "http://";
	
	/**
	 * Maps a host string to its resolved addresses and is shared by every caller. Entries are
	 * added on the first successful lookup and are never removed here.
	 */
	private static HashMap<String, List<String>> sMap = new HashMap<String, List<String>>();
	
	/**
	 * 将传入的url地址转换成ip结构
	 * @param urls
	 * @return
	 */
	public static Collection<String> translateToIpForm(Collection<String> urls, Collection<String> defaults) {
		try {
			List<String> ret = translateToIpFormOrThrow(urls);
			// An empty input, or one whose hosts all resolved to nothing, also yields defaults.
			if(FP.empty(ret)){
				return defaults;
			} else {
				return ret;
			}
		} catch (UnknownHostException e) {
			IMLog.error(DnsUtils.class, e);
		}
		return defaults;
	}
	
	/**
	 * 将传入的url地址转换成ip结构
	 * @param oriUrls
	 * @return
	 */
	public static List<String> translateToIpFormOrThrow(Collection<String> oriUrls)  throws UnknownHostException {
		// Duplicate URLs are resolved only once. The HashSet means the result does not follow the
		// input order.
		HashSet<String> urls = new HashSet<String>();
		urls.addAll(oriUrls);
		
		ArrayList<String> ret = new ArrayList<String>();
		//http://w.x.y.z:port/path
		for(String e : urls){
			IMLog.debug("DnsUtils", "lcy url : %s", e);
			List<String> ips = translateToIpFormOrThrow(e, null);
			if(ips != null) {
				ret.addAll(ips);
			}
		}
		
		return ret;
	}
	
	/**
	 * 将一个包含域名的url转换成ip形式的url，如果失败则作为参数保持
	 * 如将
	 * @param url
	 * 1、最常见的http://s.example/post_data
	 * 2、s.example:1011/der/cc
	 * 3、192.168.1.2:41/deer/w/index/user
	 * @return
	 */
	public static List<String> translateToIpFormOrThrow(String url, List<String> returnOnFail)
	throws UnknownHostException{ //判断该域名是否包含http://HOST:PORT/COMMAND
		//找到冒号分隔，得到host
		if(url != null)	{
			boolean startWithHttp = url.startsWith(HTTP_HEAD);
			// Holds the index of the first colon, not a port number. It is reused below as the end
			// index of the host.
			int port = getPortPos(url);
			
			if(port == -1 && !startWithHttp) {
				List<String> ips = getIpsOfHostOrThrow(url);
				returnOnFail = ips;
			} else { //对http://开头的做特殊处理
				String prefix = startWithHttp ? HTTP_HEAD : "";
				if(port == -1) {
					port = url.indexOf('/', prefix.length());
					if(port == -1) {
						port = url.length();
					}
				}
				String suffix = url.substring(port);
				
				IMLog.verbose(DnsUtils.class, "lcy prefix %s, suffix %s", prefix, suffix);
				String host = url.substring(prefix.length(), port);
				List<String> ips = getIpsOfHostOrThrow(host);
				
				ArrayList<String> ret = new ArrayList<String>();
				for(String e : ips){
					IMLog.debug(DnsUtils.class, "lcy ip %s", e);
					// For example, with "s.example:1011/der/cc" the prefix is "" and the suffix is
					// ":1011/der/cc", giving "<ip>:1011/der/cc" for each address.
					ret.add(prefix + e + suffix);
				}
				
				returnOnFail = ret;
			}
		}
		
		
		return returnOnFail;
	}
	
	
	private static int getPortPos(String url) {
		int start = 0;
		if(url.startsWith(HTTP_HEAD)){
			start = HTTP_HEAD.length();
		}
		for(int i = start; i < url.length(); i++){
			if(url.charAt(i) == ':'){
				return i;
			}
		}
		
		return -1;
	}
	
	
	/**
	 * A cache hit skips DNS. On a miss, getAllByName throws UnknownHostException if the host
	 * cannot be resolved.
	 */
	private static List<String> getIpsOfHostOrThrow(String host) throws UnknownHostException {
		List<String> ips = sMap.get(host);
		if(ips != null){
			return ips;
		} else { //不存在，则从dns取一次，存到这里来
			ArrayList<String> ret = new ArrayList<String>();
			InetAddress[] addrs = InetAddress.getAllByName(host);
			
			if(FP.empty(addrs)){
				// An empty lookup returns null and is not cached, so the next call tries DNS
				// again.
				return null;
			}
			
			for(InetAddress e : addrs){
				ret.add(e.getHostAddress());
			}
			sMap.put(host, FP.toList(ret));
			return ret;
		}
	}
	
	/**
	 * 是否完全匹配，目前只支持不带空格的，http://s.example:89的可以，如果是中间捡到一个URL那种需要again filter
	 * @param str
	 * @return
	 */
	public static final String REG_URL = "\\(?(http://|www[.])[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]";
	/**
	 * Anchors REG_URL with ^ and $ so the whole string must match. A null input returns false.
	 */
	public static boolean isUrl(String txt) {
		return txt == null ? false : Pattern.matches("^"+REG_URL+"$", txt);
	}
}
