package com.tencent.zone.tauth.http;

/**
 * Callback with three outcomes: success carries a result object, failure an int code and text,
 * cancel an int code.
 */
public abstract interface Callback {
  public abstract void onSuccess(Object obj);

  public abstract void onFail(int i, String s);

  public abstract void onCancel(int i);
}
