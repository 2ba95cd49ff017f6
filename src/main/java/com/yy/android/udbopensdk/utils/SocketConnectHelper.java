/*
 * Races TCP connections to several addresses and reports the first socket to connect. tryConnect
 * resets the shared static state, then starts one GetConnect thread per address. Each thread
 * connects with a timeout and reports through the synchronized addSocket. addSocket hands the
 * first live socket to the listener, closes any later ones, and counts failures so the listener
 * hears once when every attempt failed. Listener callbacks run on the connecting threads.
 */
package com.yy.android.udbopensdk.utils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;

public class SocketConnectHelper {
	/**
	 * Holds at most the winning socket; whether it is empty marks whether a winner exists.
	 */
	private static List<Socket> connectlist = new ArrayList<Socket>();
	/**
	 * Number of threads started for the current round; failures are compared against it.
	 */
	private static int trycount = 0;
	private static int failcount = 0;
	

	/**
	 * 尝试连接服务器，并获取与之最优Top的Ip。
	 * @param iplist ip地址列表
	 * @param type  接入的业务标识
	 * @param defport 默认端口号 如云80，当地址里面没有端口时，或者地址端口非法时使用此端口
	 * @param connnettimeout  连接超时时间，单位：秒
	 * @param listener  连接的回调
	 */
	public static void tryConnect(String[] iplist,String type,int defport,int connnettimeout,SocketConnectTopIpListener listener) {
		if (iplist != null && iplist.length >0) {
			synchronized (SocketConnectHelper.class) {
				connectlist.clear();
				trycount = iplist.length;
				failcount = 0;
			}
			// 尝试连接
		   for(String ctmp:iplist){
			 String[] ips=ctmp.split(":");
			 int port=defport;
			 if(ips.length>=2){
			    port=Integer.parseInt(ips[1]);
			 }
			 // Out-of-range ports such as 70000 fall back to defport.
			 if(port<0||port>65535){
			    port=defport;	 
			 }
			 new Thread(new GetConnect(ips[0],port,connnettimeout,listener)).start();
		  }
		} else {
			// With no addresses no thread starts, so only the error callback fires.
			if(listener!=null){
		    	listener.SocketConnectTopError("iplist  is null or size is 0!");
			}
		}
	}
	

	
    //连接到的第一个IP
	private static synchronized void addSocket(Socket socket,long time,SocketConnectTopIpListener listener,String msg)
	{
		// Synchronized on the class, as is the reset block in tryConnect, so the list and counters
		// are read and written by one thread at a time.
		if(socket!=null){
			if(connectlist.isEmpty()){
				connectlist.add(socket);
				// 回调
				listener.SocketConnectTop(socket,time,msg);
			}else{
				// A slower connection lost the race; it is closed so it does not stay open.
				try {
					socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}else{
			failcount++;
			// 全部连接失败时通知
			if(connectlist.isEmpty() && failcount==trycount){
				listener.SocketConnectTopAllTimeOut();
			}
		}
	}
	
	public static interface SocketConnectTopIpListener {
		public void SocketConnectTop(Socket socket,long connecttime,String msg);// 表示连接成功后最快的IP通知

		public void SocketConnectTopError(String errormsg);// 出错通知

		public void SocketConnectTopAllTimeOut();// 全部超时未连接成功
	}

	public static class GetConnect implements Runnable {
		String ip;
		int port;
		int connnettimeout;
		SocketConnectTopIpListener listener;

		public GetConnect(String ip,int port,int connnettimeout,SocketConnectTopIpListener listener) {
			this.ip = ip;
			this.port = port;
			this.connnettimeout=connnettimeout;
        	this.listener=listener;
		}

		@Override
		public void run() {
			long start = System.currentTimeMillis();
			String msg="connect["+ip+":"+port+"]";
			// 建立socket
			Socket socket = new Socket();
			SocketAddress socketAddress = new InetSocketAddress(ip, port);
			try {
				// Timeout is given in seconds and converted to milliseconds; 5 becomes 5000.
				socket.connect(socketAddress, connnettimeout*1000);
			} catch (IOException e) {
				e.printStackTrace();
				msg+="failed!"+e.getMessage();
				try {
					socket.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				socket = null;
			}
			// Reached even when connect failed; a failed socket is closed and passed as null,
			// so it cannot win the race. When every address fails, the listener hears
			// SocketConnectTopAllTimeOut.
			SocketConnectHelper.addSocket(socket,System.currentTimeMillis() - start, listener,msg);
		}

	}
	
}
