/*
 * Shared constants for the push code: the three build.prop keys SystemUtil.isMiUi looks up, a
 * permission name, event ids, metrics names, broadcast and extra keys, counter names and
 * per-channel token result codes. Every field is static final and set from a literal of type
 * String, int or long. Java inlines such values into callers at compile time, so a changed value
 * reaches other classes only when they are recompiled.
 */
package com.yy.pushsvc.util;

public class YYPushConsts {
	/**
	 * 判断MIUI
	 */
	public static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
	/**
	 * isMiUi returns true when any one of these keys, or the one above, is present in build.prop.
	 */
	public static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
	public static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
	
	/**
	 * OPPO push
	 */
	public static final String OPUSH_REGISTER_PERMISSION = "com.coloros.mcs.permission.RECIEVE_MCS_MESSAGE";

	/**
	 * Yy push 
	 */
	public static final String HIIDO_YY_TOKEN_RES_EVENT_ID = "YyTokenResEventId";//日志事件ID 获取token结果
	/**
	 * Event ids are matched as exact strings, so renaming a value breaks any reader that keys on
	 * the old string. The per-channel token-result ids come further down.
	 */
	public static final String HIIDO_SET_TAG_RES_BY_HTTP_EVENT_ID = "SetTagResEventId";//日志事件ID 设置标签结果
	public static final String HIIDO_DEL_TAG_RES_BY_HTTP_EVENT_ID = "DelTagResEventId";//日志事件ID 删除标签结果
	public static final String HIIDO_APPBIND_RES_BY_HTTP_EVENT_ID = "AppBindResByHttpEventId";//日志事件ID 通过ACCOUNT和PUSH_TOKEN注册推送
	public static final String HIIDO_APPUNBIND_RES_BY_HTTP_EVENT_ID = "AppUnBindResByHttpEventId";//日志事件ID 解绑PUSHID
	public static final String HIIDO_PUSH_DEVICEINFO_RES_BY_HTTP_EVENT_ID = "PushDeviceinfoResEventId";//日志事件ID 上报推送设备信息
	public static final String HIIDO_START_ACTIVITY_EVENT_ID = "StartActivityEventId";//日志事件ID启动consume类型界面
	/**
	 * The arrival and click ids have twin broadcast values further down that drop the Push prefix.
	 */
	public static final String HIIDO_PUSH_MESSAGE_ARRIVED = "PushMessageArrived";
	public static final String HIIDO_PUSH_NOTIFICATION_ARRIVED = "PushNotificationArrived";
	public static final String HIIDO_PUSH_NOTIFICATION_CLICKED = "PushNotificationClicked";
	/**
	 * The MetricsUri values are bare words with no scheme or path.
	 */
	public static final String MetricsUri = "tokenstate";
	public static final String AppBindByHttpMetricsUri = "AppBindByHttpState";
	public static final String AppUnBindByHttpMetricsUri = "AppUnBindByHttpState";
	public static final String DelTagByHttpMetricsUri = "DelTagByHttpState";
	public static final String PushDeviceinfoByHttpMetricsUri = "PushDeviceinfoByHttpState";
	public static final String SetTagByHttpMetricsUri = "SetTagByHttpState";
	public static final String YYLoginMetricsUri = "YYLoginstate";
	public static final String GeTuiStartActivityUri = "GeTuiStartActivityState";
	/**
	 * One token-result event id per channel. Every channel except the GETUI one also has a
	 * callback event id and a register event id further down.
	 */
	public static final String HIIDO_GETUI_TOKEN_RES_EVENT_ID = "GeTuiTokenResEventId";
	public static final String HIIDO_XIAOMI_TOKEN_RES_EVENT_ID = "XiaomiTokenResEventId";
	public static final String HIIDO_OPPO_TOKEN_RES_EVENT_ID = "OppoTokenResEventId";
	public static final String HIIDO_UMENG_TOKEN_RES_EVENT_ID = "UmengTokenResEventId";
	public static final String HIIDO_HUAWEI_TOKEN_RES_EVENT_ID = "HuaweiTokenResEventId";
	public static final String HIIDO_VIVO_TOKEN_RES_EVENT_ID = "VivoTokenResEventId";
	public static final String HIIDO_MEIZU_TOKEN_RES_EVENT_ID = "MeizuTokenResEventId";

