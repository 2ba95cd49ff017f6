/*
 * Tracks whether each third-party push channel has delivered a token, and reports each channel's
 * outcome once to Hiido and metrics through PushReporter. addRegisterTokenState records the first
 * result per channel. doStateCheck marks channels to watch and, after 20 seconds, checkTimeout
 * reports a failure for every watched channel that still has no recorded result. Channel names are
 * the shared keys of all four maps.
 */
package com.yy.pushsvc.report;

import com.yy.pushsvc.simplify.TokenStore;
import com.yy.pushsvc.util.PushLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class TokenRegisterState {
	private static final String TAG = "TokenRegisterState";
	private static final TokenRegisterState instance = new TokenRegisterState();
    /**
     * Maps a channel name to its Hiido event ID. An unknown channel yields null, which is then
     * passed to PushReporter.
     */
    public HashMap<String, String> type_dic = new HashMap<String, String>();
    /**
     * Maps a channel name to the metrics code reported when its token misses the timeout check.
     */
    public HashMap<String, String> timeout_type_dic = new HashMap<String, String>();
    /**
     * Holds the first registration result per channel. Its presence is what stops a timeout
     * report.
     */
    private ConcurrentHashMap<String, Boolean> m_registerTokenMap = new ConcurrentHashMap<String, Boolean>();
    /**
     * Channels that checkTimeout inspects. Entries are never removed, so each later check covers
     * every channel queued so far.
     */
    private ConcurrentHashMap<String, Boolean> m_needCheckMode = new ConcurrentHashMap<String, Boolean>();  
    /**
     * Delay before checkTimeout runs, in milliseconds (20 s).
     */
    private long checktimeLong = 20 * 1000;
    public static TokenRegisterState getInstance() {
		return instance;
	}
    
    private TokenRegisterState() {
    	type_dic.put("Xiaomi", "XiaomiTokenResEventId");
    	type_dic.put("HUAWEI", "HuaweiTokenResEventId");
    	type_dic.put("Umeng", "UmengTokenResEventId");
    	type_dic.put("GeTui", "GeTuiTokenResEventId");
    	type_dic.put("OPPO",  "OppoTokenResEventId");
    	type_dic.put("Meizu", "MeizuTokenResEventId");
    	type_dic.put("vivo", "VivoTokenResEventId");
    	
    	timeout_type_dic.put("Xiaomi", "320");
    	timeout_type_dic.put("HUAWEI", "420");
    	timeout_type_dic.put("Umeng", "220");
    	timeout_type_dic.put("GeTui", "620");
    	timeout_type_dic.put("OPPO",  "720");
    	timeout_type_dic.put("Meizu", "820");
    	timeout_type_dic.put("vivo", "920");
	}
    
    public synchronized void addRegisterTokenState(String tokentype, Boolean result, String code, String msg, String metricsCode) {
    	PushLog.inst().log("TokenRegisterState.addRegisterTokenState, type = " + tokentype);
    	// First result wins. For example, a "GeTui" success followed by a "GeTui" failure reports
    	// only the success.
    	if(!m_registerTokenMap.containsKey(tokentype)) {
    		m_registerTokenMap.put(tokentype, result);
    		if(result) {
    			PushReporter.getInstance().newReportSucEvtToHiido(TokenStore.getInstance().getBindAccount(), type_dic.get(tokentype), TokenStore.getInstance().getTokenID());
    		} else {
    			PushReporter.getInstance().newReportFailEvtToHiido(TokenStore.getInstance().getBindAccount(), type_dic.get(tokentype), code, msg, TokenStore.getInstance().getTokenID());
    		}
    		
    		// The caller's metricsCode is sent as-is, separate from the timeout codes used in
    		// checkTimeout.
    		PushReporter.getInstance().newReportReturnCodeToMetrics("tokenstate", metricsCode);
    	}
    }
    
    
   
    /**
     * Each call adds channels to the watch set and starts its own Timer, so two calls lead to two
     * checks. Each check reports every watched channel still missing.
     */
    public void doStateCheck(Set<String> tokentypes) {
    	final Iterator<String> iterator = tokentypes.iterator();
    	while(iterator.hasNext()) {
    		String tokenType = iterator.next();
    		m_needCheckMode.put(tokenType, true);
    	}
    	
    	new Timer().schedule(new TimerTask() {
			public void run() {
				checkTimeout();
			}
		}, checktimeLong);
    }
    
    
    private void checkTimeout() {
    	PushLog.inst().log("TokenRegisterState.checkTimeout m_registerTokenMap.size = " + m_registerTokenMap.size() + 
    			", m_needCheckMode.size = " + m_needCheckMode.size());
    	Set<Map.Entry<String, Boolean>> entrys = m_needCheckMode.entrySet();
    	Iterator<Map.Entry<String, Boolean>> iterator = entrys.iterator();
    	while(iterator.hasNext()) {
    		Map.Entry<String, Boolean> entry = iterator.next();
    		// A channel that registers after the check has run is still recorded normally, because
    		// a timeout report does not add it to m_registerTokenMap.
    		if(!m_registerTokenMap.containsKey(entry.getKey())) {
    			// Timeouts are reported as failure code "0" with no message.
    			PushReporter.getInstance().newReportFailEvtToHiido(TokenStore.getInstance().getBindAccount(),type_dic.get(entry.getKey()), "0", null, TokenStore.getInstance().getTokenID());
    			
    			// For example, "GeTui" with no token after 20 s reports metrics code "620", while
    			// a successful GeTui token reports "600" from the intent service.
    			PushReporter.getInstance().newReportReturnCodeToMetrics("tokenstate", timeout_type_dic.get(entry.getKey()));
    		}
    	}
    }

	
}
