package com.yy.android.sharesdk.entity;

/**
 * SDK运行时给Common业务层报错的封装bean类
 */

public class ErrorEntry {

	/** 错误码 */
	public int code;

	/** 错误信息  */
	public String message;

}