	public static final long MetricsTimeConsumption = 10L;
	public static final String Start_Activity_Success = "StartActivitySuccess";
	/**
	 * Result codes are Strings, so comparing one with a numeric code needs a conversion first.
	 */
	public static final String RES_TIMEOUT = "0";
	public static final String RES_FAIL = "401";
	/**
	 * PUSH_BROADCAST_TYPE is a key, and the next three constants are the type values defined for
	 * it here.
	 */
	public static final String PUSH_BROADCAST_TYPE = "PushBroadcastType";
	public static final String PUSH_BROADCAST_NOTIFICATION_ARRIVED = "NotificationArrived";
	public static final String PUSH_BROADCAST_NOTIFICATION_CLICKED = "NotificationClicked";
	public static final String PUSH_BROADCAST_ON_APP_MSG_RECEIVED = "AppMsgReceived";
	public static final String YY_REAL_TOKEN_TYPE = "RealTokenType";
	/**
	 * The key carries a version suffix, so changing it leaves anything kept under the old key
	 * unread.
	 */
	public static final String YY_PUSH_KEY_TOKEN = "token_key_v1";
	public static final String YY_PUSH_KEY_CHANNELTYPE = "ChannelType";//token类型
	public static final String YY_PUSH_KEY_PAYLOAD = "payload";//token内容
	public static final String YY_PUSH_KEY_ACCOUNT = "account";//帐户
	public static final String YY_PUSH_KEY_SET_TAG_RES = "setTagRes";//标签设置结果
	public static final String YY_PUSH_KEY_DEL_TAG_RES = "delTagRes";//标签删除结果
	public static final String YY_PUSH_KEY_REG_PUSH_APP_RES = "RegPushAppRes";//绑定PUSH结果
	public static final String YY_PUSH_KEY_UNREG_PUSH_APP_RES = "UnregPushAppRes";//解绑PUSH结果
	public static final String YY_PUSH_NOTIFICATION_PAYLOAD = "NotificationPayload";
	public static final String YY_PUSH_KEY_MSGID = "MsgID";
	/**
	 * The only int constants in the class; every other field is a String except the long above.
	 */
	public static final int MSG_STATE_APP_RECEIVED = 2;
	public static final int MSG_STATE_OPENED = 4;
	/**
	 * Counter names come in request, success, fail and timeout sets per operation. The values are
	 * written by hand and don't all follow one pattern: "YYLoginResFailCnt" has no ByHttp and
	 * "appBindsResByHttpFailCnt" has an extra s. Look values up rather than build them.
	 */
	public static final String YY_LOGIN_REQ_BY_HTTP = "YYLoginReqByHttpCnt";//请求次数
	public static final String YY_LOGIN_RES_BY_HTTP_SUCCESS = "YYLoginResByHttpSucCnt";//成功次数
	public static final String YY_LOGIN_RES_BY_HTTP_FAIL = "YYLoginResFailCnt";//失败次数
	public static final String YY_LOGIN_RES_BY_HTTP_TIMEOUT = "YYLoginResTimeOutCnt";//超时次数
	public static final String SETTAG_RES_BY_HTTP_SUCCESS = "setTagResByHttpSucCnt";//成功次数
	public static final String SETTAG_RES_BY_HTTP_FAIL = "setTagResByHttpFailCnt";//失败次数
	public static final String SETTAG_RES_BY_HTTP_TIMEOUT = "setTagResByHttpTimeoutCnt";//超时次数
	public static final String APPBIND_RES_BY_HTTP_SUCCESS = "appBindResByHttpSucCnt";//成功次数
	public static final String APPBIND_RES_BY_HTTP_FAIL = "appBindsResByHttpFailCnt";//失败次数
	public static final String APPBIND_RES_BY_HTTP_TIMEOUT = "appBindResByHttpTimeoutCnt";//超时次数
	public static final String APPUNBIND_RES_BY_HTTP_SUCCESS = "appUnBindResByHttpSucCnt";//成功次数
	public static final String APPUNBIND_RES_BY_HTTP_FAIL = "appUnBindsResByHttpFailCnt";//失败次数
	public static final String APPUNBIND_RES_BY_HTTP_TIMEOUT = "appUnBindResByHttpTimeoutCnt";//超时次数
	public static final String PUSH_DEVICEINFO_RES_BY_HTTP_SUCCESS = "pushDeviceinfogResByHttpSucCnt";//成功次数
	public static final String PUSH_DEVICEINFO_RES_BY_HTTP_FAIL = "pushDeviceinfoResByHttpFailCnt";//失败次数
	public static final String PUSH_DEVICEINFO_RES_BY_HTTP_TIMEOUT = "pushDeviceinfoResByHttpTimeoutCnt";//超时次数
	public static final String DELTAG_RES_BY_HTTP_SUCCESS = "delTagResByHttpSucCnt";//成功次数
	public static final String DELTAG_RES_BY_HTTP_FAIL = "delTagResByHttpFailCnt";//失败次数
	public static final String DELTAG_RES_BY_HTTP_TIMEOUT = "delTagResByHttpTimeoutCnt";//超时次数
	public static final String SETTAG_REQ_BY_HTTP = "setTagReqByHttpCnt";//请求次数
	public static final String APPBIND_REQ_BY_HTTP = "appBindReqByHttpCnt";//请求次数
	public static final String APPUNBIND_REQ_BY_HTTP = "appUnBindReqByHttpCnt";//请求次数
	public static final String PUSH_DEVICEINFO_REQ_BY_HTTP = "pushDeviceinfoReqByHttpCnt";//请求次数
	public static final String DELTAG_REQ_BY_HTTP = "delTagReqByHttpCnt";//请求次数
	/**
	 * Callback event ids, then register event ids, one per channel and in the same channel order
	 * in both lists.
	 */
	public static final String HIIDO_HUAWEI_CALLBACK_EVENT = "HuaweiCallbackEvt";//华为回调日志事件ID
	public static final String HIIDO_VIVO_CALLBACK_EVENT = "VivoCallbackEvt";//vivo回调日志事件ID
	public static final String HIIDO_MEIZU_CALLBACK_EVENT = "MeizuCallbackEvt";//魅族回调日志事件ID
	public static final String HIIDO_UMENG_CALLBACK_EVENT = "UmengCallbackEvt";//umeng回调日志事件ID
	public static final String HIIDO_OPPO_CALLBACK_EVENT = "OppoCallbackEvt";//oppo回调日志事件ID
	public static final String HIIDO_XIAOMI_CALLBACK_EVENT = "XiaomiCallbackEvt";//xiaomi回调日志事件ID
	public static final String HIIDO_REGISTER_HUAWEI = "RegisterHuawei";//华为注册推送事件ID
	public static final String HIIDO_REGISTER_VIVO = "RegisterVivo";//vivo注册推送事件ID
	public static final String HIIDO_REGISTER_MEIZU = "RegisterMeizu";//魅族注册推送事件ID
	public static final String HIIDO_REGISTER_UMENG = "RegisterUmeng";//umeng注册推送事件ID
	public static final String HIIDO_REGISTER_OPPO = "RegisterOppo";//oppo注册推送事件ID
	public static final String HIIDO_REGISTER_XIAOMI = "RegisterXiaomi";//xiaomi注册推送事件ID

