/*
 * Resolves a domain and tries each resolved address in turn, handing the first connected socket to
 * a SocketConnect.ConnectListener. Addresses in repeatList are skipped, and those BadIPManager
 * holds are moved to the end. The listener's needConnecting flag stops the loop between attempts,
 * and onSubThreadEnd is called once the loop ends.
 */
package com.yy.android.udbopensdk.connect;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;

class DNSConnectingRunnable implements Runnable {
    /**
     * Connect timeout per address in milliseconds (20 seconds).
     */
    private final int SUB_TIME_OUT = 20 * 1000;

    SocketConnect.ConnectListener listener;
    String domain;
    int port;
    String name;
    /**
     * Entries use the same "host:port" form built in getDNSServerList and are left out of this
     * attempt.
     */
    String[] repeatList = null;

    private final static String TAG = "DNSConnectingRunnable";

    public DNSConnectingRunnable(SocketConnect.ConnectListener listener, String name, String domain, int port, String[] repeatList) {
        this.listener = listener;
        this.name = name;
        this.domain = domain;
        this.port = port;
        this.repeatList = repeatList;
    }

    @Override
    public void run() {
        ArrayList<IPinfo> ips = getDNSServerList();

        int i = 0;
        int size = ips.size();
        // needConnecting is checked before each address and again after connect, since it can
        // change while connect blocks for up to SUB_TIME_OUT. A socket that connects after the
        // flag turns false is closed instead of handed over.
        while (listener.needConnecting() && i < size) {
            IPinfo ipInfo = ips.get(i++);
            Socket socket = new Socket();

            SocketAddress socketAddress = null;
            try {
                socketAddress = new InetSocketAddress(ipInfo.ip, ipInfo.port);

                socket.connect(socketAddress, SUB_TIME_OUT);
                if (listener.needConnecting()) {
                    listener.onConnected(socket, ipInfo.toString(), name);
                } else {
                    try {
                        socket.close();
                    } catch (Exception e) {
                    }
                }
                // The loop ends after the first successful connect, whether or not the socket was
                // passed to the listener.
                break;

            } catch (Exception e) {
                // The failed address is dropped from SocketConnect's preferred list, and the loop
                // moves on to the next one.
                SocketConnect.INSTANCE.removeBestIpPort(ipInfo.toString());
            }
        }

        listener.onSubThreadEnd();

    }

    private ArrayList<IPinfo> getDNSServerList() {
        ArrayList<IPinfo> nip = null;
        InetAddress[] allAddr;
        try {
            allAddr = InetAddress.getAllByName(this.domain);
            HashSet<String> set = new HashSet<String>();

            if (allAddr != null) {
                for (InetAddress a : allAddr) {
                    if (!"127.0.0.1".equals(a.getHostAddress())) {
                        set.add(a.getHostAddress() + ":" + this.port);
                    }
                }
            }
            if (repeatList != null) {
                for (String ip_port : repeatList) {
                    set.remove(ip_port);
                }
            }
            nip = new ArrayList<IPinfo>();

            for (String ip : set) {
                IPinfo info = IPinfo.getIPinfo(ip);
                if (info != null) {
                    nip.add(info);
                }
            }

            // 已知不可用的地址放到最后尝试
            ArrayList<IPinfo> bpn = BadIPManager.getIPList();
            for (int i = 0; i < bpn.size(); i++) {
                IPinfo ipInfo = bpn.get(i);
                // Relies on IPinfo equality. Addresses that are both resolved and bad end up at
                // the tail, in BadIPManager's order.
                if (nip.contains(ipInfo)) {
                    nip.remove(ipInfo);
                    nip.add(ipInfo);
                }
            }

        } catch (UnknownHostException e) {
            nip = new ArrayList<IPinfo>();
        }
        return nip;
    }

}
