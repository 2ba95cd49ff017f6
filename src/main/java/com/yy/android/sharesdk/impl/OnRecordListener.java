package com.yy.android.sharesdk.impl;

import android.content.Context;

import com.yy.android.sharesdk.entity.ErrorEntry;

/**
 * Host-side storage for tokens and error records, keyed by platform id.
 */
public abstract interface OnRecordListener {
	/**
	 * get Context
	 * 
	 * @return context
	 */
	public abstract Context getContext();

	/**
	 * Returns whether a stored token for the platform was removed.
	 */
	public abstract boolean clearToken(int platform);

	public abstract TokenInfo obtainToken(int platform);

	/**
	 * save token to your persist place
	 */
	public abstract void saveToken(TokenInfo token, int platform);

	/**
	 * Receives error entries to be recorded by the host.
	 */
	public abstract void addErrorEntry(ErrorEntry errorEntry);
}
