/*
 * Supplies the list of server IPs to connect to and picks a port for each. getAddrs records
 * whether the fallback list is wanted and calls getAddrWithoutBad, which picks debug, fallback or
 * main addresses, falls back to the in-memory cache or a DNS lookup, and drops IPs whose every
 * port was reported bad through addBadAddr. Resolved IPs are saved to preferences by
 * saveNetAddress and read back into the in-memory cache only in the constructor. getPort then
 * chooses a random port for a chosen IP, avoiding that IP's bad ports.
 */
package com.melvirex.duowan.mobile.framework;

import android.content.Context;

import com.melvirex.duowan.mobile.utils.FP;
import com.melvirex.duowan.mobile.utils.NetworkUtils;
import com.melvirex.duowan.mobile.utils.PrefUtil;
import com.melvirex.duowan.mobile.utils.StringUtils;
import com.yy.pushsvc.util.PushLog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 管理连接的目标地址的管理，切换以及更新
 */
public class ServerAddrManager {

	/**
	 * Shared by all instances and by the static shuffleList, so every random choice draws from one
	 * generator.
	 */
	private final static Random mRandom = new Random(System.currentTimeMillis());
	
	private static final String ADDR_NAME = "sdk_addr_cache";
	/**
	 * Holds resolved IPs as one ';'-separated string under NET_ADDRESS_CACHE.
	 */
	private final PrefUtil mPref;//缓存解析得到的地址
	
	private AtomicReference<String> mServerAddr = new AtomicReference<String>();//正常地址	
	private final List<String> mFallbackAddr = new CopyOnWriteArrayList<String>();//外网备份地址
	private final List<Integer> mPort = new CopyOnWriteArrayList<Integer>();
	
	//测试地址
	private final List<String> mDebugAddr = new CopyOnWriteArrayList<String>();
	private final List<Integer> mDebugPort = new CopyOnWriteArrayList<Integer>();
	
	private final AtomicReference<String> mFrontIp = new AtomicReference<String>();
	/**
	 * Guarded by the instance lock; only cacheAddrs and getCachedAddrs touch it.
	 */
	private final List<String> mCachedAddressList = new ArrayList<String>();
	
	private AtomicBoolean mUseDebugAddr = new AtomicBoolean();
	
	private enum ENTRY {
		NET_ADDRESS_CACHE,
	}
	
	/**
	 * Maps an IP to the set of ports that failed on it; an IP counts as fully bad once its set is
	 * as large as the active port list.
	 */
	private ConcurrentHashMap<String, CopyOnWriteArraySet<Integer>> mBadAddrs = new ConcurrentHashMap<String, CopyOnWriteArraySet<Integer>>();
	/**
	 * Set on each getAddrs call and read by getAddrWithoutBad on the same path.
	 */
	private AtomicBoolean mUseFallback = new AtomicBoolean(false);
	
	ServerAddrManager(Context context) {
		mPref = new PrefUtil(context, ADDR_NAME);
		loadCachedNetAddress();
	}

	/**
	 * Adds the port to the IP's set, creating the set on first report, so repeated reports of one
	 * port count once.
	 */
	public void addBadAddr(String ip, int port) {
		CopyOnWriteArraySet<Integer> ports = mBadAddrs.get(ip);
		if (ports == null) {
			ports = new CopyOnWriteArraySet<Integer>();
		}
		ports.add(port);
		mBadAddrs.put(ip, ports);
	}
	
	public boolean isAllAddrBad() {
		List<String> addr = getAddrWithoutBad();
		return FP.empty(addr);
	}
	
	public void clearBadAddrs() {
		mBadAddrs.clear();
	}
	
/**
 * 是否使用调试地址，默认为false
 */
	public void setUseDebugAddr(boolean useDebugAddr) {
		mUseDebugAddr.set(useDebugAddr);
	}
	
	public boolean isUseDebugAddr() {
		return mUseDebugAddr.get();
	}
	
