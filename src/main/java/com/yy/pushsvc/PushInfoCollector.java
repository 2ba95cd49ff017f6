/*
 * Keeps a record of each event type the first time it is signalled, with the time in epoch
 * seconds, and tracks whether that record has been handed out for reporting. A lazily created
 * shared instance holds a sorted map from type string to record. dbErrorHappened and
 * receiverBeDisabled add entries. A caller reads the pending ones with getAllUnreportedInfos and
 * then marks them with setAllInfosReported. A type stays in the map after it is reported, so later
 * signals of the same type add nothing.
 */
package com.yy.pushsvc;

import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.StringUtil;

import java.util.Map;
import java.util.TreeMap;

public class PushInfoCollector {
	/**
	 * Record for one event type: mHappenTime holds epoch seconds of the first signal, and
	 * mIsReported only moves from false to true in the shown code.
	 */
	public static class PushInfoOnceOnly {
		public long mHappenTime;
		public String mDetail;
		public boolean mIsReported = false;
	};

	private static PushInfoCollector mInstance = null;
	/**
	 * TreeMap keeps types in sorted key order, so both the stored map and the map returned by
	 * getAllUnreportedInfos iterate alphabetically.
	 */
	private Map<String, PushInfoOnceOnly> mReportInfosOnceOnly = new TreeMap<String, PushInfoOnceOnly>();
	
	private PushInfoCollector() {
	}
	
	/**
	 * Creates the collector on the first call; every later call returns that same object.
	 */
	public static PushInfoCollector instance() {
		if (mInstance == null)
			mInstance = new PushInfoCollector();
		return mInstance;
	}
	
	private void insertInfoToReportOnceOnly(String type) {
		if (mReportInfosOnceOnly == null || StringUtil.isNullOrEmpty(type))
			return;
		// only report once
		if (mReportInfosOnceOnly.containsKey(type))
			return;
		// Any existing key, reported or not, returns early above, so the first timestamp is kept:
		// two dbErrorHappened calls at 100 s and 200 s leave mHappenTime at 100.
		PushInfoOnceOnly info = new PushInfoOnceOnly();
		// Integer division truncates milliseconds to whole seconds, e.g. 1500999 ms becomes 1500.
		info.mHappenTime = System.currentTimeMillis() / 1000;
		mReportInfosOnceOnly.put(type, info);
	}
	
	private void setInfoReported(String type) {
		if (mReportInfosOnceOnly == null || StringUtil.isNullOrEmpty(type))
			return;

		// check if exist and  not reported
		PushInfoOnceOnly info = mReportInfosOnceOnly.get(type);
		if (info != null && !info.mIsReported) {
			info.mIsReported = true;
			mReportInfosOnceOnly.put(type, info);
		}
	}
	
	/**
	 * Collects every entry whose flag is still false into a new map; the values are the same
	 * record objects, not copies. It returns null rather than an empty map when nothing is
	 * pending, so callers must check for null.
	 */
	public Map<String, PushInfoOnceOnly> getAllUnreportedInfos() {
		if (mReportInfosOnceOnly == null)
			return null;
		Map<String, PushInfoOnceOnly> reports = new TreeMap<String, PushInfoOnceOnly>();
		for (Map.Entry<String, PushInfoOnceOnly> entry : mReportInfosOnceOnly.entrySet()) {
			if (entry == null || entry.getValue() == null)
				continue;
			String type = entry.getKey();
			Boolean isReported = entry.getValue().mIsReported;
			if (type == null || isReported == null)
				continue;
			if (!isReported)
				reports.put(type, entry.getValue());
		}
		if (reports.size() == 0)
			reports = null;
		return reports;
	}
	
	/**
	 * Flips every pending entry to reported in place; entries are never removed, so their types
	 * stay blocked from re-insertion.
	 */
	public void setAllInfosReported() {
		if (mReportInfosOnceOnly == null)
			return;
		for (Map.Entry<String, PushInfoOnceOnly> entry : mReportInfosOnceOnly.entrySet()) {
			if (entry == null || entry.getValue() == null)
				continue;
			String type = entry.getKey();
			Boolean isReported = entry.getValue().mIsReported;
			if (type == null || isReported == null)
				continue;
			if (!isReported) {
				entry.getValue().mIsReported = true;
				// Putting a value for a key that already exists only replaces the value, so the
				// iteration over entrySet is not disturbed.
				mReportInfosOnceOnly.put(type, entry.getValue());
			}
		}
	}
	
	public void fileErrorHappened() {
	}

	public void dbErrorHappened() {
		PushLog.inst().log("PushInfoCollector.dbErrorHappened enter");
		insertInfoToReportOnceOnly("DBFailed");		
	}

	public void receiverBeDisabled() {
		PushLog.inst().log("PushInfoCollector.receiverBeDisabled enter");
		insertInfoToReportOnceOnly("ReceiverDisable");	
	}
}
