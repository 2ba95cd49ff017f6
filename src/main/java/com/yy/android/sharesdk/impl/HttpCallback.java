/*
 * Receives a single result object when an operation finishes.
 */
package com.yy.android.sharesdk.impl;

public abstract interface HttpCallback
{
  /**
   * 结果回调
   */
  public abstract void onResult(Object obj);
}