	/**
	 * Each channel's success, fail and timeout codes share a hundreds digit and step by 10, as in
	 * 600, 610, 620. The seven hundreds digits all differ, so within this set a code alone gives
	 * its channel and outcome.
	 */
	public static final String GETUI_TOKEN_SUCCESS = "600";
	public static final String GETUI_TOKEN_FAIL = "610";
	public static final String GETUI_TOKEN_TIMEOUT = "620";
	public static final String XIAOMI_TOKEN_SUCCESS = "300";
	public static final String XIAOMI_TOKEN_FAIL = "310";
	public static final String XIAOMI_TOKEN_TIMEOUT = "320";
	public static final String UMENG_TOKEN_SUCCESS = "200";
	public static final String UMENG_TOKEN_FAIL = "210";
	public static final String UMENG_TOKEN_TIMEOUT = "220";
	public static final String OPPO_TOKEN_SUCCESS = "700";
	public static final String OPPO_TOKEN_FAIL = "710";
	public static final String OPPO_TOKEN_TIMEOUT = "720";
	public static final String HUAWEI_TOKEN_SUCCESS = "400";
	public static final String HUAWEI_TOKEN_FAIL = "410";
	public static final String HUAWEI_TOKEN_TIMEOUT = "420";
	public static final String VIVO_TOKEN_SUCCESS = "900";
	public static final String VIVO_TOKEN_FAIL = "910";
	public static final String VIVO_TOKEN_TIMEOUT = "920";
	public static final String MEIZU_TOKEN_SUCCESS = "800";
	public static final String MEIZU_TOKEN_FAIL = "810";
	public static final String MEIZU_TOKEN_TIMEOUT = "820";
	
	/**
	 * As a method rather than a constant, its value is not inlined into callers, so a change
	 * reaches them without recompiling them.
	 */
	public static String getPushIdentification(){
		return "PushSdkDefaultLog";
	}
}
