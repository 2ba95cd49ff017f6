package com.yy.gslbsdk;

import android.content.Context;

import java.net.InetAddress;

import lib.service.dns.DnsResult;

/**
 * Stand-in for the GSLB HTTP DNS SDK (not available; its DNS servers are not rebuilt): resolves
 * through the system's resolver; a host that does not resolve gives no addresses.
 */
public class HttpDnsService {
    private static HttpDnsService service;

    public static synchronized HttpDnsService getService() {
        return service;
    }

    public static synchronized HttpDnsService createService(Context context, String appId, Object executor,
                                                           String accountId, String secretKey) {
        service = new HttpDnsService();
        return service;
    }

    public DnsResult resolve(String host) {
        DnsResult result = new DnsResult();
        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            result.ips = new String[addresses.length];
            for (int i = 0; i < addresses.length; i++) {
                result.ips[i] = addresses[i].getHostAddress();
            }
        } catch (Exception e) {
            result.ips = new String[0];
        }
        return result;
    }
}
