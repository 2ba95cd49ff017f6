package com.yy.android.sharesdk.impl;

public abstract interface OnActionResultListener {
	/**
	 * called when an action completes successfully
	 */
	public abstract void onCompleteSuc(TokenInfo token, BindInfo info,
			String json);

	/**
	 * called when an action fails.
	 */
	public abstract void onFail(int errorCode);

	/**
	 * called when an action is cancelled
	 */
	public abstract void onCancel();

	/**
	 * Tells the controller whether the caller wants an authorization code rather than a token.
	 */
	public abstract boolean isGetCode();
}
