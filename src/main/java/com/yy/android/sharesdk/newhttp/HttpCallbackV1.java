package com.yy.android.sharesdk.newhttp;

/**
 * Callback with separate result and error paths, both untyped.
 */
public abstract interface HttpCallbackV1
{
	public abstract void onResult(Object result);

	public abstract void onError(Object error);
}
