/*
 * Gives callers one entry point for login, logout, sharing and profile lookup across several
 * platforms. Each call asks the single ShareSdkController for that platform's AbsSdkController and
 * delegates to it. Calls that take an Activity first check it with
 * ActivityUtils.isActivityAvailable and report code 27 to the listener if the check fails. The
 * response-routing methods look up fixed platform numbers and forward only when the controller has
 * the expected concrete class. initContext and initKeyInfo set state on the shared controller, and
 * nothing here checks that they ran before other calls.
 */
package com.yy.android.sharesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.yy.android.sharesdk.entity.OtherConfig;
import com.yy.android.sharesdk.entity.ShareSnsContent;
import com.yy.android.sharesdk.impl.OnActionResultListener;
import com.yy.android.sharesdk.log.LogUtil;
import com.yy.android.sharesdk.sina.SinaSdkControllerV2;
import com.yy.android.sharesdk.weixin.WeXinSdkController;

/**
 * Single enum instance, so one ShareSdkController is shared by every caller for the process lifetime.
 */
public enum ShareSdk {
	INSTANCE;

	private final static String TAG = "ShareSdk";
	/**
	 * Created once in the constructor; it holds the context and store key and hands out the
	 * per-platform controllers.
	 */
	private ShareSdkController shareSdkController;

	private ShareSdk() {
		LogUtil.debug(TAG, " ShareSdk structure ");
		shareSdkController = new ShareSdkController();
	}

	public Context getContext() {
		return shareSdkController.getContext();
	}

	public String getErrorDesc(int errorCode) {
		// The controller's text wins; ShareConstant is the fallback when that text is null or
		// empty.
		String desc = shareSdkController.getErrorMessage(errorCode);
		if (TextUtils.isEmpty(desc)) {
			desc = ShareConstant.getErrorMessage(errorCode);
		}
		return desc;
	}

	public AbsSdkController getSdkController(int platform) {
		return shareSdkController.getController(platform);
	}

	public void getSnsInfo(int platform, Activity activity,
			OnActionResultListener listener) {
		// If the Activity check fails and the listener is null, the failure is not reported
		// anywhere.
		if (ActivityUtils.isActivityAvailable(activity)) {
			AbsSdkController controller = shareSdkController
					.getController(platform);
			controller.getSnsInfo(activity, listener);
		} else {
			if (null != listener) {
				listener.onFail(27);
			}
		}
	}

	/**
	 * Forwards only when the controller for platform 7 is a SinaSdkControllerV2; otherwise the result
	 * is dropped silently.
	 */
	public void handleWBCallback(int requestCode, int resultCode, Intent data) {
		AbsSdkController controller = getSdkController(7);
		if (controller instanceof SinaSdkControllerV2) {
			SinaSdkControllerV2 weiboController = ((SinaSdkControllerV2) controller);
			weiboController.onAuthorizeResult(requestCode, resultCode, data);
		}
	}

	public void handleWbOnResp(BaseResponse resp) {
		AbsSdkController controller = getSdkController(7);
		if (controller instanceof SinaSdkControllerV2) {
			SinaSdkControllerV2 weiboController = ((SinaSdkControllerV2) controller);
			weiboController.onShareResponse(resp);
		}
	}

	/**
	 * Platform 5 is routed to WeXinSdkController; any other controller type ignores the response.
	 */
	public void handleWeiXinOnResp(BaseResp resp) {
		AbsSdkController controller = getSdkController(5);
		if (controller instanceof WeXinSdkController) {
			WeXinSdkController weixinController = ((WeXinSdkController) controller);
			weixinController.onResponse(resp);
		}
	}

	public void initContext(Context context) {
		shareSdkController.setContext(context);
	}

	public void initKeyInfo(int platform, String appId, String appKey,
			String redirectUri, OtherConfig keyInfo) {
		AbsSdkController controller = shareSdkController.getController(platform);
		if (controller != null) {
			// Null appKey and redirectUri are turned into empty strings before init, while appId
			// and keyInfo pass through unchanged; a platform with no controller is skipped without
			// any report.
			controller.init(appId, appKey == null ? "" : appKey,
					redirectUri == null ? "" : redirectUri, keyInfo);
		}
	}

	/**
	 * No Activity is involved, so there is no availability check and the call goes straight to the
	 * platform controller.
	 */
	public void isLogin(int platform, OnActionResultListener listener) {
		AbsSdkController controller = shareSdkController.getController(platform);
		controller.isLogin(listener);
	}

	public void login(int platform, Activity activity,
			final OnActionResultListener listener) {
		// Same order as getSnsInfo: check the Activity, then look up the controller and log in.
		if (ActivityUtils.isActivityAvailable(activity)) {
			AbsSdkController controller = shareSdkController
					.getController(platform);
			controller.login(activity, listener);
		} else {
			if (null != listener) {
				listener.onFail(27);
			}
		}
	}

	public void logout(int platform, OnActionResultListener listener) {
		AbsSdkController controller = shareSdkController.getController(platform);
		controller.logout(listener);
	}

	public void registerWBResponse(Intent intent,
			IWeiboHandler.Response response) {
		// Hands the incoming intent and handler to the platform 7 controller only when it is a
		// SinaSdkControllerV2; otherwise nothing happens.
		AbsSdkController controller = getSdkController(7);
		if (controller instanceof SinaSdkControllerV2) {
			SinaSdkControllerV2 weiboController = ((SinaSdkControllerV2) controller);
			weiboController.onWeiboResponse(intent, response);
		}
	}

	public void registerWeiXinEventHandler(Intent intent,
			IWXAPIEventHandler handle) {
		// The intent reaches handleIntent only when platform 5 resolves to a WeXinSdkController.
		AbsSdkController controller = getSdkController(5);
		if (controller instanceof WeXinSdkController) {
			WeXinSdkController weixinController = ((WeXinSdkController) controller);
			weixinController.handleIntent(intent, handle);
		}
	}

	public void setStoreKey(String key) {
		LogUtil.debug(TAG, " store key ");
		shareSdkController.setStoreKey(key);
	}

	public void share(Activity activity, ShareSnsContent shareInfo,
			OnActionResultListener listener) {
		// The null check must come before the Activity check, because the platform number is read
		// from shareInfo.type; a null shareInfo reports code 24.
		if (null == shareInfo) {
			if (null != listener) {
				listener.onFail(24);
			}
			return;
		}
		if (ActivityUtils.isActivityAvailable(activity)) {
			AbsSdkController controller = shareSdkController
					.getController(shareInfo.type);
			controller.share(activity, shareInfo, listener);
		} else {
			if (null != listener) {
				listener.onFail(27);
			}
		}
	}
}
