package com.yy.android.sharesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.yy.android.sharesdk.impl.OnActionResultListener;

import sharekit.platform.internal.core.ActivityUtils;
import sharekit.platform.internal.core.ErrorCodes;
import sharekit.platform.internal.core.SdkController;
import sharekit.platform.internal.core.ShareController;
import sharekit.platform.internal.core.model.KeyInfo;
import sharekit.platform.internal.core.model.ShareInfo;
import sharekit.platform.internal.core.weibo.WeiboController;
import sharekit.platform.internal.core.weixin.WeixinController;
import sharekit.platform.internal.core.log.ShareLog;

/**
 * Single enum instance, so one ShareController is shared by every caller for the process lifetime.
 */
public enum ShareSdk {
	INSTANCE;

	private final static String TAG = "ShareSdk";
	private ShareController shareSdkController;

	/**
	 * Runs once, on first access to INSTANCE.
	 */
	private ShareSdk() {
		ShareLog.log(TAG, " ShareSdk structure ");
		shareSdkController = new ShareController();
	}

	public Context getContext() {
		return shareSdkController.getContext();
	}

	/**
	 * Falls back to ErrorCodes.describe when the controller has no message, including null or
	 * empty text.
	 */
	public String getErrorDesc(int errorCode) {
		String desc = shareSdkController.getErrorMessage(errorCode);
		if (TextUtils.isEmpty(desc)) {
			desc = ErrorCodes.describe(errorCode);
		}
		return desc;
	}

	public SdkController getSdkController(int platform) {
		return shareSdkController.getController(platform);
	}

	public void getSnsInfo(int platform, Activity activity,
			OnActionResultListener listener) {
		// Without a usable activity nothing is started and the listener, if any, gets error 27.
		if (ActivityUtils.isActivityAvailable(activity)) {
			SdkController controller = shareSdkController
					.getController(platform);
			// Not null-checked: an unknown platform that yields no controller throws here.
			controller.getSnsInfo(activity, listener);
		} else {
			if (null != listener) {
				listener.onFail(27);
			}
		}
	}

	/**
	 * Forwards only when the controller for platform 7 is a WeiboController; otherwise the result
	 * is dropped silently.
	 */
	public void handleWBCallback(int requestCode, int resultCode, Intent data) {
		SdkController controller = getSdkController(7);
		if (controller instanceof WeiboController) {
			WeiboController weiboController = ((WeiboController) controller);
			weiboController.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void handleWbOnResp(BaseResponse resp) {
		SdkController controller = getSdkController(7);
		if (controller instanceof WeiboController) {
			WeiboController weiboController = ((WeiboController) controller);
			weiboController.handleResponse(resp);
		}
	}

	/**
	 * Platform 5 is routed to WeixinController; any other controller type ignores the response.
	 */
	public void handleWeiXinOnResp(BaseResp resp) {
		SdkController controller = getSdkController(5);
		if (controller instanceof WeixinController) {
			WeixinController weixinController = ((WeixinController) controller);
			weixinController.handleResponse(resp);
		}
	}

	public void initContext(Context context) {
		shareSdkController.init(context);
	}

	/**
	 * Null appKey and redirectUri become empty strings; appId is passed as given, and an unknown
	 * platform is ignored.
	 */
	public void initKeyInfo(int platform, String appId, String appKey,
			String redirectUri, KeyInfo keyInfo) {
		SdkController controller = shareSdkController.getController(platform);
		if (controller != null) {
			controller.setKeyInfo(appId, appKey == null ? "" : appKey,
					redirectUri == null ? "" : redirectUri, keyInfo);
		}
	}

	/**
	 * Unlike initKeyInfo, there is no null check on the controller here.
	 */
	public void isLogin(int platform, OnActionResultListener listener) {
		SdkController controller = shareSdkController.getController(platform);
		controller.isLogin(listener);
	}

	public void login(int platform, Activity activity,
			final OnActionResultListener listener) {
		if (ActivityUtils.isActivityAvailable(activity)) {
			SdkController controller = shareSdkController
					.getController(platform);
			controller.login(activity, listener);
		} else {
			if (null != listener) {
				listener.onFail(27);
			}
		}
	}

	/**
	 * Throws if the platform has no controller.
	 */
	public void logout(int platform, OnActionResultListener listener) {
		SdkController controller = shareSdkController.getController(platform);
		controller.logout(listener);
	}

	public void registerWBResponse(Intent intent,
			IWeiboHandler.Response response) {
		SdkController controller = getSdkController(7);
		if (controller instanceof WeiboController) {
			WeiboController weiboController = ((WeiboController) controller);
			weiboController.registerResponse(intent, response);
		}
	}

	public void registerWeiXinEventHandler(Intent intent,
			IWXAPIEventHandler handle) {
		SdkController controller = getSdkController(5);
		if (controller instanceof WeixinController) {
			WeixinController weixinController = ((WeixinController) controller);
			weixinController.registerEventHandler(intent, handle);
		}
	}

	public void setStoreKey(String key) {
		ShareLog.log(TAG, " store key ");
		shareSdkController.setStoreKey(key);
	}

	public void share(Activity activity, ShareInfo shareInfo,
			OnActionResultListener listener) {
		// A null shareInfo is rejected with error 24 before the activity is checked, since the
		// platform comes from shareInfo.
		if (null == shareInfo) {
			if (null != listener) {
				listener.onFail(24);
			}
			return;
		}
		if (ActivityUtils.isActivityAvailable(activity)) {
			SdkController controller = shareSdkController
					.getController(shareInfo.platform);
			controller.share(activity, shareInfo, listener);
		} else {
			if (null != listener) {
				listener.onFail(27);
			}
		}
	}
}
