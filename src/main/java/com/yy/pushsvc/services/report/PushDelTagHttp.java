/*
 * Sends a tag-deletion request over HTTPS through one shared PushHttpService and passes the
 * server's result code to TokenStore. submit stores the context and tag array, then starts the
 * service with the req and rsp callbacks. req checks that a token exists, builds the JSON body and
 * picks the test or official URL. rsp checks the response and dispatches it. The request object,
 * last tag array, service and last failure reason are static, so they persist between requests,
 * and a new submit is refused while the service is still running.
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
import org.json.JSONObject;

public class PushDelTagHttp {
	private static final String TAG = "PushDelTagHttp";
	private static PushDelTagHttp instance = new PushDelTagHttp();
	/**
	 * Reused for every request: each getParam overwrites the same keys, and dispatch reads appID
	 * back from it after the response arrives.
	 */
	private static JSONObject mReqObj;
	private static JSONArray mDelTag = null;
	private static PushHttpService mService;
	private Context mContext = null;
	private static final String TEST_URL = "https://%s:4080/push/DelTag";
	private static final String OFFICAL_URL = "https://%s/push/DelTag";
	/**
	 * Holds the latest failure reason set by onPrepare or onRspCheck, starting at "initDelTask";
	 * dispatch reports whatever value it holds at that moment.
	 */
	private static String uploadFailReason = "initDelTask";

	private PushDelTagHttp() {
		mReqObj = new JSONObject();
		mService = new PushHttpService();
	}

	public static PushDelTagHttp getInstance() {
		return instance;
	}
	/**
	 * Maps the task result to a metric name: 0 counts as success, 1 as failure and any other value
	 * as timeout.
	 */
	private void uploadReturnCodeToMetrics(int state) {
		String metricsStr = "delTagResByHttpSucCnt";
		if (state == 0) {
			metricsStr = "delTagResByHttpSucCnt";
		} else if (state == 1) {
			metricsStr = "delTagResByHttpFailCnt";
		} else {
			metricsStr = "delTagResByHttpTimeoutCnt";
		}
		PushReporter.getInstance().newReportReturnCodeToMetrics("DelTagByHttpState", metricsStr);
	}
	private PushHttpService.IPushHttpReq req = new PushHttpService.IPushHttpReq() {
		public void onInit() {
			PushReporter.getInstance().newReportReturnCodeToMetrics("DelTagByHttpState", "delTagReqByHttpCnt");
		}
		// Lets the request go out only when TokenStore holds a non-empty token ID; otherwise it
		// records the reason and returns false.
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
			// Depends on submit having set mContext and mDelTag first. A failure while filling
			// fields is only logged, so the body is still sent with whatever keys were set.
			try {
				mReqObj.put("tokenID", TokenStore.getInstance().getTokenID());
				mReqObj.put("appID", AppRuntimeUtil.getAppKey(mContext));
				mReqObj.put("TAG", mDelTag);
				mReqObj.put("term", 1);
				mReqObj.put("ticket", AppRuntimeUtil.getYYAuthTicket(mContext));
			} catch (Throwable e) {
				PushLog.inst().log(TAG + ".setReportValue exception " + e.getMessage());
			}

			boolean isTest = AppInfo.instance().getOptConfig().optTestModle;
			String mTestHost = AppInfo.instance().getTestIP();
			String mOfficialHost = AppInfo.instance().getOfficialHost();
			// In test mode the request goes to the test host on port 4080; otherwise it goes to
			// the official host on the default HTTPS port.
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

		// Returns 0 when the response passes, -1 for HTTP status 400 or above, -2 for an empty
		// body and -3 if the check itself throws.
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

		// Only taskID 0 parses the body; for other IDs obj stays empty and optInt falls back to
		// the HTTP status. For example, taskID 1 with status 500 gives resCode 500 and the fail
		// counter. A body that is not valid JSON throws here and is only logged, so TokenStore is
		// not called.
		private void dispatch(int taskID, PushHttpService.PushHttpRspData data) {
			try {
				JSONObject obj = new JSONObject();
				if (taskID == 0) {
					obj = new JSONObject(data.result);
				}
				PushReporter.getInstance().uploadHttpResponseToHiido(taskID, "DelTagResEventId", uploadFailReason);
				uploadReturnCodeToMetrics(taskID);
				int resCode = obj.optInt("resCode", data.statusCode);
				TokenStore.getInstance().dispatchDelTagRes(mContext, mReqObj.getInt("appID"), resCode);
			} catch (Exception e) {
				PushLog.inst().log(TAG + "- dispatch exception:" + Log.getStackTraceString(e));
			}
		}
	};

	public int submit(Context context, JSONArray tag) {
		// Returns -101 for a null or empty tag array and -103 while a request is running; 0 only
		// means the request was started.
		if (null == tag || 0 == tag.length() ) {
			PushLog.inst().log(TAG + ".submit, param error!");
			return -101;
		}
		if (mService.isRunning()) {
			PushLog.inst().log(TAG + ".submit, is running!");
			return -103;
		}

		synchronized (PushDelTagHttp.class) {
			mContext = context;
			mDelTag = tag;
			mService.execute(req, rsp);
		}

		return 0;
	}
	public JSONArray getLastTag() {
		return mDelTag;
	}

	/**
	 * Resends the last stored tag array; before any submit that array is null, so this returns
	 * -101.
	 */
	public int reSubmit(Context context) {
		return submit(context, mDelTag);
	}
}
