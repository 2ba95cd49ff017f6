/*
 * Reports the device's network state to the login protocol and sorts the current connection into
 * small integer codes. init registers a connectivity-change receiver on the stored context, and
 * deInit removes it, so the two must be paired on the same instance. Each broadcast calls
 * updateNetInfo, which reads the active network and sends a NetworkStatusReq through IProtoMgr's
 * login object: status 1 for mobile, 0 for Wi-Fi and 2 when nothing is usable. The static helpers
 * map TelephonyManager network types and SIM operators to codes. getISPType keeps static last-seen
 * values only so that it logs when they change.
 */
package com.bratevik.base;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bratevik.outlet.IProtoMgr;
import com.bratevik.outlet.LoginRequest.NetworkStatusReq;
import com.bratevik.utils.YLog;

public class YYSdkService {
	private Context mContext;
	/**
	 * Static and overwritten by every updateNetInfo call, so all instances share the values from
	 * the most recent call.
	 */
	private static ConnectivityManager connectivityManager;
	private static NetworkInfo info;
	private static final String TAG = YYSdkService.class.getName(); 
	
	public YYSdkService(Context context){
		this.mContext = context;
	}
	
	/**
	 * Returns true for the EVDO 0/A/B, HSDPA, HSPA, HSUPA, HSPAP, UMTS, EHRPD and LTE types, and
	 * false for 1xRTT, CDMA, EDGE, GPRS, IDEN, unknown and any type not listed.
	 */
	private static boolean isFastMobileNetwork(Context context) {

        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        switch (telephonyManager.getNetworkType()) {
        case TelephonyManager.NETWORK_TYPE_1xRTT:
            return false;
        case TelephonyManager.NETWORK_TYPE_CDMA:
            return false;
        case TelephonyManager.NETWORK_TYPE_EDGE:
            return false;
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
            return true;
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
            return true;
        case TelephonyManager.NETWORK_TYPE_GPRS:
            return false;
        case TelephonyManager.NETWORK_TYPE_HSDPA:
            return true;
        case TelephonyManager.NETWORK_TYPE_HSPA:
            return true;
        case TelephonyManager.NETWORK_TYPE_HSUPA:
            return true;
        case TelephonyManager.NETWORK_TYPE_UMTS:
            return true;
        case TelephonyManager.NETWORK_TYPE_EHRPD:
            return true;
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
            return true;
        case TelephonyManager.NETWORK_TYPE_HSPAP:
            return true;
        case TelephonyManager.NETWORK_TYPE_IDEN:
            return false;
        case TelephonyManager.NETWORK_TYPE_LTE:
            return true;
        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
        default:
            return false;
        }
	}
	/**
	 * 根据PhoneState中网络类型的定义，来获取子网类型.
	 */
	private static byte getSubNetType(Context context) {
		// Buckets the network type into 3 for 1xRTT, CDMA, EDGE, GPRS and IDEN, 4 for the EVDO,
		// HSPA-family, UMTS and EHRPD types, 5 for LTE, and 1 for unknown or unlisted types; for
		// example, HSPAP gives 4.
		int netType;
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        switch (telephonyManager.getNetworkType()) {
        case TelephonyManager.NETWORK_TYPE_1xRTT:
            netType = 3;
            break;
        case TelephonyManager.NETWORK_TYPE_CDMA:
        	netType = 3;
            break;
        case TelephonyManager.NETWORK_TYPE_EDGE:
        	netType = 3;
            break;
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
        	netType = 4;
            break;
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
        	netType = 4;
            break;
        case TelephonyManager.NETWORK_TYPE_GPRS:
        	netType = 3;
            break;
        case TelephonyManager.NETWORK_TYPE_HSDPA:
        	netType = 4;
            break;
        case TelephonyManager.NETWORK_TYPE_HSPA:
        	netType = 4;
            break;
        case TelephonyManager.NETWORK_TYPE_HSUPA:
        	netType = 4;
            break;
        case TelephonyManager.NETWORK_TYPE_UMTS:
        	netType = 4;
            break;
        case TelephonyManager.NETWORK_TYPE_EHRPD:
        	netType = 4;
            break;
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
        	netType = 4;
            break;
        case TelephonyManager.NETWORK_TYPE_HSPAP:
        	netType = 4;
            break;
        case TelephonyManager.NETWORK_TYPE_IDEN:
        	netType = 3;
            break;
        case TelephonyManager.NETWORK_TYPE_LTE:
        	netType = 5;
            break;
        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
        default:
            netType = 1;
            break;
        }
		// The cast is lossless because every branch yields a value from 1 to 5.
		return (byte) netType;

	}

