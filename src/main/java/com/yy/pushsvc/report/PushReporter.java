/*
 * Process-wide reporter that sends push statistics to Hiido through a StatisAPI and return codes
 * to a metrics worker. init must run first. It reads the "metricsScode" value from manifest
 * meta-data, creates the metrics worker (started only when that value is non-zero), and creates
 * the Hiido API once. The report methods are synchronized and quietly skip sending while their
 * backend is still null. Account and token ID come from callers or from TokenStore at call time.
 */
package com.yy.pushsvc.report;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.StatisOption;
import com.yy.hiidostatis.defs.StatisAPI;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.pushsvc.simplify.AppPushInfo;
import com.yy.pushsvc.simplify.TokenStore;
import com.yy.pushsvc.util.AppPackageUtil;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.StringUtil;

public class PushReporter {
	private static final String TAG = "PushReporter";
	private static final PushReporter instance = new PushReporter();
	private StatisAPI statisAPI;
	private ReportMertics reportmetrics;
	/**
	 * These values are the result argument of uploadHttpResponseToHiido. Any value other than 0 or
	 * 1, including REPORT_TIMEOUT, takes the generic failure path.
	 */
	private static final int REPORT_SUCCESS = 0;
	private static final int REPORT_FAILED = 1;
	private static final int REPORT_TIMEOUT = 2;
	private ApplicationInfo appInfo = null;
	/**
	 * 0 means no metrics scode was configured, and in that case metrics are never sent to the
	 * worker.
	 */
	public int scode = 0;
	
	public static PushReporter getInstance() {
		return instance;
	}
	
	private PushReporter() {
	}
	
	/**
	 * Metrics must come first, because initMetricsWorker loads scode from the manifest. Both steps
	 * check for null, so calling init again does not reinitialise anything.
	 */
	public synchronized void init(Context context) {
		initMetricsWorker(context);
		initHiidoSdk(context);
	}
	
	private void initHiidoSdk(Context context) {
		if (statisAPI == null)  {
			PushLog.inst().log("PushReporter.initHiidoSdk, begin to initHiidoSdk.");
			StatisOption option = new StatisOption();
			option.setAppkey(AppPushInfo.HIIDO_APP_KEY);
			option.setAppId("");
			// The "from" field is the app key from AppPackageUtil, written as a decimal string.
			option.setFrom(Integer.toString(AppPackageUtil.getAppKey(context)));
			option.setVer(AppPushInfo.getYYPushVersion(context));
			statisAPI = HiidoSDK.instance().createNewStatisApi();
			statisAPI.init(context, option);
			statisAPI.reportDo(0);
		}
	}
	
	
	/**
	 * Requires init to have run first, because statisAPI is used here without a null check.
	 */
	public void reportRun() {
		statisAPI.reportRun(0);
	}
	
	
	 private void initMetricsWorker(Context context)
    {
    	// The manifest is read again only while scode is still 0, so a value set earlier is kept.
    	if(scode == 0) {
    		setMetricsScodeFromManifest(context);
    	}
    	
        // reportmetrics is created even when scode is 0, but its worker is not started then.
        // Because it is no longer null, a later init will not start the worker.
        if(reportmetrics == null) {
        	reportmetrics = new ReportMertics();
        	// 未配置scode时不上报metrics
        	if(scode!=0) { 
        		reportmetrics.initMetricsWorker(context, AppPushInfo.HIIDO_APP_KEY, AppPushInfo.getYYPushVersion(context));
            
        	}
        }
        
        
    }
	
	 private void setMetricsScodeFromManifest(Context context) {
		 try 
		    {	    	
		    	appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		        // If the manifest has no meta-data at all, this throws. The exception is caught
		        // below and scode keeps its previous value.
		        if (appInfo.metaData.containsKey("metricsScode")) 
		    	{
		    		scode = appInfo.metaData.getInt("metricsScode");
		    		PushLog.inst().log("PushReporter.setMetricsScodeFromManifest, will upload thirdparty tokenstate, get metricsScode from AndroidManifest, metricsScode = " + scode);
		    	}
		    	else 
		    	{
		    		PushLog.inst().log("PushReporter.setMetricsScodeFromManifest, will upload thirdparty tokenstate, get metricsScode from AndroidManifest, metricsScode = " + scode);
		    	}
		    }
		    catch(Exception e) {
		    	PushLog.inst().log("PushReporter.AppPackageUtil, getmetricsScode error: " + StringUtil.exception2String(e));
		    }
	}
	 
	public synchronized void  newReportReturnCodeToMetrics(String subname, String msg) {
		PushLog.inst().log("PushReporter.newReportReturnCodeToMetrics: upload to metrics, code = " + msg);
        if(reportmetrics != null) {
        	// Dropped when init has not created reportmetrics. The constant 10 and scode are
        	// passed through unchanged.
        	reportmetrics.reportReturnCode(scode, subname, 10, msg);
        }
	}
	
	public synchronized void newReportSucEvtToHiido(long userId, String aid, String tokenId) {
		PushLog.inst().log("PushReporter.newReportSucEvtToHiido: upload success to hiido, aid = " + aid);
		if(statisAPI != null)
			statisAPI.reportSuccess(userId, aid, "200", 0, tokenId);
	}
	
	public synchronized void newReportFailEvtToHiido(long userId, String aid, String errorCode, String errocode1, String tokenId) {
		PushLog.inst().log("PushReporter.newReportFailEvtToHiido: upload fail to hiido, aid = " + aid);
		if(statisAPI != null)
			statisAPI.reportFailure(userId, aid, errorCode, errorCode, errocode1, tokenId);
	}
	

	
	public synchronized void reportNotificationEventToHiido(long userId, String eventId, String label, Property props){
		PushLog.inst().log("PushReporter.reportNotificationEventToHiido, label:" + label + ", eid:" + eventId);
		if(statisAPI != null)
			statisAPI.reportTimesEvent(userId, eventId, label, props);
	}

	public synchronized void uploadHttpResponseToHiido(int result, String aid, String msg) {
		PushLog.inst().log("PushReporter.uploadHttpResponseToHiido before upload aid = " + aid);
		if(statisAPI == null) {
			return ;
		}
		PushLog.inst().log("PushReporter.uploadHttpResponseToHiido begin to upload aid = " + aid);
		// Maps results to Hiido codes. For example, 0 reports "200", 1 reports failure "401" with
		// msg, and 2 reports failure "0".
		if(result == REPORT_SUCCESS) {
			statisAPI.reportSuccess(TokenStore.getInstance().getBindAccount(), aid, "200", 0, TokenStore.getInstance().getTokenID());
		}
		else if(result == REPORT_FAILED) {
			statisAPI.reportFailure(TokenStore.getInstance().getBindAccount(), aid, "401", "401", msg, TokenStore.getInstance().getTokenID());
		} else {
			statisAPI.reportFailure(TokenStore.getInstance().getBindAccount(), aid, "0", "0", msg, TokenStore.getInstance().getTokenID());
		}
	}
}