	/**
	 * 获取服务器地址
	 */
	public String getServerAddr() {
		return mServerAddr.get();
	}

	public void setServerAddr(String serverAddr) {
		this.mServerAddr.set(serverAddr);
	}

	public void setFallbackAddr(List<String> proxyFallbackAddr) {
		mFallbackAddr.clear();
		mFallbackAddr.addAll(proxyFallbackAddr);
	}
	
	/**
	 * The debug port list counts only when debug mode is on and that list is non-empty, matching
	 * the choice made in getPort.
	 */
	private int getPortCount() {
		boolean isUseDebugAddr = isUseDebugAddr();
		if (isUseDebugAddr && !FP.empty(mDebugPort)) {
			return mDebugPort.size();
		} else {
			return mPort.size();
		}
	}
	
	/**
	 * Example: ports [80, 443] with 80 bad for this IP leaves [443]; if both are bad, the list
	 * empties and is refilled from the bad set, so a port is still returned.
	 */
	public int getPort(String ip) {
		List<Integer> targetPortList;
		boolean isUseDebugAddr = isUseDebugAddr();
		if (isUseDebugAddr && !FP.empty(mDebugPort)) {
			targetPortList = FP.toList(mDebugPort);
		} else {
			targetPortList = FP.toList(mPort);
		}

		// 排除坏端口，若全部是坏端口则仍从坏端口中选取
		CopyOnWriteArraySet<Integer> ports = mBadAddrs.get(ip);
		if (!FP.empty(ports)) {
			targetPortList.removeAll(ports);
			if (FP.empty(targetPortList)) {
				targetPortList.addAll(ports);
			}
		}

		return targetPortList.get(mRandom.nextInt(targetPortList.size()));
	}

	public void setPort(List<Integer> port) {
		mPort.clear();
		mPort.addAll(port);
	}
	
	/**
	 * 返回调试地址的副本
	 */
	public List<String> getDebugAddr() {
		List<String> ret = new ArrayList<String>();
		if (mDebugAddr != null) {
			ret.addAll(mDebugAddr);
		}
		return ret;
	}
	
	public void setDebugAddr(List<String> debugAddr) {
		mDebugAddr.clear();
		mDebugAddr.addAll(FP.toList(debugAddr));
	}

	public void setDebugPort(List<Integer> debugPort) {
		mDebugPort.clear();
		mDebugPort.addAll(debugPort);
	}
	
	public String getFrontIp() {
		return mFrontIp.get();
	}

	public void setFrontIp(String mFrontIp) {
		this.mFrontIp.set(mFrontIp);
	}
	
	private List<String> getCachedAddrs() {
		List<String> addrs;
		synchronized (this) {
			addrs = FP.toList(mCachedAddressList);
		}
		
		return shuffleList(addrs);
	}

	/**
	 * Appends without removing duplicates or entries already present.
	 */
	private void cacheAddrs(List<String> addrs) {
		List<String> tmp = FP.toList(addrs);
		synchronized (this) {
			mCachedAddressList.addAll(tmp);
		}
	}

	private void loadCachedNetAddress() {
		String netAddressList = mPref.getString(ENTRY.NET_ADDRESS_CACHE, "");
		List<String> addrs = null;
		if (!StringUtils.isNullOrEmpty(netAddressList)) {
			addrs = new ArrayList<String>();
			
			// String.split drops trailing empty strings, so the trailing ';' written by
			// saveNetAddress adds no empty entry.
			String[] ips = netAddressList.split(";");
			if (ips.length > 0) {
				addrs = Arrays.asList(ips);
			}
		}
		
		cacheAddrs(addrs);
	}

