/*
 * Defines negative error codes with English messages. get turns a code into a "code##message"
 * string, and splitFailMsg splits such strings back into their parts.
 */
package com.yy.android.tools;

import android.util.SparseArray;

import com.yy.android.udbopensdk.utils.StringsUtils;

@SuppressWarnings("all")
public class ErrorCode {

	public static final String FAIL_MSG_SEPERATOR = "##";
	public static final int USER_REQUIRED = -101;
	public static final int PASSWORD_REQUIRED = -102;
	public static final int SMSCODE_REQUIRED = -103;
	public static final int PHONE_REQUIRED = -104;
	public static final int NO_LOGIN_ACCOUNT = -105;
	public static final int DYNAMIC_TOKEN_REQUIRED = -107;
	public static final int DYNAMIC_TOKEN_TYPE_INCORRECT = -108;
	public static final int CAN_NOT_FOUND_YYUID = -110;
	public static final int GET_TOKEN_FAIL = -111;
	public static final int USER_NO_LOGIN = -112;// 用户未登录
	public static final int ONLY_ONCE_A_MINUTE = -113;
	public static final int REPEAT_REQUEST = -120;// 重复请求

	public static final int SOCKET_CONNECTED_LOL_ERROR = -121;
	public static final int SOCKET_CONNECTED_ERROR = -122;
	public static final int PARSE_DATA_FAIL_1 = -123;
	public static final int PARSE_DATA_FAIL_2 = -124;
	public static final int PARSE_DATA_FAIL_3 = -125;
	/**
	 * 接收请求返回超时
	 */
	public static final int RECEIVE_RESPONSE_TIMEOUT = -126;
	/**
	 * 发送请求超时
	 */
	public static final int SEND_REQUEST_TIMEOUT = -127;
	public static final int IOEXCEPTION = -128;
	public static final int EXCEPTION = -129;
	public static final int NETWORK_UNAVAILABLE = -130;
	public static final int TOO_LARGE_BUFFER_SIZE_DATA = -131;

	public static final int RESULT_CODE_INVALID_PARAM = -132;
	public static final int RESULT_CODE_TIMEOUT = -133;
	public static final int RESULT_CODE_SYSTEM_ERR = -134;
	public static final int CANNOT_CONNECT_TO_SERVER = -135;

	/**
	 * Filled once by the static block below and only read afterwards.
	 */
	static SparseArray<String> map = new SparseArray<String>();
	static {
		map.put(USER_REQUIRED, "user required");
		map.put(PASSWORD_REQUIRED, "password required");
		map.put(SMSCODE_REQUIRED, "smscode required");
		map.put(PHONE_REQUIRED, "phone required ");
		map.put(NO_LOGIN_ACCOUNT, "no login account");
		map.put(DYNAMIC_TOKEN_REQUIRED, "dynamic token required");
		map.put(DYNAMIC_TOKEN_TYPE_INCORRECT, "dynamic token type incorrect");
		map.put(CAN_NOT_FOUND_YYUID,
				"can not found yyuid or invalid last login by yyuid");
		map.put(GET_TOKEN_FAIL, "get token fail");
		map.put(USER_NO_LOGIN, "user no login");
		map.put(ONLY_ONCE_A_MINUTE, "only once a minute");
		map.put(REPEAT_REQUEST, "repeat request");
		map.put(SOCKET_CONNECTED_LOL_ERROR, "socket connected_lol error");
		map.put(SOCKET_CONNECTED_ERROR, "socket connected error");
		map.put(PARSE_DATA_FAIL_1, "parse return data fail 1");
		map.put(PARSE_DATA_FAIL_2, "parse return data fail 2");
		map.put(PARSE_DATA_FAIL_3, "parse return data fail 3");
		map.put(RECEIVE_RESPONSE_TIMEOUT, "receive response timeout");
		map.put(SEND_REQUEST_TIMEOUT, "send request timeout");
		map.put(IOEXCEPTION, "IOException");
		map.put(EXCEPTION, "Exception");
		map.put(NETWORK_UNAVAILABLE, "network unavailable ");
		map.put(TOO_LARGE_BUFFER_SIZE_DATA, "too large size data");
		map.put(RESULT_CODE_INVALID_PARAM, "result code INVALID_PARAM");
		map.put(RESULT_CODE_TIMEOUT, "result code TIMEOUT");
		map.put(RESULT_CODE_SYSTEM_ERR, "result code SYSTEM_ERR");
		map.put(CANNOT_CONNECT_TO_SERVER, "can not connect to server");
	}

	public static String get(int e) {
		String res = map.get(e);
		if (res != null) {
			// For example, get(-126) returns "-126##receive response timeout".
			return e + FAIL_MSG_SEPERATOR + res;
		} else {
			// Any unmapped code collapses to -998, so the original code is not kept in the string.
			return -998 + FAIL_MSG_SEPERATOR + "unknown error";
		}
	}

	/**
	 * Returns null for empty input, for input without "##", or when splitting gives a single part.
	 * For example, "abc##" drops the trailing empty piece and yields ["abc"], so it returns null.
	 * A message that itself contains "##" splits into more than two parts.
	 */
	public static String[] splitFailMsg(String str) {
		if (StringsUtils.isEmpty(str))
			return null;
		if (str.indexOf(FAIL_MSG_SEPERATOR) >= 0) {
			String[] s = str.split(FAIL_MSG_SEPERATOR);
			if (s.length > 1) {
				return s;
			} else {
				return null;
			}
		}
		return null;
	}

}
