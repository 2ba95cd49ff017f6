/*
 * Adapts an SDK Callback to the controller: it parses a reply as text into a new profile stored on
 * the controller, and passes failure, success or cancel to the listener through the controller's
 * notify helpers. Both fields must be set before any callback arrives.
 */
package com.yy.android.sharesdk.qzone;

import com.tencent.zone.tauth.http.Callback;
import com.yy.android.sharesdk.impl.OnActionResultListener;
import com.yy.android.sharesdk.log.LogUtil;

class QZoneInfoCallback implements Callback {

  QQV2Controller controller;

  OnActionResultListener listener;

  @Override
  public void onFail(int code, String message) {
    controller.notifyFail(listener);
  }

  @Override
  public void onSuccess(Object result) {
    if (result != null) {
      String data = result.toString();
      String name = "";
      LogUtil.debug("QZoneV2Controller", data);
      // Name is the text after the first ':' up to the first newline, trimmed; "nick: Bob\n..."
      // gives "Bob".
      int indexFirst = data.indexOf(":");
      int indexSecond = data.indexOf("\n");
      if (indexFirst != -1 && indexSecond > indexFirst) {
        name = data.substring(indexFirst + 1, indexSecond).trim();
        LogUtil.debug("name =  %s", name);
      }
      String imageUrl = null;
      int imageUrlBeginIndex = data.lastIndexOf(":");
      if (imageUrlBeginIndex != -1) {
        String str = data.substring(imageUrlBeginIndex);
        imageUrl = "http" + str;
        LogUtil.verbose(" url = %s ", imageUrl);
      }
      controller.qzoneInfo = new QZoneInfo();
      controller.qzoneInfo.setPortraitUrl(imageUrl);
      controller.qzoneInfo.setNickname(name);
    }
    // Success is posted even for a null result, and in that case the previous profile is kept.
    controller.notifySuccess(listener);
  }

  @Override
  public void onCancel(int code) {
    controller.notifyCancel(listener);
  }
}