	private List<String> getAddrWithoutBad() {
		List<String> addrs = null;
		boolean isUseDebug = isUseDebugAddr();
		if(isUseDebug){
			List<String> debugAddr = getDebugAddr();
			if (!FP.empty(debugAddr)) {
				HashSet<String> all = new HashSet<String>();
				for (String addr : debugAddr) {
					all.addAll(getInetAddress(addr));
				}
				addrs = FP.toList(all);
			}
		} else if(mUseFallback.get()){
			addrs = shuffleList(mFallbackAddr);
		}
		
		if (FP.empty(addrs)) {
			final String addr = mServerAddr.get();
			// The cache is used before DNS, so a failed lookup can still yield earlier IPs.
			addrs = getCachedAddrs();
			if (!FP.empty(addrs)) {
				Runnable get = new Runnable() {
					public void run() {
						getInetAddress(addr);
					}
				};
				
				// With a cache hit, DNS is still queried on a new thread so preferences get fresh
				// IPs; the in-memory cache is not updated from it.
				new Thread(get).start();
			} else {
				// With no cache, the lookup blocks and its result fills the in-memory cache.
				addrs = getInetAddress(addr);
				cacheAddrs(addrs);
			}
		}
			
		if (!mBadAddrs.isEmpty()) {
			int portCount = getPortCount();
			Iterator<Map.Entry<String, CopyOnWriteArraySet<Integer>>> iterator = mBadAddrs.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, CopyOnWriteArraySet<Integer>> entry = iterator.next();
				CopyOnWriteArraySet<Integer> ports = entry.getValue();
				// Example: with two active ports, an IP whose bad set is {80, 443} is dropped,
				// while one with only {80} stays.
				if (ports.size() == portCount) {
					addrs.remove(entry.getKey());
				}
			}
		}
		
		return addrs;
	}
	
	//随机打乱列表顺序
	public static <T> List<T> shuffleList(List<T> srcList) {
		List<T> list = new ArrayList<T>();
		if (srcList != null) {
			int count = srcList.size();
			Set<Integer> indexs = new HashSet<Integer>();
			for(int i=0; i<srcList.size(); i++) {
				boolean ret = false;
				do {
					int index = mRandom.nextInt(count);
					ret = indexs.add(index);
					if (ret) {
						list.add(srcList.get(index));
					}
				} while(!ret);
			}
		}
		
		return list;
	}
	
	/**
	 * Each address is written followed by ';', matching the split in loadCachedNetAddress.
	 */
	public void saveNetAddress(List<InetAddress> addrs) {
		StringBuilder sb = new StringBuilder();
		for (InetAddress addr : addrs) {
			sb.append(NetworkUtils.getIpString(addr.getAddress()));
			sb.append(';');
		}
		
		mPref.setString(ENTRY.NET_ADDRESS_CACHE, sb.toString());
	}
	
	/**
	 * An IPv4 literal is returned as is; a host name is resolved, saved to preferences and
	 * shuffled, and an UnknownHostException leaves the list empty.
	 */
	public List<String> getInetAddress(String addr) {
		List<String> list = new ArrayList<String>();
		// 不是域名,是ip 就不需要转成ip
		if (StringUtils.isIpv4Addr(addr)) {
			list.add(addr);
		} else {
			// addr是域名
			try {
				List<InetAddress> addrs = Arrays.asList(InetAddress.getAllByName(addr));
				// 缓存ip，如果取ip失败，可以用上次记录过的ip去尝试
				saveNetAddress(addrs);
				for (InetAddress address : addrs) {
					list.add(NetworkUtils.getIpString(address.getAddress()));
				}
				
				list = shuffleList(list);
			} catch (UnknownHostException e) {
				PushLog.inst().log("getInetAddress fail " + e.getMessage());
			}
		}

		return list;
	}
	
	public List<String> getAddrs(boolean useFallback) {
		mUseFallback.set(useFallback);
		List<String> addrs = getAddrWithoutBad();
		Set<String> tmp = mBadAddrs.keySet();
		// When every address is excluded, all bad IPs are handed back and the bad record is
		// cleared, so the caller retries them from a clean state.
		if (!FP.empty(tmp) && FP.empty(addrs)) {
			addrs.addAll(tmp);
			clearBadAddrs();
		}
		
		return addrs;
	}
}
