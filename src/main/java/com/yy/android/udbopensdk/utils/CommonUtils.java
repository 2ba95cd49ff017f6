/*
 * Static helpers for the SDK. They cover device and network facts read through the Android context
 * held by OpenUdbSdk.INSTANCE, hex and string conversion of bytes, and conversion of account lists
 * between AccountData and TransferAccount. Nearly every Android call goes through context(), so
 * most methods need the SDK to have a context first, and only isNetworkAvailable checks for a null
 * one. Account fields are turned into strings and passed through EncryptUtils with one fixed seed,
 * and decryptAccount reverses this, parsing numeric fields back. A device id is derived once and
 * kept in private shared preferences, and the kernel version is cached in a static field after its
 * first read.
 */
package com.yy.android.udbopensdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.entity.AccountData;
import com.yy.android.udbopensdk.entity.TransferAccount;
import com.yy.android.udbopensdk.log.LogUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class CommonUtils 
{
	private static final String TAG = "CommonUtils";
	/**
	 * Preference key under which getImei stores the id it derives; COMMON_REF below names the
	 * private preference file that holds it.
	 */
	private static final String COMMON_KEY = "RANDOM_UUID";

	private static final String COMMON_REF = "udb_commom_ref";

	/**
	 * Returns the id saved in the COMMON_REF preferences and builds it only when none is stored.
	 * The Android ID's hash becomes the high 64 bits of a UUID, and the device id's hash shifted
	 * left by 32 and OR'd with the SIM serial's hash becomes the low 64 bits. Because the result
	 * is stored, later calls return the same string even if those sources change, and callers get
	 * a UUID string rather than a raw device id.
	 */
	public static String getImei()
	{
		TelephonyManager tm = (TelephonyManager) context().getSystemService( Context.TELEPHONY_SERVICE);
		SharedPreferences sp = context().getSharedPreferences(COMMON_REF, Context.MODE_PRIVATE);
		String uniqueId = sp.getString(COMMON_KEY, "");
		if (TextUtils.isEmpty(uniqueId)) {
			final String tmDevice, tmSerial, androidId;
			// Prefixing with "" turns a null result into the text "null", so hashCode is never
			// called on null.
			tmDevice = "" + tm.getDeviceId();
			tmSerial = "" + tm.getSimSerialNumber();
			androidId = "" + Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
			UUID deviceUuid = new UUID(
					androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
			uniqueId = deviceUuid.toString();
			// commit() writes synchronously, so the id is persisted before it is returned and the
			// next call finds it.
			sp.edit().putString(COMMON_KEY, uniqueId).commit();
		}
		return uniqueId;
	}

	/**
	 * Returns null when the Wi-Fi service or its connection info is missing; otherwise returns
	 * whatever MAC string WifiInfo reports.
	 */
	public static String getLocalMacAddress()
	{
		WifiManager wifi = (WifiManager) context().getSystemService(Context.WIFI_SERVICE);   
		WifiInfo info =  wifi == null ? null : wifi.getConnectionInfo();   
		return info == null ? null : info.getMacAddress();  
	} 

	/**
	 * 获取手机Ip地址
	 * */
	public static String getLocalIpAddress() { 
		// Returns the first non-loopback address of the first interface that has one, in the order
		// NetworkInterface enumerates them, so it may be IPv6 as well as IPv4. Returns an empty
		// string when none is found or enumeration throws.
		try { 
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); 
			while (en.hasMoreElements()) { 
				NetworkInterface intf = en.nextElement(); 
				Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); 
				while (enumIpAddr.hasMoreElements()) { 
					InetAddress inetAddress = enumIpAddr.nextElement(); 
					if (!inetAddress.isLoopbackAddress()) { 
						return inetAddress.getHostAddress().toString(); 
					} 
				} 
			} 
		} 
		catch (SocketException e) { 
			LogUtil.e(TAG, e.toString());
		} 
		return ""; 
	}

	/**
	 * True only when an active network exists and is either connected, or available and
	 * connecting. When the SDK has no context it logs and returns false.
	 */
	public static boolean isNetworkAvailable() {  
		boolean result = false;  
		ConnectivityManager connectivityManager;
		if(context() == null)
		{
			LogUtil.e(TAG, " context == null ");
		}
		else
		{
			connectivityManager = (ConnectivityManager)context().getSystemService(Context.CONNECTIVITY_SERVICE);  
			NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
			if (ni != null && (ni.isConnected() || ni.isAvailable() && ni.isConnectedOrConnecting()))
			{
				result = true;  
			}  

		}
		return result;  
	}   

	/**
	 * Returns the active network's numeric type and name joined by '|', e.g. "1|WIFI" for
	 * ConnectivityManager.TYPE_WIFI. When no network is active it returns a fixed message instead;
	 * getNetworkName below does the same lookup but returns only the name.
	 */
	public static String getNetworkType()
	{
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info == null ? "no NetworkAvailable"
				: (info.getType() + "|" + info.getTypeName());
	}

	public static String getNetworkName()
	{
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info == null ? "no NetworkAvailable"
				: info.getTypeName();
	}

	/**
	 * Looks only at the active (default) network, so a connected Wi-Fi that is not the default
	 * reports false.
	 */
	public static boolean isWifiConnected()  
	{  
		ConnectivityManager cm = (ConnectivityManager)context().getSystemService(Context.CONNECTIVITY_SERVICE);  
		if(cm == null)
			return false;
		NetworkInfo network = cm.getActiveNetworkInfo();  
		if (network != null && network.getType() == ConnectivityManager.TYPE_WIFI) {  
			return true; 
		} else {  
			return false;  
		}  
	}  

	/**
	 * Any TYPE_MOBILE active network counts, whatever its generation.
	 */
	public static boolean is3gConnected() 
	{  
		ConnectivityManager cm = (ConnectivityManager)context().getSystemService(Context.CONNECTIVITY_SERVICE); 
		if(cm == null)
			return false;
		NetworkInfo network = cm.getActiveNetworkInfo();  
		if (network != null && network.getType() == ConnectivityManager.TYPE_MOBILE) {  
			return true; 
		} else {  
			return false;  
		}  
	} 

	/**
	 * getProviders(true) lists only enabled providers, so true means the GPS provider exists and
	 * is switched on.
	 */
	public static boolean isGpsEnabled() 
	{
		boolean enabled = false;
		LocationManager lm = (LocationManager) context()
				.getSystemService(Context.LOCATION_SERVICE);
		List<String> accessibleProviders = lm.getProviders(true);
		for (String provider : accessibleProviders) {
			if (LocationManager.GPS_PROVIDER.equals(provider)) {
				enabled = true;
				break;
			}
		}
		return enabled;
	}

	/**
	 * Hashes the string's bytes in the platform default charset and returns the digest as 40
	 * lowercase hex characters. Returns an empty string if the algorithm is unavailable.
	 */
	public static String sha1(String value)  
	{  
		StringBuffer sb=new StringBuffer();  
		try {  
			MessageDigest digest;
			digest = MessageDigest.getInstance("SHA1");
			byte[] result = digest.digest(value.getBytes());
			sb.append(bytesToHexString(result));  
		} catch (NoSuchAlgorithmException e) {  
			LogUtil.e(TAG, "NoSuchAlgorithmException");
		}  
		return sb.toString();  
	}  

	/**
	 * Uppercase hex with two digits per byte, e.g. {0x0A, (byte)0xFF} gives "0AFF"; a null array
	 * gives an empty string.
	 */
	public static String bytes2HexString(byte[] bytes)
	{
		String ret = "";
		if(bytes == null)
			return ret;
		for (int i = 0; i < bytes.length; i++)
		{
			// Masking with 0xFF stops sign extension, so (byte)0xFF becomes "ff" rather than
			// "ffffffff".
			String hex = Integer.toHexString(bytes[i] & 0xFF);
			if (hex.length() == 1)
			{
				hex = '0' + hex;
			}
			ret += hex.toUpperCase();
		}

		return ret;
	}

	/**
	 * Lowercase counterpart of bytes2HexString, used by sha1; single digits get a leading 0, so
	 * 0x0A becomes "0a".
	 */
	private static String bytesToHexString(byte[] bytes) {
		if(bytes == null)
			return "";
		StringBuffer sb = new StringBuffer();  
		for(int i = 0; i < bytes.length; i++) {  
			String hex = Integer.toHexString(bytes[i] & 0xFF);  
			if(hex.length() < 2)
				sb.append(0);  
			sb.append(hex);  
		}  
		return sb.toString();  
	}

	/**
	 * Returns an empty string for a null array or an unsupported charset name.
	 */
	public static String byteToString(byte[] byteData, String charSet) {
		String stringResult = "";
		try {  
			if (null == byteData) {  
				return stringResult;  
			}  
			stringResult = new String(byteData, charSet);  
		} catch (UnsupportedEncodingException e) {  
			e.printStackTrace();  
			stringResult = "";  
		}  
		return stringResult;
	}
	
	/**
	 * Decodes with the platform default charset, so the result can differ between devices for
	 * non-ASCII bytes.
	 */
	public static String byteToString(byte[] byteData) {
		String stringResult = "";
		if (null == byteData) {  
			return stringResult;  
		}  
		stringResult = new String(byteData);
		return stringResult;
	}

	/**
	 * Encrypts every field of each account, turning int and long fields into decimal text first. A
	 * null list yields null and an empty list yields an empty one. The set of fields must stay in
	 * step with decryptAccount.
	 */
	public static List<TransferAccount> encryptAccount(List<AccountData> accounts) {
		List<TransferAccount> returnList = new ArrayList<TransferAccount>();
		if (null != accounts) {
			for (AccountData acc : accounts) {
				TransferAccount tacc = new TransferAccount();              
				tacc.pwd = encrypt(acc.getPwd());
				
				tacc.name = encrypt(acc.getAccount());
				tacc.lastLoginTime = encrypt(acc.getLastLoginTime());
				tacc.lastLoginType = encrypt(acc.getLastLoginType());
				tacc.logMsg = encrypt(acc.getLogMsg());
				tacc.loginType = encrypt(acc.getLoginType());
				tacc.accountInfo = encrypt(acc.getAccountInfo());
				
				tacc.yyUid = encrypt(acc.getYyUid());
				tacc.yyId = encrypt(acc.getYyId());
				tacc.udbUid = encrypt(acc.getUdbUid());
				
				tacc.mobilePhone = encrypt(acc.getMobilePhone());
				tacc.accessToken = encrypt(acc.getAccessToken());
				
				returnList.add(tacc);
			}
		} else {
			returnList = null;
		}

		return returnList;
	}

	/**
	 * 解密帐号信息
	 */
	public static List<AccountData> decryptAccount(List<TransferAccount> accounts) {
		// Reverses encryptAccount field by field; numeric fields that do not decrypt to plain
		// digits become 0 instead of failing.
		List<AccountData> returnList =null;
		if (null != accounts) {
			returnList = new ArrayList<AccountData>();
			for (TransferAccount acc : accounts) {
				AccountData tacc = new AccountData();
				tacc.pwd       = decrypt(acc.getPwd());
				
				tacc.accountName      = decrypt(acc.getName());
				tacc.last_loginTime   = decrypt(acc.getLastLoginTime());
				tacc.last_loginType   = decryptToInt(acc.getLastLoginType());
				tacc.logmsg        = decrypt(acc.getLogMsg());
				tacc.loginType        = decryptToInt(acc.getLoginType());
				tacc.accountInfo      = decrypt(acc.getAccountInfo());
				
				tacc.yyUid      = decryptToLong(acc.getYyUid());
				tacc.yyid       = decryptToLong(acc.getYyId());
				tacc.udbUid     = decryptToLong(acc.getUdbUid());
				
				tacc.mobilePhone  = decrypt(acc.getMobilePhone());
				tacc.accessToken  = decrypt(acc.getAccessToken());
				returnList.add(tacc);
			}
		} else {
			returnList = null;
		}

		return returnList;
	}

	/**
	 * One seed is used for both directions, so encryptAccount and decryptAccount must share it for
	 * data to round-trip.
	 */
	private static final String SEED = "transfer";

	private static String encrypt(String ori) {
		return EncryptUtils.encrypt(SEED, ori);
	}

	private static String encrypt(int ori) {
		return EncryptUtils.encrypt(SEED, String.valueOf(ori));
	}

	private static String encrypt(long ori) {
		return EncryptUtils.encrypt(SEED, String.valueOf(ori));
	}

	private static String decrypt(String sec) {

		return EncryptUtils.decrypt(SEED, sec);
	}        

	private static long decryptToLong(String v) {
		return transToLong(decrypt(v));
	}

	/**
	 * Accepts only unsigned digit strings, so "-5" or "" gives 0. A digit string beyond int range,
	 * such as "3000000000", still reaches parseInt and throws NumberFormatException.
	 */
	private static int decryptToInt(String v) {
		String value = decrypt(v);
		if (TextUtils.isEmpty(value) || !value.matches("[0-9]+")) {
			return 0;
		}

		return Integer.parseInt(value);
	}

	/**
	 * Same digit-only rule as decryptToInt, but with long range: "12345678901" parses, while "-1"
	 * or "abc" gives 0.
	 */
	private static long transToLong(String value) {
		long longValue = 0l;
		if (!TextUtils.isEmpty(value) && value.matches("[0-9]+")) {
			longValue = Long.parseLong(value) ;
		}
		return longValue;
	}

	/**
	 * Every Android lookup in this class goes through this, so those methods depend on OpenUdbSdk
	 * having been given a context.
	 */
	public static Context context()
	{
		return OpenUdbSdk.INSTANCE.getContext();
	}

	public static String GetPeerIP(Socket _socket)
	{
		return (_socket != null && _socket.getInetAddress() != null) ? 
				_socket.getInetAddress().getHostName() : "0.0.0.0";
	}

	/**
	 * Returns 0 for a null socket; otherwise Socket.getPort, which is also 0 when the socket is
	 * not connected.
	 */
	public static int GetPeerPort(Socket _socket)
	{
		return (_socket == null ? 0 : _socket.getPort());
	}
	
	/**
	 * Formats the package name followed by the version name in brackets, e.g.
	 * "com.example.app(1.2)". Returns an empty string if the package lookup fails.
	 */
	public static String getVersionName() {
		PackageManager packageManager = context().getPackageManager();
		String version = "";
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(context().getPackageName(), 0);
			version = packInfo.packageName + "(" + packInfo.versionName + ")";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
	
	//get OS API level
	public static int getOSVersion() {
		return Build.VERSION.SDK_INT;
	}
	
	public static String getOSVersionName() {
		return Build.VERSION.RELEASE;
	}
	
	public static String getDeviceModel() {
		return Build.MODEL;
	}
	
	public static String getDeviceProduct() {
		return Build.PRODUCT;
	}
	
	public static String getDeviceManufacturer() {
		return Build.MANUFACTURER;
	}
	
	public static String getDeviceHardware() {
		return Build.HARDWARE;
	}
	
	public static String getDeviceCPUABI() {
		return Build.CPU_ABI;
	}
	
	public static String getDeviceCPUABI2() {
		return Build.CPU_ABI2;
	}
	
	public static String getDeviceBoard() {
		return Build.BOARD;
	}
	
	public static String getBootloader() {
		return Build.BOOTLOADER;
	}
	
	/**
	 * Reports width x height in pixels from the current display metrics, e.g. "1080x1920", so the
	 * order follows the current orientation.
	 */
	public static String getScreenSize(Context context) {
		if (context == null)
			return "unknown";

		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		return String.format("%dx%d", screenWidth, screenHeight, Locale.CHINA);
	}
	
	/**
	 * Cache for getKernelVersion; after the first call the result is reused without reading
	 * /proc/version again, even when it was "unknown".
	 */
	private static String kernelVer = null;

    /**
     * Reads every line of /proc/version joined with no separator and takes the token after the
     * first "version " up to the next space. For example, "Linux version 4.9.112 (build@host) ..."
     * yields "4.9.112". Read or parse failures leave "unknown".
     */
    public static String getKernelVersion() {
        if (kernelVer != null) {
            return kernelVer;
        }

        String kernelVersion = "unknown";
        String procVersionStr = "";

        BufferedReader reader = null;
        InputStream is = null;
        try {
            is = new FileInputStream("/proc/version");
            reader = new BufferedReader(
                    new InputStreamReader(is), 8 * 1024);

            String line = null;
            while ((line = reader.readLine()) != null) {
                procVersionStr += line;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each close has its own try, so a failure closing the reader does not skip closing
            // the stream.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            if (procVersionStr != "") {
                int index = -1;
                index = procVersionStr.indexOf("version ");

                String subStr;
                if (index > -1) {
                    subStr = procVersionStr.substring("version ".length() + index);
                } else {
                    subStr = "";
                }

                // When "version " was not found, subStr is empty, no space is found, and the
                // result stays "unknown".
                index = subStr.indexOf(" ");
                if (index > -1) {
                    kernelVersion = subStr.substring(0, index);
                } else {
                    kernelVersion = "unknown";
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        kernelVer = kernelVersion;
        return kernelVer;
    }
    
    /**
     * Produces the same output as bytes2HexString but has no null check on the array.
     */
    public static String bytes2HexString2(byte[] bytes){//byte[]---->hex
        String ret ="";
        for(int i=0;i<bytes.length;i++){
            String hex = Integer.toHexString(bytes[i]&0xff);
            if(hex.length()==1){
                hex='0'+hex;
            }
            ret += hex.toUpperCase();
        }
        return ret;
    }
    /**
     * Joins each char's hex value with no padding or separator, so "A\n" gives "41a" and the
     * result cannot always be split back into chars.
     */
    public static String toHexString(String s)  
	{  
	    String str="";  
	    for (int i=0;i<s.length();i++)  
	    {  
	      int ch = (int)s.charAt(i);  
	      String s4 = Integer.toHexString(ch);  
	      str = str + s4;  
	    }  
	    return str;  
	} 
}
