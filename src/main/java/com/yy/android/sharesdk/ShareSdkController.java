/*
 * Acts as the shared record listener for the per-platform share controllers. It builds one
 * controller for each of the five platform types, keyed by type. It answers their token and error
 * calls through a ShareSdkModel. Token saves, loads and clears pass the context set by setContext,
 * so that call should come first; until then the context is null.
 */
package com.yy.android.sharesdk;

import android.content.Context;
import android.util.SparseArray;

import com.yy.android.sharesdk.entity.ErrorEntry;
import com.yy.android.sharesdk.impl.OnRecordListener;
import com.yy.android.sharesdk.impl.TokenInfo;
import com.yy.android.sharesdk.model.ShareSdkModel;
import com.yy.android.sharesdk.qqweibo.QWeiboSdkController;
import com.yy.android.sharesdk.qzone.QQV2Controller;
import com.yy.android.sharesdk.sina.SinaSdkController;
import com.yy.android.sharesdk.sina.SinaSdkControllerV2;
import com.yy.android.sharesdk.weixin.WeXinSdkController;

public class ShareSdkController implements OnRecordListener {
	private ShareSdkModel model;

	/**
	 * Keyed by ShareConstant.SnsType value; SparseArray.get returns null for a type with no entry,
	 * so getController does too.
	 */
	private SparseArray<AbsSdkController> controllers = new SparseArray<AbsSdkController>();
	private Context context;

	// ————————————— 初始化方法 ———————/
	public ShareSdkController() {
		model = new ShareSdkModel();
		// The controllers field is initialized before the constructor body runs, so
		// initControllers can fill it here.
		initControllers();
	}

	private void initControllers() {
		// 新浪微博
		SinaSdkController sinaController = new SinaSdkController(this,
				ShareConstant.SnsType.SINA);
		// Each controller is stored under the same type it was constructed with, so
		// getController(type) and the controller's own type agree.
		controllers.put(ShareConstant.SnsType.SINA, sinaController);
		//新浪微博v2
		SinaSdkControllerV2 sinaSdkControllerV2 = new SinaSdkControllerV2(
			this, ShareConstant.SnsType.SINA_WEIBO_V2);
		controllers.put(ShareConstant.SnsType.SINA_WEIBO_V2, sinaSdkControllerV2);
		// 腾讯微博
		QWeiboSdkController qWeiboController = new QWeiboSdkController(this,
				ShareConstant.SnsType.QQ_WEIBO);
		controllers.put(ShareConstant.SnsType.QQ_WEIBO, qWeiboController);
		// 微信
		WeXinSdkController weXinController = new WeXinSdkController(this,
				ShareConstant.SnsType.WeXIN);
		controllers.put(ShareConstant.SnsType.WeXIN, weXinController);
		// QQ V2
		QQV2Controller controller = new QQV2Controller(this, ShareConstant.SnsType.QQ);
		controllers.put(ShareConstant.SnsType.QQ, controller);
	}

	// ————————————— 公布方法 ———————/
	public AbsSdkController getController(int type) {
		return controllers.get(type);
	}

	@Override
	public void saveToken(TokenInfo tokenInfo, int type) {
		// Token calls are routed to the model by platform type, using whatever context is current,
		// which may be null.
		model.saveToken(context, type, tokenInfo);
	}

	@Override
	public TokenInfo obtainToken(int type) {
		return model.loadToken(context, type);
	}

	@Override
	public boolean clearToken(int type) {
		return model.clearToken(context, type);
	}

	/**
	 * 设置上下文
	 *
	 * @param context
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public void addErrorEntry(ErrorEntry errorEntry) {
		model.putError(errorEntry);
	}

	/**
	 * 一键登出
	 */
	public void logout(String uid) {
		model.setUid(uid);
		// Visits every registered controller in ascending key order: each drops its account, then
		// reloads the token stored for the new uid. A null listener means no result is reported.
		for (int i = 0; i < controllers.size(); i++) {
			AbsSdkController controller = controllers.valueAt(i);
			controller.isAvailable();
			controller.isLogin(null);
		}
	}

	/**
	 * The key (a uid) that names the preference file the tokens are stored in.
	 */
	public void setStoreKey(String key) {
		// Unlike logout, this only changes the key; the controllers are not asked to check their
		// login again.
		model.setUid(key);
	}

	public String getErrorMessage(int errorCode) {
		// Messages come from the model's error entries, not from ShareConstant.getErrorMessage.
		return model.getError(errorCode);
	}

}