	/**
	 * 更新网络信息.
	 */
	public static void updateNetInfo(Context context) {
		YLog.info(TAG, "updateNetInfo");
		// A null context returns at once, leaving the static fields from the previous call
		// untouched and sending no request.
		if(context != null){
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo returns null when there is no active network, and that case
			// falls into the status-2 branch below.
			info = connectivityManager.getActiveNetworkInfo();
		}else{
			return;
		}
		if (info != null && info.isAvailable()) {	
			int netType = info.getType(); 
			
    		// An available network that is neither mobile nor Wi-Fi, such as Ethernet, sends no
    		// request and is only logged.
    		if (netType == ConnectivityManager.TYPE_MOBILE) {
    			NetworkStatusReq req = new NetworkStatusReq(1);
		        // The mobile request also carries the 0–15 radio code from getTelephoneNetType.
		        req.mTelNetType = getTelephoneNetType(context);   
    			IProtoMgr.instance().getLogin().sendRequest(req);
    		} else if (netType == ConnectivityManager.TYPE_WIFI) {
    			NetworkStatusReq req = new NetworkStatusReq(0);	
    			String wifi = getWiFiSsid(context);
    			// The SSID is encoded with the platform default charset, and a null SSID stays
    			// null in the request.
    			req.mWiFiSsid = wifi == null ? null : wifi.getBytes();
    			IProtoMgr.instance().getLogin().sendRequest(req);
    			YLog.info("YYSDK", "current network wifi ssid="+(req.mWiFiSsid == null ? "null" : new String(req.mWiFiSsid)));
    		}
        	YLog.info(TAG, "current network: "+info.getTypeName());
    	}
		else{
			YLog.info(TAG, "current network No usable network!!");
			// Status 2 matches the "no network" value that getNetType returns.
			NetworkStatusReq req = new NetworkStatusReq(2);
			IProtoMgr.instance().getLogin().sendRequest(req);
		}
	}
	
	/**
	 * 根据当前活动网络的类型，来获取NetType.
	 */
	public static byte getNetType(Context context) {
		// Uses the same 0/1/2 scheme as the statuses sent by updateNetInfo, plus 127 for any other
		// available network type; an available Wi-Fi network gives 0. Unlike updateNetInfo, there
		// is no null check here, so context must be non-null.
		int netType;
		NetworkInfo info = null;
		ConnectivityManager connectivityManager;

		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		info = connectivityManager.getActiveNetworkInfo();
		
		if (info != null && info.isAvailable()) {	
			int accessType = info.getType(); 
					
    		if (accessType == ConnectivityManager.TYPE_MOBILE) {
    			netType = 1;
    		} else if (accessType == ConnectivityManager.TYPE_WIFI) {
    			netType = 0;
    		}
    		else {
    			netType = 127;
    		}
    	}
		else{
			netType = 2;
		}
		return (byte) netType;
	}
	
	/**
	 * Gives each listed network type a distinct code from 1 to 15 (GPRS 1, EDGE 2, UMTS 3, CDMA 4,
	 * … LTE 13, HSPAP 15), and 0 for unknown or unlisted types; this is the value placed in
	 * mTelNetType.
	 */
	public static int getTelephoneNetType(Context context) {

		int telephone_netType = 0;
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        switch (telephonyManager.getNetworkType()) {
        case TelephonyManager.NETWORK_TYPE_1xRTT:
            telephone_netType = 7;
            break;
        case TelephonyManager.NETWORK_TYPE_CDMA:
        	telephone_netType = 4;
            break;
        case TelephonyManager.NETWORK_TYPE_EDGE:
        	telephone_netType = 2;
            break;
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
        	telephone_netType = 5;
            break;
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
        	telephone_netType = 6;
            break;
        case TelephonyManager.NETWORK_TYPE_GPRS:
        	telephone_netType = 1;
            break;
        case TelephonyManager.NETWORK_TYPE_HSDPA:
        	telephone_netType = 8;
            break;
        case TelephonyManager.NETWORK_TYPE_HSPA:
        	telephone_netType = 10;
            break;
        case TelephonyManager.NETWORK_TYPE_HSUPA:
        	telephone_netType = 9;
            break;
        case TelephonyManager.NETWORK_TYPE_UMTS:
        	telephone_netType = 3;
            break;
        case TelephonyManager.NETWORK_TYPE_EHRPD:
        	telephone_netType = 14;
            break;
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
        	telephone_netType = 12;
            break;
        case TelephonyManager.NETWORK_TYPE_HSPAP:
        	telephone_netType = 15;
            break;
        case TelephonyManager.NETWORK_TYPE_IDEN:
        	telephone_netType = 11;
            break;
        case TelephonyManager.NETWORK_TYPE_LTE:
        	telephone_netType = 13;
            break;
        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
        default:
        	telephone_netType = 0;
            break;
        }
		return telephone_netType;

	}
	
