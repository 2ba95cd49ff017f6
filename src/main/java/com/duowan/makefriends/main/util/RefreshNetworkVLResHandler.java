/*
 * Network handler variant with the same two constructors; it overrides showToast with the same
 * network-error toast its parent shows.
 */
package com.duowan.makefriends.main.util;

import android.content.Context;

import com.duowan.makefriends.framework.util.ToastUtil;

public class RefreshNetworkVLResHandler extends NetworkVLResHandler {

  public RefreshNetworkVLResHandler(Context context) {
    super(context);
  }

  public RefreshNetworkVLResHandler(Context context, Object data) {
    super(context, data);
  }

  @Override
  public void showToast(Context context) {
    ToastUtil.showNetworkError(context);
  }
}
