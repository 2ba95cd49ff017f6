package com.yy.android.sharesdk.impl;

/**
 * Access token plus the data needed to store and restore it as one string.
 */
public abstract interface TokenInfo {
	/**
	 * @return true if the token is still valid. otherwise false.
	 */
	public abstract boolean isTokenValid();

	/**
	 * @return the authorized access token for SDK use
	 */
	public abstract String getAccess();

	/**
	 * 
	 * @return to pack info to string
	 */
	public abstract String zipInfo();

	/**
	 * Inverse of zipInfo; the boolean reports whether the string could be restored.
	 */
	public abstract boolean unzipInfo(String info);

	public abstract String getSnsUid();

	public abstract String getCode();
}
