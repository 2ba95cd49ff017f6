/*
 * Sends a set-tag request over HTTPS through one shared PushHttpService and passes the server's
 * result code to TokenStore. submit records the context, tag array and append flag, then starts
 * the service with the req and rsp callbacks. req checks for a token and builds the JSON body,
 * including app version and the append flag. rsp checks the response and dispatches it. Static
 * fields keep the request object, last tags, append mode and last failure reason across requests,
 * and submit refuses a new request while one is running.
 */
package com.yy.pushsvc.services.report;

import android.content.Context;
import android.util.Log;

import com.yy.pushsvc.core.AppInfo;
import com.yy.pushsvc.core.log.PushLog;
import com.yy.pushsvc.model.TokenStore;
import com.yy.pushsvc.util.AppRuntimeUtil;
import com.yy.pushsvc.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushSetTagHttp {
	private static final String TAG = "PushSetTagHttp";
	private static final PushSetTagHttp instance = new PushSetTagHttp();
	private static JSONObject mReqObj;
	private static JSONArray mSetTag = null;
	/**
	 * Sent as the "append" field and kept alongside mSetTag, so reSubmit repeats the same mode as
	 * the last submit.
	 */
	private static boolean mIsAppendTag = false;
	private static PushHttpService mService;
	private Context mContext = null;
	private static final String TEST_URL = "https://%s:4080/push/SetTag";
	private static final String OFFICAL_URL = "https://%s/push/SetTag";
	/**
	 * Holds the latest failure reason set by onPrepare or onRspCheck, beginning at "initSetTask";
	 * dispatch forwards the current value.
	 */
	private static String uploadFailReason = "initSetTask";

	private PushSetTagHttp() {
		mReqObj = new JSONObject();
		mService = new PushHttpService();
	}

	public static PushSetTagHttp getInstance() {
		return instance;
	}

	/**
	 * Chooses the counter name from the task result: 0 means success, 1 means failure and anything
	 * else means timeout.
	 */
	private void uploadReturnCodeToMetrics(int state) {
		String metricsStr = "setTagResByHttpSucCnt";
		if (state == 0) {
			metricsStr = "setTagResByHttpSucCnt";
		} else if (state == 1) {
			metricsStr = "setTagResByHttpFailCnt";
		} else {
			metricsStr = "setTagResByHttpTimeoutCnt";
		}
		PushReporter.getInstance().newReportReturnCodeToMetrics("SetTagByHttpState", metricsStr);
	}
	private PushHttpService.IPushHttpReq req = new PushHttpService.IPushHttpReq() {
		public void onInit() {
			PushReporter.getInstance().newReportReturnCodeToMetrics("SetTagByHttpState", "setTagReqByHttpCnt");
		}
		// Blocks the request when TokenStore has no token ID, recording "yytoken is null" as the
		// failure reason.
		@Override
		public boolean onPrepare() {
			String tokenVaule = TokenStore.getInstance().getTokenID();
			if (!StringUtil.isNullOrEmpty(tokenVaule)) {
				return true;
			}
			uploadFailReason = "yytoken is null";
			PushLog.inst().log(TAG + ".onPrepare " + uploadFailReason);

			return false;
		}

		@Override
		public PushHttpService.PushHttpReqData getParam() {
			// Reads mContext, mSetTag and mIsAppendTag as set by submit; a JSONException is only
			// logged, and the partly filled body is still sent.
			try {
				mReqObj.put("tokenID", TokenStore.getInstance().getTokenID());
				mReqObj.put("appID", AppRuntimeUtil.getAppKey(mContext));
				mReqObj.put("TAG", mSetTag);
				mReqObj.put("ticket", AppRuntimeUtil.getYYAuthTicket(mContext));
				mReqObj.put("term", 1);
				mReqObj.put("app_ver", AppInfo.getAppVersion());
				mReqObj.put("append", mIsAppendTag);
			} catch (JSONException e) {
				PushLog.inst().log(TAG + ".setReportValue exception " + e.getMessage());
			}

			boolean isTest = AppInfo.instance().getOptConfig().optTestModle;
			String mTestHost = AppInfo.instance().getTestIP();
			String mOfficialHost = AppInfo.instance().getOfficialHost();
			// The test URL adds port 4080 to the test host; the official URL uses the official
			// host with no explicit port.
			String url = isTest ? String.format(TEST_URL, mTestHost) : String.format(OFFICAL_URL, mOfficialHost);
			String content = mReqObj.toString();
			return new PushHttpService.PushHttpReqData(isTest, url, content);
		}

	};

	private PushHttpService.IPushHttpRsp rsp = new PushHttpService.IPushHttpRsp() {

		public void onSuccess(final int taskID, PushHttpService.PushHttpRspData data) {
			dispatch(taskID, data);
		}

		public void onFailed(final int taskID, PushHttpService.PushHttpRspData data) {
			dispatch(taskID, data);
		}

		// Returns 0 for an acceptable response, -1 when status is at least 400, -2 when the body
		// is empty, and -3 when the check throws.
		@Override
		public int onRspCheck(PushHttpService.PushHttpRspData data) {
			try {
				PushLog.inst().log(TAG + ".onRspCheck data: " + data);
				if (data.statusCode >= 400) {
					uploadFailReason = "error statusCode " + data.statusCode;
					PushLog.inst().log(TAG + ".onRspCheck " + uploadFailReason);
					return -1;
				}

				if (StringUtil.isNullOrEmpty(data.result)) {
					uploadFailReason = "content is Null ";
					PushLog.inst().log(TAG + ".onRspCheck " + uploadFailReason);
					return -2;
				}

			} catch (Throwable e) {
				uploadFailReason = Log.getStackTraceString(e);
				PushLog.inst().log(TAG + ".onRspCheck exception:" + uploadFailReason);
				return -3;
			}

			return 0;
		}

		// Parses the body only when taskID is 0; otherwise resCode comes from the HTTP status,
		// e.g. status 404 gives 404. It then reports the event with the stored failure reason,
		// bumps the matching counter and passes appID from mReqObj with resCode to TokenStore. Any
		// exception, such as a non-JSON body, is logged and ends the dispatch.
		private void dispatch(int taskID, PushHttpService.PushHttpRspData data) {
			try {
				JSONObject obj = new JSONObject();
				if (taskID == 0) {
					obj = new JSONObject(data.result);
				}
				PushReporter.getInstance().uploadHttpResponseToHiido(taskID, "SetTagResEventId", uploadFailReason);
				uploadReturnCodeToMetrics(taskID);
				int resCode = obj.optInt("resCode", data.statusCode);
				TokenStore.getInstance().dispatchDelTagRes(mContext, mReqObj.getInt("appID"), resCode);
			} catch (Exception e) {
				PushLog.inst().log(TAG + "- dispatch exception:" + Log.getStackTraceString(e));
			}
		}
	};

	public int submit(Context context, JSONArray tag, boolean isAppend) {
		// -101 means no tags were given, -103 means a request is still running, and 0 means the
		// request was started.
		if (null == tag || 0 == tag.length()) {
			PushLog.inst().log(TAG + ".submit, param error!");
			return -101;
		}

		if (mService.isRunning()) {
			PushLog.inst().log(TAG + ".submit, is running!");
			return -103;
		}

		synchronized (PushDelTagHttp.class) {
			mContext = context;
			mSetTag = tag;
			mIsAppendTag = isAppend;
			mService.execute(req, rsp);
		}

		return 0;
	}

	public JSONArray getLastTag() {
		return mSetTag;
	}

	/**
	 * Repeats the last tag array and append flag; it returns -101 if submit has never stored tags.
	 */
	public int reSubmit(Context context) {
		return submit(context, mSetTag, mIsAppendTag);
	}
}