	/**
	 * Returns null when the Wi-Fi service or its connection info is absent, or when any exception
	 * is thrown. The exception is logged rather than rethrown, so callers must handle a null
	 * result.
	 */
	public static String getWiFiSsid(Context context) {			
		String ssid = null;
		
        try {  	   
        	WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);	       

		    if (wifiManager != null && wifiManager.getConnectionInfo() != null) {

				WifiInfo info = wifiManager.getConnectionInfo();

				if (info != null) {
					ssid = info.getSSID();
				}
			}
		}
		catch(Exception e) {
			YLog.info("YYSDK", "getWiFiSsid exception, message="+e.toString());
		}

        return ssid;
	}		
	
	/**
	 * Finds the running process whose name equals the package name and reports whether its
	 * importance is exactly IMPORTANCE_FOREGROUND. It returns false when no process matches, so
	 * the boxed result is never null.
	 */
	public static Boolean isForeGround(Context context) {
	    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    for (RunningAppProcessInfo appProcess : manager.getRunningAppProcesses()) {
	        if (appProcess.processName.equals(context.getPackageName())) {
	            return appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
	        }
	    }
	    return false;
	}
	
	/**
	 * Held per instance, so deInit must run on the same YYSdkService that called init.
	 */
	private BroadcastReceiver mNetReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			YLog.info("YYSDK", "morgan NetworkStateService onReceive pid "+Thread.currentThread().getId());
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				YLog.info(TAG, "current network connectivity action");
				updateNetInfo(context);					
			}
		}
	};
	
	/**
	 * Registration uses mContext, so the receiver lives as long as that context keeps it
	 * registered.
	 */
	public void init() {
		// 注册网络状态变化广播接收
		final IntentFilter netStateFilter = new IntentFilter();
		netStateFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		this.mContext.registerReceiver(mNetReceiver, netStateFilter);	
	}
	
	/**
	 * Android throws IllegalArgumentException when unregistering a receiver that is not
	 * registered, so call this only after init.
	 */
	public void deInit() {
		// 取消网络状态变化广播接收
		this.mContext.unregisterReceiver(mNetReceiver);
	}
	
	/**
	 * Codes returned by getISPType; MOB is 0x20, which is 32.
	 */
	class ISPType{
		public static final byte AUTO_DETECT = 0;

		/** 电信优化线路 */
		public static final byte CTL = 1;

		/** 网通优化线路 */
		public static final byte CNC = 2;

		/** 移动优化线路 */
		public static final byte MOB = 0x20;
	}
    /**
     * Last values seen by getISPType, kept only to decide when to log; they are static and shared
     * by all callers.
     */
    private static int currWifiState = 0;
    private static int currSimState = 0;
    private static int currIsp = 0;
    private static String currOp = "";
	/**
	 * If the Wi-Fi radio is enabled, the method returns AUTO_DETECT (0) without looking at the
	 * SIM. Otherwise a ready SIM's operator string is matched against fixed lists to give MOB, CNC
	 * or CTL, and anything else gives 0. For example, with Wi-Fi off and a ready SIM whose
	 * operator is "46001", the result is 2 (CNC). Any exception also yields 0.
	 */
	public static int getISPType(Context context){
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                int wifiState = wifiManager.getWifiState();
                // 最大可能wifi环境
                if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                    if (currWifiState != wifiState) {
                        YLog.info("YYSDK", "YYSdkService::getISPType: wifiState:" + wifiState);
                        currWifiState = wifiState;
                    }
                    return ISPType.AUTO_DETECT;
                }
            }
            TelephonyManager iPhoneManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String simOperator = iPhoneManager.getSimOperator();
            int simState = iPhoneManager.getSimState();
            int isp = 0;
            // The operator string is compared only when the SIM is ready; in every other SIM state
            // isp stays 0.
            if (simState == TelephonyManager.SIM_STATE_READY) {
                if (simOperator.equals("46000") || simOperator.equals("46002")
                        || simOperator.equals("46007") || simOperator.equals("46020")) {
                    isp = ISPType.MOB;
                } else if (simOperator.equals("46001") || simOperator.equals("46006")) {
                    isp = ISPType.CNC;
                } else if (simOperator.equals("46003") || simOperator.equals("46005")) {
                    isp = ISPType.CTL;
                }
            }
            // Logs only when the SIM state, the operator or the result differs from the previous
            // call, so repeated polling does not flood the log.
            if (currSimState != simState || !TextUtils.equals(currOp, simOperator)
                    || currIsp != isp) {
                YLog.info("YYSDK", "YYSdkService::getISPType: state:" + simState + ", op:"
                        + simOperator + ", isp:" + isp);
                currSimState = simState;
                currOp = simOperator;
                currIsp = isp;
            }
            return isp;
        } catch (Exception e) {
            YLog.info("YYSDK", "YYSdkService::getISPType: Exception:" + e.getMessage());
            return ISPType.AUTO_DETECT;
        }
    }
}
