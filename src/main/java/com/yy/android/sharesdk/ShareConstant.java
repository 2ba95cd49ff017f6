/*
 * Collects the integer codes for share platforms and failure reasons, and maps each failure code
 * to a Chinese message for display.
 */
package com.yy.android.sharesdk;

public class ShareConstant {

	/**
	 * Each platform value is distinct, so it can serve as the key for the controller that handles
	 * that platform.
	 */
	public static class SnsType {
		public static final int SINA = 2;
		public static final int SINA_WEIBO_V2 = 7;
		public static final int QQ_WEIBO = 3;
		public static final int WeXIN = 5;
		public static final int QQ = 6;

	}

	public static class WeiXinScene {
	}

	/**
	 * Failure codes reported to listeners; the values are not contiguous.
	 */
	public static class ErrorCode {
		public static final int TOKEN_UNAVILABLE = 9;
		public static final int SHARE_ERROR = 10;
		public static final int NO_WEIXIN = 12;
		public static final int WEIXIN_VERSION_UNSUPPORT = 13;
		public static final int NO_SUPPORT = 20;
		public static final int NO_LIGIN = 21;
		public static final int AUTHORISE_FAIL = 23;
		public static final int IS_NULL = 24;
		public static final int CANCEL = 25;
		public static final int NO_SDK = 26;
		public static final int NO_NETWORK = 27;
		public static final int NO_APPID = 28;
		public static final int NO_REGISTER = 29;
	}

	/**
	 * Switches on the code; any value without a case, for example 11, keeps the default
	 * unknown-error message.
	 */
	public static String getErrorMessage(int errorNum) {
		String message = "未知错误";
		switch (errorNum) {
		case ErrorCode.TOKEN_UNAVILABLE:
			message = "token过期";
			break;
		case ErrorCode.SHARE_ERROR:
			message = "分享出现错误";
			break;
		case ErrorCode.NO_WEIXIN:
			message = "没有安装微信";
			break;
		case ErrorCode.WEIXIN_VERSION_UNSUPPORT:
			message = "安装的微信版本过低";
			break;
		case ErrorCode.NO_SUPPORT:
			message = "不支持查询，目前没接口";
			break;
		case ErrorCode.NO_LIGIN:
			message = "没有登录认证";
			break;
		case ErrorCode.AUTHORISE_FAIL:
			message = "认证失败";
			break;
		case ErrorCode.IS_NULL:
			message = "分享内容是空的";
			break;
		case ErrorCode.CANCEL:
			message = "取消分享";
			break;
		case ErrorCode.NO_SDK:
			message = "没有引入包";
			break;
		case ErrorCode.NO_NETWORK:
			message = "当前网络不可用";
			break;
		case ErrorCode.NO_APPID:
			message = "appKey信息为空";
			break;
		case ErrorCode.NO_REGISTER:
			message = "没有在Manifest中注册";
			break;
		}
		return message;
	}
}
