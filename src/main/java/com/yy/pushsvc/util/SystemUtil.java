/*
 * Device checks that pick the push channel. Some compare manufacturer strings, isMiUi reads the
 * system build.prop, and others combine the imported push SDK's support test with app keys read
 * through AppPushInfo. The context-taking checks catch any exception, log it through PushLog and
 * return false.
 */
package com.yy.pushsvc.util;

import android.content.Context;
import android.os.Environment;

import com.coloros.mcssdk.PushManager;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.vivo.push.PushClient;
import com.yy.pushsvc.simplify.AppPushInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class SystemUtil {
	/**
	 * Exact, case-sensitive match on Build.MANUFACTURER; a null manufacturer gives false.
	 */
	public static boolean isXiaoMi(){
		if (android.os.Build.MANUFACTURER != null && android.os.Build.MANUFACTURER.equals("Xiaomi")){
			return true;
		}
		return false;
	}
	
	public static boolean isMiUi() {
		boolean ret = false;
		InputStream is = null;
		try {
			 Properties prop = new Properties();
			 is = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
			 prop.load(is);
			 
			 // True if build.prop under the system root directory defines any of the three
			 // property keys from YYPushConsts.
			 ret = (prop.getProperty(YYPushConsts.KEY_MIUI_VERSION_CODE, null) != null
			 || prop.getProperty(YYPushConsts.KEY_MIUI_VERSION_NAME, null) != null
			 || prop.getProperty(YYPushConsts.KEY_MIUI_INTERNAL_STORAGE, null) != null);
		}catch(Exception e){
			// If the file can't be read or parsed, the answer falls back to the manufacturer
			// string test.
			if (android.os.Build.MANUFACTURER != null && android.os.Build.MANUFACTURER.equals("Xiaomi")){
				PushLog.inst().log("SystemUtil.isMiUi xiaomiphone exception:" + e);
				ret = true;
			}else{
				PushLog.inst().log("SystemUtil.isMiUi not xioamiphone exception:" + e);
			}
		}finally{
			// The stream is closed whatever happened, and a failure to close is ignored.
			if (is != null){
				try{
					is.close();

				}catch(Throwable e){
					
				}
			}
		}
		return ret;
	}
	
	
	public static boolean isHuaWei(){
		if (android.os.Build.MANUFACTURER != null && android.os.Build.MANUFACTURER.equals("HUAWEI")){
			return true;
		}
		
		return false;
	}
	
	public static boolean isSupportOppo(Context context) {  
        return PushManager.isSupportPush(context);
    }
	
	public static boolean isOppo(Context context){
		try{
			// Matches on either the manufacturer or the brand. The SDK's support check must still
			// pass and the app key must be non-null.
			if( android.os.Build.MANUFACTURER != null && 
					(android.os.Build.MANUFACTURER.equals("OPPO") ||android.os.Build.BRAND.equals("OPPO"))
					){
				PushManager instance = PushManager.getInstance();
	            if (instance.isSupportPush(context) && null != AppPushInfo.getOpushAppkey(context)
	                    && null != AppPushInfo.getOpushAppkey(context)){
	                    return true;
	            }			
			}
		}catch(Exception e){
			PushLog.inst().log("AppPushInfo.isOppo exception:" + e);
		}
		return false;
	}
	
	public static boolean isVivo(Context context){
		try{
			if( android.os.Build.MANUFACTURER != null && 
					android.os.Build.MANUFACTURER.equals("vivo")){
				PushClient pushClient = PushClient.getInstance(context);
	            // Needs the SDK to report support and both the app id and the API key to be
	            // non-null.
	            if (pushClient.isSupport() && null != AppPushInfo.getVivoAppId(context)
	                    && null != AppPushInfo.getVivoApiKey(context)){
	                    return true;
	            }
			
			}
		}catch(Exception e){
			PushLog.inst().log("AppPushInfo.isVivo exception:" + e);
		}
		return false;
	}
	
	public static boolean isMeizu(Context context){
		try{
			// Detection here comes from the SDK's own helper rather than a manufacturer string,
			// followed by the app id and key check.
			if( MzSystemUtils.isMeizu(context) ){
	            if (null != AppPushInfo.getMeizuPushAppId(context)
	                    && null != AppPushInfo.getMeizuPushAppKey(context)){
	                return true;
	            }
			}
		}catch(Exception e){
			PushLog.inst().log("AppPushInfo.isMeizu exception:" + e);
		}
		return false;
	}

	
	
}
