/*
 * Holds the source and third-party sub-system values used for one login type.
 */
package com.duowan.makefriends.thirdparty;

public class LoginSource {
	public String source;
	public String thirdSubSys;

	public LoginSource(String source, String thirdSubSys) {
		this.source = source;
		this.thirdSubSys = thirdSubSys;
	}
}
