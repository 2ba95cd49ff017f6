/*
 * Holds signature bytes with their generation timestamp and nonce. The constructor keeps the array
 * reference it is given rather than a copy.
 */
package com.dalremex.common;

public class AppSignature {
	public byte[] mAppSignature = null;
	public long mGenTs = 0;
	public String mGenNonce = null;

	public AppSignature(byte[] appSignature, long genTs, String genNonce) {
		mAppSignature = appSignature;
		mGenTs = genTs;
		mGenNonce = genNonce;
	}
}
