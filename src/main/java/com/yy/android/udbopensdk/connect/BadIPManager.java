/*
 * Keeps a shared, persisted list of "ip:port" strings marked as bad, guarded by the class lock.
 * init reloads the list through SharedPreferencesHelper, and every change is saved back. getIPList
 * converts the entries to IPinfo objects, skipping any that getIPinfo rejects.
 */
package com.yy.android.udbopensdk.connect;

import com.yy.android.sdkServices.SharedPreferencesHelper;

import java.util.ArrayList;

public class BadIPManager {


    private static ArrayList<String> badIplist = new ArrayList<String>();

    public static synchronized void init() {
        badIplist = SharedPreferencesHelper.readIPList();
    }

    /**
     * Removing first means a re-reported address moves to the tail, so the list holds no
     * duplicates and ends with the newest report.
     */
    public static synchronized void add(String ip_port) {
        if (badIplist.contains(ip_port)) {
            badIplist.remove(ip_port);
        }
        badIplist.add(ip_port);
        SharedPreferencesHelper.saveIPList(badIplist);

    }

    public static synchronized void remove(String ip_port) {
        if (badIplist.contains(ip_port)) {
            badIplist.remove(ip_port);
            SharedPreferencesHelper.saveIPList(badIplist);

        }

    }

    public static synchronized ArrayList<IPinfo> getIPList() {

        ArrayList<IPinfo> ips = new ArrayList<IPinfo>();
        for (String ip : badIplist) {

            IPinfo info = IPinfo.getIPinfo(ip);
            if (info != null) {
                ips.add(info);
            }

        }
        return ips;

    }

}
