/*
 * Reports an outcome three ways: success with a result object, failure with code and message, or
 * cancellation with a code.
 */
package com.tencent.zone.tauth.http;

public abstract interface Callback {
  public abstract void onSuccess(Object result);

  public abstract void onFail(int code, String message);

  public abstract void onCancel(int code);
}
